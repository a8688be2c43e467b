/*
 * Draws each task comment from a CommentBean into item_comment, one row per bean in the list
 * passed in. It reuses a recycled row when one is given but looks up the three text views on every
 * call instead of keeping a holder.
 */
package com.pelbevia.campusrun.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelbevia.campusrun.activity.R;
import com.pelbevia.campusrun.bean.CommentBean;

import java.util.List;

/**
 * 任务的评论：评论人、内容与时间
 */
public class CommentAdapter extends BaseListAdapter<CommentBean> {

	public CommentAdapter(Context context, List<CommentBean> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflate(R.layout.item_comment);
		}
		CommentBean comment = lists.get(position);
		((TextView) convertView.findViewById(R.id.item_comment_name)).setText(comment.getXingming());
		((TextView) convertView.findViewById(R.id.item_comment_content)).setText(comment.getPinglunNeirong());
		((TextView) convertView.findViewById(R.id.item_comment_time)).setText(comment.getPinglunShijian());
		return convertView;
	}
}
