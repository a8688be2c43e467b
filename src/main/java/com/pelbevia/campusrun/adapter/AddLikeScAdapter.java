/*
 * Checkable list of campuses that can be added as associated. SchoolCheckAdapter draws the rows,
 * while this class supplies its own static selection array and row holder. Because isSelected is
 * static, each new instance replaces the checks shared by all instances, and other code can read
 * them through the class.
 */
package com.pelbevia.campusrun.adapter;

import android.content.Context;
import android.widget.CheckBox;

import com.pelbevia.campusrun.bean.SchoolInfo;

import java.util.List;

/**
 * 可添加为关联校区的校区
 */
public class AddLikeScAdapter extends SchoolCheckAdapter {
	public static boolean[] isSelected;

	public AddLikeScAdapter(Context context, List<SchoolInfo> list) {
		super(context, list);
	}

	@Override
	protected boolean[] selected() {
		return isSelected;
	}

	@Override
	protected void select(boolean[] selection) {
		isSelected = selection;
	}

	@Override
	protected Object newHolder(CheckBox box) {
		AddScHoulder holder = new AddScHoulder();
		holder.box = box;
		return holder;
	}

	public class AddScHoulder {
		public CheckBox box;
	}
}
