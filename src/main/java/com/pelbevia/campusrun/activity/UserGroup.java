/*
 * Hosts either the login screen or the "Me" screen inside the group, choosing on every resume from
 * AppData.isLogin() and setting the embedded activity's window as the group's content.
 */
package com.pelbevia.campusrun.activity;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.pelbevia.campusrun.common.AppData;

public class UserGroup extends ActivityGroup {
	/**
	 * Set in onCreate, so it always points at the most recently created group.
	 */
	public static ActivityGroup group;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		group = this;

	}

	@Override
	public void onBackPressed() {
		// Hands Back to the embedded activity that is showing, so that activity decides what
		// happens instead of the group closing.
		group.getLocalActivityManager().getCurrentActivity().onBackPressed();
	}

	/*
	 * 重写 onResum()生命周期 重写 onBackPressed() 点击Back时可以回到上一级Activity 否则直接跳出程序
	 */
	@Override
	protected void onResume() {
		super.onResume();
		boolean isLogin = AppData.isLogin();
		if (!isLogin) {
			Intent localIntent = new Intent(this, LoginActivity.class)
					.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// Tells LoginActivity that this group started it.
			localIntent.putExtra("tag", "UserGroup");
			Window window = group.getLocalActivityManager().startActivity(
					"LoginActivity", localIntent);
			View view0 = window.getDecorView();
			group.setContentView(view0);
		} else {
			Intent localIntent = new Intent(this, MeActivity.class)
					.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			Window window = group.getLocalActivityManager().startActivity(
					"MeActivity", localIntent);
			View view0 = window.getDecorView();
			group.setContentView(view0);
		}

	}
}
