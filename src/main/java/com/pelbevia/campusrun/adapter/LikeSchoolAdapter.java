/*
 * Checkable list of already associated campuses, where the checked rows are the ones to delete.
 * The checks live in the static isSelected array indexed by position, which other code can read to
 * find the chosen rows, and each row is tagged with a LikeHoulder. Creating an instance resets the
 * array to all false.
 */
package com.pelbevia.campusrun.adapter;

import android.content.Context;
import android.widget.CheckBox;

import com.pelbevia.campusrun.bean.SchoolInfo;

import java.util.List;

/**
 * 已关联的校区，勾选后可删除
 */
public class LikeSchoolAdapter extends SchoolCheckAdapter {
	public static boolean[] isSelected;

	public LikeSchoolAdapter(Context context, List<SchoolInfo> list) {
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
		LikeHoulder holder = new LikeHoulder();
		holder.box = box;
		return holder;
	}

	public class LikeHoulder {
		public CheckBox box;
	}
}
