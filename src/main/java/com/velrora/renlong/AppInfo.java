/*
 * Returns the package name of the engine's current context.
 */
package com.velrora.renlong;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppInfo {
	public static String getPackageName() {
		return Cocos2dxActivity.getContext().getPackageName();
	}
}
