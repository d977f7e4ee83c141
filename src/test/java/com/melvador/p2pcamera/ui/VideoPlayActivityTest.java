/*
 * Robolectric tests open VideoPlayActivity for a camera bound with newCamera and stored in the
 * database, with the LibCamera instance from SystemUtils answering the app's requests. A
 * main-looper Handler registered with EventHandler keeps the latest status string for each event
 * number in events, so tests can read camera reports such as the online report in online(). open()
 * waits until the progress layout hides, meaning the view connected, before a test presses
 * anything. Snapshots and recordings are found by comparing the album folder's file names before
 * and after an action, and image checks sample one pixel near the top. tearDown unregisters the
 * handler and destroys any activity still alive, so later tests receive no stray events.
 */
package com.melvador.p2pcamera.ui;

import static com.melvador.p2pcamera.HomeTestKit.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melvador.p2pcamera.R;
import com.melvador.p2pcamera.entity.CameraEntity;
import com.melvador.p2pcamera.entity.SetState;
import com.melvador.p2pcamera.libcamera.EventHandler;
import com.melvador.p2pcamera.libcamera.LibCamera;
import com.melvador.p2pcamera.utils.SystemUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/** Live view (VideoPlayActivity) with the stand-in playing the camera. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoPlayActivityTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private final LibCamera lib = SystemUtils.getLibP2pCameraInstance();
	/**
	 * Indexed directly by event number; each slot keeps only the latest status string for that
	 * event.
	 */
	private final String[] events = new String[200];
	private final Handler listener = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			// Runs on the main looper, so a value is only visible to the test after the looper has
			// been idled.
			events[msg.getData().getInt("event")] = msg.getData().getString("cameraStatus");
		}
	};
	private ActivityController<VideoPlayActivity> controller;
	private VideoPlayActivity activity;
	private String uid, pwd;

	@Before
	public void setUp() {
		// Both permissions are granted up front, so the activity and the talk test have them
		// without a runtime request.
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECORD_AUDIO);
		EventHandler.getInstance().addHandler(listener);
		String[] p = newCamera("LiveNet", "pw", "192.168.7.5");
		uid = p[0];
		pwd = p[1];
		CameraEntity cam = camera(uid, pwd, "cam", p[2]);
		cam.setUpnpPort("8000");
		db().addCameraInfo(cam);
	}

	@After
	public void tearDown() {
		EventHandler.getInstance().removeHandler(listener);
		// The activity may already be destroyed by the test itself, so it is only torn down when
		// still alive.
		if (controller != null && !activity.isDestroyed())
			controller.pause().stop().destroy();
	}

	@Test
	public void opensConnectedWithFlipThumbnailAndClock() {
		// A stored state with picture flip on; the saved thumbnail must come out turned.
		db().addSetStateInfo(new SetState(uid, "false", "false", "", "true", ""));
		wifiUnquoted();
		open();
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.progressLayout).getVisibility());
		File thumb = new File(SystemUtils.getThumbNailPath(uid), "thumbnail.jpg");
		assertTrue(thumb.exists());
		assertTrue("stored picture flip applied", flipped(thumb));
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.player_overlay_info).getVisibility());
		assertEquals(2, db().getConnectMode(uid, "LiveNet")); // 121 "P2P" stored
		TextView time = activity.findViewById(R.id.player_time_info);
		// The clock text is filled some time after connecting, so the test polls for up to 10 s.
		waitFor(() -> time.getText().length() > 0, 10000);
	}

	@Test
	public void noPermissionRemovesCamera() {
		// A wrong stored password makes the camera refuse the view: the activity shows the
		// no-permission toast, deletes the camera row and keeps the progress layout visible.
		CameraEntity cam = db().getCameraInfo(uid);
		cam.setPassword("wrong");
		db().addCameraInfo(cam);
		start();
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null, 10000);
		assertEquals(app.getString(R.string.no_limit_observe_camera), ShadowToast.getTextOfLatestToast());
		assertNull(db().getCameraInfo(uid));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.progressLayout).getVisibility());
		// the request is repeated each second: once the camera accepts this password it connects
		lib.GrantCamera(uid, "", pwd, uid, "live", "", 0, "", 0, 0, 0, 0, 0, 3);
		lib.AddCamera("", "", "wrong", uid, 0);
		View progress = activity.findViewById(R.id.progressLayout);
		waitFor(() -> progress.getVisibility() == View.INVISIBLE, 10000);
	}

	@Test
	public void snapshotRotateAndInfrared() {
		open();
		// The first shot, with neither rotate nor night on, is upright and in colour; the overlay
		// text confirms it and hides again after a second.
		File shot = newFile(".jpg", () -> click(R.id.bntPhoto));
		assertTrue(!flipped(shot) && !grey(shot));
		TextView info = activity.findViewById(R.id.player_overlay_info);
		assertEquals(View.VISIBLE, info.getVisibility());
		assertEquals(app.getString(R.string.take_picture_success), info.getText().toString());
		shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
		assertEquals(View.INVISIBLE, info.getVisibility());

		// Rotate and night together give a turned, grey shot; switching night off brings colour
		// back.
		click(R.id.bntRotate);
		click(R.id.bntNight);
		shot = newFile(".jpg", () -> click(R.id.bntPhoto));
		assertTrue(flipped(shot) && grey(shot));
		click(R.id.bntNight);
		assertTrue(!grey(newFile(".jpg", () -> click(R.id.bntPhoto))));
	}

	@Test
	public void recordStartsFileAndBlinkingIcon() {
		open();
		ImageView icon = activity.findViewById(R.id.iv_recordIcon);
		// Recording creates a non-empty .mjpeg file and a visible icon with an animation; the
		// second click hides the icon and clears the animation.
		File video = newFile(".mjpeg", () -> click(R.id.bntRecord));
		assertTrue(video.length() > 0);
		assertEquals(View.VISIBLE, icon.getVisibility());
		assertNotNull(icon.getAnimation());
		click(R.id.bntRecord);
		assertEquals(View.GONE, icon.getVisibility());
		assertNull(icon.getAnimation());
	}

	@Test
	public void talkSendsMicrophoneAndVoiceComesBack() {
		open();
		View voice = activity.findViewById(R.id.bntVoice), mute = activity.findViewById(R.id.bntMuteVoice);
		// Voice and mute swap visibility on each click; the third click turns sound on again
		// before the talk checks.
		click(R.id.bntVoice);
		assertTrue(voice.getVisibility() == View.INVISIBLE && mute.getVisibility() == View.VISIBLE);
		click(R.id.bntMuteVoice);
		assertTrue(voice.getVisibility() == View.VISIBLE && mute.getVisibility() == View.INVISIBLE);
		click(R.id.bntVoice);

		View talk = activity.findViewById(R.id.bntTalk);
		touch(talk, MotionEvent.ACTION_DOWN, 0, 0, 0, 0);
		waitFor(() -> lib.TalkPoc(new byte[0], 0) >= 4096, 10000); // audio blocks reach the camera
		touch(talk, MotionEvent.ACTION_UP, 0, 0, 0, 0);
		// After release the talk has ended, so TalkPoc gives -1.
		assertEquals(-1, lib.TalkPoc(new byte[0], 0));
		// The sound stays muted through the 700 ms after release and is back by 800 ms.
		idleFor(700);
		assertEquals(View.INVISIBLE, voice.getVisibility());
		idleFor(100);
		assertTrue(voice.getVisibility() == View.VISIBLE && mute.getVisibility() == View.INVISIBLE);

		touch(talk, MotionEvent.ACTION_DOWN, 0, 0, 0, 0); // a cancelled press ends the talk too
		touch(talk, MotionEvent.ACTION_CANCEL, 0, 0, 0, 0);
		assertEquals(-1, lib.TalkPoc(new byte[0], 0));
	}

	@Test
	public void qualityMotorAndSwipe() {
		open();
		ImageButton quality = activity.findViewById(R.id.realplay_quality_btn);
		// Choosing HD in the quality popup closes it, sets the hd icon and makes the camera report
		// 1024 for the viewed stream.
		quality.performClick();
		PopupWindow popup = shadowOf(app).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		popup.getContentView().findViewById(R.id.quality_hd_btn).performClick();
		assertTrue(!popup.isShowing());
		assertEquals(R.drawable.hd, shadowOf(quality.getBackground()).getCreatedFromResId());
		assertEquals("1024", online()[4]); // HD stream

		ImageButton motor = activity.findViewById(R.id.bntMotor);
		// Down and event times 600 and 700 ms apart make a long press without real waiting;
		// afterwards the camera reports angle 0.
		long t = SystemClock.uptimeMillis();
		touch(motor, MotionEvent.ACTION_DOWN, t, t, 0, 0); // long press: 360 -> 240
		touch(motor, MotionEvent.ACTION_MOVE, t, t + 600, 0, 0);
		touch(motor, MotionEvent.ACTION_UP, t, t + 700, 0, 0);
		assertEquals(R.drawable.motor_240_normal, shadowOf(motor.getDrawable()).getCreatedFromResId());
		assertEquals("0", online()[5]);
		// Zero times mean now, so this press is short and rotates the camera to 240.
		touch(motor, MotionEvent.ACTION_DOWN, 0, 0, 0, 0); // short press rotates to 240
		touch(motor, MotionEvent.ACTION_UP, 0, 0, 0, 0);
		assertEquals("240", online()[5]);

		// The video surface is the frame's first child; dragging from 90 to 50 percent of the
		// width turns the camera by 10, from 240 to 250.
		View surface = ((ViewGroup) activity.findViewById(R.id.player_surface_frame)).getChildAt(0);
		int w = activity.getResources().getDisplayMetrics().widthPixels;
		touch(surface, MotionEvent.ACTION_DOWN, 0, 0, w * 0.9f, 50); // drag left from the right half
		touch(surface, MotionEvent.ACTION_UP, 0, 0, w * 0.5f, 55);
		assertEquals("250", online()[5]);
	}

	@Test
	public void fullScreenAndBack() {
		open();
		View frame = activity.findViewById(R.id.player_surface_frame);
		int w = activity.getResources().getDisplayMetrics().widthPixels;
		int h = activity.getResources().getDisplayMetrics().heightPixels;
		// Landscape swaps the axes, so the frame's width takes the portrait height and its height
		// the portrait width, both read before the change.
		click(R.id.bntFul);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
		RuntimeEnvironment.setQualifiers("+land");
		activity.onConfigurationChanged(activity.getResources().getConfiguration());
		assertEquals(h, frame.getLayoutParams().width);
		assertEquals(w, frame.getLayoutParams().height);
		View surface = ((ViewGroup) frame).getChildAt(0);
		touch(surface, MotionEvent.ACTION_DOWN, 0, 0, 10, 10); // a tap shows the controls
		touch(surface, MotionEvent.ACTION_UP, 0, 0, 10, 10);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.video_play_head_play_s_layout).getVisibility());
		click(R.id.zoom_btn);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
		RuntimeEnvironment.setQualifiers("+port");
		activity.onConfigurationChanged(activity.getResources().getConfiguration());
		// Back in portrait the frame's height is three quarters of the width, e.g. 480 wide gives
		// 360, and the head controls hide.
		assertEquals((int) (w * 0.75f), frame.getLayoutParams().height);
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.video_play_head_play_s_layout).getVisibility());

		click(R.id.bntVideoBack);
		assertTrue(activity.isFinishing());
		assertNotNull("the stream is stopped (108)", events[108]);
	}

	private void start() {
		Intent intent = new Intent(app, VideoPlayActivity.class).putExtra("id", uid).putExtra("connect_mode", -1)
				.putExtra("wifiname", "LiveNet");
		// A phone resumes the activity (registering its event handler) long before the camera's
		// answer ~300 ms after RequestViewCamera; a cold sandbox may not, so the stand-in's view
		// request waits on its lock until setup is done.
		synchronized (lib) {
			controller = Robolectric.buildActivity(VideoPlayActivity.class, intent).setup();
		}
		activity = controller.get();
	}

	private void open() {
		start();
		View progress = activity.findViewById(R.id.progressLayout);
		waitFor(() -> progress.getVisibility() == View.INVISIBLE, 10000);
	}

	private void click(int id) {
		tap(activity, id);
	}

	/** A touch event on v; down and at are its down and event times (0: now). */
	private void touch(View v, int action, long down, long at, float x, float y) {
		// A time of 0 is replaced with the current uptime, so callers can omit it.
		long now = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(down == 0 ? now : down, at == 0 ? now : at, action, x, y, 0));
		idle();
	}

	/** The camera's online report: [4] kbps of the viewed stream, [5] pan angle. */
	private String[] online() {
		// The slot is cleared first, so a stale report is never returned; if no report arrives,
		// the split throws.
		events[113] = null;
		lib.CheckCameraOnline(uid);
		// The report reaches the Handler through the main looper, so the looper must be idled
		// before reading it.
		idle();
		return events[113].split("#");
	}

	/** The one file with the extension that action adds to the album folder. */
	private File newFile(String ext, Runnable action) {
		// The album folder is the parent of getPicOrVideoPath; names present before the action are
		// excluded.
		File dir = new File(SystemUtils.getPicOrVideoPath()).getParentFile();
		Set<String> before = new HashSet<>(Arrays.asList(dir.list()));
		action.run();
		for (String name : dir.list())
			if (!before.contains(name) && name.endsWith(ext))
				return new File(dir, name);
		throw new AssertionError("no new " + ext + " file");
	}

	/** The top row shows the ground (picture turned) rather than the sky. */
	private static boolean flipped(File jpg) {
		Bitmap bm = BitmapFactory.decodeFile(jpg.getPath());
		// Samples the middle column one row from the top: e.g. a pixel with blue 200 gives false,
		// one with blue 60 gives true.
		return Color.blue(bm.getPixel(bm.getWidth() / 2, 1)) < 128;
	}

	private static boolean grey(File jpg) {
		Bitmap bm = BitmapFactory.decodeFile(jpg.getPath());
		int c = bm.getPixel(bm.getWidth() / 2, 1);
		// Grey when the channels differ by less than 15: e.g. (120, 128, 125) is grey, (90, 140,
		// 220) is not.
		return Math.abs(Color.red(c) - Color.green(c)) < 15 && Math.abs(Color.green(c) - Color.blue(c)) < 15;
	}
}
