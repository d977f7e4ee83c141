/*
 * Formats the current time and measures gaps between times held as text in one fixed pattern.
 * Locale.US keeps both the formatting and the parsing independent of the phone's language.
 */
package com.melvador.p2pcamera.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Times are passed around as "yyyy-MM-dd HH:mm:ss" text, the form the camera library reports.
 */
public class DateUtils {

	private static final String FORMAT = "yyyy-MM-dd HH:mm:ss";

	public static String getCurTime() {
		// Creates a new SimpleDateFormat on each call, because that class keeps mutable state and
		// is not thread-safe.
		return new SimpleDateFormat(FORMAT, Locale.US).format(new Date());
	}

	/**
	 * 两个时间相差的秒数(time1 - time2)。A time that is missing or unreadable counts as no gap, so a
	 * camera without an active time yet is not timed out.
	 */
	public static long timeDiff(String time1, String time2) {
		if (time1 == null || time2 == null) {
			return 0;
		}
		SimpleDateFormat format = new SimpleDateFormat(FORMAT, Locale.US);
		try {
			// Dividing the milliseconds by 1000 truncates toward zero: times 90 seconds apart give
			// 90, and swapped they give -90.
			return (format.parse(time1).getTime() - format.parse(time2).getTime()) / 1000;
		} catch (ParseException e) {
			return 0;
		}
	}
}
