/*
 * Shows the user's balance summary and a paged list of income and spending entries, all from the
 * same tongji request keyed by paopaoId. The first load fills the six summary fields and the list;
 * pull-down reloads page 0 into the list only, and pull-up appends the page numbered by pageIndex.
 * pageIndex is the next page to fetch: each full reload sets it to 1 and each non-empty pull-up
 * adds one.
 */
package com.pelbevia.campusrun.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelbevia.campusrun.adapter.BudgetAdapter;
import com.pelbevia.campusrun.bean.BudgetInfo;
import com.pelbevia.campusrun.common.AppData;
import com.pelbevia.campusrun.request.IResponse;
import com.pelbevia.campusrun.request.RequestInfo;
import com.pelbevia.campusrun.request.RequestManager;
import com.pelbevia.campusrun.request.ResponseInfo;
import com.pelbevia.campusrun.util.MyApplication;

public class BudgetActivity extends Activity  {

	private BudgetAdapter adapter;
	private PullToRefreshListView ptrlvBudget;
	private TextView paopaoKeYong, paopaoDongJie, month_income, month_spending,income,spending;
	/**
	 * pageIndex starts at 0 and is set to 1 once page 0 is shown; pageSize 10 is sent with every
	 * request.
	 */
	private int pageIndex = 0, pageSize = 10;
	/**
	 * Read once when the activity is constructed; every request uses this value.
	 */
	private String paopaoId = AppData.paopaoId();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadViewLayout();
		findViewById();
		MyApplication.getInstance().addActivity(this);
		adapter = new BudgetAdapter(this);
		ptrlvBudget.setAdapter(adapter);
		
		// BOTH enables pull-down and pull-up, routed to the two callbacks of MyOnRefreshListener2.
		ptrlvBudget.setMode(PullToRefreshBase.Mode.BOTH);
		ptrlvBudget.setOnRefreshListener(new MyOnRefreshListener2(ptrlvBudget));
		
