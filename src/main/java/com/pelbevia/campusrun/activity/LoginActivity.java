/*
 * Signs the user in with an account (phone number or paopao id) and a password, and can remember
 * both in the "User" SharedPreferences. findViewById binds the views, shows the back button
 * depending on the task's top activity, and fills in the fields from saved values. setListener
 * wires the login, register, back, remember and forgot-password controls. processLogic posts the
 * account, the MD5 digest of the password and the device ANDROID_ID. The response handler stores
 * the id in AppData and, depending on the "tag" extra, returns a result or shows MeActivity inside
 * UserGroup. The system back key asks before exiting the whole app through MyApplication.
 */
package com.pelbevia.campusrun.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.pelbevia.campusrun.R;
import com.pelbevia.campusrun.bean.IsUser;
import com.pelbevia.campusrun.common.AppData;
import com.pelbevia.campusrun.request.IResponse;
import com.pelbevia.campusrun.request.RequestInfo;
import com.pelbevia.campusrun.request.RequestManager;
import com.pelbevia.campusrun.request.ResponseInfo;
import com.pelbevia.campusrun.util.MD5;
import com.pelbevia.campusrun.util.MyApplication;

import java.util.List;

public class LoginActivity extends Activity {
	private static final String TAG = "LoginActivity";
	private TextView register, tv_forgetPass; // 注册按钮
	private Button login; // 登录按钮
	private CheckBox cb_record; // 保存记录选项
	private EditText et_userAccount, et_passWord; // 用户、密码
	private SharedPreferences sharedPreferences; // 保存用户登录信息
	private SharedPreferences.Editor editor; // 首选项编辑器
	private ImageView back; // 后退
	private TabHost tabHost;
	private Intent intent;
	private String userAccount, passWord, isChbox; // 用户账号与密码,与保存按钮
	private Context context;
	// 记录在个人界面(我)时
	private String tag = "";
	private InputMethodManager imm;
	private String androidId;   //设备ID

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this.getApplicationContext();
		MyApplication.getInstance().addActivity(this);
		loadViewLayout();
		Intent intent = getIntent();
		tag = intent.getStringExtra("tag");
		findViewById();
		imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

