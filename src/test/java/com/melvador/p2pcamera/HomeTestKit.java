/*
 * Static helpers that the Robolectric tests call to drive the app from outside. They run and wait
 * on the main looper, read strings and toasts, write camera and Wi-Fi rows through DBManager, and
 * fake the active network. A camera can bind through LibCamera while a Handler on EventHandler
 * listens for its report. The list helpers reach the home screen's CameraAdapter behind the header
 * wrapper and build row views to read names and states. Each step that posts to the main looper is
 * followed by an idle, so callers see its effects. The reflective helpers read and set a screen's
 * fields by name, so they work only on classes that declare those fields.
 */
package com.melvador.p2pcamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.melvador.p2pcamera.adapter.CameraAdapter;
import com.melvador.p2pcamera.db.DBManager;
import com.melvador.p2pcamera.entity.CameraEntity;
import com.melvador.p2pcamera.libcamera.EventHandler;
import com.melvador.p2pcamera.libcamera.LibCamera;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** Helpers shared by the tests: main looper, waiting, database rows, network, simulated cameras, home screen list. */
public final class HomeTestKit {

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static void idleFor(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS);
	}

	/**
	 * Five seconds of wall-clock time is the default bound; newCamera passes a longer one.
	 */
	public static void waitFor(BooleanSupplier condition) {
		waitFor(condition, 5000);
	}

	public static void waitFor(BooleanSupplier condition, long ms) {
		waitFor(condition, ms, 0);
	}

	/**
	 * Idles the main looper until the condition holds, at most ms of wall-clock time; with clockStepMs > 0 each round
	 * also moves the looper's clock on by clockStepMs, so delayed messages run.
	 */
	public static void waitFor(BooleanSupplier condition, long ms, long clockStepMs) {
		// The bound is wall-clock time, not the looper's clock, so work on other threads counts
		// against it.
		long end = System.currentTimeMillis() + ms;
		while (true) {
			if (clockStepMs > 0)
				idleFor(clockStepMs);
			else
				idle();
			// The condition is checked before the deadline, so a condition met in the last round
			// still passes. With ms 5000 and no clock step, the loop runs roughly a hundred rounds
			// of idle and a 50 ms sleep.
			if (condition.getAsBoolean())
				return;
			assertTrue("not reached within " + ms + " ms", System.currentTimeMillis() < end);
			try {
				// The sleep gives threads outside the looper time to post their results before the
				// next idle.
				Thread.sleep(50);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	public static void waitForToast(int id) {
		waitFor(() -> str(id).equals(toast()));
	}

	/** Builds and sets up the screen, then runs what its start posted. */
	public static <T extends Activity> ActivityController<T> launch(Class<T> screen) {
		ActivityController<T> controller = Robolectric.buildActivity(screen).setup();
		idle();
		return controller;
	}

	public static void tap(Activity a, int id) {
		a.findViewById(id).performClick();
		idle();
	}

	/** The Intent the activity started, checked to be for cls. */
	public static Intent started(Activity a, Class<?> cls) {
		// getNextStartedActivity removes the intent it returns, so each call checks the next
		// screen started. If none was started, getComponent throws.
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(cls.getName(), next.getComponent().getClassName());
		return next;
	}

	public static String str(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	public static DBManager db() {
		return new DBManager(RuntimeEnvironment.getApplication());
	}

	public static String toast() {
		return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
	}

	public static String secondsAgo(int s) {
		// Multiplying by 1000L keeps the product a long. With s 61 the time is 61000 ms before
		// now, formatted with Locale.US so the digits are ASCII.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(System.currentTimeMillis() - s * 1000L));
	}

	/** A camera row: ports 5672, its LAN address the same as its address, version 3; not stored yet. */
	public static CameraEntity camera(String uid, String password, String name, String ip) {
		CameraEntity e = new CameraEntity();
		e.setCamera_id(uid);
		e.setPassword(password);
		e.setName(name);
		e.setIp(ip);
		e.setPort("5672");
		e.setLocal_ip(ip);
		e.setLocal_port("5672");
		e.setVersion("3");
		return e;
	}

	/** A camera row as the home screen tests keep it (no picture, no UPnP port); not stored yet. */
	public static CameraEntity homeCamera(String uid, String name, String type) {
		CameraEntity e = camera(uid, "pw", name, "127.0.0.1");
		e.setImgUrl("NONE");
		e.setUpnpPort("-1");
		e.setType(type);
		return e;
	}

	public static void store(String uid, String name, String type) {
		db().addCameraInfo(homeCamera(uid, name, type));
	}

	public static void saveWifi(String ssid, String pwd) {
		com.melvador.p2pcamera.entity.WifiInfo pair = new com.melvador.p2pcamera.entity.WifiInfo();
		pair.setSsid(ssid);
		pair.setPassword(pwd);
		db().addWifiInfo(pair);
	}

	private static void network(int type) {
		Context app = RuntimeEnvironment.getApplication();
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
				ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
	}

	public static void mobile() {
		network(ConnectivityManager.TYPE_MOBILE);
	}

	public static void wifi(String ssid) {
		wifi(ssid, "192.168.7.20");
	}

	/** Wi-Fi ssid is the active network; phoneIp the phone's address on it (null: none set). */
	public static void wifi(String ssid, String phoneIp) {
		// Both the active network type and the Wi-Fi connection info are set, so a check of either
		// one sees Wi-Fi ssid.
		network(ConnectivityManager.TYPE_WIFI);
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setSSID(ssid);
		// With a null phoneIp the info keeps no address, so code that reads the phone's IP finds
		// none.
		if (phoneIp != null) {
			try {
				shadowOf(info).setInetAddress(InetAddress.getByName(phoneIp));
			} catch (UnknownHostException e) {
				throw new AssertionError(e);
			}
		}
		shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
	}

	/** Catches the camera bind reports (120) the SDK posts; unregister when done. */
	public static Handler bindSpy(final String[] report) {
		Handler h = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message m) {
				// Every other event on EventHandler is ignored; only the latest status of event
				// 120 stays in report[0].
				if (m.getData().getInt("event") == 120)
					report[0] = m.getData().getString("cameraStatus");
			}
		};
		EventHandler.getInstance().addHandler(h);
		return h;
	}

	/** A camera joins the network by one-key bind (the stand-in plays it): {uid, password, ip}. */
	public static String[] newCamera() {
		return newCamera("KitNet", "kitpass", "192.168.7.20");
	}

	/** A camera joins Wi-Fi ssid by one-key bind from a phone at phoneIp; its bind report (120): {uid, password, ip}. */
	public static String[] newCamera(String ssid, String wifiPassword, String phoneIp) {
		String[] report = new String[1];
		// The spy is registered before the bind starts, so a fast report is not missed.
		Handler spy = bindSpy(report);
		try {
			new LibCamera().bindPhonebySmartConnect(ssid, wifiPassword, phoneIp, 0);
			// A bind gets ten seconds instead of the default five.
			waitFor(() -> report[0] != null, 10000);
		} finally {
			// The spy is removed in finally, so a timed-out wait does not leave it catching
			// reports in later tests.
			EventHandler.getInstance().removeHandler(spy);
		}
		// The status is split at commas. The first four characters of the first two fields and the
		// first three of the third are dropped, so a field abcdXYZ gives XYZ.
		String[] f = report[0].split(",");
		return new String[] { f[0].substring(4), f[1].substring(4), f[2].substring(3) };
	}

	/** The camera's owner grants a user: the camera issues a 6-digit code. */
	public static String issueCode(String[] cam) {
		// Math.random times a million gives 0 to 999999, and %06d pads it; for example 4217
		// becomes 004217.
		String code = String.format(Locale.US, "%06d", (int) (Math.random() * 1000000));
		// The test fails unless GrantCamera returns 71, so the code is returned only after that
		// call.
		assertEquals(71, new LibCamera().GrantCamera(cam[0], "owner", cam[1], code, "user" + System.nanoTime(), "127.0.0.1",
				5672, "127.0.0.1", 5672, 0, 1, -1, 0, 3));
		return code;
	}

	/** A camera report as the SDK posts it. */
	public static void report(int event, String status) {
		EventHandler.getInstance().callback(event, status);
		idle();
	}

	public static ListView list(Activity a) {
		return (ListView) a.findViewById(R.id.camera_list);
	}

	public static CameraAdapter adapter(Activity a) {
		// ListView wraps its adapter in HeaderViewListAdapter once headers or footers are added;
		// the cast fails on a list without them.
		return (CameraAdapter) ((HeaderViewListAdapter) list(a).getAdapter()).getWrappedAdapter();
	}

	public static int index(Activity a, String uid) {
		// adapter(a) is read anew each round, so the scan follows the current list; -1 means the
		// uid is not listed.
		for (int i = 0; i < adapter(a).getCount(); i++)
			if (entity(a, i).getCamera_id().equals(uid))
				return i;
		return -1;
	}

	public static CameraEntity entity(Activity a, int i) {
		return (CameraEntity) adapter(a).getItem(i);
	}

	public static View row(Activity a, String uid) {
		assertTrue("not listed: " + uid, index(a, uid) >= 0);
		// A null convertView makes the adapter build a fresh row view, apart from the list, whose
		// text reflects the current item.
		return adapter(a).getView(index(a, uid), null, list(a));
	}

	public static String name(Activity a, String uid) {
		return ((TextView) row(a, uid).findViewById(R.id.home_item_introduce1)).getText().toString();
	}

	public static String state(Activity a, String uid) {
		return ((TextView) row(a, uid).findViewById(R.id.home_item_state1)).getText().toString();
	}

	public static void menu(Activity a, int item) {
		a.findViewById(R.id.bntMenu).performClick();
		// The item is looked up in the latest popup window, so the menu button must have opened a
		// popup.
		shadowOf(a.getApplication()).getLatestPopupWindow().getContentView().findViewById(item).performClick();
		idle();
	}

	public static void enterCode(String code) {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) d.findViewById(R.id.auth_code)).setText(code);
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	/** A finger pulls the list down from its top and lets go. */
	public static void pull(ListView l) {
		l.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		// Thirteen moves, from y 40 to 400 in steps of 30, take the finger 390 pixels below where
		// it went down.
		for (int y = 40; y <= 400; y += 30)
			l.dispatchTouchEvent(MotionEvent.obtain(0, y, MotionEvent.ACTION_MOVE, 10, y, 0));
		l.dispatchTouchEvent(MotionEvent.obtain(0, 500, MotionEvent.ACTION_UP, 10, 400, 0));
		idle();
	}

	/** No bind report within 60 s: the report waits (main looper not run) while the bind start is set back 61 s. */
	public static void bindTimesOut(Object screen) throws Exception {
		// The fields are read by name through reflection, so only screens that declare
		// isbindedCameraing, bindedStartTime and a public mCurOpr can use this.
		Field binding = screen.getClass().getDeclaredField("isbindedCameraing");
		binding.setAccessible(true);
		long end = System.currentTimeMillis() + 3000;
		// This waits up to 3 s for the bind to start; if it never does, the loop ends and the
		// steps below run anyway.
		while (!binding.getBoolean(screen) && System.currentTimeMillis() < end)
			Thread.sleep(20);
		Field start = screen.getClass().getDeclaredField("bindedStartTime");
		start.setAccessible(true);
		// bindedStartTime is written in the same yyyy-MM-dd HH:mm:ss form that secondsAgo
		// produces.
		start.set(screen, secondsAgo(61));
		Field opr = screen.getClass().getField("mCurOpr");
		end = System.currentTimeMillis() + 12000;
		// The main looper is not idled here, so a queued bind report cannot run while the screen
		// gives up. The wait ends when mCurOpr is -1 or after 12 s.
		while (opr.getInt(screen) != -1 && System.currentTimeMillis() < end)
			Thread.sleep(50);
		idle();
	}

	/** Wi-Fi whose name is no UTF-8 text: the system gives it in hex, without quotes; returns that name. */
	public static String wifiUnquoted() {
		wifi("any");
		// A second WifiInfo replaces the one wifi set, keeping the Wi-Fi network type but giving a
		// byte SSID.
		WifiInfo info = new WifiInfo.Builder().setSsid(new byte[] { (byte) 0xff, 0x41 }).build();
		shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
		return info.getSSID();
	}

	/** How many live threads run the poller of the screen's kind (the class of its runnableCheckOnline). */
	public static int pollers(Object screen) {
		try {
			Field f = screen.getClass().getDeclaredField("runnableCheckOnline");
			f.setAccessible(true);
			// Threads are matched by the class of the object held in runnableCheckOnline.
			String cls = f.get(screen).getClass().getName();
			int n = 0;
			for (StackTraceElement[] stack : Thread.getAllStackTraces().values())
				for (StackTraceElement e : stack)
					if (e.getClassName().equals(cls)) {
						n++;
						// The break counts a thread once even when several of its frames are in
						// that class.
						break;
					}
			return n;
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}
