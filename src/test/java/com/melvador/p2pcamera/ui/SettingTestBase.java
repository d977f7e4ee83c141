package com.melvador.p2pcamera.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.TextView;

import com.melvador.p2pcamera.R;
import com.melvador.p2pcamera.db.DBManager;
import com.melvador.p2pcamera.entity.CameraEntity;
import com.melvador.p2pcamera.libcamera.EventHandler;
import com.melvador.p2pcamera.utils.SystemUtils;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

/** A camera bound through the stand-in and stored as the app does; the Intent of the settings icon. */
abstract class SettingTestBase {

	static final String ALL_WEEK = "Mon Tue Wed Thu Fri Sat Sun";

	DBManager db() {
		return new DBManager(RuntimeEnvironment.getApplication());
	}

	/** Binds a new simulated camera (event 120) and stores it; returns its uid. */
	String storeBoundCamera(String name) throws Exception {
		final String[] report = new String[1];
		Handler h = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				if (msg.getData().getInt("event") == 120)
					report[0] = msg.getData().getString("cameraStatus");
			}
		};
		EventHandler.getInstance().addHandler(h);
		SystemUtils.getLibP2pCameraInstance().bindPhonebySmartConnect("Home", "secret", "192.168.1.5", 0);
		waitFor(() -> report[0] != null);
		EventHandler.getInstance().removeHandler(h);
		String[] p = report[0].split(",");
		String uid = p[0].substring(4);
		storeCamera(uid, p[1].substring(4), name);
		return uid;
	}

	void storeCamera(String uid, String pwd, String name) {
		CameraEntity c = new CameraEntity();
		c.setCamera_id(uid);
		c.setPassword(pwd);
		c.setName(name);
		c.setImgUrl("");
		c.setIp("192.168.1.101");
		c.setPort("5672");
		c.setLocal_ip("192.168.1.101");
		c.setLocal_port("5672");
		c.setUpnpPort("8001");
		c.setType("1");
		c.setVersion("3");
		db().addCameraInfo(c);
	}

	/** The Intent HomepageFragment.onCameraSetClick sends. */
	Intent settingsIntent(String uid, String name, int status) {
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

	static String str(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	/** The Intent the activity started, checked to be for cls. */
	static Intent next(Activity a, Class<?> cls) {
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(cls.getName(), next.getComponent().getClassName());
		return next;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void tap(Activity a, int id) {
		a.findViewById(id).performClick();
		idle();
	}

	static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 5000;
		while (true) {
			idle();
			if (condition.call())
				return;
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(50);
		}
	}
}
