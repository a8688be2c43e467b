/*
 * Shows the user's coin balance and submits a withdrawal to a phone-number or email account. The
 * button handler checks the form and then starts a chain of asynchronous requests. The chain asks
 * for the server minimum, then the current balance, and then posts the withdrawal. Each IResponse
 * callback starts the next request only if its own check passes. Each step reads the amount field
 * again when its response arrives, so the field is the state all steps share.
 */
package com.pelbevia.campusrun.activity;

import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.pelbevia.campusrun.common.AppData;
import com.pelbevia.campusrun.request.IResponse;
import com.pelbevia.campusrun.request.RequestInfo;
import com.pelbevia.campusrun.request.RequestManager;
import com.pelbevia.campusrun.request.ResponseInfo;
import com.pelbevia.campusrun.util.MyApplication;
import com.pelbevia.campusrun.util.Utility;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提现主页
 */
public class WithdrawActivity extends BaseActivity {

	private double beforepaopaonum;
	private Button sumit_apply;
	private TextView paopaonum_text;
	private EditText paopaoshuone;// 提现泡泡数量
	private EditText zhifubao_zh;// 支付宝账号
	private String results = "";
	/**
	 * Minimum withdrawal amount from the latest resmax response. It is overwritten on every submit
	 * and used only for the comparison and the toast text.
	 */
	private double zuishaoppb;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadViewLayout();
		MyApplication.getInstance().addActivity(this);
		findViewById();
		// Fills paopaonum_text with the balance. The submit chain does not reuse this shown value;
		// it fetches the balance again.
		HttpGetWithPaopao();
		initView();
	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.withdraw_layout); // 设置界面布局
	}

	@Override
	protected void findViewById() {
		sumit_apply = (Button) findViewById(R.id.sumit_apply);
		paopaonum_text = (TextView) findViewById(R.id.paopaonum_text);
		paopaoshuone = (EditText) findViewById(R.id.paopaoshuone);
		zhifubao_zh = (EditText) findViewById(R.id.zhifubao_zh);
	}

	private void initView() {

		sumit_apply.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String zhstr = zhifubao_zh.getText().toString().trim();
				// Amount check. If isBouble rejects the raw text, a second try appends ".00", so a
				// whole number such as 5 is tested as 5.00. The click stops here only when both
				// forms fail.
				if (!Utility.isBouble(// 判断提现的泡泡是否是数字
						paopaoshuone.getText().toString().trim())) {

					String countpao = paopaoshuone.getText().toString().trim()
							+ ".00";
					if (!Utility.isBouble(countpao)) {
						paopaoshuone.requestFocus();
						Toast.makeText(WithdrawActivity.this, "请输入1到2位小数",
								Toast.LENGTH_SHORT).show();
						return;
					}
				}

				// The account check runs only after the amount passes. The account must be
				// non-empty and match either the mobile or the email check before any request is
				// sent.
				if (zhstr.equals("")) {// 是否为空
					Toast.makeText(WithdrawActivity.this, "请输入手机号或者邮箱",
							Toast.LENGTH_SHORT).show();
					zhifubao_zh.requestFocus();
				} else if (// 手机或者邮箱
				!Utility.isMobileNO(zhstr) && !Utility.isEmail(zhstr)) {
					Toast.makeText(WithdrawActivity.this, "请输入正确的手机号或者邮箱",
							Toast.LENGTH_SHORT).show();
					zhifubao_zh.requestFocus();
				} else {
					// Starts the chain: minimum amount (resmax), then balance (resWiths), then the
					// withdrawal itself (requesttixian). Each step runs only if the one before it
					// passes.
					HttpGetPaopaobimax();// 最小提现数量请求
				}
			}
		});

	}

	/**
	 * Puts the balance string into the label as returned, without parsing it.
	 */
	private IResponse resWith = new IResponse() {

		@Override
		public void handleMessage(ResponseInfo responseInfo) {
			String paopaobi = responseInfo.getPaoPaobi();
			paopaonum_text.setText(paopaobi);
		}

		@Override
		public void handleException() {

		}
	};

	/**
	 * Second step, after the minimum check. It compares the amount typed in the field with the
	 * fresh balance. With a balance of 15, an amount of 20 stops with a toast and an amount of 10
	 * goes on to the withdrawal.
	 */
	private IResponse resWiths = new IResponse() {

		@Override
		public void handleMessage(ResponseInfo responseInfo) {
			String paopaobi = responseInfo.getPaoPaobi();
			double balance = Double.parseDouble(paopaobi);
			double count = Double.parseDouble(paopaoshuone.getText()
					.toString().trim());
			if (count > balance) {
				Toast.makeText(WithdrawActivity.this,
						"操作失败，提现数量不能大于当前跑跑币余额",
						Toast.LENGTH_SHORT).show();
			} else {
				// ANDROID_ID is sent as the shebeiId parameter of the withdrawal request.
				String androidId = Settings.Secure.getString(
						WithdrawActivity.this.getContentResolver(),
						Settings.Secure.ANDROID_ID);
				HttpgetTiXian(paopaoshuone.getText().toString().trim(),
						zhifubao_zh.getText().toString().trim(), androidId);
			}
		}

		@Override
		public void handleException() {

		}
	};

	/**
	 * First step. It parses the server minimum into zuishaoppb and compares the amount against it.
	 * With a minimum of 10, entering 5 shows a toast naming 10.0 and focuses the amount field,
	 * while 10 or more goes on to the balance request.
	 */
	private IResponse resmax = new IResponse() {

		@Override
		public void handleMessage(ResponseInfo responseInfo) {
			String paopaobi = responseInfo.getmaxPaopao();
			zuishaoppb = Double.parseDouble(paopaobi);
			double tixnum = Double.parseDouble(paopaoshuone.getText()
					.toString().trim());

			if (tixnum < zuishaoppb) {
				paopaoshuone.requestFocus();
				Toast.makeText(WithdrawActivity.this,
						"提现数量不能小于最小提现数量" + zuishaoppb, Toast.LENGTH_SHORT)
						.show();
			} else {
				HttpGetWithPaopaoont();
			}

		}

		@Override
		public void handleException() {

		}
	};

	private IResponse requesttixian = new IResponse() {

		@Override
		public void handleMessage(ResponseInfo responseInfo) {
			String resulss = responseInfo.getTixian();
			try {

				JSONObject obj = new JSONObject(resulss.toString());
				// On success both fields are cleared and the balance is fetched again, so the
				// label shows the new balance. When result is not "true", only error code 7008
				// gets a message.
				if (obj.getString("result").equals("true")) {// 提现成功
					paopaoshuone.setText("");
					zhifubao_zh.setText("");
					paopaoshuone.requestFocus();
					Toast.makeText(WithdrawActivity.this, "操作成功",
							Toast.LENGTH_SHORT).show();
					HttpGetWithPaopao();
				} else if (obj.getString("error").equals("7008")) {
					
					// 判断用户账号是否在其他设备登录
					Toast.makeText(
							WithdrawActivity.this,
							"您的账号已在其他设备登录,请重新登录",
							Toast.LENGTH_SHORT).show();

				}

			} catch (JSONException e) {
				// Ends up here when the payload is not JSON, or when a failed result has no error
				// key. The user sees no message.
				e.printStackTrace();
			}

		}

		@Override
		public void handleException() {

		}
	};

	/**
	 * Balance request for the logged-in id from AppData; resWith only displays the answer.
	 */
	private void HttpGetWithPaopao() {

		RequestInfo requestInfo = new RequestInfo();
		requestInfo.method = "POST";
		requestInfo.url = "http://server.example:8080/scrun/user/paopaonum?";
		requestInfo.json = "paopaoId=" + AppData.paopaoId();
		requestInfo.useCache = false;
		requestInfo.showDialog = true;
		RequestManager.newInstance().requestData(this, requestInfo, resWith);
	}

	/**
	 * Same request as HttpGetWithPaopao but routed to resWiths, so the answer continues the submit
	 * chain instead of updating the label.
	 */
	private void HttpGetWithPaopaoont() {

		RequestInfo requestInfo = new RequestInfo();
		requestInfo.method = "POST";
		requestInfo.url = "http://server.example:8080/scrun/user/paopaonum?";
		requestInfo.json = "paopaoId=" + AppData.paopaoId();
		requestInfo.useCache = false;
		requestInfo.showDialog = true;
		RequestManager.newInstance().requestData(this, requestInfo, resWiths);
	}

	private void HttpGetPaopaobimax() {// 最小提现跑跑币数量

		RequestInfo requestInfo = new RequestInfo();
		requestInfo.method = "POST";
		// Sends an empty body; the minimum in the response is handled by resmax.
		requestInfo.url = "http://server.example:8080/scrun/tixian/zuishaoPaopaobi?";
		requestInfo.json = "";
		requestInfo.useCache = false;
		requestInfo.showDialog = true;
		RequestManager.newInstance().requestData(this, requestInfo, resmax);
	}

	private void HttpgetTiXian(String ppcount, String zhifubao, String shebeiId) {// 提现

		RequestInfo requestInfo = new RequestInfo();
		requestInfo.method = "POST";
		requestInfo.url = "http://server.example:8080/scrun/tixian?";
		// The amount is sent as jine exactly as typed. The account and device id are joined into
		// the same form-style body.
		requestInfo.json = "paopaoId=" + AppData.paopaoId() + "&jine="
				+ ppcount.toString() + "&zhifubao=" + zhifubao.toString()
				+ "&shebeiId=" + shebeiId.toString();
		requestInfo.useCache = false;
		requestInfo.showDialog = true;
		RequestManager.newInstance()
				.requestData(this, requestInfo, requesttixian);
	}

}
