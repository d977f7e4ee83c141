/*
 * Lists the user's saved cameras, keeps each one's online status current, and runs the flows that
 * add, bind over Wi-Fi, delete and authorize cameras. onCreate starts one background poller. Every
 * 5000 ms while the screen is active, it either watches a pending Wi-Fi bind for its timeout or
 * asks the SDK about every camera in cameraList under that list's lock. onResume reloads the list
 * from DBManager and adds mEventHandler to EventHandler; onPause removes it. Worker threads call
 * LibCamera and post results to mEventHandler, whose handleMessage updates cameraList, the
 * database and the dialogs. mCurOpr names the operation in progress and decides how replies are
 * treated; dialogDismiss and the failure paths reset it to OPR_NULL.
 */
package com.melvador.p2pcamera.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.melvador.p2pcamera.R;
import com.melvador.p2pcamera.adapter.CameraAdapter;
import com.melvador.p2pcamera.db.DBManager;
import com.melvador.p2pcamera.entity.CameraEntity;
import com.melvador.p2pcamera.entity.WifiInfo;
import com.melvador.p2pcamera.libcamera.EventHandler;
import com.melvador.p2pcamera.libcamera.LibCamera;
import com.melvador.p2pcamera.libcamera.WeakHandler;
import com.melvador.p2pcamera.utils.ConstantUtils;
import com.melvador.p2pcamera.utils.DateUtils;
import com.melvador.p2pcamera.utils.SystemUtils;
import com.melvador.p2pcamera.view.CameraPopupMenu;
import com.melvador.p2pcamera.view.MainSettingDialog;
import com.melvador.p2pcamera.view.PopupMenu;
import com.melvador.p2pcamera.view.RefreshListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 主界面
 */
