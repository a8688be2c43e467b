/*
 * Lets the user pick a province, then a city, then tick schools from that city, and returns the
 * ticked schools to the calling activity. Each step is a POST through RequestManager whose reply
 * handler opens the next choice. resProvince shows a province dialog, and a tap on the area row
 * then calls processCity. Choosing a city in resCity calls processSchool, whose handler fills the
 * list. Chosen ids and names live in provinceAndarea, loaded schools in likeSchool, and tick state
 * in the adapter's static isSelected array, which is read by position when the select button is
 * pressed.
 */
package com.pelbevia.campusrun.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelbevia.campusrun.adapter.AddLikeScAdapter;
import com.pelbevia.campusrun.bean.CityInfo;
import com.pelbevia.campusrun.bean.ProvinceInfo;
import com.pelbevia.campusrun.bean.SchoolInfo;
import com.pelbevia.campusrun.request.IResponse;
import com.pelbevia.campusrun.request.RequestInfo;
import com.pelbevia.campusrun.request.RequestManager;
import com.pelbevia.campusrun.request.ResponseInfo;
import com.pelbevia.campusrun.util.MyApplication;
import com.pelbevia.campusrun.view.InnerListView;

import java.util.ArrayList;
import java.util.HashMap;

public class AddLikeScActivity extends Activity implements View.OnClickListener{
	private RelativeLayout rl_Province,rl_Area;
	private TextView tv_Province,tv_Area;
	private Intent intent;
	/**
	 * Holds the current choice under the keys provinceId, provinceName, cityId and cityName; the
	 * ids are sent as request parameters for the next level.
	 */
	private HashMap<String, String> provinceAndarea = new HashMap<String, String>();
	private ImageView iv_Back;
	private ScrollView scrollView;
	private InnerListView lv_School;
	/**
	 * Schools from the latest city reply; stays null until one arrives, and positions here line up
	 * with AddLikeScAdapter.isSelected.
	 */
	private ArrayList<SchoolInfo> likeSchool;
	private Button btn_Select;
	private AddLikeScAdapter adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_addlicksc);
		MyApplication.getInstance().addActivity(this);
		findViewById();
	}

	private void findViewById() {
		rl_Province = (RelativeLayout) findViewById(R.id.activity_addlikesc_province);
		tv_Province = (TextView) findViewById(R.id.activity_addlikesc_province_tv);
		rl_Area = (RelativeLayout) findViewById(R.id.activity_addlikesc_area);
		tv_Area = (TextView) findViewById(R.id.activity_addlikesc_area_tv);
		lv_School = (InnerListView) findViewById(R.id.activity_addlikesc_lv);
		btn_Select = (Button) findViewById(R.id.activity_addlikesc_select_btn);
		iv_Back = (ImageView) findViewById(R.id.activity_addlikesc_back);
		scrollView = (ScrollView) findViewById(R.id.addlikeschool_scrollView1);
		
		rl_Province.setOnClickListener(this);
		rl_Area.setOnClickListener(this);
		btn_Select.setOnClickListener(this);
		iv_Back.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_addlikesc_back:
			this.finish();
			break;
		case R.id.activity_addlikesc_province:
			processProvince();
			// A new province makes the shown city stale, so its label is emptied at once, even
			// before the province reply arrives.
			tv_Area.setText("");
			break;
		case R.id.activity_addlikesc_area:
			// The city request needs shenId from a chosen province, so without one the user is
			// told to pick a province first and no request is sent.
			if(provinceAndarea.get("provinceId")==null){
				Toast.makeText(AddLikeScActivity.this, "请选择省/市", Toast.LENGTH_SHORT).show();
				break;
			}
			processCity();
			break;
		case R.id.activity_addlikesc_select_btn:
			//保存选中的学校数组列表
            if(likeSchool!=null&&likeSchool.size()>0){
                // Collects the school at every index whose flag is true, so with flags [false,
                // true, true] the second and third schools are returned.
                ArrayList<SchoolInfo> scList = new ArrayList<SchoolInfo>();
                if(AddLikeScAdapter.isSelected!=null){
                    for (int i = 0; i < AddLikeScAdapter.isSelected.length; i++) {
                        if(AddLikeScAdapter.isSelected[i]){
                            scList.add(likeSchool.get(i));
                        }
                    }
                }
                Intent intents = new Intent();
				Bundle bundles = new Bundle();
				bundles.putParcelableArrayList("likeSchools",scList);
				// The list sits in a Bundle under likeSchools, and that Bundle goes into the
				// Intent under likeBundles, with result code 1051 that the caller must match; when
				// no schools were loaded no result is set.
				setResult(1051,intents.putExtra("likeBundles", bundles));
            }
			// Finishes in every case, so pressing select before any schools load simply closes the
			// screen.
			this.finish();
			break;
		default:
			
			break;
		}
	}
	
	/**
	 * 处理地区信息 
	 */
	private void processProvince() {
		RequestInfo requestInfo = new RequestInfo();
		requestInfo.method = "POST";
		requestInfo.url = "http://server.example:8080/scrun/user/searchSheng?";
		requestInfo.json = "";
		requestInfo.useCache = true;
		requestInfo.showDialog = true;
		RequestManager.newInstance().requestData(this, requestInfo, resProvince);
	}
	
	
	/**
	 * 接收返回的省市信息
	 */
	private IResponse resProvince = new IResponse() {

		@Override
		public void handleMessage(ResponseInfo responseInfo) {
			final ArrayList<ProvinceInfo> provinceInfos = responseInfo.getProvinceInfo();
			// An empty province reply shows nothing; otherwise the school list is hidden while a
			// new province is chosen.
			if (provinceInfos.size() > 0) {
				lv_School.setVisibility(View.GONE);
				final String[] provinceStr = new String[provinceInfos.size()];
				for (int i = 0; i < provinceInfos.size(); i++) {
					provinceStr[i] = provinceInfos.get(i).shenZhixiashiNm;
				}
				AlertDialog.Builder builder = new AlertDialog.Builder(AddLikeScActivity.this);
				// The first entry appears checked, but nothing is stored until the user taps an
				// item, and a tap stores it and closes the dialog at once.
				builder.setTitle("请选择省/市！").setSingleChoiceItems(provinceStr, 0,
						 new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								provinceAndarea.put("provinceId", provinceInfos.get(which).shenZhixiashiId);
								provinceAndarea.put("provinceName", provinceInfos.get(which).shenZhixiashiNm);
								tv_Province.setText(provinceInfos.get(which).shenZhixiashiNm);
								dialog.dismiss();
							}

				});
				 
				builder.show();
			}
		}

		@Override
		public void handleException() {
		}
	};

	
	/**
	 * 处理城市信息
	 */
	private void processCity() {
		RequestInfo info = new RequestInfo();
		info.method="POST";
		info.url = "http://server.example:8080/scrun/user/searchshi?";
		// Sends the stored province id as shenId; only reached once provinceId is set, because of
		// the check in onClick.
		info.json = "shenId="+ provinceAndarea.get("provinceId");
		info.useCache = true;
		info.showDialog = true;
		RequestManager.newInstance().requestData(this, info, resCity);
	}
	
	
	
	/**
	 * 接收返回的市区信息 
	 */
	private IResponse resCity = new IResponse() {

		@Override
		public void handleMessage(ResponseInfo responseInfo) {
			final ArrayList<CityInfo> cityInfos = responseInfo.getCityInfo();
			if (cityInfos.size() > 0) {
				final String[] cityStr = new String[cityInfos.size()];
				for (int i = 0; i < cityInfos.size(); i++) {
					cityStr[i] = cityInfos.get(i).shiquNm;
				}
				AlertDialog.Builder builder = new AlertDialog.Builder(AddLikeScActivity.this);
				builder.setTitle("请选择市/区！");
				builder.setSingleChoiceItems(cityStr, 0,new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						provinceAndarea.put("cityId", cityInfos.get(which).shiquId);
						provinceAndarea.put("cityName", cityInfos.get(which).shiquNm);
						tv_Area.setText(cityInfos.get(which).shiquNm);
						//获取数据
						processSchool();
						dialog.dismiss();
					}
				});
				builder.show();
			}
		}

		@Override
		public void handleException() {

		}
	};

	
	/**
	 * 处理学校数据
	 */
	private void processSchool() {
		RequestInfo requestInfo = new RequestInfo();
		requestInfo.method = "POST";
		requestInfo.url = "http://server.example:8080/scrun/user/searchschool?";
        // Asks for page 0 with a page size of 1000, so all schools of the city are expected in one
        // reply and no further pages are requested.
        requestInfo.json = "shiId="+provinceAndarea.get("cityId")+"&pageIndex=0&pageSize=1000";
		requestInfo.useCache = true;
		requestInfo.showDialog = true;
		RequestManager.newInstance().requestData(this, requestInfo, resSchool);
	}
	
	
	private IResponse resSchool = new IResponse() {
		@Override
		public void handleMessage(ResponseInfo responseInfo) {
            ArrayList<SchoolInfo> schoolInfos = (ArrayList<SchoolInfo>) responseInfo.getSchoolInfo();
			// A null or empty reply leaves the previous list and selection untouched.
			if(schoolInfos!=null && schoolInfos.size() > 0){
				lv_School.setVisibility(View.VISIBLE);
				// likeSchool and the adapter are replaced together so that the positions read by
				// the select button match the rows shown.
				likeSchool = schoolInfos;
				adapter = new AddLikeScAdapter(AddLikeScActivity.this,likeSchool);
                lv_School.setParentScrollView(scrollView);
                lv_School.setMaxHeight(-1);
				lv_School.setAdapter(adapter);
				lv_School.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						((AddLikeScAdapter.AddScHoulder) view.getTag()).box.toggle();
						// Tapping a row flips the row's checkbox through the view holder in its
						// tag, then copies the new state into isSelected at the same position so
						// the select button sees it.
						AddLikeScAdapter.isSelected[position] =  ((AddLikeScAdapter.AddScHoulder) view.getTag()).box.isChecked();
						adapter.notifyDataSetChanged();
					}
				});
			}
		}

		@Override
		public void handleException() {
		}
	};
}
