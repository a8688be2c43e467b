/*
 * Runs a task search from a query string passed in by the caller and shows the results in a
 * pull-to-refresh list whose items open TaskInfoActivity. onCreate reads the extra and sends the
 * first request through RequestManager. Only when resSearch gets at least one row does it create
 * the adapter, enable pulling at both ends and attach MyOnRefreshListener. Pulling down resends
 * page 0 and is answered by resDown; pulling up sends the page in pageIndex and is answered by
 * resUp. All three callbacks share pageIndex, which holds the next page to fetch.
 */
package com.pelbevia.campusrun.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelbevia.campusrun.adapter.HomeAdapter;
import com.pelbevia.campusrun.bean.HomeInfo;
import com.pelbevia.campusrun.common.AppData;
import com.pelbevia.campusrun.request.IResponse;
import com.pelbevia.campusrun.request.RequestInfo;
import com.pelbevia.campusrun.request.RequestManager;
import com.pelbevia.campusrun.request.ResponseInfo;
import com.pelbevia.campusrun.util.MyApplication;

import java.util.ArrayList;

/**
 * 搜索结果Activity
 */
public class SearchResultActivity extends Activity {

	/**
	 * Sent as the user id in every request; it stays "0" unless AppData reports a login when
	 * onCreate runs.
	 */
	private String paopaoId = "0";
	/**
	 * Read once, when the activity object is built, so a login after that point is not seen here.
	 */
	private boolean isLogin = AppData.isLogin();
	/**
	 * Taken from the "searchUrl" extra and appended as is to the end of every request body, so it
	 * has to carry its own separators.
	 */
	private String json;
	/**
	 * Next page for a pull-up: 0 until the first search returns rows, then 1, then one more after
	 * each non-empty pull-up. Example: the first load gets page 0 and sets 1; a pull-up sends 1
	 * and, if rows come back, sets 2.
	 */
	private int pageIndex = 0;
	private int pageSize = 10;
	private PullToRefreshListView pullToRefreshListView;
	/**
	 * Created only by resSearch on a non-empty first result; resDown and resUp use it without a
	 * check, because the listener that triggers them is attached in that same step.
	 */
	private HomeAdapter adapter;
	private ImageView back;
	private Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_searchresults);
		MyApplication.getInstance().addActivity(this);
		if (isLogin) {
			paopaoId = AppData.paopaoId();
		}
		intent = getIntent();
		json = intent.getStringExtra("searchUrl");
		back = (ImageView) findViewById(R.id.activity_searchresults_back_btn);
		pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.searchresults_ptrlvhome);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		// The views must already be found here, since the response callback fills
		// pullToRefreshListView.
		processSearch();
	}

	/**
	 * Asks for page 0 with the progress dialog shown and no cache; the POST body is the fixed
	 * parameters, the user id and the page size, followed by json.
	 */
	private void processSearch() {
		RequestInfo requestInfo = new RequestInfo();
		requestInfo.method = "POST";
		requestInfo.url = "http://api.example:8080/scrun/sousuorewnwu?";
		requestInfo.json = "xitongrenwuflg=1&paopaoId=" + paopaoId
				+ "&pageIndex=0&pageSize=" + pageSize + "&Shouji_Qufen=1"
				+ json;
		requestInfo.useCache = false;
		requestInfo.showDialog = true;
		RequestManager.newInstance().requestData(this, requestInfo,
				resSearch);
	}

	/**
	 * Handles the first search only; an empty result leaves the list with no adapter, mode or
	 * listeners, and a failure does nothing.
	 */
	private IResponse resSearch = new IResponse() {

		@Override
		public void handleMessage(ResponseInfo responseInfo) {
			ArrayList<HomeInfo> homeInfos = responseInfo
					.getHomeInfos();
			if (homeInfos.size() > 0) {
				adapter = new HomeAdapter(SearchResultActivity.this, homeInfos);
				pageIndex = 1;
				pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
				pullToRefreshListView
						.setOnRefreshListener(new MyOnRefreshListener(
								pullToRefreshListView));
				pullToRefreshListView.setAdapter(adapter);
				pullToRefreshListView
						.setOnItemClickListener(new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {
								// The reported position counts the header row that the
								// pull-to-refresh view places before the items, so one is taken
								// off; position 1 is the first result.
								int pos = position - 1;
								intent = new Intent(SearchResultActivity.this,
										TaskInfoActivity.class);
								intent.putExtra("paopaoId",
										adapter.getItem(pos).paopaoId);
								intent.putExtra("taskId",
										adapter.getItem(pos).renwuId);
								intent.putExtra("color",
										adapter.getItem(pos).danjiqianyanse);
								startActivity(intent);
							}
						});
			}
		}

		@Override
		public void handleException() {

		}
	};

	/**
	 * Answers the two pull gestures by sending new searches; their response callbacks, not this
	 * class, end the refresh animation.
	 */
	class MyOnRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
		private PullToRefreshListView listView;

		public MyOnRefreshListener(PullToRefreshListView listview) {
			listView = listview;
		}

		@Override
		public void onPullDownToRefresh(
				PullToRefreshBase<ListView> refreshView) {
			// Stamps the pull-down header with the current date and time, abbreviated, before the
			// reload is sent.
			String label = DateUtils.formatDateTime(
					getApplicationContext(), System.currentTimeMillis(),
					DateUtils.FORMAT_SHOW_TIME
							| DateUtils.FORMAT_SHOW_DATE
							| DateUtils.FORMAT_ABBREV_ALL);
			refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
			RequestInfo requestDown = new RequestInfo();
			requestDown.method = "POST";
			requestDown.url = "http://api.example:8080/scrun/sousuorewnwu?";
			// Always asks for page 0, so a pull-down reloads the first page.
			requestDown.json = "xitongrenwuflg=1&paopaoId=" + paopaoId
					+ "&pageIndex=0&"
					+ "pageSize=" + pageSize + "&Shouji_Qufen=1" + json;
			requestDown.useCache = false;
			requestDown.showDialog = true;
			RequestManager.newInstance().requestData(
					SearchResultActivity.this, requestDown, resDown);
		}

		@Override
		public void onPullUpToRefresh(
				PullToRefreshBase<ListView> refreshView) {
			RequestInfo requestUp = new RequestInfo();
			requestUp.method = "POST";
			requestUp.url = "http://api.example:8080/scrun/sousuorewnwu?";
			// Uses pageIndex, the next unloaded page, which only resUp raises, and only when rows
			// come back.
			requestUp.json = "xitongrenwuflg=1&paopaoId=" + paopaoId
					+ "&pageIndex=" + pageIndex + "&pageSize=" + pageSize
					+ "&Shouji_Qufen=1" + json;
			requestUp.useCache = false;
			requestUp.showDialog = true;
			RequestManager.newInstance().requestData(
					SearchResultActivity.this, requestUp, resUp);
		}
	}

	/** 下拉框的相应结果 **/
	private IResponse resDown = new IResponse() {

		@Override
		public void handleMessage(ResponseInfo responseInfo) {
			ArrayList<HomeInfo> homeInfos = responseInfo.getHomeInfos();
			// Reset to 1 even when the reload is empty, so the next pull-up asks for page 1.
			pageIndex = 1;
			if (homeInfos.size() > 0) {
				// Rows go to the adapter only when non-empty; an empty reload keeps the rows
				// already shown.
				adapter.clearNews(homeInfos);
				adapter.notifyDataSetChanged();
			}
			// Called on success, empty result and failure alike, so the pull indicator stops in
			// each case.
			pullToRefreshListView.onRefreshComplete();
		}

		@Override
		public void handleException() {
			pullToRefreshListView.onRefreshComplete();
		}
	};
	private IResponse resUp = new IResponse() {

		@Override
		public void handleMessage(ResponseInfo responseInfo) {
			ArrayList<HomeInfo> homeInfos = responseInfo.getHomeInfos();
			// An empty page leaves pageIndex unchanged, so the next pull-up asks for that same
			// page again.
			if (homeInfos.size() > 0) {
				adapter.addNews(homeInfos);
				pageIndex = pageIndex + 1;
				adapter.notifyDataSetChanged();
				pullToRefreshListView.onRefreshComplete();
			} else {
				pullToRefreshListView.onRefreshComplete();
				Toast.makeText(SearchResultActivity.this, "已经是最后一页", Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		public void handleException() {
			pullToRefreshListView.onRefreshComplete();
		}
	};
}
