/*
 * Lets the user change their phone number by proving they own it with a six-digit code sent by
 * SMS. Tapping the code button starts a chain of requests that all report to the one `response`
 * callback, which picks a branch by URL: a check that the number is not already registered, then
 * the server date, then the SMS account details, then the send itself. A successful send raises a
 * per-number, per-day counter in the "RECORD" preferences and starts a 120-second countdown whose
 * ticks reach the UI through `handler`. The OK button compares the typed code with `numcode` and
 * returns the new number with result code 107.
 */
package com.pelbevia.campusrun.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.pelbevia.campusrun.bean.IsUser;
import com.pelbevia.campusrun.bean.MessageBean;
import com.pelbevia.campusrun.bean.NowTimeInfo;
import com.pelbevia.campusrun.request.IResponse;
import com.pelbevia.campusrun.request.RequestInfo;
import com.pelbevia.campusrun.request.RequestManager;
import com.pelbevia.campusrun.request.ResponseInfo;
import com.pelbevia.campusrun.util.MyApplication;
import com.pelbevia.campusrun.util.Utility;

import java.security.SecureRandom;

public class UpdatePhoneActivity extends Activity implements View.OnClickListener {
	private static final SecureRandom RANDOM = new SecureRandom();
	private ImageView back;
	private EditText phone, et_verify; // 手机号码，验证码
	private Button btn_verify, btn_OK;
	/**
	 * False while a countdown runs, so taps on the code button are ignored until it ends.
	 */
	private boolean isMSG = true;
	/**
	 * Drawn from 100000 to 999999 inclusive, so it always has exactly six digits and fits the
	 * length check in onClick; the handler draws a new one only when the countdown reaches zero.
	 */
	private int numcode = 100000 + RANDOM.nextInt(900000); // 六位验证码
	/**
	 * The handler switches this to the expired message once the countdown ends, so a late entry is
	 * reported as expired rather than wrong.
	 */
	private String prompt = "验证码错误！"; // 提示信息
	private SharedPreferences sharedPreference;
	private SharedPreferences.Editor editor;
	private String nowdate;// 服务器当前日期
	private String MSGUrl;
	private String phoneNumber;
	int i=0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_updatephone);
		MyApplication.getInstance().addActivity(this);
		back = (ImageView) findViewById(R.id.activity_updatephone_back);
		phone = (EditText) findViewById(R.id.activity_updatephone_phone_et);
		et_verify = (EditText) findViewById(R.id.activity_updatephone_verify_et);
		btn_verify = (Button) findViewById(R.id.activity_updatephone_verify_btn);
		btn_OK = (Button) findViewById(R.id.activity_updatephone_ok_btn);
		sharedPreference = getSharedPreferences("RECORD",
				Context.MODE_PRIVATE);
		editor = sharedPreference.edit();
		back.setOnClickListener(this);
		btn_verify.setOnClickListener(this);
		btn_OK.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Read on every click, so phoneNumber matches the field when processPhone runs and when
		// the SMS URL is later built.
		phoneNumber = phone.getText().toString();
		switch (v.getId()) {
		case R.id.activity_updatephone_back:// 返回键
			this.finish();
			break;
		case R.id.activity_updatephone_ok_btn:// 确定键
			if (phoneNumber.equals("") || !Utility.isMobileNO(phoneNumber)) {
				Toast.makeText(UpdatePhoneActivity.this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
			} else if (et_verify.getText().toString().trim().length() != 6) {
				Toast.makeText(UpdatePhoneActivity.this, "请输入6位验证码！", Toast.LENGTH_SHORT)
						.show();
			} else {
				if (et_verify.getText().toString().trim()
						.equals(String.valueOf(numcode))) {// 比较验证码
					Intent intent=new Intent();
					String Update=phone.getText().toString();
					setResult(107, intent.putExtra("phoneNum", Update));		
					finish();
				} else {
					Toast.makeText(UpdatePhoneActivity.this, prompt, Toast.LENGTH_SHORT).show();
				}

			}
			break;
		case R.id.activity_updatephone_verify_btn:// 验证码获取按钮
			if (isMSG) {
				if (!phoneNumber.equals("") && Utility.isMobileNO(phoneNumber)) {
					processPhone(phoneNumber);
				} else {
					Toast.makeText(UpdatePhoneActivity.this, "请输入正确的手机号码", Toast.LENGTH_SHORT)
							.show();
				}
			}
			break;
		}
	}

	/*
	 * 短信处理
	 */
	private void processMessage() { // 第一步请求短信信息
		RequestInfo requestInfo_message = new RequestInfo();
		requestInfo_message.method = "GET";
		requestInfo_message.url = "http://api.server.example:8080/scrun/pingtaiXinxi?";
		requestInfo_message.useCache = false;
		requestInfo_message.showDialog = false;
		RequestManager.newInstance().requestData(this, requestInfo_message,
				response);
	}

	/*
	 * 查看该手机号是否注册过
	 */
	private void processPhone(String strPhone) {
		RequestInfo requestInfo_register = new RequestInfo();
		requestInfo_register.method = "POST";
		requestInfo_register.url = "http://api.server.example:8080/scrun/user/checkuser?";
		requestInfo_register.json = "phone=" + strPhone;
		requestInfo_register.useCache = false;
		requestInfo_register.showDialog = true;
		RequestManager.newInstance().requestData(this, requestInfo_register,
				response);
	}

	/**
	 * The one callback for all four requests picks a branch by comparing the response URL with
	 * each request URL, so a URL must be changed in both places; the last branch matches MSGUrl,
	 * which is set just before processMSG sends it.
	 */
	private IResponse response = new IResponse() {
		@Override
		public void handleMessage(ResponseInfo responseInfo) {
			String url = responseInfo.getUrl();
			if (url.equals("http://api.server.example:8080/scrun/user/checkuser?")) {
				IsUser isUser = responseInfo.getIsUser();
				if (isUser != null) {
					if (isUser.result.equals("true")) {
						Toast.makeText(UpdatePhoneActivity.this, "该手机号已注册！", Toast.LENGTH_SHORT)
								.show();
					} else {
						processTime();
					}
				}
			} else if (url.equals("http://api.server.example:8080/scrun/nowdate")) {
				NowTimeInfo timeInfo = responseInfo.getNowTimeInfo();
				if (timeInfo != null) {
					Log.i("现在时间-->>", timeInfo.nowdate);
					// Keeps the first eight characters of the server time as the day key; the
					// counter key is the phone text followed by these characters, so a new day
					// gives a fresh count of zero.
					nowdate = timeInfo.nowdate.substring(0, 8);
					Log.i("现在日期-->>", nowdate);
					// At most three sends per number per day: stored counts 0, 1 and 2 go on to
					// the SMS step, and 3 or more shows the limit toast.
					if (sharedPreference.getInt(phone.getText().toString()
							+ nowdate, 0) < 3) {
						processMessage();
					} else {
						Toast.makeText(UpdatePhoneActivity.this, "获取验证码次数超过限制", Toast.LENGTH_SHORT).show();
					}
				}
			} else if (url.equals("http://api.server.example:8080/scrun/pingtaiXinxi?")) {
				MessageBean messageBean = responseInfo.getMessageBean();
				if (messageBean != null) {
					// Puts the current numcode into the message, so the code the user receives is
					// the same value onClick later compares.
					MSGUrl = "http://service.winic.org/sys_port/gateway/?id="
							+ messageBean.messageAccount + "&pwd="
							+ messageBean.messagePassword + "&to="
							+ phoneNumber + "&content=" + numcode;
					processMSG();
				}
			} else if (url.equals(MSGUrl)) {
				String msg = responseInfo.getMsg();
				if (msg != null) {
					i++;
					Log.i("@@@>>>>---->>", String.valueOf(i));
					// Only the first "/"-separated field of the gateway reply is checked; "000"
					// counts as success, and any other value is shown in the failure toast.
					String[] words = msg.split("/");
					if (words[0].equals("000")) {
						// Raises the same key that the date branch read, using the nowdate kept
						// from that earlier response.
						editor.putInt(phone.getText().toString() + nowdate,
								sharedPreference.getInt(phone.getText()
										.toString() + nowdate, 0) + 1);
						editor.commit();
						// isMSG turns false only on the thread's first tick, one second after the
						// send.
						MThread thread = new MThread();
						thread.start();
					} else {
						Toast.makeText(UpdatePhoneActivity.this, "短信发送失败，请稍后再试！"
								+ words[0], Toast.LENGTH_SHORT).show();
						Log.i("msg>>>>->>>>", msg);
					}
				} else {
					Toast.makeText(UpdatePhoneActivity.this, "未发送短信！", Toast.LENGTH_SHORT).show();
				}
			}
		}

		@Override
		public void handleException() {

		}
	};

	private void processTime() { // 第二步请求时间信息，目的是检验该手机号码的验证码是否达到每天不能超过3条的限制
		RequestInfo infoTime = new RequestInfo();
		infoTime.method = "POST";
		infoTime.url = "http://api.server.example:8080/scrun/nowdate";
		infoTime.json = "";
		infoTime.showDialog = true;
		infoTime.useCache = false;
		RequestManager.newInstance().requestData(this, infoTime, response);
	}

	private synchronized void processMSG() {
		String phone2 = phone.getText().toString();
		RequestInfo requestInfo_message = new RequestInfo();
		requestInfo_message.method = "GET";
		requestInfo_message.url = MSGUrl;
		requestInfo_message.useCache = false;
		requestInfo_message.showDialog = false;
		RequestManager.newInstance().requestData(this, requestInfo_message,
				response);
	}

	/**
	 * Counts down from 120 and posts the remaining seconds once a second, leaving all view changes
	 * to the handler on the main thread.
	 */
	class MThread extends Thread { // 短信验证码计时
		int count = 120;

		@Override
		public void run() {

			for (int i = 0; i < 120; i++) {
				try {
					Thread.sleep(1000);
					count--;
					Message msg = new Message();
					msg.what = 123;
					msg.obj = count;
					handler.sendMessage(msg);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Created during construction, so it runs on the main thread. While count is above zero it
	 * locks the number field and shows the seconds left; at zero it draws a new numcode, so the
	 * code already sent stops matching, and requesting is enabled again.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (msg.what == 123) {
				int count = (Integer) msg.obj;
				if (count > 0) {
					isMSG = false;
					btn_verify.setText(count + "秒");
					phone.setEnabled(false);
					prompt = "验证码错误！";
				} else {
					numcode = 100000 + RANDOM.nextInt(900000);
					btn_verify.setText("获取验证码");
					isMSG = true;
					phone.setEnabled(true);
					prompt = "验证码失效！";
				}
			}
		}
	};

}
