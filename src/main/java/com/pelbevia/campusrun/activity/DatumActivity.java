/*
 * Shows a user profile screen in one of two modes, chosen by comparing the current user's id with
 * the id passed in the launching intent. A matching id loads the user's own full record, and any
 * other id loads another user's public record. Each mode sends its own POST request, and the
 * matching callback fills the text views and the head-picture gallery. The loaded record is kept
 * in datumMe or otherDatum, and the click handlers read those fields, so editing and the
 * associated-campus screen depend on a response having arrived. onRestart repeats the mode choice
 * and the request, so the data is fetched again after returning from any launched screen, such as
 * the edit screen.
 */
package com.pelbevia.campusrun.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelbevia.campusrun.adapter.DatumGalleryAdapter;
import com.pelbevia.campusrun.bean.UserDatum;
import com.pelbevia.campusrun.bean.UserOtherDatum;
import com.pelbevia.campusrun.common.AppData;
import com.pelbevia.campusrun.request.IResponse;
import com.pelbevia.campusrun.request.RequestInfo;
import com.pelbevia.campusrun.request.RequestManager;
import com.pelbevia.campusrun.request.ResponseInfo;
import com.pelbevia.campusrun.util.MyApplication;

import java.util.ArrayList;

public class DatumActivity extends Activity implements View.OnClickListener{
	private SharedPreferences preferences;
	private ImageView iv_Back;
	private TextView tv_Title;
	private ImageView iv_Edit;
	private Gallery g_Photo;
	private TextView tv_Name;
	private TextView tv_PaopaoId;
	private LinearLayout ll_Leave;
	private ImageView iv_Leave;
	private TextView tv_Ypraise;
	private TextView tv_Npraise;
	private TextView tv_School;
	private TextView tv_Team;
	private Button btn_School;
	private TextView tv_Phone;
	private TextView tv_Emile;
	private TextView tv_QQ;
	private TextView tv_Other;
	private Intent intent;
	/**
	 * Id of the current user, read once when the activity is constructed and compared with
	 * fpaopaoId everywhere a mode decision is made.
	 */
	private String paopaoId = AppData.paopaoId();
	/**
	 * Id of the profile being viewed, taken from the "paopaoId" extra in onCreate.
	 */
	private String fpaopaoId;
	private DatumGalleryAdapter adapter;
	private TextView tv_Information;
	/**
	 * Labels indexed by the server's visibility code minus one, so code 1 selects the first entry
	 * and code 4 the last; codes are expected to lie in 1 through 4.
	 */
	private String[] Informations = {
		"仅接单人发单人之间可见", 
		"所属校区可见", 
		"所属校区及相关校区可见", 
		"所有系统登录用户可见"
	};
	private UserDatum datumMe;
	private UserOtherDatum otherDatum;
	/**
	 * Static and overwritten on every onCreate; alignGalleryToLeft reads screenWidth to size the
	 * gallery offset.
	 */
	public static int screenWidth;
    public static int screenHeight;
    private RelativeLayout relayout_gallery;
    private RelativeLayout user_info_layout;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The screen size is measured before any data arrives, so the gallery alignment in the
		// callbacks already has a width to work from.
		DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        
        screenWidth = metric.widthPixels;
        screenHeight = metric.heightPixels;
        
		// The layout must be set before the views are looked up, and the views must exist before
		// listeners are attached and visibility is changed below.
		loadViewLayout();
		findViewById();
		MyApplication.getInstance().addActivity(this);
		
