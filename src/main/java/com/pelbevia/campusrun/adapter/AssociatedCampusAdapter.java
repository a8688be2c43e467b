/*
 * Shows the associated campuses as a plain text list, one xiaoquName per row, with the row view
 * handled by TextListAdapter.
 */
package com.pelbevia.campusrun.adapter;

import android.content.Context;

import com.pelbevia.campusrun.bean.SchoolInfo;

import java.util.List;

/**
 * 关联校区列表
 */
public class AssociatedCampusAdapter extends TextListAdapter<SchoolInfo> {

	public AssociatedCampusAdapter(Context context, List<SchoolInfo> list) {
		super(context, list);
	}

	@Override
	protected String name(SchoolInfo item) {
		return item.xiaoquName;
	}
}
