/*
 * Collects feedback text and a contact entry, and submits them for the current user. On submit,
 * Accreditation checks that both fields are filled, and then the contact must pass at least one of
 * the mobile, email or QQ checks. Only then does RequestFeedBack send a POST with the user id,
 * content and contact. The response callback clears both fields only when the server answers
 * "true". loadViewLayout and findViewById override methods of BaseActivity and are called in order
 * by onCreate before the listeners are attached.
 */
package com.pelbevia.campusrun.activity;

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
import com.pelbevia.campusrun.util.MyApplication;
import com.pelbevia.campusrun.util.Utility;

public class FeedbackActivityty extends BaseActivity {
private ImageView  iv_back;
private Button sumit_btns;
private EditText edit_text_fank;
private EditText motie_edit;

@Override
public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	loadViewLayout();
	findViewById();
	MyApplication.getInstance().addActivity(this);
	initOncilk();
}

@Override
protected void loadViewLayout() {
	setContentView(R.layout.activity_feedback);
}

@Override
protected void findViewById() {
	iv_back=(ImageView) findViewById(R.id.iv_back);
	sumit_btns=(Button) findViewById(R.id.sumit_btns);
	edit_text_fank=(EditText) findViewById(R.id.edit_text_fank);
	motie_edit=(EditText) findViewById(R.id.motie_edit);
}

private void initOncilk() {
	iv_back.setOnClickListener(new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			finish();
		}
	});
	sumit_btns.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// The required-field check runs first, so the format check only sees a non-empty
			// contact.
			if(Accreditation()){
				String zhstr=motie_edit.getText().toString().trim();
				// The contact is rejected only if it fails all three checks; for example, a valid
				// email passes even though it is not a phone number.
				if(!Utility.isMobileNO(zhstr)&&!Utility.isEmail(zhstr)&&!Utility.isQQ(zhstr)){
					Toast.makeText(FeedbackActivityty.this, "请输入正确的QQ或者手机号或者邮箱", Toast.LENGTH_SHORT).show();
					motie_edit.requestFocus();
					// An invalid contact is cleared and focused so the user can enter it again.
					motie_edit.setText("");
				}else{
					RequestFeedBack();
				}
			}
			
		}

	});
}
/**
 * 反馈
 * 
 * **/
private IResponse resWith = new IResponse() {

	@Override
	public void handleMessage(ResponseInfo responseInfo) {
		// Only an exact "true" clears the form and shows success; any other answer leaves both
		// fields as typed.
		if (responseInfo.getUserFankInfo().equals("true")) {
			edit_text_fank.setText("");
			motie_edit.setText("");
			edit_text_fank.requestFocus();
			Toast.makeText(FeedbackActivityty.this, "反馈成功", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void handleException() {
	}
};

/**
 * 反馈接口调用
 * */

private void RequestFeedBack() {
	RequestInfo requestInfo = new RequestInfo();
	requestInfo.method = "POST";
	requestInfo.url = "http://api.service.example:8080/scrun/user/react?";
	// The parameters are joined as key=value pairs separated by '&', using the trimmed field texts
	// and the id from AppData.
	requestInfo.json = "paopaoId="+AppData.paopaoId()+"&fankuiNeirong="+edit_text_fank.getText().toString().trim()+"&lianxiFangshi="+motie_edit.getText().toString().trim();
	requestInfo.useCache = false;
	requestInfo.showDialog = true;
	RequestManager.newInstance().requestData(FeedbackActivityty.this, requestInfo, resWith);
}

//判断必填项内容
public boolean Accreditation() {
	// Returns true only when both trimmed fields are non-empty. The content field is checked
	// first, so at most one message is shown and focus moves to the first empty field.
	boolean isFlag =false;
	if(edit_text_fank != null && !edit_text_fank.getText().toString().trim().equals("")){
		if(motie_edit != null && !motie_edit.getText().toString().trim().equals("")){
		   isFlag = true;
		}else{
			Toast.makeText(FeedbackActivityty.this, "联系方式不能为空", Toast.LENGTH_SHORT).show();
			motie_edit.requestFocus();
		}
	}else{
		Toast.makeText(FeedbackActivityty.this, "反馈内容不能为空", Toast.LENGTH_SHORT).show();
		edit_text_fank.requestFocus();
	}
	
	return isFlag;
}
}
