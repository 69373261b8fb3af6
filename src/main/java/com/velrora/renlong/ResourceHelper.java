/*
 * Resolves a resource ID by name at run time through reflection on the app's generated R$<type>
 * class, for callers that only know names.
 */
package com.velrora.renlong;

import java.lang.reflect.Field;
import java.util.Locale;

public class ResourceHelper {
	private static final int INVALID_RESOURCE_ID = -1;
	
	/**
	 * Tries the exact name first, then its lower-case form; for example ("drawable",
	 * "Notice_Close_Btn") can match notice_close_btn. Returns -1 if both fail, after printing the
	 * trace of each failure.
	 */
	public static int getResourceID(String obj, String name) {
		int result = INVALID_RESOURCE_ID;
		String className = AppInfo.getPackageName() + ".R$" + obj;
		
		try 
		{
			Class<?> cls = Class.forName(className);
			Field field = cls.getField(name);
			result = field.getInt(null);
		} 
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		// Retry with the lower-case resource name
		if (INVALID_RESOURCE_ID == result)
		{
			String lower = name.toLowerCase(Locale.ENGLISH);
			try 
			{
				Class<?> cls = Class.forName(className);
				Field field = cls.getField(lower);
				result = field.getInt(null);
			} 
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		
		return result;
	}
}
