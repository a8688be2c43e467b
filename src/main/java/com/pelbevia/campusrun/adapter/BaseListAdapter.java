/*
 * Holds the list behind the app's ListView adapters and answers count, item and id from it, using
 * the row index as the id. Subclasses only draw rows. clearNews and addNews change the list
 * without calling notifyDataSetChanged, so callers must call it after either one.
 */
package com.pelbevia.campusrun.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器的公共部分：数据列表、clearNews与addNews
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
	protected Context context;
	protected List<T> lists = new ArrayList<T>();

	public BaseListAdapter(Context context) {
		this.context = context;
	}

	public BaseListAdapter(Context context, List<T> list) {
		this.context = context;
		// The given list is assigned, not copied, so later clearNews and addNews calls also change
		// the caller's list.
		lists = list;
	}

	@Override
	public int getCount() {
		return lists.size();
	}

	@Override
	public T getItem(int position) {
		return lists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	protected View inflate(int layout) {
		return LayoutInflater.from(context).inflate(layout, null);
	}

	public void clearNews(List<T> arrays) {
		// Passing the adapter's own list empties it, because it is cleared before the copy is
		// made.
		lists.clear();
		lists.addAll(arrays);
	}

	public void addNews(List<T> arrays) {
		lists.addAll(arrays);
	}
}
