/*
 * Drives the home tab of MainActivity under Robolectric. Each test stores cameras or Wi-Fi data in
 * the database and launches the activity. It then plays camera reports, taps, pulls and long
 * presses, and checks the list rows, toasts, started activities and stored rows. start() must run
 * before any helper that reads act. pause() after each test leaves a launched activity paused.
 * Camera ids end in System.nanoTime(), so ids stay distinct from test to test.
 */
package com.melvador.p2pcamera.fragment;

import static com.melvador.p2pcamera.HomeTestKit.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.text.method.HideReturnsTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.melvador.p2pcamera.R;
import com.melvador.p2pcamera.entity.CameraEntity;
import com.melvador.p2pcamera.libcamera.EventHandler;
import com.melvador.p2pcamera.ui.ConnectWiFiActivity;
import com.melvador.p2pcamera.ui.MainActivity;
import com.melvador.p2pcamera.ui.SettingActivity;
import com.melvador.p2pcamera.ui.VideoPlayActivity;
import com.melvador.p2pcamera.utils.DateUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The home tab (HomepageFragment in MainActivity). */
@RunWith(RobolectricTestRunner.class)
public class HomepageFragmentTest {

	/**
	 * Kept so pause() can reach the activity after the test; tests that destroy the activity set
	 * it to null, and pause() then skips.
	 */
	private ActivityController<MainActivity> controller;
	private MainActivity act;

	@After
	public void pause() {
		if (controller != null)
			controller.pause();
	}

	/**
	 * Launches MainActivity and keeps both the controller and the activity for the row helpers.
	 */
	private void start() {
		controller = launch(MainActivity.class);
		act = controller.get();
	}

	@Test
	public void listsStoredCamerasAndFollowsTheirReports() throws Exception {
		String a = newCamera()[0];
		String b = "B-" + System.nanoTime(), c = "C-" + System.nanoTime(), d = "D-" + System.nanoTime();
		store(a, "NONE", "0");
		store(b, "相机9", "0");
		store(c, "Garage", "0");
		start();
		// Names stored as "NONE" or as 相机 plus a number show a default name numbered by list
		// position: a at row 1 shows 相机01, and b, stored as 相机9, shows 相机02, while a custom name
		// such as Garage stays.
		assertEquals("相机01", name(act, a));
		assertEquals("相机02", name(act, b));
		assertEquals("Garage", name(act, c));
		// c has not reported yet, so it still shows the connecting status.
		assertEquals(str(R.string.camera_status_connecting), state(act, c));

		// b silent for more than 60 s; a answers the page's online check (113)
		entity(act, index(act, b)).setActiveTime(secondsAgo(61));
		waitFor(() -> str(R.string.camera_status_online).equals(state(act, a))
				&& str(R.string.camera_status_not_online).equals(state(act, b)), 12000);

		// 118: online on the LAN in connect mode 1, stored
		report(118, c + "#10.0.0.9#5672");
		assertEquals(str(R.string.camera_status_online), state(act, c));
		assertEquals(1, entity(act, index(act, c)).getConnectMode());
		// The 118 report also writes the LAN address into the stored row, not only into the entity
		// in the list.
		assertEquals("10.0.0.9", db().getCameraInfo(c).getLocal_ip());

		// 113 whose active time lags its current time by more than 25 s
		report(113, "113#" + a + "#" + DateUtils.getCurTime() + "#" + secondsAgo(30) + "#0#0");
		// A lag of 30 s is more than the 25 s allowed, so a drops out of online even though it has
		// just reported.
		assertEquals(str(R.string.camera_status_not_online), state(act, a));

		store(d, "NONE", "0");
		// d was stored after launch and only the pull reloads the list; fourth in the list, it is
		// numbered 相机04.
		pull(list(act));
		assertEquals("相机04", name(act, d));

		db().deleteCameraInfo(b); // two neighbours deleted elsewhere: one pull drops both
		db().deleteCameraInfo(c);
		pull(list(act));
		assertEquals(-1, index(act, b));
		assertEquals(-1, index(act, c));
		// Of the four rows only a and d remain.
		assertEquals(2, adapter(act).getCount());
	}

