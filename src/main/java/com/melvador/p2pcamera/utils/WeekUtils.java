/*
 * Builds a readable list of weekdays from a string holding English abbreviations or Chinese day
 * characters. The output is English or Chinese, matching the locale that SetLanguage reports.
 */
package com.melvador.p2pcamera.utils;

import android.app.Activity;

public class WeekUtils {
	
	/**
	 * An instance field that is never reset, so each call on the same object appends to the result
	 * of the last one.
	 */
	String weekStr = "";
	
	public String getWeekStr(Activity activity,String week) {			
		// Days are checked in Monday-to-Sunday order whatever order the input uses. Only Mon has
		// no leading space, so "Sat Tue" gives " Tue Sat".
		if (SetLanguage.getLanguage(activity)) {
			if (week.contains("Mon") || week.contains("一")) {
				weekStr+="Mon";
			}
			if (week.contains("Tue") || week.contains("二")) {
				weekStr+=" Tue";
			}
			if (week.contains("Wed") || week.contains("三")) {
				weekStr+=" Wed";
			}
			if (week.contains("Thu") || week.contains("四")) {
				weekStr+=" Thu";
			}
			if (week.contains("Fri") || week.contains("五")) {
				weekStr+=" Fri";
			}
			if (week.contains("Sat") || week.contains("六")) {
				weekStr+=" Sat";
			}
			if (week.contains("Sun") || week.contains("日")) {
				weekStr+=" Sun";
			}
		}
		else {
			// The Chinese output starts with 周 and puts two spaces before every day except Monday.
			weekStr+="周";
			
			if (week.contains("Mon") || week.contains("一")) {
				weekStr+="一";
			}
			if (week.contains("Tue") || week.contains("二")) {
				weekStr+="  二";
			}
			if (week.contains("Wed") || week.contains("三")) {
				weekStr+="  三";
			}
			if (week.contains("Thu") || week.contains("四")) {
				weekStr+="  四";
			}
			if (week.contains("Fri") || week.contains("五")) {
				weekStr+="  五";
			}
			if (week.contains("Sat") || week.contains("六")) {
				weekStr+="  六";
			}
			if (week.contains("Sun") || week.contains("日")) {
				weekStr+="  日";
			}
		}
		
		return weekStr;
		
	 }
}
