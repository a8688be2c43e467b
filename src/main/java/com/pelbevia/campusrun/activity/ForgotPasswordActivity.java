/*
 * Runs the forgot-password screen: tapping the verify button starts a chain of four requests
 * (phone check, server time, platform info, then the SMS send), all answered by one shared
 * callback that tells them apart by URL. Each step starts only from the previous step's response.
 * A successful send raises a per-phone, per-day counter in SharedPreferences and starts a
 * countdown thread. That thread posts ticks to the handler, which locks the phone field and verify
 * button until zero and then replaces the code. The confirm button compares the typed code with
 * numcode and opens ResetPasswordActivity with paopaoId.
 */
package com.pelbevia.campusrun.activity;

import java.security.SecureRandom;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.pelbevia.campusrun.R;
import com.pelbevia.campusrun.bean.IsUser;
import com.pelbevia.campusrun.bean.MessageBean;
import com.pelbevia.campusrun.bean.NowTimeInfo;
import com.pelbevia.campusrun.request.IResponse;
import com.pelbevia.campusrun.request.RequestInfo;
import com.pelbevia.campusrun.request.RequestManager;
import com.pelbevia.campusrun.request.ResponseInfo;
import com.pelbevia.campusrun.util.MyApplication;
import com.pelbevia.campusrun.util.Utility;

/**
 * 忘记密码界面
 * 
 */
@SuppressLint({ "HandlerLeak", "SimpleDateFormat" })
public class ForgotPasswordActivity extends Activity implements OnClickListener{
	private EditText et_phone;
	private EditText et_verify;
	private ImageView iv_back;
	private Button btn_verify;
	private Button btn_confirm;
	
	// Gates the verify button; the handler sets it false while the countdown runs and true once it
	// reaches zero.
	private boolean isMSG = true;
	private String phoneNumber;
	private String MSGUrl;
	// Text shown when the typed code does not match; the handler swaps it to the expiry message at
	// zero and back on the next positive tick.
	private String prompt = "验证码错误！";
	// nextInt(900000) yields 0..899999, so adding 100000 gives 100000..999999, always six digits,
	// which matches the length check on confirm.
	private int numcode= new SecureRandom().nextInt(900000)+100000;
	// Counts SMS responses with a non-null body; it is only logged.
	int i=0;
	private String nowdate;//现在日期
	// Filled from the phone-check response and passed to the reset screen; still null if confirm
	// succeeds before any check returned.
	private String paopaoId;
	private Context context ; // 上下文
	
	private SharedPreferences sharedPreferences;
	private SharedPreferences.Editor editor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getApplicationContext();
		setContentView(R.layout.activity_forgotpassword);
		
		MyApplication.getInstance().addActivity(this);
		