public class HomeActivity extends Activity implements CameraAdapter.Callback, View.OnClickListener,
		RefreshListView.IXListViewListener {

	private static final String TAG = "HomeActivity";

	/** true: HomeActivity paused, false: HomeActivity resumed **/
	private static boolean onPause = false;

	/**
	 * Set to this activity in init; used for the adapter, for toasts and for starting other
	 * activities.
	 */
	private Context context;
	private RefreshListView refreshListView;
	private ImageButton bntAdd, bntMenu;

	/** the adapter of camera list **/
	private CameraAdapter cameraAdapter;
	/**
	 * True until the first onRefresh ends. The first call fills cameraList from the database;
	 * later calls only prune entries the database no longer has and refresh active times.
	 */
	private boolean isFirstLoad;
	/**
	 * Shared with the poller thread, which walks it under its own lock; the adds and removes in
	 * this class take the same lock.
	 */
	private List<CameraEntity> cameraList;

	/** The Popup to select operation **/
	private PopupMenu popupMenu;
	private CameraPopupMenu cameraPopupMenu;

	/**
	 * SDK instance from SystemUtils, used by the poller, by the worker threads and by the event
	 * handler alike.
	 */
	private LibCamera mLibCamera;
	/** Current Operate **/
	public int mCurOpr;
	/**
	 * Network name without surrounding quotes. It is set on the main thread before
	 * CameraBindedOperation starts and is read by that thread; addCameraInfotoDB stores it with
	 * mPassword for type "1" cameras.
	 */
	private String mSSID;
	private String mPassword;
	private DBManager dbManager;

	/**
	 * Progress dialog shared by the add-by-code, delete, authorize and user-list flows;
	 * dialogDismiss dismisses it and sets it to null, so a later call with no dialog does nothing.
	 */
	public static ProgressDialog dialog;
	/**
	 * Spinner for a Wi-Fi bind. progressDialogShow creates it, and progressDialogDismiss dismisses
	 * and clears it; that happens on the poller timeout, on the event 120 reply and on Back.
	 */
	private ProgressDialog s_ProgressDialog;

	/**
	 * Time of the last Back press in milliseconds; it starts at 0, so the first press always falls
	 * outside the 3000 ms window and only shows the toast.
	 */
	private double back_pressed;

	/** Set in onDestroy; the poller ends when it reads it. **/
	private volatile boolean destroyed;

	/**
	 * True while a Wi-Fi bind is pending. CameraBindedOperation sets it; the event 120 reply, the
	 * poller timeout and the Back handlers of the bind dialogs clear it. While it is true the
	 * poller checks the timeout instead of polling cameras.
	 */
	private boolean isbindedCameraing = false;
	/**
	 * Taken from DateUtils.getCurTime just before the bind call; the poller compares it with the
	 * current time through DateUtils.timeDiff.
	 */
	private String bindedStartTime;

	/** Handle all events from the SDK **/
	private final Handler mEventHandler = new CameraActivityEventHandler(this);

	/**
	 * init must run before setAdapter because it creates cameraAdapter. The poller thread is
	 * started once per activity instance and runs until onDestroy; the list itself is filled by
	 * onRefresh from onResume, which follows onCreate.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);

		refreshListView = (RefreshListView) findViewById(R.id.camera_list);
		init();
		refreshListView.setAdapter(cameraAdapter);
		refreshListView.setXListViewListener(this);

		new Thread(runnableCheckOnline).start();
	}

	private void init() {
		context = this;
		cameraList = new ArrayList<CameraEntity>();
		// The adapter gets cameraList itself, so every add, remove or field change made on the
		// list shows after notifyDataSetChanged without any copying.
		cameraAdapter = new CameraAdapter(context, this, cameraList);
		
		popupMenu = new PopupMenu(this);
		cameraPopupMenu = new CameraPopupMenu(this);
		mCurOpr = ConstantUtils.OPR_NULL;
		// Makes the first onRefresh take the filling branch; onRefresh clears it at its end.
		isFirstLoad = true;
		SystemUtils.initServerIP();
		mLibCamera = SystemUtils.getLibP2pCameraInstance();

		dbManager = new DBManager(this);

		bntAdd = (ImageButton) findViewById(R.id.bntAdd);
		bntMenu = (ImageButton) findViewById(R.id.bntMenu);

		bntAdd.setOnClickListener(this);
		bntMenu.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Both smart-connect paths set mCurOpr before calling SmartConnetCamera:
		// progressDialogShow picks its message from it, CameraBindedOperation turns it into
		// oprMode, and the event 120 reply adds a camera only under OPR_ADD_CAMERA.
		switch (v.getId()) {
			case R.id.bntAdd:
				mCurOpr = ConstantUtils.OPR_ADD_CAMERA;
				SmartConnetCamera();
				break;
			case R.id.bntMenu:
				popupMenu.showLocation(R.id.bntMenu);
				// The item listener is set again on each menu click, replacing the previous one;
				// ITEM1 opens the code dialog without touching mCurOpr.
				popupMenu.setOnItemClickListener(new PopupMenu.OnCustItemClickListener() {
					@Override
					public void onClick(PopupMenu.MENUITEM item, String str) {
						if (item == PopupMenu.MENUITEM.ITEM1) { // 通过密码添加摄像机
							addCameraByAutoCode();
						} else if (item == PopupMenu.MENUITEM.ITEM2) { // 通过向导添加摄像机
							// OPR_NET_UPDATE makes CameraBindedOperation pass oprMode 1, and an
							// event 120 reply in this mode shows the set-network failure toast
							// instead of adding a camera.
							mCurOpr = ConstantUtils.OPR_NET_UPDATE;
							SmartConnetCamera();
						}
					}
				});
				break;
			default:
				break;
		}
	}

	@Override
	public void onRefresh() {
		 // Reads all saved cameras from DBManager; a null result counts as empty. With no rows the
		 // method only clears isFirstLoad: cameraList, the adapter and the refresh animation are
		 // left as they were.
		 Log.e(TAG, "=======================onRefresh============================");
		 int size
		 = 0;
		 List<CameraEntity> camList =
		 dbManager.getCameraInfoList();
		 if (camList == null)
		 size = 0;
		 else
		 size = camList.size();
		 if (size > 0) {
		 // First load: every row is appended to cameraList. Later loads: entries whose camera_id
		 // is no longer in the database are removed and the others get a new active time; that
		 // branch does not append rows that are new in the database.
		 if (isFirstLoad) {
		 for (int index = 0; index < size; index++) {
		 CameraEntity entity =
		 camList.get(index);
		 // Names "NONE" or containing "相机" are renumbered from the row position with two digits:
		 // index 0 becomes "相机01", index 11 becomes "相机12". Any other name is kept.
		 if (entity.getName().equals("NONE"))
		 entity.setName("相机" + String.format("%02d", index + 1));
		 else if (entity.getName().contains("相机")) {
		 entity.setName("相机" + String.format("%02d", index + 1));
		 }
		 // Every entry starts as "连接中...", with connect mode -1 and an active time of now, which
		 // gives it the poller's 60 window before it can be marked "不在线".
		 if (isFirstLoad)
		 entity.setOnlineStatus("连接中...");
		 entity.setConnectMode(-1);
		 entity.setActiveTime(DateUtils.getCurTime());
		 // Locks the list because the poller walks it under the same lock on its own thread.
		 synchronized (cameraList) {
		 cameraList.add(entity);
		 }
		 }
		 } else {
		 for (int index = 0; index < cameraList.size(); index++) {
		 boolean isExist = false;
		 CameraEntity cameraEntity =
		 cameraList.get(index);
		 String uid =
		 cameraEntity.getCamera_id();
		 for (int i = 0; i < size; i++) {
		 CameraEntity entity =
		 camList.get(i);
		 // A camera counts as present when any database row has the same camera_id; the inner loop
		 // does not stop at the first match.
		 if (uid.equals(entity.getCamera_id()))
		 isExist = true;
		 }
		 if (isExist) {
		 cameraEntity.setActiveTime(DateUtils.getCurTime());
		 } else {
		 synchronized (cameraList) {
		 cameraList.remove(index);
		 }
		 // Removing shifts the next entry into the current slot, so the index steps back to check
		 // that entry too. With entries A, B, C and B gone, index 1 is removed and the loop then
		 // checks C at index 1.
		 index--;
		 }
		 }
		 }
		 // Redraws the list and ends the pull-to-refresh and load-more animations of
		 // RefreshListView.
		 cameraAdapter.notifyDataSetChanged();
		 refreshListView.stopRefresh();
		 refreshListView.stopLoadMore();
		 }
		 // Cleared after every call, so any later call takes the pruning branch.
		 isFirstLoad = false;
	}

	@Override
	public void onLoadMore() {
	}

	/**
	 * Background poller. It does work only while the activity is not paused, and it sleeps 5000 ms
	 * after each pass. It ends when the activity is destroyed. An exception while polling one
	 * camera, e.g. a non-numeric port in Integer.valueOf, skips only that camera; any other
	 * exception ends the while loop, and with it all polling.
	 */
	private Runnable runnableCheckOnline = new Runnable() {
		// True only until the first full camera pass ends; on that pass every camera gets
		// CheckCameraOnline whatever its status.
		boolean isFirstTime = true;
		@Override
		public void run() {
			try {				
				// destroyed is volatile, so the write from onDestroy is seen here; the loop ends
				// at its next check, at most one sleep later.
				while (!destroyed) {
					// onPause is the static flag set by onPause and by onCameraItemClick; while it
					// is set this thread only sleeps in 1000 ms steps and makes no SDK calls.
					if ( !onPause) {						
						if (isbindedCameraing) {
							String curTime = DateUtils.getCurTime();
							// With a bind pending the cameras are not polled; every 5000 ms the
							// time since bindedStartTime is checked, and a result above 60 ends
							// the bind as failed.
							long diff = DateUtils.timeDiff(curTime, bindedStartTime);
							System.out.println("=======isbindedCameraing========diff="+diff+"=================");
							if(diff >60) {
								isbindedCameraing = false;
								// The smart connect is released first. Then ADD_CAMERA_FAILED or
								// SET_CAMERA_NET_FAILED is posted according to mCurOpr, and only
								// after that is mCurOpr reset, since the choice reads it.
								mLibCamera.releaseSmartConnect();
								if (mCurOpr == ConstantUtils.OPR_ADD_CAMERA) {
									mEventHandler.sendEmptyMessage(ConstantUtils.ADD_CAMERA_FAILED);
								} else {
									mEventHandler.sendEmptyMessage(ConstantUtils.SET_CAMERA_NET_FAILED);
								}
								progressDialogDismiss();
								mCurOpr = ConstantUtils.OPR_NULL;
							}
							Thread.sleep(5000);
						} else {
							// The whole pass, SDK calls included, runs under the cameraList lock,
							// so main-thread code that locks the list to add or remove waits for
							// the pass to end.
							synchronized (cameraList) {
								for (int index = 0; index < cameraList.size(); index++) {
									try {
										CameraEntity entity =cameraList.get(index);
										String uid = entity.getCamera_id();
										String curTime = DateUtils.getCurTime();
										// A camera whose active time is more than 60 old by
										// DateUtils.timeDiff turns "不在线"; the refresh message is
										// sent only on that change, not on every pass.
										if (DateUtils.timeDiff(curTime, entity.getActiveTime()) > 60) {
											if (!entity.getOnlineStatus().equals("不在线")) {
												entity.setOnlineStatus("不在线");
												mEventHandler.sendEmptyMessage(ConstantUtils.CAMERA_DATA_REFRESH);
											}
										}
										// Cameras not shown as "在线", and all cameras on the first
										// pass, get CheckCameraOnline by id. Cameras already "在线"
										// get CameraOnline with their stored public, local and
										// UPnP ports and version, each parsed from its stored
										// string with Integer.valueOf.
										if (isFirstTime || !entity.getOnlineStatus().equals("在线")) {
											mLibCamera.CheckCameraOnline(uid);
										} else {
											mLibCamera.CameraOnline(uid,entity.getIp(),
													Integer.valueOf(entity.getPort()),
													entity.getLocal_ip(),Integer.valueOf(entity.getLocal_port()),
													Integer.valueOf(entity.getUpnpPort()),Integer.valueOf(entity.getVersion()));
										}
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							}
							// Cleared only after a pass made with no bind pending, so a bind
							// started right after launch delays the first full pass.
							isFirstTime = false;
							Thread.sleep(5000);
						}
					} else
						Thread.sleep(1000);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * Reloads the list before clearing the pause flag, so the poller's next pass sees the
	 * refreshed entries. The handler is then added to the EventHandler singleton, so SDK events
	 * reach this screen only while it is in front.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		Log.e(TAG, "==========================onResume==================================");
		onRefresh();
		onPause = false;
		EventHandler em = EventHandler.getInstance();
		em.addHandler(mEventHandler);
	}

	/**
	 * The poller stops calling the SDK and the handler is removed, so events that arrive while
	 * another screen is in front are not handled here.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		Log.e(TAG, "==========================onPause==================================");
		onPause = true;

		EventHandler em = EventHandler.getInstance();
		em.removeHandler(mEventHandler);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// After this the poller exits at its next loop check; nothing else is stopped here.
		destroyed = true;
	}

	/**
	 * Back is handled on key down only. A second press within 3000 ms of the last one removes the
	 * handler, destroys the SDK and kills the process; otherwise a toast asks for another press.
	 * Example: presses at 10000 ms and 12500 ms exit, since 10000 + 3000 > 12500. A second press
	 * at 13500 ms only shows the toast again. Returning false for Back keeps it from the default
	 * handling; other keys go to super.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean ret = false;
		if ((event.getAction() == KeyEvent.ACTION_DOWN)
				&& (event.getKeyCode() == KeyEvent.KEYCODE_BACK)) {
			if (back_pressed + 3000 > System.currentTimeMillis()) {
				EventHandler em = EventHandler.getInstance();
				em.removeHandler(mEventHandler);

				mLibCamera.destroy();
				android.os.Process.killProcess(android.os.Process.myPid());
				System.exit(0);
				onDestroy();
			} else {
				Toast.makeText(this, getString(R.string.press_again_exit), Toast.LENGTH_LONG).show();
			}
			// Updated on every press, so each press that only shows the toast restarts the 3000 ms
			// window.
			back_pressed = System.currentTimeMillis();
			ret = false;
		} else {
			ret = super.dispatchKeyEvent(event);
		}
		return ret;
	}

	/**
	 * Redraws the list and ends both refresh animations; called from the event handler and from
	 * the update and delete methods below.
	 */
	public void DataRefresh() {
		cameraAdapter.notifyDataSetChanged();
		refreshListView.stopRefresh();
		refreshListView.stopLoadMore();
	}

	/**
	 * Sets the mode on every entry with this id, with no break and no redraw. onCameraItemClick
	 * reads the mode later and passes it to VideoPlayActivity as "connect_mode".
	 */
	public void updateCameraMode(String camera_id, int connect_mode) {
		for (int index = 0; index < cameraList.size(); index++) {
			CameraEntity cameraEntity = cameraList.get(index);
			if (cameraEntity.getCamera_id().equals(camera_id)) {
				Log.e("HomeActivity", "==updateCameraMode====camera_id="
						+ camera_id + ",connect_mode=" + connect_mode);
				cameraEntity.setConnectMode(connect_mode);
			}
		}
	}
	
	/**
	 * Called for an event 118 report. Every matching entry is marked "在线" with connect mode 1 and
	 * gets the reported local address; it is then saved through DBManager and the list is redrawn.
	 * The active time is not changed here.
	 */
	public void updateCameraLocalIPInfo(String camera_id, String localIP,String localPort) {
		for (int index = 0; index < cameraList.size(); index++) {
			CameraEntity cameraEntity = cameraList.get(index);
			if (cameraEntity.getCamera_id().equals(camera_id)) {
				Log.e("HomeActivity", "==updateCameraLocalIPInfo====camera_id="
						+ camera_id+"===localIP="+localIP+ "===localPort=" + localPort );
				cameraEntity.setOnlineStatus("在线");				
				cameraEntity.setConnectMode(1);
				cameraEntity.setLocal_ip(localIP);
				cameraEntity.setLocal_port(localPort);
				dbManager.updateCameraInfo(cameraEntity);
				
				DataRefresh();
			}
		}
	}

	/**
	 * Stores the SSID and password so that SmartConnetCamera later finds this network in DBManager
	 * and skips the password prompt.
	 */
	public void InsertWifiInfotoDB(String ssid, String pwd) {
		WifiInfo wifiInfo = new WifiInfo();
		wifiInfo.setSsid(ssid);
		wifiInfo.setPassword(pwd);
		dbManager.addWifiInfo(wifiInfo);
	}
	
	/**
	 * Applies an event 113 report to each entry with this camera_id, then saves it through
	 * DBManager and redraws the list.
	 */
	public void updateCameraInfotoDB(String camera_id, String localIP,
			String localPort, String IP, String port, String upnpPort,
			String curTime, String activeTime, int kbpsValue, int angleValue,
			String version) {

		for (int index = 0; index < cameraList.size(); index++) {
			CameraEntity cameraEntity = cameraList.get(index);

			if (cameraEntity.getCamera_id().equals(camera_id)) {

				// A report whose curTime and activeTime differ by more than 25 by
				// DateUtils.timeDiff marks the camera "不在线". Otherwise its active time becomes
				// now, which also holds off the poller's 60 check. Example: a difference of 30
				// marks it offline, 10 marks it online.
				if (DateUtils.timeDiff(curTime, activeTime) > 25)
					cameraEntity.setOnlineStatus("不在线");
				else {
					cameraEntity.setActiveTime(DateUtils.getCurTime());
					cameraEntity.setOnlineStatus("在线");
				}

				// Addresses keep their stored values when the report has IP "NONE" or port "0";
				// the event handler passes "NONE" for reports with fewer than 14 fields.
				if (!IP.equals("NONE") && !port.equals("0")) {
					cameraEntity.setIp(IP);
					cameraEntity.setPort(port);
				}

				// The local address uses the same public IP and port test, not its own values, so
				// a report with IP "NONE" leaves the stored local address too.
				if (!IP.equals("NONE") && !port.equals("0")) {
					cameraEntity.setLocal_ip(localIP);
					cameraEntity.setLocal_port(localPort);
				}

				// A UPnP port of "NONE" or "0", and a version of "NONE", keep the stored values.
				if (!upnpPort.equals("NONE") && !upnpPort.equals("0")) {
					cameraEntity.setUpnpPort(upnpPort);
				}

				if (!version.equals("NONE")){
					cameraEntity.setVersion(version);
				}
				
				dbManager.updateCameraInfo(cameraEntity);
				cameraAdapter.notifyDataSetChanged();
				refreshListView.stopRefresh();
				refreshListView.stopLoadMore();
			}
		}
	}

	/**
	 * Asks for an auth code. An empty or blank entry, or one whose trimmed length is not 6, shows
	 * a toast and opens a fresh copy of this dialog; "12345", for example, fails the length test.
	 * A valid code starts AddCamera with the text as typed, which is trimmed only for the checks.
	 */
	private void addCameraByAutoCode() {
		LayoutInflater factory = LayoutInflater.from(HomeActivity.this);
		final View myView = factory.inflate(R.layout.add_camera, null);
		final EditText auth_code = (EditText) myView.findViewById(R.id.auth_code);
		auth_code.setText("");
		new AlertDialog.Builder(HomeActivity.this)
				.setTitle(R.string.add_camera)
				.setView(myView)
				.setCancelable(false)
				.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						String authCodeStr = auth_code.getText().toString();
						if (authCodeStr == null || authCodeStr.trim().equals("")) {
							Toast.makeText(getApplicationContext(),
									R.string.auth_code_cannot_empty,
									Toast.LENGTH_SHORT).show();
							addCameraByAutoCode();
						} else {
							if (authCodeStr.trim().length() != 6) {
								Toast.makeText(getApplicationContext(),
										R.string.auth_code_must_six,
										Toast.LENGTH_SHORT).show();
								addCameraByAutoCode();
							} else {
								// Kept in the static dialog field so the handler can close it:
								// SUCCEED_ADD_CAMERA, AUTH_CODE_ERR and NET_TIMEOUT all call
								// dialogDismiss.
								HomeActivity.dialog = ProgressDialog
										.show(HomeActivity.this,
												null,
												getApplicationContext()
														.getString(R.string.adding_camera), true);
								HomeActivity.dialog.setCancelable(false);
								// Needed because addCameraInfotoDB stores nothing unless mCurOpr
								// is OPR_ADD_CAMERA.
								mCurOpr = ConstantUtils.OPR_ADD_CAMERA;
								new AddCamera(authCodeStr).start();
							}
						}
					}
				})
				.setNegativeButton(R.string.cancel,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
							}
						})
				.setOnKeyListener(new DialogInterface.OnKeyListener() {

					@Override
					public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
						boolean ret = false;
						if ((event.getAction() == KeyEvent.ACTION_DOWN)
								&& (keyCode == KeyEvent.KEYCODE_BACK)) {
							// Back closes the dialog only when softInputMode is not SOFT_INPUT_STATE_VISIBLE. Otherwise
							// the key is passed on.
							if (HomeActivity.this.getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE) {
								dialog.dismiss();
								mCurOpr = ConstantUtils.OPR_NULL;
								ret = true;
							} else
								ret = false;
						}
						return ret;
					}
				}).show();
	}

	/**
	 * Removes the first entry with this id from the list under its lock, deletes the database row
	 * and redraws; the loop stops there. An id not in the list changes nothing, the database
	 * included.
	 */
	public void deleteCameraInfo(String camera_id) {

		for (int index = 0; index < cameraList.size(); index++) {
			CameraEntity cameraEntity = cameraList.get(index);
			if (cameraEntity.getCamera_id().equals(camera_id)) {
				synchronized (cameraList) {
					cameraList.remove(index);
				}
				dbManager.deleteCameraInfo(camera_id);
				DataRefresh();
				break;
			}
		}
	}

	public void addCameraInfotoDB(String camera_id, String pwd, String localIP,
			String localPort, String IP, String port, String type, String version) {
		// Runs only during an add. mCurOpr is reset to OPR_NULL before the database write, so a
		// second reply for the same add is ignored.
		if (mCurOpr == ConstantUtils.OPR_ADD_CAMERA) {
			// A new camera starts with the name "NONE", which onRefresh renumbers on its first
			// load, and with fixed defaults for the other settings; the online status set here is
			// replaced below before the entry is listed.
			CameraEntity entity = new CameraEntity();
			entity.setCamera_id(camera_id);
			entity.setPassword(pwd);
            entity.setName("NONE");
            entity.setImgUrl("NONE");
            entity.setIp(IP);
            entity.setPort(port);
			entity.setLocal_ip(localIP);
			entity.setLocal_port(localPort);
            entity.setUpnpPort("-1");
			entity.setType(type);
			entity.setAngle("1");
			entity.setKbps("128");
			entity.setLockState("0");
			entity.setVersion(version);
			entity.setOnlineStatus("1");
			mCurOpr = ConstantUtils.OPR_NULL;
			
			// The database insert runs whether or not the camera is already listed;
			// DBManager.addCameraInfo decides what a repeated id does.
			dbManager.addCameraInfo(entity);
			boolean isExist = false;
			// A camera already in the list only gets its type updated there; the new entity is not
			// added.
			for (int index = 0; index < cameraList.size(); index++) {
				CameraEntity cameraEntity = cameraList.get(index);
				if (cameraEntity.getCamera_id().equals(entity.getCamera_id())) {
					cameraEntity.setType(type);
					entity.setOnlineStatus("连接中...");
					isExist = true;
					break;
				}
			}
			if (!isExist){
				// A new entry is named after the list size: with two cameras listed it becomes
				// "相机03". It shows "连接中..." until the poller or a report changes it.
				entity.setName("相机" + String.format("%02d", cameraList.size() + 1));
				entity.setOnlineStatus("连接中...");
				synchronized (cameraList) {
					cameraList.add(entity);
				}
			}
			// Type "1" comes from the event 120 bind reply, when mSSID and mPassword hold the
			// network just used, so that pair is stored for the next bind; the auth-code path
			// passes "0".
			if(type.equals("1")) {
				InsertWifiInfotoDB(mSSID, mPassword);
			}
			cameraAdapter.notifyDataSetChanged();
			refreshListView.stopRefresh();
			refreshListView.stopLoadMore();

			Toast.makeText(context, R.string.add_camera_success, Toast.LENGTH_SHORT).show();
		}
	}

	private void SmartConnetCamera() {
		// Wi-Fi is required because the bind sends mSSID and mPassword; without it the operation
		// is dropped by resetting mCurOpr.
		if(SystemUtils.getNetworkType() != SystemUtils.NetWorkType.wifi) {
			Toast.makeText(getApplicationContext(), R.string.no_wifi, Toast.LENGTH_SHORT).show();
			mCurOpr = ConstantUtils.OPR_NULL;
		} else {
			String ssid = SystemUtils.getSSID();
			// The quotes around the SSID are removed, so "\"Home\"" becomes Home; an SSID without
			// them is kept as it is. A password already stored for that SSID skips the prompt.
			mSSID = ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"") ? ssid.substring(1, ssid.length() - 1) : ssid;
			WifiInfo wifiInfo = dbManager.getWifiInfo(mSSID);
			// An SSID with no stored entry opens the password prompt, which starts the bind on OK;
			// a known SSID starts the bind at once with the stored password.
			if (wifiInfo == null) {
				editWifiPasswrod(mSSID);
			} else {
				mPassword = wifiInfo.getPassword();
				progressDialogShow();
				new CameraBindedOperation().start();
			}
		}
	}

	/**
	 * Shows the SSID read-only and asks for its password. OK trims the password, shows the spinner
	 * and starts CameraBindedOperation; Cancel only closes, leaving mCurOpr as it was. Back
	 * releases the smart connect, clears the bind flag and resets mCurOpr, and
	 * setCancelable(false) stops outside touches from closing it.
	 */
	private void editWifiPasswrod(String strSsid) {
		LayoutInflater factory = LayoutInflater.from(HomeActivity.this);
		final View myView = factory.inflate(R.layout.wifi_info, null);
		AlertDialog.Builder b = new AlertDialog.Builder(HomeActivity.this);
		
		final EditText ssid = (EditText) myView.findViewById(R.id.wifi_name);
		final EditText password = (EditText) myView.findViewById(R.id.wifi_password);

		b.setTitle(R.string.please_input_wifi_password);
		ssid.setText(strSsid);
		ssid.setEnabled(false);// 将控件设置为不可以点
		ssid.setFocusable(false);
		b.setView(myView);
		b.setPositiveButton(R.string.ok,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int button) {
						// The password is stored in the database only later, when a bind reply
						// adds a type "1" camera.
						mPassword = password.getText().toString().trim();
						progressDialogShow();
						new CameraBindedOperation().start();
					}
				});
		b.setNegativeButton(R.string.cancel,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
					}
				});
		b.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				boolean ret = false;
				if ((event.getAction() == KeyEvent.ACTION_DOWN)
						&& (keyCode == KeyEvent.KEYCODE_BACK)) {
					mLibCamera.releaseSmartConnect();
					isbindedCameraing = false;
					dialog.dismiss();
					mCurOpr = ConstantUtils.OPR_NULL;
					ret = true;
				}
				return ret;
			}
		});
		b.setCancelable(false);
		b.show();
	}

	/**
	 * After dismissing, the field is set to null, so a second call does nothing; callers are the
	 * poller timeout, the event 120 reply and the Back listener below.
	 */
	private void progressDialogDismiss() {
		if (s_ProgressDialog != null) {
			if (s_ProgressDialog.isShowing())
				s_ProgressDialog.dismiss();
			s_ProgressDialog = null;
		}
	}
	
	/**
	 * The message is chosen from mCurOpr, so callers set it first. Back is handled on both key
	 * down and key up, since the action is not checked. The first pass stops the SDK, releases the
	 * smart connect, closes the spinner and clears the bind state; the second repeats the SDK
	 * calls and finds no dialog.
	 */
	private void progressDialogShow() {
		s_ProgressDialog = new ProgressDialog(HomeActivity.this);
		s_ProgressDialog
				.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		if (mCurOpr == ConstantUtils.OPR_ADD_CAMERA)
			s_ProgressDialog.setMessage(getResources().getString(R.string.adding_camera));
		else
			s_ProgressDialog.setMessage(getResources().getString(R.string.setting_camera_net));
		s_ProgressDialog.setIndeterminate(false);
		s_ProgressDialog.setCancelable(false);

		s_ProgressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				boolean ret = false;
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					mLibCamera.Stop();
					mLibCamera.releaseSmartConnect();
					progressDialogDismiss();
					isbindedCameraing = false;
					mCurOpr = ConstantUtils.OPR_NULL;
					ret = true;
				}
				return ret;
			}
		});
		s_ProgressDialog.show();
	}
	
	/** Implements interface CameraAdapter Callback **/
	@Override
	public void onCameraItemClick(String uuid) {
		// Needs a network. The tapped camera's status decides: "不在线" or "连接中..." shows a toast and
		// stops; otherwise its connect mode goes to VideoPlayActivity with the id. An id not found
		// in the list still opens the player, with mode -1.
		Log.e(TAG, "onCameraItemClick=>uuid=" + uuid);
		int connect_mode = -1;
		CameraEntity entity;
		if (SystemUtils.hasNetwork(context)) {
			for (int index = 0; index < cameraList.size(); index++) {
				entity = cameraList.get(index);
				if (uuid.equals(entity.getCamera_id())) {
					Log.e(TAG,"=========entity.getOnlineStatus()="+entity.getOnlineStatus()+ "===================");					
					if (entity.getOnlineStatus().equals("不在线")){
						Toast.makeText(this,R.string.camera_not_online,Toast.LENGTH_LONG).show();
						return; 
					}
					
					if (entity.getOnlineStatus().equals("连接中...")) {
						Toast.makeText(this,R.string.camera_connecting,Toast.LENGTH_LONG).show();
						return;
					}
					connect_mode = entity.getConnectMode();
				}
			}
			// The static pause flag is set before the player starts, so the poller stops calling
			// the SDK at once instead of waiting for the lifecycle onPause.
			onPause = true;
			Log.e(TAG, "======connect_mode = " + connect_mode);
			Intent intent = new Intent(context, VideoPlayActivity.class);
			intent.putExtra("id", uuid);
			intent.putExtra("connect_mode", connect_mode);
			context.startActivity(intent);
		} else {
			showShortToast(getString(R.string.not_network));
		}
	}

	@Override
	public void onCameraSetClick(String uuid) {

	}

	@Override
	public void onCameraItemLongClick(String uuid) {
		Log.e(TAG, "========================onCameraItemLongClick=>uuid===================="+uuid);
		// The id is kept in mCamera_id, which the menu actions read later: PhoneAuth, getAuthList,
		// deleteAuthorizedUser and deleteCamera all look the camera up by it.
		mCamera_id = uuid;
		showSettingContextMenu(uuid);
	}

	/**
	 * Clearing mCurOpr here means every handler result that closes the shared dialog also ends the
	 * current operation.
	 */
	private void dialogDismiss() {
		mCurOpr = ConstantUtils.OPR_NULL;
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
	}

	/**
	 * Filled by GET_USER_LIST_SUCCEED and read by displayAuthorizedPhoneList for its items and by
	 * its Delete button.
	 */
	String[] userList;
	public String mCamera_id;

	/**
	 * Takes the password, type and version of the entry matching mCamera_id; with several matches
	 * the last wins, and with none the type stays "" and nothing happens. Only type "1" cameras
	 * fetch a list, and the version must be a decimal string because Integer.valueOf parses it.
	 */
	private void getAuthList() {
		String pwd = "";
		String type = "";
		String version = "";
		for (int index = 0; index < cameraList.size(); index++) {
			CameraEntity entity = cameraList.get(index);
			if (mCamera_id.equals(entity.getCamera_id())) {
				pwd = entity.getPassword();
				type = entity.getType();
				version = entity.getVersion();
			}
		}
		if (type.equals("1")) {
			dialog = ProgressDialog.show(
					HomeActivity.this,
					getApplicationContext()
							.getString(R.string.get_user_list) + "...",
					getApplicationContext()
							.getString(R.string.please_wait)
					, true);
			dialog.setCancelable(false);
			// Back closes the spinner and resets mCurOpr; the thread keeps running and its result
			// is still handled.
			dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode,
						KeyEvent event) {
					boolean ret = false;
					if (keyCode == KeyEvent.KEYCODE_BACK) {
						dialogDismiss();
						ret = true;
					}
					return ret;
				}
			});
			new AuthListThread(mCamera_id, pwd, Integer.valueOf(version))
					.start();
		}
	}

	/**
	 * Asks the SDK for the users authorized on a camera and posts one result message. The address
	 * and mode fields are not assigned in this class, so GetAthorizedList receives 0 for the ints
	 * and null for IP and localIP.
	 */
	private class AuthListThread extends Thread {
		private String camera_id;
		private String pwd;
		private int version;
		private int connect_mode;
		private int port;
		private String IP;
		private String localIP;
		private int localPort;
		private int upnpPort;
		private int connectModefromDB;
		private int isLocal;

		public AuthListThread(String camera_id, String pwd, int version) {
			this.camera_id = camera_id;
			this.pwd = pwd;
			this.version = version;
		}

		@Override
		public void run() {
			String imsi = SystemUtils.getSimCardDeviceId();
			String userStr = mLibCamera.GetAthorizedList(camera_id, imsi, pwd,
					IP, port, localIP, localPort, upnpPort, connect_mode,
					connectModefromDB, isLocal, version);
			String[] userList;
			// The reply is split on "#": field 0 is the result code, field 1 is skipped and fields
			// 2 onward are user names. A null or blank reply, or code
			// ACK_GET_ATHORIZED_LIST_ERROR, posts GET_USER_LIST_FAILED; code 106 posts
			// NET_TIMEOUT; any other code posts nothing.
			if (userStr != null && userStr.trim().length() != 0) {
				userList = userStr.split("#");
				if (userList != null && userList.length > 0) {
					int result = Integer.parseInt(userList[0].trim());
					if (result == 106)
						mEventHandler
								.sendEmptyMessage(ConstantUtils.NET_TIMEOUT);
					else if (result == ConstantUtils.ACK_GET_ATHORIZED_LIST_ERROR)
						mEventHandler
								.sendEmptyMessage(ConstantUtils.GET_USER_LIST_FAILED);
					else if (result == ConstantUtils.ACK_GET_ATHORIZED_LIST_OK) {
						Log.e("HomeActivity==userArray", Arrays.toString(userList));
						// Copies fields from index 2 on: a reply with five fields yields three
						// names, and one with exactly two fields yields none and posts
						// NO_AUTHRIZED_USER.
						String[] userArray = new String[userList.length - 2];
						for (int index = 2; index < userList.length; index++)
							userArray[index - 2] = userList[index];
						Log.e("HomeActivity==userArray",Arrays.toString(userArray));
						if (userArray != null && userArray.length > 0) {
							Message myMsg = mEventHandler.obtainMessage(
									ConstantUtils.GET_USER_LIST_SUCCEED,
									userArray);
							mEventHandler.sendMessage(myMsg);
						} else {
							mEventHandler
									.sendEmptyMessage(ConstantUtils.NO_AUTHRIZED_USER);
						}
					}
				} else
					mEventHandler
							.sendEmptyMessage(ConstantUtils.GET_USER_LIST_FAILED);
			} else
				mEventHandler
						.sendEmptyMessage(ConstantUtils.GET_USER_LIST_FAILED);
		}
	}

	/**
	 * Selected row of the user list; it is reset to 0 on each open, so pressing Delete without a
	 * tap picks the first user.
	 */
	private int deleteIndex;

	/**
	 * Shows userList as a single-choice list. Delete passes the chosen name to
	 * deleteAuthorizedUser only inside the list bounds, and Cancel does nothing. Back closes it
	 * unless softInputMode is SOFT_INPUT_STATE_VISIBLE.
	 */
	private void displayAuthorizedPhoneList() {
		deleteIndex = 0;
		new AlertDialog.Builder(HomeActivity.this)
				.setTitle(R.string.authorized_user_list)
				.setSingleChoiceItems(userList, deleteIndex,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								deleteIndex = which;
							}
						})
				.setPositiveButton(R.string.delete,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								if (deleteIndex >= 0
										&& deleteIndex < userList.length) {
									deleteAuthorizedUser(userList[deleteIndex]);
								}
							}
						})
				.setNegativeButton(R.string.cancel,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
							}
						})
				.setOnKeyListener(new DialogInterface.OnKeyListener() {

					@Override
					public boolean onKey(DialogInterface dialog, int keyCode,
							KeyEvent event) {
						boolean ret = false;
						if ((event.getAction() == KeyEvent.ACTION_DOWN)
								&& (keyCode == KeyEvent.KEYCODE_BACK)) {
							if (HomeActivity.this.getWindow()
									.getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE) {
								dialog.dismiss();
								ret = true;
							} else
								ret = false;
						}
						return ret;
					}
				}).show();
	}

	/**
	 * Asks for confirmation, with the user name put into the sure_delete_authorized_user format
	 * string. OK shows the shared spinner, reads the password and version of mCamera_id's entry
	 * and starts DeleteAuthorizedPhone. Back on that spinner closes it but leaves the static field
	 * and mCurOpr set; the result message still arrives and calls dialogDismiss.
	 */
	private void deleteAuthorizedUser(String userName) {
		String msg = getResources().getString(
				R.string.sure_delete_authorized_user);
		msg = String.format(msg, userName);
		AlertDialog b = new AlertDialog.Builder(HomeActivity.this)
				.setMessage(msg)
				.setPositiveButton(R.string.confirm_ok,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								HomeActivity.dialog = ProgressDialog.show(
										HomeActivity.this,
										"",
										getResources().getString(
												R.string.deleteing), true);
								HomeActivity.dialog.setCancelable(false);
								HomeActivity.dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

									@Override
									public boolean onKey(DialogInterface dialog,
											int keyCode, KeyEvent event) {
										boolean ret = false;
										if ((event.getAction() == KeyEvent.ACTION_DOWN)
												&& (keyCode == KeyEvent.KEYCODE_BACK)) {
											dialog.dismiss();
											ret = true;
										}
										return ret;
									}
								});
								HomeActivity.dialog.show();

								String pwd = "";
								String type = "";
								String version = "";
								for (int index = 0; index < cameraList.size(); index++) {
									CameraEntity entity = cameraList
											.get(index);
									if (mCamera_id.equals(entity.getCamera_id())) {
										pwd = entity.getPassword();
										type = entity.getType();
										version = entity.getVersion();
									}
								}
								// The stored version must be a decimal string, since
								// Integer.valueOf parses it here on the main thread.
								new DeleteAuthorizedPhone(mCamera_id, pwd,
										userName, Integer.valueOf(version))
										.start();
							}
						})
				.setNegativeButton(R.string.confirm_cancel,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
							}
						}).create();
		b.show();
	}

	/**
	 * Removes one authorized user through DeleteCamera, passing the user name where a camera name
	 * goes. ACK_DELETE_CAMERA_OK maps to DELETE_AUTH_PHONE_SUCCEED, ACK_DELETE_CAMERA_NO to
	 * DELETE_AUTH_PHONE_FAILED and any other code to NET_TIMEOUT. The address and mode fields keep
	 * their Java defaults.
	 */
	private class DeleteAuthorizedPhone extends Thread {
		private String camera_id;
		private String pwd;
		private String userName;
		private int version;
		private int connect_mode;
		private int port;
		private String IP;
		private String localIP;
		private int localPort;
		private int upnpPort;
		private int connectModefromDB;
		private int isLocal;

		public DeleteAuthorizedPhone(String camera_id, String pwd,
				String userName, int version) {
			this.userName = userName;
			this.camera_id = camera_id;
			this.pwd = pwd;
			this.version = version;
		}

		@Override
		public void run() {
			String imsi = SystemUtils.getSimCardDeviceId();
			Log.e("HomeActivity", "=uid==" + camera_id + "==imsi==" + imsi
					+ "=name==" + userName);
			int result = mLibCamera.DeleteCamera(camera_id, imsi, pwd,
					userName, IP, port, localIP, localPort, upnpPort,
					connect_mode, connectModefromDB, isLocal, version);
			Log.e("HomeActivity", "=result==" + result);
			if (result == ConstantUtils.ACK_DELETE_CAMERA_OK)
				mEventHandler
						.sendEmptyMessage(ConstantUtils.DELETE_AUTH_PHONE_SUCCEED);
			else if (result == ConstantUtils.ACK_DELETE_CAMERA_NO)
				mEventHandler
						.sendEmptyMessage(ConstantUtils.DELETE_AUTH_PHONE_FAILED);
			else
				mEventHandler
						.sendEmptyMessage(ConstantUtils.NET_TIMEOUT);
		}
	}

	/**
	 * Grants access on type "1" cameras only. The username is a fresh random string from
	 * SystemUtils.MakeRandom(6). The fixed phone number passed to the thread is only null-checked
	 * there and is not sent to GrantCamera.
	 */
	private void PhoneAuth() {
		String pwd = "";
		String type = "";
		String version = "";
		for (int index = 0; index < cameraList.size(); index++) {
			CameraEntity entity = cameraList.get(index);
			if (mCamera_id.equals(entity.getCamera_id())) {
				pwd = entity.getPassword();
				type = entity.getType();
				version = entity.getVersion();
			}
		}
		if (type.equals("1")) {
			dialog = ProgressDialog.show(HomeActivity.this, "",
					getResources().getString(R.string.authrizing), true);
			dialog.setCancelable(false);
			dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode,
						KeyEvent event) {
					boolean ret = false;
					if ((event.getAction() == KeyEvent.ACTION_DOWN)
							&& (keyCode == KeyEvent.KEYCODE_BACK)) {
						dialog.dismiss();
						ret = true;
					}
					return ret;
				}
			});
			dialog.show();
			String userNameStr = SystemUtils.MakeRandom(6);
			new AuthPhoneThread(mCamera_id, pwd, "13000000000", userNameStr,
					Integer.valueOf(version)).start();
		}
	}

	private class AuthPhoneThread extends Thread {
		private String camera_id;
		private String pwd;
		private String phoneNumber;
		private String username;
		private int version;
		private int connect_mode;
		private int port;
		private String IP;
		private String localIP;
		private int localPort;
		private int upnpPort;
		private int connectModefromDB;
		private int isLocal;

		public AuthPhoneThread(String camera_id, String pwd,
				String phoneNumber, String username, int version) {
			this.camera_id = camera_id;
			this.pwd = pwd;
			this.phoneNumber = phoneNumber;
			this.username = username;
			this.version = version;
		}

		@Override
		public void run() {
			if (phoneNumber != null && username != null) {
				String imsi = SystemUtils.getSimCardDeviceId();
				// A new code from SystemUtils.generateAuthCode goes to GrantCamera and, on
				// success, travels in the message so the handler can show it to the user.
				String authCode = SystemUtils.generateAuthCode();
				int result = mLibCamera.GrantCamera(camera_id, imsi, pwd,
						authCode, username, IP, port, localIP, localPort,
						upnpPort, connect_mode, connectModefromDB, isLocal,
						version);
				Log.e(TAG, "result======" + result);
				// Each listed result code maps to one handler message; any code not listed is
				// reported as NET_TIMEOUT.
				if (result == ConstantUtils.ACK_ATHORIZATION_OK) {
					Message msg = mEventHandler.obtainMessage(ConstantUtils.PHONE_AUTHORIZED_SUCCEED, authCode);
					mEventHandler.sendMessage(msg);
				} else if (result == ConstantUtils.ACK_ATHORIZATION_NO) {
					mEventHandler.sendEmptyMessage(ConstantUtils.PHONE_AUTHORIZED_FAILED);
				} else if (result == ConstantUtils.ACK_AUTHORIZED) {
					mEventHandler.sendEmptyMessage(ConstantUtils.PHONE_ALREADY_AUTHORIZED);
				} else if (result == ConstantUtils.ACK_FULL) {
					mEventHandler.sendEmptyMessage(ConstantUtils.CAMERA_USER_FULL);
				} else if (result == ConstantUtils.ACK_GROUP_AUTHORIZED_SUCCESS) {
					mEventHandler.sendEmptyMessage(ConstantUtils.CAMERA_GROUP_AUTHORIZED_SUCCESS);
				} else {
					mEventHandler.sendEmptyMessage(ConstantUtils.NET_TIMEOUT);
				}
			}
		}
	}

	// 删除摄像机
	private void deleteCamera() {
		// Unlike the other menu actions, this one runs for every camera type. It reads the
		// password, name, type and version of mCamera_id's entry and shows the shared spinner. It
		// then reads the SIM device id on this thread and starts DeleteCameraThread.
		String pwd = "";
		String name = "";
		String type = "";
		String version = "";
		for (int index = 0; index < cameraList.size(); index++) {
			CameraEntity entity = cameraList.get(index);
			if (mCamera_id.equals(entity.getCamera_id())) {
				pwd = entity.getPassword();
				name = entity.getName();
				type = entity.getType();
				version = entity.getVersion();
			}
		}
		dialog = ProgressDialog.show(HomeActivity.this, "",
				getResources().getString(R.string.deleteing), true);
		dialog.setCancelable(false);
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				boolean ret = false;
				if ((event.getAction() == KeyEvent.ACTION_DOWN)
						&& (keyCode == KeyEvent.KEYCODE_BACK)) {
					// Back only hides the spinner; the thread still runs and its result still
					// deletes the local entry.
					dialog.dismiss();
					ret = true;
				}
				return ret;
			}
		});
		dialog.show();
		String imsi = SystemUtils.getSimCardDeviceId();
		new DeleteCameraThread(imsi, mCamera_id, pwd, name, type,
				Integer.valueOf(version)).start();
	}

	/**
	 * Every result code, success or not, posts DELETE_CAMERA_SUCCEED with the camera id, so the
	 * handler always removes the entry from the list and the database. The address and mode fields
	 * keep their Java defaults.
	 */
	private class DeleteCameraThread extends Thread {
		private String camera_id;
		private String pwd;
		private String imsi;
		private String name;
		private String type;
		private int version;
		private int connect_mode;
		private int port;
		private String IP;
		private String localIP;
		private int localPort;
		private int upnpPort;
		private int connectModefromDB;
		private int isLocal;

		public DeleteCameraThread(String imsi, String camera_id, String pwd,
				String name, String type, int version) {
			this.camera_id = camera_id;
			this.pwd = pwd;
			this.imsi = imsi;
			this.name = name;
			this.type = type;
			this.version = version;
		}

		@Override
		public void run() {
			// The camera's stored name is replaced with a constant chosen by camera type
			// before the call.
			if (type.equalsIgnoreCase("1")) {
				name = "GPDKETUODA";
			} else {
				name = "88888888";
			}
			int result = mLibCamera.DeleteCamera(camera_id, imsi, pwd, name, IP, port, localIP, localPort, upnpPort, connect_mode, connectModefromDB, isLocal, version);
			Log.e("HomeActivity", "=result==" + result);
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
	 * Starts a Wi-Fi bind with the SSID and password chosen on the main thread and the phone's own
	 * IP. oprMode is 0 for adding a camera and 1 for OPR_NET_UPDATE. The outcome comes back as
	 * event 120, the poller timeout or Back.
	 */
	private class CameraBindedOperation extends Thread {
		@Override
		public void run() {
			String localIP = SystemUtils.getIP();
			int oprMode = 0;
			if (mCurOpr == ConstantUtils.OPR_NET_UPDATE)
				oprMode = 1;
			// The start time is set and the flag raised before the bind call, so a reply or a
			// cancel during the call ends the binding for good; the timeout counts from here.
			bindedStartTime = DateUtils.getCurTime();
			isbindedCameraing = true;
			mLibCamera.bindPhonebySmartConnect(mSSID, mPassword, localIP, oprMode);
		}
	}
	
	
	/**
	 * Adds a camera by its 6-character code, sending the current SSID, the SIM device id and the
	 * password from SystemUtils.getPwd, with 1 as the final argument, and then posts at most one
	 * result message.
	 */
	private class AddCamera extends Thread {
		private String authCodeStr;
		private String phoneNumberStr;

		public AddCamera(String authCode) {
			this.authCodeStr = authCode;
			phoneNumberStr = "13000000001";
		}

		@Override
		public void run() {
			String pwd = SystemUtils.getPwd();
			
			String apName = SystemUtils.getSSID();
			Log.e(TAG, "apName="+apName);
			// Keeps the text between the first and last quote, so "\"Lab\"" becomes Lab.
			if (apName.contains("\"")) {
				apName = apName.substring(apName.indexOf("\"") + 1, apName.lastIndexOf("\""));
			}
			
			String resultStr = mLibCamera.AddCamera(apName, SystemUtils.getSimCardDeviceId(), pwd, authCodeStr, 1);
			// The reply needs at least two "#" fields, with field 0 the result code; shorter
			// replies post nothing and leave the spinner up.
			String[] arrray = resultStr.split("#");
			if (arrray != null && arrray.length >= 2) {
				Log.e(TAG, resultStr + "===apName="+apName+"====result");
				// ADD_CAMERA_OK posts SUCCEED_ADD_CAMERA. ADD_CAMERA_ERROR and 96 both post
				// AUTH_CODE_ERR, -1 posts NET_TIMEOUT and any other code posts nothing.
				int result = Integer.parseInt(arrray[0]);
				Log.e(TAG, "AddCamera=>result=" + result);
				if (result == ConstantUtils.ADD_CAMERA_OK) {
					// The password goes in front of the whole reply, so in the handler field 0 is
					// the password, field 1 the code, field 2 the camera id and field 3, when
					// present, the version. Example: password P and reply "C#U#V" give "P#C#U#V".
					Message msg = mEventHandler.obtainMessage(ConstantUtils.SUCCEED_ADD_CAMERA, pwd+"#"+resultStr);
					mEventHandler.sendMessage(msg);
				} else if (result == ConstantUtils.ADD_CAMERA_ERROR) {
					mEventHandler.sendEmptyMessage(ConstantUtils.AUTH_CODE_ERR);
				} else if (result == 96) {
					mEventHandler.sendEmptyMessage(ConstantUtils.AUTH_CODE_ERR);
				} else if (result == -1) {
					mEventHandler.sendEmptyMessage(ConstantUtils.NET_TIMEOUT);
				}
			}
		}
	}

	/**
	 * Each message is dispatched twice. It is first switched on the int "event" in its Bundle,
	 * which carries SDK reports with their text in "cameraStatus", and then on msg.what. A message
	 * without "event" reads 0 there and so matches no SDK case. Messages arriving when getOwner
	 * gives null are dropped, and any exception while parsing drops that message.
	 */
	static class CameraActivityEventHandler extends WeakHandler<HomeActivity> {
		public CameraActivityEventHandler(HomeActivity owner) {
			super(owner);
		}

		@Override
		public void handleMessage(Message msg) {
			HomeActivity activity = getOwner();
			if (activity == null) {
				return;
			}
			try {
				EventHandler.getInstance();
				switch (msg.getData().getInt("event")) {
				case 120:
					String cameraBindInfo = msg.getData().getString("cameraStatus");
					Log.e("EventHandler.CAMERA_BIND","===============CAMERA_BIND="+cameraBindInfo+"==================");
					String[] arrBindInfo = cameraBindInfo.split(",");
					// The report is comma-separated. During an add, three or more fields give the
					// camera id, password and IP by cutting fixed prefixes of 4, 4 and 3
					// characters; a field "abcdXYZ" yields "XYZ".
					if (arrBindInfo.length >= 3 && activity.mCurOpr == ConstantUtils.OPR_ADD_CAMERA) {
						String cameraID = arrBindInfo[0].substring(4);
						String pwd = arrBindInfo[1].substring(4);
						String ip = arrBindInfo[2].substring(3);
						System.out.println("cameraID="+cameraID+",ip="+ip);
						
						// The camera is stored as type "1", with the reported IP as both its
						// public and local address, port "5672" for both, and version "3".
						activity.addCameraInfotoDB(cameraID, pwd, ip, "5672", ip,"5672", "1", "3");
					} else if (activity.mCurOpr == ConstantUtils.OPR_NET_UPDATE) {
						// In network-update mode any event 120 is shown as a failure, whatever it
						// carries.
						Toast.makeText(activity,R.string.set_camera_net_fail,Toast.LENGTH_LONG).show();
						activity.mCurOpr = ConstantUtils.OPR_NULL;
					}
					// Always ends the bind: the flag is cleared, the smart connect released and
					// the spinner closed, even when neither branch above ran.
					activity.isbindedCameraing = false;
					activity.mLibCamera.releaseSmartConnect();
					activity.progressDialogDismiss();
					break;
				case 118:			
					String lanIpReport = msg.getData().getString("cameraStatus");
					// Expects "uid#localIP#localPort"; reports with fewer than three fields are
					// ignored.
					String[] lanIpInfo = lanIpReport.split("#");
					if (lanIpInfo.length >= 3){ 
						String uid = lanIpInfo[0];
						String localIP = lanIpInfo[1];
						String localPort = lanIpInfo[2];
						activity.updateCameraLocalIPInfo(uid, localIP, localPort);
					}
					break;
				case 116:
					msg.getData().getString("cameraStatus");
					break;
				case 117:
					msg.getData().getString("cameraStatus");
					break;
				case 119:
					msg.getData().getString("cameraStatus");
					break;
				case ConstantUtils.CONNECT_MODE:
				{
					String camConnectMode = msg.getData().getString("cameraStatus");
					// Expects "uid#mode"; the mode must be a decimal integer, since
					// Integer.valueOf parses it.
					String[] connectResult = camConnectMode.split("#");
					if (connectResult.length >= 2) {
						int connect_mode = Integer.valueOf(connectResult[1]);
						activity.updateCameraMode(connectResult[0],connect_mode);
					}
					break;
				}
				case 113:
				{
					String cameraStatus = msg.getData().getString("cameraStatus");
					Log.v("=======CameraOnline========","CameraOnline="+cameraStatus);
					// Needs at least six "#" fields. Field 1 is the id, trimmed; fields 2 and 3
					// are the times compared in updateCameraInfotoDB; fields 4 and 5 are integers.
					// Field 0 is not read.
					String[] result = cameraStatus.split("#");
                    if (result != null && result.length >= 6) {
                        String uid = result[1].trim();
                        String curTime = result[2];
                        String activeTime = result[3];
                        int kbpsValue = Integer.parseInt(result[4]);
                        int angleValue = Integer.parseInt(result[5]);
                        String IP = "NONE";
                        String port = "NONE";
                        String localIP = "NONE";
                        String localPort = "NONE";
                        String upnpPort = "NONE";
                        String version = "NONE";

                        // Only reports of 14 or more fields carry addresses: 6 IP, 7 port, 8 local
                        // IP, 9 local port, 10 UPnP port and 13 version, while 11 and 12 are not
                        // read. Shorter reports pass "NONE", which keeps the stored values.
                        if (result.length >= 14) {
                            IP = result[6];
                            port = result[7];
                            localIP = result[8];
                            localPort = result[9];
                            upnpPort = result[10];
                            version = result[13];
                        }
                        activity.updateCameraInfotoDB(uid, localIP, localPort,
                                IP, port, upnpPort, curTime, activeTime,
                                kbpsValue, angleValue, version);
                    }
					break;
				}
				case 115:
					Log.e("HomeActivity", "NotImage");
					// Calls Stop on the SDK; no list or dialog state changes.
					activity.mLibCamera.Stop();
					break;
				}
				// Messages posted by the poller and the worker threads carry no "event" entry, so
				// they pass the switch above and are handled here.
				switch (msg.what)
				{
					// Posted by the poller when a camera turns "不在线".
					case ConstantUtils.CAMERA_DATA_REFRESH:
						Log.e(TAG, "========================ConstantUtils.CAMERA_DATA_REFRESH=================");
						activity.DataRefresh();
						break;
				// Both are posted by the poller's bind timeout, which has already closed the
				// spinner and reset mCurOpr.
				case ConstantUtils.ADD_CAMERA_FAILED:
					Log.e(TAG,"========================ConstantUtils.ADD_CAMERA_FAILED=================");
					Toast.makeText(activity, R.string.add_camera_fail, Toast.LENGTH_LONG).show();
					break;
				case ConstantUtils.SET_CAMERA_NET_FAILED:
					Log.e(TAG,"========================ConstantUtils.OPR_NET_UPDATE=================");
					Toast.makeText(activity, R.string.set_camera_net_fail, Toast.LENGTH_LONG).show();
					break;
				case ConstantUtils.SUCCEED_ADD_CAMERA:	
					String datas = msg.obj.toString();
					// the first field is the password, keep it out of the log
					Log.e(TAG, "datas="+datas.substring(datas.indexOf("#") + 1));
					// Field 2 is the camera id and field 0 the password; without a field 3 the
					// version defaults to "2". The camera is stored as type "0" with loopback
					// addresses and port "5672", and dialogDismiss then closes the code spinner
					// and resets mCurOpr.
					String[] camInfoArr = datas.split("#");
					String uid = camInfoArr[2];
					String pwd = camInfoArr[0];
					String version = "2";
					if (camInfoArr.length >= 4) {
				         version = camInfoArr[3];
					}
					activity.addCameraInfotoDB(uid, pwd, "127.0.0.1", "5672", "127.0.0.1", "5672", "0", version);
					Toast.makeText(activity,R.string.add_camera_success,Toast.LENGTH_LONG).show();
					activity.dialogDismiss();
					break;
				case ConstantUtils.AUTH_CODE_ERR:
					Toast.makeText(activity, R.string.wrong_activiate_code, Toast.LENGTH_LONG).show();
					activity.dialogDismiss();
					break;
				case ConstantUtils.NET_TIMEOUT:
					Toast.makeText(activity, R.string.net_timeOut, Toast.LENGTH_LONG).show();
					activity.dialogDismiss();
					break;
				case ConstantUtils.DELETE_CAMERA_SUCCEED:
					// The obj is the camera id set by DeleteCameraThread; the entry and its
					// database row are removed before the spinner closes.
					activity.deleteCameraInfo(msg.obj.toString());
					Toast.makeText(activity, R.string.success_del_camera, Toast.LENGTH_LONG).show();
					activity.dialogDismiss();
					break;
				case ConstantUtils.DELETE_CAMERA_FAILED:
					Toast.makeText(activity, R.string.fail_del_camera,Toast.LENGTH_LONG).show();
					activity.dialogDismiss();
					break;
				case ConstantUtils.PHONE_AUTHORIZED_SUCCEED:
					// The shared spinner is closed first. A dialog then shows the code from
					// AuthPhoneThread, underlined, with a finish button that only closes it.
					activity.dialogDismiss();
					String authCodeStr = msg.obj.toString();
					Toast.makeText(activity, R.string.phone_authorized_success,Toast.LENGTH_SHORT).show();
					AlertDialog.Builder b = new AlertDialog.Builder(activity);
					b.setTitle(R.string.phone_authorized_success);
					LayoutInflater factory = LayoutInflater.from(activity);
					final View myView = factory.inflate(R.layout.show_auth_code, null);
					final TextView authCode = (TextView) myView.findViewById(R.id.auth_code);
					authCode.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);// set underline
					authCode.setText(authCodeStr);
					b.setView(myView);
					b.setNegativeButton(R.string.finish,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int whichButton) {
								}
							});
					b.setCancelable(false);
					b.setOnKeyListener(new DialogInterface.OnKeyListener() {
						@Override
						public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
							boolean ret = false;
							if ((event.getAction() == KeyEvent.ACTION_DOWN)
									&& (keyCode == KeyEvent.KEYCODE_BACK)) {
								dialog.dismiss();
								ret = true;
							}
							return ret;
						}
					});
					b.show();
					break;
				case ConstantUtils.PHONE_AUTHORIZED_FAILED:
					Toast.makeText(activity, R.string.phone_authorized_fail,Toast.LENGTH_SHORT).show();
					activity.dialogDismiss();
					break;
				case ConstantUtils.DELETE_AUTH_PHONE_SUCCEED:
					activity.dialogDismiss();
					Toast.makeText(activity, R.string.success_del_auth_phone,Toast.LENGTH_SHORT).show();
					break;
				case ConstantUtils.DELETE_AUTH_PHONE_FAILED:
					Toast.makeText(activity, R.string.fail_del_auth_phone,Toast.LENGTH_SHORT).show();
					activity.dialogDismiss();
					break;
				case ConstantUtils.PHONE_ALREADY_AUTHORIZED:
					Toast.makeText(activity, R.string.phone_already_authorized,Toast.LENGTH_SHORT).show();
					activity.dialogDismiss();
					break;
				case ConstantUtils.CAMERA_USER_FULL:
					Toast.makeText(activity, R.string.camera_user_full,Toast.LENGTH_SHORT).show();
					activity.dialogDismiss();
					break;
				case ConstantUtils.GET_USER_LIST_FAILED:
					Toast.makeText(activity,R.string.get_authorized_user_list_failed,Toast.LENGTH_SHORT).show();
					activity.dialogDismiss();
					break;
				case ConstantUtils.GET_USER_LIST_SUCCEED:
					// userList is set before the list dialog is built, since
					// displayAuthorizedPhoneList reads the field.
					activity.userList = (String[]) msg.obj;
					activity.displayAuthorizedPhoneList();
					activity.dialogDismiss();
					break;
				case ConstantUtils.NO_AUTHRIZED_USER:
					Toast.makeText(activity, R.string.no_authorized_user,Toast.LENGTH_SHORT).show();
					activity.dialogDismiss();
					break;
				case ConstantUtils.CAMERA_GROUP_AUTHORIZED_SUCCESS:
					Toast.makeText(activity, R.string.phone_authorized_success,Toast.LENGTH_SHORT).show();
					activity.dialogDismiss();
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private MainSettingDialog mainSettingDialog;

	/**
	 * Opens the long-press menu for mCamera_id, sized from the display metrics. Type 1 cameras get
	 * four items (rename, authorize, delete authorized user, delete) and others get two (photos,
	 * delete). Positions in the listeners below follow these arrays, so both must change together.
	 * A non-numeric type throws inside the try, and then no menu is shown.
	 */
	private void showSettingContextMenu(String uuid) {
		try {
			DisplayMetrics screen = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(screen);
			int width = screen.widthPixels;
			int height = screen.heightPixels;
			int cameraType = 0;
			for (int index = 0; index < cameraList.size(); index++) {
				CameraEntity entity = cameraList.get(index);
				if (mCamera_id.equals(entity.getCamera_id()))
					cameraType = Integer.valueOf(entity.getType());
			}
			String[] items;
			if (cameraType == 1) {
				items = new String[4];
				items[0] = getResources().getString(R.string.modify_camera_name);
				items[1] = getResources().getString(R.string.authorizat);
				items[2] = getResources().getString(R.string.delete_authorized_user);
				items[3] = getResources().getString(R.string.delete);
			} else {
				items = new String[2];
				items[0] = getResources().getString(R.string.photo);
				items[1] = getResources().getString(R.string.delete);
			}
			mainSettingDialog = new MainSettingDialog(this, width, height,
					items, null);
			// Clicks on the dialog's root view go to this activity's onClick.
			mainSettingDialog.mRoot.setOnClickListener(this);
			if (cameraType == 1) {
				mainSettingDialog
						.setOnClickListener(new MainSettingDialog.OnListener() {
							public void onItemClick(int position, int size) {
								switch (position) {
								case 0:
									// Only shows the rename layout; no listener is attached to it
									// here.
									Dialog dialog = new Dialog(HomeActivity.this, R.style.ModifyCameraNameDialog);
									dialog.setContentView(R.layout.modify_camera_name_dialog);
									dialog.show();
									break;
								case 1: // PhoneAuthorization
									PhoneAuth();
									break;
								case 2: // deleteUser
									getAuthList();
									break;
								case 3: // DeleteCamera
									// Each delete item asks for confirmation first. OK calls
									// deleteCamera, which uses mCamera_id, not the uuid passed to
									// this method.
									new AlertDialog.Builder(HomeActivity.this)
											.setMessage("你确定要删除此摄像机？")
											.setCancelable(false)
											.setPositiveButton(R.string.confirm_ok, new DialogInterface.OnClickListener() {
														@Override
														public void onClick(DialogInterface dialog, int which) {
															deleteCamera();
														}
													})
											.setNegativeButton(R.string.confirm_cancel, new DialogInterface.OnClickListener() {
														public void onClick(DialogInterface dialog, int whichButton) {
															dialog.dismiss();
														}
													}).show();
									break;
								} // end of switch
							}
						});

			} else {
				mainSettingDialog
						.setOnClickListener(new MainSettingDialog.OnListener() {
							public void onItemClick(int position, int size) {
								switch (position) {
								case 0:
									// Opens PhotoActivity without passing any camera id.
									Intent intent = new Intent(context,
											PhotoActivity.class);
									context.startActivity(intent);
									break;
								case 1: // DeleteCamera
									new AlertDialog.Builder(HomeActivity.this)
											.setMessage("你确定要删除此摄像机？")
											.setCancelable(false)
											.setPositiveButton(R.string.confirm_ok, new DialogInterface.OnClickListener() {
														@Override
														public void onClick(DialogInterface dialog, int which) {
															deleteCamera();
														}
													})
											.setNegativeButton(R.string.confirm_cancel, new DialogInterface.OnClickListener() {
														public void onClick(DialogInterface dialog, int whichButton) {
															dialog.dismiss();
														}
													}).show();
									break;
								}
							}
						});
			}
			mainSettingDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Used for the no-network message in onCameraItemClick.
	 */
	public void showShortToast(String pMsg) {
		Toast.makeText(this, pMsg, Toast.LENGTH_SHORT).show();
	}

}
