/*
 * Static helpers: a lazily created camera library and settings file, network and Wi-Fi state from
 * system services, random passwords and codes, folders under the app path, and thumbnail decoding.
 * Settings from assets/settings.properties feed initServerIP and the web screens. Folders are
 * created on each lookup through getDir. The camera library and the settings are cached in static
 * fields and created on first use under the class lock.
 */
package com.melvador.p2pcamera.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.melvador.p2pcamera.context.GlobalContext;
import com.melvador.p2pcamera.db.DBManager;
import com.melvador.p2pcamera.entity.ServerInfo;
import com.melvador.p2pcamera.libcamera.LibCamera;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

/**
 * Phone, network and storage helpers shared by the screens. They use the application context, so
 * GlobalContext.onCreate must have run.
 */
public class SystemUtils {

	public enum NetWorkType {
		none, wifi, mobile
	}

	private static final String CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
	/**
	 * Shared by MakeRandom and generateAuthCode; each draw is uniform over its range.
	 */
	private static final SecureRandom random = new SecureRandom();
	private static LibCamera libCamera;
	private static Properties settings;

	/**
	 * One camera library for the whole app.
	 */
	public static synchronized LibCamera getLibP2pCameraInstance() {
		// synchronized, so two threads asking at the same time still share one instance.
		if (libCamera == null)
			libCamera = new LibCamera();
		return libCamera;
	}

	/**
	 * A setting from assets/settings.properties, or null when it is not there.
	 */
	public static synchronized String getSetting(String key) {
		// Read once. If opening or reading fails, settings stays an empty Properties, every key
		// returns null from then on, and the file is never read again.
		if (settings == null) {
			settings = new Properties();
			try {
				InputStream in = GlobalContext.getInstance().getAssets().open("settings.properties");
				try {
					settings.load(in);
				} finally {
					in.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return settings.getProperty(key);
	}

	/**
	 * Stores the P2P server of the settings when none is stored yet.
	 */
	public static void initServerIP() {
		DBManager dbManager = new DBManager(GlobalContext.getInstance());
		List<ServerInfo> list = dbManager.getServerInfoList();
		// A null list is left alone; only an empty one gets the default server.
		if (list != null && list.isEmpty()) {
			ServerInfo svrInfo = new ServerInfo();
			svrInfo.setIP(getSetting("p2p.server.host"));
			svrInfo.setPort(Integer.parseInt(getSetting("p2p.server.port")));
			dbManager.addServerInfo(svrInfo);
		}
	}

	public static NetWorkType getNetworkType() {
		ConnectivityManager cm = (ConnectivityManager) GlobalContext.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected())
			return NetWorkType.none;
		// Any connected type other than Wi-Fi reports mobile, not only cellular.
		return info.getType() == ConnectivityManager.TYPE_WIFI ? NetWorkType.wifi : NetWorkType.mobile;
	}

	/**
	 * Same test as the none case of getNetworkType, but through the caller's context.
	 */
	public static boolean hasNetwork(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	private static WifiManager getWifiManager() {
		return (WifiManager) GlobalContext.getInstance().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
	}

	/**
	 * The SSID as Android gives it, in double quotes.
	 */
	public static String getSSID() {
		return getWifiManager().getConnectionInfo().getSSID();
	}

	/**
	 * The phone's Wi-Fi address, e.g. "192.168.1.5".
	 */
	public static String getIP() {
		int ip = getWifiManager().getConnectionInfo().getIpAddress();
		return (ip & 0xff) + "." + (ip >> 8 & 0xff) + "." + (ip >> 16 & 0xff) + "." + (ip >> 24 & 0xff);
	}

	/**
	 * The SIM's subscriber id, or null without a SIM or the phone-state permission.
	 */
	public static String getSimCardDeviceId() {
		TelephonyManager tm = (TelephonyManager) GlobalContext.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
		try {
			return tm.getSubscriberId();
		} catch (SecurityException e) {
			return null;
		}
	}

	/**
	 * The password a camera added by code is given for this phone.
	 */
	public static String getPwd() {
		return MakeRandom(8);
	}

	/**
	 * 随机字符串(字母和数字)
	 */
	public static String MakeRandom(int length) {
		// Each character is drawn independently from the 62 letters and digits, so length 8 gives
		// 62^8 possible strings. A length of 0 or less gives an empty string.
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < length; i++)
			sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
		return sb.toString();
	}

	/**
	 * 6位数字授权码
	 */
	public static String generateAuthCode() {
		// Zero-padded to six digits, so a draw of 42 becomes "000042"; the range is 000000 to
		// 999999.
		return String.format(Locale.US, "%06d", random.nextInt(1000000));
	}

	private static String getDir(String name) {
		// The name is appended to getAppPath() as is, and the folder is created if missing on
		// every call.
		File dir = new File(GlobalContext.getInstance().getAppPath() + name);
		dir.mkdirs();
		return dir.getAbsolutePath();
	}

	/**
	 * 相机缩略图目录, without a trailing separator.
	 */
	public static String getThumbNailPath(String uid) {
		return getDir("thumbnail" + File.separator + uid);
	}

	/**
	 * 报警视频目录, without a trailing separator.
	 */
	public static String getAlarmPath() {
		return getDir("alarm");
	}

	/**
	 * A new file path in the photo album folder for a snapshot or a recording.
	 */
	public static String getPicOrVideoPath() {
		// The name is a millisecond timestamp with no extension, which is why PhotoActivity tells
		// images from recordings by their first bytes.
		String name = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US).format(new Date());
		return getDir("photo") + File.separator + name;
	}

	/**
	 * Decodes the image scaled to cover width x height; crop cuts the centre to exactly that size.
	 * Null when the file is missing or not an image.
	 */
	public static Bitmap extractThumbNail(String path, int height, int width, boolean crop) {
		// The first pass reads only the size. Note that the parameters take height before width.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		if (options.outWidth <= 0 || options.outHeight <= 0)
			return null;
		// The smaller of the two ratios picks the sample factor, keeping the decode at least as
		// large as the box. For example, a 1920x1080 file for width 320 and height 180 gives
		// min(6, 6) = 6. The rescale below corrects whatever size the decoder returns.
		double scale = Math.min(options.outWidth * 1.0 / width, options.outHeight * 1.0 / height);
		options.inSampleSize = Math.max(1, (int) scale);
		options.inJustDecodeBounds = false;
		Bitmap bm = BitmapFactory.decodeFile(path, options);
		if (bm == null)
			return null;
		// The larger ratio makes the bitmap cover the box. A 320x180 decode for 320x200 gives
		// max(1, 1.11) = 1.11, i.e. 356x200, and crop then starts at x = 18, y = 0.
		float ratio = Math.max(width * 1f / bm.getWidth(), height * 1f / bm.getHeight());
		Bitmap scaled = Bitmap.createScaledBitmap(bm, Math.max(1, Math.round(bm.getWidth() * ratio)),
				Math.max(1, Math.round(bm.getHeight() * ratio)), true);
		if (!crop)
			return scaled;
		int x = Math.max(0, (scaled.getWidth() - width) / 2);
		int y = Math.max(0, (scaled.getHeight() - height) / 2);
		// min guards against a scaled side that is smaller than the box after rounding, so the
		// crop never exceeds the bitmap.
		return Bitmap.createBitmap(scaled, x, y, Math.min(width, scaled.getWidth()), Math.min(height, scaled.getHeight()));
	}
}
