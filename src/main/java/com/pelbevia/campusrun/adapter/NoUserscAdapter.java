/*
 * Lists the campuses offered when the user chooses their own campus, one xiaoquName per text row
 * drawn by TextListAdapter.
 */
package com.pelbevia.campusrun.adapter;

import android.content.Context;

import com.pelbevia.campusrun.bean.SchoolInfo;

import java.util.List;

/**
 * 选择所属校区的校区列表
 */
public class NoUserscAdapter extends TextListAdapter<SchoolInfo> {

	public NoUserscAdapter(Context context, List<SchoolInfo> list) {
		super(context, list);
	}

	@Override
	protected String name(SchoolInfo item) {
		return item.xiaoquName;
	}
}
