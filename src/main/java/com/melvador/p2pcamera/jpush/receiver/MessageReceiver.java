/*
 * Turns a push broadcast into a video screen. It checks the action, reads the message and extras,
 * and starts UserClickJpushActivity with the message as its "content" extra.
 */
package com.melvador.p2pcamera.jpush.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.melvador.p2pcamera.ui.MainActivity;
import com.melvador.p2pcamera.ui.UserClickJpushActivity;

/**
 * 接收推送消息: a MainActivity.MESSAGE_RECEIVED_ACTION broadcast carries the name of an alarm video
 * as its message; the video is opened in UserClickJpushActivity.
 */
public class MessageReceiver extends BroadcastReceiver {

	private static final String TAG = "MessageReceiver";

	@Override
	public void onReceive(Context context, Intent intent) {
		// Other broadcasts delivered to this receiver are ignored.
		if (!MainActivity.MESSAGE_RECEIVED_ACTION.equals(intent.getAction()))
			return;
		// Only the message is passed on; the extras are just logged.
		String message = intent.getStringExtra(MainActivity.KEY_MESSAGE);
		String extras = intent.getStringExtra(MainActivity.KEY_EXTRAS);
		Log.i(TAG, "message: " + message + ", extras: " + extras);
		// UserClickJpushActivity needs a file name.
		if (message == null || message.trim().length() == 0)
			return;
		Intent i = new Intent(context, UserClickJpushActivity.class);
		i.putExtra("content", message);
		// Needed because a receiver's context is not an activity, and starting an activity from it
		// needs a new task.
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(i);
	}
}
