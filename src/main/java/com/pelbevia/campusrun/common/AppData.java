/*
 * Keeps process-wide state in static fields that screens read and write directly, with nothing
 * persisted. A new process starts from the defaults: logged out, no paopaoId, switchLogin false,
 * channel id "1", passowrdzt 0 and no tab activity or adapter.
 */
package com.pelbevia.campusrun.common;

import com.pelbevia.campusrun.adapter.MyTaskAdapter;

/**
 * 全局状态：登录状态、跑跑号、切换登录标记、渠道号与找回密码的状态
 */
public class AppData {
	private static boolean login = false;
	private static String paopaoId;
	// 登录状态改变后首页需要刷新
	private static boolean switchLogin = false;
	private static String channelid = "1";
	/** 1: 密码已重置，2: 刚注册 */
	public static int passowrdzt = 0;
	public static android.app.TabActivity TabActivity;
	/** 正在为某一行选照片的“进行中”任务列表 */
	public static MyTaskAdapter adapter;

	public static boolean isLogin() {
		return login;
	}

	public static void setLogin(boolean isLogin) {
		login = isLogin;
	}

	public static String paopaoId() {
		return paopaoId;
	}

	public static void setPaopaoId(String id) {
		paopaoId = id;
	}

	public static boolean isSwitchLogin() {
		return switchLogin;
	}

	public static void setSwitchLogin(boolean isSwitch) {
		switchLogin = isSwitch;
	}

	public static String getChannelid() {
		return channelid;
	}
}
