/*
 * Helpers for push setup: one reads the AppKey from the manifest, and the other checks whether the
 * device currently has a connected network.
 */
package com.melvador.p2pcamera.jpush.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

/**
 * 推送辅助方法.
 */
public class ExampleUtil {

	private static final String KEY_APP_KEY = "JPUSH_APPKEY";

	/**
	 * 取得 AppKey: the application's manifest meta-data JPUSH_APPKEY, or null when absent.
	 */
	public static String getAppKey(Context context) {
		try {
			// Without GET_META_DATA the returned info carries no metaData, and the method would
			// always return null.
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			Bundle metaData = ai.metaData;
			if (metaData == null)
				return null;
			// A key made of digits only is stored as a number.
			Object value = metaData.get(KEY_APP_KEY);
			// Using get and toString covers both stored forms, so a numeric key such as 12345
			// comes back as "12345".
			return value == null ? null : value.toString();
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	/**
	 * 网络是否已连接.
	 */
	public static boolean isConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Without the connectivity service the device is treated as offline.
		if (cm == null)
			return false;
		NetworkInfo info = cm.getActiveNetworkInfo();
		// No active network, or one that is still connecting, counts as not connected.
		return info != null && info.isConnected();
	}
}
