/*
 * Shows a time picker dialog and hands the chosen time as a four-digit HHmm string to a callback
 * when finish is tapped. The listener builds that string into a static field on every picker
 * change, and the finish handler copies it, closes the dialog and calls back.
 */
package com.melvador.p2pcamera.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;

import com.melvador.p2pcamera.R;

public class TimePickerUtil {
	/**
	 * Static and set only by onTimeChanged, so tapping finish before changing the picker passes
	 * the value from an earlier dialog, or null the first time.
	 */
	static String  time=null;
	static String lastTime=null;

	/** Gets the time picked, as HHmm, when finish is pressed. */
	public interface Callback {
		void onTime(String time);
	}

	/** Shows the picker and returns at once; the pick reaches callback when finish is pressed. */
	public static void getTime(Context context, final Callback callback) { 
		final Dialog dialog = new Dialog(context,R.style.TimeDialog);
		View view=LayoutInflater.from(context).inflate(R.layout.dialog_timepicker, null);
		dialog.setContentView(view);
		dialog.setCanceledOnTouchOutside(true);
		TimePicker tp_time=(TimePicker) view.findViewById(R.id.tp_time_dialog);
		tp_time.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
			@Override
			public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
				// Hour and minute are each zero-padded to two digits: 9:05 gives "0905" and 14:30
				// gives "1430".
				if (hourOfDay<10) {
					String sh = "0"+hourOfDay;
					if (minute<10) {
						String sm="0"+minute;
						time = sh+sm;
					}else {
						time = sh+""+minute;
					}
				}else {
					if (minute<10) {
						String sm="0"+minute;
						time = hourOfDay+sm;
					}else {
						time = hourOfDay+""+minute;
					}
				}
			}
		});
		TextView finish=(TextView) view.findViewById(R.id.tv_time_dialog_finish);
		finish.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				lastTime=time;
				dialog.dismiss();
				// The dialog is dismissed before the callback runs.
				callback.onTime(lastTime);
			}
		});
		dialog.show();
	}
}
