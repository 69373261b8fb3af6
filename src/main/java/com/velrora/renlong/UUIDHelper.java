/*
 * Produces a stable per-install device identifier and two MD5 keys derived from it. getUUID checks
 * a static cache first, then a private preferences file. Only when both are empty does it build
 * the ID from ANDROID_ID, the telephony device ID or a random UUID, and it stores the result so
 * later runs return the same value.
 */
package com.velrora.renlong;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings.Secure;
import android.telephony.TelephonyManager;

import java.io.UnsupportedEncodingException;
import java.util.UUID;

import org.cocos2dx.lib.Cocos2dxActivity;

public class UUIDHelper {
	protected static final String PREFS_FILE = "gank_device_id.xml";
	protected static final String PREFS_DEVICE_ID = "gank_device_id";
	
	protected static String uuid;
	
	private static final String KEY = "YOUR_PLATFORM_KEY_SALT";
	
	/**
	 * The key is built in two steps: the MD5 of the UUID, then the MD5 of that hash with KEY
	 * appended.
	 */
	public static String getPlatformKey() {
		String machineKey = getMachineKey();
		machineKey = MD5Helper.getMD5(machineKey + KEY);
		
		return machineKey;
	}
	
	public static String getMachineKey() {
		return MD5Helper.getMD5(getUUID());
	}
	
	public static String getUUID() {
		if (uuid != null) {
			return uuid;
		}
		
		SharedPreferences prefs = Cocos2dxActivity.getContext().getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
		String id = prefs.getString(PREFS_DEVICE_ID, null);
		
		if (id != null) {
			uuid = id;
		} else {
			final String androidId = 
				Secure.getString(Cocos2dxActivity.getContext().getContentResolver(), 
						Secure.ANDROID_ID);
			
			try {
				// Skip a missing or the well-known shared ANDROID_ID value and fall back to the device id
				if (androidId != null && !"9774d56d682e549c".equals(androidId)) {
					// nameUUIDFromBytes is name-based, so the same ID bytes always give the same
					// UUID string.
					uuid = UUID.nameUUIDFromBytes(androidId.getBytes("utf8")).toString();
				} else {
					final String deviceId = 
						((TelephonyManager)Cocos2dxActivity.getContext().
									getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
					uuid = (deviceId != null) ? 
							UUID.nameUUIDFromBytes(deviceId.getBytes("utf8")).toString() : 
								UUID.randomUUID().toString();
				}
			} catch (UnsupportedEncodingException e) {
				throw new RuntimeException(e);
			}
			
			// The value is saved with commit before returning. A random UUID stays fixed across
			// runs only through this saved copy.
			prefs.edit().putString(PREFS_DEVICE_ID, uuid).commit();
		}
		
		return uuid;
	}
}
