/*
 * Robolectric tests of the home screen against the local server. Setup waits for the first page of
 * ten tasks; the tests then page further, check the ad pager and a task tap, and check the update
 * dialog and the quit prompts on back.
 */
package com.pelbevia.campusrun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelbevia.campusrun.activity.HomeActivity;
import com.pelbevia.campusrun.activity.R;
import com.pelbevia.campusrun.activity.TabbomActivity;
import com.pelbevia.campusrun.activity.TaskInfoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
	private HomeActivity home;
	private PullToRefreshListView list;

	@Before
	public void start() {
		Host.start();
		home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		list = (PullToRefreshListView) home.findViewById(R.id.ptrlvhome);
		// rows counts only the app's adapter, so the header and footer rows are not among the ten.
		Host.until(() -> Host.rows(list).getCount() == 10);
	}

	@Test
	public void pullUpBringsTheNextPageTheAdsFillThePagerAndATapOpensTheTask() {
		// The list's pull-up listener is taken from its private field and called directly, as a
		// released pull-up would call it.
		PullToRefreshBase.OnRefreshListener2<ListView> pull = ReflectionHelpers.getField(list, "mOnRefreshListener2");
		pull.onPullUpToRefresh(list);
		// Ten rows become twelve, so the next page holds two tasks.
		Host.until(() -> Host.rows(list).getCount() == 12);

		final ViewPager ads = (ViewPager) list.getRefreshableView().findViewById(R.id.home_ad_vp);
		Host.until(() -> ads.getAdapter().getCount() == 3);

		// below the pull-to-refresh header and the ads: the newest task first
		list.getRefreshableView().performItemClick(null, 2, 0);
		Intent open = shadowOf(home).getNextStartedActivity();
		assertEquals(TaskInfoActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("12", open.getStringExtra("taskId"));
	}

	@Test
	public void aNewerVersionOffersTheUpdateAndBackAsksBeforeQuitting() {
		// The update dialog shows with no tap, right after the screen starts.
		Host.dialog("软件版本更新");

		home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("确认退出吗？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());

		// back on the tab screen asks too, and leaves the screen open until it is answered
		TabbomActivity tabs = Robolectric.buildActivity(TabbomActivity.class).setup().get();
		// On the tab host, back must only prompt: the activity is still not finishing afterward.
		tabs.onBackPressed();
		assertFalse(tabs.isFinishing());
		assertEquals("确认退出吗？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
	}
}
