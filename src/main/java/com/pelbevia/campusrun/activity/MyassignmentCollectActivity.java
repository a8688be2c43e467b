/*
 * Lists the user's getMyJoined tasks with mystatus 3 as TaskCollect rows in a pull-to-refresh
 * list, ten per page. onCreate sets the layout, finds the list and calls httpCollectTask for page
 * 0. A non-empty reply reaches requestTask, which creates the MyassigmentCollectAdapter, attaches
 * MyOnRefreshListener and sets up the row clicks. After that, pull-down re-requests page 0 through
 * resDown, and pull-up requests pageIndex through resUp. The handlers share the adapter and
 * pageIndex fields, and a row tap opens TaskInfoActivity.
 */
package com.pelbevia.campusrun.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelbevia.campusrun.adapter.MyassigmentCollectAdapter;
import com.pelbevia.campusrun.bean.TaskCollect;
import com.pelbevia.campusrun.common.AppData;
import com.pelbevia.campusrun.request.IResponse;
import com.pelbevia.campusrun.request.RequestInfo;
import com.pelbevia.campusrun.request.RequestManager;
import com.pelbevia.campusrun.request.ResponseInfo;
import com.pelbevia.campusrun.util.MyApplication;

import java.util.ArrayList;

public class MyassignmentCollectActivity extends Activity
{
	PullToRefreshListView ptrlvWithdraws;
	MyassigmentCollectAdapter adapter;
	/**
	 * Next page for pull-up: 0 at start, 1 after the first non-empty load or any non-empty
	 * pull-down, plus one for each non-empty pull-up reply.
	 */
	int pageIndex = 0;
	/**
	 * Sent as pageSize in every request from this screen.
	 */
	int pageSize = 10;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		loadViewLayout();
		MyApplication.getInstance().addActivity(this);
		// The list view must be looked up before httpCollectTask, because its reply handler
		// configures ptrlvWithdraws.
		findViewById();
		httpCollectTask();
	}
	/**加载布局到页面*/
	protected void loadViewLayout()
	{
		setContentView(R.layout.myassisgnment_collect_layout);
	}
	/**findViewById*/
	protected void findViewById()
	{
		ptrlvWithdraws = (PullToRefreshListView) findViewById(R.id.myassign_ment_collect_list_view);
	}
	/**加载数据*/
	private void httpCollectTask()
	{
		RequestInfo requestInfo = new RequestInfo();
		requestInfo.method = "POST";
		requestInfo.url = "http://api.campusrun.example:8080/scrun/task/getMyJoined?";
		requestInfo.json ="paopaoId="+AppData.paopaoId()+"&"
				+ "mystatus=" + 3 + "&"
				+ "pageIndex=" + 0 + "&"
				+ "pageSize=" +pageSize;
		// This first request turns the cache off, while both refresh requests below turn it on.
		requestInfo.useCache = false;
		requestInfo.showDialog=true;
		RequestManager.newInstance().requestData(this, requestInfo, requestTask);
	}
	/**初始化数据*/
	private IResponse requestTask=new IResponse()
	{

		@Override
		public void handleMessage(ResponseInfo responseInfo)
		{
			ArrayList<TaskCollect> withdrawInfos = responseInfo.getMyTaskInfoCollectLst();
			Log.i("Tag",withdrawInfos.size()+"");
			// With no rows, no adapter or refresh listener is created, so the pull gestures never
			// send a request.
			if (withdrawInfos.size() > 0) 
			{
				// Page 0 has arrived, so pageIndex becomes 1 for the first pull-up.
				pageIndex++;
				adapter = new MyassigmentCollectAdapter(MyassignmentCollectActivity.this, withdrawInfos);
				ptrlvWithdraws.setMode(Mode.BOTH);
				// This is the only place the refresh listener is attached, which guarantees
				// adapter is set before resUp or resDown can run.
				ptrlvWithdraws.setOnRefreshListener(new MyOnRefreshListener(ptrlvWithdraws));
				ptrlvWithdraws.setAdapter(adapter);
				initPullToRefreshListView(ptrlvWithdraws, adapter);
			}
		}
		@Override
		public void handleException() {

		}
	};
	/**上拉加载*/
	private IResponse resUp=new IResponse()
	{
		@Override
		public void handleMessage(ResponseInfo responseInfo)
		{
			ArrayList<TaskCollect>withdrawInfos=responseInfo.getMyTaskInfoCollectLst();
			if (withdrawInfos.size()>0)
			{
				pageIndex++;
				// addNews adds this page to the rows already shown, and notifyDataSetChanged
				// redraws the list.
				adapter.addNews(withdrawInfos);
				adapter.notifyDataSetChanged();
				// onRefreshComplete ends the pull animation. It is called on success, on an empty
				// page and on exception, so the list never stays stuck refreshing.
				ptrlvWithdraws.onRefreshComplete();
			}
			else
			{
				ptrlvWithdraws.onRefreshComplete();
				// pageIndex is not advanced here, so the next pull-up retries the same page
				// number.
				Toast.makeText(MyassignmentCollectActivity.this, "已经是最后一页", Toast.LENGTH_SHORT).show();
			}
		}
		@Override
		public void handleException()
		{
			ptrlvWithdraws.onRefreshComplete();
		}
	};
	/**下拉刷新*/
	private IResponse resDown=new IResponse()
	{
		@Override
		public void handleMessage(ResponseInfo responseInfo)
		{
			ArrayList<TaskCollect>withdrawInfos=responseInfo.getMyTaskInfoCollectLst();
			if (withdrawInfos.size()>0)
			{
				// The reply is page 0, so the counter resets to 1 and pull-up continues from page
				// 1.
				pageIndex=1;
				// The new first page is passed to clearNews, unlike addNews, which appends.
				adapter.clearNews(withdrawInfos);
				adapter.notifyDataSetChanged();
				ptrlvWithdraws.onRefreshComplete();
			}
			else
			{
				// With no rows returned, the old list and pageIndex are kept.
				ptrlvWithdraws.onRefreshComplete();
			}
			
		}
		@Override
		public void handleException()
		{
			ptrlvWithdraws.onRefreshComplete();
		}
	};
	
	/**初始化配置*/
	public void initPullToRefreshListView(PullToRefreshListView rtflv, final MyassigmentCollectAdapter adapter) 
	{
		// BOTH allows pull-down and pull-up on the same list.
		rtflv.setMode(Mode.BOTH);
		rtflv.setOnItemClickListener(new OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// The header row takes position 0, so position 1 maps to adapter index 0.
				TaskCollect info = (TaskCollect) adapter.getItem(arg2 - 1);
				Intent intent = new Intent(MyassignmentCollectActivity.this, TaskInfoActivity.class);
				intent.putExtra("paopaoId", AppData.paopaoId());
				// renwuId and dianjiQianYanse are read as public fields of TaskCollect, and the id
				// is turned into a String by concatenation.
				intent.putExtra("taskId", info.renwuId+"");
				intent.putExtra("color", info.dianjiQianYanse);
				MyassignmentCollectActivity.this.startActivity(intent);
			}
		});
	}
	/**下拉刷新--修改UI*/
	class MyOnRefreshListener implements OnRefreshListener2<ListView>
	{
		private PullToRefreshListView mPtflv;

		public MyOnRefreshListener(PullToRefreshListView ptflv) 
		{
			mPtflv = ptflv;
		}
		/**下拉刷新*/
		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) 
		{
			/** 上下拉刷新之后，在header上更新“上次更新时间：XXXX” */
			String label = DateUtils.formatDateTime(MyassignmentCollectActivity.this.getApplicationContext(), System.currentTimeMillis(),DateUtils.FORMAT_SHOW_TIME
					| DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
			// The last-updated label shows when the pull began.
			refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
			RequestInfo requestDown = new RequestInfo();
			requestDown.method = "POST";
			requestDown.url = "http://api.campusrun.example:8080/scrun/task/getMyJoined?";
			// A pull-down always requests page 0 with mystatus 3, ignoring pageIndex.
			requestDown.json = "paopaoId=" + AppData.paopaoId() + "&"+ "mystatus=" + 3 + "&" + "pageIndex=" + 0 + "&"
					+ "pageSize=" + pageSize;
			requestDown.useCache = true;
			requestDown.showDialog = true;
			RequestManager.newInstance().requestData(MyassignmentCollectActivity.this,requestDown, resDown);
		}
		/**上拉加载*/
		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) 
		{
			RequestInfo requestUp = new RequestInfo();
			requestUp.method = "POST";
			requestUp.url = "http://api.campusrun.example:8080/scrun/task/getMyJoined?";
			requestUp.json = "paopaoId=" + AppData.paopaoId() + "&"
					+ "mystatus=" + 3 + "&" + "pageIndex=" + pageIndex + "&"
					+ "pageSize=" + pageSize;
			requestUp.useCache = true;
			requestUp.showDialog = true;
			RequestManager.newInstance().requestData(MyassignmentCollectActivity.this,requestUp, resUp);
		}
	}
}
