/*
 * Shared fixture for the settings tests: it stores camera rows in the app database with the fields
 * the app fills, and it builds the Intent that opens SettingActivity with the extras the home page
 * sends.
 */
package com.melvador.p2pcamera.ui;

import static com.melvador.p2pcamera.HomeTestKit.*;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.melvador.p2pcamera.R;
import com.melvador.p2pcamera.entity.CameraEntity;

import org.robolectric.RuntimeEnvironment;

/** A camera bound through the stand-in and stored as the app does; the Intent of the settings icon. */
abstract class SettingTestBase {

	/**
	 * The weekday list for all seven days; tests compare it with both the stored alarm time and
	 * the shown period.
	 */
	static final String ALL_WEEK = "Mon Tue Wed Thu Fri Sat Sun";

	/** Binds a new simulated camera (event 120) and stores it; returns its uid. */
	String storeBoundCamera(String name) throws Exception {
		// Only the first two values from newCamera, the uid and the password, are stored; the
		// camera name comes from the caller.
		String[] cam = newCamera("Home", "secret", "192.168.1.5");
		storeCamera(cam[0], cam[1], name);
		return cam[0];
	}

	void storeCamera(String uid, String pwd, String name) {
		CameraEntity c = camera(uid, pwd, name, "192.168.1.101");
		// The image url, UPnP port and type fill the remaining fields that a stored camera row
		// carries.
		c.setImgUrl("");
		c.setUpnpPort("8001");
		c.setType("1");
		db().addCameraInfo(c);
	}

	/** The Intent HomepageFragment.onCameraSetClick sends. */
	Intent settingsIntent(String uid, String name, int status) {
		// onLineStatus holds the resolved string for status rather than its resource id, and name
		// is sent even when empty.
		return new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class)
				.putExtra("extra", uid).putExtra("connectMode", 0).putExtra("wifiName", "Home")
				.putExtra("onLineStatus", str(status))
				.putExtra("name", name);
	}

	Intent onlineIntent(String uid) {
		return settingsIntent(uid, "", R.string.camera_status_online);
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}
}
