/*
 * Checks a password change before handing it back to the caller. The current password arrives as
 * the "pwd" extra and is compared with the MD5 digest of the typed old password. Both new entries
 * must then pass the same length rule and match each other, after which the new password is
 * returned with result code 108 and the screen closes.
 */
package com.pelbevia.campusrun.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.pelbevia.campusrun.util.MD5;
import com.pelbevia.campusrun.util.MyApplication;

public class UpdatePwdActivity extends Activity implements View.OnClickListener {
	
	private EditText et_Pwd,et_newPwd,et_newPwd2;
	private Button Ok;
	private ImageView back;
	private String Password;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_updatepwd);
		MyApplication.getInstance().addActivity(this);
		Password=getIntent().getStringExtra("pwd");
		et_Pwd=(EditText) findViewById(R.id.activity_update_pwd_et);
		et_newPwd=(EditText) findViewById(R.id.activity_update_newpwd_et);
		et_newPwd2=(EditText) findViewById(R.id.activity_update_newpwd2_et);
		back=(ImageView) findViewById(R.id.activity_update__back);
		Ok=(Button) findViewById(R.id.activity_update_ok_btn);
		back.setOnClickListener(this);
		Ok.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		String pwd=et_Pwd.getText().toString();
		String newPwd1=et_newPwd.getText().toString();
		String newPwd2=et_newPwd2.getText().toString();
		switch (v.getId()) {
		case R.id.activity_update__back: //返回
			finish();
			break;
		case R.id.activity_update_ok_btn: //确定
			if(!TextUtils.isEmpty(pwd)){
				// The stored value is compared as a digest, so the typed old password is hashed
				// first and never compared as plain text.
				if(Password.equals(MD5.digest(pwd))){
					// Accepts lengths from 6 through 29 characters, and empty text fails the same
					// test.
					if(TextUtils.isEmpty(newPwd1)||newPwd1.length()<6||newPwd1.length()>=30){
						Toast.makeText(UpdatePwdActivity.this, "请输入6-30长度的新密码", Toast.LENGTH_SHORT).show();
					}else{
						if(TextUtils.isEmpty(newPwd2)||newPwd2.length()<6||newPwd2.length()>=30){
							Toast.makeText(UpdatePwdActivity.this, "请再次输入6-30长度的新密码", Toast.LENGTH_SHORT).show();
						}else{
							if(newPwd1.equals(newPwd2)){
								// The new password goes back unhashed under "PassWord", and the
								// caller decides how to store it.
								setResult(108, new Intent().putExtra("PassWord", newPwd1));
								finish();
							}else{
								Toast.makeText(UpdatePwdActivity.this, "两次密码输入不一致", Toast.LENGTH_SHORT).show();
							}
						}
					}
				}else{
					Toast.makeText(UpdatePwdActivity.this, "旧密码不正确", Toast.LENGTH_SHORT).show();
				}
			}else{
				Toast.makeText(UpdatePwdActivity.this, "请输入旧密码", Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}

}
