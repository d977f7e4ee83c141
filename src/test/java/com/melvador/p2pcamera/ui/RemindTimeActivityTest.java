/*
 * Exercises the alarm period screen and its weekday screen as the settings screen opens them. The
 * period intent comes from a tap on the settings row. The weekday screen is built from the intent
 * the period screen started for a result, and its result is handed back by hand between pause and
 * resume. The tests then check the stored times, weekday letters and move state, the alarm days
 * the camera last got, and the text the settings screen shows on resume.
 */
package com.melvador.p2pcamera.ui;

import static com.melvador.p2pcamera.HomeTestKit.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.TimePicker;

import com.melvador.p2pcamera.R;
import com.melvador.p2pcamera.entity.SetState;
import com.melvador.p2pcamera.entity.Time;
import com.melvador.p2pcamera.entity.Week;
import com.melvador.p2pcamera.libcamera.LibCamera;
import com.melvador.p2pcamera.utils.TimePickerUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Map;

/** RemindTimeActivity (job 7) and RemindTimeWeekActivity (job 8), opened from the settings screen. */
@RunWith(RobolectricTestRunner.class)
public class RemindTimeActivityTest extends SettingTestBase {

	/**
	 * The for-result intent of the weekday screen opened last; results are sent back against it,
	 * so openWeek must run before backFromWeek or the cancel case.
	 */
	private ShadowActivity.IntentForResult weekIntent;

	/** The period screen as the settings screen's period row starts it. */
	private static Intent periodIntent(ActivityController<SettingActivity> settings) {
		tap(settings.get(), R.id.rl_set_mobile_monitoring);
		return started(settings.get(), RemindTimeActivity.class);
	}

	/** Opens a picker, turns it to h:m and presses finish; returns the picker's dialog. */
	private static Dialog pick(Activity a, int id, int h, int m) {
		tap(a, id);
		Dialog d = ShadowDialog.getLatestDialog();
		TimePicker tp = (TimePicker) d.findViewById(R.id.tp_time_dialog);
		// The hour is first set one past h, so setting h is always a change even when the picker
		// already shows h; the modulo turns 23 into 0.
		tp.setHour((h + 1) % 24);
		tp.setHour(h);
		tp.setMinute(m);
		d.findViewById(R.id.tv_time_dialog_finish).performClick();
		idle();
		return d;
	}

	private RemindTimeWeekActivity openWeek(RemindTimeActivity r) {
		tap(r, R.id.rl_set_remind_time_repeat);
		weekIntent = shadowOf(r).getNextStartedActivityForResult();
		return Robolectric.buildActivity(RemindTimeWeekActivity.class, weekIntent.intent).setup().get();
	}

	/** Leaves the weekday screen by its back button or (button false) the phone's back key. */
	private String backFromWeek(ActivityController<RemindTimeActivity> rc, RemindTimeWeekActivity w, boolean button) {
		if (button)
			tap(w, R.id.btn_week_back);
		else
			w.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(w.isFinishing());
		// The result is delivered between pause and resume, the order in which an activity
		// receives results.
		rc.pause();
		shadowOf(rc.get()).receiveResult(weekIntent.intent, shadowOf(w).getResultCode(), shadowOf(w).getResultIntent());
		rc.resume();
		return shadowOf(w).getResultIntent().getStringExtra("week");
	}

	/** The weekdays (Mon..Sun, 1 on) the stand-in camera was last sent for its alarm. */
	private static int[] cameraAlarmDays(String uid) throws Exception {
		// Reads alarmDays from the entry for uid in LibCamera's static cameras map; with no entry
		// for uid, cam is null and the next line throws.
		Field cameras = LibCamera.class.getDeclaredField("cameras");
		cameras.setAccessible(true);
		Object cam = ((Map<?, ?>) cameras.get(null)).get(uid);
		Field days = cam.getClass().getDeclaredField("alarmDays");
		days.setAccessible(true);
		return (int[]) days.get(cam);
	}

