/*
 * Shows collected tasks in a list, one recycled row per TaskCollect with title, type, amount,
 * counts, status and time. The type label is tinted from the bean's colour field. clearNews and
 * addNews edit the list the adapter shares with its caller and do not call notifyDataSetChanged
 * themselves.
 */
package com.pelbevia.campusrun.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelbevia.campusrun.activity.R;
import com.pelbevia.campusrun.bean.TaskCollect;

import java.util.ArrayList;
import java.util.List;

public class MyassigmentCollectAdapter extends BaseAdapter {
	private Context c;
	private LayoutInflater inflater;
	private List<TaskCollect> list;

	/**
	 * Holds the caller's list by reference, so later edits through clearNews or addNews show up in
	 * it.
	 */
	public MyassigmentCollectAdapter(Context context,
			List<TaskCollect> taskCollect) {
		c = context;
		list = taskCollect;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// All rows share id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HoldView lv;
		// A new row is inflated and its views looked up once; recycled rows reuse those views
		// through the tag.
		if (convertView == null) {
			lv = new HoldView();
			convertView = LayoutInflater.from(c).inflate(
					R.layout.myassisgnment_collect_layout_item, null);
			lv.renwu_title_text = (TextView) convertView
					.findViewById(R.id.renwu_title_text);
			lv.item_renw_type = (TextView) convertView
					.findViewById(R.id.item_renw_type);
			lv.price_view = (TextView) convertView
					.findViewById(R.id.price_view);
			lv.count_rew = (TextView) convertView.findViewById(R.id.count_rew);
			lv.count_canyu = (TextView) convertView
					.findViewById(R.id.count_canyu);
			lv.status = (TextView) convertView.findViewById(R.id.status);
			lv.endtime = (TextView) convertView.findViewById(R.id.endtime);
			convertView.setTag(lv);
		} else {
			lv = (HoldView) convertView.getTag();
		}
		// Every field is rewritten on each bind, since a recycled row still shows the previous
		// item's text.
		lv.renwu_title_text.setText(list.get(position).renwuBiaoti);
		lv.item_renw_type.setText(list.get(position).renwuLeixingNM);
		// mutate() keeps this colour change from reaching the shared round drawable used by other
		// rows.
		GradientDrawable drawable = (GradientDrawable) c.getResources()
				.getDrawable(R.drawable.round).mutate();
		// The colour field holds hex digits without a hash, for example 3399CC becomes #3399CC.
		drawable.setColor(Color.parseColor("#"
				+ list.get(position).dianjiQianYanse));
		int sdk = android.os.Build.VERSION.SDK_INT;
		// setBackground is available only from API 16.
		if (sdk < 16) {
			lv.item_renw_type.setBackgroundDrawable(drawable);
		} else {
			lv.item_renw_type.setBackground(drawable);
		}
		lv.price_view.setText(list.get(position).renwuJine);
		lv.count_rew.setText(list.get(position).renwuShuliang);
		lv.count_canyu.setText(list.get(position).pnum);
		lv.status.setText(list.get(position).jiedanStatusnm);
		lv.endtime.setText(list.get(position).fabuShijian);
		return convertView;
	}

	/**
	 * Empties the list and then copies arrays in; passing the adapter's own list leaves it empty.
	 */
	public void clearNews(ArrayList<TaskCollect> arrays) {
		this.list.clear();
		for (int i = 0; i < arrays.size(); i++) {
			this.list.add(arrays.get(i));
		}
	}

	public void addNews(ArrayList<TaskCollect> arrays) {
		for (int i = 0; i < arrays.size(); i++) {
			this.list.add(arrays.get(i));
		}
	}

	class HoldView {
		TextView renwu_title_text;
		TextView price_view;
		TextView endtime;
		TextView count_rew;
		TextView count_canyu;
		TextView status;
		TextView item_renw_type;
	}
}
