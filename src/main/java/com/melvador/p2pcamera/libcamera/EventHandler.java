/*
 * Passes events from the camera library to every screen handler that is registered. Screens call
 * addHandler, usually in onResume, and removeHandler when they leave. callback then builds one
 * Message per handler in post, and each handler runs it on its own looper. The one instance is
 * shared by the whole process.
 */
package com.melvador.p2pcamera.libcamera;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 事件中心: the camera library reports its events here and every registered Handler gets its own
 * copy. The data Bundle holds int "event", String "cameraStatus" and, for recordings, int
 * "position". msg.what is always 0 (EVENT_WHAT): the screens switch on msg.what for their own
 * messages (37, 39 and 103 to 131), so library events must not reuse those numbers there.
 * Events may be posted from any thread; each handler runs them on its own looper.
 */
public class EventHandler {

	/**
	 * msg.what of every library event; no screen handles 0 in its msg.what switch.
	 */
	public static final int EVENT_WHAT = 0;

	/**
	 * Created when the class loads, so getInstance needs no locking.
	 */
	private static final EventHandler instance = new EventHandler();

	/**
	 * Copy-on-write, so a handler added or removed during a post from another thread does not
	 * break the loop; post runs over the list as it was when the loop began.
	 */
	private final CopyOnWriteArrayList<Handler> handlers = new CopyOnWriteArrayList<Handler>();

	private EventHandler() {
	}

	public static EventHandler getInstance() {
		return instance;
	}

	/**
	 * Registering the same handler twice keeps one entry (onResume runs many times).
	 */
	public void addHandler(Handler handler) {
		if (handler != null)
			handlers.addIfAbsent(handler);
	}

	public void removeHandler(Handler handler) {
		if (handler != null)
			handlers.remove(handler);
	}

	/**
	 * Posts an event without a position.
	 */
	public void callback(int event, String cameraStatus) {
		// Without a position the Bundle has no "position" key, so a reader that calls getInt gets
		// 0.
		post(event, cameraStatus, false, 0);
	}

	/**
	 * Posts a recording event; position is in seconds (a duration for 130, a progress for 129).
	 */
	public void callback(int event, String cameraStatus, int position) {
		post(event, cameraStatus, true, position);
	}

	private void post(int event, String cameraStatus, boolean hasPosition, int position) {
		for (Handler handler : handlers) {
			// Each handler gets its own Bundle and Message, because a message must not be queued
			// on two handlers at once.
			Bundle data = new Bundle();
			data.putInt("event", event);
			data.putString("cameraStatus", cameraStatus);
			if (hasPosition)
				data.putInt("position", position);
			// obtain takes a pooled Message and sets its target to this handler.
			Message msg = Message.obtain(handler, EVENT_WHAT);
			msg.setData(data);
			handler.sendMessage(msg);
		}
	}
}
