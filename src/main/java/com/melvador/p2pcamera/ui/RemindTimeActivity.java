/*
 * Lets the user set a reminder start time, stop time, repeat days and a next-day flag for one
 * camera, sends them to the camera, and stores them only after it accepts. The camera id and
 * connection details come in as intent extras and are read in onResume, and the stored values fill
 * the screen from DBManager. Pressing keep checks the times and skips unchanged settings. It then
 * gathers camera and network details and runs LibCamera.AlarmInfoCfg on a worker thread, whose
 * result goes to mEventHandler. On success that handler writes the time, week and move state to
 * the database, while back checks for unsaved edits and offers a keep-or-quit dialog.
 */
package com.melvador.p2pcamera.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.melvador.p2pcamera.R;
import com.melvador.p2pcamera.db.DBManager;
import com.melvador.p2pcamera.entity.CameraEntity;
import com.melvador.p2pcamera.entity.SetState;
import com.melvador.p2pcamera.entity.Time;
import com.melvador.p2pcamera.entity.Week;
import com.melvador.p2pcamera.libcamera.EventHandler;
import com.melvador.p2pcamera.libcamera.LibCamera;
import com.melvador.p2pcamera.libcamera.WeakHandler;
import com.melvador.p2pcamera.utils.ConstantUtils;
import com.melvador.p2pcamera.utils.ProgressBarDialog;
import com.melvador.p2pcamera.utils.SetLanguage;
import com.melvador.p2pcamera.utils.SystemUtils;
import com.melvador.p2pcamera.utils.WeekUtils;

import java.util.List;

/**
 * 设置提醒时间界面
 * 
 */
