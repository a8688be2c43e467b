/*
 * Checks app start. The welcome screen starts the two-tab screen, whose home tab loads 10 rows and
 * whose me tab shows the login screen. With an account saved in the User preferences, start logs
 * in with no input. welcome builds WelcomeActivity and returns the first activity it starts, using
 * peek so the intent stays queued.
 */
package com.pelbevia.campusrun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelbevia.campusrun.activity.HomeActivity;
import com.pelbevia.campusrun.activity.LoginActivity;
import com.pelbevia.campusrun.activity.R;
import com.pelbevia.campusrun.activity.TabbomActivity;
import com.pelbevia.campusrun.activity.UserGroup;
import com.pelbevia.campusrun.activity.WelcomeActivity;
import com.pelbevia.campusrun.common.AppData;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Before
	public void start() {
		Host.start();
	}

	static Intent welcome() {
		final WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		// The lambda yields null until the welcome screen starts something, and that Intent is
		// what Host.until hands back.
		return Host.until(() -> shadowOf(welcome).peekNextStartedActivity());
	}

	@Test
	public void welcomeOpensTheTabsWithTheHomeListAndTheLoginTab() {
		Intent next = welcome();
		assertEquals(TabbomActivity.class.getName(), next.getComponent().getClassName());
		TabbomActivity tabs = Robolectric.buildActivity(TabbomActivity.class, next).setup().get();
		assertEquals(2, tabs.getTabWidget().getTabCount());

		HomeActivity home = (HomeActivity) tabs.getLocalActivityManager().getActivity("home");
		final PullToRefreshListView list = (PullToRefreshListView) home.findViewById(R.id.ptrlvhome);
		// The home list lives in the "home" tab's embedded activity, and its first page has 10
		// rows.
		Host.until(() -> Host.rows(list).getCount() == 10);

		tabs.getTabHost().setCurrentTab(1);
		UserGroup me = (UserGroup) tabs.getLocalActivityManager().getActivity("me");
		assertTrue(me.getLocalActivityManager().getCurrentActivity() instanceof LoginActivity);

		// the login's log leaves out the password
		Host.login(me, "13800000001", "123456");
		Host.meScreen(me);
		// At least one line under this tag must exist after login, so the check on every line's
		// text cannot pass on an empty log.
		List<ShadowLog.LogItem> logged = ShadowLog.getLogsForTag("IsUser>>>>>");
		assertFalse(logged.isEmpty());
		for (ShadowLog.LogItem item : logged) {
			assertFalse(item.msg.contains("e10adc3949ba59abbe56e057f20f883e"));
		}
	}

	@Test
	public void theSavedAccountLogsInAgain() {
		// The account and password stored under UserAccount and UserPassword before the welcome
		// screen is built make it log in as 100001.
		RuntimeEnvironment.getApplication().getSharedPreferences("User", Context.MODE_PRIVATE).edit()
				.putString("UserAccount", "13800000001").putString("UserPassword", "123456").commit();
		welcome();
		assertTrue(AppData.isLogin());
		assertEquals("100001", AppData.paopaoId());
	}
}
