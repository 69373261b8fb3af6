/*
 * Resolves resource names to ids at run time through Resources.getIdentifier, in the running app's
 * own package.
 */
package com.lormebex.sdk.util;

import android.content.Context;

/**
 * 按名称查找应用包中的资源
 */
public class ResourceUtil {

	public static String getString(Context context, String name) {
		// An unknown name gives id 0, which makes getString throw Resources.NotFoundException.
		return context.getString(getStringResId(context, name));
	}

	public static int getStringResId(Context context, String name) {
		return getResId(context, name, "string");
	}

	public static int getIdResId(Context context, String name) {
		return getResId(context, name, "id");
	}

	public static int getLayoutResId(Context context, String name) {
		return getResId(context, name, "layout");
	}

	public static int getDrawableResId(Context context, String name) {
		return getResId(context, name, "drawable");
	}

	private static int getResId(Context context, String name, String type) {
		// getIdentifier returns 0 when no resource of that name and type exists.
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}
