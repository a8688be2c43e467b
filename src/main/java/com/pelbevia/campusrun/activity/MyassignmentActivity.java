/*
 * Shows the user's tasks from getMyJoined with mystatus 1 in a pull-to-refresh list, ten rows per
 * page. onCreate sets the layout, finds the list and posts a request for page 0. When that reply
 * is non-empty, requestTask builds the MyTaskAdapter and only then installs the refresh listener
 * and the row-click handler. Pulling down asks for page 0 again and resDown replaces the rows;
 * pulling up asks for page pageIndex and resUp appends them. All three response handlers share the
 * adapter field and the pageIndex counter, and a tapped row opens TaskInfoActivity.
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
import com.pelbevia.campusrun.adapter.MyTaskAdapter;
import com.pelbevia.campusrun.bean.MyTaskBean;
import com.pelbevia.campusrun.common.AppData;
import com.pelbevia.campusrun.request.IResponse;
import com.pelbevia.campusrun.request.RequestInfo;
import com.pelbevia.campusrun.request.RequestManager;
import com.pelbevia.campusrun.request.ResponseInfo;
import com.pelbevia.campusrun.util.MyApplication;

import java.util.ArrayList;

public class MyassignmentActivity extends Activity
{
	private PullToRefreshListView prtlvwords;
	private MyTaskAdapter adapter;
	/**
	 * Page number the next pull-up sends: 0 before any data, 1 after a non-empty first load or
	 * pull-down, then one more per non-empty pull-up page (1 → request page 1 → 2).
	 */
	private int pageIndex = 0;
	/**
	 * Sent as pageSize in every request, so each page holds up to ten tasks.
	 */
	private int pageSize = 10;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The order matters: the layout must be set before the list can be found, and prtlvwords
		// must be found before the request, because requestTask writes to it.
		loadViewLayout();
		MyApplication.getInstance().addActivity(this);
		findViewById();
		requestHttpTask();
	}
	/**加载布局到页面*/
	protected void loadViewLayout()
	{
		setContentView(R.layout.myassignment_layout);
		AppData.adapter= adapter;
	}
	/**findViewById*/
	protected void findViewById()
	{
		prtlvwords = (PullToRefreshListView) findViewById(R.id.Task_listView);
	}
	/**初始化配置*/
	public void initPullToRefreshListView(PullToRefreshListView rtflv, final MyTaskAdapter adapter) 
	{
		// BOTH turns on both gestures, so one listener gets both pull-down and pull-up callbacks.
		rtflv.setMode(Mode.BOTH);
		rtflv.setOnItemClickListener(new OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) 
			{
				// The position counts the list's header row, so subtracting one gives the adapter
				// index of the tapped task.
				MyTaskBean info = (MyTaskBean) adapter.getItem(arg2 - 1);
				Intent intent = new Intent(MyassignmentActivity.this, TaskInfoActivity.class);
				intent.putExtra("paopaoId", AppData.paopaoId());
				// The task id goes out as a String, built by concatenating it with an empty
				// string.
				intent.putExtra("taskId",info.getRenwuId()+"");
				intent.putExtra("color", info.getDianjiQianYanse());
				MyassignmentActivity.this.startActivity(intent);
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
			String label = DateUtils.formatDateTime(MyassignmentActivity.this.getApplicationContext(), System.currentTimeMillis(),DateUtils.FORMAT_SHOW_TIME
					| DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
			// The header's "last updated" text is stamped with the time the pull started, not the
			// time the reply arrives.
			refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
			RequestInfo requestDown = new RequestInfo();
			requestDown.method = "POST";
			requestDown.url = "http://api.campusrun.example:8080/scrun/task/getMyJoined?";
			// A pull-down always asks for page 0, whatever pageIndex is, so the list restarts from
			// the top.
			requestDown.json = "paopaoId=" + AppData.paopaoId() + "&"+ "mystatus=" + 1 + "&" + "pageIndex=" + 0 + "&"
					+ "pageSize=" + pageSize;
			requestDown.useCache = true;
			requestDown.showDialog = true;
			RequestManager.newInstance().requestData(MyassignmentActivity.this,requestDown, resDown);
		}
		/**上拉加载*/
		@Override
		public void onPullUpToRefresh(
				PullToRefreshBase<ListView> refreshView) 
		{
			RequestInfo requestUp = new RequestInfo();
			requestUp.method = "POST";
			requestUp.url = "http://api.campusrun.example:8080/scrun/task/getMyJoined?";
			// A pull-up asks for the page in pageIndex. That counter only moves in resUp and
			// resDown, so a pull before a reply arrives sends the same page again.
			requestUp.json = "paopaoId=" + AppData.paopaoId() + "&"
					+ "mystatus=" + 1 + "&" + "pageIndex=" + pageIndex + "&"
					+ "pageSize=" + pageSize;
			requestUp.useCache = true;
			requestUp.showDialog = true;
			RequestManager.newInstance().requestData(MyassignmentActivity.this,requestUp, resUp);
		}
	}
	/**加载数据*/
	private void requestHttpTask()
	{
		RequestInfo requestInfo = new RequestInfo();
		requestInfo.method = "POST";
		requestInfo.url = "http://api.campusrun.example:8080/scrun/task/getMyJoined?";
		requestInfo.json ="paopaoId="+AppData.paopaoId()+"&"
				+ "mystatus=" + 1 + "&"
				+ "pageIndex=" + 0 + "&"
				+ "pageSize=" +pageSize;
		requestInfo.useCache = true;
		requestInfo.showDialog=true;
		RequestManager.newInstance().requestData(this,
				requestInfo, requestTask);
	}
	/**初始化数据*/
	private IResponse requestTask=new IResponse()
	{
		@Override
		public void handleMessage(ResponseInfo responseInfo) 
		{
			ArrayList<MyTaskBean> withdrawInfos = responseInfo.getMyTaskInfoLst();
			Log.i("Tag",withdrawInfos.size()+"");
			// An empty first page leaves adapter unset and installs no refresh listener, so
			// neither pull gesture can start a request.
			if (withdrawInfos.size() > 0) 
			{
				// Page 0 is now loaded, so the next pull-up will ask for page 1.
				pageIndex+=1;
				/**显示到ListView中*/
				adapter = new MyTaskAdapter(MyassignmentActivity.this, withdrawInfos);
				prtlvwords.setMode(Mode.BOTH);
				// The listener is attached only here, so resUp and resDown run only after an
				// adapter exists.
				prtlvwords.setOnRefreshListener(new MyOnRefreshListener(prtlvwords));
				prtlvwords.setAdapter(adapter);
				initPullToRefreshListView(prtlvwords, adapter);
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
			ArrayList<MyTaskBean>withdrawInfos=responseInfo.getMyTaskInfoLst();
			if (withdrawInfos.size()>0)
			{
				pageIndex+=1;
				adapter.addNews(withdrawInfos);
				adapter.notifyDataSetChanged();
				// onRefreshComplete hides the pull indicator. Every branch, including the
				// exception path, calls it, or the list would stay in its refreshing state.
				prtlvwords.onRefreshComplete();
			}
			else
			{
				prtlvwords.onRefreshComplete();
				// On an empty page pageIndex stays the same, so a later pull-up asks for the same
				// page again.
				Toast.makeText(MyassignmentActivity.this, "已经是最后一页", Toast.LENGTH_SHORT).show();
			}
		}
		@Override
		public void handleException()
		{
			prtlvwords.onRefreshComplete();
		}
	};
	/**下拉刷新*/
	private IResponse resDown=new IResponse()
	{
		@Override
		public void handleMessage(ResponseInfo responseInfo)
		{
			ArrayList<MyTaskBean>withdrawInfos=responseInfo.getMyTaskInfoLst();
			if (withdrawInfos.size()>0)
			{
				// Set to 1 rather than incremented, because this reply was page 0 and paging
				// starts over.
				pageIndex=1;
				// The fresh page-0 list goes to clearNews, while resUp uses addNews to append.
				adapter.clearNews(withdrawInfos);
				adapter.notifyDataSetChanged();
				prtlvwords.onRefreshComplete();
			}
			else
			{
				// An empty pull-down reply leaves the current rows and pageIndex as they were.
				prtlvwords.onRefreshComplete();
			}
			
		}
		@Override
		public void handleException()
		{
			prtlvwords.onRefreshComplete();
		}
	};
}
