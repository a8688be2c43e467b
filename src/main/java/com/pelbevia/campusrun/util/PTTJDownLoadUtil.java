/*
 * Downloads a URL to a file under external storage. path is joined to the storage root as plain
 * text, so it must start with a slash, as in "/schoolrun/update". On failure the partial file is
 * deleted and null is returned; on success the file is returned to the caller.
 */
package com.pelbevia.campusrun.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * 下载文件到SD卡
 */
public class PTTJDownLoadUtil {
	public PTTJDownLoadUtil(Context context) {
	}

	/** 下载url到SD卡的path目录，保存为fileName；返回保存的文件，失败时返回null */
	public File downFiletoSDCard(String url, String path, String fileName) {
		File dir = new File(Environment.getExternalStorageDirectory() + path);
		dir.mkdirs();
		File file = new File(dir, fileName);
		try {
			OutputStream out = new FileOutputStream(file);
			// NetUtil.copy closes the download stream, and the file stream is closed on the next
			// line.
			NetUtil.copy(new URL(url).openStream(), out);
			out.close();
			return file;
		} catch (Exception e) {
			e.printStackTrace();
			file.delete();
			return null;
		}
	}
}
