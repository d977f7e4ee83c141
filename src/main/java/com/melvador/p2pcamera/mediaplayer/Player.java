/*
 * Plays local video files. playUrl creates a MediaPlayer and prepares it asynchronously, and
 * onPrepared starts playback and the refresh loop. The loop updates the seek bar and time texts
 * every half second while the video plays. play, pause and stop control the current player. The
 * surface callbacks attach or detach the display as the SurfaceView comes and goes.
 */
package com.melvador.p2pcamera.mediaplayer;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.IOException;
import java.util.Locale;

/**
 * 本地视频播放器: plays a file on the SurfaceView and keeps the seek bar and the played / total
 * time texts (mm:ss) up to date while playing. Call it from the main thread.
 */
public class Player implements SurfaceHolder.Callback, MediaPlayer.OnPreparedListener,
		MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

	private static final String TAG = "Player";
	/** 进度刷新间隔 (ms) */
	private static final int UPDATE_INTERVAL = 500;

	/** The player of the file being played; null before playUrl and after stop. */
	public static MediaPlayer mediaPlayer;

	private final SurfaceHolder surfaceHolder;
	private final SeekBar skbProgress;
	private final TextView tvStepTime;
	private final TextView tvAllTime;
	/**
	 * Bound to the main looper so that the refresh loop always touches the views on the UI thread.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * True once the surface exists; playUrl sets the display only then, and otherwise
	 * surfaceCreated sets it later.
	 */
	private boolean surfaceReady = false;
	/**
	 * Cleared on release and on error, so that no getDuration or start call reaches a player that
	 * is not ready.
	 */
	private boolean prepared = false;
	/**
	 * Kept after stop, so that play() can start the same file again.
	 */
	private String lastPath;

	private final Runnable updateTask = new Runnable() {
		@Override
		public void run() {
			updateProgress();
			// The loop stops once playback stops; play and onPrepared restart it.
			if (mediaPlayer != null && prepared && mediaPlayer.isPlaying())
				handler.postDelayed(this, UPDATE_INTERVAL);
		}
	};

	public Player(SurfaceView surfaceView, SeekBar skbProgress, TextView tvStepTime, TextView tvAllTime) {
		this.skbProgress = skbProgress;
		this.tvStepTime = tvStepTime;
		this.tvAllTime = tvAllTime;
		surfaceHolder = surfaceView.getHolder();
		surfaceHolder.addCallback(this);
		Surface surface = surfaceHolder.getSurface();
		// The surface may already exist before this callback is added, and then surfaceCreated
		// will not fire for it.
		surfaceReady = surface != null && surface.isValid();
	}

	/**
	 * Plays the file at path from the start; playback begins once it is prepared.
	 */
	public void playUrl(String path) {
		// Any earlier player is freed first, and its late callbacks are ignored because it is no
		// longer mediaPlayer.
		release();
		lastPath = path;
		MediaPlayer mp = new MediaPlayer();
		mediaPlayer = mp;
		mp.setOnPreparedListener(this);
		mp.setOnCompletionListener(this);
		mp.setOnErrorListener(this);
		try {
			mp.setDataSource(path);
			if (surfaceReady)
				mp.setDisplay(surfaceHolder);
			// Returns at once; onPrepared starts playback, and a failure arrives in onError.
			mp.prepareAsync();
		} catch (IOException e) {
			Log.e(TAG, "cannot play " + path, e);
		} catch (IllegalArgumentException e) {
			Log.e(TAG, "cannot play " + path, e);
		} catch (IllegalStateException e) {
			Log.e(TAG, "cannot play " + path, e);
		}
	}

	/**
	 * Resumes after pause (or replays after the end). After stop the last file is played again.
	 */
	public void play() {
		if (mediaPlayer == null) {
			// After stop, play starts the last file again from the beginning.
			if (lastPath != null)
				playUrl(lastPath);
			return;
		}
		// Before preparation finishes this does nothing, because onPrepared starts playback by
		// itself.
		if (prepared && !mediaPlayer.isPlaying()) {
			mediaPlayer.start();
			startUpdates();
		}
	}

	public void pause() {
		if (mediaPlayer != null && prepared && mediaPlayer.isPlaying()) {
			mediaPlayer.pause();
			handler.removeCallbacks(updateTask);
			// Refreshes once after pausing, so the texts show the exact paused position.
			updateProgress();
		}
	}

	/**
	 * Stops playback and frees the player; mediaPlayer is null afterwards.
	 */
	public void stop() {
		release();
	}

	private void release() {
		handler.removeCallbacks(updateTask);
		prepared = false;
		MediaPlayer mp = mediaPlayer;
		mediaPlayer = null;
		if (mp != null) {
			// stop throws when the player never started; it is released anyway.
			try {
				mp.stop();
			} catch (IllegalStateException e) {
				// not started yet
			}
			mp.release();
		}
	}

	private void startUpdates() {
		// Any pending run is removed first, so two loops never run at once.
		handler.removeCallbacks(updateTask);
		handler.post(updateTask);
	}

	/** 刷新进度条和时间 */
	private void updateProgress() {
		if (mediaPlayer == null || !prepared)
			return;
		int duration = mediaPlayer.getDuration();
		int position = mediaPlayer.getCurrentPosition();
		tvAllTime.setText(formatTime(duration));
		tvStepTime.setText(formatTime(position));
		// Not while the user drags the bar: the activity seeks when it is let go.
		if (duration > 0 && !skbProgress.isPressed())
			skbProgress.setProgress((int) ((long) skbProgress.getMax() * position / duration));
	}

	/** 毫秒 -> mm:ss */
	private static String formatTime(int ms) {
		// For example, 125400 ms is 125 seconds, which prints as "02:05"; a negative value prints
		// as "00:00".
		int seconds = Math.max(ms, 0) / 1000;
		return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		// Ignores a callback from a player that has already been replaced or released.
		if (mp != mediaPlayer)
			return;
		prepared = true;
		mp.start();
		startUpdates();
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		if (mp != mediaPlayer)
			return;
		// At the end the texts and the bar are set to the full length, since the last timed
		// refresh may have run up to half a second earlier.
		handler.removeCallbacks(updateTask);
		int duration = mp.getDuration();
		tvStepTime.setText(formatTime(duration));
		tvAllTime.setText(formatTime(duration));
		skbProgress.setProgress(skbProgress.getMax());
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		Log.e(TAG, "play error what=" + what + " extra=" + extra);
		if (mp == mediaPlayer) {
			handler.removeCallbacks(updateTask);
			prepared = false;
		}
		// Returning true marks the error as handled, so MediaPlayer does not call onCompletion
		// afterwards.
		return true;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		surfaceReady = true;
		if (mediaPlayer != null)
			mediaPlayer.setDisplay(holder);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		surfaceReady = false;
		// The display is detached before the surface goes away; surfaceCreated attaches the new
		// surface when it returns.
		if (mediaPlayer != null)
			mediaPlayer.setDisplay(null);
	}
}
