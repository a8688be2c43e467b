/*
 * Lets the user write a message from one user id to another, both taken from the launching Intent,
 * and posts it to the server. onCreate sets the layout, registers with MyApplication, binds the
 * views, then initLeave reads the ids and wires the two buttons. The submit button checks the text
 * before httpLeaveMessage builds a POST request, and the reply arrives in responsehandle, which
 * closes the screen only on success.
 */
package com.pelbevia.campusrun.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.pelbevia.campusrun.R;
import com.pelbevia.campusrun.request.IResponse;
import com.pelbevia.campusrun.request.RequestInfo;
import com.pelbevia.campusrun.request.RequestManager;
import com.pelbevia.campusrun.request.ResponseInfo;
import com.pelbevia.campusrun.util.MyApplication;

public class LeaveMessageActivity extends Activity{
	private EditText leave_content;         //留言内容
	private Button sumit_leave;             //提交留言
	private ImageView iv_back;              //返回按钮
	/**
	 * Sender and receiver ids, read from the "fpaopaoId" and "jppaopaoId" extras in initLeave and
	 * sent with every submit.
	 */
	private String fapaopaoid, jiespaopaoid;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadViewLayout();
		MyApplication.getInstance().addActivity(this);
		// Must run after loadViewLayout, because the views it looks up exist only once
		// setContentView has inflated the layout.
		findViewById();
		initLeave();
	}

	protected void loadViewLayout() {
		setContentView(R.layout.leave_layout);
	}
	protected void findViewById(){
		leave_content = (EditText)findViewById(R.id.leave_content);
		sumit_leave = (Button)findViewById(R.id.sumit_leave);
		iv_back = (ImageView)findViewById(R.id.iv_back);
	}
	private void initLeave()
	{
		Intent inten = getIntent();
		fapaopaoid = inten.getStringExtra("fpaopaoId");
		jiespaopaoid = inten.getStringExtra("jppaopaoId");
		//提交留言
		sumit_leave.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				//判断留言内容是否为空
				if(leave_content.getText().toString().trim().equals(""))
				{
					Toast.makeText(LeaveMessageActivity.this, "留言内容不能为空", 
							Toast.LENGTH_SHORT).show();
					leave_content.requestFocus();
				}
				else
					httpLeaveMessage();
			}
		});
		iv_back.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				LeaveMessageActivity.this.finish();
			}
			
		});
	}
	//发送留言请求
	private void httpLeaveMessage()
	{
		RequestInfo requestinfo = new RequestInfo();
		requestinfo.method = "POST";
		requestinfo.url = "http://api.campusrun.example:8080/scrun/user/message?";
		// Parameters are joined as key=value pairs with '&'. The text is trimmed again here, so
		// what is sent matches what passed the empty check.
		requestinfo.json = "fpaopaoId="+ fapaopaoid+"&"+"spaopaoId="+jiespaopaoid+"&"+"neirong="+leave_content.getText().toString().trim();
		requestinfo.useCache = false;
		requestinfo.showDialog = true;
		//请求数据
		RequestManager.newInstance().requestData(this, requestinfo, responsehandle);
	}
	//请求响应
	private IResponse responsehandle = new IResponse()
	{
		@Override
		public void handleMessage(ResponseInfo responseInfo) {
			// Success is only the exact string "true". Any other value shows the failure toast and
			// keeps the screen open so the user can send again.
			if(responseInfo.getsumitLeaveInfo().equals("true"))
			{
				Toast.makeText(LeaveMessageActivity.this, "留言成功", Toast.LENGTH_SHORT).show();
				leave_content.requestFocus();
				//结束当前activity
				LeaveMessageActivity.this.finish();
			}
			else
			{
				Toast.makeText(LeaveMessageActivity.this, "留言失败", Toast.LENGTH_SHORT).show();
				leave_content.requestFocus();
			}
		}
		@Override
		public void handleException() {
		}
	};
}
