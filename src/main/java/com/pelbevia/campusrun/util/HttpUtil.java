/*
 * Posts a RequestVo on the shared thread pool and returns the result to the caller's thread, with
 * a progress dialog shown meanwhile. BaseTask runs on the pool, posts through NetUtil when a
 * network is present and sends a SUCCESS or NET_FAILED Message to BaseHandler. BaseHandler closes
 * the dialog, shows a network error dialog when needed and calls the DataCallback.
 */
package com.pelbevia.campusrun.util;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.pelbevia.campusrun.activity.R;
import com.pelbevia.campusrun.vo.RequestVo;

public class HttpUtil {

	public static final String TAG = "HttpUtil";
	

	protected ThreadPoolManager threadPoolManager;
	
	protected Context context;
	
	protected ProgressDialog progressDialog;
	
	protected AlertDialog.Builder builder;
	
	public HttpUtil(Context context) {
		this.context = context;
		threadPoolManager = ThreadPoolManager.getInstance();
	}
	
	/**
	 * Call this on a thread with a Looper, since BaseHandler uses Handler's no-argument
	 * constructor and binds to that thread; the dialogs and the callback then run there.
	 */
	public void getDataFromServer(RequestVo reqVo, DataCallback callBack) {
		showProgressDialog(); // 显示进度对话框

		BaseHandler handler = new BaseHandler(context, callBack, reqVo);
		
		BaseTask taskThread = new BaseTask(context, reqVo, handler);
		
		threadPoolManager.addTask(taskThread);
	}

	/**
	 * There is one dialog per instance, so a second request made before the first returns shows
	 * the same dialog again rather than a new one.
	 */
	protected void showProgressDialog() {
		if (progressDialog == null) {
			Log.d(TAG, "New progressDialog");
			progressDialog = new ProgressDialog(context);
		}
		progressDialog.setTitle(context.getString(R.string.loadTitle));
		progressDialog.setMessage(context.getString(R.string.LoadContent));
		Log.d(TAG,"show progressDialog");
		progressDialog.show();
	}
	
	protected void closeProgressDialog() {
		Log.d(TAG,"closeProgressDialog");
		if(progressDialog!=null){
			Log.d(TAG,"progressDialog not null");
		}
		progressDialog.dismiss();
		progressDialog = null;
	}
	
	public interface DataCallback<T> {
	    public void processData(T paramObject, boolean boolen);
	}
	
	class BaseHandler extends Handler {

		private Context context;
		private DataCallback callBack;
		private RequestVo reqVo;

		public BaseHandler(Context context, DataCallback callBack,
				RequestVo reqVo) {
			this.context = context;
			this.callBack = callBack;
			this.reqVo = reqVo;
		}

		@Override
		public void handleMessage(Message msg) {
			// The first reply to arrive closes the shared dialog and sets it to null, so a later
			// reply, for example from a second request still in flight, is dropped without calling
			// back.
			if (progressDialog != null && progressDialog.isShowing()) { // 关闭进度对话框
				closeProgressDialog();
			} else {
				return;
			}

			// 请求已发出，空结果时提示网络错误
			if (msg.what == Constant.SUCCESS) {

				if (msg.obj == null) {
					// The builder is never cleared in this class, so the error dialog appears only
					// for the first failure on this instance.
					if (builder == null) {
						builder = CommonUtil.showInfoDialog(context,
								context.getString(R.string.net_error));
						builder.show();
					}
					// An empty result still reaches the callback with true, so callers must check
					// for null themselves.
					callBack.processData(msg.obj, true);
				} else {
					callBack.processData(msg.obj, true);
				}

			} else if (msg.what == Constant.NET_FAILED) {
				// 无网络连接，提示网络错误
				if (builder == null) {
					builder = CommonUtil.showInfoDialog(context,
							context.getString(R.string.net_error));
					builder.show();
				}
			}
		}
	}

	class BaseTask implements Runnable {
		protected Context context;
		protected RequestVo reqVo;
		protected Handler handler;
		
		public BaseTask(Context context, RequestVo reqVo, Handler handler) {
			this.context = context;
			this.reqVo = reqVo;
			this.handler = handler;
		}

		@Override
		public void run() {
			Object obj = null;
			// 构建一个Msg对象
			Message msg = new Message();

			// 判断是否有网络连接
			if (NetUtil.hasNetwork(context)) {
				obj = NetUtil.post(reqVo);
				
				msg.what = Constant.SUCCESS;
				msg.obj = obj;
				
				handler.sendMessage(msg);
			} else {
				msg.what = Constant.NET_FAILED;
				msg.obj = obj;
				
				handler.sendMessage(msg);
			}
		}
	}
}
