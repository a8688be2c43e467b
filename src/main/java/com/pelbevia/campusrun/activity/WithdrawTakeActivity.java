/*
 * Shows the user's withdrawal records as a paged list. Pulling up adds the next page and pulling
 * down reloads from the start. An initial request for page 0 fills an adapter that starts empty.
 * Pull-down asks for page 0 again and replaces the rows. Pull-up asks for page pageIndex and
 * appends. All three responses share pageIndex and the adapter, and each refresh callback must
 * call onRefreshComplete to release the list.
 */
package com.pelbevia.campusrun.activity;

import android.os.Bundle;
import android.text.format.DateUtils;
import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelbevia.campusrun.adapter.WithdrawAdapter;
import com.pelbevia.campusrun.bean.WithdrawInfo;
import com.pelbevia.campusrun.common.AppData;
import com.pelbevia.campusrun.request.IResponse;
import com.pelbevia.campusrun.request.RequestInfo;
import com.pelbevia.campusrun.request.RequestManager;
import com.pelbevia.campusrun.request.ResponseInfo;

import java.util.ArrayList;

/**
 * 提现记录
 */
public class WithdrawTakeActivity extends BaseActivity {
	private PullToRefreshListView ptrlvWithdraws;
	private WithdrawAdapter adapter;
	/**
	 * Zero-based page number of the next pull-up request. It becomes 1 when page 0 arrives and
	 * goes up by one after each non-empty page that is appended.
	 */
	private int pageIndex = 0;
	private int pageSize = 10;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadViewLayout();
		findViewById();
		// The adapter starts empty so the list is bound before the first response; resWith fills
		// it later through clearNews.
		adapter = new WithdrawAdapter(this);
		ptrlvWithdraws.setAdapter(adapter);
		// BOTH enables pull-down (reload page 0) and pull-up (next page).
		ptrlvWithdraws.setMode(PullToRefreshBase.Mode.BOTH);
		ptrlvWithdraws.setOnRefreshListener(new MyOnRefreshListener2(
				ptrlvWithdraws));
		rqeuestWith();
	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.withdraw_take_layout); // 设置界面布局
	}

	@Override
	protected void findViewById() {
		ptrlvWithdraws = (PullToRefreshListView) findViewById(R.id.withdraw_ptrlv);
	}

	class MyOnRefreshListener2 implements PullToRefreshBase.OnRefreshListener2<ListView> {
		private PullToRefreshListView mPtflv;

		public MyOnRefreshListener2(PullToRefreshListView ptflv) {
			mPtflv = ptflv;
		}

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			// Sets the loading header's last-updated label to the current date and time before
			// reloading.
			String label = DateUtils.formatDateTime(getApplicationContext(),
					System.currentTimeMillis(),
					DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE |

					DateUtils.FORMAT_ABBREV_ALL);
			refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
			RequestInfo requestDown = new RequestInfo();
			requestDown.method = "POST";
			requestDown.url = "http://server.example:8080/scrun/mingxi?";
			// Pull-down always asks for page 0 and ignores pageIndex; resDown resets the counter.
			requestDown.json = "paopaoId=" + AppData.paopaoId() + "&pageIndex="
					+ 0 + "&pageSize=" + pageSize;
			requestDown.useCache = false;
			requestDown.showDialog = true;
			RequestManager.newInstance().requestData(WithdrawTakeActivity.this,
					requestDown, resDown);
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			RequestInfo requestUp = new RequestInfo();
			requestUp.method = "POST";
			requestUp.url = "http://server.example:8080/scrun/mingxi?";
			// Pull-up asks for page pageIndex. After the first load that is 1, and a non-empty
			// answer moves it to 2.
			requestUp.json = "paopaoId=" + AppData.paopaoId() + "&pageIndex="
					+ pageIndex + "&pageSize=" + pageSize;
			requestUp.useCache = false;
			requestUp.showDialog = true;
			RequestManager.newInstance().requestData(WithdrawTakeActivity.this,
					requestUp, resUp);
		}
	}

	// 上拉刷新
	private IResponse resUp = new IResponse() {

		@Override
		public void handleException() {
			// Ends the refresh animation on failure so the list can be pulled again.
			ptrlvWithdraws.onRefreshComplete();
		}

		@Override
		public void handleMessage(ResponseInfo responseInfo) {
			ArrayList<WithdrawInfo> withdrawInfos = responseInfo
					.getWithdrawInfo();
			// An empty page leaves pageIndex unchanged, so the next pull-up asks for the same
			// page; the user is told it is the last page.
			if (withdrawInfos.size() > 0) {
				pageIndex++;
				adapter.addNews(withdrawInfos);
				adapter.notifyDataSetChanged();
				ptrlvWithdraws.onRefreshComplete();
			} else {
				ptrlvWithdraws.onRefreshComplete();
				Toast.makeText(WithdrawTakeActivity.this, "已经是最后一页",
						Toast.LENGTH_SHORT).show();
			}
		}
	};
	// 下拉刷新
	private IResponse resDown = new IResponse() {

		@Override
		public void handleException() {
			// Ends the refresh animation on failure, as in resUp.
			ptrlvWithdraws.onRefreshComplete();
		}

		@Override
		public void handleMessage(ResponseInfo responseInfo) {
			ArrayList<WithdrawInfo> withdrawInfos = responseInfo
					.getWithdrawInfo();
			// pageIndex is reset even when the reloaded page is empty; in that case the existing
			// rows stay on screen.
			pageIndex = 1;
			if (withdrawInfos.size() > 0) {
				
				adapter.clearNews(withdrawInfos);
				adapter.notifyDataSetChanged();
				ptrlvWithdraws.onRefreshComplete();
			} else {
				ptrlvWithdraws.onRefreshComplete();
			}
		}
	};

	private IResponse resWith = new IResponse() {

		@Override
		public void handleException() {

		}

		@Override
		public void handleMessage(ResponseInfo responseInfo) {

			ArrayList<WithdrawInfo> withdrawInfos = responseInfo
					.getWithdrawInfo();
			// Initial load. An empty first page leaves pageIndex at 0 and the adapter empty, so a
			// later pull-up asks for page 0.
			if (withdrawInfos.size() > 0) {
				pageIndex = 1;
				adapter.clearNews(withdrawInfos);
				adapter.notifyDataSetChanged();
				ptrlvWithdraws.onRefreshComplete();
			}
		}
	};
	private IResponse resWiths = new IResponse() {

		@Override
		public void handleException() {

		}

		@Override
		public void handleMessage(ResponseInfo responseInfo) {

			ArrayList<WithdrawInfo> withdrawInfos = responseInfo
					.getWithdrawInfo();
			if (withdrawInfos.size() > 0) {
				adapter = new WithdrawAdapter(WithdrawTakeActivity.this,
						withdrawInfos);
				ptrlvWithdraws.setMode(PullToRefreshBase.Mode.BOTH);
				ptrlvWithdraws.setOnRefreshListener(new MyOnRefreshListener2(
						ptrlvWithdraws));
				ptrlvWithdraws.setAdapter(adapter);
			}
		}
	};

	private void rqeuestWith() {
		RequestInfo requestInfo = new RequestInfo();
		requestInfo.method = "POST";
		requestInfo.url = "http://server.example:8080/scrun/mingxi?";
		requestInfo.json = "paopaoId=" + AppData.paopaoId() + "&pageIndex=" + 0
				+ "&pageSize=" + pageSize;
		requestInfo.useCache = false;
		requestInfo.showDialog = true;
		RequestManager.newInstance().requestData(this, requestInfo, resWith);
	}

	@SuppressWarnings("unused")
	private void rqeuestWithone() {
		RequestInfo requestInfo = new RequestInfo();
		requestInfo.method = "POST";
		requestInfo.url = "http://server.example:8080/scrun/mingxi?";
		requestInfo.json = "paopaoId=" + AppData.paopaoId() + "&pageIndex=" + 0
				+ "&pageSize=" + pageSize;
		requestInfo.useCache = false;
		requestInfo.showDialog = true;
		RequestManager.newInstance().requestData(this, requestInfo, resWiths);
	}

}