		setListener();
        intent = getIntent();
        fpaopaoId = intent.getStringExtra("paopaoId");
       Log.i("paopaoId>>>--->>>>", paopaoId);
       Log.i("fpaopaoId ---->>>>> " , fpaopaoId);
        // Own profile hides the leave-message area and shows the edit icon and the contact block;
        // another user's profile does the opposite, and each mode starts its own request.
        if (paopaoId.equals(fpaopaoId)) {
        	ll_Leave.setVisibility(View.GONE);
			iv_Edit.setVisibility(View.VISIBLE);
			user_info_layout.setVisibility(View.VISIBLE);
			processMe();
		} else {
			iv_Edit.setVisibility(View.GONE);
			ll_Leave.setVisibility(View.VISIBLE);
			user_info_layout.setVisibility(View.GONE);
			processOthers();
		}
	}
	
	private void loadViewLayout() {
		setContentView(R.layout.activity_datum);
		
	}
	
	private void findViewById() {
		iv_Back = (ImageView) findViewById(R.id.activity_datum_back);
		tv_Title = (TextView) findViewById(R.id.activity_datum_title_tv);
		iv_Edit = (ImageView) findViewById(R.id.activity_datum_edit);
		g_Photo = (Gallery) findViewById(R.id.activity_datum_gallery);
		tv_Name = (TextView) findViewById(R.id.activity_datum_username_tv);
		tv_PaopaoId = (TextView) findViewById(R.id.activity_datum_nuernum_tv);
		ll_Leave = (LinearLayout) findViewById(R.id.activity_datum_leave_layout);
		iv_Leave = (ImageView) findViewById(R.id.activity_datum_leave_iv);
		tv_Ypraise = (TextView) findViewById(R.id.activity_datum_yes_praise);
		tv_Npraise = (TextView) findViewById(R.id.activity_datum_no_praise);
		tv_School = (TextView) findViewById(R.id.activity_datum_school_tv);
		tv_Team = (TextView) findViewById(R.id.activity_datum_team_tv);
		btn_School = (Button) findViewById(R.id.activity_datum_ami_btn);
		tv_Phone = (TextView) findViewById(R.id.activity_datum_phone_tv);
		tv_Emile = (TextView) findViewById(R.id.activity_datum_emile_tv);
		tv_QQ = (TextView) findViewById(R.id.activity_datum_qq_tv);
		tv_Other = (TextView) findViewById(R.id.activity_datum_other_tv);
		tv_Information = (TextView) findViewById(R.id.activity_datum_information);
		relayout_gallery=(RelativeLayout) findViewById(R.id.relayout_gallery);
		user_info_layout=(RelativeLayout) findViewById(R.id.user_info_layout);
	}
	
	/**
	 * Callback for the own-profile request; storing datumMe here is what lets the edit and campus
	 * buttons act later.
	 */
	private IResponse resMe = new IResponse() {

		@Override
		public void handleMessage(ResponseInfo responseInfo) {
			UserDatum userDatum = responseInfo.getUserDatum();
			if (userDatum != null) {
				datumMe = userDatum;
				tv_Name.setText(userDatum.yonghu.xingming);
				tv_PaopaoId.setText(userDatum.yonghu.paopaoId);
				tv_Ypraise.setText(userDatum.yonghu.haoping);
				tv_Npraise.setText(userDatum.yonghu.chaping);
				tv_School.setText(userDatum.suoshuxiaoqu.xiaoquName);
				tv_Team.setText(userDatum.tuandui.tuanduiName);
				tv_Phone.setText(userDatum.yonghu.shouji);
				tv_Emile.setText(userDatum.yonghu.youxiang);
				tv_QQ.setText(userDatum.yonghu.qq);
				tv_Other.setText(userDatum.yonghu.qita);
				// The visibility code arrives as a string, so "2" is parsed to 2 and selects index
				// 1.
				tv_Information.setText(Informations[Integer.parseInt(userDatum.yonghu.gerenXinxiGongkaiFanweiQufen)-1]);
				
				// Both lists are final because the click listener created below reads bigHead
				// after this method returns.
				final ArrayList<String> smallHead = new ArrayList<String>();
				final ArrayList<String> bigHead = new ArrayList<String>();
				
				// head pictures alternate: even entries are thumbnails, odd entries full-size images
				for(int i = 0;i < userDatum.headPic.length; i ++){
					// Example: headPic {a, b, c, d} gives thumbnails {a, c} and full images {b,
					// d}, so tapping gallery position 1 opens d.
					if(i % 2 == 0){
						smallHead.add(userDatum.headPic[i]);
					}else{
						bigHead.add(userDatum.headPic[i]);
					}
				}
				 // An empty picture list hides the gallery area; only the own-profile path makes
				 // this check.
				 if(userDatum.headPic.length>0){
					 smallHead.size();
					 relayout_gallery.setVisibility(View.VISIBLE);
				
					adapter = new DatumGalleryAdapter(DatumActivity.this, g_Photo, smallHead);
					g_Photo.setAdapter(adapter);
					alignGalleryToLeft(g_Photo);
					
					// Selecting position 0 starts the gallery at the first thumbnail.
					g_Photo.setSelection(0);
					
					g_Photo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	
						@Override
						public void onItemClick(AdapterView<?> parent, View view,
								int position, long id) {
							intent = new Intent(DatumActivity.this, ImageActivity.class);
							// The full-size path is appended to the picture host prefix, and then
							// every backslash becomes a forward slash, so a path "img\1.jpg"
							// becomes "img/1.jpg"; the regex "\\\\" matches a single backslash.
							String url = "http://pics.service.example:81/"+bigHead.get(position);
							url = url.replaceAll("\\\\", "/");
							intent.putExtra("url", url);
							Log.i("IMAGE", url);
							startActivity(intent);
						}
					});
				 }else{
					 relayout_gallery.setVisibility(View.GONE);
				 }
			}
		}

		// Failures are ignored, so the views keep whatever they showed before.
		@Override
		public void handleException() {
		}
	};
	
	/**
	 * Callback for another user's profile; it stores otherDatum for the campus button and always
	 * installs the gallery, even when the picture list is empty.
	 */
	private IResponse resOther = new IResponse() {

		@Override
		public void handleMessage(ResponseInfo responseInfo) {
			otherDatum = responseInfo.getUserOtherDatum();
			if (otherDatum != null) {
				tv_Name.setText(otherDatum.xingming);
				tv_PaopaoId.setText(otherDatum.paopaoId);
				tv_Ypraise.setText(otherDatum.haoping);
				tv_Npraise.setText(otherDatum.chaping);
				// An empty or null campus name is shown as blank text.
				if(!TextUtils.isEmpty(otherDatum.suoshuxiaoqu.xiaoquName))
				tv_School.setText(otherDatum.suoshuxiaoqu.xiaoquName);
				else
				tv_School.setText("");
				tv_Team.setText(otherDatum.tuandui.tuanduiName+"");
				
				// The thumbnails and full images are split by index parity, the same way as in the
				// own-profile callback.
				String[] listStrings = otherDatum.headPic;
				
				ArrayList<String> smallHead = new ArrayList<String>();
				final ArrayList<String> bigHead = new ArrayList<String>();
				
				// head pictures alternate: even entries are thumbnails, odd entries full-size images
				for(int i = 0;i < otherDatum.headPic.length; i ++){
					if(i % 2 == 0){
						smallHead.add(otherDatum.headPic[i]);
					}else{
						bigHead.add(otherDatum.headPic[i]);
					}
				}
							
				adapter = new DatumGalleryAdapter(DatumActivity.this, g_Photo, smallHead);
				g_Photo.setAdapter(adapter);
				alignGalleryToLeft(g_Photo);
				
				g_Photo.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				 @Override
				 public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					intent = new Intent(DatumActivity.this, ImageActivity.class);
					Log.i("URLTEST", bigHead.get(position));
					intent.putExtra("url", ("http://pics.service.example:81/"+bigHead.get(position)).replaceAll("\\\\", "/"));
					startActivity(intent);
					}
				});
				tv_Phone.setText(otherDatum.shouji);
				tv_Emile.setText(otherDatum.youxiang);
				tv_QQ.setText(otherDatum.QQ);
				tv_Other.setText(otherDatum.qita);
			}
		}

		@Override
		public void handleException() {
		}
	};
	
	/**
	 * Sends only the current user's id; caching is off, so every call, including the one from
	 * onRestart, fetches fresh data while a dialog is shown.
	 */
	private void processMe() {
		RequestInfo requestInfo = new RequestInfo();
		requestInfo.method = "POST";
		requestInfo.url = "http://api.service.example:8080/scrun/user/myget?";
		requestInfo.json = "paopaoId="+paopaoId;
		requestInfo.useCache = false;
		requestInfo.showDialog = true;
		
		RequestManager.newInstance().requestData(this, requestInfo, resMe);
	}
	
	private void processOthers() {
		RequestInfo requestInfo = new RequestInfo();
		requestInfo.method = "POST";
		requestInfo.url = "http://api.service.example:8080/scrun/user/get?";
		// Sends both the viewer's id and the viewed user's id, so the server knows who is asking
		// for whose record.
		requestInfo.json = "paopaoId="+paopaoId+"&fpaopaoId="+fpaopaoId;
		requestInfo.useCache = false;
		requestInfo.showDialog = true;
		
		RequestManager.newInstance().requestData(this, requestInfo, resOther);
	}
	
	/**
	 * All four click targets go to onClick, which tells them apart by view id.
	 */
	private void setListener() {
		iv_Back.setOnClickListener(this);
		iv_Edit.setOnClickListener(this);
		iv_Leave.setOnClickListener(this);
		btn_School.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_datum_back:
			finish();
			break;
		case R.id.activity_datum_edit:
			// Acts only while the edit icon is visible in own-profile mode, and passes datumMe as
			// it stands inside a bundle under "MeEdit".
			if (iv_Edit.isShown() && paopaoId.equals(fpaopaoId)) {
				intent = new Intent(this,EditUserActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("DatumMe", datumMe);
				intent.putExtra("MeEdit", bundle);
				startActivity(intent);
			}
			break;
		case R.id.activity_datum_leave_iv:
			// The current user's id is sent under the "fpaopaoId" key and the viewed user's id
			// under "jppaopaoId", which is the reverse of this class's field names.
			if (ll_Leave.isShown() && !(fpaopaoId.equals(paopaoId))){
				intent = new Intent(this,LeaveMessageActivity.class);
				intent.putExtra("fpaopaoId", paopaoId);
				intent.putExtra("jppaopaoId",fpaopaoId);
				startActivity(intent);
			}
			break;
		case R.id.activity_datum_ami_btn:
			// Does nothing until the record for the current mode has been loaded, because the
			// associated-campus list comes from that record.
			if (paopaoId.equals(fpaopaoId) ? datumMe == null : otherDatum == null) {
				break;
			}
			intent = new Intent(this,AssociatedCampusActivity.class);
			 Bundle bundles = new Bundle();
			 if(paopaoId.equals(fpaopaoId)){
				 // listGuanlian is cast to a parcelable list so it can travel in the bundle under
				 // "LikeSchool".
				 bundles.putParcelableArrayList("LikeSchool", (ArrayList<? extends Parcelable>) datumMe.listGuanlian);
				 intent.putExtra("BundleSchool", bundles);
			 }else{
				bundles.putParcelableArrayList("LikeSchool", (ArrayList<? extends Parcelable>) otherDatum.listGuanlian);
				 intent.putExtra("BundleSchool", bundles);
			 }
				startActivity(intent);		
			break;
		}
	}
	 
	 /**
	  * Gallery 居左
	  */
    private void alignGalleryToLeft(Gallery gallery ){
    	  // Each item is taken as a quarter of the screen width. For a 1080-pixel screen,
    	  // itemWidth is 270 and left is 1080 - 270 - 2 = 808, so the gallery gets a left margin
    	  // of -808.
    	  int width=screenWidth;
    	  int itemWidth=screenWidth/4;
    	  int left ;
    	  int space=1;
    	  if(width<=itemWidth){
    	   left=width/2-itemWidth/2-space;
    	  }else{
    	   left=width-itemWidth-2;
    	  }
    	  // Only the left margin changes; the top, right and bottom margins are kept from the
    	  // current layout params.
    	  ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) gallery.getLayoutParams();
    	   lp.setMargins(
    	     -left,
    	     lp.topMargin,
    	     lp.rightMargin, 
    	     lp.bottomMargin);
    	  }

	/**
	 * Returning to this screen repeats the same mode setup and reload as onCreate.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		
		 if (paopaoId.equals(fpaopaoId)) {
			ll_Leave.setVisibility(View.GONE);
			iv_Edit.setVisibility(View.VISIBLE);
			user_info_layout.setVisibility(View.VISIBLE);
			processMe();
		} else {
			iv_Edit.setVisibility(View.GONE);
			ll_Leave.setVisibility(View.VISIBLE);
			user_info_layout.setVisibility(View.GONE);
			processOthers();
		}
	}
    
}
