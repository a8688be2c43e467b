/*
 * Robolectric tests of the login screen shown in the me tab of a fresh tab host, against the local
 * server. They cover a correct login, its me screen and layout, and remembering the account, then
 * refusals for an empty account, a wrong password and an unknown user.
 */
package com.pelbevia.campusrun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TabWidget;
import android.widget.TextView;

import com.pelbevia.campusrun.activity.LoginActivity;
import com.pelbevia.campusrun.activity.R;
import com.pelbevia.campusrun.activity.UserGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
	private UserGroup me;

	@Before
	public void start() {
		Host.start();
		me = Host.meTab();
	}

	@Test
	public void theRightPasswordOpensTheMeScreenAndRememberMeKeepsTheAccount() {
		// Remember-me is ticked on this screen before logging in; the last assert reads the saved
		// account from the User preferences.
		LoginActivity login = (LoginActivity) me.getLocalActivityManager().getCurrentActivity();
		((CheckBox) login.findViewById(R.id.login_record_cb)).setChecked(true);
		Host.login(me, "13800000001", "123456");
		Activity shown = Host.meScreen(me);
		assertEquals("小跑", ((TextView) shown.findViewById(R.id.me_name_tv)).getText().toString());
		assertTrue(((TextView) shown.findViewById(R.id.me_paopaoid_tv)).getText().toString().contains("100001"));
		// the last row scrolls into view; the tabs wrap their own height at the window's bottom
		View settings = shown.findViewById(R.id.me_settings);
		// Heights stay 0 until layout has run, so the test waits for it.
		Host.until(() -> settings.getHeight() > 0);
		settings.requestRectangleOnScreen(new Rect(0, 0, settings.getWidth(), settings.getHeight()));
		Rect seen = new Rect();
		// A visible height equal to the full height means the row is not clipped.
		assertTrue(settings.getGlobalVisibleRect(seen) && seen.height() == settings.getHeight());
		TabWidget tabs = ((TabActivity) me.getParent()).getTabWidget();
		Rect bar = new Rect();
		tabs.getGlobalVisibleRect(bar);
		assertEquals(tabs.getChildAt(0).getHeight(), bar.height());
		assertEquals(me.getParent().getWindow().getDecorView().getHeight(), bar.bottom);
		assertEquals("13800000001", login.getSharedPreferences("User", Context.MODE_PRIVATE)
				.getString("UserAccount", null));
	}

	@Test
	public void anEmptyAccountOrAWrongPasswordIsRefused() {
		Host.login(me, "", "123456");
		// The empty account is refused locally and at once, so no waiting is needed, unlike the
		// two server answers below.
		assertEquals("请输入手机号或跑跑号", ShadowToast.getTextOfLatestToast());
		// The account may be a 跑跑号 as well as a phone number.
		Host.login(me, "100001", "654321");
		Host.until(() -> "密码不正确".equals(ShadowToast.getTextOfLatestToast()));
		Host.login(me, "13900000000", "123456");
		Host.until(() -> "该用户不存在".equals(ShadowToast.getTextOfLatestToast()));
	}
}
