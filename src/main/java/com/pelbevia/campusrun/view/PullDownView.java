/*
 * A vertical layout that wraps a ListView it creates, with a tappable load-more footer. Touches
 * pass through dispatchTouchEvent, which turns a long enough downward drag from the top into
 * onRefresh once notifyDidLoad has been called; scroll callbacks can fire onMore automatically
 * near the end. Both callbacks go to the single listener, which must be set before either can
 * happen.
 */
package com.pelbevia.campusrun.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新、点击或滑到底部加载更多的列表
 */
public class PullDownView extends LinearLayout implements AbsListView.OnScrollListener {
	/** 下拉超过这个距离（像素）松手即刷新 */
	private static final int PULL_DISTANCE = 120;

	public interface OnPullDownListener {
		void onRefresh();

		void onMore();
	}

	private ListView listView;
	private TextView footer;
	private OnPullDownListener listener;
	private boolean autoFetchMore;
	private int autoFetchIndex;
	/** 上次自动加载时列表的行数，同一行数只自动加载一次 */
	private int fetchedAt = -1;
	private float downY = -1;
	private boolean pullEnabled;

	public PullDownView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		listView = new ListView(context);
		footer = new TextView(context);
		footer.setText("加载更多");
		footer.setGravity(Gravity.CENTER);
		footer.setPadding(0, 20, 0, 20);
		footer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onMore();
			}
		});
		listView.addFooterView(footer);
		listView.setOnScrollListener(this);
		addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setOnPullDownListener(OnPullDownListener listener) {
		this.listener = listener;
	}

	public ListView getListView() {
		return listView;
	}

	/** enable时，超出一屏的列表滑到距底部index行以内就自动加载更多 */
	public void enableAutoFetchMore(boolean enable, int index) {
		autoFetchMore = enable;
		autoFetchIndex = index;
	}

	/** 首次加载完成，可以开始下拉刷新 */
	public void notifyDidLoad() {
		pullEnabled = true;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			// A pull is tracked only from a press made while the first row is visible; -1 marks no
			// pull in progress.
			downY = pullEnabled && listView.getFirstVisiblePosition() == 0 ? ev.getY() : -1;
		} else if (ev.getAction() == MotionEvent.ACTION_UP && downY >= 0) {
			// Y grows downward, so e.g. a press at 100 and a release at 250 is a 150-pixel pull
			// and refreshes.
			if (ev.getY() - downY > PULL_DISTANCE) {
				listener.onRefresh();
			}
			downY = -1;
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// totalItemCount counts the footer too. E.g. 21 items, 8 visible and index 2 fire once the
		// first visible row reaches 11, since 11 + 8 >= 19; fetchedAt then stops repeats until the
		// count changes.
		if (autoFetchMore && totalItemCount > visibleItemCount && totalItemCount != fetchedAt
				&& firstVisibleItem + visibleItemCount >= totalItemCount - autoFetchIndex) {
			fetchedAt = totalItemCount;
			listener.onMore();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
