/*
 * Shows messages in a list, one recycled row each with content, name and time. Tapping a row's
 * leve_layout opens DatumActivity for that message's paopaoId. clearNews and addNews edit the list
 * shared with the caller and leave notifying the view to it.
 */
package com.pelbevia.campusrun.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelbevia.campusrun.activity.DatumActivity;
import com.pelbevia.campusrun.activity.R;
import com.pelbevia.campusrun.bean.WordsBean;

import java.util.ArrayList;
import java.util.List;

public class WordsAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<WordsBean> LstWords;
	private Context context;

	/**
	 * Keeps the caller's list by reference, not a copy.
	 */
	public WordsAdapter(Context context, List<WordsBean> list) {
		LstWords = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		return LstWords.size();
	}

	@Override
	public Object getItem(int position) {
		return LstWords.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		HoldView lv;
		// Views are found once per inflated row and cached in the tag, so recycled rows skip the
		// lookups.
		if (convertView == null) {
			lv = new HoldView();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.words_item_layout, null);
			lv.liu_content = (TextView) convertView
					.findViewById(R.id.liu_content);
			lv.liu_time_text = (TextView) convertView
					.findViewById(R.id.liu_time_text);
			lv.liu_name_text = (TextView) convertView
					.findViewById(R.id.liu_name_text);

			lv.leve_layout = (LinearLayout) convertView
					.findViewById(R.id.leve_layout);
			convertView.setTag(lv);
		} else {
			lv = (HoldView) convertView.getTag();
		}
		lv.liu_content.setText(LstWords.get(position).liuyanNeirong);
		lv.liu_name_text.setText(LstWords.get(position).xingming);
		lv.liu_time_text.setText(LstWords.get(position).liuyanShijian);
		// A fresh listener is set on every bind, so a recycled row opens the item now at this
		// position, not the one it showed before.
		lv.leve_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(context, DatumActivity.class);
				// The id is read from the list when the tap happens, not when the row is bound.
				intent.putExtra("paopaoId",
						LstWords.get(position).paopaoId);
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	/**
	 * Clears, then copies, so passing the adapter's own list leaves it empty.
	 */
	public void clearNews(ArrayList<WordsBean> arrays) {
		this.LstWords.clear();
		for (int i = 0; i < arrays.size(); i++) {
			this.LstWords.add(arrays.get(i));
		}
	}

	public void addNews(ArrayList<WordsBean> arrays) {
		for (int i = 0; i < arrays.size(); i++) {
			this.LstWords.add(arrays.get(i));
		}
	}

	class HoldView {
		TextView liu_content;
		LinearLayout leve_layout;
		TextView liu_time_text;
		TextView liu_name_text;
	}
}
