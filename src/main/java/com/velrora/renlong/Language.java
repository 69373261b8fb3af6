/*
 * Looks up an app string resource by key through reflection on the app's R$string class, then
 * reads its text through the cocos2d-x context.
 */
package com.velrora.renlong;

import java.lang.reflect.Field;
import java.util.Locale;

import org.cocos2dx.lib.Cocos2dxActivity;

public class Language
{
	public static String getLocalizedString(String key) {
		String result = "";
        String className = AppInfo.getPackageName() + ".R$string";
        // Keys are matched in lower case, so "Title_Text" finds title_text. On any failure the
        // stack trace is printed and "" is returned.
        String lower = key.toLowerCase(Locale.ENGLISH);
        try 
        {
            Class<?> strClass = Class.forName(className);
            Field field = strClass.getField(lower);
            result = Cocos2dxActivity.getContext().getResources().getString(field.getInt(null));
        } 
        catch (Exception e) 
        {
        	e.printStackTrace();
        }
		
		return result;
	}
}
