/*
 * Lists teams by tuanduiName, one text row each, using TextListAdapter for the row view.
 */
package com.pelbevia.campusrun.adapter;

import android.content.Context;

import com.pelbevia.campusrun.bean.TeamInfo;

import java.util.List;

/**
 * 团队列表
 */
public class TeamAdapter extends TextListAdapter<TeamInfo> {

	public TeamAdapter(Context context, List<TeamInfo> list) {
		super(context, list);
	}

	@Override
	protected String name(TeamInfo item) {
		return item.tuanduiName;
	}
}
