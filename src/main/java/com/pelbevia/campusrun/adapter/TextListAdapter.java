/*
 * Draws each item as a single text row in item_text, and subclasses only say which name to show
 * through name(). The text is set on every call, so a recycled row carries nothing over from its
 * previous position.
 */
package com.pelbevia.campusrun.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelbevia.campusrun.activity.R;

import java.util.List;

/**
 * 一行一个名称的列表（校区、团队）
 */
public abstract class TextListAdapter<T> extends BaseListAdapter<T> {

	public TextListAdapter(Context context, List<T> list) {
		super(context, list);
	}

	protected abstract String name(T item);

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflate(R.layout.item_text);
		}
		((TextView) convertView.findViewById(R.id.item_text_tv)).setText(name(lists.get(position)));
		return convertView;
	}
}
