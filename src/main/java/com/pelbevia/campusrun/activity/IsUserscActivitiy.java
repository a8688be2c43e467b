/*
 * Loads the schools for the current paopaoId from the server, shows them as a checkable list, and
 * returns the checked ones to the activity that started this one. onCreate binds the views, sends
 * the request and then wires the two buttons; the response callback fills schoolList and the
 * adapter, or shows the empty-text view. Checked state lives in the static
 * IsUserscAdapter.isSelected array, indexed by list position. Item clicks update that array, and
 * onClick reads it to build the result.
 */
package com.pelbevia.campusrun.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelbevia.campusrun.adapter.IsUserscAdapter;
import com.pelbevia.campusrun.bean.SchoolInfo;
import com.pelbevia.campusrun.common.AppData;
import com.pelbevia.campusrun.request.IResponse;
import com.pelbevia.campusrun.request.RequestInfo;
import com.pelbevia.campusrun.request.RequestManager;
import com.pelbevia.campusrun.request.ResponseInfo;
import com.pelbevia.campusrun.util.MyApplication;

import java.util.ArrayList;

/**
 * 选择学校
 */
public class IsUserscActivitiy extends BaseActivity implements View.OnClickListener {
	private ListView lv_School;
	private Button btn_Select;
	private ImageView iv_Back;
	private IsUserscAdapter adapter;
	private ArrayList<SchoolInfo> schoolList;
	private Intent intent;
	private String paopaoId;
	private TextView tstv;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.getInstance().addActivity(this);

		intent = this.getIntent();
		paopaoId = AppData.paopaoId();
		// Starts empty so that onClick's size check skips the selection scan if a click comes
		// before any schools have loaded.
		schoolList = new ArrayList<SchoolInfo>();

		loadViewLayout();
		findViewById();

		processSchool();

		setListener();
	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_isusersc);
	}

	@Override
	protected void findViewById() {
		tstv = (TextView)findViewById(R.id.isuser_school_tv);
		lv_School = (ListView) findViewById(R.id.isusersc_school_lv);
		btn_Select = (Button) findViewById(R.id.isusersc_school_btn);
		iv_Back = (ImageView) findViewById(R.id.isusersc_school_iv);
	}

	private void setListener() {
		btn_Select.setOnClickListener(this);
		iv_Back.setOnClickListener(this);
	}

	/**
	 * 获取学校
	 */

	private void processSchool(){
		
		RequestInfo request = new RequestInfo();
		request.method = "POST";
		request.url = "http://api.example:8080/scrun/school?";
		// The only parameter is paopaoId, written as a key=value pair into the request's json
		// field.
		request.json = "paopaoId=" + paopaoId;
		request.useCache = false;
		request.showDialog = true;
		
		RequestManager.newInstance().requestData(this, request, resSchool);
	}

	private IResponse resSchool = new IResponse() {
		
		@Override
		public void handleMessage(ResponseInfo message) {
			ArrayList<SchoolInfo> schoolInfos = (ArrayList<SchoolInfo>) message.getSchoolInfo();
			// An empty result hides the list and shows tstv in its place.
			if (schoolInfos.size() > 0) {
				lv_School.setVisibility(View.VISIBLE);
				tstv.setVisibility(View.GONE);
				// Keeps the same list the adapter shows, so position i in isSelected and
				// schoolList.get(i) refer to the same school.
				schoolList = schoolInfos;
				adapter = new IsUserscAdapter(IsUserscActivitiy.this, schoolInfos);
				lv_School.setAdapter(adapter);
				lv_School.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// The row's tag holds the adapter's ViewHolders. The checkbox is toggled,
						// its new state is copied into isSelected[position], and the rows are then
						// redrawn from that array.
						IsUserscAdapter.ViewHolders holder = (IsUserscAdapter.ViewHolders) view.getTag();
						holder.cb_School.toggle();
						IsUserscAdapter.isSelected[position] = holder.cb_School.isChecked();
						adapter.notifyDataSetChanged();
					}
				});
			} else {
				lv_School.setVisibility(View.GONE);
				tstv.setVisibility(View.VISIBLE);
			}
		}
		
		@Override
		public void handleException() {
			
		}
	};

	@Override
	public void onClick(View v) {
		// The selection is rebuilt on every click, the back click included, before the switch on
		// the view id.
		ArrayList<SchoolInfo> scList = new ArrayList<SchoolInfo>();
		// The scan runs over isSelected.length and indexes schoolList with the same i, so the
		// array must be no longer than the list.
		if(null!=IsUserscAdapter.isSelected&&schoolList.size()>0){
			for (int i = 0; i < IsUserscAdapter.isSelected.length; i++) {
				if (IsUserscAdapter.isSelected[i]) {
					scList.add(schoolList.get(i));
				}
			}
		}

		switch (v.getId()) {
		case R.id.isusersc_school_iv:
			finish();
			break;
		case R.id.isusersc_school_btn:
			for (int i = 0; i < scList.size(); i++) {
				Log.i("选中的学校>->"+i+"--->>", scList.get(i).toString());
			}
			Bundle bundle = new Bundle();
			bundle.putParcelableArrayList("School", scList);
			// Result code 1001. The caller's own intent carries a bundle under "BundleSchool" that
			// holds the list under "School". If positions 0 and 2 are checked, the list holds
			// those two schools in list order.
			setResult(1001, getIntent().putExtra("BundleSchool", bundle));
			finish();
			break;
		}
	}

}
