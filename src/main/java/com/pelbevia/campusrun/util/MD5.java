/*
 * Returns the MD5 hash of a string's UTF-8 bytes as 32 lowercase hex characters.
 */
package com.pelbevia.campusrun.util;

import java.security.MessageDigest;

/**
 * 密码以MD5摘要（32位小写十六进制）提交
 */
public class MD5 {
	public static String digest(String text) {
		try {
			byte[] hash = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (byte b : hash) {
				// b & 0xff makes the byte unsigned, so -1 prints as ff instead of a sign-extended
				// value. %02x keeps a leading zero, so 0x0a prints as 0a.
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			// MD5 and UTF-8 are required on every Java platform. A null text still ends here,
			// because its NullPointerException is caught and wrapped.
			throw new IllegalStateException(e);
		}
	}
}
