/*
 * Stateless static helpers: the installed version name, a device id, a cache folder on external
 * storage, whole-file UTF-8 save and read, and regex checks of form input. Failures are printed or
 * turned into an empty, null or fallback result, never thrown.
 */
package com.pelbevia.campusrun.util;

import android.content.Context;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class Utility {

	/** 当前App的版本名 */
	public static String GetVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			// Any failure yields an empty string, never null.
			return "";
		}
	}

	/** 设备号：IMEI，不能读取时用ANDROID_ID */
	public static String getImei(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String imei = tm.getDeviceId();
			if (imei != null) {
				return imei;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached when the telephony lookup throws or reports no IMEI.
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/** 接口数据的缓存目录 */
	public static String getCacheWebDataPath() {
		// The path ends in a slash so a file name can be appended; mkdirs runs on every call.
		String path = Environment.getExternalStorageDirectory().getPath() + "/schoolrun/cache/web/";
		new File(path).mkdirs();
		return path;
	}

	public static void saveFile(String path, String content) {
		try {
			OutputStream out = new FileOutputStream(path);
			out.write(content.getBytes("UTF-8"));
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 文件内容，不存在时返回null */
	public static String readFile(String path) {
		File file = new File(path);
		if (!file.exists()) {
			return null;
		}
		try {
			InputStream in = new FileInputStream(file);
			byte[] data = new byte[(int) file.length()];
			int read = 0;
			// A single read may return fewer bytes than asked, so reading repeats until the buffer
			// sized from the file's length is full.
			while (read < data.length) {
				read += in.read(data, read, data.length - read);
			}
			in.close();
			return new String(data, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static boolean isMobileNO(String mobiles) {
		// matches needs the whole string: 11 digits, a leading 1 and a second digit from 3 to 9,
		// e.g. 13800000001 passes and 12800000001 fails.
		return mobiles.matches("1[3-9]\\d{9}");
	}

	public static boolean isEmail(String email) {
		return email.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
	}

	public static boolean isQQ(String qq) {
		return qq.matches("[1-9]\\d{4,10}");
	}

	/** 是否为带1到2位小数的数 */
	public static boolean isBouble(String number) {
		// E.g. 3.14 and 0.5 pass, while 3, .5 and 3.141 fail.
		return number.matches("\\d+\\.\\d{1,2}");
	}
}
