/*
 * Sends form posts and plain GETs over HttpURLConnection and reads replies as UTF-8 text. post()
 * encodes a RequestVo's map into a form body, looks up the URL from a string resource, sends it
 * through request() and hands the reply to the RequestVo's parser. read() and copy() are shared
 * with UpLoad and PTTJDownLoadUtil. Every failure, including a status other than 200, reaches
 * callers of post and request as null.
 */
package com.pelbevia.campusrun.util;

import android.content.Context;

import com.pelbevia.campusrun.request.HttpUrls;
import com.pelbevia.campusrun.vo.RequestVo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class NetUtil {

	public static boolean hasNetwork(Context context) {
		return Network.isNetworkConnected(context);
	}

	/**
	 * 将requestDataMap以表单提交到requestUrl所指的地址，返回jsonParser解析的结果，失败时返回null
	 */
	public static Object post(RequestVo vo) {
		try {
			StringBuilder form = new StringBuilder();
			for (Map.Entry<String, String> entry : vo.requestDataMap.entrySet()) {
				// The & goes before every pair but the first. Only values are encoded, so a=1 and
				// b="x y" give a=1&b=x+y.
				if (form.length() > 0) {
					form.append('&');
				}
				// String.valueOf turns a null value into the text "null" instead of failing.
				form.append(entry.getKey()).append('=').append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
			}
			// requestUrl is a string resource id, resolved through the RequestVo's context.
			String response = request(vo.context.getString(vo.requestUrl), form.toString());
			// An exception thrown by the parser is caught below, so it also gives null.
			return response == null ? null : vo.jsonParser.parseJSON(response);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/** 通过短信网关发送短信，返回网关的应答 */
	public static String SendSms(String id, String pwd, String mobile, String content)
			throws UnsupportedEncodingException {
		// Only content is URL-encoded, and the other parameters are appended as given. The call is
		// a GET because the body is null.
		return request(HttpUrls.MSGURL + "?id=" + id + "&pwd=" + pwd + "&to=" + mobile + "&content="
				+ URLEncoder.encode(content, "UTF-8"), null);
	}

	/** body为null时GET，否则POST表单；失败时返回null */
	static String request(String url, String body) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			// Connect and read each time out after 30 seconds, so a call can block its thread for
			// about a minute and must run off the UI thread.
			conn.setConnectTimeout(30 * 1000);
			conn.setReadTimeout(30 * 1000);
			if (body != null) {
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				OutputStream out = conn.getOutputStream();
				out.write(body.getBytes("UTF-8"));
				out.close();
			}
			return read(conn);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/** 应答的正文，状态不是200时抛出IOException */
	static String read(HttpURLConnection conn) throws IOException {
		// Any status other than 200 becomes an IOException, which request() turns into null and
		// UpLoad passes to its caller.
		if (conn.getResponseCode() != 200) {
			throw new IOException("HTTP " + conn.getResponseCode());
		}
		ByteArrayOutputStream data = new ByteArrayOutputStream();
		copy(conn.getInputStream(), data);
		// The whole body is buffered in memory before it is decoded.
		return data.toString("UTF-8");
	}

	/** 复制数据后关闭输入流 */
	static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[4096];
		int n;
		// read returns -1 at the end of the stream. The > 0 test also stops on 0, which only a
		// zero-length buffer would give.
		while ((n = in.read(buffer)) > 0) {
			out.write(buffer, 0, n);
		}
		// Only the input stream is closed here; the caller owns out and closes it.
		in.close();
	}
}
