/*
 * Robolectric tests that drive SettingActivity and the two screens it starts, reading results back
 * from the app database through db() and from views through text() and checked(). Each test stores
 * a camera row, opens the screen with the Intent from SettingTestBase, taps a control, then either
 * asserts at once or polls with waitFor until the camera's answer reaches the database or a toast.
 * Uids get a System.nanoTime suffix, so rows from one test never collide with another's in the
 * shared database. Cameras that were never bound make the alarm-config calls fail, which drives
 * the failure paths.
 */
package com.melvador.p2pcamera.ui;

import static com.melvador.p2pcamera.HomeTestKit.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.ImageView;

import com.melvador.p2pcamera.R;
import com.melvador.p2pcamera.entity.SetState;
import com.melvador.p2pcamera.entity.Time;
import com.melvador.p2pcamera.entity.Week;
import com.melvador.p2pcamera.utils.SystemUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileOutputStream;

/** SettingActivity, SDCardStatusActivity and SetModifyNameActivity; the stand-in plays the camera. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingActivityTest extends SettingTestBase {

	/**
	 * setup() runs create, start and resume, so the views exist and the stored settings are loaded
	 * before any tap.
	 */
	private static SettingActivity open(Intent intent) {
		return Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
	}

	private static boolean checked(Activity a, int id) {
		return ((Checkable) a.findViewById(id)).isChecked();
	}

	/**
	 * Reads JPushInterface's static "stopped" field by reflection, so the test can see whether
	 * switching the motion alarm also switched push delivery.
	 */
	private static boolean pushStopped() {
		return ReflectionHelpers.getStaticField(cn.jpush.android.api.JPushInterface.class, "stopped");
	}

	/** A camera the stand-in does not know: AlarmInfoCfg answers -1. */
	private SettingActivity openUnknownCamera() {
		// The nanoTime suffix makes the uid unique, so the camera library has never bound it.
		String uid = "MLVD-NONE-" + System.nanoTime();
		storeCamera(uid, "pw", "门口");
		return open(onlineIntent(uid));
	}

	@Test
	public void firstOpenCreatesDefaultRowsAndShowsThumbnailNameAndPeriod() throws Exception {
		String uid = "MLVD-SET-" + System.nanoTime();
		storeCamera(uid, "pw", "客厅");
		// A real JPEG is written under the thumbnail path before the screen opens, so the screen
		// has a stored picture to load into iv_set_modify_name.
		FileOutputStream out = new FileOutputStream(SystemUtils.getThumbNailPath(uid) + "/thumbnail.jpg");
		Bitmap.createBitmap(180, 135, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();

		SettingActivity a = open(onlineIntent(uid));
		Week w = db().getWeek(uid);
		// A first open writes default rows: every weekday "T", the whole day 00:00 to 23:59,
		// motion and voice on, flip off.
		assertEquals("TTTTTTT", w.getMon() + w.getTue() + w.getWed() + w.getThu() + w.getFri() + w.getSat() + w.getSun());
		Time t = db().getAlarmTime(uid);
		assertEquals("00:00 23:59 " + ALL_WEEK, t.getStartTime() + " " + t.getStopTime() + " " + t.getWeek());
		SetState s = db().getSetState(uid);
		assertEquals("true true false", s.getMove() + " " + s.getVoice() + " " + s.getPicflip());
		assertTrue(((ImageView) a.findViewById(R.id.iv_set_modify_name)).getDrawable() instanceof BitmapDrawable);
		assertEquals("客厅", text(a, R.id.tv_set_modify_name));
		// The period text joins the two times with an em dash, then puts four spaces before the
		// weekday list.
		assertEquals("00:00—23:59    " + ALL_WEEK, text(a, R.id.tv_mobile_monitoring_time));
	}

	@Test
	public void motionAlarmToggle() throws Exception {
		String uid = storeBoundCamera("客厅");
		// The status extra says connecting, so the tap is refused with a toast, the toggle returns
		// to on and the stored move flag stays "true".
		SettingActivity connecting = open(settingsIntent(uid, "", R.string.camera_status_connecting));
		tap(connecting, R.id.tg_set_mobile_monitoring);
		assertEquals(str(R.string.camera_alarm_cfg_failure), ShadowToast.getTextOfLatestToast());
		assertTrue(checked(connecting, R.id.tg_set_mobile_monitoring));
		assertEquals("true", db().getSetState(uid).getMove());

		SettingActivity a = open(onlineIntent(uid));
		View voiceRow = a.findViewById(R.id.ll_set_mobile_monitoring_voice);
		wifiUnquoted();
		tap(a, R.id.tg_set_mobile_monitoring);
		// The row is written only after the camera answers, so the test polls the database rather
		// than asserting straight after the tap.
		waitFor(() -> "false".equals(db().getSetState(uid).getMove()));
		assertFalse(checked(a, R.id.tg_set_mobile_monitoring));
		// Turning motion off hides the voice row, replaces the period text with the closed message
		// and stops push; turning it back on reverses all three.
		assertEquals(View.GONE, voiceRow.getVisibility());
		assertEquals(str(R.string.move_monitoring_closed), text(a, R.id.tv_mobile_monitoring_time));
		assertTrue(pushStopped());

		tap(a, R.id.tg_set_mobile_monitoring);
		waitFor(() -> "true".equals(db().getSetState(uid).getMove()));
		assertTrue(checked(a, R.id.tg_set_mobile_monitoring));
		assertEquals(View.VISIBLE, voiceRow.getVisibility());
		assertFalse(pushStopped());

		// A camera that was never bound fails the config call, so the failure toast appears and
		// the toggle stays on.
		SettingActivity b = openUnknownCamera();
		tap(b, R.id.tg_set_mobile_monitoring);
		waitForToast(R.string.move_close_fail);
		assertTrue(checked(b, R.id.tg_set_mobile_monitoring));
	}

	@Test
	public void soundReminderToggleAndPictureFlip() throws Exception {
		String uid = storeBoundCamera("客厅");
		SettingActivity a = open(onlineIntent(uid));
		tap(a, R.id.tg_set_remind_sound);
		waitFor(() -> "false".equals(db().getSetState(uid).getVoice()));
		assertFalse(checked(a, R.id.tg_set_remind_sound));

		// This second screen reads the voice flag that the first screen stored as false, so its
		// toggle starts off; the offline tap is refused and nothing is written.
		SettingActivity offline = open(settingsIntent(uid, "", R.string.camera_status_not_online));
		tap(offline, R.id.tg_set_remind_sound);
		assertFalse(checked(offline, R.id.tg_set_remind_sound));
		assertEquals(str(R.string.camera_alarm_cfg_failure), ShadowToast.getTextOfLatestToast());
		assertEquals("false", db().getSetState(uid).getVoice());

		// The flip flag is asserted right after the tap, with no wait, so it is written without a
		// camera round trip.
		tap(a, R.id.tg_set_remind_flip);
		assertEquals("true", db().getSetState(uid).getPicflip());

		SettingActivity b = openUnknownCamera();
		tap(b, R.id.tg_set_remind_sound);
		waitForToast(R.string.remind_voice_close_fail);
		assertTrue(checked(b, R.id.tg_set_remind_sound));
	}

	@Test
	public void deleteDeviceAfterConfirmation() throws Exception {
		String uid = storeBoundCamera("客厅");
		SettingActivity a = open(onlineIntent(uid));
		tap(a, R.id.rl_set_delete_device);
		// The negative button only dismisses the dialog: the screen stays open and the camera row
		// is kept.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(a.isFinishing());
		assertTrue(db().getCameraInfo(uid) != null);

		tap(a, R.id.rl_set_delete_device);
		wifiUnquoted();
		// The positive button deletes the row, shows the success toast and finishes the screen;
		// waitFor covers the asynchronous delete.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(a::isFinishing);
		assertTrue(db().getCameraInfo(uid) == null);
		assertEquals(str(R.string.success_del_camera), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void sdCardStatusScreen() {
		String uid = "MLVD-SET-" + System.nanoTime();
		storeCamera(uid, "pw", "客厅");
		SettingActivity a = open(onlineIntent(uid));
		tap(a, R.id.rl_set_store_status);
		Intent next = started(a, SDCardStatusActivity.class);
		// The storage state is set before each build, and the screen is built twice from the same
		// Intent, because it reads the state when it is created.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Activity s = Robolectric.buildActivity(SDCardStatusActivity.class, next).setup().get();
		assertEquals(str(R.string.phone_sdcard_exist), text(s, R.id.tv_set_sdcard_status));
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		s = Robolectric.buildActivity(SDCardStatusActivity.class, next).setup().get();
		assertEquals(str(R.string.not_insert), text(s, R.id.tv_set_sdcard_status));
	}

	@Test
	public void renameScreen() {
		String uid = "MLVD-SET-" + System.nanoTime();
		storeCamera(uid, "pw", "客厅");
		ActivityController<SettingActivity> settings = Robolectric.buildActivity(SettingActivity.class, onlineIntent(uid)).setup();
		tap(settings.get(), R.id.rl_set_modify_name);
		// The rename screen is built from the Intent that SettingActivity started, so it receives
		// the same extras the real flow passes.
		Activity m = Robolectric.buildActivity(SetModifyNameActivity.class, started(settings.get(), SetModifyNameActivity.class)).setup().get();
		EditText et = (EditText) m.findViewById(R.id.et_modifyname);
		assertEquals("客厅", et.getText().toString());

		// An empty name is refused with the hint toast.
		et.setText("");
		tap(m, R.id.tv_modifyname_finish);
		assertEquals(str(R.string.rename_hint), ShadowToast.getTextOfLatestToast());

		// After these five characters the hint reports 0 left, so the next character is dropped
		// with the over-limit toast.
		type(et, "前门abc");
		assertEquals(str(R.string.can_input) + " 0 " + str(R.string.character), text(m, R.id.tv_hint_impose));
		type(et, "d");
		assertEquals("前门abc", et.getText().toString());
		assertEquals(str(R.string.number_over_limit), ShadowToast.getTextOfLatestToast());
		tap(m, R.id.tv_modifyname_finish);
		assertEquals(str(R.string.rename_success), ShadowToast.getTextOfLatestToast());
		// Pausing and resuming makes SettingActivity read the name again, which shows that the
		// rename screen saved it.
		settings.pause().resume();
		assertEquals("前门abc", text(settings.get(), R.id.tv_set_modify_name));
	}

	/** Types one character at a time at the cursor, as a keyboard does. */
	private static void type(EditText et, String chars) {
		// Each insert goes at the current cursor, and idle() runs after every character, so the
		// text watcher and any toast react per keystroke rather than once for the whole string.
		for (char c : chars.toCharArray()) {
			et.getText().insert(et.getSelectionStart(), String.valueOf(c));
			idle();
		}
	}
}
