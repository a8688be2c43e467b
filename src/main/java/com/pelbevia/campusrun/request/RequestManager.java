/*
 * Sends HTTP requests for an activity, optionally serves a cached copy first, and delivers results
 * to an IResponse callback on the UI thread. requestData checks connectivity and may hand a cached
 * body to the handler right away. It then starts an AsyncTaskX, whose doInBackground calls
 * doSendJson or UpLoad.post and refreshes the cache, and whose onPostExecute shows toasts and
 * calls handleMessage or handleException. The handler and activity fields are overwritten on each
 * call, so each task copies them when it is created; the connection, dialog and toast are shared.
 */
package com.pelbevia.campusrun.request;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.format.DateFormat;
import android.util.Log;
import android.widget.Toast;

import com.pelbevia.campusrun.common.AppData;
import com.pelbevia.campusrun.common.CustomProgressDialog;
import com.pelbevia.campusrun.util.ImageUtil2;
import com.pelbevia.campusrun.util.UpLoad;
import com.pelbevia.campusrun.util.Utility;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.List;

import org.json.JSONObject;

/**
 * 网络请求管理
 * 
 * */
public class RequestManager {

	/**
	 * The handler of the most recent requestData call; tasks copy it when they are constructed, so
	 * a later call does not redirect an earlier task's callbacks.
	 */
	private IResponse responsehandle = null;
	private Activity activity;
	/**
	 * Static, so one toast is reused by every manager; it is built with the first activity that
	 * needs it and afterwards only has its text changed.
	 */
	private static Toast toast = null;

	private RequestManager() {
	}

	public static RequestManager newInstance() {
		return new RequestManager();
	}
	
	/**
	 * The connection most recently opened by doSendJson; cancelRequest disconnects this one, which
	 * may belong to a later request than the caller expects.
	 */
	private HttpURLConnection httpConn = null;
	/**
	 * Download target directory on external storage; every download is written to the same file
	 * name, so each overwrites the last.
	 */
	private String path = Environment.getExternalStorageDirectory().getPath()
			+ "/schoolrun/cache/";
	private String fileName = "downloadfile";

	/**
	 * Created lazily with the first activity passed in and kept for the life of this manager.
	 */
	CustomProgressDialog dialog = null;

