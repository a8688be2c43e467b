/*
 * Shows and edits the list of linked campuses handed in through the "likeBundle" extra, and
 * returns the edited list to the caller. onCreate also asks the server for the most campuses that
 * may be linked, and resSchool stores that limit in schoolliomit. Rows are marked through the
 * adapter's static isSelected array. The add button opens AddLikeScActivity for a result, and
 * onActivityResult checks its picks against the limit and for duplicates before appending them.
 * The done button returns result code 105 with either the list or a "deleteSchool" marker.
 */
package com.pelbevia.campusrun.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.pelbevia.campusrun.R;
import com.pelbevia.campusrun.adapter.LikeSchoolAdapter;
import com.pelbevia.campusrun.bean.SchoolInfo;
import com.pelbevia.campusrun.common.AppData;
import com.pelbevia.campusrun.request.IResponse;
import com.pelbevia.campusrun.request.RequestInfo;
import com.pelbevia.campusrun.request.RequestManager;
import com.pelbevia.campusrun.request.ResponseInfo;
import com.pelbevia.campusrun.util.MyApplication;

import java.util.ArrayList;

/**
 * 关联校区界面
 * */
public class LikeSchoolActivity extends Activity implements View.OnClickListener{
	private ImageView back;
	private ListView listView;
	private Button addBtn,deleteBtn,yesBtn;
	private LikeSchoolAdapter adapter;
	private Intent intent;
	private ArrayList<SchoolInfo> schoolList = new ArrayList<SchoolInfo>();
	private String paopaoId, schoolId;
	// 最多关联几个校区
	private int schoolliomit;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		setContentView(R.layout.activity_likeschool);	
		MyApplication.getInstance().addActivity(LikeSchoolActivity.this);
		
		back = (ImageView)findViewById(R.id.activity_likeschool_back);
		listView = (ListView)findViewById(R.id.activity_likeschool_lv);
		addBtn = (Button)findViewById(R.id.activity_likeschool_add);
		deleteBtn = (Button)findViewById(R.id.activity_likeschool_delete);
		yesBtn = (Button)findViewById(R.id.activity_likeschool_yesbtn);
		intent = getIntent();
		
		paopaoId = intent.getStringExtra("paopaoId");
		schoolId = intent.getStringExtra("schoolId");
		//接受从上一个界面传过来的校区信息、
		schoolList = (ArrayList<SchoolInfo>)intent.getBundleExtra("likeBundle").get("LikeSchool");
		if (schoolList == null) {
			schoolList = new ArrayList<SchoolInfo>();
		}
		Log.i(">>-->>关联校区", schoolList.toString());
		adapter = new LikeSchoolAdapter(LikeSchoolActivity.this, schoolList);
		listView.setAdapter(adapter);
				
