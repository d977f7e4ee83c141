/*
 * Returns true only when the activity's current locale language is exactly "en".
 */
package com.melvador.p2pcamera.utils;

import android.app.Activity;

public class SetLanguage {
	
	public static boolean getLanguage(Activity activity) {
		String language = activity.getResources().getConfiguration().locale.getLanguage();
		return language.equals("en");
	}
	
}
