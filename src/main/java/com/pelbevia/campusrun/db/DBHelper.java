/*
 * Creates and upgrades the local SQLite database that holds the single issuetask table; DBManager
 * opens it through getWritableDatabase, which runs onCreate or onUpgrade as needed.
 */
package com.pelbevia.campusrun.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper{

	//数据库版本号
	private static final int DATABASE_VERSION =2; 
	
	private static final String DATABASE_NAME = "schoolrun.db";
	
	public DBHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table issuetask(Id Integer primary key autoincrement,"
		+"taskTitle text,taskTypeId integer,taskDetails text,voicePath text,picturePath text,"
		+"taskmoney Double,taskNum Integer,deliveryStartDay text,deliveryStartTime text,deliveryStopDay text,deliveryStopTime text,"
		+ "isAuthentication Integer,margin Double,isArea Integer,SchoolId text,brand text)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Runs for any older version and adds brand; a database created fresh already has brand
		// from onCreate and never reaches this.
		db.execSQL("alter table issuetask add column brand text");
	}

}
