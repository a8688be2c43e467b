/*
 * Lets the user pick a school in three linked steps: a province dialog, then a city dialog for
 * that province, then a list of that city's schools. The school the user picks goes back to the
 * caller with result code 1002. Each dialog writes its chosen id and name into the shared
 * provinceAndarea map, and the next request reads its parameter from that map. So a city needs a
 * province first, and picking a city loads its schools at once. When started with tag
 * "EditUserActivity", the intent also carries already-linked campuses, and a school whose xiaoquId
 * matches one of them is refused.
 */
package com.pelbevia.campusrun.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelbevia.campusrun.R;
import com.pelbevia.campusrun.adapter.NoUserscAdapter;
import com.pelbevia.campusrun.bean.CityInfo;
import com.pelbevia.campusrun.bean.ProvinceInfo;
import com.pelbevia.campusrun.bean.SchoolInfo;
import com.pelbevia.campusrun.request.IResponse;
import com.pelbevia.campusrun.request.RequestInfo;
import com.pelbevia.campusrun.request.RequestManager;
import com.pelbevia.campusrun.request.ResponseInfo;
import com.pelbevia.campusrun.util.CommonUtil;
import com.pelbevia.campusrun.util.MyApplication;

import java.util.ArrayList;
import java.util.HashMap;

