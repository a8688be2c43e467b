/*
 * Runs the sign-up screen as a chain of asynchronous requests that all report back through
 * IResponse callbacks. Tapping the verify button first validates the form and checks that the
 * phone is not registered. It then fetches the server date, enforces a per-phone daily send limit,
 * fetches gateway credentials, sends the locally generated six-digit code by SMS and starts a
 * 120-second countdown. Tapping register validates again, compares the typed code with numcode,
 * re-checks the phone and posts the registration. The shared response callback tells the steps
 * apart only by request URL, and isMSG, numcode, prompt and nowdate carry state between the steps
 * and the countdown.
 */
package com.pelbevia.campusrun.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelbevia.campusrun.bean.IsUser;
import com.pelbevia.campusrun.bean.MessageBean;
import com.pelbevia.campusrun.bean.NowTimeInfo;
import com.pelbevia.campusrun.common.AppData;
import com.pelbevia.campusrun.request.IResponse;
import com.pelbevia.campusrun.request.RequestInfo;
import com.pelbevia.campusrun.request.RequestManager;
import com.pelbevia.campusrun.request.ResponseInfo;
import com.pelbevia.campusrun.util.MD5;
import com.pelbevia.campusrun.util.MyApplication;
import com.pelbevia.campusrun.util.Utility;

import java.security.SecureRandom;

