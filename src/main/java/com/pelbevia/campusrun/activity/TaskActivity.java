/*
 * Shows a paged task list in a PullDownView: page 0 loads at start, onMore appends pages and
 * onRefresh reloads from the first page. onCreate calls loadViewLayout, findViewById, processLogic
 * and setListener in that order, and the list view must exist before processLogic's callback sets
 * the adapter. The first page goes through the inherited getDataFromServer with url_task.
 * onRefresh and onMore use an HttpUtil with url_home_task and fill the list object that was given
 * to the adapter. pageIndex is sent with each request and is raised after each non-empty response.
 */
package com.pelbevia.campusrun.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ListView;

import com.pelbevia.campusrun.adapter.HomeAdapter;
import com.pelbevia.campusrun.bean.HomeInfo;
import com.pelbevia.campusrun.parser.HomeParser;
import com.pelbevia.campusrun.util.HttpUtil;
import com.pelbevia.campusrun.util.MyApplication;
import com.pelbevia.campusrun.view.PullDownView;
import com.pelbevia.campusrun.vo.RequestVo;

import java.util.ArrayList;
import java.util.HashMap;

public class TaskActivity extends BaseActivity implements
		PullDownView.OnPullDownListener {
	/** 显示任务的listview **/
	private PullDownView downView;
	private ListView taskLv;
	private SharedPreferences preferences;
	/**
	 * Replaced in onCreate by the stored "PaoPaoId", which is null if none was saved, and then
	 * sent as is.
	 */
	private String paopaoId = "0";
	/**
	 * Next page to ask for; it only moves after a response that has rows.
	 */
	private int pageIndex = 0;
	private HomeAdapter adapter;
	/**
	 * Set by the first non-empty load; afterwards it is cleared and refilled in place, never
	 * replaced.
	 */
	private ArrayList<HomeInfo> list;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.getInstance().addActivity(this);
		// Private preferences file "User", read here for the user id.
		preferences = this.getSharedPreferences("User", Context.MODE_PRIVATE);
		paopaoId = preferences.getString("PaoPaoId", null);
		loadViewLayout();
		findViewById();
		processLogic();
		setListener();
	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_task);
	}

	@Override
	protected void findViewById() {
		downView = (PullDownView) findViewById(R.id.task_pulldownview);
		// Sends this view's refresh and more callbacks to this activity.
		downView.setOnPullDownListener(this);
		taskLv = downView.getListView();
		taskLv.setVerticalScrollBarEnabled(false);
		taskLv.setDividerHeight(2);
		taskLv.setBackgroundColor(getResources().getColor(R.color.task_bac));
	}

	private void processLogic() {
		RequestVo vo = new RequestVo();
		// context is inherited from BaseActivity.
		vo.context = context;
		vo.requestUrl = R.string.url_task;

		HashMap<String, String> map = new HashMap<String, String>();
		map.put("paopaoId", paopaoId);
		map.put("pageIndex", pageIndex + "");

		vo.requestDataMap = map;
		vo.jsonParser = new HomeParser();
		// 获取数据
		getDataFromServer(vo, new DataCallback<ArrayList<HomeInfo>>() {

			@Override
			public void processData(ArrayList<HomeInfo> paramObject, boolean paramBoolean) {
				// An empty first page leaves list and adapter null, and onRefresh checks that to
				// retry the first load.
				if (paramObject.size() > 0) {
					list = paramObject;
					adapter = new HomeAdapter(context, list);
					taskLv.setAdapter(adapter);
					downView.enableAutoFetchMore(true, 1);
					downView.notifyDidLoad();
					// Goes from 0 to 1 after the first page, so the next onMore asks for page 1.
					pageIndex++;
				}
			}
		});

	}

	private void setListener() {
		
	}

	@Override
	public void onRefresh() {
		// Paging restarts at 0 and the current rows are dropped before the reload is sent. Before
		// a first page has come there are none, and the first load is sent again.
		pageIndex = 0;
		if (list == null) {
			processLogic();
			return;
		}
		list.clear();
		adapter.notifyDataSetChanged();
		RequestVo vo = new RequestVo();
		vo.context = context;
		vo.requestUrl = R.string.url_home_task;

		HashMap<String, String> map = new HashMap<String, String>();
		map.put("paopaoId", paopaoId);
		map.put("pageIndex", pageIndex + "");

		vo.requestDataMap = map;
		vo.jsonParser = new HomeParser();
		// 获取数据
		HttpUtil httpUtil = new HttpUtil(this);
		httpUtil.getDataFromServer(vo, new HttpUtil.DataCallback<ArrayList<HomeInfo>>() {

			@Override
			public void processData(ArrayList<HomeInfo> paramObject, boolean paramBoolean) {
				// After the reset, a non-empty reload takes pageIndex from 0 to 1 and adds the
				// rows to the emptied list.
				if (paramObject.size() > 0) {
					pageIndex++;
					list.addAll(paramObject);
					if (adapter != null) {
						adapter.notifyDataSetChanged();
					}
				}
			}
		});
	}

	/**
	 * Asks for the page in pageIndex and appends what comes back; an empty page keeps pageIndex,
	 * so the next call asks for the same page again.
	 */
	@Override
	public void onMore() {
		RequestVo vo = new RequestVo();
		vo.context = context;
		vo.requestUrl = R.string.url_home_task;

		HashMap<String, String> map = new HashMap<String, String>();
		map.put("paopaoId", paopaoId);
		map.put("pageIndex", pageIndex + "");

		vo.requestDataMap = map;
		vo.jsonParser = new HomeParser();
		// 获取数据
		HttpUtil httpUtil = new HttpUtil(this);
		httpUtil.getDataFromServer(vo, new HttpUtil.DataCallback<ArrayList<HomeInfo>>() {

			@Override
			public void processData(ArrayList<HomeInfo> paramObject, boolean paramBoolean) {
				if (paramObject.size() > 0) {
					list.addAll(paramObject);
					if (adapter != null) {
						adapter.notifyDataSetChanged();
					}
					pageIndex++;
				}
			}
		});
	}
}