		//请求页面数据
		rqeuestBudget();
	}

	/**
	 * load layout
	 */
	private void loadViewLayout() {
		setContentView(R.layout.budget_layout);
	}

	/**
	 * findViewById
	 */
	private void findViewById() {
		ptrlvBudget = (PullToRefreshListView) findViewById(R.id.activity_budget_ptrlv);
		paopaoKeYong = (TextView) findViewById(R.id.activity_budget_keyong);
		paopaoDongJie = (TextView) findViewById(R.id.activity_budget_dongjie);
		month_income = (TextView) findViewById(R.id.activity_budget_month_income);
		month_spending = (TextView) findViewById(R.id.activity_budget_month_spending);
		income = (TextView) findViewById(R.id.activity_budget_income);
		spending = (TextView) findViewById(R.id.activity_budget_spending);
		
	}

	
	// 刷新和加载回调函数
	class MyOnRefreshListener2 implements
			PullToRefreshBase.OnRefreshListener2<ListView> {

		private PullToRefreshListView mPtflv;

		public MyOnRefreshListener2( PullToRefreshListView ptflv) {
			this.mPtflv = ptflv;
		}

		@Override
		public void onPullDownToRefresh(
				PullToRefreshBase<ListView> refreshView) {
			// Formats the current time with abbreviated date and time and shows it as the
			// last-updated label of the pull-down header.
			String label = DateUtils.formatDateTime(
					getApplicationContext(),
					System.currentTimeMillis(),
					DateUtils.FORMAT_SHOW_TIME
							| DateUtils.FORMAT_SHOW_DATE
							| DateUtils.FORMAT_ABBREV_ALL);

			// Update the LastUpdatedLabel
			refreshView.getLoadingLayoutProxy()
					.setLastUpdatedLabel(label);

			RequestInfo requestDown = new RequestInfo();
			requestDown.method = "POST";
			requestDown.url = "http://server.example:8080/scrun/tongji?";
			// Always asks for page 0, since a pull-down replaces the list rather than adding to
			// it.
			requestDown.json = "paopaoId=" + paopaoId + "&pageIndex=0"
					+ "&pageSize=" + pageSize;
			requestDown.useCache = false;
			requestDown.showDialog = true;
			RequestManager.newInstance().requestData(BudgetActivity.this, requestDown,
					resDown);
		}

		@Override
		public void onPullUpToRefresh(
				PullToRefreshBase<ListView> refreshView) {

			RequestInfo requestUp = new RequestInfo();
			requestUp.method = "POST";
			requestUp.url = "http://server.example:8080/scrun/tongji?";
			// Asks for the page after the last one shown: after the first load pageIndex is 1, so
			// the second page is requested, and a success moves it to 2.
			requestUp.json = "paopaoId=" + paopaoId + "&pageIndex="
					+ pageIndex + "&pageSize=" + pageSize;
			requestUp.useCache = false;
			requestUp.showDialog = true;
			RequestManager.newInstance().requestData(BudgetActivity.this, requestUp, resUp);
		}
	}
	
	//请求页面数据
	private void rqeuestBudget(){
		RequestInfo requestInfo = new RequestInfo();
		requestInfo.method="POST";
		requestInfo.url = "http://server.example:8080/scrun/tongji?";
		requestInfo.json = "paopaoId="+paopaoId+"&pageIndex=0&pageSize="+pageSize;
		requestInfo.useCache = false;
		requestInfo.showDialog = true;
		RequestManager.newInstance().requestData(this, requestInfo, resBudget);
	}
	
	/*******************************************
	 * 接收返回的数据
	 ****************************************/
	private IResponse resBudget = new IResponse() {
		@Override
		public void handleMessage(ResponseInfo responseInfo) {
			BudgetInfo budgetInfo = responseInfo.getBudgetInfo();
			if (budgetInfo != null) {
				// The summary reply also carries page 0 of the entries, so the next pull-up must
				// fetch page 1.
				pageIndex = 1;
				paopaoKeYong.setText(budgetInfo.keyong);
				paopaoDongJie.setText(budgetInfo.dongjie);
				month_income.setText(budgetInfo.shouruyue);
				month_spending.setText(budgetInfo.zhichuyue);
				income.setText(budgetInfo.shouru);
				spending.setText(budgetInfo.zhichu);
				adapter.clearNews(budgetInfo.shouzhis);
				adapter.notifyDataSetChanged();
				ptrlvBudget.onRefreshComplete();
			}

		}

		@Override
		public void handleException() {
			
		}
	};
	
	
	//下拉刷新之后的数据
	private IResponse resDown = new IResponse() {

		@Override
		public void handleMessage(ResponseInfo responseInfo) {
			BudgetInfo budgetInfo = responseInfo.getBudgetInfo();
			// An empty or null reply keeps the current list, but the refresh spinner is still
			// stopped in every branch.
			if (budgetInfo != null && budgetInfo.shouzhis.size() > 0) {
				pageIndex = 1;
				adapter.clearNews(budgetInfo.shouzhis);
				adapter.notifyDataSetChanged();
				ptrlvBudget.onRefreshComplete();
			} else {
				ptrlvBudget.onRefreshComplete();
			}

		}

		@Override
		public void handleException() {
			ptrlvBudget.onRefreshComplete();
		}
	};

	
	
	
	// 上拉加载的数据
	private IResponse resUp = new IResponse() {

		@Override
		public void handleMessage(ResponseInfo responseInfo) {
			BudgetInfo budgetInfo = responseInfo.getBudgetInfo();
			// An empty page means nothing is left: pageIndex is unchanged, so the next pull-up
			// asks for the same page again.
			if (budgetInfo != null && budgetInfo.shouzhis.size() > 0) {
				pageIndex++;
				adapter.addNews(budgetInfo.shouzhis);
				adapter.notifyDataSetChanged();
				ptrlvBudget.onRefreshComplete();
			} else {
				ptrlvBudget.onRefreshComplete();
				Toast.makeText(BudgetActivity.this, "已经是最后一页", Toast.LENGTH_SHORT).show();
			}

		}

		@Override
		public void handleException() {
			// A failed pull-up leaves pageIndex as it was, so retrying requests the same page.
			ptrlvBudget.onRefreshComplete();
		}
	};

}
