/*
 * Sets a new password for the account whose paopaoId arrives in the launching intent. The confirm
 * button validates both fields in order, then posts the MD5 digest together with that id. On a
 * "true" result it stores the plain password in the User preferences, sets AppData.passowrdzt to 1
 * and closes the screen.
 */
package com.pelbevia.campusrun.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.pelbevia.campusrun.common.AppData;
import com.pelbevia.campusrun.request.IResponse;
import com.pelbevia.campusrun.request.RequestInfo;
import com.pelbevia.campusrun.request.RequestManager;
import com.pelbevia.campusrun.request.ResponseInfo;
import com.pelbevia.campusrun.util.MD5;
import com.pelbevia.campusrun.util.MyApplication;

import org.json.JSONException;
import org.json.JSONObject;

public class ResetPasswordActivity extends BaseActivity implements
		View.OnClickListener {
	private EditText et_password1, et_password2;
	private Button btn_confirm;
	private String paopaoId;
	private SharedPreferences sharedPreferences;
	private SharedPreferences.Editor editor;
	private ImageView iv_back;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		MyApplication.getInstance().addActivity(this);
		// Sent unchanged with the reset request; it is null if the extra is absent.
		paopaoId = getIntent().getStringExtra("paopaoId");
		loadViewLayout();
		findViewById();
		setListener();

	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_resetpassword);
	}

	@Override
	protected void findViewById() {
		et_password1 = (EditText) findViewById(R.id.resetpassword_password1_et);
		et_password2 = (EditText) findViewById(R.id.resetpassword_password2_et);
		btn_confirm = (Button) findViewById(R.id.resetpassword_confirm_btn);
		iv_back = (ImageView)findViewById(R.id.resetpassword_back_btn);
		
	}

	private void setListener() {
		btn_confirm.setOnClickListener(this);
		iv_back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.resetpassword_back_btn:
			finish();
			break;
		case R.id.resetpassword_confirm_btn:
			if (et_password1.getText().toString().trim().equals("")) {
				Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
				et_password1.requestFocus();
			} else {
				// Length is measured on the untrimmed text, so spaces count toward the 6 to 30
				// limit.
				if (et_password1.getText().length() < 6
						|| et_password1.getText().length() > 30) {
					Toast.makeText(this, "请输入6-30位密码", Toast.LENGTH_SHORT).show();
					et_password1.requestFocus();
				} else {
					if (et_password2.getText().toString().equals("")) {
						Toast.makeText(this, "请再次输入密码", Toast.LENGTH_SHORT).show();
						et_password2.requestFocus();
					} else {
						// Comparison uses trimmed text, while the digest later uses the first
						// field exactly as typed.
						if (!et_password1.getText().toString().trim()
								.equals(et_password2.getText().toString().trim())) {
							Toast.makeText(this, "两次密码不一致,请重新输入",
									Toast.LENGTH_SHORT).show();
							et_password1.requestFocus();
						} else {
							processLogic();
						}
					}

				}
			}
			break;

		default:
			break;
		}
	}

	// 模块功能逻辑
	private void processLogic() {

		RequestInfo requestinfo = new RequestInfo();
		requestinfo.method = "POST";
		requestinfo.url = "http://api.runserver.example:8080/scrun/user/reset?";
		// The second field is used only for the comparison above.
		requestinfo.json = "password="
				+ MD5.digest(et_password1.getText().toString()) + "&paopaoId="
				+ paopaoId;
		requestinfo.useCache = false;
		requestinfo.showDialog = true;
		RequestManager.newInstance().requestData(ResetPasswordActivity.this,
				requestinfo, responseuser);

	}

	private IResponse responseuser = new IResponse() {
		@Override
		public void handleException() {

		}

		@Override
		public void handleMessage(ResponseInfo responseInfo) {
			// The reply is parsed as JSON with a result field; a parse failure is only printed,
			// and any result other than "true" leaves the screen open with no message.
			String codes = responseInfo.getPasswordInfo();
			JSONObject json;
			try {
				json = new JSONObject(codes.toString());
				if (json.getString("result").equals("true")) {
					sharedPreferences = getSharedPreferences("User",
							Context.MODE_PRIVATE);
					editor = sharedPreferences.edit();
					editor.putString("UserPassword", et_password1.getText()
							.toString());
					editor.commit();
					Toast.makeText(ResetPasswordActivity.this, "修改成功",
							Toast.LENGTH_SHORT).show();
					// Set to 1 here, while RegisterActivity sets 2, before the screen closes.
					AppData.passowrdzt = 1;
					finish();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};
}
