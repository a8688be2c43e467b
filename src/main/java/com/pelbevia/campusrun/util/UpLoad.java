/*
 * Posts text fields and files as one multipart/form-data request and returns the reply text from
 * NetUtil.read. Each field and file is written as a part opened by the boundary line, with files
 * streamed from disk through NetUtil.copy, and the body ends with the closing boundary. Errors,
 * including a status other than 200, are thrown to the caller rather than turned into null.
 */
package com.pelbevia.campusrun.util;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * multipart/form-data 上传：文本参数与文件
 */
public class UpLoad {
	/**
	 * The boundary is set once when the class loads and is reused by every upload in the process.
	 */
	private static final String BOUNDARY = "----campusrun" + System.currentTimeMillis();

	public static String post(String url, Map<String, String> params, Map<String, File> files) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(30 * 1000);
		conn.setReadTimeout(30 * 1000);
		conn.setDoOutput(true);
		conn.setUseCaches(false);
		conn.setRequestMethod("POST");
		conn.setRequestProperty("Charset", "UTF-8");
		conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
		DataOutputStream out = new DataOutputStream(conn.getOutputStream());
		if (params != null) {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				// A text part is the boundary line, a Content-Disposition header, a blank line,
				// then the value and a CRLF.
				out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
						+ "\"\r\n\r\n" + entry.getValue() + "\r\n").getBytes("UTF-8"));
			}
		}
		if (files != null) {
			for (Map.Entry<String, File> entry : files.entrySet()) {
				out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
						+ "\"; filename=\"" + entry.getValue().getName()
						+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
				NetUtil.copy(new FileInputStream(entry.getValue()), out);
				// The CRLF after the file bytes ends the part, so the next boundary starts on its
				// own line.
				out.write("\r\n".getBytes("UTF-8"));
			}
		}
		// The two trailing dashes mark the closing boundary, which tells the server that no parts
		// follow.
		out.write(("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
		out.close();
		return NetUtil.read(conn);
	}
}