		// Values 1 and 2 both clear the fields and uncheck remember, overriding what findViewById
		// filled in. setListener runs later, so unchecking here does not trigger the listener that
		// deletes the stored account.
		if (AppData.passowrdzt == 1) {
			et_userAccount.setText("");
			et_passWord.setText("");
			cb_record.setChecked(false);
		}
		if (AppData.passowrdzt == 2) {
			et_userAccount.setText("");
			et_passWord.setText("");
			cb_record.setChecked(false);
		}
		//获取安卓系统设备ID
		androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID); 
		setListener();
	}

	private void loadViewLayout() {
		setContentView(R.layout.activity_login);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void findViewById() {
		et_userAccount = (EditText) findViewById(R.id.login_account_et);
		et_passWord = (EditText) findViewById(R.id.login_password_et);
		cb_record = (CheckBox) findViewById(R.id.login_record_cb);
		login = (Button) findViewById(R.id.login_login_btn);
		register = (TextView) findViewById(R.id.login_registered_tv);
		back = (ImageView) findViewById(R.id.login_back_btn);
		tv_forgetPass = (TextView) findViewById(R.id.login_forgetpassword_tv);
		// 如果栈顶不是TabbomActivity和RegisterActivity和ForgotPasswordActivity
		// 则显示返回按钮
		String code = isTopActivity();
		if (!code.equals("com.pelbevia.campusrun.activity.TabbomActivity")
				&& !code.equals("com.pelbevia.campusrun.activity.RegisterActivity")
				&& !code.equals("com.pelbevia.campusrun.activity.ForgotPasswordActivity")) {
			back.setVisibility(View.VISIBLE);
		}
		// 获取首选项并获取首选项里面的用户信息和检查盒子状态
		sharedPreferences = getSharedPreferences("User",
				Context.MODE_PRIVATE);
		// The account is chosen in this order: saved UserAccount, then PHONE, then PaoPaoId. For
		// example, if only PaoPaoId is stored, that id is used. The fields are filled only when
		// checkBox is "Yes"; a missing value leaves the checkbox as the layout sets it.
		if (sharedPreferences != null) {
			// 先从sharedpreferences里获取用户账号
			userAccount = sharedPreferences.getString("UserAccount", null);
			// 如果账号为空,检测是否有手机号
			if (userAccount == null) {
				// 如果设备存在有手机号,则显示
				if (sharedPreferences.getString("PHONE", null) != null) {
					userAccount = sharedPreferences.getString("PHONE", null);
				} else if (sharedPreferences.getString("PaoPaoId", null) != null) {
					userAccount = sharedPreferences.getString("PaoPaoId", null);
				}
			}
			// 记录的密码
			passWord = sharedPreferences.getString("UserPassword", null);
			isChbox = sharedPreferences.getString("checkBox", null);
			// 检测是否记录了登录记录
			if (isChbox != null && isChbox.equals("Yes")) {
				cb_record.setChecked(true);
				if (userAccount != null) {
					et_userAccount.setText(userAccount);
				}
				if (passWord != null) {
					et_passWord.setText(passWord);
				}
			} else if (isChbox != null && isChbox.equals("No")) {
				cb_record.setChecked(false);
			}
		}

	}

	/**
	 * 设置监听器
	 */
	private void setListener() {
		login.setOnClickListener(new View.OnClickListener() { // 登录按钮

					@Override
					public void onClick(View v) {
						// Of this sequence, the last call hides the soft keyboard for this window,
						// so the keyboard is gone before the fields are checked.
						if (!imm.isActive()) {
							imm.toggleSoftInput(0,
									InputMethodManager.HIDE_NOT_ALWAYS);
						}
						InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
						imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
						imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
						// The account is trimmed but the password is not, so a password of spaces
						// passes and is sent as typed.
						if (et_userAccount.getText().toString().trim()
								.equals("")) {
							Toast.makeText(LoginActivity.this, "请输入手机号或跑跑号",
									Toast.LENGTH_SHORT).show();
						} else if (et_passWord.getText().toString().equals("")) {
							Toast.makeText(LoginActivity.this, "请输入密码",
									Toast.LENGTH_SHORT).show();
						} else if (!et_userAccount.getText().toString().trim()
								.equals("")
								&& !et_passWord.getText().toString()
										.equals("")) {
							processLogic(); // 逻辑处理
						}

					}
				});
		register.setOnClickListener(new View.OnClickListener() { // 注册按钮

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(LoginActivity.this,
								RegisterActivity.class);
						startActivity(intent);
					}
				});

		back.setOnClickListener(new View.OnClickListener() { // 后退按钮

					@Override
					public void onClick(View v) {
						String code = isTopActivity();
						// Uses the same three-screen test as findViewById; on those screens the
						// back button does nothing.
						if (!code
								.equals("com.pelbevia.campusrun.activity.TabbomActivity")
								&& !code.equals("com.pelbevia.campusrun.activity.RegisterActivity")
								&& !code.equals("com.pelbevia.campusrun.activity.ForgotPasswordActivity")) {
							finish();
						}
					}
				});
		cb_record
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() { // 记录用户信息选项

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// Unchecking removes every stored account key and the password, then
						// records "No". Checking only records "Yes"; the credentials themselves
						// are written after a successful login.
						if (!cb_record.isChecked()) {
							editor = sharedPreferences.edit();
							editor.remove("UserAccount");
							editor.remove("PaoPaoId");
							editor.remove("PHONE");
							editor.remove("UserPassword");
							editor.putString("checkBox", "No");
							editor.commit();
						} else {
							editor = sharedPreferences.edit();
							editor.putString("checkBox", "Yes");
							editor.commit();
						}
					}
				});

		tv_forgetPass.setOnClickListener(new View.OnClickListener() { // 忘记密码点击响应事件

					@Override
					public void onClick(View v) {
						intent = new Intent(LoginActivity.this,
								ForgotPasswordActivity.class);
						startActivity(intent);

					}
				});
	}

	/**
	 * 发送登录请求
	 */
	private void processLogic() {
		// 加载用户登录的请求信息
		RequestInfo requestInfo_login = new RequestInfo();
		requestInfo_login.method = "POST";
		requestInfo_login.url = "http://api.campusrun.example:8080/scrun/user/login?";
		requestInfo_login.useCache = false;
		requestInfo_login.showDialog = true;
		// The request carries the MD5 digest of the password. The remembered copy saved below is
		// the typed text, which findViewById puts back into the field.
		requestInfo_login.json = "name=" + et_userAccount.getText().toString().trim() 
				+ "&password=" + MD5.digest(et_passWord.getText().toString())
				+ "&shebeiId=" + androidId;
		RequestManager.newInstance().requestData(this, requestInfo_login,
				response);
	}

	/**
	 * 用户登录的请求响应
	 */
	private IResponse response = new IResponse() {
		@Override
		public void handleMessage(ResponseInfo responseInfo) {
			IsUser isUser = responseInfo.getIsUser();
			// A null IsUser produces no feedback at all.
			if (isUser != null) {
				// 如果请求是true
				if (isUser.result.equals("true")) {
					// 如果cb_record被勾上则保存记录
					if (cb_record.isChecked()) {
						// 将用户登录信息保存到首选项
						editor = sharedPreferences.edit();
						editor.putString("UserAccount", 
								et_userAccount.getText().toString().trim());
						editor.putString("UserPassword", et_passWord.getText()
								.toString());
						editor.putString("PaoPaoId", isUser.yonghu.paopaoId);
						editor.commit();
					}
					// AppData is updated whether or not remember is checked. The tag then picks
					// the next screen; with any other tag the login screen stays where it is.
					AppData.setPaopaoId(isUser.yonghu.paopaoId);
					AppData.setLogin(true);
					AppData.setSwitchLogin(true);
					if ("TaskInfoActivity".equals(tag)) {
						// Result code 101 reports the successful login back to the screen that
						// opened this one.
						setResult(101);
						finish();
					} else if ("MeActivity".equals(tag)||"UserGroup".equals(tag)) {
						// For "MeActivity" or "UserGroup", the user bean goes into "UserBundle".
						// MeActivity is started in UserGroup.group's LocalActivityManager under
						// the id "MeActivity", and its decor view replaces the group's content.
						intent = new Intent(LoginActivity.this, MeActivity.class)
								.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						Bundle bundle = new Bundle();
						bundle.putSerializable("UserInfo", isUser.yonghu);
						intent.putExtra("UserBundle", bundle);
						Window window = UserGroup.group.getLocalActivityManager()
								.startActivity("MeActivity", intent);
						View pager_login_view = window.getDecorView();
						UserGroup.group.setContentView(pager_login_view);
					}
				} else {
					// Error "1003" maps to the user-not-found toast and "1007" to the
					// wrong-password toast. Any other error shows the network-timeout toast.
					if (isUser.error.equals("1003")) {
						Toast.makeText(LoginActivity.this, "该用户不存在",
								Toast.LENGTH_SHORT).show();
					} else if (isUser.error.equals("1007")) {
						Toast.makeText(LoginActivity.this, "密码不正确",
								Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(LoginActivity.this, "请求超时,请检查网络",
								Toast.LENGTH_SHORT).show();
					}
					
				}
			}
		}

		@Override
		public void handleException() {
		}
	};

	/**
	 * 检测当前活动
	 */
	private String isTopActivity() {
		ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		// Fetches only the first running task and reads its top activity, so rti.get(0) needs at
		// least one entry.
		List<ActivityManager.RunningTaskInfo> rti = am.getRunningTasks(1);
		ComponentName cn = rti.get(0).topActivity;
		String isTop = cn.getClassName();
		return isTop;
	}

	/**
	 * 监听Android系统返回键，实现按钮功能
	 */
	@Override
	public void onBackPressed() {
		AlertDialog.Builder builer = null;
		// Inside an activity group getParent() is non-null, and the dialog is built on the parent
		// so that it attaches to the group's window.
		if (getParent() == null) {
			builer = new AlertDialog.Builder(LoginActivity.this);
		} else {
			builer = new AlertDialog.Builder(LoginActivity.this.getParent());
		}
		builer.setMessage("确认退出账号吗？");
		builer.setTitle("提示");
		builer.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// 将所有activity从堆栈出栈，然后finish
				MyApplication.getInstance().exit();
			}
		});
		builer.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builer.show();
	}
}
