/*
 * Fills task list rows from HomeInfo records. The seven text views of each new row are cached in a
 * HoldView tag, so recycled rows skip the lookups. The money line is renwujine followed by the
 * coin unit, the count shows shenyuRenshu over renwuRenshu, and the state text is chosen from
 * renwuZhuangtai.
 */
package com.pelbevia.campusrun.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelbevia.campusrun.activity.R;
import com.pelbevia.campusrun.bean.HomeInfo;

import java.util.List;

/**
 * 任务列表：标题、类型、金额（以任务的颜色显示）、校区、人数、状态与发布时间
 */
public class HomeAdapter extends BaseListAdapter<HomeInfo> {

	public HomeAdapter(Context context) {
		super(context);
	}

	public HomeAdapter(Context context, List<HomeInfo> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HoldView hv;
		if (convertView == null) {
			convertView = inflate(R.layout.item_home);
			hv = new HoldView();
			hv.title = (TextView) convertView.findViewById(R.id.item_home_title);
			hv.type = (TextView) convertView.findViewById(R.id.item_home_type);
			hv.money = (TextView) convertView.findViewById(R.id.item_home_money);
			hv.school = (TextView) convertView.findViewById(R.id.item_home_school);
			hv.number = (TextView) convertView.findViewById(R.id.item_home_number);
			hv.state = (TextView) convertView.findViewById(R.id.item_home_state);
			hv.time = (TextView) convertView.findViewById(R.id.item_home_time);
			convertView.setTag(hv);
		} else {
			// A recycled row always carries the HoldView that was attached when this method
			// inflated it.
			hv = (HoldView) convertView.getTag();
		}
		HomeInfo info = lists.get(position);
		hv.title.setText(info.renwuBiaoti);
		hv.type.setText(info.renwuleixing);
		hv.money.setText(info.renwujine + "跑跑币");
		if (info.danjiqianyanse != null) {
			hv.money.setTextColor(Color.parseColor("#" + info.danjiqianyanse));
		}
		hv.school.setText(info.xiaoqu);
		// For example, 3 remaining of 10 shows "3/10".
		hv.number.setText(info.shenyuRenshu + "/" + info.renwuRenshu);
		// Only "03" and "04" get their own text. Every other status, null included, shows as in
		// progress, so "04" gives 已关闭 and "01" gives 进行中.
		hv.state.setText("03".equals(info.renwuZhuangtai) ? "已中止"
				: "04".equals(info.renwuZhuangtai) ? "已关闭" : "进行中");
		hv.time.setText(info.fabuShijian);
		return convertView;
	}

	class HoldView {
		TextView title;
		TextView type;
		TextView money;
		TextView school;
		TextView number;
		TextView state;
		TextView time;
	}
}
