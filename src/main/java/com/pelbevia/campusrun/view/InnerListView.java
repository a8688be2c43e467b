/*
 * A ListView for use inside a ScrollView: it measures tall enough for its rows, up to an optional
 * cap, and keeps the parent from stealing a touch in progress.
 */
package com.pelbevia.campusrun.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.ScrollView;

/**
 * 放在ScrollView里的ListView：按内容展开到maxHeight（-1为不限），触摸时不让外层ScrollView拦截
 */
public class InnerListView extends ListView {
	private ScrollView parentScrollView;
	private int maxHeight = -1;

	public InnerListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setParentScrollView(ScrollView parentScrollView) {
		this.parentScrollView = parentScrollView;
	}

	public void setMaxHeight(int maxHeight) {
		this.maxHeight = maxHeight;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// MeasureSpec keeps the mode in its top two bits, so unlimited is MAX_VALUE >> 2, which
		// still fits; AT_MOST lets the list grow to its rows up to the cap.
		int limit = maxHeight < 0 ? Integer.MAX_VALUE >> 2 : maxHeight;
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(limit, MeasureSpec.AT_MOST));
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (parentScrollView != null) {
			// Every event but ACTION_UP keeps the parent from intercepting; ACTION_UP hands
			// scrolling back.
			parentScrollView.requestDisallowInterceptTouchEvent(ev.getAction() != MotionEvent.ACTION_UP);
		}
		return super.onInterceptTouchEvent(ev);
	}
}
