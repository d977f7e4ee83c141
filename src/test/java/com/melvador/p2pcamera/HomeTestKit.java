package com.melvador.p2pcamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.function.BooleanSupplier;

/** Shared by the two home screen tests (both use layout activity_home and camera_item). */
public final class HomeTestKit {

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static void waitFor(BooleanSupplier condition, long ms) throws InterruptedException {
		long end = System.currentTimeMillis() + ms;
		while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
			idle();
			Thread.sleep(50);
		}
		assertTrue("not reached within " + ms + " ms", condition.getAsBoolean());
	}

	public static DBManager db() {
		return new DBManager(RuntimeEnvironment.getApplication());
	}

	public static String toast() {
		return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
	}

	public static String secondsAgo(int s) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(System.currentTimeMillis() - s * 1000L));
	}

	public static void store(String uid, String name, String type) {
		CameraEntity e = new CameraEntity();
		e.setCamera_id(uid);
		e.setPassword("pw");
		e.setName(name);
		e.setImgUrl("NONE");
		e.setIp("127.0.0.1");
		e.setPort("5672");
		e.setLocal_ip("127.0.0.1");
		e.setLocal_port("5672");
		e.setUpnpPort("-1");
		e.setType(type);
		e.setVersion("3");
		db().addCameraInfo(e);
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

	public static void wifi(String ssid) throws Exception {
		network(ConnectivityManager.TYPE_WIFI);
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setSSID(ssid);
		shadowOf(info).setInetAddress(InetAddress.getByName("192.168.7.20"));
		shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
	}

	/** Catches the camera bind reports (120) the SDK posts; unregister when done. */
	public static Handler bindSpy(final String[] report) {
		Handler h = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message m) {
				if (m.getData().getInt("event") == 120)
					report[0] = m.getData().getString("cameraStatus");
			}
		};
		EventHandler.getInstance().addHandler(h);
		return h;
	}

	/** A camera joins the network by one-key bind (the stand-in plays it): {uid, password}. */
	public static String[] newCamera() throws InterruptedException {
		String[] report = new String[1];
		Handler spy = bindSpy(report);
		try {
			new LibCamera().bindPhonebySmartConnect("KitNet", "kitpass", "192.168.7.20", 0);
			waitFor(() -> report[0] != null, 5000);
		} finally {
			EventHandler.getInstance().removeHandler(spy);
		}
		String[] f = report[0].split(",");
		return new String[] { f[0].substring(4), f[1].substring(4) };
	}

	/** The camera's owner grants a user: the camera issues a 6-digit code. */
	public static String issueCode(String[] cam) {
		String code = String.format(Locale.US, "%06d", (int) (Math.random() * 1000000));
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
		return (CameraAdapter) ((HeaderViewListAdapter) list(a).getAdapter()).getWrappedAdapter();
	}

	public static int index(Activity a, String uid) {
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
		for (int y = 40; y <= 400; y += 30)
			l.dispatchTouchEvent(MotionEvent.obtain(0, y, MotionEvent.ACTION_MOVE, 10, y, 0));
		l.dispatchTouchEvent(MotionEvent.obtain(0, 500, MotionEvent.ACTION_UP, 10, 400, 0));
		idle();
	}

	/** No bind report within 60 s: the report waits (main looper not run) while the bind start is set back 61 s. */
	public static void bindTimesOut(Object screen) throws Exception {
		Field binding = screen.getClass().getDeclaredField("isbindedCameraing");
		binding.setAccessible(true);
		long end = System.currentTimeMillis() + 3000;
		while (!binding.getBoolean(screen) && System.currentTimeMillis() < end)
			Thread.sleep(20);
		Field start = screen.getClass().getDeclaredField("bindedStartTime");
		start.setAccessible(true);
		start.set(screen, secondsAgo(61));
		Field opr = screen.getClass().getField("mCurOpr");
		end = System.currentTimeMillis() + 12000;
		while (opr.getInt(screen) != -1 && System.currentTimeMillis() < end)
			Thread.sleep(50);
		idle();
	}
}
