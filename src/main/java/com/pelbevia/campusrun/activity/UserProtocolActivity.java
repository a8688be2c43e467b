/*
 * Shows the user agreement text. onCreate sets the layout, binds the views, posts the notice
 * request and wires the back arrow, and the response callback puts the returned text into the
 * TextView.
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

/**
 * Title: UserProtocolActivity Description: 用户协议界面
 */
public class UserProtocolActivity extends BaseActivity {
	private TextView user_xieyi;
	private ImageView iv_back;

	/**
	 * Runs when the notice request returns. By then findViewById has already bound user_xieyi, so
	 * the text can be set directly.
	 */
	private IResponse responsehandle = new IResponse() {
		@Override
		public void handleMessage(ResponseInfo responseInfo) {
			String userNotice = responseInfo.getUserNotice();
			user_xieyi.setText(userNotice);

		}

		@Override
		public void handleException() {
		}
	};

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before views are looked up, and the views must be bound before
		// the request, because its callback writes to user_xieyi.
		loadViewLayout();
		MyApplication.getInstance().addActivity(this);
		findViewById();
		HttpRequest();
		initBack();
	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.user_protocol_layout);
	}

	@Override
	protected void findViewById() {
		user_xieyi = (TextView) findViewById(R.id.user_xieyi);
		iv_back = (ImageView) findViewById(R.id.iv_back);
	}

	private void HttpRequest() {
		RequestInfo requestinfo = new RequestInfo();

		requestinfo.method = "POST";
		requestinfo.url = "http://api.server.example:8080/scrun/user/notice?";
		// The notice request is a POST with an empty body, so nothing in it depends on the user.
		requestinfo.json = "";
		requestinfo.useCache = false;
		requestinfo.showDialog = true;
		RequestManager.newInstance()
				.requestData(this, requestinfo, responsehandle);
	}

	private void initBack() {
		iv_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
