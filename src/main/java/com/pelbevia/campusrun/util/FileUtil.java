/*
 * Turns a picked image Uri into a file path and shows images scaled down by SAMPLE_SIZE. Every
 * setImage overload ends in decodeBitmapFromFileUseSize, so a 4000 by 3000 photo is decoded at
 * about 1000 by 750. getPathFromUri reads file Uris directly and otherwise asks the content
 * resolver for the MediaStore DATA column.
 */
package com.pelbevia.campusrun.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ImageView;

import java.io.File;

public class FileUtil {
	/** 选取的图片缩小显示 */
	private static final int SAMPLE_SIZE = 4;

	public static void setImage(Context context, ImageView imageView, Uri uri) {
		setImage(imageView, getPathFromUri(context, uri));
	}

	public static void setImage(Context context, ImageView imageView, String path) {
		setImage(imageView, path);
	}

	public static void setImage(ImageView imageView, String path) {
		imageView.setImageBitmap(BitmapCompressUtils.decodeBitmapFromFileUseSize(path, SAMPLE_SIZE));
	}

	/** file与content两种Uri对应的文件路径 */
	public static String getPathFromUri(Context context, Uri uri) {
		// A file Uri already holds the path, so no query is needed.
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		Cursor cursor = context.getContentResolver().query(uri,
				new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		// query returns null when the provider cannot answer, and a cursor with no rows also gives
		// null. The cursor is closed once it has been read.
		if (cursor == null) {
			return null;
		}
		String path = cursor.moveToFirst() ? cursor.getString(0) : null;
		cursor.close();
		return path;
	}

	/** SD卡上dir目录里是否有fileName */
	public static boolean isExistFile(String fileName, String dir) {
		return new File(new File(Environment.getExternalStorageDirectory(), dir), fileName).exists();
	}
}
