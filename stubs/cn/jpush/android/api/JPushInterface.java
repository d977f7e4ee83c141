// Stand-in for the JPush Android client (cn.jpush.android.api.JPushInterface), which is not served
// here and whose push service is not rebuilt. It keeps what the app tells it (debug mode, init,
// notification builders by id, alias and tags, stopped or not) and checks the alias the way the
// client documents, answering with its error codes; nothing is sent anywhere.
package cn.jpush.android.api;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class JPushInterface {

	private static final String TAG = "JPush";

	/** Invalid call: no alias and no tags. */
	static final int ERROR_INVALID_SETTING = 6001;
	/** No answer from the push server (no network). */
	static final int ERROR_TIMEOUT = 6002;
	static final int ERROR_ALIAS_INVALID = 6003;

	/** Besides letters, digits, '_' and Chinese characters. */
	private static final String SPECIAL_CHARS = "@!#$&*+=.|\u00a5";

	private static boolean debugMode;
	private static boolean initialized;
	private static boolean stopped;
	private static String alias;
	private static Set<String> tags;
	private static final Map<Integer, CustomPushNotificationBuilder> builders = new HashMap<Integer, CustomPushNotificationBuilder>();

	public static synchronized void setDebugMode(boolean enable) {
		debugMode = enable;
	}

	public static synchronized void init(Context context) {
		initialized = true;
		debug("init " + context.getPackageName());
	}

	public static synchronized void setPushNotificationBuilder(Integer notificationBuilderId,
			CustomPushNotificationBuilder builder) {
		// Nothing in this stub reads the stored builders, so no notification is ever styled by
		// them, unlike the JPush client.
		builders.put(notificationBuilderId, builder);
		debug("notification builder " + notificationBuilderId);
	}

	/**
	 * Sets the alias and the tags (null leaves one unchanged, an empty set clears the tags) and
	 * tells the callback the result on the calling thread.
	 */
	public static void setAliasAndTags(Context context, String alias, Set<String> tags,
			TagAliasCallback callback) {
		int code = check(context, alias, tags);
		synchronized (JPushInterface.class) {
			if (code == 0) {
				if (alias != null)
					JPushInterface.alias = alias;
				if (tags != null)
					JPushInterface.tags = new LinkedHashSet<String>(tags);
			}
		}
		debug("setAliasAndTags alias=" + alias + " tags=" + tags + " code=" + code);
		if (callback != null)
			callback.gotResult(code, alias, tags);
	}

	private static int check(Context context, String alias, Set<String> tags) {
		if ((alias == null || alias.length() == 0) && tags == null)
			return ERROR_INVALID_SETTING;
		if (alias != null && (alias.getBytes(StandardCharsets.UTF_8).length > 40 || !validName(alias)))
			return ERROR_ALIAS_INVALID;
		if (!isConnected(context))
			return ERROR_TIMEOUT;
		return 0;
	}

	private static boolean validName(String name) {
		for (int i = 0; i < name.length(); i++) {
			char c = name.charAt(i);
			boolean ok = (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
					|| c == '_' || SPECIAL_CHARS.indexOf(c) >= 0
					|| Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN;
			if (!ok)
				return false;
		}
		return true;
	}

	private static boolean isConnected(Context context) {
		try {
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
			return info != null && info.isConnected();
		} catch (SecurityException e) {
			return false;
		}
	}

	public static void onResume(Context context) {
		debug("onResume " + context.getClass().getSimpleName());
	}

	public static void onPause(Context context) {
		debug("onPause " + context.getClass().getSimpleName());
	}

	public static synchronized void resumePush(Context context) {
		stopped = false;
		debug("resumePush");
	}

	/**
	 * Only a flag is set, and nothing in this stub reads it, while the JPush client stops
	 * receiving pushes until resumePush.
	 */
	public static synchronized void stopPush(Context context) {
		stopped = true;
		debug("stopPush");
	}

	private static void debug(String msg) {
		if (debugMode)
			Log.d(TAG, msg);
	}
}
