/*
 * Decodes an image file scaled down by inSampleSize. A size of 4 gives about a quarter of the
 * width and height, which is one sixteenth of the pixels.
 */
package com.pelbevia.campusrun.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapCompressUtils {
	/** 按inSampleSize缩小后解码图片文件 */
	public static Bitmap decodeBitmapFromFileUseSize(String path, int size) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = size;
		return BitmapFactory.decodeFile(path, options);
	}
}