public class RegisterActivity extends Activity implements View.OnClickListener {
	private ImageView iv_back;
	private EditText et_userName, et_passWord1, et_passWord2, et_phone,
			et_verify;
	private CheckBox cb_consent;
	private Button btn_verify, btn_register;
	private String MSGUrl;
	private SharedPreferences sharedPreferences;
	private SharedPreferences.Editor editor;
	/**
	 * False while a countdown is running, and the verify button does nothing then; the countdown
	 * handler sets it back to true when the count reaches zero.
	 */
	private boolean isMSG = true;
	/**
	 * Toast text for a wrong code; the countdown handler swaps in the expiry message once the code
	 * has been regenerated.
	 */
	private String prompt = "验证码错误！";
	// 六位验证码 100000-999999
	private int numcode = new SecureRandom().nextInt(900000) + 100000;
	private Context context;
	/**
	 * Counts successful gateway replies and is used only in the log line.
	 */
	int i = 0;
	private String androidId;
	/**
	 * First eight characters of the server's time string, appended to the phone number to form the
	 * daily send-counter key in RECORD.
	 */
	private String nowdate;
	private String phoneNumber;
	private TextView user_notice_text;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		MyApplication.getInstance().addActivity(this);
		// Sent as shebeiId with the registration request.
		androidId = Settings.Secure.getString(
				getContentResolver(), Settings.Secure.ANDROID_ID);
		loadViewLayout();
		findViewById();
		setListener();

	}

	protected void loadViewLayout() {
		setContentView(R.layout.activity_register);
	}

	protected void findViewById() {

		iv_back = (ImageView) findViewById(R.id.register_back_btn);
		et_userName = (EditText) findViewById(R.id.register_username_et);
		et_passWord1 = (EditText) findViewById(R.id.register_pass1_et);
		et_passWord2 = (EditText) findViewById(R.id.register_pass2_et);
		et_phone = (EditText) findViewById(R.id.register_phone_et);
		et_verify = (EditText) findViewById(R.id.register_verify_et);
		btn_verify = (Button) findViewById(R.id.register_verify_btn);
		cb_consent = (CheckBox) findViewById(R.id.register_consent_cb);
		cb_consent.setChecked(true);
		btn_register = (Button) findViewById(R.id.register_register_btn);
		// RECORD holds one send counter per phone number and server date.
		sharedPreferences = getSharedPreferences("RECORD", Context.MODE_PRIVATE);
		editor = sharedPreferences.edit();
		user_notice_text = (TextView) findViewById(R.id.user_notice_text);

		user_notice_text.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent inten = new Intent(RegisterActivity.this,
						UserProtocolActivity.class);
				startActivity(inten);
			}
		});

	}

	private void setListener() {
		iv_back.setOnClickListener(this);
		btn_verify.setOnClickListener(this);
		btn_register.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// Kept in a field because the asynchronous SMS step builds its gateway URL from it later.
		phoneNumber = et_phone.getText().toString();
		switch (view.getId()) {
		case R.id.register_back_btn:
			this.finish();
			break;
		case R.id.register_verify_btn:

			// While the countdown shows remaining seconds, no new code request starts.
			if (isMSG) {
				// The checks run in order and stop at the first failure, each showing its own
				// toast.
				if (et_userName.getText().toString().trim().equals("")
						|| et_userName.getText().toString() == null) {
					Toast.makeText(context, "请输入用户名", Toast.LENGTH_SHORT).show();
				} else {
					if (et_passWord1.getText().toString().trim().length() < 6) {
						et_passWord1.requestFocus();
						Toast.makeText(context, "请输入6-30位密码",
								Toast.LENGTH_SHORT).show();
					} else {
						if (et_passWord2.getText().toString().trim().length() < 6) {
							et_passWord2.requestFocus();
							Toast.makeText(context, "两次密码输入不一致，请重新输入！",
									Toast.LENGTH_SHORT).show();
						} else {
							if (!et_passWord1.getText().toString().trim()
									.equals(et_passWord2.getText().toString().trim())) {
								Toast.makeText(context, "两次密码输入不一致，请重新输入！",
										Toast.LENGTH_SHORT).show();
							} else {
								// Only a non-empty number that Utility.isMobileNO accepts starts
								// the request chain.
								if (!phoneNumber.equals("")
										&& Utility.isMobileNO(phoneNumber)) {
									processPhone(phoneNumber);
								} else {
									Toast.makeText(this, "请输入正确的手机号码",
											Toast.LENGTH_SHORT).show();
								}	
							}

						}

					}
				}
			}

			break;
		case R.id.register_register_btn:

			if (et_userName.getText().toString().trim().equals("")
					|| et_userName.getText().toString() == null) {
				Toast.makeText(context, "请输入用户名", Toast.LENGTH_SHORT).show();
			} else {
				if (et_passWord1.getText().toString().trim().length() < 6) {
					Toast.makeText(context, "请输入6-30位密码", Toast.LENGTH_SHORT)
							.show();
				} else {
					if (et_passWord2.getText().toString().trim().length() < 6) {
						Toast.makeText(context, "两次密码输入不一致，请重新输入！",
								Toast.LENGTH_SHORT).show();
					} else {
						if (!et_passWord1.getText().toString().trim()
								.equals(et_passWord2.getText().toString().trim())) {
							Toast.makeText(context, "两次密码输入不一致，请重新输入！",
									Toast.LENGTH_SHORT).show();
						} else {// 用户名 密码都数据都验证
							if (!phoneNumber.equals("")
									&& Utility.isMobileNO(phoneNumber)) {
								// The box starts checked in findViewById, and unticking it blocks
								// registration.
								if (cb_consent.isChecked()) {
									if (et_verify.getText().toString().trim()
											.length() == 6) {
										// Compares against the code that was sent; after expiry
										// numcode has been replaced, so an old code fails with the
										// expiry prompt.
										if (et_verify.getText().toString()
												.trim()
												.equals(numcode + "")) {
											// Checks the phone once more before registering, with
											// responseone as the callback, so this result leads to
											// processRegister rather than to an SMS.
											processPhoneont(phoneNumber);
										} else {
											Toast.makeText(this, prompt,
													Toast.LENGTH_SHORT).show();
										}
									} else {
										Toast.makeText(this, "请输入6位验证码！",
												Toast.LENGTH_SHORT).show();
									}
								} else {
									Toast.makeText(this, "请同意校园跑跑用户协议",
											Toast.LENGTH_SHORT).show();
								}
							} else {
								Toast.makeText(this, "请输入正确的手机号码",
										Toast.LENGTH_SHORT).show();
							}
						}

					}

				}
			}
			break;

		default:
			break;
		}
	}

	/**
	 * First step of the SMS chain; its reply goes to the shared response callback.
	 */
	private void processPhone(String strPhone) {
		RequestInfo requestInfo_register = new RequestInfo();
		requestInfo_register.method = "POST";
		requestInfo_register.url = "http://api.runserver.example:8080/scrun/user/checkuser?";
		requestInfo_register.json = "phone=" + strPhone;
		requestInfo_register.useCache = false;
		requestInfo_register.showDialog = true;
		RequestManager.newInstance().requestData(RegisterActivity.this,
				requestInfo_register, response);
	}

	private void processPhoneont(String strPhone) {
		RequestInfo requestInfo_register = new RequestInfo();
		requestInfo_register.method = "POST";
		requestInfo_register.url = "http://api.runserver.example:8080/scrun/user/checkuser?";
		requestInfo_register.json = "phone=" + strPhone;
		requestInfo_register.useCache = false;
		requestInfo_register.showDialog = true;
		RequestManager.newInstance().requestData(RegisterActivity.this,
				requestInfo_register, responseone);
	}

	/**
	 * Dispatches on the request URL in this order: checkuser, nowdate, platform info, then the
	 * gateway URL stored in MSGUrl. Each branch starts the next request, so the replies fix the
	 * order of calls. A null bean in any branch ends the chain without a message.
	 */
	private IResponse response = new IResponse() {
		@Override
		public void handleMessage(ResponseInfo responseInfo) {
			String url = responseInfo.getUrl();
			if (url.equals("http://api.runserver.example:8080/scrun/user/checkuser?")) {
				IsUser isUser = responseInfo.getIsUser();
				if (isUser != null) {
					// A result of "true" means the phone is already registered; anything else
					// moves on to fetching the server date.
					if (isUser.result.equals("true")) {
						Toast.makeText(context, "该手机号已注册！", Toast.LENGTH_SHORT)
								.show();
						Log.i("IsPhone", "+++++++++++手机号已注册！");
					} else {
						processTime();
						
					}
				}
			} else if (url.equals("http://api.runserver.example:8080/scrun/nowdate")) {
				NowTimeInfo timeInfo = responseInfo.getNowTimeInfo();
				if (timeInfo != null) {
					Log.i("现在时间-->>", timeInfo.nowdate);
					nowdate = timeInfo.nowdate.substring(0, 8);
					Log.i("现在日期-->>", nowdate);
					// Allows at most three successful sends per phone per day. With a stored count
					// of 2 the send proceeds and the count becomes 3, and the next request that
					// day is refused here.
					if (sharedPreferences.getInt(et_phone.getText().toString()+nowdate, 0) >= 3) {
						Toast.makeText(RegisterActivity.this, "获取验证码次数超过限制",
								Toast.LENGTH_SHORT).show();
					} else {
						processMessage();
					}
				}

			} else if (url.equals("http://api.runserver.example:8080/scrun/pingtaiXinxi?")) {
				MessageBean messageBean = responseInfo.getMessageBean();
				if (messageBean != null) {
					// Account, credentials, phone and code go in as query parameters; the URL is
					// kept in MSGUrl so its reply can be recognised below.
					MSGUrl = "http://service.winic.org/sys_port/gateway/?id="
							+ messageBean.messageAccount + "&pwd="
							+ messageBean.messagePassword + "&to="
							+ phoneNumber + "&content=" + numcode;
					processMSG();
				}
			} else if (url.equals(MSGUrl)) {
				String response = responseInfo.getMsg();
				if (response != null) {
					i++;
					Log.i("@@@>>>>---->>", i + "");
					// The gateway reply is split on slashes, and a first field of 000 counts as
					// sent; any other value is shown in the failure toast.
					String[] mesg = response.split("/");
					if (mesg[0].equals("000")) {
						// The counter rises only after a successful send, so failed sends don't
						// use up the daily limit.
						editor.putInt(
								et_phone.getText().toString() + nowdate,
								sharedPreferences.getInt(
										et_phone.getText()
												.toString()
												+ nowdate, 0) + 1);
						editor.commit();
						// Starts the countdown that locks the phone field and the verify button.
						MThread mThread = new MThread();
						mThread.start();

					} else {
						Toast.makeText(RegisterActivity.this,
								"短信发送失败，请稍后再试！" + mesg[0], Toast.LENGTH_SHORT)
								.show();
						Log.i("msg>>>>->>>>", response);
					}
				} else {
					Toast.makeText(RegisterActivity.this, "未发送短信！",
							Toast.LENGTH_SHORT).show();
				}

			}
		}

		// Request failures are ignored, so the chain simply stops.
		@Override
		public void handleException() {

		}
	};

	private void processTime() {
		RequestInfo infoTime = new RequestInfo();
		infoTime.method = "POST";
		infoTime.url = "http://api.runserver.example:8080/scrun/nowdate";
		infoTime.json = "";
		infoTime.showDialog = true;
		infoTime.useCache = false;
		RequestManager.newInstance()
				.requestData(RegisterActivity.this, infoTime, response);
	}

	// 短信验证码
	private void processMessage() {
		RequestInfo requestInfo_message = new RequestInfo();
		requestInfo_message.method = "GET";
		requestInfo_message.url = "http://api.runserver.example:8080/scrun/pingtaiXinxi?";
		requestInfo_message.useCache = false;
		requestInfo_message.showDialog = true;
		RequestManager.newInstance().requestData(RegisterActivity.this,
				requestInfo_message, response);
	}

	private synchronized void processMSG() {
		RequestInfo requestInfo_message = new RequestInfo();
		requestInfo_message.method = "GET";
		requestInfo_message.url = MSGUrl;
		requestInfo_message.useCache = false;
		requestInfo_message.showDialog = true;
		RequestManager.newInstance().requestData(RegisterActivity.this,
				requestInfo_message, response);
	}

	// 注册
	private void processRegister() {
		RequestInfo requestInfo_reg = new RequestInfo();
		requestInfo_reg.method = "POST";
		requestInfo_reg.url = "http://api.runserver.example:8080/scrun/user/register?";
		// The password goes out as an MD5 digest of the untrimmed first field; the name is trimmed
		// and the phone is not.
		requestInfo_reg.json = "name="
				+ et_userName.getText().toString().trim() + "&password="
				+ MD5.digest(et_passWord1.getText().toString()) + "&phone="
				+ et_phone.getText().toString() + "&shebeiId=" + androidId;
		requestInfo_reg.useCache = false;
		requestInfo_reg.showDialog = true;
		RequestManager.newInstance().requestData(RegisterActivity.this,
				requestInfo_reg, resRegister);
	}

	private IResponse resRegister = new IResponse() {
		@Override
		public void handleException() {

		}

		@Override
		public void handleMessage(ResponseInfo responseInfo) {
			IsUser isUser = responseInfo.getIsUser();
			// Only a result of "true" is acted on; any other reply leaves the screen open with no
			// feedback.
			if (isUser != null && isUser.result.equals("true")) {
				// Reassigns the activity's sharedPreferences and editor fields to the User file,
				// so from here on they no longer point at the RECORD counters.
				sharedPreferences = context.getSharedPreferences("User",
						Context.MODE_PRIVATE);
				editor = sharedPreferences.edit();
				// 将注册信息保存下来,以便之后登录用
				editor.putString("UserName", et_userName.getText().toString());
				editor.putString("PHONE", et_phone.getText().toString());
				editor.putString("UserPassword", et_passWord1.getText()
						.toString());
				editor.putString("PaoPaoId", isUser.yonghu.paopaoId);
				editor.commit();
				AlertDialog.Builder builer = new AlertDialog.Builder(
						RegisterActivity.this);
				builer.setMessage("请完善个人资料，尤其是校区信息，否则无法看到相关校区的任务");
				builer.setTitle("提示");

				builer.setPositiveButton("确认",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Set before finishing, so code that reads AppData.passowrdzt sees
								// 2; ResetPasswordActivity sets 1 instead.
								AppData.passowrdzt = 2;
								finish();
							}
						});
				builer.create().show();
			}
		}
	};

	/**
	 * Callback for the register button's re-check; it mirrors the first branch of response but
	 * leads to processRegister.
	 */
	private IResponse responseone = new IResponse() {
		@Override
		public void handleMessage(ResponseInfo responseInfo) {
			IsUser isUser = responseInfo.getIsUser();
			if (isUser != null) {
				if (isUser.result.equals("true")) {
					Toast.makeText(context, "该手机号已注册！", Toast.LENGTH_SHORT).show();
					Log.i("IsPhone", "+++++++++++手机号已注册！");
				} else {
					processRegister();
					
				}
			}

		}

		@Override
		public void handleException() {

		}
	};

	// 验证码倒计时，每秒通知一次剩余秒数
	class MThread extends Thread {
		/**
		 * Decremented before each message, so the handler receives 119 down to 0, one value per
		 * second.
		 */
		int count = 120;

		@Override
		public void run() {
			for (int i = 0; i < 120; i++) {
				try {
					Thread.sleep(1000);
					count--;
					Message message = new Message();
					message.what = 123;
					message.obj = count;
					// Views are updated only from the handler, because this loop runs off the main
					// thread.
					handler.sendMessage(message);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}

		}

	}

	/**
	 * Created on the main thread while the activity is constructed, so handleMessage runs there
	 * and may update views.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (msg.what == 123) {

				int i = (Integer) msg.obj;
				// Any positive count keeps the phone field and verify button locked and shows the
				// seconds left.
				if (i > 0) {
					isMSG = false;
					btn_verify.setText(i + "秒");
					et_phone.setEnabled(false);
					prompt = "验证码错误！";
				} else {
					// At zero the old code is replaced, so a code typed after expiry fails and
					// shows the new prompt.
					numcode = new SecureRandom().nextInt(900000) + 100000;
					btn_verify.setText("获取验证码");
					isMSG = true;
					et_phone.setEnabled(true);
					prompt = "验证码失效！";
				}

			}
		};
	};

}
