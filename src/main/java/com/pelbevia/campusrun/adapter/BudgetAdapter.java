/*
 * Draws one row per income or expense record: title, fashengShijian and amount. The sign comes
 * from shouzhiQufen. "1" gives a plus, and any other value, null included, gives a minus; jine 5
 * with shouzhiQufen "2" shows "-5". When danjiqianyanse is present, the amount is tinted with it.
 */
package com.pelbevia.campusrun.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelbevia.campusrun.activity.R;
import com.pelbevia.campusrun.bean.BalanceInfo;

/**
 * 收支明细：标题、时间与金额（收入为+，支出为-）
 */
public class BudgetAdapter extends BaseListAdapter<BalanceInfo> {

	public BudgetAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflate(R.layout.item_budget);
		}
		BalanceInfo info = lists.get(position);
		((TextView) convertView.findViewById(R.id.item_budget_title)).setText(info.biaoti);
		((TextView) convertView.findViewById(R.id.item_budget_time)).setText(info.fashengShijian);
		TextView money = (TextView) convertView.findViewById(R.id.item_budget_money);
		money.setText(("1".equals(info.shouzhiQufen) ? "+" : "-") + info.jine);
		// danjiqianyanse is stored without the leading #. Color.parseColor throws
		// IllegalArgumentException if the result is not a valid colour string.
		if (info.danjiqianyanse != null) {
			money.setTextColor(Color.parseColor("#" + info.danjiqianyanse));
		}
		return convertView;
	}
}