		findViewById();
		setListener();
	}
	
	/**
	 * 初始化，查找控件ID
	 */
	private void findViewById() {
		et_phone = (EditText)findViewById(R.id.forgotpassword_phone_et);
		et_verify =(EditText)findViewById(R.id.forgotpassword_verify_et);
		iv_back = (ImageView)findViewById(R.id.forgotpassword_back_btn);
		btn_verify=(Button)findViewById(R.id.forgotpassword_verify_btn);
		btn_confirm=(Button)findViewById(R.id.forgotpassword_ok_btn);
		
		// "RECORD" holds send counts keyed by phone number plus nowdate.
		sharedPreferences = getSharedPreferences("RECORD", MODE_PRIVATE);
		editor = sharedPreferences.edit();
	}
	
	/**
	 * 设置监听
	 */
	private void setListener() {
		btn_verify.setOnClickListener(this);
		btn_confirm.setOnClickListener(this);
		iv_back.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		// Read on every click, so MSGUrl later uses whatever number was in the field at the last
		// click.
		phoneNumber = et_phone.getText().toString();
		switch (v.getId()) {
		case R.id.forgotpassword_back_btn:
			finish();
			break;
		case R.id.forgotpassword_verify_btn://获取验证码
			if (isMSG) {
				if (!phoneNumber.equals("")&&Utility.isMobileNO(phoneNumber)){
					processPhone(phoneNumber);
				}else{
					Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
				}
			}
			break;
		case R.id.forgotpassword_ok_btn://确定按钮
			
			if (!et_phone.getText().toString().equals("")&&Utility.isMobileNO(et_phone.getText().toString())) {
				if (et_verify.getText().toString().trim().length()==6) {
					// The int is turned into text for the comparison, so 123456 must be typed
					// exactly as "123456" after trimming.
					if(et_verify.getText().toString().trim().equals(numcode+"")){
						Intent intent=new Intent(ForgotPasswordActivity.this,ResetPasswordActivity.class);
						intent.putExtra("paopaoId", paopaoId);
						startActivity(intent);
						finish();
					}else{
						Toast.makeText(ForgotPasswordActivity.this, prompt, Toast.LENGTH_SHORT).show();
					}
				}else{
					Toast.makeText(ForgotPasswordActivity.this, "请输入6位验证码！", Toast.LENGTH_SHORT).show();
				}
				
				
			}else{
				Toast.makeText(this, "请输入正确的手机号码！", Toast.LENGTH_SHORT).show();
			}
			
			break;
		default:
			break;
		}
		
	}
	
	//查看手机是否存在
	private void processPhone(String strPhone) {
		RequestInfo requestInfo_register= new RequestInfo();
		requestInfo_register.method= "POST";
		// This exact string is compared against responseInfo.getUrl() in the callback, so both
		// copies must stay identical.
		requestInfo_register.url= "http://api.server.example:8080/scrun/user/checkuser?";
		requestInfo_register.json = "phone" + "=" + strPhone;
		requestInfo_register.showDialog= true;// 是否弹出等待对话框
		requestInfo_register.useCache= false; // 是否使用缓存
		RequestManager.newInstance().requestData(this, requestInfo_register, response);
		
	}
	
	private void processTime() {
		RequestInfo infoTime= new RequestInfo();
		infoTime.method= "POST";
		infoTime.url= "http://api.server.example:8080/scrun/nowdate";
		infoTime.json = "";
		infoTime.showDialog= true;// 是否弹出等待对话框
		infoTime.useCache= false; // 是否使用缓存
		RequestManager.newInstance().requestData(this, infoTime,
				response);
		
	}
	
	/**
	 * 获取平台url与账户信息
	 */
	private void processMessage(){
		RequestInfo requestInfo_message= new RequestInfo();
		requestInfo_message.method= "GET";
		requestInfo_message.url= "http://api.server.example:8080/scrun/pingtaiXinxi?";
		requestInfo_message.useCache= false;
		requestInfo_message.showDialog= true;
		RequestManager.newInstance().requestData(this, requestInfo_message,response);
	}
	
	// The callback routes the reply by comparing it with MSGUrl, so MSGUrl must be built before
	// this runs, as the platform-info branch does.
	private synchronized void processMSG(){
		String phone = et_phone.getText().toString();
		RequestInfo requestInfo_message= new RequestInfo();
		requestInfo_message.method= "GET";
		
		requestInfo_message.url= MSGUrl;
		requestInfo_message.showDialog= false;
		requestInfo_message.useCache= true;
		RequestManager.newInstance().requestData(this, requestInfo_message,
				response);
		
	}
	
	// The shared callback for every request in the chain; handleException is empty, so a failed
	// step ends the chain without a message.
	private IResponse response = new IResponse() {
		public void handleException() {
		}
		
		public void handleMessage(ResponseInfo responseInfo) {
			String url= responseInfo.getUrl();
			if (url.equals("http://api.server.example:8080/scrun/user/checkuser?")) {
				IsUser isUser= responseInfo.getIsUser();
				if (isUser!= null) {
					// Only a result of exactly "true" counts as registered; then the time request
					// is sent and the user's paopaoId is kept.
					if (!isUser.result.equals("true")) {// 如果手机未注册
						Toast.makeText(context,"该手机号未注册！",Toast.LENGTH_SHORT).show();
						Log.i("IsPhone", "+++++++++++手机号未注册！");
					}else{
						processTime();
						paopaoId=isUser.yonghu.paopaoId;
					}
				}
			}else if (url.equals("http://api.server.example:8080/scrun/nowdate")) {
				NowTimeInfo timeInfo= responseInfo.getNowTimeInfo();
				if (timeInfo!= null) {
					Log.i("现在时间-->>",timeInfo.nowdate);
					// The first eight characters become the day part of the counter key, so the
					// limit resets when they change; substring throws if the string is shorter.
					nowdate = timeInfo.nowdate.substring(0, 8);
					Log.i("现在日期-->>",nowdate);
					// At most three sends per phone per day: stored counts 0, 1 and 2 allow
					// another, 3 blocks it.
					if(sharedPreferences.getInt(et_phone.getText().toString()+nowdate, 0)<3){
						processMessage();
					}else{
						Toast.makeText(ForgotPasswordActivity.this, "获取验证码次数超过限制", Toast.LENGTH_SHORT).show();
					}
				}
			}else if (url.equals("http://api.server.example:8080/scrun/pingtaiXinxi?")) {
				MessageBean messageBean= responseInfo.getMessageBean();
				if (messageBean!= null) {
					MSGUrl="http://service.winic.org/sys_port/gateway/?id="
							+messageBean.messageAccount+"&pwd="
							+messageBean.messagePassword + "&to="
							+phoneNumber+"&content="+numcode;
					processMSG();
				}
			} else if (url.equals(MSGUrl)) {
				String response = responseInfo.getMsg();
				if(response!=null){
					i++;
					Log.i("@@@>>>>---->>", i+"");
					// The reply is split on "/"; a first field of "000" is treated as sent, and
					// any other value is shown in the failure toast.
					String[] mesg = response.split("/");
					if(mesg[0].equals("000")){
						// Reads the current count (default 0) and stores it plus one; commit
						// writes it synchronously before the countdown starts.
						editor.putInt(et_phone.getText().toString()+nowdate, sharedPreferences.getInt(et_phone.getText().toString()+nowdate, 0)+1);
						editor.commit();
						
						MThread mThread = new MThread();
						mThread.start();
					}else{
						Toast.makeText(ForgotPasswordActivity.this, "短信发送失败，请稍后再试！"+mesg[0],Toast.LENGTH_SHORT).show();
					}
				}else{
					Toast.makeText(ForgotPasswordActivity.this, "未发送短信！", Toast.LENGTH_SHORT).show();
				}
			}
		}
	};

	/**
	 * 验证码倒计时线程，每秒通知一次剩余秒数
	 */
	class MThread extends Thread {
		
		/**
		 * Decremented before each message, so the ticks carry 119 down to 0, and the final 0
		 * triggers the reset branch.
		 */
		int count = 120;
		
		@Override
		public void run() {
			for (int i = 0; i < 120; i++) {
				try {
					Thread.sleep(1000);
					count--;
					Message message = new Message();
					// 123 tags countdown ticks; the handler ignores any other what value.
					message.what = 123;
					message.obj = count;
					handler.sendMessage(message);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
		
	}
	
	
	// Messages are handled on the looper of the thread that created this handler, here the UI
	// thread, so the views can be changed directly.
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 123) {
				int num = (Integer) msg.obj;
				if (num>0) {
					isMSG = false;
					btn_verify.setText(num+"秒");
					et_phone.setEnabled(false);
					prompt = "验证码错误！";
				}else{
					// Replacing the code at expiry means the code sent earlier no longer matches
					// on confirm.
					numcode= new SecureRandom().nextInt(900000)+100000;
					btn_verify.setText("获取验证码");
					isMSG = true;
					et_phone.setEnabled(true);
					prompt = "验证码失效！";
				}
			}
		};
	};
}
