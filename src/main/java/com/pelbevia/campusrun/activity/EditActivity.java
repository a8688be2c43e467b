/*
 * A single-field editor: the "Title" extra decides which validation applies. On OK, valid text
 * goes back to the caller through setResult, with a result code and extra key that depend on the
 * title: 101 with "Name", 102 with "Emile" and 103 with "QQ". Back finishes without setting a
 * result. A title that matches none of the constants makes OK do nothing.
 */
package com.pelbevia.campusrun.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelbevia.campusrun.util.MyApplication;
import com.pelbevia.campusrun.util.Utility;

public class EditActivity extends Activity implements View.OnClickListener{
	private ImageView back;
	private TextView title;
	private Button Ok;
	private EditText text;
	private Intent intent;
	private String Title;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit);
		MyApplication.getInstance().addActivity(this);
		intent = getIntent();
		Title = intent.getStringExtra("Title");
		back = (ImageView) findViewById(R.id.activity_edit_back);
		title = (TextView) findViewById(R.id.activity_edit_title_tv);
		title.setText(Title);
		Ok = (Button) findViewById(R.id.activity_edit_ok);
		text = (EditText) findViewById(R.id.activity_edit_et);
		
		// A title equal to the QQ constant switches the keyboard to digits only; a null or empty
		// title skips the check.
		if(!TextUtils.isEmpty(Title)){
			if(Title.equals("\u4fee\u6539QQ")){
				text.setInputType(InputType.TYPE_CLASS_NUMBER);
			}
		}
		
		back.setOnClickListener(this);
		Ok.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// A new Intent on every click carries the result extra for whichever branch succeeds.
		intent = new Intent();
		switch (v.getId()) {
		case R.id.activity_edit_back:
			finish();
			break;
		case R.id.activity_edit_ok:
			String Update = text.getText().toString();
			System.out.println(Update);
			// Nickname rules: reject empty input, then whitespace-only input, then a trimmed
			// length over 10. The text that is returned is untrimmed, so "  ab " comes back with
			// its spaces.
			if (Title.equals("\u4fee\u6539\u6635\u79f0")){
				if(!Update.equals("")){
					if(text.getText().toString().trim().equals("")){
						Toast.makeText(this, "昵称不能全为空格", Toast.LENGTH_SHORT).show();
					}else if(text.getText().toString().trim().length()>10){
						Toast.makeText(this, "昵称长度不超过10个字", Toast.LENGTH_SHORT).show();
					}else{
						setResult(101, intent.putExtra("Name", Update));
						finish();
					}
				}else{
					Toast.makeText(this, "请输入昵称", Toast.LENGTH_SHORT).show();
				}
			}else if(Title.equals("\u4fee\u6539\u90ae\u7bb1")){
				// Email rules: a trimmed length over 200 is rejected first; empty input is
				// accepted so the caller can clear the field, and anything else must pass
				// Utility.isEmail.
				if(text.getText().toString().trim().length()>200){
					Toast.makeText(this, "邮箱长度不能大于200字", Toast.LENGTH_SHORT).show();
				}else if(Update.equals("")||Utility.isEmail(Update)){
					setResult(102, intent.putExtra("Emile", Update));
					finish();
				}else 
				Toast.makeText(this, "请输入正确的邮箱", Toast.LENGTH_SHORT).show();
			}else if(Title.equals("\u4fee\u6539QQ")){
				// QQ rules: a trimmed length over 15 is rejected; otherwise empty input or input
				// that passes Utility.isQQ is returned.
				if(text.getText().toString().trim().length()>15){
					Toast.makeText(this, "QQ长度不能大于15字", Toast.LENGTH_SHORT).show();
				}else{
					if(Update.equals("")||Utility.isQQ(Update)){
						setResult(103, intent.putExtra("QQ", Update));
						finish();
					}else
					Toast.makeText(this, "请输入正确的QQ", Toast.LENGTH_SHORT).show();
				}
			}
			break;
		}
	}

}
