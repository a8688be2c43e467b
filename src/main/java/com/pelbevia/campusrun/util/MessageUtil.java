/*
 * Sends an SMS through NetUtil.SendSms on the shared thread pool and reports the reply on the
 * caller's thread. MessageTask runs on the pool and sends a SUCCESS or NET_FAILED Message to
 * MessageHandler. The handler calls the DataCallBack only for SUCCESS, passing true when a reply
 * came back and false when it was null.
 */
package com.pelbevia.campusrun.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.io.UnsupportedEncodingException;

public class MessageUtil {

	protected ThreadPoolManager threadPoolManager;
	
	protected Context context;
	
	public MessageUtil(Context context) {
		this.context = context;
		threadPoolManager = ThreadPoolManager.getInstance();
	}
	
	/**
	 * Call this on a thread with a Looper; the handler binds to that thread, and the callback runs
	 * there.
	 */
	public void getDataFromServer(String id,String pwd,String mobile,String content,DataCallBack callBack) {

		MessageHandler handler = new MessageHandler(context, callBack, id,pwd,mobile,content);
		
		MessageTask taskThread = new MessageTask(context, handler,id,pwd,mobile,content);
		
		threadPoolManager.addTask(taskThread);
	}
	
	public interface DataCallBack<T> {
	    public void processData(T paramObject, boolean boolen);
	}
	
	class MessageHandler extends Handler {

		private Context context;
		private DataCallBack callBack;
		protected String id;
		protected String pwd;
		protected String mobile;
		protected String content;

		public MessageHandler(Context context, DataCallBack callBack,String id,String pwd,
				String mobile, String content) {
			this.context = context;
			this.callBack = callBack;
			this.id = id;
			this.pwd = pwd;
			this.mobile = mobile;
			this.content = content;
		}

		@Override
		public void handleMessage(Message msg) {

			// 只处理已发送的请求，无网络时不回调
			if (msg.what == Constant.SUCCESS) {

				if (msg.obj == null) {
					
					callBack.processData(msg.obj, false);
				} else {
					callBack.processData(msg.obj, true);
				}

			}
		}
	}

	class MessageTask implements Runnable {
		
		protected Context context;
		protected Handler handler;
		protected String id;
		protected String pwd;
		protected String mobile;
		protected String content;
		
		public MessageTask(Context context, Handler handler,String id,String pwd,
				String mobile, String content) {
			this.context = context;
			this.handler = handler;
			this.id = id;
			this.pwd = pwd;
			this.mobile = mobile;
			this.content = content;
		}

		@Override
		public void run() {
			
			String obj = null;
			// 构建一个Msg对象
			Message msg = new Message();

			// 判断是否有网络连接
			if (NetUtil.hasNetwork(context)) {
				// An encoding failure leaves obj null but still sends SUCCESS, which the handler
				// reports as false.
				try {
					obj = NetUtil.SendSms(id,pwd,mobile,content);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				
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