public class RemindTimeActivity extends Activity implements View.OnClickListener{
	private ImageButton btn_remind_time_back;
	private TextView tv_remind_time_keep;
	private ToggleButton tg_set_remind_time_slot;
	private String uuid;
	private LinearLayout ll_set_remind_time;
	private TextView tv_set_remind_time_start;
	private TextView tv_set_remind_time_stop;
	private TextView tv_set_remind_time_repeat;
	private DBManager dbManager;
	private RelativeLayout rl_set_remind_time_repeat;
	private ImageView iv_set_remind_time_start;
	private ImageView iv_set_remind_time_stop;
	/**
	 * Picker result as HHMM digits with no colon, e.g. 7:05 gives "0705". It stays null until the
	 * start picker reports a change, and it keeps its value across later openings of the dialog.
	 */
	private String startTime = null;
	/**
	 * Same HHMM form, filled by the stop picker.
	 */
	private String stopTime = null;
	/**
	 * Copy of startTime taken when the dialog's finish is pressed, used for the same-time check
	 * and the next-day recheck.
	 */
	private String lastStartTime = null;
	private String lastStopTime = null;
	/**
	 * Captured by the keep click and written by saveTimetoSql only after the camera accepts them.
	 * sqlStopTime ends in "true" when the stop is on the next day, e.g. "06:00true".
	 */
	private String sqlStartTime = null;
	private String sqlStopTime = null;
	/**
	 * Repeat-day text as shown on screen. repeatWeek parses the day flags from it, so it must be
	 * set before initMobileMonitoringMethod or saveWeekToSql runs.
	 */
	private String sqlWeek = null;
	/**
	 * Next-day box. Its listener recomputes it from the start and stop texts, so it holds the
	 * computed state rather than the user's tap.
	 */
	private CheckBox cb_set_remind_time_stop;
	/**
	 * Set once the repeat screen returns a result and never cleared here. From then on onResume
	 * and showViewValues show week instead of the stored week.
	 */
	private boolean repeatFlag = false;
	private static final int REQUESTCODE = 0;
	private LibCamera mLibCamera;
	/**
	 * Static and read from the connectMode extra in onResume, so every instance shares it and it
	 * holds the value of the last one resumed.
	 */
	private static int connectMode;
	private String wifName;
	private String onLineStatus;
	/**
	 * One progress dialog shared across instances. It is shown before the worker thread starts and
	 * dismissed by the handler on either result.
	 */
	private static ProgressBarDialog timeProgress = new ProgressBarDialog();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_set_remind_time);
		// initView fills the views from the database through showViewValues. initData runs
		// afterwards, so its initial repeat text replaces the one set there until onResume sets it
		// again.
		initView();
		initData();
	}

	private void initData(){
		tv_set_remind_time_repeat.setText(this.getString(R.string.week_repeat_init));
		// Used by the worker thread for the configuration call.
		mLibCamera = SystemUtils.getLibP2pCameraInstance();
	}
	
	private void initView() {
		// Must exist before showViewValues runs at the end of this method.
		dbManager = new DBManager(this);
		btn_remind_time_back = (ImageButton) findViewById(R.id.btn_remind_time_back);
		btn_remind_time_back.setOnClickListener(this);
		tv_remind_time_keep = (TextView) findViewById(R.id.tv_remind_time_keep);
		tv_remind_time_keep.setOnClickListener(this);
		tg_set_remind_time_slot = (ToggleButton) findViewById(R.id.tg_set_remind_time_slot);
		tg_set_remind_time_slot.setOnClickListener(this);
		rl_set_remind_time_repeat = (RelativeLayout) findViewById(R.id.rl_set_remind_time_repeat);
		rl_set_remind_time_repeat.setOnClickListener(this);
		tv_set_remind_time_repeat = (TextView) findViewById(R.id.tv_set_remind_time_repeat);
		ll_set_remind_time = (LinearLayout) findViewById(R.id.ll_set_remind_time);
		tv_set_remind_time_start = (TextView) findViewById(R.id.tv_set_remind_time_start);
		tv_set_remind_time_start.setOnClickListener(this);
		iv_set_remind_time_start = (ImageView)findViewById(R.id.iv_set_remind_time_start);
		iv_set_remind_time_start.setOnClickListener(this);
		iv_set_remind_time_stop = (ImageView)findViewById(R.id.iv_set_remind_time_stop);
		iv_set_remind_time_stop.setOnClickListener(this);
		tv_set_remind_time_stop = (TextView) findViewById(R.id.tv_set_remind_time_stop);
		tv_set_remind_time_stop.setOnClickListener(this);
		cb_set_remind_time_stop = (CheckBox) findViewById(R.id.cb_set_remind_time_stop);
		cb_set_remind_time_stop.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Texts are "HH:MM", with the hour at 0–2 and the minutes at 3–5. The box ends up
				// checked when the start is at or after the stop, e.g. 22:00 to 06:00 (22 > 6) or
				// 08:15 to 08:15 (15 >= 15), and unchecked for 08:00 to 09:00. The nested
				// setChecked fires this listener at most once more, which computes the same value
				// and stops.
				if(Integer.parseInt(tv_set_remind_time_start.getText().toString().substring(0, 2).trim())
						>Integer.parseInt(tv_set_remind_time_stop.getText().toString().substring(0, 2))){
					cb_set_remind_time_stop.setChecked(true);
				}else{
					if(Integer.parseInt(tv_set_remind_time_start.getText().toString().substring(0, 2).trim())
							==Integer.parseInt(tv_set_remind_time_stop.getText().toString().substring(0, 2))){
						
						if(Integer.parseInt(tv_set_remind_time_start.getText().toString().substring(3, 5).trim())
								>=Integer.parseInt(tv_set_remind_time_stop.getText().toString().substring(3, 5))){
							cb_set_remind_time_stop.setChecked(true);
						}else{
							cb_set_remind_time_stop.setChecked(false);
						}
					}
					else{
						cb_set_remind_time_stop.setChecked(false);
					}
				}
			}
		});
		// Reads the camera id straight from the intent, because uuid is only set later in
		// onResume.
		showViewValues();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_remind_time_back:
			// The title-bar back button goes through the same unsaved-changes check as the back
			// key.
			isSavedDataToDB();
			break;
		case R.id.tv_remind_time_keep:
			// Stays false when no repeat day is chosen or the unchecked times fail the order
			// check, and in that case nothing is sent.
			boolean isSavedFlag = false;
			sqlStartTime = tv_set_remind_time_start.getText().toString();
			sqlWeek = tv_set_remind_time_repeat.getText().toString();
			if (sqlWeek == null || "".equals(sqlWeek)) {
				Toast.makeText(this, RemindTimeActivity.this.getString(R.string.no_choice_week), Toast.LENGTH_SHORT).show();
			} else {
				// A checked box stores the stop with the "true" suffix and skips the order check,
				// since the stop is taken as next day.
				if(cb_set_remind_time_stop.isChecked()){
					sqlStopTime = tv_set_remind_time_stop.getText().toString()+"true";
					isSavedFlag = true;
				}else{
					sqlStopTime = tv_set_remind_time_stop.getText().toString();
					// With the box unchecked, a rejection needs start hour >= stop hour and start
					// minute >= stop minute. So 09:10 to 09:30 passes, while 09:30 to 09:10 would
					// be rejected.
					if(Integer.parseInt(tv_set_remind_time_start.getText().toString().substring(0, 2).trim())
							>=Integer.parseInt(tv_set_remind_time_stop.getText().toString().substring(0, 2).trim())){
						if(Integer.parseInt(tv_set_remind_time_start.getText().toString().substring(3, 5).trim())
								>=Integer.parseInt(tv_set_remind_time_stop.getText().toString().substring(3, 5).trim())){
							Toast.makeText(getApplicationContext(),getString(R.string.endtime_after_starttime), Toast.LENGTH_SHORT).show();
						}else{
							isSavedFlag = true;
						}
					}else{
						isSavedFlag = true;
					}
				}
			}
			// With several rows for this camera the last one wins. The comparison below needs such
			// a row, because these values stay null otherwise.
			List<Time> list = dbManager.getTimeList();
			String startTimeFromDB = null;
			String stopTimeFromDB= null;
			String weekFromDB = null;
			for(Time time:list){
				if(uuid.trim().equals(time.getCamera_id().trim())){
					 startTimeFromDB = time.getStartTime();
					 stopTimeFromDB = time.getStopTime();
					 weekFromDB =  time.getWeek();
				}
			}
			 
			// sqlStopTime carries the suffix, so changing only the next-day state counts as a
			// change.
			if(startTimeFromDB.equals(sqlStartTime) && stopTimeFromDB.equals(sqlStopTime) && weekFromDB.equals(sqlWeek)){
				Toast.makeText(this, getString(R.string.no_change_alarm_cfg), Toast.LENGTH_SHORT).show();
			}else{
				// Sends only when the checks above passed.
				if(isSavedFlag){
					initMobileMonitoringMethod();
				}
			}
			break;
		case R.id.tg_set_remind_time_slot:
			// INVISIBLE hides the repeat row and time block but keeps their space in the layout.
			if(tg_set_remind_time_slot.isChecked()){
				rl_set_remind_time_repeat.setVisibility(View.VISIBLE);
				ll_set_remind_time.setVisibility(View.VISIBLE);
			}else{
				rl_set_remind_time_repeat.setVisibility(View.INVISIBLE);
				ll_set_remind_time.setVisibility(View.INVISIBLE);
			}
			break;
		case R.id.rl_set_remind_time_repeat:// 设置提醒时间之重复方式
			// Passes the camera id on, and the chosen days come back through onActivityResult
			// under REQUESTCODE.
			Intent intent = new Intent(getApplicationContext(),RemindTimeWeekActivity.class);
			intent.putExtra("extra", getIntent().getStringExtra("extra"));
			startActivityForResult(intent,REQUESTCODE);
			break;
		case R.id.iv_set_remind_time_start:
		case R.id.tv_set_remind_time_start:
			final Dialog dialogStart = new Dialog(this,R.style.TimeDialog);
			View viewStart = LayoutInflater.from(this).inflate(R.layout.dialog_timepicker, null);
			TextView tvStart = (TextView)viewStart.findViewById(R.id.tv_timepicker);
			tvStart.setText(this.getString(R.string.choice_time_start));
			
			dialogStart.setContentView(viewStart);
			dialogStart.setCanceledOnTouchOutside(true);
			TimePicker timePickerStart = (TimePicker)viewStart.findViewById(R.id.tp_time_dialog);
			
			timePickerStart.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
				
				@Override
				public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
					// Zero-pads hour and minute into HHMM, e.g. 9:05 gives "0905" and 14:30 gives
					// "1430". It runs only when the picker value changes.
					if(hourOfDay < 10){
						String hour = "0"+hourOfDay;
						if(minute < 10){
							String min = "0"+minute;
							startTime = hour+min;
						}else{
							startTime = hour+""+minute;
						}
					}else{
						if(minute < 10){
							String min = "0"+minute;
							startTime = hourOfDay+""+min;
						}else{
							startTime = hourOfDay+""+minute;
						}
					}
				}
			});
			TextView finishStart = (TextView)viewStart.findViewById(R.id.tv_time_dialog_finish);
			finishStart.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// A null pick (picker never moved) just closes the dialog. A pick equal to the
					// stop text shows a toast and leaves the dialog open, so start and stop cannot
					// match after this step.
					lastStartTime = startTime;
					if (lastStartTime != null) {
						if((lastStartTime.substring(0, 2)+":"+lastStartTime.substring(2)).equals(tv_set_remind_time_stop.getText().toString())){
							Toast.makeText(RemindTimeActivity.this, RemindTimeActivity.this.getString(R.string.time_same), Toast.LENGTH_SHORT).show();
						}else{
							tv_set_remind_time_start.setText(lastStartTime.substring(0, 2)+":"+lastStartTime.substring(2));
							dialogStart.dismiss();
						}
					} else {
						dialogStart.dismiss();
					}
					// Recomputes the next-day box from the pick even when it was refused. Here
					// substring(2) is the minute part of HHMM, while the stop text's minutes sit
					// at 3–5.
					if(lastStartTime!=null&&lastStartTime.length()>0){
						if(Integer.parseInt(lastStartTime.substring(0, 2).trim())>Integer.parseInt(tv_set_remind_time_stop.getText().toString().substring(0, 2))){
							cb_set_remind_time_stop.setChecked(true);
						}else{
							if(Integer.parseInt(lastStartTime.substring(0, 2).trim())==Integer.parseInt(tv_set_remind_time_stop.getText().toString().substring(0, 2))){
								
								if(Integer.parseInt(lastStartTime.substring(2).trim())>=Integer.parseInt(tv_set_remind_time_stop.getText().toString().substring(3, 5))){
									cb_set_remind_time_stop.setChecked(true);
								}else{
									cb_set_remind_time_stop.setChecked(false);
								}
							}
							else{
								cb_set_remind_time_stop.setChecked(false);
							}
						}
					}
				}
			});
			dialogStart.show();
			break;
			
		case R.id.iv_set_remind_time_stop:
		case R.id.tv_set_remind_time_stop:
			// Works like the start dialog with the comparisons mirrored, but this one does not
			// call setCanceledOnTouchOutside.
			final Dialog dialog = new Dialog(this, R.style.TimeDialog);
			View view = LayoutInflater.from(this).inflate(R.layout.dialog_timepicker, null);
			TextView tvStop = (TextView)view.findViewById(R.id.tv_timepicker);
			tvStop.setText(this.getString(R.string.choice_time_stop));
			dialog.setContentView(view);
			TimePicker timePicker = (TimePicker) view.findViewById(R.id.tp_time_dialog);
			timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
				@Override
				public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
					// Same HHMM padding as the start picker.
					if(hourOfDay < 10){
						String hour = "0"+hourOfDay;
						if(minute < 10){
							String min = "0"+minute;
							stopTime = hour+min;
						}else{
							stopTime = hour+""+minute;
						}
					}else{
						if(minute < 10){
							String min = "0"+minute;
							stopTime = hourOfDay+""+min;
						}else{
							stopTime = hourOfDay+""+minute;
						}
					}
				}
			});
			TextView finish = (TextView) view.findViewById(R.id.tv_time_dialog_finish);
			finish.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Refuses a stop equal to the start text and closes on a null pick.
					lastStopTime = stopTime;
					if (lastStopTime != null) {
						if((lastStopTime.substring(0, 2)+":"+lastStopTime.substring(2)).equals(tv_set_remind_time_start.getText().toString())){
							Toast.makeText(RemindTimeActivity.this, RemindTimeActivity.this.getString(R.string.time_same), Toast.LENGTH_SHORT).show();
						}else{
							tv_set_remind_time_stop.setText(lastStopTime.substring(0, 2)+":"+lastStopTime.substring(2));
							dialog.dismiss();
						}
						
					} else {
						dialog.dismiss();
					}
					
					// Next day when the start hour is greater than the picked hour, or the hours
					// are equal and the start minute is >= the picked minute.
					if(lastStopTime!=null&&lastStopTime.length()>0){
						if(Integer.parseInt(tv_set_remind_time_start.getText().toString().substring(0, 2).trim())>Integer.parseInt(lastStopTime.substring(0, 2))){
							cb_set_remind_time_stop.setChecked(true);
						}else{
							if(Integer.parseInt(tv_set_remind_time_start.getText().toString().substring(0, 2).trim())==Integer.parseInt(lastStopTime.substring(0, 2))){
								
								if(Integer.parseInt(tv_set_remind_time_start.getText().toString().substring(3, 5).trim())>=Integer.parseInt(lastStopTime.substring(2))){
									cb_set_remind_time_stop.setChecked(true);
								}else{
									cb_set_remind_time_stop.setChecked(false);
								}
							}
							else{
								cb_set_remind_time_stop.setChecked(false);
							}
						}
					}
				}
			});
			dialog.show();
			
			break;
		default:
			break;
		}
	}
	/**
	 * The weekday flags come from the repeat text kept in sqlWeek, read as saveWeekToSql stores it.
	 * isOpen is always 1. A voice value of "false" gives isAudio 0, and any other
	 * value gives 1.
	 */
	private void initMobileMonitoringMethod() {
		int isOpen = 1;
		SetState state = dbManager.getSetState(uuid);
		// repeatWeek gives "T" or "F" per day, and each "T" maps to 1 and anything else to 0. So
		// "Mon Fri" gives mon=1, fri=1 and 0 for the rest.
		Week week = repeatWeek();
		int isAudio;
		int mon;
		int tue;
		int wed;
		int thu;
		int fri;

		int sat;
		int sun;
		if (state.getVoice().equals("false")) {
			isAudio = 0;
		} else {
			isAudio = 1;
		}
		if ("T".equals(week.getMon())) {
			mon = 1;
		} else {
			mon = 0;
		}

		if ("T".equals(week.getTue())) {
			tue = 1;
		} else {
			tue = 0;
		}

		if ("T".equals(week.getWed())) {
			wed = 1;
		} else {
			wed = 0;
		}

		if ("T".equals(week.getThu())) {
			thu = 1;
		} else {
			thu = 0;
		}

		if ("T".equals(week.getFri())) {
			fri = 1;
		} else {
			fri = 0;
		}

		if ("T".equals(week.getSat())) {
			sat = 1;
		} else {
			sat = 0;
		}

		if ("T".equals(week.getSun())) {
			sun = 1;
		} else {
			sun = 0;
		}
		// Sent as shown, without the "true" suffix, so the next-day state reaches only the
		// database.
		String startTime = tv_set_remind_time_start.getText().toString();
		String endTime = tv_set_remind_time_stop.getText().toString();
		// Only the handler dismisses this, when a result message arrives.
		timeProgress.progressDialogShow(this,this.getString(R.string.progressdialog_show_message));
		MobileMonitoring(isOpen, mon, tue, wed, thu, fri, sat, sun, isAudio,
				startTime, endTime);
	}

	/**
	 * 报警联动提交
	 * 
	 * @param isOpen
	 *            开关
	 * @param mon
	 * @param tue
	 * @param wed
	 * @param tur
	 * @param fri
	 * @param sat
	 * @param sun
	 *            一周的哪些天
	 * @param isAudio
	 *            是否开启声音
	 * @param startTime
	 *            起始时间
	 * @param stopTime
	 *            结束时间
	 */
	private void MobileMonitoring(int isOpen, int mon, int tue, int wed,
			int tur, int fri, int sat, int sun, int isAudio, String startTime,
			String stopTime) {
		// Defaults that stay in place when no camera row matches uuid.
		String pwd = "";
		String name = "";
		String type = "";
		String IP = "";
		int port = 0;
		String localIP = "";
		int localPort = 0;
		int upnpPort = 0;
		int connect_mode = 0;
		int connectModefromDB = -1;
		int isLocal = 0;
		String version = "";
		// Matches uuid exactly, unlike the trimmed matches elsewhere. Ports are parsed from stored
		// strings.
		List<CameraEntity> list = dbManager.getCameraInfoList();
		for(CameraEntity cameraEntity:list){
			 if(uuid.equals(cameraEntity.getCamera_id())){
				 pwd = cameraEntity.getPassword();
				 name = cameraEntity.getName();
				 type = cameraEntity.getType();
				 version =  cameraEntity.getVersion();
				 IP =  cameraEntity.getIp();
				 port = Integer.valueOf(cameraEntity.getPort());
				 localIP =  cameraEntity.getLocal_ip();
				 localPort = Integer.valueOf(cameraEntity.getLocal_port());
				 upnpPort = Integer.valueOf(cameraEntity.getUpnpPort());
				 // connect_mode comes from the intent via the static field, while
				 // connectModefromDB is looked up by camera id and the Wi-Fi name extra.
				 connect_mode = connectMode;
				 String wifiName = wifName;
				connectModefromDB = dbManager.getConnectMode(uuid, wifiName);
				// isLocal becomes 1 only on Wi-Fi when the current SSID equals the stored Wi-Fi
				// name. A quoted SSID loses its quotes, e.g. "\"Home\"" becomes Home; an
				// unquoted one, e.g. <unknown ssid>, is compared as it is.
				if (SystemUtils.getNetworkType() == SystemUtils.NetWorkType.wifi) {
					String ssid = SystemUtils.getSSID();
					ssid = ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"") ? ssid.substring(1, ssid.length() - 1) : ssid;
					if(ssid.equals(wifiName)){
						isLocal = 1;
					}
				}
			 }
		}
		String imsi = SystemUtils.getSimCardDeviceId();
		// version must parse as an integer, so a matching row with a numeric version is needed.
		// The empty default throws NumberFormatException before the thread starts.
		MobileMonitoringThread mobileMonitoringThread = new MobileMonitoringThread(
				imsi, uuid, pwd, isOpen, mon, tue, wed, tur, fri, sat, sun,
				isAudio, startTime, stopTime,name, type, IP, port, localIP,
				localPort, upnpPort, connect_mode, connectModefromDB, isLocal,Integer.valueOf(version));
		// The library call runs off the UI thread, and its outcome comes back through
		// mEventHandler.
		mobileMonitoringThread.start();
	}

	/**
	 * Holds its own copy of each value passed to AlarmInfoCfg, so later edits on screen do not
	 * change what is sent.
	 */
	private class MobileMonitoringThread extends Thread {
		private String camera_id;
		private String pwd;
		private int isOpen;
		private int mon;
		private int tue;
		private int wed;
		private int thu;
		private int fri;
		private int sat;
		private int sun;
		private int isAudio;
		private String startTime;
		private String endTime;
		private String imsi;
		private String name; // 设备名称
		private String type; // 支持的类型
		private String IP;
		private int port;
		private String localIP;
		private int localPort;
		private int upnpPort;
		private int version; // 固件版本号
		private int connect_mode;
		private int connectModefromDB;
		private int isLocal;
		
		public MobileMonitoringThread(String imsi,String camera_id, String pwd,
				int isOpen, int mon, int tue, int wed, int thu, int fri,
				int sat, int sun, int isAudio, String startTime, String endTime,
				String name, String type, String IP, int port,
				String localIP, int localPort, int upnpPort,int connect_mode,
				int connectModefromDB, int isLocal, int version) {
			super();
			this.camera_id = camera_id;
			this.pwd = pwd;
			this.imsi = imsi;
			this.name = name;
			this.type = type;
			this.IP = IP;
			this.port = port;
			this.localIP = localIP;
			this.localPort = localPort;
			this.upnpPort = upnpPort;
			this.version = version;
			this.connect_mode = connect_mode;
			this.connectModefromDB = connectModefromDB;
			this.isLocal = isLocal;
			this.version = version;
			this.isOpen = isOpen;
			this.mon = mon;
			this.tue = tue;
			this.wed = wed;
			this.thu = thu;
			this.fri = fri;
			this.sat = sat;
			this.sun = sun;
			this.isAudio = isAudio;
			this.startTime = startTime;
			this.endTime = endTime;
		}

		@Override
		public void run() {
			Message msg = null;
			// A result of 0 posts success and -1 posts failure, each carrying the camera id. Any
			// other value posts nothing and leaves the progress dialog shown.
			int result = mLibCamera.AlarmInfoCfg(camera_id, imsi, pwd, isOpen,
					mon, tue, wed, thu, fri, sat, sun, isAudio, startTime,
					endTime,IP, port, localIP, localPort, upnpPort,connect_mode, connectModefromDB, isLocal);
			// 128: config succeeded, 129: config failed
			if (result == 0) {
				msg = mEventHandler.obtainMessage(ConstantUtils.CAMERA_ALARM_CFG_SUCCESS, camera_id);
				mEventHandler.sendMessage(msg);
			} else if (result == -1) {
				msg = mEventHandler.obtainMessage(ConstantUtils.CAMERA_ALARM_CFG_FAILED, camera_id);
				mEventHandler.sendMessage(msg);
			}
		}
	}

   /**
    * Finishes at once only when the stored row for the extra camera id has a non-empty week, start
    * and stop equal to the screen, with the stop compared including the suffix. Any difference,
    * empty value or missing row shows keepDialogShow instead. For example, stored "Mon", "08:00",
    * "06:00true" with the same screen and the box checked finishes.
    */
   private void isSavedDataToDB() {
	   boolean isSaved = false;
	   boolean isChoiceWeek = false;
	   boolean isChoiceStartTime = false;
	   boolean isChoiceEndTime = false;
	   Intent intent = getIntent();
		String cameraId = intent
				.getStringExtra("extra");
		List<Time> list = dbManager.getTimeList();
		String secondDayFromDB = null;
		for (Time time : list) {
			if (cameraId.trim().equals(time.getCamera_id().trim())) {
				secondDayFromDB = time.getStopTime();
				String weeksFromDB = time.getWeek();
				String curWeeks = tv_set_remind_time_repeat.getText().toString();
				if(weeksFromDB!=null&&weeksFromDB.length()>0){
					if(curWeeks!=null&&curWeeks.length()>0){
						isChoiceWeek = true;
						// A week mismatch ends the comparison here with isChoiceStartTime still
						// false, which leads to the dialog.
						if(!weeksFromDB.equals(curWeeks)){
						 
							isSaved = false;
						}else{
							String startTimeFromDB = time.getStartTime();
							String curStartTime = tv_set_remind_time_start.getText().toString();
							if(startTimeFromDB!=null&&startTimeFromDB.length()>0){
								if(curStartTime!=null&&curStartTime.length()>0){
									isChoiceStartTime = true;
									if(!startTimeFromDB.equals(curStartTime)){
										isSaved = false;
									}else{
										String endTimeFromDB = time.getStopTime();
										String curEndTime = tv_set_remind_time_stop.getText().toString();
										if(endTimeFromDB!=null&&endTimeFromDB.length()>0){
											if(curEndTime!=null&&curEndTime.length()>0){
												isChoiceEndTime = true;
												// Adds the suffix so the text matches the stored
												// form, e.g. "06:00" with the box checked becomes
												// "06:00true".
												if(cb_set_remind_time_stop.isChecked()){
													curEndTime = curEndTime+"true";
												}
												if(endTimeFromDB.equals(curEndTime)){
													isSaved = true;
												}else{
													isSaved = false;
												}
												
											}else{
												isChoiceEndTime = false;
												isSaved = false;
											}
										}else{
											if(curEndTime!=null&&curEndTime.length()>0){
												isChoiceEndTime = true;
												isSaved = false;
											}else{
												isChoiceEndTime = false;
												isSaved = false;
											}
										}
										
									}
								}else{
									isChoiceStartTime = false;
									isSaved = false;
								}
							}else{
								if(curStartTime!=null&&curStartTime.length()>0){
									isSaved = false;
									isChoiceStartTime = true;
								}else{
									isChoiceStartTime = false;
									isSaved = false;
								}
								
							}
						}
					}else{
						isChoiceWeek = false;
						isSaved = false;
					}
				}else{
					if(curWeeks!=null&&curWeeks.length()>0){
						isSaved = false;
						isChoiceWeek = true;
					}else{
						isChoiceWeek = false;
					}
				}
				
			}
		}
		// Checks the next-day flag on its own: a stored suffix with the box unchecked, or the
		// reverse, forces the dialog.
		if(secondDayFromDB!=null&&secondDayFromDB.length()>0){
			if((secondDayFromDB.contains("true")&&!cb_set_remind_time_stop.isChecked())||(!secondDayFromDB.contains("true")&&cb_set_remind_time_stop.isChecked())){
				isSaved = false;
			}
		}
		// Every failing flag leads to the same dialog. Only all three chosen and saved ends in
		// finish.
		if(!isChoiceWeek){
			keepDialogShow();
		}else if(!isChoiceStartTime){
			keepDialogShow();
		}else if(!isChoiceEndTime){
			keepDialogShow();
		}else{
			if(!isSaved){
				keepDialogShow();
			}else{
				finish();
			}
		}
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// When returning, this runs before onResume, so the returned week is what onResume then
		// shows.
		if (requestCode == REQUESTCODE && data != null) {
			// Keeps the week text returned by the repeat screen for onResume and showViewValues to
			// display. Without a result intent the text shown stays.
			week = data.getStringExtra("week");
			repeatFlag = true;
		}
	}

	/**
	 * Overwrites each stored row for uuid with the captured values. If no row matches, nothing is
	 * written.
	 */
	private void saveTimetoSql(){
		List<Time> list = dbManager.getTimeList();
		for(Time time:list){
			 if(uuid.trim().equals(time.getCamera_id().trim())){
				 dbManager.updateTimeInfo(new Time(uuid, sqlWeek, sqlStartTime, sqlStopTime));
			 }
		}
	}

	private void saveWeekToSql(){
		dbManager.updateWeekInfo(repeatWeek());
	}

	/**
	 * Finds each day by substring search in sqlWeek: the English abbreviations when
	 * SetLanguage.getLanguage returns true, otherwise the Chinese day characters. For example,
	 * "Mon Wed" sets Mon and Wed to "T" and the rest to "F". sqlWeek must be non-null, which the
	 * keep click ensures.
	 */
	private Week repeatWeek(){
		Week weekToSql = new Week();
		weekToSql.setCamera_id(uuid);
		if(SetLanguage.getLanguage(this)){
			if (sqlWeek.contains("Mon")) {
				weekToSql.setMon("T");
			} else {
				weekToSql.setMon("F");
			}
			if (sqlWeek.contains("Tue")) {
				weekToSql.setTue("T");
			} else {
				weekToSql.setTue("F");
			}
			if (sqlWeek.contains("Wed")) {
				weekToSql.setWed("T");
			} else {
				weekToSql.setWed("F");
			}
			if (sqlWeek.contains("Thu")) {
				weekToSql.setThu("T");
			} else {
				weekToSql.setThu("F");
			}
			if (sqlWeek.contains("Fri")) {
				weekToSql.setFri("T");
			} else {
				weekToSql.setFri("F");
			}

			if (sqlWeek.contains("Sat")) {
				weekToSql.setSat("T");
			} else {
				weekToSql.setSat("F");
			}
			if (sqlWeek.contains("Sun")) {
				weekToSql.setSun("T");
			} else {
				weekToSql.setSun("F");
			}
		}else{
			if (sqlWeek.contains("一")) {
				weekToSql.setMon("T");
			} else {
				weekToSql.setMon("F");
			}
			if (sqlWeek.contains("二")) {
				weekToSql.setTue("T");
			} else {
				weekToSql.setTue("F");
			}
			if (sqlWeek.contains("三")) {
				weekToSql.setWed("T");
			} else {
				weekToSql.setWed("F");
			}
			if (sqlWeek.contains("四")) {
				weekToSql.setThu("T");
			} else {
				weekToSql.setThu("F");
			}
			if (sqlWeek.contains("五")) {
				weekToSql.setFri("T");
			} else {
				weekToSql.setFri("F");
			}

			if (sqlWeek.contains("六")) {
				weekToSql.setSat("T");
			} else {
				weekToSql.setSat("F");
			}
			if (sqlWeek.contains("日")) {
				weekToSql.setSun("T");
			} else {
				weekToSql.setSun("F");
			}
		}
	
		return weekToSql;
	}
	
	/**
	 * Week text returned by the repeat screen. It is null until then and may be empty.
	 */
	private String week = null;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// only the back key asks, and it waits for the keep dialog's answer, as the title bar's
		// back button does
		if (keyCode == KeyEvent.KEYCODE_BACK)
			isSavedDataToDB();
		// Returning true for back consumes the key, so the activity closes only through finish in
		// isSavedDataToDB or the dialog's quit.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}

	/**
	 * Continue editing only dismisses. Quit dismisses and finishes without writing anything, so
	 * unsent edits are dropped.
	 */
	private void keepDialogShow(){
		final Dialog dialogKeep = new Dialog(this, R.style.TimeDialog);
		View keepView = LayoutInflater.from(this).inflate(
				R.layout.dialog_keep_remind_time, null);
		dialogKeep.setContentView(keepView);
		TextView edit = (TextView) keepView
				.findViewById(R.id.tv_continue_edit);
		edit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialogKeep.dismiss();
			}
		});

		TextView quit = (TextView) keepView.findViewById(R.id.tv_quit);
		quit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialogKeep.dismiss();
				finish();
			}
		});
		dialogKeep.show();
	}

	/**
	 * Used by the handler. It is null until onResume sets it from the intent.
	 */
	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	@Override
	protected void onResume() {
		super.onResume();
		EventHandler em = EventHandler.getInstance();
		// Registered on each resume and removed in onDestroy.
		em.addHandler(mEventHandler);
		Intent intent = getIntent();
		String cameraId = intent
				.getStringExtra("extra");
		// uuid is set only here, so the keep click and saves rely on onResume having run.
		this.uuid = cameraId;
		connectMode = intent.getExtras().getInt("connectMode");
		wifName = intent.getStringExtra("wifiName");
		onLineStatus = intent.getStringExtra("onLineStatus");
		List<Time> list = dbManager.getTimeList();
		// For this camera's row, the repeat text comes from the returned week when repeatFlag is
		// set, and an empty one gives a toast. Otherwise it comes from the stored week through
		// WeekUtils.getWeekStr. Rows for other cameras set the returned week when repeatFlag is
		// set.
		for (Time time : list) {
			if(cameraId.trim().equals(time.getCamera_id().trim())){
				if (repeatFlag) {
					if (week == null || "".equals(week)) {
						tv_set_remind_time_repeat.setText("");
						Toast.makeText(this, this.getString(R.string.no_choice_week), Toast.LENGTH_SHORT).show();
					} else {
						tv_set_remind_time_repeat.setText(week);
					}
				}else{
					if("".equals(time.getWeek())){
						tv_set_remind_time_repeat.setText("");
					}else{
						tv_set_remind_time_repeat.setText(new WeekUtils()
								.getWeekStr(this, time.getWeek()));
					}
				}
		
			}else{
				if(repeatFlag){
					tv_set_remind_time_repeat.setText(week);
				}
			}
		}
	}

	
	private void showViewValues(){
		Intent intent = getIntent();
		String cameraId = intent
				.getStringExtra("extra");
		List<Time> list = dbManager.getTimeList();
		for (Time time : list) {
			if(cameraId.trim().equals(time.getCamera_id().trim())){
				// Stored times are "HH:MM", with an optional "true" suffix on the stop. The hour
				// and minutes are cut out and rejoined, e.g. "23:00true" shows "23:00".
				tv_set_remind_time_start.setText(time.getStartTime().substring(0, 2)+":"+time.getStartTime().substring(3));
				// A stop longer than five characters carries the suffix and checks the box.
				// setChecked fires the listener, which recomputes from the texts, so the start
				// text must already be set.
				if(time.getStopTime().length()>5){
					tv_set_remind_time_stop.setText(time.getStopTime().substring(0, 2)+":"+time.getStopTime().substring(3,5));
					cb_set_remind_time_stop.setChecked(true);
				}else{
					tv_set_remind_time_stop.setText(time.getStopTime().substring(0, 2)+":"+time.getStopTime().substring(3,5));
				}
				if (repeatFlag) {
					if (week == null ) {
						tv_set_remind_time_repeat.setText("");
					} else {
						tv_set_remind_time_repeat.setText(week);
					}
				}else{
					if("".equals(time.getWeek())){
						tv_set_remind_time_repeat.setText("");
					}else{
						tv_set_remind_time_repeat.setText(time.getWeek());
					}
				}
			}
		}	
	}

	/**
	 * Pairs with the registration in onResume.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventHandler.getInstance().removeHandler(mEventHandler);
	}

	private final Handler mEventHandler = new RemindTimeActivityEventHandler(
			this);

	/**
	 * Acts only while getOwner returns the activity. On success it writes the move state, then the
	 * time, then the week, then dismisses the progress dialog. On failure it only dismisses and
	 * shows a toast, and exceptions from either path are printed and dropped.
	 */
	private static class RemindTimeActivityEventHandler extends WeakHandler<RemindTimeActivity> {
		public RemindTimeActivityEventHandler(RemindTimeActivity owner) {
			super(owner);
		}

		@Override
		public void handleMessage(Message msg) {
			RemindTimeActivity activity = getOwner();
            if (activity != null) {
				try {
					EventHandler.getInstance();
					switch (msg.what) {
					case ConstantUtils.CAMERA_ALARM_CFG_FAILED:
						timeProgress.progressDialogDismiss();
						Toast.makeText(getOwner(), activity.getString(R.string.keep_fail), Toast.LENGTH_SHORT).show();
						break;
					case ConstantUtils.CAMERA_ALARM_CFG_SUCCESS:
                        String move = "true";
						// Stores move as "true", with the other SetState fields passed as null.
						activity.dbManager.updateSetStateMoveInfo(new SetState(activity.getUuid(), move, null,null,null,null));
						activity.saveTimetoSql();
						activity.saveWeekToSql();
						timeProgress.progressDialogDismiss();
						Toast.makeText(getOwner(), activity.getString(R.string.keep_success), Toast.LENGTH_SHORT).show();
						break;
					default:
						break;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
}
