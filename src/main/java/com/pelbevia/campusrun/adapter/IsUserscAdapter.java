/*
 * Checkable list of the logged-in user's campuses, used to choose which to search.
 * SchoolCheckAdapter draws the rows, and this class keeps the checks in its own static isSelected
 * array and tags rows with ViewHolders. The array belongs to this class, so its checks are
 * separate from the other campus lists but shared by every instance of this one.
 */
package com.pelbevia.campusrun.adapter;

import android.content.Context;
import android.widget.CheckBox;

import com.pelbevia.campusrun.bean.SchoolInfo;

import java.util.List;

/**
 * 登录用户的校区，勾选要搜索的校区
 */
public class IsUserscAdapter extends SchoolCheckAdapter {
	public static boolean[] isSelected;

	public IsUserscAdapter(Context context, List<SchoolInfo> list) {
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
		ViewHolders holder = new ViewHolders();
		holder.cb_School = box;
		return holder;
	}

	public class ViewHolders {
		public CheckBox cb_School;
	}
}
