/*
 * Plays one recorded video from a camera in an Android screen and gives it a seek bar and a
 * full-screen toggle. onCreate locks portrait and reads the camera id, Wi-Fi name, record file and
 * connect mode from the intent. initView then sizes a 16:9 video strip, and startVideoPlayThread
 * starts a worker that keeps asking for the recording once a second until the request succeeds.
 * After that the worker posts one tick a second to a handler on the main thread. Each tick
 * refreshes the progress, applies any pending seek and sends a keep-alive, using the mode value
 * that the request returned.
 */
package com.melvador.p2pcamera.ui;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.melvador.p2pcamera.R;
import com.melvador.p2pcamera.context.GlobalContext;
import com.melvador.p2pcamera.db.DBManager;
import com.melvador.p2pcamera.entity.CameraEntity;
import com.melvador.p2pcamera.libcamera.EventHandler;
import com.melvador.p2pcamera.libcamera.LibCamera;
import com.melvador.p2pcamera.libcamera.MySurface;
import com.melvador.p2pcamera.libcamera.WeakHandler;
import com.melvador.p2pcamera.utils.ConstantUtils;
import com.melvador.p2pcamera.utils.SystemUtils;

/**
 * 云录像播放
 */
public class RecordPlayActivity extends Activity implements View.OnTouchListener,
		SeekBar.OnSeekBarChangeListener, View.OnClickListener {

	private static final String TAG = "RecordPlayActivity";

	/**
	 * Taken from SystemUtils in initView, so initView must run before anything that uses the
	 * library, including the worker thread.
	 */
	private LibCamera mLibCamera;

	// 视频播放span
	private FrameLayout mSurfaceFrame;
	/**
	 * Layout params of the video frame. The same object is changed and applied again on each
	 * orientation change.
	 */
	private RelativeLayout.LayoutParams mVideo_layout;
	/**
	 * Holds the current rendering area and is updated together with every SurfaceResize call.
	 */
	private Rect mVideoRect;// 显示尺寸
	// 控制栏
	private ProgressBar mProgressBar;
	RelativeLayout mRelativeLayout;
	private SeekBar mSeekBar;
	/**
	 * True only between onStartTrackingTouch and onStopTrackingTouch, so programmatic setProgress
	 * calls never record a seek position.
	 */
	private boolean isSeekStart;// 拖动开始
	private TextView tvProgress;// 播放进度
	private TextView mTvDuration;// 总时间
	private ImageButton bntZoom;
	/**
	 * Read in initView after onCreate has locked portrait, so mWidth is the short side of the
	 * screen.
	 */
	private int mWidth, mHeight;// 手机屏幕大小,也是最终需要渲染的大小
	/**
	 * Portrait pixel size kept for onConfigurationChanged, which swaps the two values for
	 * landscape.
	 */
	private int mWidthPixels, mHeightPixels;

	/**
	 * Static, so these are held by the class and not by one screen instance; onDestroy joins and
	 * clears the thread only when it is set.
	 */
	protected static MySurface mSurface;
	protected static Thread mSDLThread;

	// 程序相关
	private boolean isFull;// 全屏标记
	/**
	 * Volatile because the worker thread and the UI thread both read and write these flags. isQuit
	 * ends the worker loop, and isConnected switches it from requesting the recording to posting
	 * ticks.
	 */
	private volatile boolean isQuit, isPlaying, isConnected;
	/**
	 * Zero until event 130 reports the length. Until then the seek bar keeps its initial maximum
	 * of 1800.
	 */
	public int mDuration;// 总时间 s
	/**
	 * Last position shown in the UI, in seconds. A pending seek is judged against it.
	 */
	private int lastPlayTime;// 实际播放时间 s
	/**
	 * Target of the last drag in seconds. Any value above 0 means a seek is pending.
	 */
	private int mSeekPos;// 拖动改变的位置,跳转的时间

	// 参数
	private String camera_id;
	private int connect_mode;
	private String wifiName;
	private String mRecordFile;
	private String mUUID, mPwd;
	/**
	 * Positive result of RequestViewRemoteRecord. It is passed back on every keep-alive, seek and
	 * stop call.
	 */
	private int connectViewMode;

	/**
	 * Acquired in onResume and released in onPause, so the screen stays bright only while this
	 * screen is in front.
	 */
	private PowerManager.WakeLock wakeLock;// 电源锁,防止锁屏

	// 数据库管理
	private DBManager dbManager;

	/**
	 * Registered with the EventHandler singleton in onResume and removed in onDestroy. It receives
	 * library events, and the worker thread also posts its once-a-second ticks here.
	 */
	private final Handler eventHandler = new RecordPlayerHandler(this);

	private static class RecordPlayerHandler extends WeakHandler<RecordPlayActivity> {
		private boolean hasSetRotateState = false;
		private RecordPlayActivity activity;

		public RecordPlayerHandler(RecordPlayActivity owner) {
			super(owner);
			// The owner is fetched once, at construction. handleMessage does nothing if it was
			// null then.
			activity = getOwner();
			hasSetRotateState = false;
		}

		@Override
		public void handleMessage(Message msg) {
			if (activity == null) {
				return;
			}

			Bundle bundle = msg.getData();
			// Library events carry an "event" code in the data bundle, while the worker's tick
			// carries its type in msg.what. Both switches therefore run for every message.
			int event = bundle.getInt("event");

			switch (event) {

			// Hides the loading progress once video output starts.
			case 104:// MediaPlayerVout
				Log.e(TAG, "=============MediaPlayerVout=====================");
				activity.mRelativeLayout.setVisibility(View.INVISIBLE);
				break;
			case 129:// REMOTE_RECORD_PROGRESS
				int progress = bundle.getInt("position");
				Log.e(TAG,
						"=============REMOTE_RECORD_PROGRESS===progress="
								+ progress + "================");
				break;
			case 130:// 录像总时长
				// The total length arrives in the "position" key. It reaches the UI on the next
				// tick through updateVideoPlayTime.
				int duration = bundle.getInt("position");
				activity.mDuration = duration;
				break;
			}

			// Non-media player messages
			switch (msg.what) {
			case ConstantUtils.UPDATE_PLAYER_TIME:// 更新播放进度
				activity.updateVideoPlayTime();
				break;
			}
		}

	}

	/**
	 * Pads 0 to 9 to two digits, for example 7 becomes "07". Negative numbers and numbers of 10 or
	 * more are returned unchanged.
	 */
	public String unitFormat(int i) {
		String retStr = null;
		if (i >= 0 && i < 10)
			retStr = "0" + Integer.toString(i);
		else
			retStr = "" + i;
		return retStr;
	}

	/**
	 * Formats seconds as mm:ss below one hour and as hh:mm:ss above it. For example, 125 gives
	 * "02:05" and 3725 gives minute 62, then hour 1, minute 2 and second 5, so "01:02:05". A value
	 * of 0 or less gives "00:00", and 100 hours or more is capped at "99:59:59".
	 */
	public String Second2Time(int second) {
		String timeStr = null;
		int hour = 0;
		int minute = 0;
		int mTotalTime = second;
		if (mTotalTime <= 0)
			return "00:00";
		else {
			minute = mTotalTime / 60;
			if (minute < 60) {
				int second1 = mTotalTime % 60;
				timeStr = unitFormat(minute) + ":" + unitFormat(second1);
			} else {
				hour = minute / 60;
				if (hour > 99)
					return "99:59:59";

				minute = minute % 60;
				int second1 = mTotalTime - hour * 3600 - minute * 60;
				timeStr = unitFormat(hour) + ":" + unitFormat(minute) + ":"
						+ unitFormat(second1);
			}
		}
		return timeStr;
	}

	// 更新视频播放进度
	public void updateVideoPlayTime() {
		// Runs on the main thread once a second after connecting. It reads the position from the
		// library and updates the label and the bar. It ends by sending the keep-alive, so the
		// keep-alive interval follows the tick rate.
		int progress = mLibCamera.GetRecordProgress();
		Log.e(TAG, "updateVideoPlayTime=>progress=" + progress
				+ ",lastPlayTime=" + lastPlayTime + ",mSeekPos=" + mSeekPos);

		// 拖动开关未开
		if (mSeekPos <= 0) {
			tvProgress.setText(Second2Time(progress));
			mSeekBar.setProgress(progress);
			lastPlayTime = progress;
		}

		if (mSeekPos > 0) {
			// While a seek is pending, the display stays frozen until the reported position is
			// more than 10 s away from lastPlayTime in either direction. For example, with
			// lastPlayTime 30 and a seek to 300, reports of 31 or 32 are ignored. A report of 300
			// differs by 270, so it is shown and the seek is cleared.
			if ((progress - lastPlayTime) > 10
					|| Math.abs(progress - lastPlayTime) > 10) {
				tvProgress.setText(Second2Time(progress));
				mSeekBar.setProgress(progress);
				lastPlayTime = progress;

				mSeekPos = 0;
			}
		}

		// Done on every tick, so the duration label and the bar's maximum follow the latest value
		// from event 130.
		if (mDuration != 0) {
			mTvDuration.setText(Second2Time(mDuration));
			mSeekBar.setMax(mDuration);
		}

		// 发送心跳
		mLibCamera.SendViewRecordAlive(mUUID, mPwd, camera_id, connectViewMode);

	}

	private void initView() {
		Log.e(TAG,
				"======================initView==============================");

		mLibCamera = SystemUtils.getLibP2pCameraInstance();
		dbManager = new DBManager(this);

		mVideoRect = new Rect();
		DisplayMetrics mDisplayMetrics = new DisplayMetrics();// 查看手机分辨率的对象
		getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
		mWidth = mDisplayMetrics.widthPixels;// 当前屏幕高宽
		mHeight = mDisplayMetrics.heightPixels;

		WindowManager wm = this.getWindowManager();
		wm.getDefaultDisplay().getWidth();
		wm.getDefaultDisplay().getHeight();

		mWidthPixels = mDisplayMetrics.widthPixels;
		mHeightPixels = mDisplayMetrics.heightPixels;

		mSurfaceFrame = (FrameLayout) findViewById(R.id.record_surface_frame);
		mVideo_layout = (RelativeLayout.LayoutParams) mSurfaceFrame
				.getLayoutParams();

		// Sets the strip to 16:9 of the screen width. For example, a width of 1080 gives 1080 ×
		// 0.5625 = 607.5, truncated to 607.
		float scale2 = 1.0F * 9 / 16;// 最终以及渲染的尺寸
		mVideo_layout.height = (int) (mWidth * scale2);
		mSurfaceFrame.setLayoutParams(mVideo_layout);

		mVideoRect.left = 0;
		mVideoRect.top = 0;
		mVideoRect.right = mWidth;
		mVideoRect.bottom = mVideo_layout.height;

		// The surface is built from the application context, and touches on it go to onTouch,
		// which does not consume them.
		mSurface = new MySurface(GlobalContext.getInstance());// 使用MySurface来生成Surface
		mSurface.setOnTouchListener(this);
		mSurfaceFrame.addView(mSurface);// 将surface添加到mSurfaceFrame中

		mProgressBar = (ProgressBar) findViewById(R.id.record_progress);
		mProgressBar.bringToFront();
		mTvDuration = (TextView) findViewById(R.id.tv_record_all);
		tvProgress = (TextView) findViewById(R.id.tv_record_step);
		mSeekBar = (SeekBar) findViewById(R.id.skb_record_progress);
		mSeekBar.setOnSeekBarChangeListener(this);
		mRelativeLayout = (RelativeLayout) findViewById(R.id.record_progressLayout);
		mRelativeLayout.bringToFront();

		// Tells the library the render size, which must match the frame just laid out.
		mLibCamera.SurfaceResize(mWidth, mVideo_layout.height);// 设置

		bntZoom = (ImageButton) findViewById(R.id.bntZoom);
		bntZoom.setOnClickListener(this);

		isQuit = false;
		isPlaying = false;
		isConnected = false;
		mDuration = 0;
		connectViewMode = 0;
		mSeekBar.setMax(1800);
		lastPlayTime = 0;
		mSeekPos = 0;
		isSeekStart = false;
		isFull = false;
	}

	// 启动连接线程
	private void startVideoPlayThread() {
		// Reads the stored camera record. Port, angle and kbps are parsed with Integer.valueOf,
		// which throws NumberFormatException on text that is not numeric.
		CameraEntity entity = dbManager.getCameraInfo(camera_id);
		// 基本参数
		mUUID = SystemUtils.getSimCardDeviceId();
		String pwd = entity.getPassword();
		String IP = entity.getIp();
		int port = Integer.valueOf(entity.getPort());
		String localIP = entity.getLocal_ip();
		// The local port is fixed here and does not come from the camera record.
		int localPort = 8554;
		int upnpPort = Integer.valueOf(entity.getAngle());// 此处复用Angle字段,用来存放UPNP端口
		int rtspUpupPort = Integer.valueOf(entity.getKbps());// 此处复用Kbps字段,用来存放RTSP端口

		// 判断是本地连接还是远程连接
		int isLocal = 0;
		mPwd = pwd;

		// isLocal becomes 1 only on Wi-Fi whose unquoted SSID matches the Wi-Fi name from the
		// intent. On any other network type it stays 0.
		if (SystemUtils.getNetworkType() == SystemUtils.NetWorkType.wifi) {
			String ssid = SystemUtils.getSSID();
			// Drops the double quotes around the SSID; an SSID without them is kept. The camera
			// counts as local only when this equals wifiName.
			ssid = ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"") ? ssid.substring(1, ssid.length() - 1) : ssid;
			if (ssid.equals(wifiName))
				isLocal = 1;
			Log.e(TAG, "ssid=" + ssid + ",wifiName=" + wifiName);

		}

		Log.e(TAG, "imsi=" + mUUID);
		Log.e(TAG, "camera_id=" + camera_id);
		Log.e(TAG, "IP=" + IP);
		Log.e(TAG, "port=" + port);
		Log.e(TAG, "localIP=" + localIP);
		Log.e(TAG, "localPort=" + localPort);
		Log.e(TAG, "upnpPort=" + upnpPort);
		Log.e(TAG, "rtspUpupPort=" + rtspUpupPort);
		Log.e(TAG, "connect_mode=" + connect_mode);
		Log.e(TAG, "isLocal=" + isLocal);

		// Each call starts a new worker. It stops only through isQuit, which is set by Back or by
		// onDestroy.
		RecordPlayThread mRecordPlayThread = new RecordPlayThread(mUUID,
				camera_id, pwd, IP, port, localIP, localPort, upnpPort,
				rtspUpupPort, connect_mode, isLocal, mRecordFile);
		mRecordPlayThread.start();

	}

	// 连接的线程(用在多次连接)
	private class RecordPlayThread extends Thread {
		private String imsi, camera_id, pwd, IP, localIP, recordFile;
		private int port, localPort, upnpPort, rtspUpnpPort, connect_mode,
				isLocal;
		private int reConnectStatus;

		public RecordPlayThread(String imsi, String camera_id, String pwd,
				String IP, int port, String localIP, int localPort,
				int upnpPort, int rtspUpnpPort, int connect_mode, int isLocal,
				String recordFile) {
			this.imsi = imsi;
			this.camera_id = camera_id;
			this.pwd = pwd;
			this.IP = IP;
			this.port = port;
			this.localIP = localIP;
			this.localPort = localPort;
			this.upnpPort = upnpPort;
			this.rtspUpnpPort = rtspUpnpPort;
			this.connect_mode = connect_mode;
			this.isLocal = isLocal;
			this.recordFile = recordFile;
			reConnectStatus = 0;
		}

		@Override
		public void run() {

			// isQuit is checked once per pass, so the thread can run up to about one more second
			// after it is set.
			while (!isQuit) {
				// 如果没有连接,那么连接
				if (!isConnected) {
					int reult = mLibCamera.RequestViewRemoteRecord(imsi, pwd,
							camera_id, IP, port, localIP, localPort, upnpPort,
							rtspUpnpPort, connect_mode, isLocal, recordFile);
					Log.e(TAG, "RecordPlayThread =>  reult = " + reult);
					// Only a positive result counts as connected. Zero or a negative result leads
					// to another try after the one-second sleep.
					if (reult > 0) {
						isConnected = true;
						connectViewMode = reult;
					}

				} else {// 已连接,获取进度

					// Posted rather than called here, because updateVideoPlayTime touches views
					// and must run on the main thread.
					eventHandler.sendEmptyMessage(ConstantUtils.UPDATE_PLAYER_TIME);
				}

				try {
					Thread.sleep(1000);// 1s
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 取消标题
		// Locked to portrait before initView, so the screen sizes stored there are portrait sizes.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_record_play);
		wakeLock = ((PowerManager) getSystemService(POWER_SERVICE)).newWakeLock(
				PowerManager.SCREEN_BRIGHT_WAKE_LOCK
						| PowerManager.ON_AFTER_RELEASE, TAG);

		Bundle bundle = getIntent().getExtras();
		// Extras are read only when present. Otherwise camera_id, wifiName and mRecordFile stay
		// null and connect_mode stays 0.
		if (bundle != null) {
			camera_id = getIntent().getStringExtra("id");
			wifiName = getIntent().getStringExtra("wifiname");
			mRecordFile = getIntent().getStringExtra("record_file");
			connect_mode = getIntent().getExtras().getInt("connect_mode");

			Log.e(TAG, "camera_id=" + camera_id + ",wifiName=" + wifiName
					+ ",mRecordFile = " + mRecordFile);
		}

		// initView must come first because it sets mLibCamera and dbManager, which
		// startVideoPlayThread and the worker use.
		initView();
		// 启动线程
		startVideoPlayThread();
	}

	@Override
	protected void onResume() {
		super.onResume();
		/* 开启屏幕保持唤醒状态 */
		wakeLock.acquire();

		(EventHandler.getInstance()).addHandler(eventHandler);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the worker loop before the library is told to quit.
		isQuit = true;
		(EventHandler.getInstance()).removeHandler(eventHandler);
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

		// The lock is released on every pause, which balances the acquire in onResume.
		if (wakeLock != null)
			wakeLock.release();

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getKeyCode() == KeyEvent.KEYCODE_BACK) {

			// In landscape, Back only returns to portrait and returns without calling super, so
			// the screen stays open. In portrait it stops the worker, sends the stop call and
			// finishes the activity.
			Log.e(TAG,
					"========================dispatchKeyEvent====KeyEvent.KEYCODE_BACK==========================");
			// 如果调了全屏
			if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				return false;
			}

			isQuit = true;
			mLibCamera.StopViewRecord(mUUID, mPwd, camera_id, connectViewMode);// 停止播放
			finish();
		}
		// Reached for every key event except Back in landscape, including the Back press that has
		// just finished the activity.
		return super.dispatchKeyEvent(event);
	}

	// ---------------------进度条--------------------------------------//
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// A value is stored only while connected and while the user is dragging, so setProgress
		// calls from updateVideoPlayTime never change mSeekPos.
		if (isConnected && isSeekStart) {

			Log.e(TAG, "================当前值:" + progress
					+ "=======================");
			mSeekPos = progress;

		}
	}

	// 移动中
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		Log.e(TAG, "================拖动中=======================");
		isSeekStart = true;
	}

	// 移动完毕
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

		Log.e(TAG, "================拖动完毕=======================");
		isSeekStart = false;

		// Sends the stored position on release. If the drag never changed the value, the position
		// from the previous seek is sent again, or 0 if none is left.
		mLibCamera.SendViewRecordSeek(mUUID, mPwd, camera_id, mSeekPos,
				connectViewMode);// 拖动到指定位置播放
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.bntZoom:

			// Toggles between the two locked orientations. onConfigurationChanged then does the
			// resizing.
			if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			} else if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			}

			break;

		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {

		Log.e(TAG,
				"===================onConfigurationChanged======newConfig.orientation="
						+ newConfig.orientation + "===================");
		int h, w;

		// Landscape hides the status bar and lets the window extend past the screen decorations,
		// then fills the screen with the video.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {

			Log.e(TAG,
					"===================onConfigurationChanged=======SCREEN_ORIENTATION_LANDSCAPE=====================");
			WindowManager.LayoutParams lp = getWindow().getAttributes();
			lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
			getWindow().setAttributes(lp);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

			// Swaps the stored portrait sizes. For example, 1080×1920 becomes w = 1920 and h =
			// 1080.
			w = mHeightPixels;
			h = mWidthPixels;
			mVideo_layout.width = w;
			mVideo_layout.height = h;
			mSurfaceFrame.setLayoutParams(mVideo_layout);
			mVideoRect.left = 0;
			mVideoRect.top = 0;
			mVideoRect.right = w;
			mVideoRect.bottom = h;

			mLibCamera.SurfaceResize(w, h);
			Log.e(TAG, "w = " + w + ",h=" + h);
			bntZoom.setBackgroundResource(R.drawable.arrows_shrink);

		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {

			Log.e(TAG,
					"===================onConfigurationChanged=======SCREEN_ORIENTATION_PORTRAIT=====================");
			WindowManager.LayoutParams attr = getWindow().getAttributes();
			// Portrait removes both window flags and puts back the 16:9 strip computed the same
			// way as in initView.
			attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
			getWindow().setAttributes(attr);

			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

			w = mWidthPixels;
			h = mHeightPixels;
			mVideo_layout.width = w;
			float scale2 = 1.0F * 9 / 16;// 最终以及渲染的尺寸
			mVideo_layout.height = (int) (w * scale2);
			mSurfaceFrame.setLayoutParams(mVideo_layout);
			mVideoRect.left = 0;
			mVideoRect.top = 0;
			mVideoRect.right = w;
			mVideoRect.bottom = mVideo_layout.height;
			Log.e(TAG, "w = " + w + ",h=" + h);
			mLibCamera.SurfaceResize(w, mVideo_layout.height);
			bntZoom.setBackgroundResource(R.drawable.arrows_expand);

		}

		// Called last, after the frame and the render size have been changed for the new
		// orientation.
		super.onConfigurationChanged(newConfig);
	}

}
