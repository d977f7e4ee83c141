/*
 * Plays a recording in RecordPlayActivity for a camera from newCamera. A Handler registered with
 * EventHandler follows the camera's events. The test then checks the duration and step time, a
 * seek, the full-screen toggle and the back key, and finally Second2Time at its edges. The spy is
 * added before the activity is set up, so early events are caught, and removed before the activity
 * is destroyed.
 */
package com.melvador.p2pcamera.ui;

import static com.melvador.p2pcamera.HomeTestKit.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.melvador.p2pcamera.R;
import com.melvador.p2pcamera.entity.CameraEntity;
import com.melvador.p2pcamera.libcamera.EventHandler;
import com.melvador.p2pcamera.libcamera.LibCamera;
import com.melvador.p2pcamera.utils.SystemUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Recording playback: connect, duration and step time, seek, full screen, back. */
@RunWith(RobolectricTestRunner.class)
public class RecordPlayActivityTest {

	@Test
	public void playsSeeksZoomsAndStops() throws Exception {
		// what the camera reports, as the app's event centre hands it on
		Map<Integer, Message> events = new ConcurrentHashMap<>();
		// Each message is copied with Message.obtain because the looper recycles the original
		// after dispatch; keyed by event number, a later event with the same number replaces the
		// earlier one.
		Handler spy = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				events.put(msg.getData().getInt("event"), Message.obtain(msg));
			}
		};
		EventHandler.getInstance().addHandler(spy);
		LibCamera lib = SystemUtils.getLibP2pCameraInstance();
		String[] bind = newCamera("RecNet", "secret", "192.168.1.5");
		String uid = bind[0], pwd = bind[1];

		CameraEntity cam = camera(uid, pwd, null, bind[2]);
		cam.setAngle("8001");
		cam.setKbps("554");
		db().addCameraInfo(cam);
		wifiUnquoted();

		Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecordPlayActivity.class)
				.putExtra("id", uid).putExtra("wifiname", "RecNet")
				.putExtra("record_file", "rec_20240501_0930.avi").putExtra("connect_mode", 1);
		ActivityController<RecordPlayActivity> c = Robolectric.buildActivity(RecordPlayActivity.class, intent).setup();
		RecordPlayActivity a = c.get();
		TextView step = a.findViewById(R.id.tv_record_step), all = a.findViewById(R.id.tv_record_all);
		SeekBar bar = a.findViewById(R.id.skb_record_progress);

		// 104 hides the progress, 130 gives the duration; the step time grows each second
		waitFor(() -> a.findViewById(R.id.record_progressLayout).getVisibility() == View.INVISIBLE);
		waitFor(() -> events.containsKey(130) && bar.getProgress() >= 1);
		// The duration is event 130's position field; it is both the total-time label and the
		// bar's maximum.
		int duration = events.get(130).getData().getInt("position");
		assertEquals(a.Second2Time(duration), all.getText().toString());
		assertEquals(duration, bar.getMax());
		assertEquals(a.Second2Time(bar.getProgress()), step.getText().toString());
		// SendViewRecordAlive gives 0 while the view runs; after back stops it, the end of the
		// test expects -1.
		assertEquals(0, lib.SendViewRecordAlive(null, null, uid, 2));

		// a drag seeks
		int target = duration - 15;
		SeekBar.OnSeekBarChangeListener l = shadowOf(bar).getOnSeekBarChangeListener();
		l.onStartTrackingTouch(bar);
		bar.setProgress(target);
		l.onStopTrackingTouch(bar);
		String shown = step.getText().toString();
		// A change of the step text shows that the first update after the seek has arrived.
		waitFor(() -> !step.getText().toString().equals(shown));
		assertTrue(bar.getProgress() >= target && bar.getProgress() <= target + 3);
		assertEquals(a.Second2Time(bar.getProgress()), step.getText().toString());

		// full screen and back
		View zoom = a.findViewById(R.id.bntZoom);
		zoom.performClick();
		// Zoom only requests landscape; the icon changes once the configuration change is
		// delivered, which the test does by hand.
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, a.getRequestedOrientation());
		c.configurationChange(config(Configuration.ORIENTATION_LANDSCAPE));
		assertEquals(R.drawable.arrows_shrink, shadowOf(zoom.getBackground()).getCreatedFromResId());
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// In full screen, back returns to portrait instead of finishing.
		assertFalse(a.isFinishing());
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, a.getRequestedOrientation());
		c.configurationChange(config(Configuration.ORIENTATION_PORTRAIT));
		assertEquals(R.drawable.arrows_expand, shadowOf(zoom.getBackground()).getCreatedFromResId());

		// back stops the view and closes
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(a.isFinishing());
		assertEquals(-1, lib.SendViewRecordAlive(null, null, uid, 2));
		EventHandler.getInstance().removeHandler(spy);
		c.pause().stop().destroy();
	}

	@Test
	public void second2TimeFormats() {
		// The activity is built but never created; Second2Time needs no setup.
		RecordPlayActivity a = Robolectric.buildActivity(RecordPlayActivity.class).get();
		// Negative input shows 00:00. Under an hour the form is mm:ss, from an hour on hh:mm:ss:
		// 3725 is 1 h 2 min 5 s, giving 01:02:05. Anything from 359999 up is capped at 99:59:59.
		assertEquals("00:00", a.Second2Time(0));
		assertEquals("00:00", a.Second2Time(-5));
		assertEquals("01:15", a.Second2Time(75));
		assertEquals("59:59", a.Second2Time(3599));
		assertEquals("01:00:00", a.Second2Time(3600));
		assertEquals("01:02:05", a.Second2Time(3725));
		assertEquals("99:59:59", a.Second2Time(359999));
		assertEquals("99:59:59", a.Second2Time(360000));
		assertEquals("99:59:59", a.Second2Time(1000000));
	}

	/**
	 * Copies the app's current configuration and changes only its orientation, so the change
	 * handed to the controller differs in nothing else.
	 */
	private static Configuration config(int orientation) {
		Configuration conf = new Configuration(RuntimeEnvironment.getApplication().getResources().getConfiguration());
		conf.orientation = orientation;
		return conf;
	}
}
