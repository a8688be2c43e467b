/*
 * Shows the about-us text. onCreate wires the back button and posts one request with an empty
 * body, then the reply is parsed as JSON and its guanyuWomenNeirong field is put into user_run.
 */
package com.pelbevia.campusrun.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelbevia.campusrun.request.IResponse;
import com.pelbevia.campusrun.request.RequestInfo;
import com.pelbevia.campusrun.request.RequestManager;
import com.pelbevia.campusrun.request.ResponseInfo;
import com.pelbevia.campusrun.util.MyApplication;

import org.json.JSONException;
import org.json.JSONObject;

public class CutRunActivity extends BaseActivity{
	private ImageView  iv_back;
	private TextView user_run;
	private String Userxi;
	private IResponse responsehandle= new IResponse() {
		
		@Override
		public void handleMessage(ResponseInfo responseInfo) {
			// If the text is not valid JSON or lacks the field, the exception is printed and the
			// view keeps its layout text.
			String obj=responseInfo.getUserAoubt();
			try {
				JSONObject json=new JSONObject(obj);
				String about=json.getString("guanyuWomenNeirong");
				user_run.setText(about);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		@Override
		public void handleException() {
			
		}
	};
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadViewLayout();
		findViewById();
		MyApplication.getInstance().addActivity(this);
		initView();
		// The request goes out after findViewById because the response handler writes to user_run.
		HttpRequst();
	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.cut_run_layout);
	}

	@Override
	protected void findViewById() {
		iv_back= (ImageView) findViewById(R.id.iv_back);
		user_run= (TextView) findViewById(R.id.user_run);
	}


	private void initView() {
		iv_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	private void HttpRequst() {
		 RequestInfo requestinfo = new RequestInfo();
		 requestinfo.method = "POST";
		 requestinfo.url = "http://api.campusrun.example:8080/scrun/aboutus?";
		 requestinfo.json ="";
		 requestinfo.useCache = false;
		 requestinfo.showDialog = true;
		 RequestManager.newInstance().requestData(this, requestinfo, responsehandle);
	}
	
}
