/*
 * Returns the absolute path of the device's primary external storage.
 */
package com.melvador.p2pcamera.utils;

import android.os.Environment;

public class SdcardUtils {

	/**
	 * The external storage root, without a trailing separator.
	 */
	public static String getSdcardPath() {
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}
}