	@Test
	public void periodAndWeekdaysKeptShowOnSettingsScreen() throws Exception {
		String uid = storeBoundCamera("客厅");
		ActivityController<SettingActivity> settings = Robolectric.buildActivity(SettingActivity.class, onlineIntent(uid)).setup();
		// Move state is false before the period screen opens; the save later must turn it to true.
		db().updateSetStateMoveInfo(new SetState(uid, "false", null, null, null, null));
		ActivityController<RemindTimeActivity> rc = Robolectric.buildActivity(RemindTimeActivity.class, periodIntent(settings)).setup();
		RemindTimeActivity r = rc.get();
		CheckBox nextDay = (CheckBox) r.findViewById(R.id.cb_set_remind_time_stop);
		// With no stored period the screen shows 00:00 to 23:59 on every day.
		assertEquals("00:00 23:59 " + ALL_WEEK, text(r, R.id.tv_set_remind_time_start) + " "
				+ text(r, R.id.tv_set_remind_time_stop) + " " + text(r, R.id.tv_set_remind_time_repeat));
		// Keeping without any change only toasts.
		tap(r, R.id.tv_remind_time_keep);
		assertEquals(str(R.string.no_change_alarm_cfg), ShadowToast.getTextOfLatestToast());

		pick(r, R.id.tv_set_remind_time_start, 22, 0);
		assertEquals("22:00", text(r, R.id.tv_set_remind_time_start));
		assertFalse(nextDay.isChecked());
		// An end equal to the start is refused: the picker stays open and the end keeps 23:59.
		Dialog same = pick(r, R.id.iv_set_remind_time_stop, 22, 0);
		assertEquals(str(R.string.time_same), ShadowToast.getTextOfLatestToast());
		assertTrue(same.isShowing());
		assertEquals("23:59", text(r, R.id.tv_set_remind_time_stop));
		// An end of 06:00, before the 22:00 start, ticks the next-day box by itself.
		pick(r, R.id.tv_set_remind_time_stop, 6, 0);
		assertEquals("06:00", text(r, R.id.tv_set_remind_time_stop));
		assertTrue(nextDay.isChecked());

		RemindTimeWeekActivity w = openWeek(r);
		// All days start ticked; Sunday is cleared and Monday toggled off and on, leaving Mon to
		// Sat.
		assertTrue(w.findViewById(R.id.iv_sunday).isShown());
		tap(w, R.id.rl_sunday);
		tap(w, R.id.rl_monday);
		tap(w, R.id.rl_monday);
		assertEquals("Mon Tue Wed Thu Fri Sat", backFromWeek(rc, w, true));
		w = openWeek(r); // reopened, it ticks the days just picked
		assertTrue(w.findViewById(R.id.iv_saturday).isShown());
		assertFalse(w.findViewById(R.id.iv_sunday).isShown());
		rc.pause();
		shadowOf(r).receiveResult(weekIntent.intent, Activity.RESULT_CANCELED, null); // gone without a result: the text stays
		rc.resume();
		assertEquals("Mon Tue Wed Thu Fri Sat", text(r, R.id.tv_set_remind_time_repeat));

		wifiUnquoted();
		tap(r, R.id.tv_remind_time_keep);
		// The stored end carries the next-day flag appended, as 06:00true; once it appears, the
		// save has finished.
		waitFor(() -> "06:00true".equals(db().getAlarmTime(uid).getStopTime()));
		Time t = db().getAlarmTime(uid);
		assertEquals("22:00 Mon Tue Wed Thu Fri Sat", t.getStartTime() + " " + t.getWeek());
		Week wk = db().getWeek(uid);
		// The weekday row keeps T or F per day from Mon to Sun; only Sunday is F.
		assertEquals("TTTTTTF", wk.getMon() + wk.getTue() + wk.getWed() + wk.getThu() + wk.getFri() + wk.getSat() + wk.getSun());
		assertEquals("true", db().getSetState(uid).getMove());
		assertEquals(str(R.string.keep_success), ShadowToast.getTextOfLatestToast());
		assertArrayEquals(new int[] { 1, 1, 1, 1, 1, 1, 0 }, cameraAlarmDays(uid)); // the days just picked
		// Back after a successful save closes the screen without asking about keeping changes.
		int shown = ShadowDialog.getShownDialogs().size();
		tap(r, R.id.btn_remind_time_back);
		assertTrue(r.isFinishing());
		assertEquals(shown, ShadowDialog.getShownDialogs().size());

		// Resuming the settings screen rereads the period: start, the next-day label and end, then
		// the days.
		settings.pause().resume();
		assertEquals("22:00—" + str(R.string.second_day) + "06:00    Mon Tue Wed Thu Fri Sat",
				text(settings.get(), R.id.tv_mobile_monitoring_time));
	}