	/**
	 * If useCache is set and a cached body exists, the handler may be called twice: first with
	 * fromCache set, then again when the network reply arrives.
	 */
	public synchronized void requestData(Activity activity,
			RequestInfo requestInfo, IResponse responsehandle) {
		if (dialog == null) {
			dialog = CustomProgressDialog.createDialog(activity);
		}

		this.responsehandle = responsehandle;
		this.activity = activity;

		ResponseInfo responseInfo = new ResponseInfo();
		// Stays false when there is no connectivity service or no active network, and then the
		// request goes to handleException without any network attempt.
		boolean netSataus = false;
		ConnectivityManager conManager = (ConnectivityManager) activity
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (conManager != null && conManager.getActiveNetworkInfo() != null) {
			netSataus = conManager.getActiveNetworkInfo().isAvailable();
		}

		// 检查是否需要缓存
		if (requestInfo.useCache) {
			// The cache key is the MD5 of the unwrapped URL, the same key writeCache uses, so the
			// channel and device parameters added by urlWrapper do not change it.
			String res = readCache(requestInfo.url);

			if (res != null && !res.equals("")) {
				responseInfo.setUrl(requestInfo.url);
				responseInfo.setResult(res);
				responseInfo.setFromCache(true);
				if (responsehandle != null) {
					responsehandle.handleMessage(responseInfo);
				}
			}
		}

		if (netSataus) {
			if (requestInfo.showDialog) {
				try {
					dialog.show();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// The task copies only the url and mark of responseInfo, so the network result
			// delivered later is not flagged as coming from the cache.
			new AsyncTaskX(responseInfo).execute(requestInfo);
		} else {
			Log.i("requestData", "netSataus is false");
			responsehandle.handleException();
			if (isCurrentActivity()) {
				Toast.makeText(activity, "没有可用的网络连接", Toast.LENGTH_LONG)
						.show();
			}
		}
	}

	public void cancelRequest() {
		if (httpConn != null) {
			System.out.println("disconnect");
			httpConn.disconnect();
		}
	}

	/**
	 * Returns null only for a POST with no body; on any exception it returns the partly filled
	 * response, e.g. a timeout leaves resCode at 0, which onPostExecute treats as a failure.
	 */
	private synchronized HttpResponse doSendJson(String urls, String method, String json,
			boolean download) {

		System.out.println("doInBackground request url=" + urls);
		System.out.println("doInBackground requestInfo=" + json);

		HttpResponse res = new HttpResponse();

		try {
			httpConn = (HttpURLConnection) (new URL(urls)).openConnection();
			httpConn.setRequestMethod(method);
			httpConn.setDoInput(true);
			if (method.equals("GET")) {
				httpConn.setRequestProperty("Content-Type",
						"text/xml; charset=UTF-8");
			} else if (method.equals("POST")) {
				// A POST body is written before the timeouts are set and before connect, since
				// getOutputStream already opens the connection.
				if (json == null) {
					return null;
				}

				byte[] array = json.getBytes("UTF-8");
				httpConn.setRequestProperty("Content-Type",
						"application/x-www-form-urlencoded");
				httpConn.setRequestProperty("Charset", "UTF-8");
				httpConn.setUseCaches(false);
				httpConn.setRequestProperty("Content-Length",
						String.valueOf(array.length));
				httpConn.setDoOutput(true);

				DataOutputStream out = new DataOutputStream(
						httpConn.getOutputStream());
				out.write(array);
				out.flush();
				out.close();
			}

			httpConn.setConnectTimeout(30 * 1000);
			httpConn.setReadTimeout(30 * 1000);
			httpConn.connect();

			// Read before getInputStream, so on a 404 the code is kept even though getInputStream
			// then throws IOException and content stays null.
			res.resCode = httpConn.getResponseCode();
			res.resMsg = httpConn.getResponseMessage();

			System.out.println("response code =" + res.resCode);

			System.out.println("response msg =" + res.resMsg);

			InputStream stream = httpConn.getInputStream();

			DataInputStream in = new DataInputStream(stream);
			InputStreamReader isr = new InputStreamReader(stream);
			BufferedReader bufferedReader = new BufferedReader(isr);
			StringBuffer strBuffer = new StringBuffer();
			String preuString;
			// Text lines are joined without separators, so a body of "a\nb" becomes "ab"; that
			// suits JSON but not line-based text.
			if (!download) {
				while ((preuString = bufferedReader.readLine()) != null) {
					strBuffer.append(preuString);
				}
				res.content = strBuffer.toString();
			} else {
				File file = new File(path + fileName);
				File filepath = new File(path);
				if (!filepath.exists())
					filepath.mkdirs();

				if (file.exists()) {
					file.delete();
				}
				FileOutputStream fos = new FileOutputStream(file);

				byte[] buffer = new byte[4096];
				int count;
				while ((count = stream.read(buffer)) != -1) {
					fos.write(buffer, 0, count);
				}
				// For downloads the content returned is the file path, not the body.
				res.content = path + fileName;
				fos.close();
			}
			in.close();
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return res;
	}

	/**
	 * Holds the raw reply; resCode stays 0 when no status line was read.
	 */
	private class HttpResponse {
		String content;
		int resCode;
		String resMsg;
	}

	/**
	 * Runs one request off the UI thread and reports back to the handler and activity captured at
	 * construction.
	 */
	class AsyncTaskX extends AsyncTask<RequestInfo, Void, HttpResponse> {

		ResponseInfo responseInfo = null;
		RequestInfo requestInfo = null;
		// the handler and activity of the request that started this task
		IResponse responsehandle = RequestManager.this.responsehandle;
		Activity activity = RequestManager.this.activity;

		/**
		 * Builds a fresh ResponseInfo so the cached result set by requestData is not carried into
		 * the network reply.
		 */
		public AsyncTaskX(ResponseInfo responseInfo) {
			this.responseInfo = new ResponseInfo();
			this.responseInfo.setUrl(responseInfo.getUrl());
			this.responseInfo.setMark(responseInfo.getMark());
		}

		@Override
		protected HttpResponse doInBackground(RequestInfo... params) {

			requestInfo = params[0];
			String url = params[0].url;
			String json = params[0].json;
			responseInfo.setUrl(url);
			StringBuffer mlog = new StringBuffer();
			long nowtime = System.currentTimeMillis();

			HttpResponse res = null;
			// External URLs and every non-GET request are sent as given; only internal GETs get
			// the device query parameters through urlWrapper.
			if (requestInfo.external || !requestInfo.method.equals("GET")) {
                if (!requestInfo.ifUploadFile) {
					res = doSendJson(url, requestInfo.method, json,requestInfo.download);
				} else {
					try {
						Log.i("jsonString", "---->进入上传方法");
						String jsonString = UpLoad.post(requestInfo.url, requestInfo.params, requestInfo.files);
						Log.i("jsonString", "---->" + jsonString);
						Log.i("jsonString", "---->返回上传json值" + jsonString);
						HttpResponse resNew = new HttpResponse();
						resNew.content = jsonString;
						// The upload path has no status line, so 200 is assumed whenever
						// UpLoad.post returns; if it throws, res stays null and onPostExecute
						// reports failure.
						resNew.resCode = 200;
						res = resNew;
					} catch (Exception e) {

					}
				}
			} else {
				// 内部GET请求附加设备与版本参数
				res = doSendJson(urlWrapper(url), requestInfo.method, json,
							requestInfo.download);
			}

			// The body is cached even for non-200 replies; writeCache saves it only if it parses
			// as JSON.
			if (res != null) {
				responseInfo.setResult(res.content);
				Log.i("TAG", "---->设置json结果" + res.content);
				if (requestInfo.useCache)
					writeCache(res.content, url);
			}

			return res;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(HttpResponse result) {
			// The dialog is shared, so it is dismissed on any showDialog request's completion even
			// if another request is still running.
			if (requestInfo.showDialog) {
				try {
					if (dialog != null) {
						dialog.dismiss();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (result != null)
				System.out.println("resultInfo=" + result.content);
			try {
				// Success means status 200; a null result, a timeout (code 0) or any other code
				// goes to the failure toast and handleException.
				if (result != null && result.resCode == 200) {
					if (requestInfo.showErrInfo) {
						try {
							JSONObject mJson = new JSONObject(result.content);
							int retcode = 0;
							if (retcode != 0) {
								String retmsg = mJson.getString("msg");
								if (retmsg != null) {
									if (toast == null) {
										toast = Toast.makeText(activity,
												retmsg, Toast.LENGTH_LONG);
									}
									toast.setText(retmsg);

									if (isCurrentActivity()) {
										toast.show();
									}
								}
							}
							// A non-empty result.resultCode in the reply shows result.message as a
							// toast, but the handler is still called; a parse error skips only the
							// toast.
							JSONObject result_obj = mJson
									.getJSONObject("result");
							String resultCode = result_obj
									.getString("resultCode");
							if (resultCode != null
									&& !resultCode.isEmpty()) {
								String message = result_obj
										.getString("message");
								if (toast == null) {
									toast = Toast.makeText(activity,
											message, Toast.LENGTH_LONG);
								}
								toast.setText(message);
								if (isCurrentActivity()) {
									toast.show();
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					if (responsehandle != null)
						System.out.println("responsehandle="
								+ responsehandle.toString());

					System.out.println("responsehandle="
							+ responseInfo.getResult());
					// Not guarded by the null check above, and any exception here is caught by the
					// outer catch.
					responsehandle.handleMessage(responseInfo);

				} else {
					// The toast is only shown while the request's activity is on top, but the
					// handler is notified either way.
					if (toast == null) {
						toast = Toast.makeText(activity, "很抱歉，数据请求失败，请检查网络",
								Toast.LENGTH_LONG);
					}
					toast.setText("很抱歉，数据请求失败，请检查网络");
					Log.i("JSON", String.valueOf(responseInfo.getResult()));

					if (isCurrentActivity()) {
						toast.show();
					}
					Log.e("mira", "!!! Failed !!! " + responseInfo.getUrl());
					responsehandle.handleException();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			super.onPostExecute(result);
		}
	}

	/**
	 * Saves the raw body under the MD5 of the URL in the web data cache directory, and only when
	 * the body parses as a JSON object.
	 */
	private void writeCache(String xmlResult, String urlString) {
		String cachePath = Utility.getCacheWebDataPath();
		String md5 = ImageUtil2.md5(urlString);
		String fileCachePath = cachePath + md5;

		try {
			JSONObject responseJson;

			responseJson = new JSONObject(xmlResult);

			int retcode = 0;

			if (retcode != 0) {
				Log.e("", "writeCache result err" + xmlResult);
			} else {
				Utility.saveFile(fileCachePath, xmlResult);
			}
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns whatever Utility.readFile gives for the cache file; requestData treats null or an
	 * empty string as no cached copy.
	 */
	private String readCache(String urlString) {
		String cachePath = Utility.getCacheWebDataPath();
		String md5 = ImageUtil2.md5(urlString);
		String fileCachePath = cachePath + md5;
		String res = Utility.readFile(fileCachePath);

		return res;
	}

	/**
	 * Appends channel, device id, OS and app version parameters, e.g. "h/a" gets "?channelid=..."
	 * and "h/a?x=1" gets "&channelid=..."; a URL ending in "?" gets no extra "&".
	 */
	private String urlWrapper(String urls) {
		String newUrls = urls;
		if (!urls.contains("?")) {
			newUrls = urls.concat("?");
		}
		if (newUrls.endsWith("?")) {
			newUrls = newUrls.concat("channelid=" + AppData.getChannelid()
					+ "&deviceid=" + Utility.getImei(activity)
					+ "&device=Android" + "&osVersion="
					+ android.os.Build.VERSION.RELEASE + "&appVersion="
					+ Utility.GetVersion(activity));
		} else {
			newUrls = newUrls.concat("&channelid=" + AppData.getChannelid()
					+ "&deviceid=" + Utility.getImei(activity)
					+ "&device=Android" + "&osVersion="
					+ android.os.Build.VERSION.RELEASE + "&appVersion="
					+ Utility.GetVersion(activity));
		}

		return newUrls;
	}

	private static final String SDCARD_CACHE_NET_TEST_PATH = Environment
			.getExternalStorageDirectory().getPath() + "/schoolrun/net_test_cache/";

	/**
	 * Appends the message to today's log file without adding a newline; synchronized so concurrent
	 * writers do not interleave within the one file.
	 */
	public static synchronized void writeFile(String message) {
		BufferedWriter out = null;

		String fileName = getPath();
		try {
			File f = new File(fileName);
			if (!f.exists()) {
				f.createNewFile();
				// The second argument false makes the new file readable by all users, not only the
				// owner.
				f.setReadable(true, false);
			}

			out = new BufferedWriter(new OutputStreamWriter(
					new FileOutputStream(fileName, true)));

			out.write(message);
			out.flush();
			out.close();

		} catch (Exception e) {
			e.printStackTrace();
			try {
				if (out != null) {
					out.close();
				}
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
	}

	/**
	 * Creates the log directory if needed and returns a path with one file per calendar day, named
	 * year_month_day.log, so writes on the same day share a file.
	 */
	public static String getPath() {
		String path = SDCARD_CACHE_NET_TEST_PATH;
		File file = new File(path);

		if (!file.exists()) {
			file.mkdirs();
		}

		long currentTime = System.currentTimeMillis();

		String format = DateFormat.format("yyyy_MM_dd.log", currentTime)
				.toString();

		String fileName = path + format;

		return fileName;
	}

	/**
	 * Any failure, such as a missing activity or a failing system service call, is logged and
	 * reads as not current, which suppresses the toast.
	 */
	private boolean isCurrentActivity() {
		boolean res = false;

		try {
			String actClass = activity.getClass().getCanonicalName();

			String topClass = getTopActivity(activity);

			// A substring test, because the top activity is the ComponentName string, which wraps
			// the class name in extra text.
			if (topClass != null && topClass.contains(actClass)) {
				res = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return res;
	}

	/**
	 * Asks for only the first running task, which is the foreground one, and returns its top
	 * activity as a string.
	 */
	private String getTopActivity(Activity context) {
		ActivityManager manager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> runningTaskInfos = manager.getRunningTasks(1);

		if (runningTaskInfos != null) {
			return (runningTaskInfos.get(0).topActivity).toString();
		} else {
			return null;
		}
	}
}
