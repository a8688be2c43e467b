/*
 * Shows a settings-style screen with rows that open the user agreement and an about page, a back
 * button, and a manual version check. The version check sends a request and reads the nested
 * "info" object from the response. It then compares the server version number with the installed
 * version name: if they are equal, a toast appears. Otherwise the flag picks the optional or the
 * mandatory update dialog. The download address is stored in the static UpdateManager.downloadUrl
 * before any dialog is shown, so the dialogs can use it.
 */
package com.pelbevia.campusrun.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.pelbevia.campusrun.R;
import com.pelbevia.campusrun.request.IResponse;
import com.pelbevia.campusrun.request.RequestInfo;
import com.pelbevia.campusrun.request.RequestManager;
import com.pelbevia.campusrun.request.ResponseInfo;
import com.pelbevia.campusrun.util.MyApplication;
import com.pelbevia.campusrun.util.UpdateManager;

import org.json.JSONObject;

public class OffcloseActivity extends BaseActivity {
	private RelativeLayout user_layout_xiey;//用户协议
	private RelativeLayout guanyu_relat_layout;//关于校跑
	private RelativeLayout Relat_Version;//版本更新
	private ImageView back_view;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The layout must be set before findViewById, since every view is looked up from it.
		loadViewLayout();
		MyApplication.getInstance().addActivity(this);
		findViewById();
		initView();
	}
	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.offclose_layout);
	}

	@Override
	protected void findViewById() {
		user_layout_xiey=(RelativeLayout)findViewById(R.id.user_layout_xiey);
		guanyu_relat_layout=(RelativeLayout)findViewById(R.id.guanyu_relat_layout);
		back_view=(ImageView)findViewById(R.id.iv_back);
		Relat_Version=(RelativeLayout)findViewById(R.id.Relat_Version);
		
	}
	
	private void initView(){
		user_layout_xiey.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent=new Intent(OffcloseActivity.this,UserProtocolActivity.class);
				startActivity(intent);
			}
		});
		
		guanyu_relat_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(OffcloseActivity.this,CutRunActivity.class);
				startActivity(intent);
				
			}
		});
		back_view.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		//版本更新
		Relat_Version.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				httpRequest();
			}
		});
	}
	
	//版本更新请求
	private void httpRequest(){
		RequestInfo requestVersion = new RequestInfo();
		requestVersion.url="http://api.service.example:8080/scrun/info/version?appQufen=2";
		requestVersion.showDialog = true;
		RequestManager.newInstance().requestData(this, requestVersion, resVersion);
	}
	
	private IResponse resVersion = new IResponse() {

		@Override
		public void handleMessage(ResponseInfo responseInfo) {
			String responseInfos = responseInfo.getVersionBean();
			try {
				JSONObject obj = new JSONObject(responseInfos);
				// The "info" field holds a JSON string inside the outer object, so it is parsed a
				// second time.
				JSONObject info = new JSONObject(obj.getString("info".toString()));
				String requestcode = info.getString("banbenNo");		//请求之后得到的最新版本号
				int requestupdatacode = info.getInt("bixugenxingFlg");	//是否必须更新，0为不必须，1为必须
				String requestpath = info.getString("xiazaiDizhi");		//下载更新App的地址
				// The new instance is not kept; only static members of UpdateManager are used
				// after this.
				new UpdateManager(OffcloseActivity.this);
				UpdateManager.downloadUrl =   requestpath;
			 
				String code = UpdateManager.getVersionName(OffcloseActivity.this.getApplicationContext());//得到当前App的版本号
				// This is a plain string comparison, so "1.2" and "1.2.0" count as different and
				// lead to an update prompt.
				if (code.equals(requestcode.toString())) {	
					Toast.makeText(OffcloseActivity.this, "当前版本已是最新版本", Toast.LENGTH_SHORT).show();
				
				
				}else if (requestupdatacode==0) {  // 如果服务器返回bixugenxingFlag不必须更新，则提示是否更新
					UpdateManager.showNoticeDialog(OffcloseActivity.this);
				}
				else if ((requestupdatacode==1)){		//如果服务器返回bixugenxingFlag表示必须更新，则弹对话框提示更新

					// A differing version with a flag other than 0 or 1 shows nothing at all.
					UpdateManager.showNoticeDialogOne(OffcloseActivity.this);
				}
				
				
			} catch (Exception e) {
				// Any parse failure, such as a missing key or non-JSON text, is only printed, and
				// the user sees no message.
				e.printStackTrace();
			}

		
		}

		@Override
		public void handleException() {
			
		}
	};

}
