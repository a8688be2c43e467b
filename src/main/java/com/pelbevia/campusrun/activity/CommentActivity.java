/*
 * Shows the comments of one task in a paged pull-to-refresh list and posts a new comment for it.
 * The task id comes from the launching Intent's renwuId extra and every request uses it, so
 * initsumit must run before the first list load in onCreate. The first page's response builds the
 * adapter and only then turns on pulling. Pull-up asks for the page in pageIndex and advances it,
 * while pull-down reloads page 0 and resets the counter.
 */
package com.pelbevia.campusrun.activity;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelbevia.campusrun.adapter.CommentAdapter;
import com.pelbevia.campusrun.bean.CommentBean;
import com.pelbevia.campusrun.common.AppData;
import com.pelbevia.campusrun.request.IResponse;
import com.pelbevia.campusrun.request.RequestInfo;
import com.pelbevia.campusrun.request.RequestManager;
import com.pelbevia.campusrun.request.ResponseInfo;
import com.pelbevia.campusrun.util.MyApplication;

import java.util.ArrayList;

public class CommentActivity extends Activity{

	private String renwuID;
	private ImageView iv_back;
	private TextView sumit;
	private EditText comment_text_View;
	private PullToRefreshListView ptrlvWithdraws;
	/**
	 * Index of the next page pull-up will fetch: 0 before any load, and 1 after a non-empty first
	 * page.
	 */
	private int pageIndex=0;
	private int pageSize = 10;
	private CommentAdapter adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadViewLayout();
		findViewById();
		MyApplication.getInstance().addActivity(this);
		initsumit();
		rqeuestWith();
	}

	protected void loadViewLayout() {
		setContentView(R.layout.comment_layout);
		// The list is looked up here rather than in findViewById. Both run before any response can
		// arrive.
		ptrlvWithdraws = (PullToRefreshListView) findViewById(R.id.comment_list);
	}
	protected void findViewById() {
		comment_text_View = (EditText) findViewById(R.id.comment_text_View);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		sumit  = (TextView) findViewById(R.id.sumit);
		iv_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
	}
	
    private void initsumit() {
    	// renwuID is read here, so it stays null until initsumit has run.
    	renwuID = getIntent().getStringExtra("renwuId");
    	sumit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Text made only of whitespace counts as empty, and focus stays on the field
				// instead of sending.
				if (comment_text_View.getText().toString().trim().equals("")) {
					Toast.makeText(CommentActivity.this, "评论内容不能为空", Toast.LENGTH_SHORT).show();
					comment_text_View.requestFocus();
				}else {
					requestSumit();
				}
			}

		});
		
	}
	private void requestSumit() {
		 RequestInfo requestinfo = new RequestInfo();
		 requestinfo.method = "POST";
		 requestinfo.url = "http://api.campusrun.example:8080/scrun/task/comment?";
		 // The body is a form-style string. The comment goes through Uri.encode so that characters
		 // such as & or = inside it do not split the fields.
		 requestinfo.json ="renwuId="+renwuID+
				 "&pinglunrenPaopaoId="+AppData.paopaoId()+
				 "&pinglunNeirong="+Uri.encode(comment_text_View.getText().toString().trim());
		 requestinfo.useCache = false;
		 requestinfo.showDialog = true;
		 RequestManager.newInstance().requestData(this, requestinfo, responsehandle);
		 
	}
	private IResponse responsehandle = new IResponse() {
		@Override
		public void handleMessage(ResponseInfo responseInfo) {
			// The reply is compared to the string true, and the input is cleared in both outcomes.
			if (responseInfo.getCommentInfo().equals("true")) {
				Toast.makeText(CommentActivity.this, "评论成功", Toast.LENGTH_SHORT).show();
				comment_text_View.setText("");
			}else {
				Toast.makeText(CommentActivity.this, "评论失败", Toast.LENGTH_SHORT).show();
				comment_text_View.setText("");
			}
		}
		@Override
		public void handleException() {
			
		}
	};
	private void rqeuestWith() {
		RequestInfo requestInfo = new RequestInfo();
		requestInfo.method = "POST";
		requestInfo.url = "http://api.campusrun.example:8080/scrun/task/listcomment?";
		// The first load always asks for page 0 with pageSize 10.
		requestInfo.json="renwuId="+renwuID+"&"+"pageIndex=0&"+"pageSize="+pageSize;
		requestInfo.useCache = true;
		requestInfo.showDialog = true;
		RequestManager.newInstance().requestData(this, requestInfo, resWith);
	}

	private IResponse resWith = new IResponse() {
		@Override
		public void handleMessage(ResponseInfo responseInfo) {
			ArrayList<CommentBean> commentLst= responseInfo.getCommentInfoLst();
			// Only a non-empty first page creates the adapter and enables refresh in both
			// directions. With zero comments the list gets no adapter and no listener, so resUp
			// and resDown never run.
			if (commentLst.size()>0) {
				pageIndex++;
				adapter = new CommentAdapter(CommentActivity.this,commentLst);
				ptrlvWithdraws.setMode(PullToRefreshBase.Mode.BOTH);
				ptrlvWithdraws
				.setOnRefreshListener(new MyOnRefreshListener(
						ptrlvWithdraws));
				ptrlvWithdraws.setAdapter(adapter);
			}
		}
		
		@Override
		public void handleException() {
			
		}
	};
	// 下拉刷新与上拉加载
	class MyOnRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
		private PullToRefreshListView mPtflv;
		public MyOnRefreshListener(PullToRefreshListView ptflv) {//调用者的listview，需要传递过来
			mPtflv = ptflv;
		}

		@Override
		public void onPullDownToRefresh(
				PullToRefreshBase<ListView> refreshView) {//下拉刷新

			// The last-updated label shows the current date and time in abbreviated form.
			String label = DateUtils.formatDateTime(getApplicationContext(),
					System.currentTimeMillis(),
					DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
							| DateUtils.FORMAT_ABBREV_ALL);

			refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
			RequestInfo requestDown = new RequestInfo();
			requestDown.method = "POST";
			requestDown.url ="http://api.campusrun.example:8080/scrun/task/listcomment?"; 
			requestDown.json = "renwuId="+renwuID+"&"+"pageIndex=0&"+"pageSize="+pageSize;
			requestDown.useCache = true;
			requestDown.showDialog = true;
			RequestManager.newInstance().requestData(CommentActivity.this, requestDown, resDown);				
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {//上拉加载

			RequestInfo requestUp = new RequestInfo();
			requestUp.method = "POST";
			requestUp.url = "http://api.campusrun.example:8080/scrun/task/listcomment?";
			// Example: after a full first page pageIndex is 1, so pull-up requests page 1. If that
			// page returns items, pageIndex becomes 2.
			requestUp.json = "renwuId="+renwuID+"&"+"pageIndex="+pageIndex+"&"+"pageSize="+pageSize;
			requestUp.useCache = true;
			requestUp.showDialog = true;
			RequestManager.newInstance().requestData(CommentActivity.this, requestUp, resUp);

		}

	};
	private IResponse resUp = new IResponse() {
		public void handleMessage(ResponseInfo responseInfo) {
			ArrayList<CommentBean> commentLst = responseInfo.getCommentInfoLst();
			if (commentLst.size()>0) {
				pageIndex++;
				adapter.addNews(commentLst);
				adapter.notifyDataSetChanged();
				// onRefreshComplete is called on every path, including exceptions, so the loading
				// indicator always stops.
				ptrlvWithdraws.onRefreshComplete();
			}else {
				ptrlvWithdraws.onRefreshComplete();
				Toast.makeText(CommentActivity.this, "已经是最后一页", Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		public void handleException() {
			ptrlvWithdraws.onRefreshComplete();
		}
	};
	private IResponse resDown = new IResponse() {
		public void handleMessage(ResponseInfo responseInfo) {
			ArrayList<CommentBean> commentLst = responseInfo.getCommentInfoLst();
			if (commentLst.size()>0) {
				// A pull-down reload puts page 0 back into the list, so the next pull-up must ask
				// for page 1.
				pageIndex=1;
				adapter.clearNews(commentLst);
				adapter.notifyDataSetChanged();
				ptrlvWithdraws.onRefreshComplete();
			}else {
				ptrlvWithdraws.onRefreshComplete();
			}
		}

		@Override
		public void handleException() {
			ptrlvWithdraws.onRefreshComplete();
		}
	};
}
