package com.lormebex.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.facebook.Session;

/**
 * SDK管理类
 *
 */
public class GumpSDK {
	public final static String VERSION = "1.6"; // sdk版本号
	/**
	 * Every container launch uses this code, including the one after logout.
	 */
	public final static int LOGIN_REQUEST_CODE = 5001; // 登录请求码
	public final static int LOGOUT_REQUEST_CODE = 5002; // 登出请求码
	public final static int BOUND_REQUEST_CODE = 5003; // 绑定账号请求码
	public final static int PAY_REQUEST_CODE = 9000; // 支付界面完成请求码

	/** 游戏应用编号 **/
	public static String appId;
	/** 游戏应用密钥 **/
	public static String appKey;
	/** 用户服务端验证密钥 **/
	public static String appSecret;
	/** 用户id **/
	public static int userId;
	/** 保留参数一 **/
	public static String extraOne = "";
	/** 保留参数二 **/
	public static String extraTwo;
	/** 保留参数三 **/
	public static String extraThree;

	/**
	 * 初始化SDK的信息
	 *
	 * @param gId 游戏应用编号
	 * @param gKey 游戏应用密钥
	 * @param gSecret 用户服务端验证密钥
	 * @param extraOne 保留参数一
	 * @param extraTwo 保留参数二
	 * @param extraThree 保留参数三
	 */
	public static void init(String gId, String gKey, String gSecret, String extraOne, String extraTwo, String extraThree) {
		// Must run before any login, since LoginTask sends appId and appKey from these fields.
		appId = gId;
		appKey = gKey;
		appSecret = gSecret;
		GumpSDK.extraOne = extraOne;
		GumpSDK.extraTwo = extraTwo;
		GumpSDK.extraThree = extraThree;
	}

	/**
	 * 初始化SDK的信息
	 *
	 * @param gId 游戏应用编号
	 * @param gKey 游戏应用密钥
	 * @param gSecret 用户服务端验证密钥
	 */
	public static void init(String gId, String gKey, String gSecret)
	{
		// The short form sets all three reserved extras to empty strings.
		init(gId, gKey, gSecret, "", "", "");
	}

	/**
	 * 开始容器界面的请求
	 *
	 * @param activity
	 */
	static void startContainer(Activity activity, int action) {
		Intent intent = new Intent(activity, ContainerActivity.class);
		intent.putExtra("action_type", action);
		// The caller gets the result in onActivityResult under LOGIN_REQUEST_CODE, whatever the
		// action.
		activity.startActivityForResult(intent, LOGIN_REQUEST_CODE);
	}

	/**
	 * 开始登录流程
	 * @param activity
	 */
	public static void start(Activity activity) {
		// When the exchange is due, the exchange task runs and the container is not opened on this
		// call.
		if(GumpPreference.getInstance(activity).isExchangeDue()){
			startExchange(activity);
		}else {
			// Passing the saved type lets registered and guest users go straight to the silent
			// login.
			startContainer(activity, GumpPreference.getInstance(activity).getLoginType());
		}
	}

	/**
	 * 执行兑换任务
	 *
	 * @param activity
	 */
	private static void startExchange(Activity activity) {
		new ExchangeTask(activity,activity).execute();
	}

	/**
	 * 用户注销
	 *
	 * @param activity
	 * @param callback
	 */
	public static void logout(Activity activity, Callback callback) {
		// 清空记录
		GumpPreference.getInstance(activity).clearAll();
		// facebook登出
		Session session = Session.getActiveSession();
		// Only a session that is still open is closed, and its cached token is cleared too.
		if (session != null && !session.isClosed()) {
			session.closeAndClearTokenInformation();
		}
		// 调用注销回调
		if (callback != null) {
			// The callback runs before the login screen is started.
			callback.onLogout();
		}
		// 显示登录界面
		startContainer(activity, -1);
	}

	/**
	 * 绑定账号
	 *
	 * @param activity
	 */
	public static void boundMail(Activity activity) {
		// Only guest accounts can bind a mail. Others get a warning log and nothing is started.
		if (GumpPreference.getInstance(activity).getLoginType() != GumpPreference.ACCOUNT_TYPE_QUICK_REG) {
			Log.w("GumpSDK", "This account needn't bound to Mail.");
		}else{
			Intent intent = new Intent(activity, ContainerActivity.class);
			intent.putExtra("action_type", 0);
			activity.startActivityForResult(intent, BOUND_REQUEST_CODE);
		}

	}

	/**
	 * 支付
	 *
	 * @param activity
	 * @param payInfo 支付提示
	 */
	public static void pay(Activity activity, Bundle payInfo) {
		// Guest accounts are sent to mail binding instead of payment.
		if(GumpPreference.getInstance(activity).getLoginType() == GumpPreference.ACCOUNT_TYPE_QUICK_REG){
			boundMail(activity);
		}else{
			Intent intent = new Intent(activity, PaymentActivity.class);
			intent.putExtra("payInfo", payInfo);
			activity.startActivityForResult(intent, PAY_REQUEST_CODE);
		}
	}

	/**
	 * 注销时的回调
	 *
	 */
	public interface Callback {
		void onLogout();
	}
}
