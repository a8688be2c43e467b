/*
 * Splash screen that logs in silently with saved credentials. If the "User" preferences hold both
 * an account and a password, a login request is sent with the password's MD5 digest and the
 * device's Android ID. A successful reply stores the user id and login state in AppData and opens
 * the main tab screen. When AppData is not yet logged in, a 1.5-second timer also opens that
 * screen; whichever comes first moves on, and the isFinishing checks stop the other from opening
 * it again.
 */
package com.pelbevia.campusrun.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;

import com.pelbevia.campusrun.bean.IsUser;
import com.pelbevia.campusrun.common.AppData;
import com.pelbevia.campusrun.request.IResponse;
import com.pelbevia.campusrun.request.RequestInfo;
import com.pelbevia.campusrun.request.RequestManager;
import com.pelbevia.campusrun.request.ResponseInfo;
import com.pelbevia.campusrun.util.MD5;
import com.pelbevia.campusrun.util.MyApplication;

import java.util.Timer;
import java.util.TimerTask;

public class WelcomeActivity extends Activity {
	private Intent localIntent;
	private SharedPreferences preferences;
	private String name;
	private String password;
	private String androidId;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);
		MyApplication.getInstance().addActivity(this);

		androidId = androidId = Settings.Secure.getString(getContentResolver(),
				Settings.Secure.ANDROID_ID);
		preferences = getSharedPreferences("User", MODE_PRIVATE);
		name = preferences.getString("UserAccount", null);
		password = preferences.getString("UserPassword", null);

		// Both values are needed. If either is missing, no login is tried and only the timer moves
		// on.
		if (name != null && password != null) {
			processLogic();
		}
		// Built before either path can run, because both the timer and the login callback start
		// it.
		localIntent = new Intent(this, TabbomActivity.class);
		if (!AppData.isLogin()) {
			Timer timer = new Timer();
			TimerTask tast = new TimerTask() {
				@Override
				public void run() {
					if (!isFinishing()) {
						startActivity(localIntent);
						finish();
					}
				}
			};
			// The task runs on the Timer's own thread, not the main thread.
			timer.schedule(tast, 1500);
		}
	}

	private void processLogic() {
		RequestInfo requestInfo_login = new RequestInfo();
		requestInfo_login.method = "POST";
		requestInfo_login.url = "http://api.server.example:8080/scrun/user/login?";
		requestInfo_login.json = "name=" + name + "&password="
				+ MD5.digest(password) + "&shebeiId=" + androidId;
		requestInfo_login.useCache = false;
		requestInfo_login.showDialog = false;
		RequestManager.newInstance().requestData(this, requestInfo_login,
				response);
	}

	private IResponse response = new IResponse() {
		@Override
		public void handleMessage(ResponseInfo responseInfo) {
			IsUser isUser = responseInfo.getIsUser();
			// Any other reply does nothing here and leaves the timer to move on.
			if (isUser != null && isUser.result.equals("true")) {
				AppData.setPaopaoId(isUser.yonghu.paopaoId);
				AppData.setLogin(true);
				if (!isFinishing()) {
					startActivity(localIntent);
					finish();
				}
			}
		}

		@Override
		public void handleException() {

		}
	};
}