	@Test
	public void addsCameraByAuthorizationCode() throws Exception {
		// Element 0 of newCamera's result is the camera id; the code issued for it must pass the
		// six-character check below.
		String[] cam = newCamera();
		String code = issueCode(cam);
		start();
		menu(act, R.id.ly_item1);
		// An empty input and a five-digit code are both refused on the page, each with its own
		// toast.
		enterCode("");
		assertEquals(str(R.string.auth_code_cannot_empty), toast());
		enterCode("12345");
		assertEquals(str(R.string.auth_code_must_six), toast());
		enterCode(code);
		// The add finishes asynchronously, so the test waits for the row; type "0" marks a camera
		// added by code, while a camera bound over Wi-Fi gets "1".
		waitFor(() -> index(act, cam[0]) >= 0, 5000);
		assertEquals(str(R.string.add_camera_success), toast());
		assertEquals("0", db().getCameraInfo(cam[0]).getType());

		menu(act, R.id.ly_item1);
		enterCode(code); // used once: the camera rejects it now
		waitFor(() -> str(R.string.wrong_activiate_code).equals(toast()), 5000);
	}

	@Test
	public void addsCameraByOneKeyWifiBind() throws Exception {
		start();
		// With mobile data only, the add button shows the no-Wi-Fi toast and starts nothing.
		mobile();
		act.findViewById(R.id.bntAdd).performClick();
		assertEquals(str(R.string.no_wifi), toast());

		String bare = wifiUnquoted();
		act.findViewById(R.id.bntAdd).performClick();
		// The SSID from wifiUnquoted reaches ConnectWiFiActivity as the mSSID extra unchanged.
		assertEquals(bare, started(act, ConnectWiFiActivity.class).getStringExtra("mSSID"));

		// A new SSID has no saved password, so the add button opens ConnectWiFiActivity to ask for
		// one.
		String ssid = "Net-" + System.nanoTime();
		wifi(ssid);
		act.findViewById(R.id.bntAdd).performClick();
		Intent next = shadowOf(act).getNextStartedActivity();
		assertEquals(ConnectWiFiActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(ssid, next.getStringExtra("mSSID"));

		// The page is built twice from the same intent: first to check that back closes it without
		// saving, then to enter and save a password.
		ConnectWiFiActivity page = Robolectric.buildActivity(ConnectWiFiActivity.class, next).setup().get();
		page.findViewById(R.id.ibtn_connect_wifi_back).performClick();
		assertTrue(page.isFinishing());
		assertNull(db().getWifiInfo(ssid));
		page = Robolectric.buildActivity(ConnectWiFiActivity.class, next).setup().get();
		assertEquals(ssid, ((TextView) page.findViewById(R.id.tv_wifi_name)).getText().toString());
		EditText pwd = (EditText) page.findViewById(R.id.et_wifi_pwd);
		pwd.setText("secret-1");
		page.findViewById(R.id.iv_show_wifi_pwd).performClick();
		// Tapping the eye icon shows the password as plain text.
		assertTrue(pwd.getTransformationMethod() instanceof HideReturnsTransformationMethod);
		page.findViewById(R.id.btn_connect_wifi).performClick();
		assertTrue(page.isFinishing());
		// Connecting finishes the page and stores the password under the SSID; the next add uses
		// it without asking.
		assertEquals("secret-1", db().getWifiInfo(ssid).getPassword());

		// with the saved password: bind, the camera reports (120), added as type 1
		act.findViewById(R.id.bntAdd).performClick();
		// The list was empty, so a count of 1 means the bound camera arrived; it is the only
		// stored row and sits at row 0.
		waitFor(() -> adapter(act).getCount() == 1, 5000);
		CameraEntity added = db().getCameraInfoList().get(0);
		assertEquals("1", added.getType());
		assertEquals(0, index(act, added.getCamera_id()));
		assertEquals(str(R.string.add_camera_success), toast());
	}

	@Test
	public void bindWithoutReportIn60sFails() throws Exception {
		String ssid = "Late-" + System.nanoTime();
		wifi(ssid);
		// The SSID already has a saved password, so the add button binds at once instead of
		// opening ConnectWiFiActivity.
		saveWifi(ssid, "pw-late");
		start();
		act.findViewById(R.id.bntAdd).performClick();
		// bindTimesOut is given the fragment in the container; once it returns, the bind has given
		// up, so the failure toast shows and no camera is stored.
		bindTimesOut(act.getSupportFragmentManager().findFragmentById(R.id.container));
		assertEquals(str(R.string.add_camera_fail), toast());
		assertEquals(0, db().getCameraInfoList().size());
	}

	@Test
	public void setsCameraNetworkInMode1() throws Exception {
		String[] cam = newCamera();
		String ssid = "Move-" + System.nanoTime();
		wifi(ssid);
		saveWifi(ssid, "pw-move");
		start();
		String[] bound = new String[1];
		// bindSpy is expected to fill bound[0] with the bind request; it is removed in finally so
		// it stays registered for this test only.
		Handler spy = bindSpy(bound);
		try {
			menu(act, R.id.ly_item2);
			// The test waits for both the request and the failure toast, since either may come
			// first.
			waitFor(() -> bound[0] != null && str(R.string.set_camera_net_fail).equals(toast()), 5000);
		} finally {
			EventHandler.getInstance().removeHandler(spy);
		}
		// mode 1 moves the last bound camera instead of adding one; the page adds nothing
		assertTrue(bound[0].startsWith("UID:" + cam[0] + ","));
		assertEquals(0, adapter(act).getCount());
	}

	@Test
	public void pollingGoesPastABadCameraAndEndsWithThePage() throws Exception {
		String a = newCamera()[0], m = "M-" + System.nanoTime();
		store(a, "NONE", "0");
		store(m, "Gate", "0");
		start();
		HomepageFragment page = (HomepageFragment) act.getSupportFragmentManager().findFragmentById(R.id.container);
		// A volume-up key is not consumed by the page.
		assertFalse(page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
		waitFor(() -> str(R.string.camera_status_online).equals(state(act, a)), 12000);
		entity(act, index(act, a)).setPort("x"); // its next poll throws
		entity(act, index(act, m)).setActiveTime(secondsAgo(61));
		// m still turns not online after a's poll throws, so polling goes on past the failing
		// camera.
		waitFor(() -> str(R.string.camera_status_not_online).equals(state(act, m)), 12000);

		// The poll count is read before destroy; it must drop within 8 s afterwards, so polling
		// ends with the page.
		int running = pollers(page);
		controller.pause().stop().destroy();
		// Null so the @After pause() leaves the destroyed activity alone.
		controller = null;
		waitFor(() -> pollers(page) < running, 8000);
	}

	@Test
	public void opensOnlineCameraAndDeletesByLongPress() throws Exception {
		String x = "X-" + System.nanoTime(), y = "Y-" + System.nanoTime();
		store(x, "Porch", "0");
		store(y, "Yard", "0");
		CameraEntity bare = homeCamera("P-" + System.nanoTime(), "Bare", "0");
		bare.setImgUrl(""); // no picture
		db().addCameraInfo(bare);
		start();
		// y has not reported, so a tap on its picture only toasts that it is still connecting.
		row(act, y).findViewById(R.id.home_item_img1).performClick();
		assertEquals(str(R.string.camera_connecting), toast());
		// After a 113 report with a 30 s lag, y is not online and the tap says so.
		report(113, "113#" + y + "#" + DateUtils.getCurTime() + "#" + secondsAgo(30) + "#0#0");
		row(act, y).findViewById(R.id.home_item_img1).performClick();
		assertEquals(str(R.string.camera_not_online), toast());

		report(118, x + "#10.0.0.9#5672");
		// 118 sets connect mode 1 and a following 128 changes it to 2, which the play intent
		// carries.
		report(128, x + "#2");
		row(act, x).findViewById(R.id.home_item_img1).performClick();
		Intent play = shadowOf(act).getNextStartedActivity();
		assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
		assertEquals(x, play.getStringExtra("id"));
		assertEquals(2, play.getIntExtra("connect_mode", -9));

		// x's row used again for the camera without picture: its taps no longer reach x
		View reused = adapter(act).getView(index(act, x), null, list(act));
		// After getView binds the reused view to the camera without a picture, taps on it start
		// nothing and its long click is not consumed.
		adapter(act).getView(index(act, bare.getCamera_id()), reused, list(act));
		reused.findViewById(R.id.home_item_img1).performClick();
		reused.findViewById(R.id.home_item_set1).performClick();
		assertFalse(reused.findViewById(R.id.home_item_img1).performLongClick());
		assertNull(shadowOf(act).getNextStartedActivity());

		// The settings button passes the id, the name and the row's current status text to
		// SettingActivity.
		row(act, x).findViewById(R.id.home_item_set1).performClick();
		Intent set = shadowOf(act).getNextStartedActivity();
		assertEquals(SettingActivity.class.getName(), set.getComponent().getClassName());
		assertEquals(x, set.getStringExtra("extra"));
		assertEquals("Porch", set.getStringExtra("name"));
		assertEquals(str(R.string.camera_status_online), set.getStringExtra("onLineStatus"));

		// On this page delete is item 1 of the long-press menu; confirming it removes both the row
		// and the stored camera.
		assertTrue(row(act, y).findViewById(R.id.home_item_img1).performLongClick());
		ListView items = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.context_listview);
		assertEquals(str(R.string.delete), items.getAdapter().getItem(1));
		items.performItemClick(null, 1, 1);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> index(act, y) < 0, 5000);
		assertNull(db().getCameraInfo(y));
		assertEquals(str(R.string.success_del_camera), toast());
	}
}