		// Attached only when the list arrives non-empty. It toggles the row's checkbox through the
		// holder stored as the view tag, and copies the new state into the shared isSelected array
		// at that position.
		if(schoolList != null && schoolList.size() > 0){
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
	
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					LikeSchoolAdapter.LikeHoulder holder = (LikeSchoolAdapter.LikeHoulder)  view.getTag();  
					holder.box.toggle();  
	                LikeSchoolAdapter.isSelected[position] = holder.box.isChecked();  
					adapter.notifyDataSetChanged();
				}
				
			});
		}	
		//获取关联校区最多限定个数
		requestSchool();
		
		back.setOnClickListener(LikeSchoolActivity.this);
		addBtn.setOnClickListener(LikeSchoolActivity.this);
		deleteBtn.setOnClickListener(LikeSchoolActivity.this);
		yesBtn.setOnClickListener(LikeSchoolActivity.this);
	}
	/**
	 * 获取关联校区数量上限
	 * */
	private IResponse resSchool = new IResponse(){

		@Override
		public void handleMessage(ResponseInfo responseInfo) {
			// The limit is kept only when result is "true". xiaoquNum is parsed as a decimal
			// integer.
			if(responseInfo.getSchoolLiomitInfo().result.equals("true"))
			{
				schoolliomit = Integer.parseInt(responseInfo.getSchoolLiomitInfo().xiaoquNum);
			}
			
		}

		@Override
		public void handleException() {
			
		}
	
	};
	private void requestSchool(){
		RequestInfo info = new RequestInfo();
		info.method = "POST";
		info.url = "http://api.campusrun.example:8080/scrun/user/schoollimit?";
		info.json = "paopaoId="+AppData.paopaoId();
		info.useCache = false;
		info.showDialog = true;
		RequestManager.newInstance().requestData(LikeSchoolActivity.this,info,resSchool);
	}
	@Override
	public void onClick(View v) {
		// Runs before every button branch: it collects each position whose isSelected flag is
		// false. Only the delete branch uses the list, passing it to adapter.clearNews.
		ArrayList<SchoolInfo> deleList = new ArrayList<SchoolInfo>();
		if(LikeSchoolAdapter.isSelected != null&&LikeSchoolAdapter.isSelected.length > 0)
		{
			for(int i=0;i<LikeSchoolAdapter.isSelected.length;i++)
			{
				if(LikeSchoolAdapter.isSelected[i]==false)
				{
					deleList.add(schoolList.get(i));
				}
			}
		}		
		switch (v.getId()) {
		
		case R.id.activity_likeschool_back:
			LikeSchoolActivity.this.finish();
			break;
			
		case R.id.activity_likeschool_add:
			//点击加号跳转到添加关联校区
			intent = new Intent(LikeSchoolActivity.this, AddLikeScActivity.class);
			intent.putExtra("SchoolLiomit", schoolliomit);
			// Uses request code 1051. onActivityResult tests the result code, not the request
			// code, against the same value.
			startActivityForResult(intent, 1051);
			break;
			
		case R.id.activity_likeschool_delete:			
			adapter.clearNews(deleList);
			adapter.notifyDataSetChanged();
			break;
			
		case R.id.activity_likeschool_yesbtn:
			//点击完成,将关联校区信息传回上一个页面
			intent = new Intent();
			Bundle bundle = new Bundle();
			// An empty list is reported as "schoolState" = "deleteSchool" instead of an empty
			// parcelable list, so the caller gets an explicit marker.
			if(schoolList.size()>0)
				bundle.putParcelableArrayList("LikeSchool", (ArrayList<? extends Parcelable>) schoolList);
			else
				bundle.putString("schoolState", "deleteSchool");
			intent.putExtra("likeBundle", bundle);
			// The caller reads result code 105 together with the "likeBundle" key.
			setResult(105, intent);
			finish();
			break;
			
		default: 
			break;
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		//接收传回的数据,填充关联校区列表
		if(resultCode == 1051)
		{
			
			ArrayList<SchoolInfo> sl = (ArrayList<SchoolInfo>)data.getBundleExtra("likeBundles").get("likeSchools");
			//添加后不超过关联校区数量上限
			if(sl != null && sl.size()>0 && sl.size() <= schoolliomit - schoolList.size())
			{
				for(SchoolInfo info:sl)
				{
					// A pick clashes if it equals the user's own campus (schoolId) or a campus
					// already listed. The first clash shows a toast and returns, so none of the
					// picks are added.
					if(schoolId != null&& info.xiaoquId.equals(schoolId))
					{
						Toast.makeText(LikeSchoolActivity.this,"您所选择的所属校区与关联校区不能重复", Toast.LENGTH_SHORT).show();
						return;
					}
					for(int i=0;i<schoolList.size();i++)
					{
						if(info.xiaoquId.equals(schoolList.get(i).xiaoquId))
						{
							Toast.makeText(LikeSchoolActivity.this,"您所选择的所属校区与关联校区不能重复", Toast.LENGTH_SHORT).show();
							return;
						}
					}
				}
				adapter.addNews(sl);
				adapter.notifyDataSetChanged();
			}
			else if((sl.size()+schoolList.size())> schoolliomit)
			{
				Toast.makeText(LikeSchoolActivity.this,"您所选择的关联校区数量超出限制", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