public class NoUserscActivity extends Activity implements View.OnClickListener {
	/**
	 * Holds the keys provinceId, provinceName, cityId and cityName, written by the province and
	 * city dialogs and read by processCity, processSchool and the area click check.
	 */
	private HashMap<String, String> provinceAndarea = new HashMap<String, String>();;
	private RelativeLayout rl_Province;
	private TextView tv_Province;
	private RelativeLayout rl_Area;
	private TextView tv_Area;
	private ListView lv_School;
	private NoUserscAdapter adapter;
	private SchoolInfo schools;
	private Intent intent;
	private String tag;
	/**
	 * Filled only when tag is "EditUserActivity"; otherwise it stays null, which the item click
	 * handler checks before comparing ids.
	 */
	private ArrayList<SchoolInfo> myLikeCampus;
	private ImageView iv_Back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.getInstance().addActivity(this);
		intent = getIntent();
		tag = intent.getStringExtra("tag");
		loadViewLayout();
		findViewById();
		setListener();
		// The caller must always pass a "tag" extra, because equals is called on it directly.
		if (tag.equals("EditUserActivity")) {
			// The bundle must hold the list under "myLikeCampus"; the cast to
			// ArrayList<SchoolInfo> is unchecked.
			myLikeCampus = (ArrayList<SchoolInfo>) intent.getBundleExtra(
					"myLikeBundle").get("myLikeCampus");
		}

	}

	private void loadViewLayout() {
		setContentView(R.layout.activity_nousersc);
	}

	private void findViewById() {
		rl_Province = (RelativeLayout) this
				.findViewById(R.id.nousersc_school_province);
		tv_Province = (TextView) this
				.findViewById(R.id.nousersc_school_province_tv);
		rl_Area = (RelativeLayout) this.findViewById(R.id.nousersc_school_area);
		tv_Area = (TextView) this.findViewById(R.id.nousersc_school_area_tv);
		lv_School = (ListView) this.findViewById(R.id.nousersc_school_lv);
		iv_Back = (ImageView) this.findViewById(R.id.nousersc_school_back);
	}

	private void setListener() {
		rl_Province.setOnClickListener(this);
		rl_Area.setOnClickListener(this);
		iv_Back.setOnClickListener(this);
	}

	private void processProvince() {
		RequestInfo requestInfo = new RequestInfo();
		requestInfo.method = "POST";
		requestInfo.url = "http://api.service.example:8080/scrun/user/searchSheng?";
		requestInfo.json = "";
		requestInfo.useCache = true;
		requestInfo.showDialog = true;
		RequestManager.newInstance().requestData(this, requestInfo, resProvince);
	}

	private void processCity() {
		RequestInfo requestInfo = new RequestInfo();
		requestInfo.method = "POST";
		requestInfo.url = "http://api.service.example:8080/scrun/user/searchshi?";
		// The body is form-encoded, and the province id is the one stored by the province dialog.
		requestInfo.json = "shenId=" + provinceAndarea.get("provinceId");
		requestInfo.useCache = true;
		requestInfo.showDialog = true;
		RequestManager.newInstance().requestData(this, requestInfo, resCity);
	}

	private void processSchool() {
		RequestInfo requestInfo = new RequestInfo();
		requestInfo.method = "POST";
		requestInfo.url = "http://api.service.example:8080/scrun/user/searchschool?";
		// Only the first page of up to 100 schools is requested; later pages are never fetched.
		requestInfo.json = "shiId="
				+ provinceAndarea.get("cityId")
				+ "&pageIndex=0&pageSize=100";
		requestInfo.useCache = true;
		requestInfo.showDialog = true;
		RequestManager.newInstance().requestData(this, requestInfo, resSchool);
	}

	private IResponse resProvince = new IResponse() {

		@Override
		public void handleMessage(ResponseInfo responseInfo) {
			final ArrayList<ProvinceInfo> provinceInfo = responseInfo
					.getProvinceInfo();
			// An empty province list shows nothing. The school list is hidden while a new province
			// is chosen, so stale schools don't stay visible.
			if (provinceInfo.size() > 0) {
				lv_School.setVisibility(View.GONE);
				String[] provinceStr = new String[provinceInfo.size()];
				for (int i = 0; i < provinceInfo.size(); i++) {
					provinceStr[i] = provinceInfo.get(i).shenZhixiashiNm;
				}
				AlertDialog.Builder builder = new AlertDialog.Builder(
						NoUserscActivity.this);
				builder.setTitle("请选择省/市！");
				// Row 0 only looks preselected; nothing is stored until a row is tapped, so
				// backing out of the dialog leaves the previous choice in the map.
				builder.setSingleChoiceItems(provinceStr, 0,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int whichButton) {
								// whichButton indexes provinceInfo directly, because provinceStr
								// was built in the same order.
								provinceAndarea.put("provinceId",
										provinceInfo.get(whichButton).shenZhixiashiId);
								provinceAndarea.put("provinceName",
										provinceInfo.get(whichButton).shenZhixiashiNm);
								tv_Province.setText(provinceInfo
										.get(whichButton).shenZhixiashiNm);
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
	private IResponse resCity = new IResponse() {

		@Override
		public void handleMessage(ResponseInfo responseInfo) {
			final ArrayList<CityInfo> cityInfos = responseInfo.getCityInfo();
			if (cityInfos.size() > 0) {
				String[] cityStr = new String[cityInfos.size()];
				for (int i = 0; i < cityInfos.size(); i++) {
					cityStr[i] = cityInfos.get(i).shiquNm;
				}
				AlertDialog.Builder builder = new AlertDialog.Builder(
						NoUserscActivity.this);
				builder.setTitle("请选择市/区！");
				builder.setSingleChoiceItems(cityStr, 0,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								provinceAndarea.put("cityId",
										cityInfos.get(which).shiquId);
								provinceAndarea.put("cityName",
										cityInfos.get(which).shiquNm);
								tv_Area.setText(cityInfos.get(which).shiquNm);
								// Picking a city starts the school request right away; no separate
								// school button exists.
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
	private IResponse resSchool = new IResponse() {

		@Override
		public void handleMessage(ResponseInfo responseInfo) {
			final ArrayList<SchoolInfo> schoolInfo = (ArrayList<SchoolInfo>) responseInfo
					.getSchoolInfo();
			// For example, three returned schools fill the list, while zero hides it and shows an
			// info dialog instead.
			if (schoolInfo.size() > 0) {
				lv_School.setVisibility(View.VISIBLE);
				adapter = new NoUserscAdapter(NoUserscActivity.this, schoolInfo);
				lv_School.setAdapter(adapter);
				// The listener captures this response's schoolInfo, so arg2 indexes the list that
				// is currently shown.
				lv_School.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						schools = schoolInfo.get(arg2);
						// The duplicate check runs only in EditUserActivity mode with a non-empty
						// linked list. On the first matching xiaoquId it warns and returns, so the
						// activity stays open for another pick.
						if (tag.equals("EditUserActivity")
								&& myLikeCampus != null
								&& myLikeCampus.size() > 0) {
							for (int i = 0; i < myLikeCampus.size(); i++) {
								if (myLikeCampus.get(i).xiaoquId
										.equals(schools.xiaoquId)) {
									new AlertDialog.Builder(NoUserscActivity.this)
											.setTitle("温馨提示：")
											.setMessage("所属校区不可与关联校区重复！")
											.setPositiveButton("确定", null)
											.show();
									return;
								}
							}
						}
						// The caller reads the result through request code 1002, the
						// "SchoolBundle" extra and the "School" key inside it.
						intent = new Intent();
						Bundle bundle = new Bundle();
						bundle.putSerializable("School", schools);
						Log.i("School>>>>", schools.xiaoquName);
						setResult(1002,
								intent.putExtra("SchoolBundle", bundle));
						finish();
					}
				});
			} else {
				lv_School.setVisibility(View.GONE);
				CommonUtil.showInfoDialog(NoUserscActivity.this, "该市没有添加校区").show();

			}
		}

		@Override
		public void handleException() {
		}

	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.nousersc_school_back:
			finish();
			break;
		case R.id.nousersc_school_province:
			processProvince();
			// Clears the area label because a new province makes the earlier city choice no longer
			// fit.
			tv_Area.setText("");
			break;
		case R.id.nousersc_school_area:
			// The city request needs a stored province id; without one, only a toast asks for a
			// province.
			if (provinceAndarea.get("provinceId") != null) {
				processCity();
			} else {
				Toast.makeText(NoUserscActivity.this, "请选择省/市",
						Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}
}
