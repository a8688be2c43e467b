/*
 * Builds the personal centre shown after login. It shows the paopaoId from AppData and, when the
 * starting Intent carries a UserBundle, the user's xingming, then wires each menu row to open its
 * own screen. Pressing back asks for confirmation; on confirm it finishes every activity
 * registered with MyApplication, which is why onCreate registers this one.
 */
package com.pelbevia.campusrun.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pelbevia.campusrun.bean.UserInfo;
import com.pelbevia.campusrun.common.AppData;
import com.pelbevia.campusrun.util.MyApplication;

/**
 * 我的跑跑：登录后UserGroup里显示的个人中心
 */
public class MeActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_me);
		MyApplication.getInstance().addActivity(this);
		((TextView) findViewById(R.id.me_paopaoid_tv)).setText("跑跑号：" + AppData.paopaoId());
		// The bundle is optional, and without it the name view keeps its layout text. When
		// present, it must hold a UserInfo under "UserInfo", because user is used without a null
		// check.
		Bundle bundle = getIntent().getBundleExtra("UserBundle");
		if (bundle != null) {
			UserInfo user = (UserInfo) bundle.getSerializable("UserInfo");
			((TextView) findViewById(R.id.me_name_tv)).setText(user.xingming);
		}
		row(R.id.me_datum, DatumActivity.class);
		row(R.id.me_task_hall, TaskActivity.class);
		row(R.id.me_mytasks, MyTasksActivity.class);
		row(R.id.me_budget, BudgetActivity.class);
		row(R.id.me_withdraw, WithdrawActivity.class);
		row(R.id.me_withdraw_take, WithdrawTakeActivity.class);
		row(R.id.me_words, WordsActivity.class);
		row(R.id.me_certification, CertificationActivity.class);
		row(R.id.me_feedback, FeedbackActivityty.class);
		row(R.id.me_issuetask, IssueTaskOneActivity.class);
		row(R.id.me_settings, OffcloseActivity.class);
	}

	/** 每一行打开一个界面，带上自己的跑跑号 */
	private void row(int id, final Class<?> screen) {
		findViewById(id).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// AppData.paopaoId() is read at click time, so screens opened after the id changes
				// get the new value.
				startActivity(new Intent(MeActivity.this, screen).putExtra("paopaoId", AppData.paopaoId()));
			}
		});
	}

	@Override
	public void onBackPressed() {
		// Inside a tab host this activity has a parent, and the dialog is built on the parent that
		// owns the window. When this activity runs on its own, getParent() is null and this is
		// used.
		new AlertDialog.Builder(getParent() == null ? this : getParent()).setTitle("提示")
				.setMessage("确认退出账号吗？")
				.setPositiveButton("确认", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// exit() finishes every registered activity, not only this one, so
						// confirming closes all open screens of the app.
						MyApplication.getInstance().exit();
					}
				}).setNegativeButton("取消", null).show();
	}
}
