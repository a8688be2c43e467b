/*
 * Shows withdrawal records in a list, one recycled row each with transaction type, amount and
 * time. The list starts empty or is the one passed in, and clearNews and addNews edit it in place
 * without notifying the view.
 */
package com.pelbevia.campusrun.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelbevia.campusrun.activity.R;
import com.pelbevia.campusrun.bean.WithdrawInfo;

import java.util.ArrayList;
import java.util.List;

public class WithdrawAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * The no-list constructor leaves this empty list, so getCount returns 0 until addNews or
	 * clearNews fills it.
	 */
	private List<WithdrawInfo> lists = new ArrayList<WithdrawInfo>();
	private Context context;

	public WithdrawAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Keeps the passed list by reference, replacing the default empty one.
	 */
	public WithdrawAdapter(Context context, List<WithdrawInfo> list) {
		this.context = context;
		lists = list;
	}

	@Override
	public int getCount() {
		return lists.size();
	}

	@Override
	public Object getItem(int position) {
		return lists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HoldView lv;
		// Views are looked up once per inflated row and cached in the tag for recycling.
		if (convertView == null) {
			lv = new HoldView();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.withdraw_take_layout_item, null);
			lv.type_name_view = (TextView) convertView
					.findViewById(R.id.type_name_view);
			lv.price_view = (TextView) convertView
					.findViewById(R.id.price_view);
			lv.time_text = (TextView) convertView.findViewById(R.id.time_text);
			convertView.setTag(lv);
		} else {
			lv = (HoldView) convertView.getTag();
		}
		lv.type_name_view.setText(lists.get(position).jiaoyiLeixing);
		lv.price_view.setText(lists.get(position).jine);
		lv.time_text.setText(lists.get(position).jiaoyiShijian);
		return convertView;
	}

	/**
	 * Clears first, then copies, so passing the adapter's own list leaves it empty.
	 */
	public void clearNews(ArrayList<WithdrawInfo> arrays) {
		this.lists.clear();
		for (int i = 0; i < arrays.size(); i++) {
			this.lists.add(arrays.get(i));
		}
	}

	public void addNews(ArrayList<WithdrawInfo> arrays) {
		for (int i = 0; i < arrays.size(); i++) {
			this.lists.add(arrays.get(i));
		}
	}

	class HoldView {
		TextView type_name_view;
		TextView price_view;
		TextView time_text;
	}
}
