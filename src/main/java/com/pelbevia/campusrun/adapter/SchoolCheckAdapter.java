/*
 * Draws checkable campus rows and keeps the check state in a boolean array, one slot per position,
 * that each subclass owns through selected() and select(). The array is replaced in the
 * constructor and whenever clearNews or addNews changes the list. Its length therefore matches the
 * list as long as items change only through these methods.
 */
package com.pelbevia.campusrun.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.pelbevia.campusrun.activity.R;
import com.pelbevia.campusrun.bean.SchoolInfo;

import java.util.Arrays;
import java.util.List;

/**
 * 可勾选的校区列表；勾选状态按位置保存在子类的静态isSelected里，行的tag是子类的holder
 */
public abstract class SchoolCheckAdapter extends BaseListAdapter<SchoolInfo> {

	public SchoolCheckAdapter(Context context, List<SchoolInfo> list) {
		super(context, list);
		// select runs before the subclass constructor body, which works because the subclasses
		// only write a static field. An empty list gives an empty array.
		select(new boolean[list.size()]);
	}

	protected abstract boolean[] selected();

	protected abstract void select(boolean[] selection);

	protected abstract Object newHolder(CheckBox box);

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflate(R.layout.item_check);
			convertView.setTag(newHolder((CheckBox) convertView.findViewById(R.id.item_check_cb)));
		}
		((TextView) convertView.findViewById(R.id.item_check_tv)).setText(lists.get(position).xiaoquName);
		((CheckBox) convertView.findViewById(R.id.item_check_cb)).setChecked(selected()[position]);
		return convertView;
	}

	/** 新的列表全部未勾选 */
	@Override
	public void clearNews(List<SchoolInfo> arrays) {
		super.clearNews(arrays);
		select(new boolean[lists.size()]);
	}

	/** 加入的行未勾选，原有行保留勾选 */
	@Override
	public void addNews(List<SchoolInfo> arrays) {
		super.addNews(arrays);
		// Arrays.copyOf pads with false. Three entries and a list grown to five gives the old
		// three followed by two false.
		select(Arrays.copyOf(selected(), lists.size()));
	}
}
