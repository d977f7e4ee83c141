/*
 * Drives HomeActivity under Robolectric. Cameras or Wi-Fi data go into the database and the
 * activity is launched. Reports, taps, long presses and back keys are then played, and the rows,
 * toasts, dialogs and database checked. Unlike the home tab, this screen's status texts are
 * compared as literal strings, and a missing Wi-Fi password is asked for in a dialog. The screen
 * also has its own back-to-exit rule. pause() after each test leaves a launched activity paused;
 * tests that destroy it null the controller first.
 */
package com.melvador.p2pcamera.ui;

import static com.melvador.p2pcamera.HomeTestKit.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;

import com.melvador.p2pcamera.R;
import com.melvador.p2pcamera.utils.DateUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.security.Permission;

/** The older home screen HomeActivity, started directly: its own list, add, bind, delete and exit code. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

	private ActivityController<HomeActivity> controller;
	private HomeActivity act;

	@After
	public void pause() {
		if (controller != null)
			controller.pause();
	}

	private void start() {
		controller = launch(HomeActivity.class);
		act = controller.get();
	}

	@Test
	public void listsCamerasFollowsReportsAndRefreshes() throws Exception {
		String a = newCamera()[0];
		String b = "B-" + System.nanoTime(), c = "C-" + System.nanoTime();
		store(a, "NONE", "0");
		store(b, "相机5", "0");
		store(c, "Hall", "0");
		start();
		// Numbering as on the home tab: a stored as "NONE" and b stored as 相机5 show 相机01 and 相机02
		// by position, and Hall keeps its name.
		assertEquals("相机01", name(act, a));
		assertEquals("相机02", name(act, b));
		assertEquals("Hall", name(act, c));
		// c starts in the connecting state before any report.
		assertEquals("连接中...", state(act, c));
		// a list with cameras shows the with-cameras background, not the empty state
		assertEquals(act.getDrawable(R.drawable.cam_bg_a).getConstantState(),
				act.findViewById(R.id.cameralayout).getBackground().getConstantState());

		entity(act, index(act, b)).setActiveTime(secondsAgo(61));
		// b's 61 s of silence turns it not online while a answers; tapping a not-online row toasts
		// instead of opening playback.
		waitFor(() -> "在线".equals(state(act, a)) && "不在线".equals(state(act, b)), 12000);
		row(act, b).findViewById(R.id.home_item_img1).performClick();
		assertEquals(act.getString(R.string.camera_not_online), toast());

		// a status report of nine fields (no version field) still marks the camera online
		report(113, "113#" + c + "#" + DateUtils.getCurTime() + "#" + DateUtils.getCurTime() + "#0#0#10.0.0.8#5672#10.0.0.8");
		assertEquals("在线", state(act, c));

		report(118, c + "#10.0.0.8#5672");
		// The 118 report stores the LAN address and sets connect mode 1, which the play intent
		// then carries.
		assertEquals("10.0.0.8", db().getCameraInfo(c).getLocal_ip());
		row(act, c).findViewById(R.id.home_item_img1).performClick();
		Intent play = shadowOf(act).getNextStartedActivity();
		assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
		assertEquals(c, play.getStringExtra("id"));
		assertEquals(1, play.getIntExtra("connect_mode", -9));

		report(113, "113#" + a + "#" + DateUtils.getCurTime() + "#" + secondsAgo(30) + "#0#0");
		// A 30 s lag between the current and active times drops a to not online.
		assertEquals("不在线", state(act, a));

		db().deleteCameraInfo(b); // pulling down drops a camera no longer stored
		pull(list(act));
		assertEquals(-1, index(act, b));
		assertEquals(2, adapter(act).getCount());
	}

	@Test
	public void addsCameraByAuthorizationCode() throws Exception {
		String[] cam = newCamera();
		String code = issueCode(cam);
		start();
		menu(act, R.id.ly_item1);
		// Two spaces count as empty, and seven digits fail the six-character rule just as five do.
		enterCode("  ");
		assertEquals(act.getString(R.string.auth_code_cannot_empty), toast());
		enterCode("1234567");
		assertEquals(act.getString(R.string.auth_code_must_six), toast());
		enterCode(code);
		waitFor(() -> index(act, cam[0]) >= 0, 5000);
		assertEquals(act.getString(R.string.add_camera_success), toast());
		assertEquals("0", db().getCameraInfo(cam[0]).getType());
		menu(act, R.id.ly_item1);
		// The same code sent again is refused, shown as the wrong-activation toast.
		enterCode(code);
		waitFor(() -> act.getString(R.string.wrong_activiate_code).equals(toast()), 5000);
	}

	@Test
	public void bindsAfterAskingWifiPasswordAndFailsWithoutReport() throws Exception {
		start();
		mobile();
		// Without Wi-Fi, add only toasts.
		act.findViewById(R.id.bntAdd).performClick();
		assertEquals(act.getString(R.string.no_wifi), toast());

		String bare = wifiUnquoted();
		act.findViewById(R.id.bntAdd).performClick();
		// Here the SSID appears in a password dialog, not in a new activity.
		assertEquals(bare, ((EditText) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.wifi_name)).getText().toString());

		String ssid = "Flat-" + System.nanoTime();
		wifi(ssid);
		act.findViewById(R.id.bntAdd).performClick();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(ssid, ((EditText) ask.findViewById(R.id.wifi_name)).getText().toString());
		((EditText) ask.findViewById(R.id.wifi_password)).setText(" pw-flat ");
		// The password was typed with spaces around it and is stored trimmed as pw-flat; the bound
		// camera is added with type 1.
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> adapter(act).getCount() == 1, 5000);
		assertEquals("1", db().getCameraInfoList().get(0).getType());
		assertEquals("pw-flat", db().getWifiInfo(ssid).getPassword());

		// the saved password binds at once; no report within 60 s -> add failed
		Dialog before = ShadowDialog.getLatestDialog();
		act.findViewById(R.id.bntAdd).performClick();
		// A new ProgressDialog shows that the bind started without a password dialog.
		assertTrue(ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof ProgressDialog);
		// Here bindTimesOut is given the activity itself; the stored count stays 1 because the
		// failed bind adds nothing.
		bindTimesOut(act);
		assertEquals(act.getString(R.string.add_camera_fail), toast());
		assertEquals(1, db().getCameraInfoList().size());
	}

	@Test
	public void pollingGoesPastABadCameraAndEndsWithTheScreen() throws Exception {
		String a = newCamera()[0], m = "M-" + System.nanoTime();
		store(a, "NONE", "0");
		store(m, "Gate", "0");
		start();
		waitFor(() -> "在线".equals(state(act, a)), 12000);
		entity(act, index(act, a)).setPort("x"); // its next poll throws
		entity(act, index(act, m)).setActiveTime(secondsAgo(61));
		waitFor(() -> "不在线".equals(state(act, m)), 12000);

		// Destroying the screen must end its poll loops: the count read from the activity falls
		// within 8 s.
		int running = pollers(act);
		controller.pause().stop().destroy();
		controller = null;
		waitFor(() -> pollers(act) < running, 8000);
	}

	@Test
	public void deletesCameraByLongPress() throws Exception {
		String t = "T-" + System.nanoTime();
		store(t, "Shed", "1");
		start();
		assertTrue(row(act, t).findViewById(R.id.home_item_img1).performLongClick());
		ListView items = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.context_listview);
		// For a camera of type 1 the long-press menu has delete at index 3, not at 1 as on the
		// home tab.
		assertEquals(act.getString(R.string.delete), items.getAdapter().getItem(3));
		items.performItemClick(null, 3, 3);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> index(act, t) < 0, 5000);
		assertNull(db().getCameraInfo(t));
		assertEquals(act.getString(R.string.success_del_camera), toast());
	}

	@Test
	public void exitsOnSecondBackWithin3Seconds() throws Exception {
		start();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		act.dispatchKeyEvent(back);
		assertEquals(act.getString(R.string.press_again_exit), toast());
		Field pressed = HomeActivity.class.getDeclaredField("back_pressed");
		pressed.setAccessible(true);
		// Moving back_pressed 3500 ms earlier makes the second press look more than 3 s after the
		// first, so it only toasts again: two toasts in all.
		pressed.setDouble(act, pressed.getDouble(act) - 3500); // more than 3 s later: asks again
		act.dispatchKeyEvent(back);
		assertEquals(2, ShadowToast.shownToastCount());

		// within 3 s: killProcess, then System.exit(0), stopped here so the JVM lives on
		int[] status = { -1 };
		// The old security manager is restored in finally, so exit is blocked for this one key
		// press only.
		SecurityManager old = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			// Every permission is allowed so that the activity runs as usual; only exit is
			// stopped.
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int code) {
				status[0] = code;
				throw new SecurityException("exit " + code);
			}
		});
		try {
			act.dispatchKeyEvent(back);
			// Reached only if the third press did not call System.exit.
			fail("no exit");
		} catch (SecurityException expected) {
		} finally {
			System.setSecurityManager(old);
		}
		// Status 0, the process killed and still two toasts: the final press shows no toast.
		assertEquals(0, status[0]);
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
		assertEquals(2, ShadowToast.shownToastCount());
	}
}
