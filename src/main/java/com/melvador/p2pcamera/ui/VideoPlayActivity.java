/*
 * Live-view screen for a networked camera. A background thread asks LibCamera for the stream once
 * a second until it connects, and after that posts a play-time refresh each second. Library events
 * and delayed UI messages arrive on eventHandler, which EventHandler receives in onResume. The
 * handler updates play and connect state, the info text and the rotation, and stores the connect
 * mode through DBManager. Touch and click listeners turn swipes on the video into camera-turn
 * commands and drive the motor button, push-to-talk, snapshots, recording, the quality popup and
 * the orientation toggle. onConfigurationChanged switches the surface frame between a 4:3 portrait
 * box and full-screen landscape, and onDestroy sets isQuit and calls nativeQuit.
 */
package com.melvador.p2pcamera.ui;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvador.p2pcamera.R;
import com.melvador.p2pcamera.context.GlobalContext;
import com.melvador.p2pcamera.db.DBManager;
import com.melvador.p2pcamera.entity.CameraEntity;
import com.melvador.p2pcamera.entity.SetState;
import com.melvador.p2pcamera.libcamera.EventHandler;
import com.melvador.p2pcamera.libcamera.LibCamera;
import com.melvador.p2pcamera.libcamera.MySurface;
import com.melvador.p2pcamera.libcamera.WeakHandler;
import com.melvador.p2pcamera.record.Buffer;
import com.melvador.p2pcamera.record.Record;
import com.melvador.p2pcamera.utils.ConstantUtils;
import com.melvador.p2pcamera.utils.DateUtils;
import com.melvador.p2pcamera.utils.SystemUtils;

/**
 * Serves as the touch and click listener for its own controls and as the Record listener and
 * callback. Its fields are shared by the UI thread, the polling thread and the handler.
 */
