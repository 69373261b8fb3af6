/*
 * Static helpers over Android system services: a network check, a stable device id, an email
 * pattern check and the device's accounts.
 */
package com.lormebex.sdk.util;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings.Secure;
import android.text.TextUtils;
import android.util.Patterns;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * 设备相关的工具
 */
public class DeviceUtil {

	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// No active network gives null, which reads as not connected.
		return info != null && info.isConnected();
	}

	/**
	 * The ANDROID_ID, or else an id made once and kept apart from the login prefs, which logout clears.
	 */
	public static String getDeviceId(Context context) {
		String id = Secure.getString(context.getContentResolver(), Secure.ANDROID_ID);
		// The fallback is used when no ANDROID_ID is available.
		if (TextUtils.isEmpty(id)) {
			SharedPreferences prefs = context.getSharedPreferences("gump_device", Context.MODE_PRIVATE);
			id = prefs.getString("device_id", null);
			// The first call makes a random UUID and stores it, so later calls return the same id;
			// commit writes synchronously.
			if (id == null) {
				id = UUID.randomUUID().toString();
				prefs.edit().putString("device_id", id).commit();
			}
		}
		return id;
	}

	public static boolean isEmailValid(String email) {
		return Patterns.EMAIL_ADDRESS.matcher(email).matches();
	}

	public static List<Account> getAccounts(Context context) {
		// Arrays.asList gives a fixed-size view over the array, so add or remove throws.
		return Arrays.asList(AccountManager.get(context).getAccounts());
	}
}