	@Test
	public void endBeforeStartWithoutNextDayRefusedAndQuitFromKeepDialog() {
		String uid = "MLVD-TIME-" + System.nanoTime();
		storeCamera(uid, "pw", "客厅");
		ActivityController<SettingActivity> settings = Robolectric.buildActivity(SettingActivity.class, onlineIntent(uid)).setup();
		Intent intent = periodIntent(settings);
		// 22:00 to 06:00 is stored on every day, then Sunday is cleared in the weekday row, which
		// is what the weekday screen shows.
		db().addTimeInfo(new Time(uid, ALL_WEEK, "22:00", "06:00"));
		Week week = db().getWeek(uid);
		week.setSun("F");
		db().updateWeekInfo(week);
		ActivityController<RemindTimeActivity> rc = Robolectric.buildActivity(RemindTimeActivity.class, intent).setup();
		RemindTimeActivity r = rc.get();
		// The stored end has no next-day flag, so the box is off and keeping 22:00 to 06:00 is
		// refused below.
		assertFalse(((CheckBox) r.findViewById(R.id.cb_set_remind_time_stop)).isChecked());
		RemindTimeWeekActivity w = openWeek(r);
		assertTrue(w.findViewById(R.id.iv_saturday).isShown());
		assertFalse(w.findViewById(R.id.iv_sunday).isShown());
		assertEquals("Mon Tue Wed Thu Fri Sat", backFromWeek(rc, w, false));
		tap(r, R.id.tv_remind_time_keep);
		assertEquals(str(R.string.endtime_after_starttime), ShadowToast.getTextOfLatestToast());
		// The refused keep leaves the stored days untouched.
		assertEquals(ALL_WEEK, db().getAlarmTime(uid).getWeek());

		int shown = ShadowDialog.getShownDialogs().size();
		r.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)); // other keys ask nothing
		assertEquals(shown, ShadowDialog.getShownDialogs().size());
		// the phone's back key waits for the answer: continue editing stays
		r.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		r.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		Dialog asked = ShadowDialog.getLatestDialog();
		assertTrue(asked.isShowing());
		assertFalse(r.isFinishing());
		// Continue editing closes the dialog and leaves the screen open.
		asked.findViewById(R.id.tv_continue_edit).performClick();
		assertFalse(asked.isShowing());
		assertFalse(r.isFinishing());

		tap(r, R.id.btn_remind_time_back);
		Dialog keep = ShadowDialog.getLatestDialog();
		assertTrue(keep.isShowing());
		// Quit closes the screen without saving.
		keep.findViewById(R.id.tv_quit).performClick();
		assertTrue(r.isFinishing());

		// TimePickerUtil shows the same picker dialog; the time picked reaches the caller on finish
		String[] picked = new String[1];
		// The callback gets the time as hhmm, so 9:05 arrives as 0905; the hour is first set to 10
		// so that setting 9 is a change.
		TimePickerUtil.getTime(settings.get(), t -> picked[0] = t);
		idle();
		Dialog d = ShadowDialog.getLatestDialog();
		TimePicker tp = (TimePicker) d.findViewById(R.id.tp_time_dialog);
		assertTrue(d.isShowing());
		tp.setHour(10);
		tp.setHour(9);
		tp.setMinute(5);
		d.findViewById(R.id.tv_time_dialog_finish).performClick();
		assertEquals("0905", picked[0]);
		assertFalse(d.isShowing());
	}
}
