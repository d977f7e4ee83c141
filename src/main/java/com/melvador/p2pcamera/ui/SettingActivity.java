/*
 * Shows and edits the settings of one camera, identified by the "extra" intent string, and can
 * delete that camera. onResume copies the intent extras into fields and creates default week, time
 * and SetState rows when they are missing. It then sets the name, the toggles and the schedule
 * text from the stored rows. A click on the motion or sound toggle builds a schedule from the
 * database and runs LibCamera.AlarmInfoCfg on a worker thread. Deleting runs
 * LibCamera.DeleteCamera on a worker thread. Both threads post their result to mEventHandler,
 * which updates the toggles, writes move, voice and picflip back to the SetState row, and
 * dismisses the progress dialogs.
 */
package com.melvador.p2pcamera.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import cn.jpush.android.api.JPushInterface;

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
 * Receives the clicks of the back button, the navigation rows and the three toggles; the delete
 * row has its own listener.
 */
public class SettingActivity extends Activity implements View.OnClickListener {

	private ImageButton btn_setback;

	private RelativeLayout rl_set_modify_name;
	
	private RelativeLayout rl_set_mobile_monitoring;
	
	private RelativeLayout rl_set_store_status;
	
	private RelativeLayout rl_set_delete_device;
	
	private TextView tv_set_modify_name;
	
	private TextView tv_mobile_monitoring_time;

	private ToggleButton tg_set_mobile_monitoring;
	
	private ToggleButton tg_set_remind_sound;

	private ToggleButton tg_set_remind_flip;
	
	/**
	 * Motion-alarm state as loaded in onResume. An offline click on the motion toggle resets the
	 * toggle to this value; the event handler never updates it.
	 */
	private boolean isAlarmOpen = false;
	
	
	private ImageView iv_set_modify_name;
    
	private LibCamera mLibCamera;
	
	private DBManager dbManager;
	
	/**
	 * Static, so every instance shares it, and it holds the "connectMode" extra read by the latest
	 * onResume. It is passed to the native calls and forwarded to RemindTimeActivity.
	 */
	private static int connectMode;
	/**
	 * Stored Wi-Fi name from the intent. It is compared with the current SSID to decide isLocal,
	 * and it is the key for the connect mode stored in the database.
	 */
	private String wifName;
	
	public void deleteCameraInfo(String camera_id) {
		dbManager.deleteCameraInfo(camera_id);
	}
	
	
	private void dialogDismiss() {
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
	}
	
	/**
	 * Camera id. Both initData and onResume set it from the "extra" string, and every database
	 * lookup and native call is keyed by it.
	 */
	private String uuid;
	
	/**
	 * Mirrors the SetState move column as "true" or "false". The event handler flips it only after
	 * the camera confirms, and isAddOrUpdateSetState writes it back.
	 */
	private String move;
	
	 /**
	  * Mirrors the SetState picflip column. The flip toggle only changes this string and the
	  * database row; no camera call is made.
	  */
	 private String picflip;
	 
	 private String name;
	
	 /**
	  * Status text from the intent. Clicks compare it with the not-online and connecting strings,
	  * so it must be non-null before any toggle or row is clicked.
	  */
	 private String onLineStatus;
	
	 /**
	  * Mirrors the SetState voice column in the same way that move mirrors the move column.
	  */
	 private String voice;
	
