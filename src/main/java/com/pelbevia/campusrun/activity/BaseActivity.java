/*
 * Base for activities that run a server request off the main thread and get the result back on it.
 * getDataFromServer pairs a BaseTask, run by the shared ThreadPoolManager, with a BaseHandler; the
 * task posts the RequestVo and sends a message, and the handler either calls the DataCallback or
 * shows a network-error dialog. onCreate calls the subclass's loadViewLayout and findViewById, so
 * views are ready when a subclass's own onCreate continues after super.
 */
package com.pelbevia.campusrun.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.pelbevia.campusrun.util.CommonUtil;
import com.pelbevia.campusrun.util.Constant;
import com.pelbevia.campusrun.util.NetUtil;
import com.pelbevia.campusrun.util.ThreadPoolManager;
import com.pelbevia.campusrun.vo.RequestVo;

@SuppressLint("HandlerLeak")
public abstract class BaseActivity extends Activity {

	public static final String TAG = "BaseActivity";
	protected ThreadPoolManager threadPoolManager = ThreadPoolManager.getInstance();
	protected Context context;
	protected AlertDialog.Builder builder;
	protected ProgressDialog progressDialog;
	/**
	 * Receives the reply object; BaseHandler always passes true as the flag.
	 */
	public interface DataCallback<T> {
		public void processData(T paramObject, boolean paramBoolean);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this.getApplicationContext();
		initView();
	}

	private void initView() {
		loadViewLayout();
		findViewById();
	}

	/**
	 * load Layoutview
	 */
	protected abstract void loadViewLayout();

	/**
	 * findviewbyid
	 */
	protected abstract void findViewById();

	

	@SuppressWarnings("unchecked")
	protected <T> void getDataFromServer(RequestVo reqVo, DataCallback<T> callBack) {
		// The handler is created on the calling thread and binds to its Looper, so this must be
		// called from a thread that has one, normally the main thread, for processData to run
		// there.
		BaseHandler handler = new BaseHandler(this, callBack, reqVo);
		BaseTask taskThread = new BaseTask(this, reqVo, handler);
		threadPoolManager.addTask(taskThread);
	}

	class BaseTask implements Runnable {

		protected RequestVo reqVo;
		protected Context context;
		protected Handler handler;
		public BaseTask(Context context, RequestVo reqVo, Handler handler) {
			this.context = context;
			this.reqVo = reqVo;
			this.handler = handler;
		}

		@Override
		public void run() {
			Object obj = null;
			Message msg = new Message();
			// With no network no post is tried and NET_FAILED is sent with a null object.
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

	class BaseHandler extends Handler {
		private Context context;
		private DataCallback callBack;
		private RequestVo reqVo;

		public BaseHandler(Context context, DataCallback callBack, RequestVo reqVo) {
			this.context = context;
			this.callBack = callBack;
			this.reqVo = reqVo;
		}

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == Constant.SUCCESS) {
				if (msg.obj == null) {
					// A null reply counts as a network error; builder stays set after the first
					// dialog, so later errors show no new dialog unless a subclass clears it.
					if(builder==null && !isFinishing())
					{
						builder = CommonUtil.showInfoDialog(context,
								getString(R.string.net_error));
						builder.show();
					}
					
				} else {
					callBack.processData(msg.obj, true);
				}

			} else if (msg.what == Constant.NET_FAILED) {
				
				if(builder==null){
					builder = CommonUtil.showInfoDialog(context,
							getString(R.string.net_error));
					builder.show();
				}
			}
		}
	}
	
	protected void showProgressDialog()
	{
		// Reuses one ProgressDialog per activity and creates none once the activity is finishing,
		// in which case the null check below returns without showing anything.
		if(!isFinishing() && progressDialog==null)
		{
			Log.d(TAG, "New progressDialog");
			progressDialog = new ProgressDialog(this);
		}
		if (progressDialog == null) {
			return;
		}
		
		progressDialog.setTitle(getString(R.string.loadTitle));
		progressDialog.setMessage(getString(R.string.LoadContent));
		Log.d(TAG, "show progressDialog");
		progressDialog.show();
	}
	protected void closeProgressDialog()
	{
		Log.d(TAG, "closeProgressDialog");
		if(progressDialog!=null)
		{
			Log.d(TAG, "progressDialog not null");
			// Dismisses but keeps the instance, so the next showProgressDialog reuses it.
			progressDialog.dismiss();
		}
	}
}
