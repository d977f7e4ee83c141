package com.melvador.p2pcamera.utils;

import android.app.Activity;

/**
 * weekStr is appended to and never cleared. Each call adds to the previous result, so use a fresh
 * instance per conversion.
 */
public class WeekUtils {
	
	String weekStr = "";
	
	public String getWeekStr(Activity activity,String string) {			
		if (SetLanguage.getLanguage(activity)) {
			// Accepts English abbreviations or Chinese numerals. Output follows Mon to Sun order
			// whatever the input order, e.g. "Sun,Mon" gives "Mon Sun".
			if (string.contains("Mon") || string.contains("一")) {
				weekStr+="Mon";
			}
			if (string.contains("Tue") || string.contains("二")) {
				weekStr+=" Tue";
			}
			if (string.contains("Wed") || string.contains("三")) {
				weekStr+=" Wed";
			}
			if (string.contains("Thu") || string.contains("四")) {
				weekStr+=" Thu";
			}
			if (string.contains("Fri") || string.contains("五")) {
				weekStr+=" Fri";
			}
			if (string.contains("Sat") || string.contains("六")) {
				weekStr+=" Sat";
			}
			if (string.contains("Sun") || string.contains("日")) {
				weekStr+=" Sun";
			}
		}
		else {
			// Chinese output starts with 周 and separates days with two spaces: Mon and Wed give
			// "周一  三".
			weekStr+="周";
			
			if (string.contains("Mon") || string.contains("一")) {
				weekStr+="一";
			}
			if (string.contains("Tue") || string.contains("二")) {
				weekStr+="  二";
			}
			if (string.contains("Wed") || string.contains("三")) {
				weekStr+="  三";
			}
			if (string.contains("Thu") || string.contains("四")) {
				weekStr+="  四";
			}
			if (string.contains("Fri") || string.contains("五")) {
				weekStr+="  五";
			}
			if (string.contains("Sat") || string.contains("六")) {
				weekStr+="  六";
			}
			if (string.contains("Sun") || string.contains("日")) {
				weekStr+="  日";
			}
		}
		
		return weekStr;
		
	 }
}