	/**
	 * Receives the messages posted by both worker threads. onResume registers it with the
	 * EventHandler singleton and onDestroy removes it.
	 */
	private final Handler mEventHandler = new SettingActivityEventHandler(this);
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		// initView must run first, because initData writes into the ImageView that initView finds.
		initView();
		initData();
	}

	private void initView() {
		// The native camera library instance comes from SystemUtils; both worker threads call
		// through it.
		mLibCamera = SystemUtils.getLibP2pCameraInstance();
		dbManager = new DBManager(getApplicationContext());
		btn_setback = (ImageButton) findViewById(R.id.btn_setback);
		btn_setback.setOnClickListener(this);
		
		rl_set_modify_name = (RelativeLayout) findViewById(R.id.rl_set_modify_name);
		rl_set_modify_name.setOnClickListener(this);
		
		
		iv_set_modify_name = (ImageView) findViewById(R.id.iv_set_modify_name);
		tv_set_modify_name = (TextView) findViewById(R.id.tv_set_modify_name);

		
		rl_set_mobile_monitoring = (RelativeLayout) findViewById(R.id.rl_set_mobile_monitoring);
		rl_set_mobile_monitoring.setOnClickListener(this);
		
		tv_mobile_monitoring_time = (TextView) findViewById(R.id.tv_mobile_monitoring_time);
		tg_set_mobile_monitoring = (ToggleButton) findViewById(R.id.tg_set_mobile_monitoring);
		tg_set_mobile_monitoring.setOnClickListener(this);
		
		ll_set_mobile_monitoring_voice=(LinearLayout) findViewById(R.id.ll_set_mobile_monitoring_voice);
		tg_set_remind_sound = (ToggleButton) findViewById(R.id.tg_set_remind_sound);
		tg_set_remind_sound.setOnClickListener(this);
		
		rl_set_store_status = (RelativeLayout) findViewById(R.id.rl_set_store_status);
		rl_set_store_status.setOnClickListener(this);
		
		tg_set_remind_flip = (ToggleButton) findViewById(R.id.tg_set_remind_flip);
		tg_set_remind_flip.setOnClickListener(this);
		
		rl_set_Screen_flip = (RelativeLayout) findViewById(R.id.rl_set_Screen_flip);
		
		rl_set_delete_device = (RelativeLayout) findViewById(R.id.rl_set_delete_device);
		// Deleting first asks for confirmation in showAlertDialog; the deletion itself starts in
		// deleteCamera.
		rl_set_delete_device.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showAlertDialog();
			}
		});
	}

	
	private void initData() {
		// The thumbnail file sits under the camera's thumbnail folder. When no bitmap can be
		// extracted from it, the app icon is shown instead.
		uuid = getIntent().getStringExtra("extra");
		String thumbnail_path = SystemUtils.getThumbNailPath(uuid)+"/thumbnail.jpg";
		Bitmap bmg = SystemUtils.extractThumbNail(thumbnail_path, 135, 180, true);
		if (bmg == null) {
			iv_set_modify_name.setImageResource(R.drawable.icon);
		} else {
			iv_set_modify_name.setImageBitmap(bmg);
		}
	}
	
	
	/**
	 * The dialog cannot be cancelled by touching outside it or pressing Back, so the user must
	 * choose one of its two buttons; only the positive button leads to deleteCamera.
	 */
	private void showAlertDialog() {
		new AlertDialog.Builder(this)
				.setMessage(getString(R.string.camera_delete_check))
				.setCancelable(false)
				.setPositiveButton(R.string.confirm_ok, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialogInterface, int i) {
								deleteCamera();
							}
						})
				.setNegativeButton(R.string.confirm_cancel, new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						}).show();

	}
	/**
	 * Static, so the event handler's dialogDismiss call can reach the delete progress dialog shown
	 * by deleteCamera.
	 */
	public static ProgressDialog dialog;
	
	/**
	 * Collects the connection parameters of the camera row whose id equals uuid, shows a progress
	 * dialog, and hands everything to DeleteCameraThread. Port, local port, upnp port and version
	 * are parsed with Integer.valueOf, so they must be numeric strings or a NumberFormatException
	 * is thrown here.
	 */
	private void deleteCamera() {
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
		
		List<CameraEntity> list = dbManager.getCameraInfoList();
		for (CameraEntity cameraEntity : list) {
			// When several rows share the id, the last matching row wins.
			if (uuid.equals(cameraEntity.getCamera_id())) {
				pwd = cameraEntity.getPassword();
				name = cameraEntity.getName();
				type = cameraEntity.getType();
				version = cameraEntity.getVersion();
				IP = cameraEntity.getIp();
				port = Integer.valueOf(cameraEntity.getPort());
				
				localIP = cameraEntity.getLocal_ip();
				localPort = Integer.valueOf(cameraEntity.getLocal_port());
				
				upnpPort = Integer.valueOf(cameraEntity.getUpnpPort());
				
				connect_mode = connectMode;
				String wifiName = wifName;
				// The connect mode stored for this camera and Wi-Fi name. It is passed to the
				// native call alongside the intent's connectMode.
				connectModefromDB = dbManager.getConnectMode(uuid, wifiName);
				
				// isLocal becomes 1 only when the phone is on Wi-Fi and the SSID matches the
				// stored Wi-Fi name; on mobile data it stays 0.
				if (SystemUtils.getNetworkType() == SystemUtils.NetWorkType.wifi) {
					String ssid = SystemUtils.getSSID();
					// A quoted SSID loses its quotes, so "\"Home\"" yields Home, which is compared
					// with the stored Wi-Fi name; an unquoted one, e.g. <unknown ssid>, stays as it is.
					ssid = ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"") ? ssid.substring(1, ssid.length() - 1) : ssid;
					if (ssid.equals(wifiName)) {
						isLocal = 1;
					}
				}
			}
		}
		
		// Back dismisses the dialog, but the delete thread keeps running and still posts 107.
		dialog = ProgressDialog.show(this, "", getResources().getString(R.string.deleteing), true);
		dialog.setCancelable(false);
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {  
            @Override  
            public boolean onKey(DialogInterface dialog,  
                    int keyCode, KeyEvent event) {  
                boolean result = false;  
                if (event.getAction() == KeyEvent.ACTION_DOWN) {  
                    if (keyCode == KeyEvent.KEYCODE_BACK) { 
                    	dialog.dismiss();
                        result = true;  
                    }  
                }  
                return result;  
            }
        });
		dialog.show();
		
		// The SIM device id is sent with every native request, so it is read once here and passed
		// to the thread.
		String imsi = SystemUtils.getSimCardDeviceId();
		
		// The native call blocks, so it runs on its own thread; the result comes back through
		// mEventHandler.
		new DeleteCameraThread(imsi, uuid, pwd, name, type, IP, port, localIP, localPort, upnpPort, connect_mode, connectModefromDB, isLocal, Integer.valueOf(version)).start();
	}

	@Override
	public void onClick(View v) {
		
		// One Intent is built for every click, but only the branches that start another activity
		// use it.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.btn_setback:
			finish();
			break;
		case R.id.rl_set_modify_name:
			// The camera id and the name are forwarded unchanged from this activity's own intent.
			intent.putExtra("extra", getIntent().getStringExtra("extra"));
			intent.putExtra("name", getIntent().getStringExtra("name"));
			intent.setClass(getApplicationContext(), SetModifyNameActivity.class);
			startActivity(intent);
			break;
		case R.id.rl_set_mobile_monitoring:
			// While the camera is offline or still connecting, the schedule screen is not opened;
			// a toast is shown and the switch is left.
			if (onLineStatus.equals(getString(R.string.camera_status_not_online))) {
				Toast.makeText(SettingActivity.this, R.string.camera_alarm_cfg_failure, Toast.LENGTH_LONG).show();
				break;
				
			} else if (onLineStatus.equals(getString(R.string.camera_status_connecting))){
				Toast.makeText(SettingActivity.this, R.string.camera_alarm_cfg_failure, Toast.LENGTH_LONG).show();
				break;
			}
			intent.putExtra("extra", getIntent().getStringExtra("extra"));
			intent.putExtra("connectMode", connectMode);
			intent.putExtra("wifiName", wifName);
			intent.putExtra("onLineStatus", onLineStatus);
			intent.setClass(getApplicationContext(), RemindTimeActivity.class);
			startActivity(intent);
			break;
		// A ToggleButton has already switched its checked state when this listener runs, so
		// isChecked() is the state the user asked for.
		case R.id.tg_set_mobile_monitoring:
			if (onLineStatus.equals(getString(R.string.camera_status_not_online))
			           || onLineStatus.equals(getString(R.string.camera_status_connecting))) {
				Toast.makeText(SettingActivity.this, R.string.camera_alarm_cfg_failure, Toast.LENGTH_LONG).show();
				// Puts the toggle back to the state loaded in onResume, because no request is
				// sent.
				tg_set_mobile_monitoring.setChecked(isAlarmOpen);
			} else {
				tg_set_mobile_monitoring.setEnabled(true);

				String way = "move";
				int isOpen = 0;
				int monday = 0;
				int tuesday = 0;
				int wednesday = 0;
				int thursday = 0;
				int friday = 0;
				int saturday = 0;
				int sunday = 0;
				int isAudio = 0;
				String startTime = "";
				String stopTime = "";
				
				// isAudio is sent along with the motion setting. It is 0 when the stored voice is
				// "false", and 1 for any other value or null. It stays 0 when there is no SetState
				// row.
				SetState ss = dbManager.getSetState(uuid);
				if (ss != null) {
					String s = ss.getVoice();
					if (s != null) {
						if (s.equals("false")) {
							isAudio = 0;
						} else {
							isAudio = 1;
						}
					} else {
						isAudio = 1;
					}
				}
				
				// Each Time row for another camera, or any row while weekCfg is null, resets the
				// days to all 1 and the times to 00:00 to 23:59. This camera's row, with a week
				// row present, overwrites those values and stops the loop. An empty list leaves
				// all days 0 and both times empty.
				List<Time> timeList = dbManager.getTimeList();
				Week weekCfg = dbManager.getWeek(uuid);
				for (Time time : timeList) {
					if (uuid.trim().equals(time.getCamera_id().trim()) && null != weekCfg) {
						startTime = time.getStartTime();
						stopTime = time.getStopTime();
						// Only the first five characters of the stop time are sent, so the stored
						// stop time must be at least five characters long or substring throws. For
						// example, "23:59" is sent as it is.
						stopTime = stopTime.substring(0, 5);
						if ("T".equals(weekCfg.getMon())) {
							monday = 1;
						} else {
							monday = 0;
						}
						if ("T".equals(weekCfg.getTue())) {
							tuesday = 1;
						} else {
							tuesday = 0;
						}
						if ("T".equals(weekCfg.getWed())) {
							wednesday = 1;
						} else {
							wednesday = 0;
						}
						if ("T".equals(weekCfg.getThu())) {
							thursday = 1;
						} else {
							thursday = 0;
						}
						if ("T".equals(weekCfg.getFri())) {
							friday = 1;
						} else {
							friday = 0;
						}
						if ("T".equals(weekCfg.getSat())) {
							saturday = 1;
						} else {
							saturday = 0;
						}
						if ("T".equals(weekCfg.getSun())) {
							sunday = 1;
						} else {
							sunday = 0;
						}
						
						break;
					} else {
						monday = 1;
						tuesday = 1;
						wednesday = 1;
						thursday = 1;
						friday = 1;
						saturday = 1;
						sunday = 1;
						startTime = "00:00";
						stopTime = "23:59";
						
					}
				}
				
				// Both branches show the shared progress dialog, which the event handler dismisses
				// when a success or failure message arrives.
				if (tg_set_mobile_monitoring.isChecked()) {
					isOpen = 1;
					progress.progressDialogShow(this, getString(R.string.progressdialog_show_message));
					MobileMonitoring(way, isOpen, monday, tuesday, wednesday, thursday, friday, saturday, sunday, isAudio, startTime, stopTime);
				} else {
					isOpen = 0;
					progress.progressDialogShow(this, getString(R.string.progressdialog_show_message));
					MobileMonitoring(way, isOpen, monday, tuesday, wednesday, thursday, friday, saturday, sunday, isAudio, startTime, stopTime);
				}
			}
			
			
			break;
			
		// The sound toggle sends the same full alarm configuration; only way and isAudio differ
		// from the motion branch.
		case R.id.tg_set_remind_sound:
			SetState ss = dbManager.getSetState(uuid);
			if (onLineStatus.equals(getString(R.string.camera_status_not_online))
			           || onLineStatus.equals(getString(R.string.camera_status_connecting))) {
				// Offline, the toggle is reset to the stored voice value. A null voice counts as
				// on, and a missing row counts as off.
				boolean isVoice = false;
				if (ss != null) {
					String s = ss.getVoice();
					if (s != null) {
						if (s.equals("false")) {
							isVoice = false;
						} else {
							isVoice = true;
						}
					} else {
						isVoice = true;
					}
				}
				tg_set_remind_sound.setChecked(isVoice);
				Toast.makeText(SettingActivity.this, R.string.camera_alarm_cfg_failure, Toast.LENGTH_LONG).show();
			} else {
				String way = "voice";
				int isOpen = 0;
				int monday = 0;
				int tuesday = 0;
				int wednesday = 0;
				int thursday = 0;
				int friday = 0;
				int saturday = 0;
				int sunday = 0;
				int isAudio = 0;
				String startTime = "";
				String stopTime = "";
				
				// isOpen repeats the stored motion state so that this request leaves motion
				// detection as it is. "false" gives 0, and any other value or null gives 1.
				if (ss != null) {
					String s = ss.getMove();
					if (s != null) {
						if (s.equals("false")) {
							isOpen = 0;
						} else {
							isOpen = 1;
						}
					} else {
						isOpen = 1;
					}
				}
				
				List<Time> timeList = dbManager.getTimeList();
				Week weekCfg = dbManager.getWeek(uuid);
				for (Time time : timeList) {
					if (uuid.trim().equals(time.getCamera_id().trim()) && null != weekCfg) {
						startTime = time.getStartTime();
						stopTime = time.getStopTime();
						stopTime = stopTime.substring(0, 5);
						if ("T".equals(weekCfg.getMon())) {
							monday = 1;
						} else {
							monday = 0;
						}
						if ("T".equals(weekCfg.getTue())) {
							tuesday = 1;
						} else {
							tuesday = 0;
						}
						if ("T".equals(weekCfg.getWed())) {
							wednesday = 1;
						} else {
							wednesday = 0;
						}
						if ("T".equals(weekCfg.getThu())) {
							thursday = 1;
						} else {
							thursday = 0;
						}
						if ("T".equals(weekCfg.getFri())) {
							friday = 1;
						} else {
							friday = 0;
						}
						if ("T".equals(weekCfg.getSat())) {
							saturday = 1;
						} else {
							saturday = 0;
						}
						if ("T".equals(weekCfg.getSun())) {
							sunday = 1;
						} else {
							sunday = 0;
						}
						
						break;
					} else {
						monday = 1;
						tuesday = 1;
						wednesday = 1;
						thursday = 1;
						friday = 1;
						saturday = 1;
						sunday = 1;
						startTime = "00:00";
						stopTime = "23:59";
						
					}
				}
				
				if (tg_set_remind_sound.isChecked()) {
					isAudio = 1;
					progress.progressDialogShow(this, getString(R.string.progressdialog_show_message));
					MobileMonitoring(way, isOpen, monday, tuesday, wednesday, thursday, friday, saturday, sunday, isAudio, startTime, stopTime);
				} else {
					isAudio = 0;
					progress.progressDialogShow(this, getString(R.string.progressdialog_show_message));
					MobileMonitoring(way, isOpen, monday, tuesday, wednesday, thursday, friday, saturday, sunday, isAudio, startTime, stopTime);
				}
			}
			break;
			
		case R.id.rl_set_store_status:
			intent.setClass(getApplicationContext(), SDCardStatusActivity.class);
			startActivity(intent);
			break;
			
		case R.id.tg_set_remind_flip:
			if (tg_set_remind_flip.isChecked()) {
				// The flip state is only recorded here; isAddOrUpdateSetState below writes it to
				// the database.
				picflip = "true";
			} else {
				picflip = "false";
			}
			
			break;

		default:
			break;
		}
		// Runs after every click, even Back. Move and voice are not flipped until the event
		// handler gets a success, so this write stores their previous values.
		isAddOrUpdateSetState();
	}
	
	/**
	 * Rewrites each SetState row whose trimmed id equals uuid with the current move, voice and
	 * picflip, and keeps the card and firmware values from that row. It never inserts a row;
	 * onResume creates it when missing.
	 */
	private void isAddOrUpdateSetState() {
		List<SetState> list = dbManager.getSetStateList();
		for (SetState ss : list) {
			if (uuid.trim().equals(ss.getCamera_id().trim())) {
				dbManager.updateSetStateInfo(new SetState(uuid, move, voice,
						ss.getCard(), picflip, ss.getFrimwave_version()));
			}
		}
	}

	/**
	 * way chooses which message codes the thread posts: "move" or "voice". The connection
	 * parameters are gathered the same way as in deleteCamera, with the same need for numeric port
	 * and version strings.
	 */
	private void MobileMonitoring(String way, int isOpen, int monday,
			int tuesday, int wednesday, int thursday, int friday,
			int saturday, int sunday, int isAudio, String startTime,
			String stopTime) {
		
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
	
		List<CameraEntity> list = dbManager.getCameraInfoList();
		for (CameraEntity cameraEntity : list) {
			if (uuid.equals(cameraEntity.getCamera_id())) {
				pwd = cameraEntity.getPassword();
				name = cameraEntity.getName();
				type = cameraEntity.getType();
				version = cameraEntity.getVersion();
				IP = cameraEntity.getIp();
				port = Integer.valueOf(cameraEntity.getPort());
				
				localIP = cameraEntity.getLocal_ip();
				localPort = Integer.valueOf(cameraEntity.getLocal_port());
				
				upnpPort = Integer.valueOf(cameraEntity.getUpnpPort());
				
				connect_mode = connectMode;
				String wifiName = wifName;
				connectModefromDB = dbManager.getConnectMode(uuid, wifiName);
				
				if (SystemUtils.getNetworkType() == SystemUtils.NetWorkType.wifi) {
					String ssid = SystemUtils.getSSID();
					ssid = ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"") ? ssid.substring(1, ssid.length() - 1) : ssid;
					
					if (ssid.equals(wifiName)) {
						isLocal = 1;
					}
				}
			}
		}
		
		String imsi = SystemUtils.getSimCardDeviceId();
		new MobileMonitoringThread(imsi, uuid, pwd, way, isOpen, monday, tuesday, wednesday, thursday, friday, saturday, sunday, isAudio, startTime, stopTime,
				name, type, IP, port, localIP, localPort, upnpPort, connect_mode, connectModefromDB, isLocal, Integer.valueOf(version)).start();
	}
	
	/**
	 * Holds copies of the connection values so that the worker thread does not read activity
	 * fields while they may change.
	 */
	private class DeleteCameraThread extends Thread {
		
		private String pwd;
		private String name;
		private String camera_id;
		private String type;
		private String IP;
		private int port;
		
		private String localIP;
		private int localPort;
		
		private int upnpPort;
		
		private int connect_mode;
		private int connectModefromDB;
		private int isLocal;
		private int version;
		
		private String imsi;
		
		public DeleteCameraThread(String imsi, String camera_id, String pwd,
				String name, String type, String IP, int port, String localIP,
				int localPort, int upnpPort, int connect_mode,
				int connectModefromDB, int isLocal, int version) {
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

		}

		/**
		 * The name argument is replaced by one of two fixed strings, chosen by whether type equals
		 * "1" ignoring case. type must not be null.
		 */
		public void run() {
			if(type.equalsIgnoreCase("1")) {
				name = "GPDKETUODA";
			} else {
				name = "88888888";
			}
			
			// Each of the three result branches posts DELETE_CAMERA_SUCCEED with camera_id. The
			// handler then removes the local row and finishes the activity.
			int result = mLibCamera.DeleteCamera(camera_id, imsi, pwd, name, IP, port, localIP, localPort, upnpPort,
									connect_mode, connectModefromDB, isLocal, version);
			if (result == ConstantUtils.ACK_DELETE_CAMERA_OK) {
				Message msg = mEventHandler.obtainMessage(ConstantUtils.DELETE_CAMERA_SUCCEED, camera_id);
				mEventHandler.sendMessage(msg);
			} else if (result == ConstantUtils.ACK_DELETE_CAMERA_NO) {
				Message msg = mEventHandler.obtainMessage(ConstantUtils.DELETE_CAMERA_SUCCEED, camera_id);
				mEventHandler.sendMessage(msg);
			} else {
				Message msg = mEventHandler.obtainMessage(ConstantUtils.DELETE_CAMERA_SUCCEED, camera_id);
				mEventHandler.sendMessage(msg);
			}
		}
	}
	
	/**
	 * Carries one full alarm configuration: the on/off flags, seven day flags, a start and end
	 * time, and the connection values.
	 */
	private class MobileMonitoringThread extends Thread {
		
		private String pwd;
		private String name;
		private String camera_id;
		private String type;
		private String IP;
		private int port;
		
		private String localIP;
		private int localPort;
		
		private int upnpPort;
		
		private int connect_mode;
		private int connectModefromDB;
		private int isLocal;
		private int version;
		private String way;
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
		
		public MobileMonitoringThread(String imsi, String camera_id, String pwd, String way, int isOpen,
				int mon, int tue, int wed, int thu, int fri, int sat, int sun, int isAudio, String startTime, String endTime,
				String name, String type, String IP, int port, String localIP,
				int localPort, int upnpPort, int connect_mode,
				int connectModefromDB, int isLocal, int version) {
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
			
			this.way = way;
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
			// Both ways make the same AlarmInfoCfg call. A result of 0 posts the success code for
			// that way, and -1 posts the failure code. Any other result posts nothing, so the
			// progress dialog stays open.
			if (way.equals("move")) {
				int result = mLibCamera.AlarmInfoCfg(camera_id, imsi, pwd, isOpen, mon, tue, wed, thu, fri, sat, sun, isAudio, startTime, endTime,
						IP, port, localIP, localPort, upnpPort, connect_mode, connectModefromDB, isLocal);
				if (result == 0) {
					Message msg = mEventHandler.obtainMessage(ConstantUtils.CAMERA_ALARM_CFG_SUCCESS, camera_id);
					mEventHandler.sendMessage(msg);
					
				} else if (result == -1) {
					Message msg = mEventHandler.obtainMessage(ConstantUtils.CAMERA_ALARM_CFG_FAILED, camera_id);
					mEventHandler.sendMessage(msg);
				}
			} else if (way.equals("voice")) {
				int result = mLibCamera.AlarmInfoCfg(camera_id, imsi, pwd, isOpen, mon, tue, wed, thu, fri, sat, sun, isAudio, startTime, endTime,
						IP, port, localIP, localPort, upnpPort, connect_mode, connectModefromDB, isLocal);
				if (result == 0) {
					Message msg = mEventHandler.obtainMessage(ConstantUtils.CAMERA_VOICE_CFG_SUCCESS, camera_id);
					mEventHandler.sendMessage(msg);
					
				} else if (result == -1) {
					Message msg = mEventHandler.obtainMessage(ConstantUtils.CAMERA_VOICE_CFG_FAILED, camera_id);
					mEventHandler.sendMessage(msg);
				}
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The handler is registered on every resume, while removal happens only in onDestroy.
		EventHandler em = EventHandler.getInstance();
		em.addHandler(mEventHandler);
		
		Intent intent = getIntent();
		cameraExtra = intent.getStringExtra("extra");
		uuid = cameraExtra;
		name = intent.getStringExtra("name");
		// getExtras() must be non-null. A missing "connectMode" key reads as 0.
		connectMode = intent.getExtras().getInt("connectMode");
		wifName = intent.getStringExtra("wifiName");
		onLineStatus = intent.getStringExtra("onLineStatus");
		Week weekCfg = dbManager.getWeek(uuid);
		
		// A missing week row is created with all seven days set to "T". This means the
		// schedule-building code in onClick finds a week row for this camera.
		if (null != weekCfg) {
			Log.e("TAG","0=weekCfg="+weekCfg.toString());
		} else {
				
				Log.i("log","<<<<<2016.8.24");
				Week weekCfg2 = new Week();
				weekCfg2.setCamera_id(uuid);
				weekCfg2.setMon("T");
				weekCfg2.setTue("T");
				weekCfg2.setWed("T");
				weekCfg2.setThu("T");
				weekCfg2.setFri("T");
				weekCfg2.setSat("T");
				weekCfg2.setSun("T");
				dbManager.addWeekInfo(weekCfg2);
		}
			
		Time alarmTimeCfg = dbManager.getAlarmTime(uuid);
		
		// A missing time row is created for the whole day, 00:00 to 23:59. Its week label uses
		// English day abbreviations when SetLanguage.getLanguage returns true, and Chinese day
		// labels otherwise.
		if (null != alarmTimeCfg) {
			Log.e("TAG","1=alarmTimeCfg="+alarmTimeCfg.toString());
		} else {
			Time time = new Time();
			time.setCamera_id(uuid);
			time.setStartTime("00:00");
			time.setStopTime("23:59");
			if (SetLanguage.getLanguage(this)) {
				time.setWeek("Mon "+"Tue "+"Wed "+"Thu "+"Fri "+"Sat "+"Sun");
			} else {
				time.setWeek("周一"+"  "+"二"+"  "+"三"+"  "+"四"+"  "+"五"+"  "+"六"+"  "+"日");
			}
			dbManager.addTimeInfo(time);
			dbManager.getAlarmTime(uuid);

		}
		
		SetState camCfg =  dbManager.getSetState(uuid);
		
		// An existing row with a null move gets move and voice set to "true". A missing row is
		// created with motion and sound on, flip off, and card set to "true".
		if (null != camCfg) {
			if (camCfg.getMove() == null) {
				camCfg.setMove("true");
				camCfg.setVoice("true");
				dbManager.updateSetStateInfo(camCfg);
			}
			
		} else {
			SetState setState = new SetState();
			setState.setCamera_id(uuid);
			setState.setMove("true");
			setState.setVoice("true");
			setState.setPicflip("false");
			setState.setCard("true");
			setState.setFrimwave_version("BQ_V2.0");
			dbManager.addSetStateInfo(setState);
		}
		
		List<CameraEntity> c_list = dbManager.getCameraInfoList();
		for (CameraEntity cameraEntity : c_list) {
			// The intent's name is shown when the stored name is "NONE" or contains the camera
			// string. For example, a stored "NONE" shows the "name" extra instead.
			if (cameraExtra.trim().equals(cameraEntity.getCamera_id().trim())) {
				//去掉名称中含有camera的问题
				if ("NONE".equals(cameraEntity.getName())) {
					tv_set_modify_name.setText(name);
				} else if (cameraEntity.getName().contains(getString(R.string.camera))) {
					tv_set_modify_name.setText(name);
				} else {
					tv_set_modify_name.setText(cameraEntity.getName());
				}
			}
		}
		
		List<SetState> list = dbManager.getSetStateList();
		for (SetState ss : list) {
			if (cameraExtra.trim().equals(ss.getCamera_id().trim())) {
				move = ss.getMove();
				voice = ss.getVoice();
				picflip = ss.getPicflip();

				// Only the exact string "false" counts as off. Any other value, null included,
				// shows motion as on and shows the sound row.
				if ("false".equals(ss.getMove())) {
					isAlarmOpen = false;
					tg_set_mobile_monitoring.setChecked(false);
					ll_set_mobile_monitoring_voice.setVisibility(View.GONE);

					// Each Time row writes the closed text, so the text is set only when at least
					// one row exists.
					List<Time> timeList = dbManager.getTimeList();
					for (Time time : timeList) {
						if (cameraExtra.trim().equals(time.getCamera_id().trim())) {
							moveClosedTextShow();
						} else {
							moveClosedTextShow();
						}
					}
					
				} else {
					whetherTimeToShowMMText(cameraExtra);
					isAlarmOpen = true;
					tg_set_mobile_monitoring.setChecked(true);
					ll_set_mobile_monitoring_voice.setVisibility(View.VISIBLE);
				}
				
				// Sound and flip likewise show as checked for any value other than "false".
				if ("false".equals(ss.getVoice())) {
					tg_set_remind_sound.setChecked(false);
				} else {
					tg_set_remind_sound.setChecked(true);
				}

				if ("false".equals(ss.getPicflip())) {
					tg_set_remind_flip.setChecked(false);
				} else {
					tg_set_remind_flip.setChecked(true);
				}
			}
		}
	}
	private LinearLayout ll_set_mobile_monitoring_voice;
	private RelativeLayout rl_set_Screen_flip;
	
	/**
	 * Used both when onResume finds motion off and when a close request succeeds.
	 */
	private void moveClosedTextShow() {
		tv_mobile_monitoring_time.setText(getString(
				R.string.move_monitoring_closed));

	}
	
	/**
	 * Holds the last schedule text built by whetherTimeToShowMMText.
	 */
	private String mobile_monitoring_text = null;
	
	/**
	 * Each row for another camera before this camera's row writes move_monitoring_1; this
	 * camera's row writes its schedule and ends the walk, so later rows leave it shown.
	 */
	private void whetherTimeToShowMMText(String cameraId) {
		List<Time> timeList = dbManager.getTimeList();
		// An empty table shows move_monitoring_1.
		if (timeList.size() > 0) {
			for (Time time : timeList) {
				if (cameraId.trim().equals(time.getCamera_id().trim())) {
					if (time.getStopTime() != null && (!"".equals(time.getStopTime()) || time.getStartTime() != null)
							&& !"".equals(time.getStartTime())) {
						// A stop time longer than five characters is shown with the second-day
						// label before its first five characters. Otherwise the text is plain, for
						// example "00:00—23:59", followed by four spaces and the week text.
						if (time.getStopTime().length() > 5) {
							mobile_monitoring_text = time.getStartTime()+ "—" + getResources().getString(R.string.second_day)
									+ time.getStopTime().substring(0, 5) + "    "
									+new WeekUtils().getWeekStr(this,time.getWeek());
						} else {
							mobile_monitoring_text = time.getStartTime()+ "—" + time.getStopTime() + "    "
									+ new WeekUtils().getWeekStr(this,time.getWeek());
						}
						tv_mobile_monitoring_time.setText(mobile_monitoring_text);
					}
					// The walk ends at this camera's row even when its times fail the checks
					// above; in that case the text keeps whatever an earlier row set.
					break;
				} else {
					tv_mobile_monitoring_time.setText(getString(R.string.move_monitoring_1));
				}
			}
		} else {
			tv_mobile_monitoring_time.setText(getString(R.string.move_monitoring_1));
		}
	}
	
	public String getUuid() {
		return uuid;
	}
	
	/**
	 * Same value as uuid, taken from the "extra" string in onResume. It is used for the name,
	 * SetState and Time matching there.
	 */
	private String cameraExtra = null;

	public void setMove(String move) {
		this.move = move;
	}
	
	public String getMove() {
		return move;
	}

	
	public String getVoice() {
		return voice;
	}

	public void setVoice(String voice) {
		this.voice = voice;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventHandler em = EventHandler.getInstance();
		em.removeHandler(mEventHandler);
	}
	
	/**
	 * Static and shared by the two toggle flows. It is shown before MobileMonitoring starts a
	 * thread and dismissed by the handler's alarm and voice cases.
	 */
	private static ProgressBarDialog progress = new ProgressBarDialog();
	
	private static class SettingActivityEventHandler extends WeakHandler<SettingActivity> {
		public SettingActivityEventHandler(SettingActivity owner) {
			super(owner);
		}

		@Override
		public void handleMessage(Message msg) {
			// getOwner() returning null means the activity is gone, and the message is dropped.
			SettingActivity activity = getOwner();
			if (activity != null) {
				// Any exception in a case, such as a null move or voice, is printed and swallowed.
				// The progress dialog then stays open.
				try {
					EventHandler.getInstance();
					switch (msg.what) {
					case ConstantUtils.DELETE_CAMERA_SUCCEED:
						activity.deleteCameraInfo(msg.obj.toString());
						Toast.makeText(getOwner(), R.string.success_del_camera, Toast.LENGTH_LONG).show();
						activity.dialogDismiss();
						activity.finish();
						break;
					case ConstantUtils.DELETE_CAMERA_FAILED:
						Toast.makeText(getOwner(), R.string.fail_del_camera, Toast.LENGTH_LONG).show();
						activity.dialogDismiss();
						break;
					case ConstantUtils.CAMERA_ALARM_CFG_SUCCESS:
						// The new state is the opposite of the move field, not the toggle. For
						// example, move "false" plus a success becomes "true", which shows the
						// schedule and resumes JPush. The other way round, it stops JPush.
						if (activity.getMove().equals("false")) {
							activity.setMove("true");
							activity.tg_set_mobile_monitoring.setChecked(true);
							activity.ll_set_mobile_monitoring_voice.setVisibility(View.VISIBLE);
							activity.whetherTimeToShowMMText(activity.getUuid());
							
							
							JPushInterface.resumePush(activity.getApplicationContext());
							
							Toast.makeText(getOwner(), activity.getString(R.string.move_open_success), Toast.LENGTH_LONG).show();
						} else {
							activity.setMove("false");
							activity.tg_set_mobile_monitoring.setChecked(false);
							activity.ll_set_mobile_monitoring_voice.setVisibility(View.GONE);
							activity.moveClosedTextShow();
							
							JPushInterface.stopPush(activity.getApplicationContext());
							
							Toast.makeText(getOwner(), activity.getString(R.string.close_move_monitoring), Toast.LENGTH_SHORT).show();
						}
						// Persists the flipped move so that the SetState row matches the toggle.
						activity.isAddOrUpdateSetState();
						progress.progressDialogDismiss();
						break;
					case ConstantUtils.CAMERA_ALARM_CFG_FAILED:
						// On failure the toggle is set back to match the unchanged move field.
						if (activity.getMove().equals("false")) {
							activity.tg_set_mobile_monitoring.setChecked(false);
							Toast.makeText(getOwner(), activity.getString(R.string.move_open_fail), Toast.LENGTH_SHORT).show();
						} else {
							activity.tg_set_mobile_monitoring.setChecked(true);
							Toast.makeText(getOwner(), activity.getString(R.string.move_close_fail), Toast.LENGTH_SHORT).show();
						}
						progress.progressDialogDismiss();
						break;
					case ConstantUtils.CAMERA_VOICE_CFG_SUCCESS:
						// The same flip as for motion, applied to voice; there is no JPush call.
						if (activity.getVoice().equals("false")) {
							activity.setVoice("true");
							activity.tg_set_remind_sound.setChecked(true);
							Toast.makeText(getOwner(), activity.getString(R.string.remind_voice_open), Toast.LENGTH_SHORT).show();
						} else {
							activity.setVoice("false");
							activity.tg_set_remind_sound.setChecked(false);
							Toast.makeText(getOwner(), activity.getString(R.string.remind_voice_close), Toast.LENGTH_SHORT).show();
						}
						activity.isAddOrUpdateSetState();
						progress.progressDialogDismiss();
						break;
					case ConstantUtils.CAMERA_VOICE_CFG_FAILED:
						// On failure the sound toggle is set back to match the unchanged voice
						// field.
						if (activity.getVoice().equals("false")) {
							activity.tg_set_remind_sound.setChecked(false);
							Toast.makeText(getOwner(), activity.getString(R.string.remind_voice_open_fail), Toast.LENGTH_SHORT).show();
						} else {
							activity.tg_set_remind_sound.setChecked(true);
							Toast.makeText(getOwner(), activity.getString(R.string.remind_voice_close_fail), Toast.LENGTH_SHORT).show();
						}
						progress.progressDialogDismiss();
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
