/*
 * Lets the user tick weekdays for one camera and saves the choice when leaving. The camera id
 * comes from the "extra" intent extra; the stored Week for it decides which check marks start
 * visible. Tapping a day row only flips its check mark, so the marks' visibility is the selection
 * until exit. Both the back button and the back key call weekSetLanguage before putting the "week"
 * extra, because that method fills the field and writes the row.
 */
package com.melvador.p2pcamera.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.melvador.p2pcamera.R;
import com.melvador.p2pcamera.db.DBManager;
import com.melvador.p2pcamera.entity.Week;
import com.melvador.p2pcamera.utils.SetLanguage;

/**
 * Picks weekdays for one camera's reminder. It fills sqlWeek with "T"/"F" per day, stores it and
 * returns the display text as the "week" extra.
 */
public class RemindTimeWeekActivity extends Activity implements View.OnClickListener {
	private ImageButton btn_week_back;
	private RelativeLayout rl_monday, rl_tuesday, rl_wednesday, rl_thursday,
			rl_friday, rl_saturday, rl_sunday;
	private ImageView iv_monday, iv_tuesday, iv_wednesday, iv_thursday,
			iv_friday, iv_saturday, iv_sunday;
	/**
	 * Built afresh from empty each time the result is built, then appended to.
	 */
	private String week = "";
	/**
	 * Built in onCreate with the application context and used for both the initial read and the
	 * final update.
	 */
	private DBManager dbManager;
	/**
	 * Reused across builds; weekSetLanguage sets all seven days and the camera id each time, so no
	 * old values remain.
	 */
	Week sqlWeek = new Week();
	/**
	 * Keys both the lookup in onCreate and the row written by updateWeekInfo.
	 */
	private String uuid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_remind_time_week);
		dbManager = new DBManager(getApplicationContext());
		initView();
		Intent intent = getIntent();
		uuid = intent.getStringExtra("extra");
		//查询相对应的资料，主要是当改变周几的时候设置让其更新
		Week week = dbManager.getWeek(uuid);
		if (week != null) {
			showViewOrNo(week);
		}
	}

	//相对应周几显示hook或者不显示
	private void showViewOrNo(Week week) {
		// Equality is tested on the literal, so null or any value other than "T" hides the mark.
		if ("T".equals(week.getMon())) {
			iv_monday.setVisibility(View.VISIBLE);
		} else {
			iv_monday.setVisibility(View.INVISIBLE);
		}
		if ("T".equals(week.getTue())) {
			iv_tuesday.setVisibility(View.VISIBLE);
		} else {
			iv_tuesday.setVisibility(View.INVISIBLE);
		}
		if ("T".equals(week.getWed())) {
			iv_wednesday.setVisibility(View.VISIBLE);
		} else {
			iv_wednesday.setVisibility(View.INVISIBLE);
		}
		if ("T".equals(week.getThu())) {
			iv_thursday.setVisibility(View.VISIBLE);
		} else {
			iv_thursday.setVisibility(View.INVISIBLE);
		}
		if ("T".equals(week.getFri())) {
			iv_friday.setVisibility(View.VISIBLE);
		} else {
			iv_friday.setVisibility(View.INVISIBLE);
		}
		if ("T".equals(week.getSat())) {
			iv_saturday.setVisibility(View.VISIBLE);
		} else {
			iv_saturday.setVisibility(View.INVISIBLE);
		}
		if ("T".equals(week.getSun())) {
			iv_sunday.setVisibility(View.VISIBLE);
		} else {
			iv_sunday.setVisibility(View.INVISIBLE);
		}
	}

	private void initView() {
		btn_week_back = (ImageButton) findViewById(R.id.btn_week_back);
		btn_week_back.setOnClickListener(this);
		
		rl_monday = (RelativeLayout) findViewById(R.id.rl_monday);
		rl_monday.setOnClickListener(this);
		iv_monday = (ImageView) findViewById(R.id.iv_monday);
		rl_tuesday = (RelativeLayout) findViewById(R.id.rl_tuesday);
		rl_tuesday.setOnClickListener(this);
		iv_tuesday = (ImageView) findViewById(R.id.iv_tuesday);
		rl_wednesday = (RelativeLayout) findViewById(R.id.rl_wednesday);
		rl_wednesday.setOnClickListener(this);
		iv_wednesday = (ImageView) findViewById(R.id.iv_wednesday);
		rl_thursday = (RelativeLayout) findViewById(R.id.rl_thursday);
		rl_thursday.setOnClickListener(this);
		iv_thursday = (ImageView) findViewById(R.id.iv_thursday);
		rl_friday = (RelativeLayout) findViewById(R.id.rl_friday);
		rl_friday.setOnClickListener(this);
		iv_friday = (ImageView) findViewById(R.id.iv_friday);
		rl_saturday = (RelativeLayout) findViewById(R.id.rl_saturday);
		rl_saturday.setOnClickListener(this);
		iv_saturday = (ImageView) findViewById(R.id.iv_saturday);
		rl_sunday = (RelativeLayout) findViewById(R.id.rl_sunday);
		rl_sunday.setOnClickListener(this);
		iv_sunday = (ImageView) findViewById(R.id.iv_sunday);

	}

	/**
	 * Its value 0 equals Activity.RESULT_CANCELED; the caller receives it together with the "week"
	 * extra.
	 */
	private static final int RESULTCODE = 0x000;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key builds the result and finishes.
		if (keyCode != KeyEvent.KEYCODE_BACK)
			return super.onKeyDown(keyCode, event);
		// Same three steps as the back button in onClick, in the same order.
		weekSetLanguage();
		Intent intent = new Intent();
		intent.putExtra("week", week);
		setResult(RESULTCODE, intent);
		this.finish();

		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * isShown counts as selected only if the mark and all its parents are visible. English example
	 * with Mon and Wed ticked gives "Mon Wed"; with only Tue ticked it gives " Tue", since every
	 * day after Monday adds a leading space. The Chinese branch uses two spaces as separator and
	 * prefixes R.string.week_text; nothing ticked leaves week empty in either branch.
	 */
	private void weekSetLanguage(){
		week = "";
		sqlWeek.setCamera_id(uuid);
		// A true result takes the English labels, false the Chinese ones.
		if (SetLanguage.getLanguage(RemindTimeWeekActivity.this)) {
			
			// 英文

			if (iv_monday.isShown()) {
				week += "Mon";
				sqlWeek.setMon("T");
			} else {
				sqlWeek.setMon("F");
			}
			if (iv_tuesday.isShown()) {
				week += " Tue";
				sqlWeek.setTue("T");
			} else {
				sqlWeek.setTue("F");
			}
			if (iv_wednesday.isShown()) {
				week += " Wed";
				sqlWeek.setWed("T");
			} else {
				sqlWeek.setWed("F");
			}
			if (iv_thursday.isShown()) {
				week += " Thu";
				sqlWeek.setThu("T");
			} else {
				sqlWeek.setThu("F");
			}
			if (iv_friday.isShown()) {
				week += " Fri";
				sqlWeek.setFri("T");
			} else {
				sqlWeek.setFri("F");
			}
			if (iv_saturday.isShown()) {
				week += " Sat";
				sqlWeek.setSat("T");
			} else {
				sqlWeek.setSat("F");
			}
			if (iv_sunday.isShown()) {
				week += " Sun";
				sqlWeek.setSun("T");
			} else {
				sqlWeek.setSun("F");
			}

		} else {
			// 中文

			if (iv_monday.isShown()) {
				week += "一";
				sqlWeek.setMon("T");
			} else {
				sqlWeek.setMon("F");
			}
			if (iv_tuesday.isShown()) {
				week += "  二";
				sqlWeek.setTue("T");
			} else {
				sqlWeek.setTue("F");
			}
			if (iv_wednesday.isShown()) {
				week += "  三";
				sqlWeek.setWed("T");
			} else {
				sqlWeek.setWed("F");
			}
			if (iv_thursday.isShown()) {
				week += "  四";
				sqlWeek.setThu("T");
			} else {
				sqlWeek.setThu("F");
			}
			if (iv_friday.isShown()) {
				week += "  五";
				sqlWeek.setFri("T");
			} else {
				sqlWeek.setFri("F");
			}
			if (iv_saturday.isShown()) {
				week += "  六";
				sqlWeek.setSat("T");
			} else {
				sqlWeek.setSat("F");
			}
			if (iv_sunday.isShown()) {
				week += "  日";
				sqlWeek.setSun("T");
			} else {
				sqlWeek.setSun("F");
			}
			// week is never null here; only a non-empty selection gets the prefix, so an empty
			// selection returns "".
			if (week != null && !"".equals(week)) {
				week = getString(R.string.week_text) + week;
			}
		}
		// Runs after either branch, so the row is written with all seven "T"/"F" values whatever
		// the language.
		dbManager.updateWeekInfo(sqlWeek);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.btn_week_back:
			weekSetLanguage();
			Intent intent = new Intent();
			intent.putExtra("week", week);
			setResult(RESULTCODE, intent);
			this.finish();
			break;
			
		case R.id.rl_monday:
		
			// Only visibility changes here; nothing is saved until weekSetLanguage runs on exit.
			if (iv_monday.isShown()) {
				iv_monday.setVisibility(View.INVISIBLE);
			} else {
				iv_monday.setVisibility(View.VISIBLE);
			}
			break;

		case R.id.rl_tuesday:
			if (iv_tuesday.isShown()) {
				iv_tuesday.setVisibility(View.INVISIBLE);
			} else {
				iv_tuesday.setVisibility(View.VISIBLE);
			}
			break;

		case R.id.rl_wednesday:
			if (iv_wednesday.isShown()) {
				iv_wednesday.setVisibility(View.INVISIBLE);
			} else {
				iv_wednesday.setVisibility(View.VISIBLE);
			}
			break;

		case R.id.rl_thursday:
			if (iv_thursday.isShown()) {
				iv_thursday.setVisibility(View.INVISIBLE);
			} else {
				iv_thursday.setVisibility(View.VISIBLE);
			}
			break;

		case R.id.rl_friday:
			if (iv_friday.isShown()) {
				iv_friday.setVisibility(View.INVISIBLE);
			} else {
				iv_friday.setVisibility(View.VISIBLE);
			}
			break;

		case R.id.rl_saturday:
			if (iv_saturday.isShown()) {
				iv_saturday.setVisibility(View.INVISIBLE);
			} else {
				iv_saturday.setVisibility(View.VISIBLE);
			}
			break;

		case R.id.rl_sunday:
			if (iv_sunday.isShown()) {
				iv_sunday.setVisibility(View.INVISIBLE);
			} else {
				iv_sunday.setVisibility(View.VISIBLE);
			}
			break;

		}
	}

}
