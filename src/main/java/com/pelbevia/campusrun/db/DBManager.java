/*
 * Runs one-shot operations on the issuetask table through DBHelper: each method opens a writable
 * database, does its work and closes it, so db only holds the latest connection. Reads return only
 * taskTitle or brand, and addSearch and delectSear act on rows by brand alone.
 */
package com.pelbevia.campusrun.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;

public class DBManager {
	public static final String TAG = "DBManager";
	private DBHelper helper;
	private SQLiteDatabase db;

	public DBManager(Context context) {
		helper = new DBHelper(context);
	}

	/** 用户退出后清空issuetask表 */
	public void logout() {
		// Deletes every row but keeps the autoincrement counter, so new Ids continue from the old
		// highest.
		db = helper.getWritableDatabase();
		String sql = "delete from issuetask";
		db.execSQL(sql);
		db.close();
	}

	/** 查询issuetask表，每条记录对应一个含taskTitle的map */
	public ArrayList<HashMap<String, String>> rawQuery() {
		ArrayList<HashMap<String, String>> mArrayList = new ArrayList<HashMap<String, String>>();
		db = helper.getWritableDatabase();
		String sql = "select * from issuetask";
		Cursor cursor = db.rawQuery(sql, null);
		// On an empty table moveToFirst leaves the cursor past the end, so the loop is skipped and
		// an empty list is returned.
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			String photo = cursor.getString(cursor.getColumnIndex("taskTitle"));
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("taskTitle", photo);
			mArrayList.add(map);
			cursor.moveToNext();
		}
		db.close();
		return mArrayList;
	}

	public void updateSearchOne(int Id, String taskTitle, int taskTypeId,
			String taskDetails, String voicePath, String picturePath) {
		db = helper.getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("taskTitle", taskTitle);
		cv.put("taskTypeId", taskTypeId);
		cv.put("taskDetails", taskDetails);
		cv.put("voicePath", voicePath);
		cv.put("picturePath", picturePath);

		// If no row has this Id, the update changes nothing and raises no error.
		db.update("issuetask", cv, "Id = ?", new String[] { Id + "" });
		db.close();
	}

	public void updateSearchTwo(double taskmoney, int taskNum,
			String deliveryStartDay, String deliveryStartTime,
			String deliveryStopDay, String deliveryStopTime) {
		db = helper.getWritableDatabase();
		ContentValues cv = new ContentValues();
	}

	public String querySearch() {
		String brand = null;
		db = helper.getWritableDatabase();
		Cursor c = queryTheCursor();
		// 只取第一条记录
		for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
			brand = c.getString(c.getColumnIndex("brand"));
			Log.i("%%%%brand", brand);
			break;
		}
		db.close();
		c.close();
		return brand;
	}

	public Cursor queryTheCursor() {
		db = helper.getWritableDatabase();
		// Null arguments select all rows and columns; the caller must close the returned cursor.
		Cursor c = db.query("issuetask", null, null, null, null, null, null);
		Log.i(TAG, "queryTheCursor" + c.getCount());
		return c;
	}

	// 进行添加
	public void addSearch(String brand) {
		// Inserts a row with only brand set; the other columns are null and Id is assigned
		// automatically.
		db = helper.getWritableDatabase();
		// 创建ContentValues对象
		ContentValues cValues = new ContentValues();
		// 向该对象中插入键值对
		cValues.put("brand", brand);
		// 调用insert()方法将数据插入到数据库当中
		db.insert("issuetask", null, cValues);
		// 关闭数据库
		db.close();
	}

	// 进行删除
	public void delectSear(String brand) {
		db = helper.getWritableDatabase();
		// 删除条件
		String[] whereArgs = { String.valueOf(brand) };
		// Removes every row with this brand, so duplicates added by repeated addSearch calls are
		// removed together.
		db.delete("issuetask", "brand=?", whereArgs);

		db.close();
	}
}
