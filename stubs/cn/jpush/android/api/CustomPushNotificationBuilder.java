// Stand-in for the JPush Android client (cn.jpush.android.api), which is not served here: a
// notification style (layout and the ids of its icon, title and text views) that
// JPushInterface.setPushNotificationBuilder keeps under a builder id.
package cn.jpush.android.api;

import android.content.Context;

public class CustomPushNotificationBuilder {

	/** Small icon in the status bar. */
	public int statusBarDrawable;
	/** Icon shown in the layout's icon view. */
	public int layoutIconDrawable;
	public String developerArg0;

	final Context context;
	final int layout;
	final int iconId;
	final int titleId;
	final int textId;

	/**
	 * This stub only stores these values and never builds a notification from them, whereas the
	 * JPush client lays out received notifications with them.
	 */
	public CustomPushNotificationBuilder(Context context, int layout, int iconId, int titleId, int textId) {
		this.context = context;
		this.layout = layout;
		this.iconId = iconId;
		this.titleId = titleId;
		this.textId = textId;
	}
}