public class VideoPlayActivity extends Activity implements Record.Listener,
		Record.Callback, View.OnTouchListener, View.OnClickListener {
	private static final String TAG = "VideoPlayActivity";
	/**
	 * Static, so the thread is shared by all instances; onDestroy joins it when one is set and
	 * then clears it.
	 */
	protected static Thread mSDLThread;
	/**
	 * Static as well, and replaced with a new surface each time initView runs.
	 */
	protected static MySurface mSurface;
	private boolean isPlaying;
	private boolean isConnected;
	/**
	 * Volatile because onDestroy writes it on the UI thread while the polling thread reads it on
	 * every pass of its loop.
	 */
	private volatile boolean isQuit;
	/**
	 * Starts true in initView; the first showInfo call only clears it and shows nothing.
	 */
	private boolean isGetThumbnail;
	/**
	 * True means the next press of the record button starts a recording; each press flips it.
	 */
	private boolean recordFlag = true;
	/**
	 * Set to the second element of the connect reply minus one, then flipped between 0 and 1 by
	 * the night button.
	 */
	private int infraredStatus;
	private LinearLayout ll_bntMotor;
	private ImageButton bntVideoBack, bntPlay, bntPhoto, bntInfraRed, bntVoice,
			bntMuteVoice, bntTalk, bntMotor, bntResize, bntzoom, bntRecord,
			bntRotate;
	private ImageView iv_recordIcon;
	private ProgressBar mProgressBar;
	private TextView mProgressText, bntRes, mInfo, mPlayerTimeInfo, interval2;
	private int mWidth, mHeight, connect_mode;
	private FrameLayout mSurfaceFrame;
	private RelativeLayout logoLayout;
	private RelativeLayout video_play_adjust_area;
	RelativeLayout mVideo_play_layout;
	private RelativeLayout.LayoutParams mVideo_layout;
	RelativeLayout mRelativeLayout;
	private PowerManager.WakeLock wakeLock;
	private LibCamera mLibCamera;
	private DBManager dbManager;
	private boolean isFull, isVideo_play_layoutVisible;
	private boolean isVoiceMute;
	private String camera_id, wifiName;

	private Buffer mBuffer;
	private Record mRecord;
	private Thread mRecordThread;

	private float mVol;

	private static final int STATE_START = 1;
	private static final int STATE_STOP = 2;
	private static final int STATE_PENDING = 3;
	/**
	 * Push-to-talk state. STATE_PENDING holds only while startAudioRecord or stopAudioRecord runs,
	 * so calls made in the wrong state are ignored.
	 */
	private int mState;
	/**
	 * Bounds of the video surface; onTouch uses its halves to pick the turn direction of a swipe.
	 */
	private Rect mVideoRect;
	private int mVideoLevel;
	/**
	 * These level values do not match the resolution index sent to the camera; for example,
	 * VIDEO_LEVEL_HD is 2 but sends index 0.
	 */
	public final int VIDEO_LEVEL_FLUNET = 0;
	public final int VIDEO_LEVEL_BALANCED = 1;
	public final int VIDEO_LEVEL_HD = 2;

	/**
	 * Motor step in degrees. It starts at 360 and steps down by 60 on each long press.
	 */
	private int curAngle;
	private boolean mIsLongPressed;
	/**
	 * Down time of the current motor press, compared against move events for the 500 ms long-press
	 * test.
	 */
	private long mLastDownTime;
	private float mLastMotionX, mLastMotionY, mTouchX, mTouchY;
	/**
	 * Filled lazily on the first connected touch with the smaller screen dimension.
	 */
	private int mSurfaceYDisplayRange;

	private ImageButton mRealPlayQualityBtn = null;
	private PopupWindow mQualityPopupWindow = null;

	/**
	 * Device id and camera password passed to CfgCameraResolution; mPwd stays null until
	 * startVideoPlayThread sets it.
	 */
	private String mUUID;
	private String mPwd;

	/**
	 * Must run after mLibCamera is assigned, because it calls SurfaceResize, and before
	 * startVideoPlayThread, because it creates dbManager. It also resets every play, talk, motor
	 * and visibility flag to its starting value.
	 */
	private void initView() {
		Log.e(TAG,
				"======================initView==============================");
		mVideoRect = new Rect();
		DisplayMetrics mDisplayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
		mWidth = mDisplayMetrics.widthPixels;
		mHeight = mDisplayMetrics.heightPixels;
		// Screen size kept for onConfigurationChanged, which swaps the two values for landscape.
		this.mWidthPixels = mDisplayMetrics.widthPixels;
		this.mHeightPixels = mDisplayMetrics.heightPixels;
		mSurfaceFrame = (FrameLayout) this
				.findViewById(R.id.player_surface_frame);
		mVideo_play_layout = (RelativeLayout) this
				.findViewById(R.id.video_play_head_play_s_layout);
		video_play_adjust_area = (RelativeLayout) this
				.findViewById(R.id.video_play_adjust_layout);
		mVideo_layout = (RelativeLayout.LayoutParams) mSurfaceFrame.getLayoutParams();
		// The frame is 4:3, so its height is three quarters of the width; a 1080 px wide screen
		// gives 810 px, and mVideoRect becomes 0,0,1080,810.
		float scale = 0.75f;
		mVideo_layout.height = (int) (mWidth * scale);
		mSurfaceFrame.setLayoutParams(mVideo_layout);
		mVideoRect.left = 0;
		mVideoRect.top = 0;
		mVideoRect.right = mWidth;
		mVideoRect.bottom = mVideo_layout.height;
		// Built on the application context from GlobalContext. Its touches go to onTouch, where
		// the else branch records the swipe start point.
		mSurface = new MySurface(GlobalContext.getInstance());
		mSurface.setOnTouchListener(this);
		mSurfaceFrame.addView(mSurface);
		bntVideoBack = (ImageButton) this.findViewById(R.id.bntVideoBack);
		bntVideoBack.setOnClickListener(this);
		bntPlay = (ImageButton) this.findViewById(R.id.bntPlay);
		bntPlay.setOnClickListener(this);
		bntPhoto = (ImageButton) this.findViewById(R.id.bntPhoto);
		bntPhoto.setOnClickListener(this);
		bntInfraRed = (ImageButton) this.findViewById(R.id.bntNight);
		bntInfraRed.setOnClickListener(this);
		bntTalk = (ImageButton) this.findViewById(R.id.bntTalk);
		bntTalk.setOnTouchListener(this);
		ll_bntMotor = (LinearLayout) this.findViewById(R.id.ll_bntMotor);
		ll_bntMotor.setOnClickListener(this);
		bntMotor = (ImageButton) this.findViewById(R.id.bntMotor);
		bntMotor.setOnTouchListener(this);
		bntVoice = (ImageButton) this.findViewById(R.id.bntVoice);
		bntVoice.setOnClickListener(this);
		bntMuteVoice = (ImageButton) this.findViewById(R.id.bntMuteVoice);
		bntMuteVoice.setOnClickListener(this);
		bntMuteVoice.setVisibility(View.INVISIBLE);
		bntResize = (ImageButton) this.findViewById(R.id.bntFul);
		bntResize.setOnClickListener(this);
		bntzoom = (ImageButton) this.findViewById(R.id.zoom_btn);
		bntzoom.setOnClickListener(this);
		bntRecord = (ImageButton) this.findViewById(R.id.bntRecord);
		bntRecord.setOnClickListener(this);
		iv_recordIcon = (ImageView) this.findViewById(R.id.iv_recordIcon);
		iv_recordIcon.bringToFront();
		interval2 = (TextView) this.findViewById(R.id.interval2);
		bntRotate = (ImageButton) this.findViewById(R.id.bntRotate);
		bntRotate.setOnClickListener(this);
		mRealPlayQualityBtn = (ImageButton) findViewById(R.id.realplay_quality_btn);
		mRealPlayQualityBtn.setOnClickListener(this);
		bntVideoBack.bringToFront();
		bntVideoBack.setVisibility(View.INVISIBLE);
		logoLayout = (RelativeLayout) this.findViewById(R.id.logoLayout);
		logoLayout.bringToFront();
		mProgressBar = (ProgressBar) this.findViewById(R.id.progress);
		mProgressBar.bringToFront();
		mRelativeLayout = (RelativeLayout) this
				.findViewById(R.id.progressLayout);
		mRelativeLayout.bringToFront();
		mPlayerTimeInfo = (TextView) this.findViewById(R.id.player_time_info);
		mPlayerTimeInfo.bringToFront();
		mInfo = (TextView) this.findViewById(R.id.player_overlay_info);
		mInfo.bringToFront();
		mInfo.setVisibility(View.INVISIBLE);
		mVideo_play_layout.bringToFront();
		mVideo_play_layout.setVisibility(View.INVISIBLE);
		// Tells the library the surface size so it matches the frame just laid out.
		mLibCamera.SurfaceResize(mWidth, mVideo_layout.height);
		dbManager = new DBManager(this);
		isPlaying = false;
		isConnected = false;
		isQuit = false;
		isGetThumbnail = true; // 默认开始缩略图
		infraredStatus = 0;
		mState = STATE_STOP;
		// Record output comes back through freeRecordBuffer; this activity also registers as its
		// start/stop listener.
		mRecord = new Record(VideoPlayActivity.this, 8000, 1, 2, 4096);
		mRecord.setListener(VideoPlayActivity.this);
		// 360 is the top motor step.
		curAngle = 360;
		mIsLongPressed = false;
		isVoiceMute = false;
		isFull = false;
		isVideo_play_layoutVisible = false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// The title feature must be requested before setContentView, and portrait is forced so the
		// first layout is the 4:3 box.
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_video_play);
				
		PowerManager pManager = (PowerManager) getSystemService(POWER_SERVICE);
		// Bright-screen wake lock, acquired in onResume and released in onPause so the screen
		// stays on only while visible.
		wakeLock = pManager.newWakeLock(
				PowerManager.SCREEN_BRIGHT_WAKE_LOCK
						| PowerManager.ON_AFTER_RELEASE, TAG);
		// Without extras, camera_id and wifiName stay null and connect_mode stays 0; with extras,
		// a missing connect_mode key gives -1.
		if (this.getIntent().getExtras() != null) {
			camera_id = this.getIntent().getStringExtra("id");
			connect_mode = this.getIntent().getIntExtra("connect_mode", -1);
			wifiName = this.getIntent().getStringExtra("wifiname");
			Log.e(TAG, "camera_id=" + camera_id + ",connect_mode="
					+ connect_mode + ",wifiName=" + wifiName);
		}

		mUUID = SystemUtils.getSimCardDeviceId();

		mLibCamera = SystemUtils.getLibP2pCameraInstance();

		// initView needs mLibCamera, and startVideoPlayThread needs dbManager from initView, so
		// this order must be kept.
		initView();
		// 默认视频质量为标清
		mVideoLevel = VIDEO_LEVEL_BALANCED;
		// 开启一个线程用来请求视频播放
		startVideoPlayThread();
	}

	/**
	 * Holds its own copies of the connection parameters read in startVideoPlayThread. Only
	 * reConnectStatus changes after construction.
	 */
	private class VideoPlayThread extends Thread {
		private String camera_id, pwd, IP;
		private String localIP, imsi;
		private int connect_mode, connectModefromDB, version, isLocal;
		private int port, localPort, upnpPort;
		private int reConnectStatus; // 0:第一次连接，1：重连

		public VideoPlayThread(String imsi, String camera_id, String pwd,
				String IP, int port, String localIP, int localPort,
				int upnpPort, int connect_mode, int version,
				int connectModefromDB, int isLocal) {
			this.imsi = imsi;
			this.camera_id = camera_id;
			this.pwd = pwd;
			this.IP = IP;
			this.port = port;
			this.localIP = localIP;
			this.localPort = localPort;
			this.upnpPort = upnpPort;
			this.version = version;
			this.connect_mode = connect_mode;
			this.connectModefromDB = connectModefromDB;
			this.isLocal = isLocal;
			reConnectStatus = 0;
		}

		@Override
		public void run() {
			// Each pass ends with a one-second sleep, so onDestroy's isQuit is noticed after at
			// most one sleep plus any RequestViewCamera call in progress.
			while (!isQuit) {
				if (!isConnected) {
					// The reply is an int array. When its first element is -1 nothing changes, and
					// the request is repeated on the next pass.
					int CamArray[] = mLibCamera.RequestViewCamera(camera_id,
							imsi, pwd, 1, reConnectStatus, IP,
							port, localIP, localPort, upnpPort, connect_mode,
							version, connectModefromDB, isLocal);
					if (CamArray[0] != -1) {
						// A second element of -1 shows the no-permission toast and deletes the
						// camera row; isConnected stays false, so the request is still repeated
						// each second.
						if (CamArray[1] == -1) {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									Toast noPermissionToast = Toast.makeText(
											getApplicationContext(),
											getString(R.string.no_limit_observe_camera),
											Toast.LENGTH_SHORT);
									noPermissionToast.setGravity(Gravity.TOP, 0, 60);
									noPermissionToast.show();
									dbManager.deleteCameraInfo(camera_id);
								}
							});
						} else if (CamArray[1] != -2 && CamArray[1] != 4) {
							// 127: connected, apply the stored rotate setting
							eventHandler.sendEmptyMessage(ConstantUtils.VIDEO_ROTATE_MSG);
							isConnected = true;
							reConnectStatus = 1;
							// For example, a reply value of 2 gives infraredStatus 1.
							infraredStatus = CamArray[1] - 1;
						}
					}
				} else {
					// While connected, the thread only ticks the clock. Event 108 clears
					// isConnected, so the next pass requests again with reConnectStatus 1.
					if (isPlaying)
						// 109: refresh the play time
						eventHandler.sendEmptyMessage(ConstantUtils.UPDATE_PLAYER_TIME);
				}
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Runs from VOICE_OPEN_MSG after a talk ends. It sets the unmuted state whatever the user had
	 * chosen before.
	 */
	public void OpenVoice() {
		mLibCamera.VoiceCtrl(1);
		this.bntVoice.setVisibility(View.VISIBLE);
		this.bntMuteVoice.setVisibility(View.INVISIBLE);
		isVoiceMute = false;
	}

	/**
	 * strConnectMode must not be null. "UPNP" stores 1/0, "P2P" stores 0/1, and any other value
	 * stores 0/0.
	 */
	public void updateConnectModetoDB(String strConnectMode) {
		if (strConnectMode.equals("UPNP")) {
			dbManager.updateConnectMode(camera_id, wifiName, "1", "0");
		} else if (strConnectMode.equals("P2P")) {
			dbManager.updateConnectMode(camera_id, wifiName, "0", "1");
		} else {
			dbManager.updateConnectMode(camera_id, wifiName, "0", "0");
		}
	}

	private void setVideoLevel() {
		if (mVideoLevel == VIDEO_LEVEL_FLUNET) {
			mRealPlayQualityBtn
					.setBackgroundResource(R.drawable.play_flunet_selector);
		} else if (mVideoLevel == VIDEO_LEVEL_BALANCED) {
			mRealPlayQualityBtn
					.setBackgroundResource(R.drawable.play_balanced_selector);
		} else if (mVideoLevel == VIDEO_LEVEL_HD) {
			mRealPlayQualityBtn
					.setBackgroundResource(R.drawable.play_hd_selector);
		}
	}

	/**
	 * Any open popup is closed first, so at most one exists. Portrait is requested before the
	 * popup is shown.
	 */
	private void openQualityPopupWindow(View parent) {
		closeQualityPopupWindow();
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		LayoutInflater mLayoutInflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ViewGroup layoutView = (ViewGroup) mLayoutInflater.inflate(
				R.layout.realplay_quality_wnd, null, true);

		ImageButton qualityHdBtn = (ImageButton) layoutView
				.findViewById(R.id.quality_hd_btn);
		qualityHdBtn.setOnClickListener(mOnPopWndClickListener);
		ImageButton qualityBalancedBtn = (ImageButton) layoutView
				.findViewById(R.id.quality_balanced_btn);
		qualityBalancedBtn.setOnClickListener(mOnPopWndClickListener);
		ImageButton qualityFlunetBtn = (ImageButton) layoutView
				.findViewById(R.id.quality_flunet_btn);
		qualityFlunetBtn.setOnClickListener(mOnPopWndClickListener);

		// The button for the current level gets its selected drawable and is disabled, so it
		// cannot be chosen again.
		if (mVideoLevel == VIDEO_LEVEL_FLUNET) {
			qualityFlunetBtn.setBackgroundResource(R.drawable.liuchang_sel);
			qualityFlunetBtn.setEnabled(false);
		} else if (mVideoLevel == VIDEO_LEVEL_BALANCED) {
			qualityBalancedBtn.setBackgroundResource(R.drawable.biaoqing_sel);
			qualityBalancedBtn.setEnabled(false);
		} else if (mVideoLevel == VIDEO_LEVEL_HD) {
			qualityHdBtn.setBackgroundResource(R.drawable.hd_sel);
			qualityHdBtn.setEnabled(false);
		}

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		mQualityPopupWindow = new PopupWindow(layoutView,
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// With a background drawable set, outside touches can dismiss the popup.
		mQualityPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		mQualityPopupWindow.setFocusable(true);
		mQualityPopupWindow.setOutsideTouchable(true);
		mQualityPopupWindow.getContentView().getBackground().setAlpha(135);
		// show the popup above the adjust area
		int popup_y = (int) (video_play_adjust_area.getHeight() + 80
				* dm.scaledDensity);
		mQualityPopupWindow.showAsDropDown(parent, 35, -popup_y);
		mQualityPopupWindow
				.setOnDismissListener(new PopupWindow.OnDismissListener() {
					@Override
					public void onDismiss() {
						// The field is cleared before closeQualityPopupWindow, so that call does
						// nothing and dismiss is not called again from inside this callback.
						mQualityPopupWindow = null;
						closeQualityPopupWindow();
					}
				});
		mQualityPopupWindow.update();
	}

	private void closeQualityPopupWindow() {
		if (mQualityPopupWindow != null) {
			dismissPopWindow(mQualityPopupWindow);
			mQualityPopupWindow = null;
		}
	}

	/**
	 * Skipped while the activity is finishing; any exception from dismiss is swallowed.
	 */
	private void dismissPopWindow(PopupWindow popupWindow) {
		if (popupWindow == null || isFinishing()) {
			return;
		}
		try {
			popupWindow.dismiss();
		} catch (Exception e) {
		}
	}

	// camera resolution index: 0 HD, 1 balanced, 2 fluent
	private View.OnClickListener mOnPopWndClickListener = new View.OnClickListener() {
		// Each choice records the new level, closes the popup, updates the quality button and
		// sends the resolution index. HD, for example, stores level 2 and sends index 0.
		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.quality_hd_btn:
				mVideoLevel = VIDEO_LEVEL_HD;
				closeQualityPopupWindow();
				mRealPlayQualityBtn.setBackgroundResource(R.drawable.hd);
				mLibCamera.CfgCameraResolution(camera_id, mUUID, mPwd, 0, 3);
				break;
			case R.id.quality_balanced_btn:
				mVideoLevel = VIDEO_LEVEL_BALANCED;
				closeQualityPopupWindow();
				mRealPlayQualityBtn.setBackgroundResource(R.drawable.biaoqin);
				mLibCamera.CfgCameraResolution(camera_id, mUUID, mPwd, 1, 3);
				break;
			case R.id.quality_flunet_btn:
				mVideoLevel = VIDEO_LEVEL_FLUNET;
				closeQualityPopupWindow();
				mRealPlayQualityBtn.setBackgroundResource(R.drawable.liuchang);
				mLibCamera.CfgCameraResolution(camera_id, mUUID, mPwd, 2, 3);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Only the time since the down event decides the result; the coordinates are not read. Down at
	 * 1000 ms and a move at 1520 ms with a 500 ms threshold gives true.
	 */
	private boolean isLongPressed(float lastX, float lastY, float thisX,
			float thisY, long lastDownTime, long thisEventTime,
			long longPressTime) {
		long intervalTime = thisEventTime - lastDownTime;
		if (intervalTime >= longPressTime) {
			Log.e(TAG, "isLongPressed");
			return true;
		}
		return false;
	}

	/**
	 * Type 0 sets the normal image and the menu selector background. Any other type sets only the
	 * pressed image. For an angle not listed, the image resource stays 0.
	 */
	private void updateMotorImage(int angle, int type) {
		int motor_image = 0;
		int menu_selector = 0;
		switch (angle) {
		case 60:
			if (type == 0) {
				motor_image = R.drawable.motor_60_normal;
				menu_selector = R.drawable.menu_motor_60_selector;
			} else {// 按下
				motor_image = R.drawable.motor_60_press;
			}
			break;
		case 120:
			if (type == 0) {
				motor_image = R.drawable.motor_120_normal;
				menu_selector = R.drawable.menu_motor_120_selector;
			} else {// 按下
				motor_image = R.drawable.motor_120_press;
			}
			break;
		case 180:
			if (type == 0) {
				motor_image = R.drawable.motor_180_normal;
				menu_selector = R.drawable.menu_motor_180_selector;
			} else {// 按下
				motor_image = R.drawable.motor_180_press;
			}
			break;
		case 240:
			if (type == 0) {
				motor_image = R.drawable.motor_240_normal;
				menu_selector = R.drawable.menu_motor_240_selector;
			} else {// 按下
				motor_image = R.drawable.motor_240_press;
			}
			break;
		case 360:
			if (type == 0) {
				motor_image = R.drawable.motor_360_normal;
				menu_selector = R.drawable.menu_motor_360_selector;
			} else {// 按下
				motor_image = R.drawable.motor_360_press;
			}
			break;
		default:
			break;
		}
		bntMotor.setImageResource(motor_image);
		if (type == 0) {
			bntMotor.setBackgroundResource(menu_selector);
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		// Until the stream connects, every touch goes unhandled. After that, every event is
		// consumed because the method returns true.
		if (!isConnected)
			return false;
		DisplayMetrics screen = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(screen);
		// Computed once, from whichever dimension is smaller at that moment.
		if (mSurfaceYDisplayRange == 0)
			mSurfaceYDisplayRange = Math.min(screen.widthPixels,
					screen.heightPixels);
		float y_changed;
		float x_changed;
		// either vertical or horizontal move
		// at the same time ensure that one move type (horizontal/vertical)
		// is always dominant over the other (this cancels the "snake" effect)
		// the switch 0.5 <-> 2 is the dead-zone to avoid unwanted moves
		y_changed = event.getRawY() - mTouchY;
		x_changed = event.getRawX() - mTouchX;
		// The ratio of vertical to horizontal travel decides the axis. y 90 with x 30 gives 3, a
		// vertical swipe; y 10 with x 40 gives 0.25, a horizontal one. A tap gives 0/0, which is
		// NaN, so it fails both tests.
		float coef = Math.abs(y_changed / x_changed);

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Press-and-hold on talk starts recording; the release or a cancel stops it.
			if (v.getId() == R.id.bntTalk) {
				Log.e(TAG,
						"==============R.id.bntTalk====MotionEvent.ACTION_DOWN===============");
				bntTalk.setImageResource(R.drawable.talk_press);
				startAudioRecord();
			} else if (v.getId() == R.id.bntMotor) {
				// The down time starts the long-press measurement taken in ACTION_MOVE, and the
				// pressed image is shown.
				mLastMotionX = event.getX();
				mLastMotionY = event.getY();
				mLastDownTime = event.getDownTime();
				updateMotorImage(curAngle, 1);
			} else if (v.getId() == R.id.bntVoice) {
				if (isVoiceMute) {
					bntVoice.setImageResource(R.drawable.voice_mute_press);
				} else {
					bntVoice.setImageResource(R.drawable.voice_press);
				}
			} else {
				// Only touches on views other than talk, motor and voice record a start point; the
				// surface falls into this branch.
				mTouchY = event.getRawY();
				mTouchX = event.getRawX();
			}
			break;
		case MotionEvent.ACTION_UP:
			if (v.getId() == R.id.bntTalk) {
				Log.e(TAG,
						"==============R.id.bntTalk====MotionEvent.ACTION_UP===============");
				bntTalk.setImageResource(R.drawable.talk_normal);
				stopAudioRecord();
			} else if (v.getId() == R.id.bntMotor) {
				// A long press steps the angle down and wraps from 60 to 360. 300 is replaced by
				// 240, so the cycle is 360, 240, 180, 120, 60, 360.
				if (mIsLongPressed) {
					curAngle = curAngle == 60 ? 360 : curAngle - 60;
					if (curAngle == 300) // 5档
						curAngle = 240; // 4档
					Log.e(TAG, "==============curAngle=" + curAngle
							+ "==============");
				} else {
					// A short press turns the motor using the step number of the current angle,
					// from 60 as step 1 up to 360 as step 6.
					int cmdDirection = 1;
					switch (curAngle) {
					case 60: // 1档
						cmdDirection = 1;
						break;
					case 120: // 2档
						cmdDirection = 2;
						break;
					case 180: // 3档
						cmdDirection = 3;
						break;
					case 240: // 4档
						cmdDirection = 4;
						break;
					case 300: // 5档
						cmdDirection = 5;
						break;
					case 360: // 6档
						cmdDirection = 6;
						break;
					default:
						break;
					}
					mLibCamera.RotateCamera(camera_id, cmdDirection, 2);
				}
				// Cleared on every release, so each press starts its own long-press test.
				mIsLongPressed = false;
				updateMotorImage(curAngle, 0);
			} else if (v.getId() == R.id.bntVoice) {
				// Each release toggles mute, switches the voice icons and sends VoiceCtrl 0 to
				// mute or 1 to unmute.
				isVoiceMute = !isVoiceMute;
				if (isVoiceMute) {
					Log.e(TAG,
							"==============isVoiceMute true==============");
					bntVoice.setImageResource(R.drawable.voice_mute_normal);
					bntVoice.setBackgroundResource(R.drawable.menu_voice_mute_selector);
					mLibCamera.VoiceCtrl(0);
				} else {
					Log.e(TAG,
							"==============isVoiceMute false==============");
					bntVoice.setImageResource(R.drawable.voice_normal);
					bntVoice.setBackgroundResource(R.drawable.menu_voice_selector);
					mLibCamera.VoiceCtrl(1);
				}
			} else if (isPlaying) {
				// rotate commands: 105 up, 112 down, 113 left, 114 right
				if (coef > 2) {
					// A swipe that starts in the top half and moves down turns up; one that starts
					// in the bottom half and moves up turns down. Other vertical swipes send
					// nothing.
					if (mTouchY < mVideoRect.height() / 2) {
						if (y_changed > 0) {
							mLibCamera.RotateCamera(camera_id, ConstantUtils.PTZ_TURN_UP, 2);
						}
					} else {
						if (y_changed < 0) {
							mLibCamera.RotateCamera(camera_id, ConstantUtils.PTZ_TURN_DOWN, 2);
						}
					}
					Log.e(TAG, "==================y_changed=" + y_changed
							+ "===================");
				} else if (coef < 0.5) {
					// A swipe that starts in the right half and moves left turns right; one that
					// starts in the left half and moves right turns left.
					if (mTouchX > mVideoRect.width() / 2) {
						if (x_changed < 0) {
							mLibCamera.RotateCamera(camera_id, ConstantUtils.PTZ_TURN_RIGHT, 2);
						}
					} else {
						if (x_changed > 0) {
							mLibCamera.RotateCamera(camera_id, ConstantUtils.PTZ_TURN_LEFT, 2);
						}
					}
					Log.e(TAG, "==================x_changed=" + x_changed
							+ "===================");
				}
			}
			// Zero travel on both axes counts as a tap. It shows the back button, and in full
			// screen also the control layout, then schedules a hide after 5 s. The visible flag
			// stops a second tap from scheduling another hide.
			if (x_changed == 0 && y_changed == 0) { // 单击事件
				Log.e(TAG, "===============x_changed=" + x_changed
						+ "===y_changed=" + y_changed + "================");
				// 125: hide the controls again after 5 seconds
				if (isFull) {
					if (!isVideo_play_layoutVisible) {
						bntVideoBack.setVisibility(View.VISIBLE);
						mVideo_play_layout.setVisibility(View.VISIBLE);
						eventHandler.sendEmptyMessageDelayed(ConstantUtils.VIEW_INVISIBLE_MSG, 5000);
						isVideo_play_layoutVisible = true;
					}
				} else {
					if (!isVideo_play_layoutVisible) {
						bntVideoBack.setVisibility(View.VISIBLE);
						eventHandler.sendEmptyMessageDelayed(ConstantUtils.VIEW_INVISIBLE_MSG, 5000);
						isVideo_play_layoutVisible = true;
					}
				}
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			// A cancelled talk gesture (e.g. a system interruption) ends the talk like a release.
			if (v.getId() == R.id.bntTalk) {
				bntTalk.setImageResource(R.drawable.talk_normal);
				stopAudioRecord();
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (v.getId() == R.id.bntMotor) {
				// Once the press is judged long, it is not re-tested until ACTION_UP clears the
				// flag.
				if (!mIsLongPressed)
					mIsLongPressed = isLongPressed(mLastMotionX, mLastMotionY,
							event.getX(), event.getY(), mLastDownTime,
							event.getEventTime(), 500);
			}
			break;
		default:
			break;
		}
		return true;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.bntVideoBack:
			// In landscape, back returns to portrait. In portrait, it stops the library and closes
			// the screen.
			if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			} else if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
				mLibCamera.Stop();
				finish();
			}
			break;
		case R.id.zoom_btn:
			// Toggles between the two requested orientations; bntFul below does the same thing.
			if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			} else if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			}
			break;
		case R.id.bntVoice:
			// Mutes the camera audio and swaps which of the two voice buttons is shown; the
			// ternary is a plain negation of isVoiceMute.
			mLibCamera.VoiceCtrl(0);
			this.bntVoice.setVisibility(View.INVISIBLE);
			this.bntMuteVoice.setVisibility(View.VISIBLE);
			isVoiceMute = !isVoiceMute ? true : false;
			break;
		case R.id.bntMuteVoice:
			mLibCamera.VoiceCtrl(1);
			this.bntVoice.setVisibility(View.VISIBLE);
			this.bntMuteVoice.setVisibility(View.INVISIBLE);
			isVoiceMute = !isVoiceMute ? true : false;
			break;
		case R.id.realplay_quality_btn:
			Log.e(TAG,
					"===========================realplay_quality_btn================================");
			// The popup is positioned relative to interval2.
			openQualityPopupWindow(interval2);
			break;
		case R.id.bntFul:
			if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			} else if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			}
			break;
		case R.id.bntPhoto:
			// The photo goes to the shared picture/video path; its result comes back as event 105
			// and shows the success text.
			String path = SystemUtils.getPicOrVideoPath();
			Log.e(TAG, "path=" + path);
			mLibCamera.SnapShot(path);
			break;
		case R.id.bntRecord:
			Log.e(TAG,
					"===========================bntRecord================================");
			Animation animation = AnimationUtils.loadAnimation(this,
					R.anim.record_icon);
			// The first press starts the blinking icon and TakeRecord. The next press clears the
			// icon and sets the flag back to true.
			if (recordFlag) {
				recordFlag = false;
				iv_recordIcon.setVisibility(View.VISIBLE);
				iv_recordIcon.startAnimation(animation);
				String filePath = SystemUtils.getPicOrVideoPath();
				mLibCamera.TakeRecord(filePath);
			} else {
				recordFlag = true;
				iv_recordIcon.clearAnimation();
				iv_recordIcon.setVisibility(View.GONE);
			}
			break;
		case R.id.bntRotate:
			mLibCamera.VideoRotate();
			break;
		case R.id.bntNight:
			// Any nonzero status, such as 2 from the connect reply, becomes 0; 0 becomes 1.
			infraredStatus = infraredStatus != 0 ? 0 : 1;
			mLibCamera.OpenInfrared(infraredStatus, 2);
			break;
		default:
			break;
		}
	}

	/**
	 * Connects the three quality text views in the given view: each one writes its label into
	 * bntRes and dismisses pop.
	 */
	private void SelectVideoDefinition(View definitionView, final PopupWindow pop) {
		TextView tv_video_smooth = (TextView) definitionView
				.findViewById(R.id.tv_video_smooth);
		TextView tv_video_standard = (TextView) definitionView
				.findViewById(R.id.tv_video_standard);
		TextView tv_video_high = (TextView) definitionView
				.findViewById(R.id.tv_video_high);
		tv_video_high.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				bntRes.setText(getResources().getString(R.string.video_high));
				pop.dismiss();
			}
		});
		tv_video_standard.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				bntRes.setText(getResources().getString(R.string.video_standard));
				pop.dismiss();
			}
		});
		tv_video_smooth.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				bntRes.setText(getResources().getString(R.string.video_smooth));
				pop.dismiss();
			}
		});

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with the release in onPause. The handler added here is removed only in onDestroy.
		wakeLock.acquire();
		EventHandler em = EventHandler.getInstance();
		em.addHandler(eventHandler);
	}

	/**
	 * A trimmed picflip value of "true", for example " true ", triggers a single VideoRotate call.
	 * A missing state or any other value leaves the video unchanged.
	 */
	private void setVideoRotateState() {
		SetState setState = dbManager.getSetState(camera_id);
		Log.i("log", "----------------setState:" + setState);
		if (setState != null) {
			String rotateState = setState.getPicflip();
			if (rotateState != null && rotateState.trim().equals("true")) {
				mLibCamera.VideoRotate();
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Setting isQuit lets the polling thread leave its loop; removing the handler stops
		// further library events from reaching this screen.
		isQuit = true;
		EventHandler em = EventHandler.getInstance();
		em.removeHandler(eventHandler);
		mLibCamera.nativeQuit();
		if (mSDLThread != null) {
			try {
				mSDLThread.join();
			} catch (Exception e) {
				Log.v("SDL", "Problem stopping thread: " + e);
			}
			mSDLThread = null;
		}
	}

	@Override
	protected void onPause() {
		Log.e("onpause", "onpause");
		super.onPause();
		// Guarded by a null check.
		if (wakeLock != null)
			wakeLock.release();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// In landscape, back only returns to portrait and returns early, so the default back
		// handling never runs. In portrait, the library is stopped and the activity finishes
		// before the event continues to super.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (event.getKeyCode()) {
			case KeyEvent.KEYCODE_BACK:
				Log.e(TAG,
						"========================dispatchKeyEvent====KeyEvent.KEYCODE_BACK==========================");
				if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
					return false;
				} else {
					mLibCamera.Stop();
					finish();
				}
				break;
			}
		}
		return super.dispatchKeyEvent(event);
	}

	/**
	 * Screen size captured in initView and reused on each orientation change.
	 */
	private int mWidthPixels, mHeightPixels;

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		Log.e(TAG,
				"===================onConfigurationChanged======newConfig.orientation="
						+ newConfig.orientation + "===================");
		// Landscape hides the status bar and gives the frame the swapped size; a 1080x1920 capture
		// becomes a 1920x1080 surface. isFull then makes taps also show the control layout.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			Log.e(TAG,
					"===================onConfigurationChanged=======SCREEN_ORIENTATION_LANDSCAPE=====================");
			WindowManager.LayoutParams lp = getWindow().getAttributes();
			lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
			getWindow().setAttributes(lp);
			getWindow()
					.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
			int w = mHeightPixels;
			int h = mWidthPixels;
			mVideo_layout.width = w;
			mVideo_layout.height = h;
			mSurfaceFrame.setLayoutParams(mVideo_layout);
			mVideoRect.left = 0;
			mVideoRect.top = 0;
			mVideoRect.right = w;
			mVideoRect.bottom = h;
			isFull = true;
			mLibCamera.SurfaceResize(w, h);
			Log.e(TAG, "w = " + w + ",h=" + h);
		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			Log.e(TAG,
					"===================onConfigurationChanged=======SCREEN_ORIENTATION_PORTRAIT=====================");
			WindowManager.LayoutParams attr = getWindow().getAttributes();
			attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
			getWindow().setAttributes(attr);
			getWindow().clearFlags(
					WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
			// Portrait restores the 4:3 box, for example 1080x810, and hides the control layout.
			// The visible flag is reset so the next tap can show it again.
			int w = mWidthPixels;
			int h = mHeightPixels;
			mVideo_layout.width = w;
			float scale = 0.75f;
			mVideo_layout.height = (int) (w * scale);
			mSurfaceFrame.setLayoutParams(mVideo_layout);
			isFull = false;
			mVideoRect.left = 0;
			mVideoRect.top = 0;
			mVideoRect.right = w;
			mVideoRect.bottom = mVideo_layout.height;
			isVideo_play_layoutVisible = false;
			mVideo_play_layout.setVisibility(View.INVISIBLE);
			Log.e(TAG, "w = " + w + ",h=" + h);
			mLibCamera.SurfaceResize(w, mVideo_layout.height);
		}
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * Reads the stored camera row and starts the polling thread with it. This must run after
	 * initView so that dbManager exists.
	 */
	private void startVideoPlayThread() {
		CameraEntity cameraEntity = dbManager.getCameraInfo(camera_id);
		String imsi = SystemUtils.getSimCardDeviceId();
		String pwd = cameraEntity.getPassword();
		String IP = cameraEntity.getIp();
		// Port, local port, UPnP port and version are stored as strings; a value that is not an
		// integer makes Integer.valueOf throw NumberFormatException.
		int port = Integer.valueOf(cameraEntity.getPort());
		String localIP = cameraEntity.getLocal_ip();
		int localPort = Integer.valueOf(cameraEntity.getLocal_port());
		int upnpPort = Integer.valueOf(cameraEntity.getUpnpPort());
		int version = Integer.valueOf(cameraEntity.getVersion());
		int isLocal = 0; // 0公网，1局域网
		mPwd = pwd;
		// Read per camera and wifi name; updateConnectModetoDB writes this same pair of keys.
		int connectModefromDB = dbManager.getConnectMode(camera_id, wifiName);
		if (SystemUtils.getNetworkType() == SystemUtils.NetWorkType.wifi) {
			String ssid = SystemUtils.getSSID();
			// Surrounding double quotes are dropped, for example "\"Home\"" becomes Home; an SSID
			// without them is kept. A match with the stored wifi name marks the connection as local.
			ssid = ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"") ? ssid.substring(1, ssid.length() - 1) : ssid;
			// isLocal stays 0 on any non-wifi network and on a wifi network whose name differs
			// from the stored one.
			if (ssid.equals(wifiName))
				isLocal = 1;
			Log.e(TAG, "ssid=" + ssid + ",wifiName=" + wifiName);
		}
		Log.e(TAG, "connectModefromDB=" + connectModefromDB);
		new VideoPlayThread(imsi, camera_id, pwd, IP, port, localIP, localPort,
				upnpPort, connect_mode, version, connectModefromDB, isLocal)
				.start();
	}

	/**
	 * Saves a frame as thumbnail.jpg in this camera's thumbnail folder; event 104 calls it once
	 * the video starts.
	 */
	private void SnapShot() {

		String path = SystemUtils.getThumbNailPath(camera_id);
		path += "/thumbnail.jpg";
		mLibCamera.SnapShot(path);
	}

	private void updateVideoPlayTime() {
		// Called each second through UPDATE_PLAYER_TIME while playing; it shows the current clock
		// time, not the elapsed time.
		mPlayerTimeInfo.setText(DateUtils.getCurTime());
	}

	private void showInfo(int textid, int duration) {
		if (isGetThumbnail)
			isGetThumbnail = false;
		else {
			// Pending fade messages are removed before the new one is posted, so each call
			// restarts the timer; two photos 600 ms apart keep the text up until 1000 ms after the
			// second one.
			mInfo.setVisibility(View.VISIBLE);
			mInfo.setText(textid);
			// 111: fade out the info text
			eventHandler.removeMessages(ConstantUtils.FADE_OUT_INFO);
			eventHandler.sendEmptyMessageDelayed(ConstantUtils.FADE_OUT_INFO, duration);
		}

	}

	private void fadeOutInfo() {
		// The fade runs only if the text is showing, but the view is made invisible in either
		// case.
		if (mInfo.getVisibility() == View.VISIBLE)
			mInfo.startAnimation(AnimationUtils.loadAnimation(this,
					android.R.anim.fade_out));
		mInfo.setVisibility(View.INVISIBLE);
	}

	/**
	 * Runs only from STATE_STOP. Camera audio is muted while talking, and mRecord.start runs on
	 * its own thread because it does not return until the recording ends.
	 */
	public void startAudioRecord() {

		if (STATE_STOP == mState) {
			mState = STATE_PENDING;
			mLibCamera.VoiceCtrl(0);
			// 开启一个录音线程
			{
				mRecordThread = new Thread() {
					@Override
					public void run() {
						mRecord.start();
					}
				};
			}
			if (mRecordThread != null)
				mRecordThread.start();
			// The talk channel opens right after the record thread starts; audio chunks reach it
			// through freeRecordBuffer.
			mLibCamera.StartTalk();
			mState = STATE_START;
		}

	}

	public void stopAudioRecord() {

		// Runs only from STATE_START. mRecord is stopped and its thread joined before StopTalk, so
		// no chunk is sent after the talk channel closes.
		if (STATE_START == mState) {
			mState = STATE_PENDING;
			Log.d(TAG, "force stop start");
			mRecord.stop();
			if (mRecordThread != null) {
				try {
					mRecordThread.join();
				} catch (InterruptedException e) {
					e.printStackTrace();
				} finally {
					mRecordThread = null;
				}

			}
			// Camera audio comes back through VOICE_OPEN_MSG 800 ms after the talk ends.
			mLibCamera.StopTalk();
			mState = STATE_STOP;
			// 126: turn the voice back on
			eventHandler.sendEmptyMessageDelayed(ConstantUtils.VOICE_OPEN_MSG, 800);
			Log.d(TAG, "force stop end");
		}
	}

	@Override
	public Buffer.BufferData getRecordBuffer() {
		return null;
	}

	@Override
	public void freeRecordBuffer(byte[] audiodata, int length) {
		Log.e(TAG, "==============length=" + length + "====================");
		mLibCamera.TalkPoc(audiodata, length);
	}

	@Override
	public void onStartRecord() {
	}

	@Override
	public void onStopRecord() {
	}

	/**
	 * Handles two kinds of message. Library events carry an int "event" in their data, and UI
	 * timers use msg.what. Every message goes through both switches.
	 */
	private static class VideoPlayerHandler extends
			WeakHandler<VideoPlayActivity> {
		private boolean hasSetRotateState = false;
		/**
		 * The owner is read once, when the handler is built, and is not read again.
		 */
		private VideoPlayActivity activity = getOwner();

		public VideoPlayerHandler(VideoPlayActivity owner) {
			super(owner);
			hasSetRotateState = false;
		}

		@Override
		public void handleMessage(Message msg) {
			if (activity != null) {
				// Messages sent with sendEmptyMessage have an empty data bundle, so they skip the
				// first switch.
				Bundle bundle = msg.getData();
				// getInt returns 0 when the key is absent, which matches no case below.
				int event = bundle.getInt("event");
				switch (event) {
				case 104: // video output started
					activity.isPlaying = true;
					// While isGetThumbnail is still true, the following snapshot-taken event only
					// clears that flag, so this first snapshot shows no text.
					activity.SnapShot();
					Log.e(TAG, "=============MediaPlayerVout=====================");
					activity.mRelativeLayout.setVisibility(View.INVISIBLE);
					activity.logoLayout.setVisibility(View.VISIBLE);

					break;
				case 105: // snapshot taken
					activity.showInfo(R.string.take_picture_success, 1000);
					Log.e(TAG, "MediaPlayerSnapshotTaken");
					break;

				case 108: // player stopped
					// Clearing isConnected makes the polling thread request the stream again on
					// its next pass.
					activity.isPlaying = false;
					activity.isConnected = false;
					Log.e(TAG,
							"================MediaPlayerStopped============================================");
					break;
				case 121: // camera connect mode
					String connectMode = bundle.getString("cameraStatus");
					Log.e(TAG,
							"=============CAMERA_CONNECT_MODE==connectMode="
									+ connectMode + "==================");
					activity.updateConnectModetoDB(connectMode);
					break;

				default:
					break;
				}
				// Library events normally carry none of these what codes and fall to the default
				// case here.
				switch (msg.what) {
				case ConstantUtils.FADE_OUT:
				// Both codes hide the control layout and back button and clear the flag that
				// onTouch checks before scheduling another hide.
				case ConstantUtils.VIEW_INVISIBLE_MSG:
					activity.isVideo_play_layoutVisible = false;
					activity.mVideo_play_layout.setVisibility(View.INVISIBLE);
					activity.bntVideoBack.setVisibility(View.INVISIBLE);
					break;

				case ConstantUtils.UPDATE_PLAYER_TIME:
					activity.updateVideoPlayTime();
					break;
				case ConstantUtils.VIDEO_ROTATE_MSG:
					activity.setVideoRotateState();
					break;

				case ConstantUtils.FADE_OUT_INFO:
					activity.fadeOutInfo();
					break;
				case ConstantUtils.VOICE_OPEN_MSG:
					activity.OpenVoice();
					break;

				default:
					break;
				}
			}
		}
	}

	/**
	 * Built when the activity is constructed, before onCreate, so the polling thread and listeners
	 * can always post to it.
	 */
	private final Handler eventHandler = new VideoPlayerHandler(this);
}
