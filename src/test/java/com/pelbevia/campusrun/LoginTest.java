package com.pelbevia.campusrun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.pelbevia.campusrun.activity.LoginActivity;
import com.pelbevia.campusrun.activity.MeActivity;
import com.pelbevia.campusrun.activity.R;
import com.pelbevia.campusrun.activity.TabbomActivity;
import com.pelbevia.campusrun.activity.UserGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
	private UserGroup me;
	private LoginActivity login;

	@Before
	public void start() {
		Host.start();
		TabbomActivity tabs = Robolectric.buildActivity(TabbomActivity.class).setup().get();
		tabs.getTabHost().setCurrentTab(1);
		me = (UserGroup) tabs.getLocalActivityManager().getActivity("me");
		login = (LoginActivity) me.getLocalActivityManager().getCurrentActivity();
	}

	private void login(String account, String password) {
		((EditText) login.findViewById(R.id.login_account_et)).setText(account);
		((EditText) login.findViewById(R.id.login_password_et)).setText(password);
		login.findViewById(R.id.login_login_btn).performClick();
	}

	@Test
	public void theRightPasswordOpensTheMeScreenAndRememberMeKeepsTheAccount() {
		((CheckBox) login.findViewById(R.id.login_record_cb)).setChecked(true);
		login("13800000001", "123456");
		Activity shown = Host.until(() -> me.getLocalActivityManager().getCurrentActivity() instanceof MeActivity
				? me.getLocalActivityManager().getCurrentActivity() : null);
		assertEquals("小跑", ((TextView) shown.findViewById(R.id.me_name_tv)).getText().toString());
		assertTrue(((TextView) shown.findViewById(R.id.me_paopaoid_tv)).getText().toString().contains("100001"));
		assertEquals("13800000001", login.getSharedPreferences("User", Context.MODE_PRIVATE)
				.getString("UserAccount", null));
	}

	@Test
	public void anEmptyAccountOrAWrongPasswordIsRefused() {
		login("", "123456");
		assertEquals("请输入手机号或跑跑号", ShadowToast.getTextOfLatestToast());
		login("100001", "654321");
		Host.until(() -> "密码不正确".equals(ShadowToast.getTextOfLatestToast()));
		login("13900000000", "123456");
		Host.until(() -> "该用户不存在".equals(ShadowToast.getTextOfLatestToast()));
	}
}
