/*
 * Process-wide wrapper over the private "gump" SharedPreferences. It holds the last login type,
 * the saved guest name and password, and when the exchange window was last shown. Every setter
 * writes at once with commit.
 */
package com.lormebex.sdk;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 用户偏好设置
 *
 */
public class GumpPreference {
	public static final int ACCOUNT_TYPE_REG = 1; // 注册
	public static final int ACCOUNT_TYPE_FB = 5; // 脸书
	public static final int ACCOUNT_TYPE_QUICK_REG = 4; // 游客帐号

	private static GumpPreference instance = null;
	private SharedPreferences prefs = null;

	private GumpPreference(Context context) {
		prefs = context.getSharedPreferences("gump", Context.MODE_PRIVATE);
	}

	/**
	 * The first caller's context opens the preferences; later contexts are ignored and the same
	 * instance is returned.
	 */
	public static GumpPreference getInstance(Context context) {
		if (instance == null) {
			instance = new GumpPreference(context);
		}
		return instance;
	}

	/**
	 * 获取上次的登录类型
	 * @return
	 */
	public int getLoginType() {
		// Returns -1 when nothing is stored, which ContainerActivity treats as a request to show
		// the login form.
		return prefs.getInt("login_type", -1);
	}

	/**
	 * 快速注册时的游客账号
	 * @return
	 */
	public String getQuickUname() {
		return prefs.getString("quick_uname", "");
	}

	/**
	 * 快速注册时的游客账号密码
	 * @return
	 */
	public String getQuickPwd() {
		return prefs.getString("quick_pwd", "");
	}

	/**
	 * 保存本次登录类型
	 * @param type
	 */
	public void setLoginType(int type) {
		prefs.edit().putInt("login_type", type).commit();
	}

	/**
	 * 保存快速注册时的游客账号
	 * @param uname
	 */
	public void setQuickUname(String uname) {
		prefs.edit().putString("quick_uname", uname).commit();
	}

	/**
	 * 保存快速注册时的游客账号密码
	 * @param pwd
	 */
	public void setQuickPwd(String pwd) {
		prefs.edit().putString("quick_pwd", pwd).commit();
	}

	/**
	 * 退出登录清除所有设置
	 */
	public void clearAll() {
		// Also removes the exchange time, so after logout the next start counts the exchange as
		// due.
		prefs.edit().clear().commit();
	}

	/**
	 * 判断距上次显示兑换窗口是否已超过24小时
	 * @return
	 */
	public boolean isExchangeDue() {
		// The limit is 86,400,000 ms. A missing time reads as 0, so with no stored time the window
		// is due.
		return (System.currentTimeMillis() - prefs.getLong("show_exchange_time", 0)>24 * 60 * 60 * 1000);
	}

	/**
	 * 保存显示兑换窗口的时间
	 * @param time
	 */
	public void setExchangeTime(long time) {
		prefs.edit().putLong("show_exchange_time", time).commit();
	}
}
