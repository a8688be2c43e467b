/*
 * Hosts the app's bottom tab bar with two tabs, home showing HomeActivity and me showing
 * UserGroup, and opens on home. Each tab uses an indicator view inflated by initTab. onCreate
 * stores itself in AppData.TabActivity so other code can reach the host. Back presses open a
 * confirmation dialog, which on confirm brings up the device home screen and ends the process.
 */
package com.pelbevia.campusrun.activity;

import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.pelbevia.campusrun.common.AppData;
import com.pelbevia.campusrun.util.MyApplication;

public class TabbomActivity extends TabActivity {
	public TabHost mHost;
	public View homeTab;
	public View taskTab;
	public View meTab;
	public View meTabhost;
	public ImageView homeImg;
	public ImageView taskImg;
	public ImageView mecount;
	public ImageView meImg;
	private TextView homeText;
	private TextView taskText;
	private TextView meText;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tabbom);
		MyApplication.getInstance().addActivity(this);
		mHost = this.getTabHost();
		AppData.TabActivity = this;
		// Must run before addTab, because the tab specs use the homeTab and meTab views it
		// creates.
		initTab();
		
		mHost.addTab(mHost
				.newTabSpec("home")
				.setIndicator(homeTab)
				.setContent(new Intent(this, HomeActivity.class)));
		
		mHost.addTab(mHost
				.newTabSpec("me")
				.setIndicator(meTab)
				.setContent(new Intent(this, UserGroup.class)));
		
		// Index 0 is the home tab, the first one added.
		mHost.setCurrentTab(0);
	}

	@Override
	public void onBackPressed() {
		// The exit confirmation decides; the default handling would finish the screen first.
		ToQuitTheApp();
	}

	public void initTab() {
		// home
		homeTab = LayoutInflater.from(TabbomActivity.this).inflate(
				R.layout.tabbom_tabwidget, null);
		homeImg = (ImageView) homeTab.findViewById(R.id.tabimg);
		homeImg.setImageResource(R.drawable.tab_home);
		homeText = (TextView) homeTab.findViewById(R.id.tabtext);
		homeText.setText("首页");
		// me
		meTab = LayoutInflater.from(TabbomActivity.this).inflate(
				R.layout.tabbom_tab_paopao_widget, null);
		meImg = (ImageView) meTab.findViewById(R.id.tabimg);
		meImg.setImageResource(R.drawable.tab_me);
		meText = (TextView) meTab.findViewById(R.id.tabtext);
		meText.setText("我的跑跑");
	}

	/**
	 * On confirm, the home intent is started first and then System.exit(0) ends the process; the
	 * negative button only closes the dialog.
	 */
	private void ToQuitTheApp() {
		new AlertDialog.Builder(this)
				.setTitle("确认退出吗？")
				.setPositiveButton("确认", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

						Intent i = new Intent(Intent.ACTION_MAIN);
						i.addCategory(Intent.CATEGORY_HOME);
						startActivity(i);
						System.exit(0);

					}
				}).setNegativeButton("返回", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				}).show();
	}
}
