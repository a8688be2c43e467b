/*
 * Shows the user's messages as a paged pull-to-refresh list. Unlike the withdrawal records screen,
 * no adapter exists at first. The first response builds the adapter and turns on pulling only if
 * page 0 has rows. After that, pull-down reloads page 0 through resDown and pull-up appends page
 * pageIndex through resUp. pageIndex and the adapter are shared by the three callbacks.
 */
package com.pelbevia.campusrun.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelbevia.campusrun.adapter.WordsAdapter;
import com.pelbevia.campusrun.bean.WordsBean;
import com.pelbevia.campusrun.common.AppData;
import com.pelbevia.campusrun.request.IResponse;
import com.pelbevia.campusrun.request.RequestInfo;
import com.pelbevia.campusrun.request.RequestManager;
import com.pelbevia.campusrun.request.ResponseInfo;
import com.pelbevia.campusrun.util.MyApplication;

import java.util.ArrayList;

/**
 * 消息
 */
public class WordsActivity extends Activity {

	private PullToRefreshListView prtlvwords;
	private WordsAdapter adapter;
	private ImageView iv_back;
	/**
	 * Zero-based page number of the next pull-up request. It becomes 1 after the first non-empty
	 * load, is set to 1 again by a non-empty reload, and goes up by one for each appended page.
	 */
	private int pageIndex = 0;
	private int pageSize = 10;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadViewLayout();
		MyApplication.getInstance().addActivity(this);
		findViewById();// 绑定ID
		rqeuestWith();
	}

	protected void loadViewLayout() {
		setContentView(R.layout.words_layout); // 设置界面布局
	}

	protected void findViewById() {
		prtlvwords = (PullToRefreshListView) findViewById(R.id.words_list);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		// The back arrow only closes this screen.
		iv_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});

	}

	private IResponse resDown = new IResponse() {

		@Override
		public void handleException() {
			prtlvwords.onRefreshComplete();
		}

		@Override
		public void handleMessage(ResponseInfo responseInfo) {
			// A non-empty reload replaces the rows and restarts paging at 1. An empty reload keeps
			// both the rows and pageIndex.
			ArrayList<WordsBean> withdrawInfos = responseInfo.getWordsInfo();
			if (withdrawInfos.size() > 0) {
				pageIndex = 1;
				adapter.clearNews(withdrawInfos);
				adapter.notifyDataSetChanged();
				prtlvwords.onRefreshComplete();
			} else {
				prtlvwords.onRefreshComplete();
			}
		}
	};

	private IResponse resUp = new IResponse() {

		@Override
		public void handleException() {
			prtlvwords.onRefreshComplete();
		}

		@Override
		public void handleMessage(ResponseInfo responseInfo) {
			ArrayList<WordsBean> withdrawInfos = responseInfo.getWordsInfo();
			// An empty page stops the refresh, leaves pageIndex as it is and tells the user it is
			// the last page.
			if (withdrawInfos.size() > 0) {
				pageIndex++;
				adapter.addNews(withdrawInfos);
				adapter.notifyDataSetChanged();
				prtlvwords.onRefreshComplete();
			} else {
				prtlvwords.onRefreshComplete();
				Toast.makeText(WordsActivity.this, "已经是最后一页",
						Toast.LENGTH_SHORT).show();
			}
		}
	};

	private IResponse resWith = new IResponse() {

		@Override
		public void handleException() {
		}

		@Override
		public void handleMessage(ResponseInfo responseInfo) {
			ArrayList<WordsBean> withdrawInfos = responseInfo.getWordsInfo();
			// Only a non-empty first page creates the adapter and enables pulling. With an empty
			// first page the list has no adapter and no refresh listener, so resDown and resUp can
			// only run once the adapter exists.
			if (withdrawInfos.size() > 0) {
				pageIndex++;
				adapter = new WordsAdapter(WordsActivity.this, withdrawInfos);
				prtlvwords.setMode(PullToRefreshBase.Mode.BOTH);
				prtlvwords.setOnRefreshListener(new MyOnRefreshListener(
						prtlvwords));
				prtlvwords.setAdapter(adapter);
			}
		}
	};

	class MyOnRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
		private PullToRefreshListView mpt;

		public MyOnRefreshListener(PullToRefreshListView mptn) {
			mpt = mptn;
		}

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			String label = DateUtils.formatDateTime(getApplicationContext(),
					System.currentTimeMillis(),
					DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE |

					DateUtils.FORMAT_ABBREV_ALL);
			refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
			RequestInfo requestDown = new RequestInfo();
			requestDown.method = "POST";
			requestDown.url = "http://server.example:8080/scrun/user/listmessage?";
			requestDown.json = "paopaoId=" + AppData.paopaoId() + "&pageIndex="
					+ 0 + "&pageSize=" + pageSize;
			// Asks RequestManager for caching; the withdrawal screens turn it off.
			requestDown.useCache = true;
			requestDown.showDialog = true;
			RequestManager.newInstance().requestData(WordsActivity.this,
					requestDown, resDown);

		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			RequestInfo requestUp = new RequestInfo();
			requestUp.method = "POST";
			requestUp.url = "http://server.example:8080/scrun/user/listmessage?";
			requestUp.json = "paopaoId=" + AppData.paopaoId() + "&pageIndex="
					+ pageIndex + "&pageSize=" + pageSize;
			requestUp.useCache = true;
			requestUp.showDialog = true;
			RequestManager.newInstance().requestData(WordsActivity.this,
					requestUp, resUp);
		}
	}

	private void rqeuestWith() {
		RequestInfo requestInfo = new RequestInfo();
		requestInfo.method = "POST";
		requestInfo.url = "http://server.example:8080/scrun/user/listmessage?";
		requestInfo.json = "paopaoId=" + AppData.paopaoId() + "&pageIndex=" + 0
				+ "&pageSize=" + pageSize;
		// Page 0 with the same size as the refreshes, so pull-up continues from page 1.
		requestInfo.useCache = true;
		requestInfo.showDialog = true;
		RequestManager.newInstance().requestData(this, requestInfo, resWith);
	}
}
