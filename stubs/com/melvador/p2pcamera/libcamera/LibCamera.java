/*
 * STAND-IN. This class stands for the camera vendor's P2P SDK (a native library plus the cameras
 * on the network), which is not served here. It keeps a simulated camera network inside this
 * process and answers the app's calls from their arguments and from what it was told before:
 *
 * - A camera comes into being by one-key Wi-Fi bind (bindPhonebySmartConnect): about one second
 *   later it reports event 120 "UID:<uid>,PWD:<password>,IP:<ip>" unless releaseSmartConnect came
 *   first. oprMode 1 (set network) moves the most recently bound camera to the given Wi-Fi (a new
 *   camera joins if none is known) and reports 120 the same way.
 * - Known cameras answer CheckCameraOnline / CameraOnline with event 113; unknown uids get no answer.
 * - A camera keeps at most MAX_USERS (4) authorized users. GrantCamera registers a user with an
 *   auth code; AddCamera accepts that code once and from then on the camera accepts the adding
 *   phone's password as well as its own.
 * - Live view, snapshots (JPEG/PNG written with Bitmap.compress), recordings (Motion-JPEG files),
 *   talk, alarm schedules and recording playback keep the state they are given.
 * Camera state is static: one simulated network per process, shared by the app and tests.
 */
package com.melvador.p2pcamera.libcamera;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public class LibCamera {

	private static final String TAG = "LibCamera";

	// 事件号 (as the screens read them)
	private static final int EVENT_VIDEO_OUT = 104;
	private static final int EVENT_SNAPSHOT_TAKEN = 105;
	private static final int EVENT_PLAYER_STOPPED = 108;
	private static final int EVENT_CAMERA_ONLINE = 113;
	private static final int EVENT_CAMERA_LAN_IP = 118;
	private static final int EVENT_CAMERA_BIND = 120;
	private static final int EVENT_CONNECT_MODE = 121;
	private static final int EVENT_CAMERA_MODE = 128;
	private static final int EVENT_RECORD_DURATION = 130;

	// 返回码
	private static final int GRANT_OK = 71;
	private static final int GRANT_WRONG_PWD = 72;
	private static final int GRANT_ALREADY = 73;
	private static final int GRANT_FULL = 80;
	private static final int DELETE_OK = 81;
	private static final int DELETE_FAIL = 82;
	private static final int LIST_OK = 97;
	private static final int LIST_FAIL = 98;
	private static final int ADD_OK = 103;
	private static final int ADD_WRONG_CODE = 104;
	private static final int NO_ANSWER = -1;

	/** Users one camera can hold. */
	private static final int MAX_USERS = 4;
	/** Names the delete flows send when the phone unbinds itself. */
	private static final String SELF_NAME_TYPE1 = "GPDKETUODA";
	private static final String SELF_NAME_OTHER = "88888888";
	private static final int CAMERA_PORT = 5672;
	private static final int CAMERA_VERSION = 3;
	private static final long BIND_DELAY_MS = 1000;
	private static final long STREAM_DELAY_MS = 300;
	private static final int MAX_RECORD_FRAMES = 300;
	/** Frame sizes of resolution index 0 HD, 1 balanced, 2 fluent. */
	private static final int[][] FRAME_SIZES = { { 640, 480 }, { 320, 240 }, { 160, 120 } };
	private static final int[] KBPS = { 1024, 512, 256 };

	private static final String CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnpqrstuvwxyz23456789";
	private static final SecureRandom random = new SecureRandom();

	// ---------------- the simulated network (static: one per process) ----------------

	private static final Object NET = new Object();
	private static final Map<String, SimCamera> cameras = new LinkedHashMap<String, SimCamera>();
	private static SimCamera lastBound;
	private static int cameraCounter;
	/** Changes on every bind and release; a pending bind reports only while it is current. */
	private static int bindToken;

	private static final ScheduledExecutorService scheduler = new ScheduledThreadPoolExecutor(1, new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "LibCamera-net");
			t.setDaemon(true);
			return t;
		}
	});

	private static class User {
		String name;
		String authCode;
		boolean codeUsed;
		String pwd; // the adding phone's password, set when the code is used
		String imsi;
	}

	private static class SimCamera {
		String uid;
		String password;
		String ssid;
		String ip;
		int number;
		int upnpPort;
		String activeTime;
		final Map<String, User> users = new LinkedHashMap<String, User>();
		int infrared; // 0 off, 1 on
		int resolution = 1;
		int pan; // degrees 0..359
		int tilt; // degrees -45..45
		// last alarm schedule
		int alarmOpen, alarmAudio;
		int[] alarmDays = new int[7];
		String alarmStart, alarmEnd;
		final Map<String, Integer> recordLengths = new HashMap<String, Integer>();

		boolean accepts(String pwd) {
			if (pwd == null)
				return false;
			if (pwd.equals(password))
				return true;
			for (User u : users.values()) {
				if (u.codeUsed && pwd.equals(u.pwd))
					return true;
			}
			return false;
		}
	}

	// ---------------- the player (one library instance per app) ----------------

	private SimCamera viewCamera;
	private int viewSession;
	private int sessionCounter;
	private boolean voiceOn = true;
	private boolean flip;
	private int surfaceWidth, surfaceHeight;
	private boolean talking;
	private long talkBytes;

	private volatile Recorder recorder;

	// recording playback
	private SimCamera recordCamera;
	private String recordFile;
	private int recordMode;
	private int recordDuration;
	private int recordBase;
	private long recordStartWall;
	private boolean recordPlaying;
	private int recordSession;
	private long recordLastAlive;

	public LibCamera() {
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
	}

	private static String randomString(int len) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < len; i++)
			sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
		return sb.toString();
	}

	private static SimCamera find(String uid) {
		if (uid == null)
			return null;
		synchronized (NET) {
			return cameras.get(uid.trim());
		}
	}

	private static void event(int event, String status) {
		EventHandler.getInstance().callback(event, status);
	}

	/** An address on the phone's subnet for camera number n ("192.168.1.x" when the phone has none). */
	private static String cameraIp(String phoneIP, int n) {
		String prefix = "192.168.1.";
		int own = -1;
		if (phoneIP != null) {
			String[] p = phoneIP.trim().split("\\.");
			if (p.length == 4 && !p[0].equals("0")) {
				try {
					for (String s : p) {
						int v = Integer.parseInt(s);
						if (v < 0 || v > 255)
							throw new NumberFormatException(s);
					}
					prefix = p[0] + "." + p[1] + "." + p[2] + ".";
					own = Integer.parseInt(p[3]);
				} catch (NumberFormatException e) {
					prefix = "192.168.1.";
				}
			}
		}
		int host = 100 + (n % 150);
		if (host == own)
			host++;
		return prefix + host;
	}

	// ======================= one-key Wi-Fi bind =======================

	/**
	 * Sends the Wi-Fi name and password out for a camera to pick up. oprMode 0 adds a new camera,
	 * 1 (set network) moves the last bound camera to this Wi-Fi. About one second later the camera
	 * reports event 120 "UID:uid,PWD:password,IP:ip", unless releaseSmartConnect came first.
	 */
	public void bindPhonebySmartConnect(final String ssid, final String wifiPwd, final String phoneIP, final int oprMode) {
		// Nothing is broadcast here and wifiPwd is never used; the camera, its uid and password
		// are made up in this process after BIND_DELAY_MS, unlike a real bind, which reports what
		// a device on the network sends.
		final int token;
		synchronized (NET) {
			token = ++bindToken;
		}
		Log.i(TAG, "bindPhonebySmartConnect ssid=" + ssid + ",phoneIP=" + phoneIP + ",oprMode=" + oprMode);
		scheduler.schedule(new Runnable() {
			@Override
			public void run() {
				String report;
				synchronized (NET) {
					if (token != bindToken)
						return; // released or replaced by a newer bind
					bindToken++;
					SimCamera cam = (oprMode == 1) ? lastBound : null;
					if (cam == null || !cameras.containsKey(cam.uid)) {
						cam = new SimCamera();
						cam.number = ++cameraCounter;
						cam.uid = String.format(Locale.US, "MLVD-%06d-%s", cam.number, randomString(5).toUpperCase(Locale.US));
						cam.password = randomString(8);
						cam.upnpPort = 8000 + cam.number;
						cameras.put(cam.uid, cam);
					}
					cam.ssid = ssid;
					cam.ip = cameraIp(phoneIP, cam.number);
					cam.activeTime = now();
					lastBound = cam;
					report = "UID:" + cam.uid + ",PWD:" + cam.password + ",IP:" + cam.ip;
				}
				event(EVENT_CAMERA_BIND, report);
			}
		}, BIND_DELAY_MS, TimeUnit.MILLISECONDS);
	}

	/** Stops a pending bind; it will not report. */
	public void releaseSmartConnect() {
		synchronized (NET) {
			bindToken++;
		}
	}

	// ======================= online status =======================

	/**
	 * 113: "113#uid#curTime#activeTime#kbps#angle#IP#port#localIP#localPort#upnpPort#wifiName#users#version",
	 * times as "yyyy-MM-dd HH:mm:ss", angle the pan position in degrees, users the number of
	 * authorized users.
	 */
	private String onlineStatus(SimCamera cam) {
		boolean viewed;
		synchronized (this) {
			viewed = viewCamera == cam;
		}
		synchronized (NET) {
			cam.activeTime = now();
			int kbps = viewed ? KBPS[cam.resolution] : 0;
			// The public and LAN fields repeat the same simulated ip and the fixed CAMERA_PORT,
			// and the version is always CAMERA_VERSION, where a real camera reports its own
			// addresses and firmware.
			return EVENT_CAMERA_ONLINE + "#" + cam.uid + "#" + now() + "#" + cam.activeTime + "#" + kbps + "#" + cam.pan
					+ "#" + cam.ip + "#" + CAMERA_PORT + "#" + cam.ip + "#" + CAMERA_PORT + "#" + cam.upnpPort
					+ "#" + (cam.ssid == null ? "" : cam.ssid) + "#" + cam.users.size() + "#" + CAMERA_VERSION;
		}
	}

	/** A known camera answers with event 113; an unknown uid gets no answer. */
	public void CheckCameraOnline(String uid) {
		SimCamera cam = find(uid);
		if (cam == null)
			return;
		event(EVENT_CAMERA_ONLINE, onlineStatus(cam));
	}

	/**
	 * Contacts the camera at the stored address. A known camera answers 113; if the stored LAN
	 * address is its own it also reports connect mode 1 (128 "uid#1"), otherwise its current LAN
	 * address (118 "uid#localIP#localPort").
	 */
	public void CameraOnline(String uid, String ip, int port, String localIP, int localPort, int upnpPort, int version) {
		// Only localIP and localPort are compared; ip, port, upnpPort and version are ignored
		// because no connection is attempted.
		SimCamera cam = find(uid);
		if (cam == null)
			return;
		event(EVENT_CAMERA_ONLINE, onlineStatus(cam));
		if (cam.ip.equals(localIP) && localPort == CAMERA_PORT)
			event(EVENT_CAMERA_MODE, cam.uid + "#1");
		else
			event(EVENT_CAMERA_LAN_IP, cam.uid + "#" + cam.ip + "#" + CAMERA_PORT);
	}

	// ======================= users =======================

	/**
	 * 71 user registered with authCode, 72 wrong password, 73 user name already authorized,
	 * 80 camera full (MAX_USERS), -1 no answer (unknown camera).
	 */
	public int GrantCamera(String uid, String imsi, String pwd, String authCode, String userName, String ip, int port,
			String localIP, int localPort, int upnpPort, int connectMode, int connectModeFromDB, int isLocal, int version) {
		// Only uid, pwd, authCode and userName count here; imsi and the address and
		// connection-mode arguments are ignored, as in the other calls of this stub, because
		// nothing is sent over a network.
		SimCamera cam = find(uid);
		if (cam == null)
			return NO_ANSWER;
		synchronized (NET) {
			if (!cam.accepts(pwd) || authCode == null || authCode.trim().length() == 0 || userName == null)
				return GRANT_WRONG_PWD;
			if (cam.users.containsKey(userName))
				return GRANT_ALREADY;
			if (cam.users.size() >= MAX_USERS)
				return GRANT_FULL;
			User u = new User();
			u.name = userName;
			u.authCode = authCode.trim();
			cam.users.put(userName, u);
			return GRANT_OK;
		}
	}

	/** "97#n#user1#user2..." (n the number of users), "98" for an unknown camera or a wrong password. */
	public String GetAthorizedList(String uid, String imsi, String pwd, String ip, int port, String localIP, int localPort,
			int upnpPort, int connectMode, int connectModeFromDB, int isLocal, int version) {
		SimCamera cam = find(uid);
		if (cam == null)
			return String.valueOf(LIST_FAIL);
		synchronized (NET) {
			if (!cam.accepts(pwd))
				return String.valueOf(LIST_FAIL);
			StringBuilder sb = new StringBuilder();
			sb.append(LIST_OK).append('#').append(cam.users.size());
			for (String name : cam.users.keySet())
				sb.append('#').append(name);
			return sb.toString();
		}
	}

	/**
	 * Removes user name: 81 done, 82 no such user or wrong password, -1 no answer (unknown camera).
	 * The names "GPDKETUODA" / "88888888" mean the calling phone unbinds itself: 81 (a phone added by
	 * code loses its user and password), 82 with a wrong password.
	 */
	public int DeleteCamera(String uid, String imsi, String pwd, String name, String ip, int port, String localIP,
			int localPort, int upnpPort, int connectMode, int connectModeFromDB, int isLocal, int version) {
		SimCamera cam = find(uid);
		if (cam == null)
			return NO_ANSWER;
		synchronized (NET) {
			if (!cam.accepts(pwd))
				return DELETE_FAIL;
			if (SELF_NAME_TYPE1.equals(name) || SELF_NAME_OTHER.equals(name)) {
				List<String> gone = new ArrayList<String>();
				for (User u : cam.users.values()) {
					if (u.codeUsed && pwd.equals(u.pwd))
						gone.add(u.name);
				}
				for (String n : gone)
					cam.users.remove(n);
				return DELETE_OK;
			}
			if (name == null || cam.users.remove(name) == null)
				return DELETE_FAIL;
			return DELETE_OK;
		}
	}

	/**
	 * Adds a camera by an auth code from GrantCamera. Each code is accepted once:
	 * "103#uid#version", and pwd becomes a password the camera accepts. Any other code:
	 * "104#code".
	 */
	public String AddCamera(String apName, String imsi, String pwd, String authCode, int type) {
		String code = authCode == null ? "" : authCode.trim();
		synchronized (NET) {
			if (code.length() > 0 && pwd != null && pwd.length() > 0) {
				// apName and type are ignored, and the code is looked up directly in every
				// simulated camera instead of being sent out.
				for (SimCamera cam : cameras.values()) {
					for (User u : cam.users.values()) {
						if (!u.codeUsed && code.equals(u.authCode)) {
							u.codeUsed = true;
							u.pwd = pwd;
							u.imsi = imsi;
							return ADD_OK + "#" + cam.uid + "#" + CAMERA_VERSION;
						}
					}
				}
			}
		}
		return ADD_WRONG_CODE + "#" + (code.length() > 0 ? code : "NONE");
	}

	// ======================= alarm =======================

	/** 0 when the camera takes the schedule (right password), -1 otherwise. */
	public int AlarmInfoCfg(String uid, String imsi, String pwd, int isOpen, int mon, int tue, int wed, int thu, int fri,
			int sat, int sun, int isAudio, String startTime, String endTime, String ip, int port, String localIP,
			int localPort, int upnpPort, int connectMode, int connectModeFromDB, int isLocal) {
		SimCamera cam = find(uid);
		if (cam == null)
			return -1;
		synchronized (NET) {
			if (!cam.accepts(pwd))
				return -1;
			// The schedule is only stored; nothing in this stub ever raises an alarm from it.
			cam.alarmOpen = isOpen;
			cam.alarmDays = new int[] { mon, tue, wed, thu, fri, sat, sun };
			cam.alarmAudio = isAudio;
			cam.alarmStart = startTime;
			cam.alarmEnd = endTime;
			return 0;
		}
	}

	// ======================= live view =======================

	/**
	 * [0] the view session (-1 no answer: unknown camera), [1] infrared state + 1 (1 off, 2 on),
	 * or -1 when the camera does not accept the password (no permission). On success, events 121
	 * ("UPNP" when the phone is on the camera's LAN, else "P2P") and 104 (video out) follow.
	 */
	public int[] RequestViewCamera(String uid, String imsi, String pwd, int channel, int reconnect, String ip, int port,
			String localIP, int localPort, int upnpPort, int connectMode, int version, int connectModeFromDB, int isLocal) {
		SimCamera cam = find(uid);
		if (cam == null)
			return new int[] { -1, -2 };
		int infrared;
		synchronized (NET) {
			if (!cam.accepts(pwd))
				return new int[] { 0, -1 };
			infrared = cam.infrared;
		}
		final int session;
		synchronized (this) {
			stopRecorder();
			session = ++sessionCounter;
			viewCamera = cam;
			viewSession = session;
			flip = false;
		}
		// The mode comes from isLocal alone, not from any probe of the network, and the later 104
		// announces video without any stream behind it.
		final String mode = isLocal == 1 ? "UPNP" : "P2P";
		scheduler.schedule(new Runnable() {
			@Override
			public void run() {
				synchronized (LibCamera.this) {
					if (viewSession != session || viewCamera == null)
						return;
				}
				event(EVENT_CONNECT_MODE, mode);
				event(EVENT_VIDEO_OUT, "");
			}
		}, STREAM_DELAY_MS, TimeUnit.MILLISECONDS);
		return new int[] { session, infrared + 1 };
	}

	/** Stops what is playing; posts 108 if something was. */
	public void Stop() {
		boolean wasPlaying;
		synchronized (this) {
			wasPlaying = viewCamera != null || recordPlaying;
			endAll();
		}
		if (wasPlaying)
			event(EVENT_PLAYER_STOPPED, "");
	}

	/** The player shuts down (screen closed): everything stops, no event. */
	public void nativeQuit() {
		synchronized (this) {
			endAll();
		}
	}

	/** The library is released: pending binds are dropped and everything stops, no event. */
	public void destroy() {
		releaseSmartConnect();
		synchronized (this) {
			endAll();
		}
	}

	private void endAll() {
		stopRecorder();
		viewCamera = null;
		viewSession = 0;
		talking = false;
		if (recordPlaying) {
			recordBase = currentRecordProgress();
			recordPlaying = false;
		}
	}

	/**
	 * The size is stored but nothing reads it; no frame is drawn to a surface here, unlike a real
	 * player.
	 */
	public void SurfaceResize(int width, int height) {
		synchronized (this) {
			surfaceWidth = width;
			surfaceHeight = height;
		}
	}

	/** 1 sound on, 0 muted. */
	public void VoiceCtrl(int on) {
		// voiceOn is never read, since this stub plays no camera audio.
		synchronized (this) {
			voiceOn = on != 0;
		}
	}

	/** Turns the picture by 180 degrees (toggle); reset for every new view. */
	public void VideoRotate() {
		synchronized (this) {
			flip = !flip;
		}
	}

	/** Infrared on (1) / off (0) on the viewed camera: 0 done, -1 no camera viewed. */
	public int OpenInfrared(int status, int channel) {
		SimCamera cam;
		synchronized (this) {
			cam = viewCamera;
		}
		if (cam == null)
			return -1;
		synchronized (NET) {
			// The channel is ignored; the only effect is that currentFrame draws grey pictures
			// while infrared is on.
			cam.infrared = status != 0 ? 1 : 0;
		}
		return 0;
	}

	/** Resolution 0 HD, 1 balanced, 2 fluent: 0 done, -1 unknown camera / wrong password / bad level. */
	public int CfgCameraResolution(String uid, String imsi, String pwd, int level, int channel) {
		SimCamera cam = find(uid);
		if (cam == null || level < 0 || level >= FRAME_SIZES.length)
			return -1;
		synchronized (NET) {
			if (!cam.accepts(pwd))
				return -1;
			cam.resolution = level;
		}
		return 0;
	}

	/**
	 * Motor: 105 up, 112 down, 113 left, 114 right (10 degrees a step), 1 to 6 go to the preset
	 * angle cmd * 60. 0 done, -1 unknown camera or command.
	 */
	public int RotateCamera(String uid, int cmd, int speed) {
		// speed is ignored and the move takes effect at once, with no motor running.
		SimCamera cam = find(uid);
		if (cam == null)
			return -1;
		synchronized (NET) {
			switch (cmd) {
			case 105:
				cam.tilt = Math.min(45, cam.tilt + 10);
				break;
			case 112:
				cam.tilt = Math.max(-45, cam.tilt - 10);
				break;
			case 113:
				cam.pan = (cam.pan + 350) % 360;
				break;
			case 114:
				cam.pan = (cam.pan + 10) % 360;
				break;
			default:
				if (cmd >= 1 && cmd <= 6) {
					cam.pan = (cmd * 60) % 360;
					break;
				}
				return -1;
			}
		}
		return 0;
	}

	// ======================= pictures and recordings =======================

	/** The picture the camera sends now. Null when nothing is viewed. */
	private Bitmap currentFrame(int width, int height) {
		SimCamera cam;
		boolean flipped;
		synchronized (this) {
			cam = viewCamera != null ? viewCamera : (recordPlaying ? recordCamera : null);
			flipped = flip;
		}
		if (cam == null)
			return null;
		int pan, tilt, infrared;
		String uid;
		synchronized (NET) {
			pan = cam.pan;
			tilt = cam.tilt;
			infrared = cam.infrared;
			uid = cam.uid;
		}
		if (width <= 0 || height <= 0) {
			int[] size = FRAME_SIZES[cam.resolution];
			width = size[0];
			height = size[1];
		}
		Bitmap bm = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bm);
		if (flipped)
			canvas.rotate(180, width / 2f, height / 2f);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		if (infrared != 0) {
			ColorMatrix cm = new ColorMatrix();
			cm.setSaturation(0);
			paint.setColorFilter(new ColorMatrixColorFilter(cm));
		}
		int hue = uid.hashCode() & 0xff;
		int horizon = height / 2 + tilt * height / 120;
		paint.setColor(Color.rgb(90, 140 + hue % 100, 220));
		canvas.drawRect(0, 0, width, horizon, paint);
		paint.setColor(Color.rgb(70 + hue % 80, 120, 60));
		canvas.drawRect(0, horizon, width, height, paint);
		// a post every 60 degrees, moved by the pan position
		paint.setColor(Color.rgb(200, 80, 40));
		int step = width / 3;
		int offset = (pan % 60) * step / 60;
		for (int x = -offset; x < width; x += step)
			canvas.drawRect(x, horizon - height / 4, x + width / 20 + 1, horizon + height / 8, paint);
		paint.setColor(Color.WHITE);
		paint.setTextSize(Math.max(10, height / 12));
		canvas.drawText(uid + " " + now(), 4, height - 6, paint);
		return bm;
	}

	private static byte[] compress(Bitmap bm, Bitmap.CompressFormat format) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		if (!bm.compress(format, 85, out))
			return null;
		return out.toByteArray();
	}

	/** A path without an extension gets ext; parent folders are created. */
	private static File target(String path, String ext) {
		File f = new File(path);
		if (!f.getName().contains("."))
			f = new File(path + ext);
		File parent = f.getAbsoluteFile().getParentFile();
		if (parent != null)
			parent.mkdirs();
		return f;
	}

	/**
	 * Writes the current picture to path (PNG for ".png", JPEG otherwise; ".jpg" is added to a
	 * path without an extension), then posts 105. Nothing happens when nothing is viewed.
	 */
	public void SnapShot(String path) {
		if (path == null)
			return;
		Bitmap bm = currentFrame(0, 0);
		if (bm == null)
			return;
		File f = target(path, ".jpg");
		Bitmap.CompressFormat format = f.getName().toLowerCase(Locale.US).endsWith(".png") ? Bitmap.CompressFormat.PNG
				: Bitmap.CompressFormat.JPEG;
		byte[] data = compress(bm, format);
		if (data == null)
			return;
		try {
			writeFile(f, data);
		} catch (IOException e) {
			Log.e(TAG, "SnapShot " + f + ": " + e);
			return;
		}
		event(EVENT_SNAPSHOT_TAKEN, f.getAbsolutePath());
	}

	private static void writeFile(File f, byte[] data) throws IOException {
		OutputStream out = new FileOutputStream(f);
		try {
			out.write(data);
		} finally {
			out.close();
		}
	}

	/**
	 * Starts recording the viewed picture into path (".mjpeg" is added to a path without an
	 * extension): a Motion-JPEG stream, one JPEG frame appended a second. It ends with Stop,
	 * nativeQuit, destroy, a new view or a new TakeRecord, or after 300 frames. Returns 0, or -1
	 * when nothing is viewed.
	 */
	public int TakeRecord(String path) {
		if (path == null)
			return -1;
		Bitmap first = currentFrame(0, 0);
		if (first == null)
			return -1;
		Recorder r = new Recorder(target(path, ".mjpeg"), first.getWidth(), first.getHeight());
		synchronized (this) {
			stopRecorder();
			recorder = r;
		}
		if (!r.add(first))
			return -1;
		r.start();
		return 0;
	}

	private void stopRecorder() {
		Recorder r = recorder;
		recorder = null;
		if (r != null)
			r.running = false;
	}

	private class Recorder extends Thread {
		final File file;
		final int width, height;
		int frames;
		volatile boolean running = true;

		Recorder(File file, int width, int height) {
			super("LibCamera-record");
			setDaemon(true);
			this.file = file;
			this.width = width;
			this.height = height;
		}

		boolean add(Bitmap bm) {
			byte[] jpeg = compress(bm, Bitmap.CompressFormat.JPEG);
			if (jpeg == null)
				return false;
			try {
				// Each frame is appended as a whole JPEG to the file, with no container or timing
				// data.
				OutputStream out = new FileOutputStream(file, true);
				try {
					out.write(jpeg);
				} finally {
					out.close();
				}
				frames++;
				return true;
			} catch (IOException e) {
				Log.e(TAG, "TakeRecord " + file + ": " + e);
				return false;
			}
		}

		@Override
		public void run() {
			while (running && frames < MAX_RECORD_FRAMES) {
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					return;
				}
				if (!running)
					return;
				Bitmap bm = currentFrame(width, height);
				if (bm == null || !add(bm))
					return;
			}
		}
	}

	// ======================= talk =======================

	public void StartTalk() {
		synchronized (this) {
			talking = true;
			talkBytes = 0;
		}
	}

	/** Sends microphone audio to the camera; returns the bytes it got in this talk so far, -1 when not talking. */
	public int TalkPoc(byte[] data, int length) {
		// The audio is only counted, never played or forwarded to a camera.
		synchronized (this) {
			if (!talking || data == null)
				return -1;
			talkBytes += Math.max(0, Math.min(length, data.length));
			return (int) Math.min(Integer.MAX_VALUE, talkBytes);
		}
	}

	public void StopTalk() {
		synchronized (this) {
			talking = false;
		}
	}

	// ======================= recording playback =======================

	/**
	 * The length in seconds a camera keeps for a record file: 30 to 600 s, derived from the name
	 * the first time it is asked for.
	 */
	private static int recordLength(SimCamera cam, String file) {
		// No list of recordings exists here: any non-blank name plays, and its length is made up
		// from the name's hash.
		synchronized (NET) {
			Integer len = cam.recordLengths.get(file);
			if (len == null) {
				len = 30 + ((file.hashCode() & 0x7fffffff) % 571);
				cam.recordLengths.put(file, len);
			}
			return len;
		}
	}

	/**
	 * Plays a record file of the camera: returns the view mode (1 on the camera's LAN, 2 remote),
	 * then posts 104 and 130 with the duration in "position". 0 for an unknown camera, a wrong
	 * password or no file.
	 */
	public int RequestViewRemoteRecord(String imsi, String pwd, String uid, String ip, int port, String localIP,
			int localPort, int upnpPort, int rtspPort, int connectMode, int isLocal, String file) {
		SimCamera cam = find(uid);
		if (cam == null || file == null || file.trim().length() == 0)
			return 0;
		synchronized (NET) {
			if (!cam.accepts(pwd))
				return 0;
		}
		final int duration = recordLength(cam, file.trim());
		final int mode = isLocal == 1 ? 1 : 2;
		final int session;
		synchronized (this) {
			recordCamera = cam;
			recordFile = file.trim();
			recordMode = mode;
			recordDuration = duration;
			recordBase = 0;
			recordStartWall = System.currentTimeMillis();
			recordLastAlive = recordStartWall;
			recordPlaying = true;
			session = ++sessionCounter;
			recordSession = session;
		}
		scheduler.schedule(new Runnable() {
			@Override
			public void run() {
				synchronized (LibCamera.this) {
					if (!recordPlaying || recordSession != session)
						return;
				}
				event(EVENT_VIDEO_OUT, "");
				EventHandler.getInstance().callback(EVENT_RECORD_DURATION, recordFileName(), duration);
			}
		}, STREAM_DELAY_MS, TimeUnit.MILLISECONDS);
		return mode;
	}

	private synchronized String recordFileName() {
		return recordFile;
	}

	/**
	 * Progress is computed from wall-clock time since the start or last seek, as no stream is
	 * being played.
	 */
	private int currentRecordProgress() {
		if (!recordPlaying)
			return recordBase;
		long played = (System.currentTimeMillis() - recordStartWall) / 1000;
		return (int) Math.min(recordDuration, recordBase + played);
	}

	/** Seconds of the record file played so far. */
	public int GetRecordProgress() {
		synchronized (this) {
			return currentRecordProgress();
		}
	}

	private boolean isRecordSession(String uid, int mode) {
		return recordCamera != null && uid != null && recordCamera.uid.equals(uid.trim()) && recordMode == mode;
	}

	/** Heartbeat of the record view: 0, or -1 when no such playback runs. */
	public int SendViewRecordAlive(String imsi, String pwd, String uid, int mode) {
		synchronized (this) {
			if (!recordPlaying || !isRecordSession(uid, mode))
				return -1;
			recordLastAlive = System.currentTimeMillis();
			return 0;
		}
	}

	/** Jumps to pos seconds (kept inside the file): 0, or -1 when no such playback runs. */
	public int SendViewRecordSeek(String imsi, String pwd, String uid, int pos, int mode) {
		synchronized (this) {
			if (!recordPlaying || !isRecordSession(uid, mode))
				return -1;
			recordBase = Math.max(0, Math.min(recordDuration, pos));
			recordStartWall = System.currentTimeMillis();
			return 0;
		}
	}

	/** Stops the record view; the progress stays where it was. 0, or -1 when no such playback runs. */
	public int StopViewRecord(String imsi, String pwd, String uid, int mode) {
		synchronized (this) {
			if (!recordPlaying || !isRecordSession(uid, mode))
				return -1;
			recordBase = currentRecordProgress();
			recordPlaying = false;
			return 0;
		}
	}
}
