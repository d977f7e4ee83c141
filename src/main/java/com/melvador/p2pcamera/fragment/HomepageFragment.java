/*
 * Shows the phone's list of cameras, built from the camera rows that DBManager stores, and keeps
 * each row's status up to date from the camera library's replies. User actions (adding by Wi-Fi
 * binding or by a six-character code, renaming, granting access, listing and removing authorized
 * users, deleting) start worker threads. These threads call LibCamera and post result codes to
 * mEventHandler, which updates cameralist, the database and the adapter. A polling thread started
 * in onCreateView queries every listed camera, waits five seconds, and repeats; it marks a camera
 * not online after more than 60 of silence by DateUtils.timeDiff. mCurOpr records the operation
 * under way, and onResume and onPause register and remove the handler and resume and pause
 * polling.
 */
package com.melvador.p2pcamera.fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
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
import com.melvador.p2pcamera.ui.Alert_Dialog;
import com.melvador.p2pcamera.ui.ConnectWiFiActivity;
import com.melvador.p2pcamera.ui.SettingActivity;
import com.melvador.p2pcamera.ui.VideoPlayActivity;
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
 * Fragment of Homepage
 */
public class HomepageFragment extends Fragment implements CameraAdapter.Callback, View.OnClickListener, RefreshListView.IXListViewListener {
	
	private final static String TAG = "HomeActivity";
	
	private Context context;
	/**
	 * Network name with surrounding quotes removed, set by SmartConnetCamera; it goes with
	 * mPassword to bindPhonebySmartConnect and is saved to the Wi-Fi table after a type "1" camera
	 * is added.
	 */
	private String mSSID;
	/**
	 * Password for mSSID, taken from the stored WifiInfo or typed into editWifiPasswrod before a
	 * bind thread starts.
	 */
	private String mPassword;
	private LibCamera mLibCamera;
	/**
	 * One list object is shared by the adapter, the polling thread and the handler. The poller
	 * walks it inside synchronized(cameralist), and every add and remove in this class takes the
	 * same lock so a pass never sees the list resized under it.
	 */
	private List<CameraEntity> cameralist;
	private RefreshListView mRefreshListView;
	private CameraAdapter mCameraAdapter;
	private ImageButton bntAdd;
	private ImageButton bntMenu;

	private DBManager dbManager;
	/**
	 * Row picked in the authorized-user dialog; displayAuthorizedPhoneList resets it to 0 each
	 * time it opens.
	 */
	private int deleteIndex;
	private PopupMenu addPopupMenu;
	/**
	 * Phone time at which the current smart-connect bind began; the poller measures the bind
	 * timeout from it.
	 */
	private String bindedStartTime;
	/**
	 * True while a bind is in progress. During that time the poller only watches the timeout and
	 * sends no camera queries; a bind reply, a cancel or the timeout sets it back to false.
	 */
	private boolean isbindedCameraing = false;
	/**
	 * Static, so every instance shares it; while true the polling thread sleeps instead of
	 * querying cameras.
	 */
	private static boolean bPause = false;
	/**
	 * True until the first onRefresh finishes. The first load copies every stored camera into the
	 * list, and later loads merge the stored rows with the rows already listed.
	 */
	private boolean isFirstLoad;
	/**
	 * Spinner for the Wi-Fi bind operation only; the add-by-code, grant, user-list and delete
	 * operations use the static dialog instead.
	 */
	private ProgressDialog s_ProgressDialog;
	/**
	 * Time in milliseconds of the last back press, kept as a double; 0 before the first press.
	 */
	private double back_pressed;
	/**
	 * Camera chosen by the last long-press. Every context-menu action (rename, grant, list users,
	 * delete) looks up its connection details by this id.
	 */
	public String mCamera_id;
	/**
	 * User names from the last successful authorized-list reply, shown by
	 * displayAuthorizedPhoneList.
	 */
	String[] userList;
	/**
	 * Operation under way: OPR_NULL, OPR_ADD_CAMERA or OPR_NET_UPDATE. It selects the progress
	 * text, the bind mode and how a bind reply is handled; dialogDismiss and each cancel path set
	 * it back to OPR_NULL.
	 */
	public int mCurOpr;
	private LinearLayout cameralayout;
	/**
	 * Most recently created rename or grant dialog; their OK buttons read the typed text back
	 * through getMessage on this field.
	 */
	private Alert_Dialog alert_dialog;

	/**
	 * Static progress dialog shared by the code-add, grant, user-list and delete operations.
	 * dialogDismiss closes it and sets it to null, so only one such dialog is tracked at a time.
	 */
	public static ProgressDialog dialog;

	private CameraPopupMenu cPopupMenu;
	private MainSettingDialog mainSettingDialog;
	/**
	 * Set in onCreateView before init, which looks up the buttons and the background layout
	 * through it.
	 */
	View rootView;
	/**
	 * The polling thread now running; polling ends when it is replaced or cleared.
	 */
	private volatile Thread poller;

	/**
	 * Must run after rootView is inflated. The adapter is built on the same cameralist object, so
	 * later changes to the list appear after notifyDataSetChanged without passing the adapter
	 * anything new.
	 */
	private void init() {
		context = getActivity();
		cameralist = new ArrayList<CameraEntity>();
		mCameraAdapter = new CameraAdapter(context, this, cameralist);
		addPopupMenu = new PopupMenu(getActivity());
		cPopupMenu = new CameraPopupMenu(getActivity());

		mCurOpr = ConstantUtils.OPR_NULL;
		isFirstLoad = true;
		// The server IP setup runs before the library instance is fetched on the next line.
		SystemUtils.initServerIP();
		mLibCamera = SystemUtils.getLibP2pCameraInstance();
		
		dbManager = new DBManager(getActivity());
		
		bntAdd = (ImageButton) rootView.findViewById(R.id.bntAdd);
		bntMenu = (ImageButton) rootView.findViewById(R.id.bntMenu);
		cameralayout = (LinearLayout) rootView.findViewById(R.id.cameralayout);

		bntAdd.setOnClickListener(this);
		bntMenu.setOnClickListener(this);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment's view is attached by the fragment manager,
		// not by the inflater.
		rootView = inflater.inflate(R.layout.activity_home, container, false);
		
		mRefreshListView = (RefreshListView) rootView.findViewById(R.id.camera_list);

		// init creates mCameraAdapter, so it has to run before setAdapter.
		init();
		mRefreshListView.setAdapter(mCameraAdapter);
		mRefreshListView.setXListViewListener(this);
		// A new polling thread starts each time the view is created and replaces the one before; it
		// runs until onDestroy.
		(poller = new Thread(runnableCheckOnline)).start();
		return rootView;
	}

	@Override
	public void onClick(View v) {
		// The add button starts a Wi-Fi bind as an add. The menu button opens a popup whose first
		// item adds by code and whose second rebinds a camera's network.
		switch (v.getId()) {
		case R.id.bntAdd:
			mCurOpr = ConstantUtils.OPR_ADD_CAMERA;
			SmartConnetCamera();
			break;

		case R.id.bntMenu:
			
			addPopupMenu.showLocation(R.id.bntMenu);
			// The item listener is set again on every menu press; each time it replaces the one
			// before.
			addPopupMenu.setOnItemClickListener(new PopupMenu.OnCustItemClickListener() {
				@Override
				public void onClick(PopupMenu.MENUITEM item, String packageName) {
					if (item == PopupMenu.MENUITEM.ITEM1) {
						addCameraByAutoCode();
					} else if (item == PopupMenu.MENUITEM.ITEM2) {
						mCurOpr = ConstantUtils.OPR_NET_UPDATE;
						SmartConnetCamera();
					}
				}
			});

			break;
		}
	}

	@Override
	public void onRefresh() {
		Log.e(TAG, "=======================onRefresh============================");
		List<CameraEntity> camList = dbManager.getCameraInfoList();
		Log.i("log",camList.toString() );
		// A null list from the database is treated as empty.
		int size = camList == null ? 0 : camList.size();
		// The background drawable depends only on whether any camera is stored.
		if (size > 0)
			cameralayout.setBackgroundResource(R.drawable.cam_bg_a);
		else
			cameralayout.setBackgroundResource(R.drawable.cam_bg);
		if (size <= 0) {
			List<CameraEntity> dbList = dbManager.getCameraInfoList();
			// With nothing stored the inner loop never matches, so each listed camera is removed
			// and the list ends empty.
			for (int i = 0; i < cameralist.size(); i++) {
				CameraEntity entity = cameralist.get(i);
				boolean isStored = false;
				for (int j = 0; j < dbList.size(); j++) {

					if (entity.getCamera_id().equals(dbList.get(j).getCamera_id())) {
						isStored = true;
					}
				}

				if (!isStored)
					synchronized (cameralist) {
						// The i-- keeps the loop on index i, because the element after the removed
						// one has slid down into that slot.
						cameralist.remove(i--);
					}
			}

			DataRefresh();
		} else {
			if (isFirstLoad) {
				for (int i = 0; i < size; i++) {
					CameraEntity entity = camList.get(i);
					
					// Default naming: a null name, "NONE" (the value addCameraInfotoDB stores) or
					// a name containing the localized camera word becomes that word plus the
					// two-digit position. For example, the third row (i = 2) becomes the word
					// followed by "03". Any other name is kept as the user set it.
					if (entity.getName() == null)
						entity.setName(getString(R.string.camera) + String.format("%02d", i + 1));
					
					else if (entity.getName().equals("NONE"))
						entity.setName(getString(R.string.camera) + String.format("%02d", i + 1));
					
					else if (entity.getName().contains(getString(R.string.camera))) {
						entity.setName(getString(R.string.camera) + String.format("%02d", i + 1));
					}

					if (isFirstLoad)
						entity.setOnlineStatus(getString(R.string.camera_status_connecting));

					// -1 means no connect mode is known yet; a CONNECT_MODE or LAN-IP event sets a
					// real one.
					entity.setConnectMode(-1);
					// The active time is set to now, so the poller's 60 limit counts from this
					// load and not from a time stored earlier.
					entity.setActiveTime(DateUtils.getCurTime());
					synchronized (cameralist) {
						cameralist.add(entity);
					}
				}
			} else {
				List<CameraEntity> dbList = dbManager.getCameraInfoList();
				// Merge pass: stored rows whose ids are not listed are appended with the names
				// computed here.
				boolean notListed = true;
				for (int i = 0; i < dbList.size(); i++) {
					CameraEntity dbEntity = dbList.get(i);
					
					if (dbEntity.getName() == null)
						dbEntity.setName(getString(R.string.camera) + String.format("%02d", i + 1));
					
					else if (dbEntity.getName().equals("NONE"))
						dbEntity.setName(getString(R.string.camera) + String.format("%02d", i + 1));
					
					else if (dbEntity.getName().contains(getString(R.string.camera))) {
						dbEntity.setName(getString(R.string.camera) + String.format("%02d", i + 1));
					}

					// notListed ends true only when no listed camera has this id.
					if (!(cameralist.size() == 0)) {
						for (int j = 0; j < cameralist.size(); j++) {
							if (dbEntity.getCamera_id().equals(cameralist.get(j).getCamera_id())) {
								notListed = false;
								break;
							} else {
								notListed = true;
							}
						}
					} else {
						notListed = true;
					}

					if (notListed)
						synchronized (cameralist) {
							cameralist.add(dbEntity);
						}
				}

				// Second pass: a listed camera stays only if its id is among the stored rows. A
				// match refreshes its active time, so a manual refresh also restarts the poller's
				// silence count.
				for (int i = 0; i < cameralist.size(); i++) {
					boolean isExist = false;
					CameraEntity cameraEntity = cameralist.get(i);
					cameraEntity.setName(cameraEntity.getName());
					String uid = cameraEntity.getCamera_id();
					for (int j = 0; j < size; j++) {
						CameraEntity entity = camList.get(j);
						if (uid.equals(entity.getCamera_id())) {

							// The listed camera takes the stored name only in the final branch,
							// when the stored name is not one of the default forms.
							if (entity.getName() == null)
								entity.setName(getString(R.string.camera) + String.format("%02d", i + 1));
							
							else if (entity.getName().equals("NONE"))
								entity.setName(getString(R.string.camera) + String.format("%02d", i + 1));
							
							else if (entity.getName().contains(getString(R.string.camera))) {
								entity.setName(getString(R.string.camera) + String.format("%02d", i + 1));
							} else {
								cameraEntity.setName(entity.getName());
							}

							isExist = true;
						}
					}

					if (isExist)
						cameraEntity.setActiveTime(DateUtils.getCurTime());
					else {
						synchronized (cameralist) {
							cameralist.remove(i--);
						}
					}
				}
			}

			mCameraAdapter.notifyDataSetChanged();
			mRefreshListView.stopRefresh();
			mRefreshListView.stopLoadMore();
		}
		// This runs on every path, so even a first load with nothing stored switches later loads
		// to merging.
		isFirstLoad = false;
	}

	@Override
	public void onLoadMore() {

	}

	@Override
	public void onResume() {
		// The list is rebuilt before polling resumes and before the handler is registered for
		// library events.
		super.onResume();
		Log.e(TAG, "==========================onResume==================================");
		onRefresh();
		// This also resumes polling after returning from the video screen, which onCameraItemClick
		// paused.
		bPause = false;
		EventHandler em = EventHandler.getInstance();
		// Library events reach mEventHandler only while it is registered here, that is, between
		// onResume and onPause.
		em.addHandler(mEventHandler);
	}

	@Override
	public void onPause() {
		super.onPause();
		Log.e(TAG, "==========================onPause==================================");
		// Polling pauses and library events stop reaching this fragment while it is not in the
		// foreground.
		bPause = true;
		EventHandler em = EventHandler.getInstance();
		em.removeHandler(mEventHandler);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clearing poller makes the loop's identity check fail, so the thread leaves after its
		// current sleep.
		poller = null;
	}

	/**
	 * Fragment has no such callback, so this runs only when a caller forwards key events to it; it
	 * returns false in every path.
	 */
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean flag = false;
		if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			// Example: back_pressed starts at 0, so the first press at time t fails the test,
			// shows a toast and records t. A second press at t + 2000 passes because t + 3000 > t
			// + 2000, and the app exits. A press at t + 4000 instead shows the toast again and
			// starts a new window.
			if (back_pressed + 3000D > System.currentTimeMillis()) {
				// The handler is removed and the library destroyed before the process is killed.
				EventHandler em = EventHandler.getInstance();
				em.removeHandler(mEventHandler);
				mLibCamera.destroy();
				android.os.Process.killProcess(android.os.Process.myPid());
				System.exit(0);
				onDestroy();
			} else
				Toast.makeText(getActivity(),getString(R.string.press_again_exit), Toast.LENGTH_LONG).show();
			back_pressed = System.currentTimeMillis();
		} else {
			flag = false; // other keys are not handled here
		}
		return flag;
	}

	/**
	 * Redraws the list and ends any pull-to-refresh or load-more animation; the handler and the
	 * delete path call it.
	 */
	public void DataRefresh() {
		mCameraAdapter.notifyDataSetChanged();
		mRefreshListView.stopRefresh();
		mRefreshListView.stopLoadMore();
	}

	/**
	 * Changes only the in-memory entry for each listed camera with that id; nothing is saved to
	 * the database and the list is not redrawn.
	 */
	public void updateCameraMode(String camera_id, int connect_mode) {
		for (int i = 0; i < cameralist.size(); i++) {
			CameraEntity cameraEntity = cameralist.get(i);
			if (cameraEntity.getCamera_id().equals(camera_id)) {
				Log.e(TAG, "==updateCameraMode====camera_id=" + camera_id + ",connect_mode=" + connect_mode);
				cameraEntity.setConnectMode(connect_mode);
			}
		}
	}

	/**
	 * A LAN address report marks every matching camera online with connect mode 1, saves the
	 * address to the database and redraws the list for each match.
	 */
	public void updateCameraLocalIPInfo(String camera_id, String localIP, String localPort) {
		for (int i = 0; i < cameralist.size(); i++) {
			CameraEntity cameraEntity = cameralist.get(i);
			if (cameraEntity.getCamera_id().equals(camera_id)) {
				Log.e(TAG, "==updateCameraLocalIPInfo====camera_id=" + camera_id + "===localIP=" + localIP + "===localPort=" + localPort);
				cameraEntity.setOnlineStatus(getString(R.string.camera_status_online));
				cameraEntity.setConnectMode(1);
				cameraEntity.setLocal_ip(localIP);
				cameraEntity.setLocal_port(localPort);
				dbManager.updateCameraInfo(cameraEntity);
				DataRefresh();
			}
		}
	}

	/**
	 * Saving the pair lets the next SmartConnetCamera on the same network take the password from
	 * the database instead of opening ConnectWiFiActivity.
	 */
	public void InsertWifiInfotoDB(String ssid, String pwd) {
		WifiInfo wifiInfo = new WifiInfo();
		wifiInfo.setSsid(ssid);
		wifiInfo.setPassword(pwd);
		dbManager.addWifiInfo(wifiInfo);
	}

	public void updateCameraInfotoDB(String camera_id, String localIP, String localPort, String IP, String port, String upnpPort, String curTime, String activeTime, int kbpsValue, int angleValue, String version, String wifiName) {

		Log.e(TAG, "IP=" + IP + ",port=" + port + ",localIP=" + localIP + ",localPort=" + localPort + ",upnpPort=" + upnpPort + ",version=" + version);
		for (int i = 0; i < cameralist.size(); i++) {
			CameraEntity cameraEntity = cameralist.get(i);
			if (cameraEntity.getCamera_id().equals(camera_id)) {
				// Example: a report whose current time is 30 past its active time marks the camera
				// not online. One 10 past it marks the camera online and resets the active time to
				// the phone's clock, which restarts the poller's 60 count.
				if (DateUtils.timeDiff(curTime, activeTime) > 25L)
					cameraEntity.setOnlineStatus(getString(R.string.camera_status_not_online));
				else {
					cameraEntity.setActiveTime(DateUtils.getCurTime());
					cameraEntity.setOnlineStatus(getString(R.string.camera_status_online));
				}
				// The four address fields are replaced together, and only when IP is not "NONE"
				// and port is not "0".
				if (!IP.equals("NONE") && !port.equals("0")) {
					cameraEntity.setIp(IP);
					cameraEntity.setPort(port);
					cameraEntity.setLocal_ip(localIP);
					cameraEntity.setLocal_port(localPort);
				}

				// A UPnP port of "0" is skipped like "NONE", so the stored port, "-1" for a new
				// camera, remains.
				if (!upnpPort.equals("NONE")) {
					if (!upnpPort.equals("0"))
						cameraEntity.setUpnpPort(upnpPort);
				}

				if (!version.equals("NONE")) {
					cameraEntity.setVersion(version);
				}

				if (!wifiName.equals("NONE")) {
					cameraEntity.setWifiName(wifiName);
				}
				
				dbManager.updateCameraInfo(cameraEntity);
				mCameraAdapter.notifyDataSetChanged();
				mRefreshListView.stopRefresh();
				mRefreshListView.stopLoadMore();
			}
		}
	}

	private void addCameraByAutoCode() {
		// Asks for a six-character code. Empty or wrong-length input shows a toast and opens a
		// fresh dialog; valid input shows the static progress dialog and starts AddCamera.
		View myView = LayoutInflater.from(getActivity()).inflate(R.layout.add_camera, null);
		final EditText auth_code = (EditText) myView.findViewById(R.id.auth_code);

		auth_code.setText("");
		new AlertDialog.Builder(getActivity()).setTitle(R.string.add_camera).setView(myView).setCancelable(false).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				String authCodeStr = auth_code.getText().toString();
				if (authCodeStr == null || authCodeStr.trim().equals("")) {
					Toast.makeText(getActivity(), R.string.auth_code_cannot_empty, Toast.LENGTH_SHORT).show();
					addCameraByAutoCode();
				} else if (authCodeStr.trim().length() != 6) {
					Toast.makeText(getActivity(),R.string.auth_code_must_six, Toast.LENGTH_SHORT).show();
					addCameraByAutoCode();
				} else {
					// Handler results SUCCEED_ADD_CAMERA, AUTH_CODE_ERR and NET_TIMEOUT close this
					// dialog through dialogDismiss.
					HomepageFragment.dialog = ProgressDialog.show(getActivity(), null, getActivity().getApplicationContext().getString(R.string.adding_camera), true);
					HomepageFragment.dialog.setCancelable(false);
					mCurOpr = ConstantUtils.OPR_ADD_CAMERA;
					new AddCamera(authCodeStr).start();
				}
			}
		}).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		}).setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				boolean flag = false;
				if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
					// Back closes the dialog only when the window's soft-input mode is not
					// SOFT_INPUT_STATE_VISIBLE; otherwise the key is passed on unconsumed.
					if (getActivity().getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE) {
						dialog.dismiss();
						mCurOpr = ConstantUtils.OPR_NULL;
						flag = true;
					}
				}
				return flag;
			}
		}).show();
	}

	/**
	 * Removes only the first listed camera with this id, deletes its database row, redraws, then
	 * sets the background from whether any camera is left.
	 */
	public void deleteCameraInfo(String camera_id) {
		for (int i = 0; i < cameralist.size(); i++) {
			CameraEntity cameraEntity = cameralist.get(i);
			if (cameraEntity.getCamera_id().equals(camera_id)) {
				synchronized (cameralist) {
					cameralist.remove(i);
				}
				dbManager.deleteCameraInfo(camera_id);
				DataRefresh();
				break;
			}
		}
		if (cameralist.size() > 0)
			cameralayout.setBackgroundResource(R.drawable.cam_bg_a);
		else
			cameralayout.setBackgroundResource(R.drawable.cam_bg);
	}

	/**
	 * Acts only while an add is under way. mCurOpr is cleared before the insert, so a second reply
	 * for the same add changes nothing but the background. The row is stored with name "NONE",
	 * which onRefresh later turns into a default name.
	 */
	public void addCameraInfotoDB(String camera_id, String pwd, String localIP, String localPort, String IP, String port, String type, String version) {
		if (mCurOpr == ConstantUtils.OPR_ADD_CAMERA) {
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
			dbManager.addCameraInfo(entity);
			boolean isExist = false;
			// If the camera is already listed, only its type is updated and the new entity is not
			// added to the list.
			for (int i = 0; i < cameralist.size(); i++) {
				CameraEntity cameraEntity = cameralist.get(i);
				if (cameraEntity.getCamera_id().equals(camera_id)) {
					cameraEntity.setType(type);
					entity.setOnlineStatus(getString(R.string.camera_status_connecting));
					isExist = true;
					break;
				}
			}

			if (!isExist) {
				// The name uses the count before adding. For example, with two cameras listed the
				// new one becomes the camera word followed by "03".
				entity.setName(getString(R.string.camera) + String.format("%02d", cameralist.size() + 1));
				entity.setOnlineStatus(getString(R.string.camera_status_connecting));
				synchronized (cameralist) {
					cameralist.add(entity);
				}
			}

			// Type "1" comes from the smart-connect bind reply and type "0" from the code path, so
			// only a bind saves the Wi-Fi pair.
			if (type.equals("1"))
				InsertWifiInfotoDB(mSSID, mPassword);
			mCameraAdapter.notifyDataSetChanged();
			mRefreshListView.stopRefresh();
			mRefreshListView.stopLoadMore();

			Toast.makeText(context, R.string.add_camera_success, Toast.LENGTH_SHORT).show();
		}
		// The background is updated even when no add is under way.
		if (cameralist.size() > 0)
			cameralayout.setBackgroundResource(R.drawable.cam_bg_a);
		else
			cameralayout.setBackgroundResource(R.drawable.cam_bg);
	}

	private void SmartConnetCamera() {
		
		if (SystemUtils.getNetworkType() != SystemUtils.NetWorkType.wifi) {
			Toast.makeText(getActivity(), R.string.no_wifi, Toast.LENGTH_SHORT).show();
			mCurOpr = ConstantUtils.OPR_NULL;
		} else {
			String ssid = SystemUtils.getSSID();
			// Surrounding double quotes are removed: "\"Home\"" becomes Home. An SSID without them is
			// kept as it is.
			mSSID = ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"") ? ssid.substring(1, ssid.length() - 1) : ssid;

			WifiInfo wifiInfo = dbManager.getWifiInfo(mSSID);
			if (wifiInfo == null) {
				Intent intent = new Intent(getActivity(), ConnectWiFiActivity.class);
				intent.putExtra("mSSID", mSSID);
				startActivity(intent);
			} else {
				mPassword = wifiInfo.getPassword();
				progressDialogShow();
				new CameraBindedOperation().start();
			}
		}
	}

	/**
	 * Asks for the password of strSsid with the name field locked, then shows the spinner and
	 * starts a bind with what was typed.
	 */
	private void editWifiPasswrod(String strSsid) {
		View myView = LayoutInflater.from(getActivity()).inflate(R.layout.wifi_info, null);
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		final EditText ssid = (EditText) myView.findViewById(R.id.wifi_name);
		final EditText password = (EditText) myView.findViewById(R.id.wifi_password);
		builder.setTitle(R.string.please_input_wifi_password);
		ssid.setText(strSsid);
		ssid.setEnabled(false);
		ssid.setFocusable(false);
		builder.setView(myView);
		builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				mPassword = password.getText().toString().trim();
				progressDialogShow();
				new CameraBindedOperation().start();
			}
		});

		builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});

		builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				boolean flag = false;
				if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
					// Back releases smart connect and clears the bind flag and the operation, so
					// the poller does not time out a bind that was cancelled.
					mLibCamera.releaseSmartConnect();
					isbindedCameraing = false;
					dialog.dismiss();
					mCurOpr = ConstantUtils.OPR_NULL;
					flag = true;
				}
				return flag;
			}
		});
		builder.setCancelable(false);
		builder.show();
	}

	/**
	 * The field is set to null, so a second call, for example from both a bind reply and the
	 * poller timeout, does nothing.
	 */
	private void progressDialogDismiss() {
		if (s_ProgressDialog != null) {
			if (s_ProgressDialog.isShowing())
				s_ProgressDialog.dismiss();
			s_ProgressDialog = null;
		}
	}

	private void progressDialogShow() {
		// The message depends on mCurOpr, so it must be set before this runs.
		s_ProgressDialog = new ProgressDialog(getActivity());
		s_ProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		if (mCurOpr == ConstantUtils.OPR_ADD_CAMERA)
			s_ProgressDialog.setMessage(getResources().getString(R.string.adding_camera));
		else
			s_ProgressDialog.setMessage(getResources().getString(R.string.setting_camera_net));
		s_ProgressDialog.setIndeterminate(false);
		s_ProgressDialog.setCancelable(false);
		s_ProgressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				boolean flag = false;
				// Only the key code is checked, not the action. Back stops the library, releases
				// smart connect and clears the bind flag, so a late timeout is not reported.
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					mLibCamera.Stop();
					mLibCamera.releaseSmartConnect();
					progressDialogDismiss();
					isbindedCameraing = false;
					mCurOpr = ConstantUtils.OPR_NULL;
					flag = true;
				}
				return flag;
			}
		});
		s_ProgressDialog.show();
	}

	@Override
	public void onCameraItemClick(String uuid) {
		Log.e(TAG, "onCameraItemClick=>uuid="+uuid);
		int connect_mode = -1;
		String wifiName = "NONE";
		if (SystemUtils.hasNetwork(context)) {
			for (int i = 0; i < cameralist.size(); i++) {
				CameraEntity entity = cameralist.get(i);
				if (uuid.equals(entity.getCamera_id())) {
					Log.e(TAG, "=========entity.getOnlineStatus()="+entity.getOnlineStatus()+"==================");
					if (entity.getOnlineStatus().equals(getString(R.string.camera_status_not_online))) {
						Toast.makeText(getActivity(), R.string.camera_not_online, Toast.LENGTH_LONG).show();
						return;
					} else if (entity.getOnlineStatus().equals(getString(R.string.camera_status_connecting))) {
						Toast.makeText(getActivity(), R.string.camera_connecting, Toast.LENGTH_LONG).show();
						return;
					} else {
						wifiName = entity.getWifiName();
						connect_mode = entity.getConnectMode();
					}
				}
			}
			// Polling pauses while the player runs; onResume clears the flag on return.
			bPause = true;
			Log.e(TAG, "======connect_mode = " + connect_mode);
			Intent intent = new Intent(context, VideoPlayActivity.class);
			intent.putExtra("id", uuid);
			intent.putExtra("connect_mode", connect_mode);
			intent.putExtra("wifiname", wifiName);
			context.startActivity(intent);
		} else {
			showShortToast(getString(R.string.not_network));
		}
	}

	@Override
	public void onCameraItemLongClick(String uuid) {
		Log.e(TAG, "onCameraItemLongClick=>uuid="+uuid);
		// Saved for the context menu, whose actions all look the camera up by mCamera_id.
		mCamera_id = uuid;
		showSettingContextMenu(uuid);
		
	}

	@Override
	public void onCameraSetClick(String uuid ) {
		
		String wifiName = "";
		String name="";
		String onLineStatus="";
		int connectMode = 0;
		for (int i = 0; i < cameralist.size(); i++) {
			CameraEntity cameraEntity = cameralist.get(i);
			if (uuid.equals(cameraEntity.getCamera_id())) {
				connectMode = cameraEntity.getConnectMode();
				wifiName = cameraEntity.getWifiName();
				name=cameraEntity.getName();
				onLineStatus=cameraEntity.getOnlineStatus();
			}
		}
		Intent intent = new Intent();
		intent.putExtra("extra", uuid);
		intent.putExtra("connectMode", connectMode);
		intent.putExtra("wifiName", wifiName);
		intent.putExtra("onLineStatus", onLineStatus);
		intent.putExtra("name", name);
		intent.setClass(context, SettingActivity.class);
		startActivity(intent);
		Log.i("log", "  =========  "+wifiName+"   ==========  "+connectMode+"");
	}

	/**
	 * Worker for adding by code. It posts SUCCEED_ADD_CAMERA with the password placed in front of
	 * the library reply, so the handler reads the password at index 0 and the uid at index 2. For
	 * example, a reply "R#U#V" is sent as "P#R#U#V", giving uid U and version V.
	 */
	private class AddCamera extends Thread {
		private String authCodeStr;
		private String phoneNumberStr;

		public AddCamera(String authCode) {
			authCodeStr = authCode;
			phoneNumberStr = "10000000000";
		}

		@Override
		public void run() {

			String pwd = SystemUtils.getPwd();
			String apName = SystemUtils.getSSID();

			Log.e(TAG, "apName=" + apName);

			// The quotes are stripped only when present.
			if (apName.contains("\"")) {
				apName = apName.substring(apName.indexOf("\"") + 1, apName.lastIndexOf("\""));
			}
			// The reply starts with a numeric result code followed by "#"-separated fields.
			String resultStr = mLibCamera.AddCamera(apName, SystemUtils.getSimCardDeviceId(), pwd, authCodeStr, 1);

			String[] arrray = resultStr.split("#");
			// Replies with fewer than two fields, and result codes not listed below, post nothing.
			if (arrray != null && (arrray.length >= 2)) {
				Log.e(TAG, resultStr + "===apName=" + apName + "====result");
				int result = Integer.parseInt(arrray[0]);
				Log.e(TAG, "AddCamera=>result="+result );
				if (result == ConstantUtils.ADD_CAMERA_OK) {
					Message msg = mEventHandler.obtainMessage(ConstantUtils.SUCCEED_ADD_CAMERA, pwd + "#" + resultStr);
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
	 * Also clears mCurOpr, so every handler result that closes the static dialog also ends the
	 * operation.
	 */
	private void dialogDismiss() {
		mCurOpr = ConstantUtils.OPR_NULL;
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
	}

	/**
	 * Worker that fetches the users authorized on a camera and posts the names, a failure, a
	 * timeout or an empty-list notice.
	 */
	private class AuthListThread extends Thread {
		private String camera_id;
		private String pwd;
		private String IP;
		private int port;
		private String localIP;
		private int localPort;
		private int upnpPort;
		private int version;
		private int connect_mode;
		private int connectModefromDB;
		private int isLocal;

		public AuthListThread(String camera_id, String pwd, String IP, int port, String localIP, int localPort, int upnpPort, int connect_mode, int connectModefromDB, int isLocal, int version) {
			this.camera_id = camera_id;
			this.pwd = pwd;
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

		@Override
		public void run() {
			String imsi = SystemUtils.getSimCardDeviceId();
			// An empty or blank reply posts GET_USER_LIST_FAILED.
			String userStr = mLibCamera.GetAthorizedList(camera_id, imsi, pwd, IP, port, localIP, localPort, upnpPort, connect_mode, connectModefromDB, isLocal, version);

			if (userStr == null || userStr.trim().length() == 0)
				mEventHandler.sendEmptyMessage(ConstantUtils.GET_USER_LIST_FAILED);
			else {

				String[] userList = userStr.split("#");
				if (userList == null || userList.length <= 0) {
					mEventHandler.sendEmptyMessage(ConstantUtils.GET_USER_LIST_FAILED);
				} else {
					// 106 is reported as a network timeout.
					int result = Integer.parseInt(userList[0].trim());
					if (result == 106) {
						mEventHandler.sendEmptyMessage(ConstantUtils.NET_TIMEOUT);
					} else if (result == ConstantUtils.ACK_GET_ATHORIZED_LIST_ERROR) {
						mEventHandler.sendEmptyMessage(ConstantUtils.GET_USER_LIST_FAILED);
					} else if (result == ConstantUtils.ACK_GET_ATHORIZED_LIST_OK) {
						Log.e(TAG + "==userArray", Arrays.toString(userList));
						// the first two fields are the result code and a header, the rest are user names
						String[] userArray = new String[userList.length - 2];
						for (int i = 2; i < userList.length; i++) {
							userArray[i - 2] = userList[i];
						}

						Log.e(TAG + "==userArray", Arrays.toString(userArray));

						if (userArray == null || userArray.length <= 0)
							mEventHandler.sendEmptyMessage(ConstantUtils.NO_AUTHRIZED_USER);
						else {
							Message msg = mEventHandler.obtainMessage(ConstantUtils.GET_USER_LIST_SUCCEED, userArray);
							mEventHandler.sendMessage(msg);
						}
					}
				}
			}
		}
	}

	

	private void displayAuthorizedPhoneList() {
		// The first user is preselected. The Delete button asks for confirmation through
		// deleteAuthorizedUser; the bounds check covers a list with no rows.
		deleteIndex = 0;
		new AlertDialog.Builder(getActivity()).setTitle(R.string.authorized_user_list)
				.setSingleChoiceItems(userList, deleteIndex, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						deleteIndex = which;
					}
				}).setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						if (deleteIndex < 0 || deleteIndex >= userList.length)
							return;

						deleteAuthorizedUser(userList[deleteIndex]);
					}
				}).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				}).setOnKeyListener(new DialogInterface.OnKeyListener() {
					@Override
					public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
						boolean flag = false;
						if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
							if (getActivity().getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE) {
								dialog.dismiss();
								flag = true;
							}
						}
						return flag;
					}
				}).show();
	}

	/**
	 * Worker that removes one authorized user. ACK_DELETE_CAMERA_OK and ACK_DELETE_CAMERA_NO map
	 * to success and failure, and any other result to a timeout.
	 */
	private class DeleteAuthorizedPhone extends Thread {
		private String camera_id;
		private String pwd;
		private String IP;
		private int port;
		private String localIP;
		private int localPort;
		private int upnpPort;
		private int version;
		private int connect_mode;
		private int connectModefromDB;
		private int isLocal;
		private String userName;

		public DeleteAuthorizedPhone(String camera_id, String pwd, String userName, String IP, int port, String localIP, int localPort, int upnpPort, int connect_mode, int connectModefromDB, int isLocal, int version) {
			this.userName = userName;
			this.camera_id = camera_id;
			this.pwd = pwd;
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

		@Override
		public void run() {
			String imsi = SystemUtils.getSimCardDeviceId();
			Log.e(TAG, "=uid==" + camera_id + "==imsi==" + imsi + "=name==" + userName);
			int result = mLibCamera.DeleteCamera(camera_id, imsi, pwd, userName, IP, port, localIP, localPort, upnpPort, connect_mode, connectModefromDB, isLocal, version);
			Log.e(TAG, "=result==" + result);
			if (result == ConstantUtils.ACK_DELETE_CAMERA_OK) {
				mEventHandler.sendEmptyMessage(ConstantUtils.DELETE_AUTH_PHONE_SUCCEED);
			} else if (result == ConstantUtils.ACK_DELETE_CAMERA_NO) {
				mEventHandler.sendEmptyMessage(ConstantUtils.DELETE_AUTH_PHONE_FAILED);
			} else {
				mEventHandler.sendEmptyMessage(ConstantUtils.NET_TIMEOUT);
			}

		}
	}

	/**
	 * Confirms, then shows the static progress dialog, reads the connection details of mCamera_id
	 * from the list and starts DeleteAuthorizedPhone. Back only closes the dialog; the thread
	 * keeps running and its result still reaches the handler.
	 */
	private void deleteAuthorizedUser(final String userName) {
		String msg = getResources().getString(R.string.sure_delete_authorized_user);
		msg = String.format(msg, userName);
		new AlertDialog.Builder(getActivity()).setMessage(msg).setPositiveButton(R.string.confirm_ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				HomepageFragment.dialog = ProgressDialog.show(getActivity(), "", getResources().getString(R.string.deleteing), true);
				HomepageFragment.dialog.setCancelable(false);
				HomepageFragment.dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
					@Override
					public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
						boolean flag = false;
						if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
							dialog.dismiss();
							flag = true;
						}
						return flag;
					}
				});
				HomepageFragment.dialog.show();

				String pwd = "";
				String IP = "";
				int port = 0;
				String localIP = "";
				int localPort = 0;
				int upnpPort = 0;
				int connect_mode = 0;
				// -1 stays when no listed camera matches mCamera_id.
				int connectModefromDB = -1;
				int isLocal = 0;
				String version = "";
				for (int i = 0; i < cameralist.size(); i++) {
					CameraEntity entity = cameralist.get(i);
					if (mCamera_id.equals(entity.getCamera_id())) {
						pwd = entity.getPassword();
						entity.getType();
						version = entity.getVersion();
						IP = entity.getIp();
						port = Integer.valueOf(entity.getPort());
						localIP = entity.getLocal_ip();
						localPort = Integer.valueOf(entity.getLocal_port());
						upnpPort = Integer.valueOf(entity.getUpnpPort());
						connect_mode = entity.getConnectMode();
						String wifiName = entity.getWifiName();
						// Stored connect mode for this camera on its Wi-Fi network.
						connectModefromDB = dbManager.getConnectMode(mCamera_id, wifiName);
						// isLocal is 1 only when the phone is on Wi-Fi and the unquoted SSID
						// equals the camera's Wi-Fi name.
						if (SystemUtils.getNetworkType() == SystemUtils.NetWorkType.wifi) {
							String ssid = SystemUtils.getSSID();
							ssid = ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"") ? ssid.substring(1, ssid.length() - 1) : ssid;
							if (ssid.equals(wifiName))
								isLocal = 1;
							Log.e(TAG, "ssid=" + ssid + ",wifiName=" + wifiName);
						}
					}
				}

				new DeleteAuthorizedPhone(mCamera_id, pwd, userName, IP, port, localIP, localPort, upnpPort, connect_mode, connectModefromDB, isLocal, Integer.valueOf(version)).start();

			}
		}).setNegativeButton(R.string.confirm_cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		}).create().show();
	}

	/**
	 * Worker that grants access under a newly generated code. Success posts that code so the
	 * handler can show it; the other ACK codes have their own messages, and anything else is
	 * reported as a timeout.
	 */
	private class AuthPhoneThread extends Thread {
		private String camera_id;
		private String pwd;
		private String phoneNumber;
		private String username;
		private String IP;
		private int port;
		private String localIP;
		private int localPort;
		private int upnpPort;
		private int version;
		private int connect_mode;
		private int connectModefromDB;
		private int isLocal;

		public AuthPhoneThread(String camera_id, String pwd, String phoneNumber, String username, String IP, int port, String localIP, int localPort, int upnpPort, int connect_mode, int connectModefromDB, int isLocal, int version) {
			this.camera_id = camera_id;
			this.pwd = pwd;
			this.phoneNumber = phoneNumber;
			this.username = username;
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

		@Override
		public void run() {
			// With a null phone number or user name nothing is called or posted.
			if (phoneNumber != null && username != null) {
				String imsi = SystemUtils.getSimCardDeviceId();
				String authCode = SystemUtils.generateAuthCode();
				Log.e(TAG, "camera_id=" + camera_id + ", imsi=" + imsi + ",username=" + username + ", IP=" + IP + ", port= " + port + " , localIP=" + localIP
						+ ",localPort = " + localPort + " , upnpPort=" + upnpPort + ", connect_mode=" + connect_mode + ",connectModefromDB = " + connectModefromDB + ",isLocal = " + isLocal + ", version=" + version);
				int result = mLibCamera.GrantCamera(camera_id, imsi, pwd, authCode, username, IP, port, localIP, localPort, upnpPort, connect_mode, connectModefromDB, isLocal, version);
				Log.e(TAG, "result======" + result);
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

	/**
	 * A null name does nothing and a blank one is replaced by MakeRandom(6). Only a camera of type
	 * "1" gets the progress dialog and the grant thread; for other types nothing happens.
	 */
	private void PhoneAuth(String authName) {
		String pwd = "";
		String type = "";
		String version = "";
		String IP = "";
		int port = 0;
		String localIP = "";
		int localPort = 0;
		int upnpPort = 0;
		int connect_mode = 0;
		int connectModefromDB = -1;
		int isLocal = 0;
		Log.e("PhoneAuth", "=====================authName="+authName);
		if (authName == null)
			return;
		else if (authName.trim().equals(""))
			authName = SystemUtils.MakeRandom(6);
		for (int i = 0; i < cameralist.size(); i++) {
			CameraEntity entity = cameralist.get(i);
			if (mCamera_id.equals(entity.getCamera_id())) {
				pwd = entity.getPassword();
				type = entity.getType();
				version = entity.getVersion();
				IP = entity.getIp();
				port = Integer.valueOf(entity.getPort());
				localIP = entity.getLocal_ip();
				localPort = Integer.valueOf(entity.getLocal_port());
				upnpPort = Integer.valueOf(entity.getUpnpPort());
				connect_mode = entity.getConnectMode();
				String wifiName = entity.getWifiName();
				connectModefromDB = dbManager.getConnectMode(mCamera_id, wifiName);
				if (SystemUtils.getNetworkType() == SystemUtils.NetWorkType.wifi) {
					String ssid = SystemUtils.getSSID();
					ssid = ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"") ? ssid.substring(1, ssid.length() - 1) : ssid;
					if (ssid.equals(wifiName))
						isLocal = 1;
					Log.e(TAG, "ssid=" + ssid + ",wifiName=" + wifiName);
				}
			}
		}

		if (type.equals("1")) {
			dialog = ProgressDialog.show(getActivity(), "", getResources().getString(R.string.authrizing), true);
			dialog.setCancelable(false);
			dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					boolean flag = false;
					if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
						dialog.dismiss();
						flag = true;
					}
					return flag;
				}
			});
			dialog.show();
			Log.e(TAG, "PhoneAuth=>IP=" + IP + ",localIP=" + localIP+",isLocal"+isLocal);
			// The phone number is a fixed value passed unchanged on every grant.
			new AuthPhoneThread(mCamera_id, pwd, "10000000001", authName, IP, port, localIP, localPort, upnpPort, connect_mode, connectModefromDB, isLocal, Integer.valueOf(version)).start();
		}
	}

	/**
	 * Worker that deletes the camera through the library. Every result, including
	 * ACK_DELETE_CAMERA_NO and unknown codes, posts DELETE_CAMERA_SUCCEED, so the camera is
	 * removed locally whatever the library answers.
	 */
	private class DeleteCameraThread extends Thread {
		private String camera_id;
		private String pwd;
		private String imsi;
		private String name;
		private String type;
		private String IP;
		private int port;
		private String localIP;
		private int localPort;
		private int upnpPort;
		private int version;
		private int connect_mode;
		private int connectModefromDB;
		private int isLocal;

		public DeleteCameraThread(String imsi, String camera_id, String pwd, String name, String type, String IP, int port, String localIP, int localPort, int upnpPort, int connect_mode, int connectModefromDB, int isLocal, int version) {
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

		@Override
		public void run() {
			// The name argument is replaced by one of two fixed strings chosen by camera type; the
			// listed name is not sent.
			if (type.equalsIgnoreCase("1"))
				name = "GPDKETUODA";
			else
				name = "88888888";

			int result = mLibCamera.DeleteCamera(camera_id, imsi, pwd, name, IP, port, localIP, localPort, upnpPort, connect_mode, connectModefromDB, isLocal, version);
			Log.e(TAG, "=result==" + result);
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
	 * Unlike PhoneAuth and getAuthList this does not check the camera type. Any camera gets the
	 * progress dialog and DeleteCameraThread.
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
		for (int i = 0; i < cameralist.size(); i++) {
			CameraEntity entity = cameralist.get(i);
			if (mCamera_id.equals(entity.getCamera_id())) {
				pwd = entity.getPassword();
				name = entity.getName();
				type = entity.getType();
				version = entity.getVersion();
				IP = entity.getIp();
				port = Integer.valueOf(entity.getPort());
				localIP = entity.getLocal_ip();
				localPort = Integer.valueOf(entity.getLocal_port());
				upnpPort = Integer.valueOf(entity.getUpnpPort());
				connect_mode = entity.getConnectMode();
				String wifiName = entity.getWifiName();
				connectModefromDB = dbManager.getConnectMode(mCamera_id, wifiName);
				if (SystemUtils.getNetworkType() == SystemUtils.NetWorkType.wifi) {
					String ssid = SystemUtils.getSSID();
					ssid = ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"") ? ssid.substring(1, ssid.length() - 1) : ssid;
					if (ssid.equals(wifiName))
						isLocal = 1;
					Log.e(TAG, "ssid=" + ssid + ",wifiName=" + wifiName);
				}
			}
		}

		dialog = ProgressDialog.show(getActivity(), "", getResources().getString(R.string.deleteing), true);
		dialog.setCancelable(false);
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				boolean flag = false;
				if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
					dialog.dismiss();
					flag = true;
				}
				return flag;
			}
		});
		dialog.show();
		String imsi = SystemUtils.getSimCardDeviceId();
		new DeleteCameraThread(imsi, mCamera_id, pwd, name, type, IP, port, localIP, localPort, upnpPort, connect_mode, connectModefromDB, isLocal, Integer.valueOf(version)).start();
	}

	public void RenameCamera(final String uid, String camName) {
		// Blank names are ignored silently. The length is counted untrimmed, so "Door1" (5) is
		// saved and "Garage" (6) only shows the limit toast.
		if (camName == null || camName.trim().equals("")) {
			return;
		} else if (camName.length() > 5) {
			showShortToast(getString(R.string.rename_limit_hint));
		} else {
			for (int i = 0; i < cameralist.size(); i++) {
				CameraEntity entity = cameralist.get(i);
				if (uid.equals(entity.getCamera_id())) {
					// Only the first listed camera with this uid is renamed, in the list and in
					// the database.
					entity.setName(camName);
					dbManager.updateCameraName(uid, camName);

					mCameraAdapter.notifyDataSetChanged();
					mRefreshListView.stopRefresh();
					mRefreshListView.stopLoadMore();
					break;
				}
			}
		}

	}

	private void showSettingContextMenu(final String uuid) {
		// Type 1 cameras get five items (rename, grant, list users to delete, delete, settings)
		// and others get two (rename, delete). Any exception, such as a type that is not a number,
		// is printed and no menu opens.
		try {
			DisplayMetrics dm = new DisplayMetrics();
			getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
			int screenWidth = dm.widthPixels;
			int screenHeight = dm.heightPixels;
			
			// 0 stays when no listed camera matches; the last match sets the type.
			int cameraType = 0;
			for (int i = 0; i < cameralist.size(); i++) {
				CameraEntity entity = cameralist.get(i);
				if (mCamera_id.equals(entity.getCamera_id())) {	
					cameraType = Integer.valueOf(entity.getType());
				}
			}
			
			String [] menu;
			
			if(cameraType == 1){
				menu = new String[] { getResources().getString(R.string.modify_camera_name),
						getResources().getString(R.string.authorizat),
						getResources().getString(R.string.delete_authorized_user),
						getResources().getString(R.string.delete),
						getResources().getString(R.string.modify_camera) };
			}else{
				menu = new String[] { getResources().getString(R.string.modify_camera_name),
						getResources().getString(R.string.delete)};
			}

			
			mainSettingDialog = new MainSettingDialog(getActivity(), screenWidth, screenHeight, menu, null);
			mainSettingDialog.mRoot.setOnClickListener(this);
			
			if(cameraType == 1){
				mainSettingDialog.setOnClickListener(new MainSettingDialog.OnListener() {
					@Override
					public void onItemClick(int position, int type) {
						switch (position) {
						case 0:
							Alert_Dialog.Builder customBuilder = new Alert_Dialog.Builder(getActivity());
							customBuilder.setTitle(context.getString(R.string.camera_name_update))
								.setMessage("")
								.setNegativeButton(
										context.getString(R.string.confirm_cancel),
										new android.content.DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog,
													int which) {
											}
										})
								.setPositiveButton(context.getString(R.string.ok),
										new android.content.DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog,
													int which) {
												// The typed text is read back through alert_dialog,
												// which holds the rename dialog created just below.
												RenameCamera(mCamera_id,alert_dialog.getMessage());
												Log.e(TAG, "=============================auth_code.getText().toString() = "+ alert_dialog.getMessage());
												dialog.dismiss();
											}
										});
								alert_dialog = customBuilder.create();
								alert_dialog.show();
							break;
						case 1: // 授权
							Alert_Dialog.Builder authDlg = new Alert_Dialog.Builder(getActivity());
							authDlg.setTitle(context.getString(R.string.camera_grant))
								.setMessage("")
								.setNegativeButton(
										context.getString(R.string.confirm_cancel),
										new android.content.DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog,
													int which) {
												Log.e("===================================","===========setNegativeButton==============");
												dialog.dismiss();
											}
										})
								.setPositiveButton(context.getString(R.string.ok),
										new android.content.DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog,
													int which) {
												// A null or blank result is handled by PhoneAuth.
												String authName = alert_dialog.getMessage();
												PhoneAuth(authName);
												dialog.dismiss();
											}
										});
								alert_dialog = authDlg.create();
								alert_dialog.show();
							break;
						case 2:
							// The user list arrives later through GET_USER_LIST_SUCCEED, which
							// opens the selection dialog.
							getAuthList();
							break;
						case 3: // 删除摄像机
							new AlertDialog.Builder(getActivity()).setMessage(context.getString(R.string.camera_delete_check)).setCancelable(false).setPositiveButton(R.string.confirm_ok, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									deleteCamera();
								}
							}).setNegativeButton(R.string.confirm_cancel, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
								}
							}).show();
							break;
						case 4:
							// the same extras as the settings icon: the settings screen reads the status
							onCameraSetClick(uuid);
							break;
						}
					}
				});
			}else{
				mainSettingDialog.setOnClickListener(new MainSettingDialog.OnListener() {
					@Override
					public void onItemClick(int position, int type) {
						switch (position) {
						case 0:
							Alert_Dialog.Builder customBuilder = new Alert_Dialog.Builder(getActivity());
							customBuilder.setTitle(context.getString(R.string.camera_name_update))
								.setMessage("")
								.setNegativeButton(
										context.getString(R.string.confirm_cancel),
										new android.content.DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog,int which) {
												
											}
										})
								.setPositiveButton(context.getString(R.string.ok),
										new android.content.DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog,
													int which) {
												RenameCamera(mCamera_id,alert_dialog.getMessage());
												Log.e(TAG, "=============================auth_code.getText().toString() = "+ alert_dialog.getMessage());
												dialog.dismiss();
											}
										});
								alert_dialog = customBuilder.create();
								alert_dialog.show();
							break;
						case 1: // 删除摄像机
							new AlertDialog.Builder(getActivity()).setMessage(context.getString(R.string.camera_delete_check)).setCancelable(false).setPositiveButton(R.string.confirm_ok, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									deleteCamera();
								}
							}).setNegativeButton(R.string.confirm_cancel, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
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
	
	private void getAuthList() {

		String pwd = "";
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
		for (int i = 0; i < cameralist.size(); i++) {
			CameraEntity entity = cameralist.get(i);
			if (mCamera_id.equals(entity.getCamera_id())) {

				pwd = entity.getPassword();
				type = entity.getType();
				version = entity.getVersion();
				IP = entity.getIp();
				port = Integer.valueOf(entity.getPort());
				localIP = entity.getLocal_ip();
				localPort = Integer.valueOf(entity.getLocal_port());
				upnpPort = Integer.valueOf(entity.getUpnpPort());
				connect_mode = entity.getConnectMode();
				String wifiName = entity.getWifiName();
				connectModefromDB = dbManager.getConnectMode(mCamera_id, wifiName);
				if (SystemUtils.getNetworkType() == SystemUtils.NetWorkType.wifi) {
					String ssid = SystemUtils.getSSID();
					ssid = ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"") ? ssid.substring(1, ssid.length() - 1) : ssid;
					if (ssid.equals(wifiName))
						isLocal = 1;
					Log.e(TAG, "ssid=" + ssid + ",wifiName=" + wifiName);
				}
			}
		}
		if (type.equals("1")) {
			dialog = ProgressDialog.show(getActivity(), getActivity().getString(R.string.get_user_list) + "...", getActivity().getString(R.string.please_wait), true);
			dialog.setCancelable(false);
			dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					boolean bret = false;
					if (keyCode == KeyEvent.KEYCODE_BACK) {
						dialogDismiss();
						bret = true;
					}
					return bret;
				}
			});
			new AuthListThread(mCamera_id, pwd, IP, port, localIP, localPort, upnpPort, connect_mode, connectModefromDB, isLocal, Integer.valueOf(version)).start();
		}
	}

	public void showShortToast(String pMsg) {
		Toast.makeText(getActivity(), pMsg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 用来检查设备在线状态的
	 */
	private Runnable runnableCheckOnline = new Runnable() {
		// On the first pass every camera gets only CheckCameraOnline. After that, cameras marked
		// online get CameraOnline with their stored address, and the rest get CheckCameraOnline.
		boolean isFirstTime = true;

		// The loop runs only while this thread is still the one in poller.
		@Override
		public void run() {
			try {
				while (Thread.currentThread() == poller) {
					
					// bPause is set in onPause and before opening the video player. No camera is
					// polled while it is true; the thread sleeps instead of spinning.
					if (bPause) {
						Thread.sleep(1000);
						continue;
					}
					if (isbindedCameraing) {
						String curTime = DateUtils.getCurTime();
						long diff = DateUtils.timeDiff(curTime, bindedStartTime);
						System.out.println("=======isbindedCameraing========diff=" + diff + "=================");
						// Example: a bind started at time s and checked at s + 61 is ended. Smart
						// connect is released and ADD_CAMERA_FAILED or SET_CAMERA_NET_FAILED is
						// posted, depending on mCurOpr.
						if (diff > 60L) {
							isbindedCameraing = false;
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

						// The lock is held for the whole pass, library calls included, so adds and
						// removes on other threads wait until the pass ends.
						synchronized (cameralist) {
							for (int i = 0; i < cameralist.size(); i++) {
								try {
									CameraEntity entity = cameralist.get(i);
									String uid = entity.getCamera_id();
									String curTime = DateUtils.getCurTime();
									if (DateUtils.timeDiff(curTime, entity.getActiveTime()) > 60L) {
										// The status changes, and a redraw is posted, only once;
										// later passes find the camera already not online and post
										// nothing.
										if (!entity.getOnlineStatus().equals(context.getString(R.string.camera_status_not_online))) {
											entity.setOnlineStatus(context.getString(R.string.camera_status_not_online));
											mEventHandler.sendEmptyMessage(ConstantUtils.CAMERA_DATA_REFRESH);
										}
									}

									if (!isFirstTime) {
										if (entity.getOnlineStatus().equals(context.getString(R.string.camera_status_online))) {
											// Stored port, local port, UPnP port and version
											// strings are parsed here; one that is not a number
											// throws into the per-camera catch.
											mLibCamera.CameraOnline(uid, entity.getIp(), Integer.valueOf(entity.getPort()), entity.getLocal_ip(), Integer.valueOf(entity.getLocal_port()), Integer.valueOf(entity.getUpnpPort()),
													Integer.valueOf(entity.getVersion()));
										} else
											mLibCamera.CheckCameraOnline(uid);
									} else {
										mLibCamera.CheckCameraOnline(uid);
									}
								} catch (Exception e) {
									// only this camera is skipped, e.g. for a stored port that is no number
									e.printStackTrace();
								}
							}
						}

						// Set after the first full pass, so the next pass begins sending
						// CameraOnline for online cameras.
						isFirstTime = false;

						Thread.sleep(5000);
					}
					
				}
			} catch (Exception e) {
				// An exception outside a camera's poll leaves the while loop, so polling stops for
				// the rest of the fragment's life.
				e.printStackTrace();
			}
		}
	};

	/**
	 * Receives both library events, which carry an "event" code in their data, and worker results
	 * identified by msg.what; both switches run for every message.
	 */
	private final Handler mEventHandler = new CameraActivityEventHandler(this);

	/**
	 * Holds the fragment through WeakHandler and does nothing when getOwner returns null. Any
	 * exception while handling a message is printed and the message dropped.
	 */
	static class CameraActivityEventHandler extends WeakHandler<HomepageFragment> {

		public CameraActivityEventHandler(HomepageFragment owner) {
			super(owner);
		}

		@Override
		public void handleMessage(Message msg) {

			HomepageFragment fragment = getOwner();
			if (fragment != null) {
				try {
					EventHandler.getInstance();
					Log.i("log", msg.getData().getInt("event")+"");
					// events reported by the camera library carry their code in the "event" extra
					switch (msg.getData().getInt("event")) {
					case 113:
						String cameraStatus = msg.getData().getString("cameraStatus");
						Log.v("=======CameraOnline========", "CameraOnline=" + cameraStatus);

						// "#"-separated report: uid at 1, the report's current and active times at
						// 2 and 3, kbps at 4, angle at 5. When there are 14 or more fields: IP at
						// 6, port 7, local IP 8, local port 9, UPnP port 10, Wi-Fi name 11,
						// version 13. With fewer, the address fields stay "NONE" and only the
						// status is updated.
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

							String wifiName = "NONE";

							if (result.length >= 14) {
								IP = result[6];
								port = result[7];
								localIP = result[8];
								localPort = result[9];
								upnpPort = result[10];
								version = result[13];
								// A blank Wi-Fi name leaves "NONE", so the stored name is kept.
								if (!result[11].equals("") && result[11].trim().length() > 0)
									wifiName = result[11];

								Log.e("=======CameraOnline========", "APNAME=" + result[11]);
							}

							fragment.updateCameraInfotoDB(uid, localIP, localPort, IP, port, upnpPort, curTime, activeTime, kbpsValue, angleValue, version, wifiName);

						}

						break;
					case 115:
						Log.e(TAG, "NotImage");
						fragment.mLibCamera.Stop();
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
					case 120:

						String cameraBindInfo = msg.getData().getString("cameraStatus");
						Log.e("EventHandler.CAMERA_BIND", "===============CAMERA_BIND=" + cameraBindInfo + "==================");
						// Comma-separated bind reply. The first four characters of the id and
						// password fields and the first three of the IP field are dropped before
						// use. The camera is added with port "5672" for both addresses, type "1"
						// and version "3".
						String[] arrBindInfo = cameraBindInfo.split(",");
						if (arrBindInfo.length >= 3 && fragment.mCurOpr == ConstantUtils.OPR_ADD_CAMERA) {
							String cameraID = arrBindInfo[0].substring(4);
							String pwd = arrBindInfo[1].substring(4);
							String ip = arrBindInfo[2].substring(3);
							System.out.println("cameraID=" + cameraID + ",ip=" + ip);
							fragment.addCameraInfotoDB(cameraID, pwd, ip, "5672", ip, "5672", "1", "3");
						} else if (fragment.mCurOpr == ConstantUtils.OPR_NET_UPDATE) {
							Toast.makeText(fragment.getActivity(), R.string.set_camera_net_fail, Toast.LENGTH_LONG).show();
							fragment.mCurOpr = ConstantUtils.OPR_NULL;
						}

						// Any bind reply ends the bind and closes the spinner, whatever the
						// operation was.
						fragment.isbindedCameraing = false;
						fragment.mLibCamera.releaseSmartConnect();
						fragment.progressDialogDismiss();
						break;
					case 118: 
						String lanIpReport = msg.getData().getString("cameraStatus");
						// LAN report "uid#ip#port"; shorter reports are ignored.
						String[] lanIpInfo = lanIpReport.split("#");
						if(lanIpInfo.length>=3){
							String uid = lanIpInfo[0];
							String localIP = lanIpInfo[1];
							String localPort = lanIpInfo[2];
							fragment.updateCameraLocalIPInfo(uid, localIP, localPort);
						}
						break;
					case ConstantUtils.CONNECT_MODE:
						String connectMode = msg.getData().getString("cameraStatus");
						// "uid#mode"; Integer.valueOf throws on a mode that is not a number, which
						// the outer catch prints.
						String[] connectResult = connectMode.split("#");
						if(connectResult.length>=2){
							String uid = connectResult[0];
							String cMode = connectResult[1];
							fragment.updateCameraMode(uid, Integer.valueOf(cMode));
						}
						
						break;
						}	
					
					switch (msg.what) {
					case ConstantUtils.CAMERA_DATA_REFRESH:
						Log.e(TAG, "========================ConstantUtils.CAMERA_DATA_REFRESH=================");
						fragment.DataRefresh();
						break;

					case ConstantUtils.SUCCEED_ADD_CAMERA:
						Log.e(TAG, "datas=" + msg.obj.toString());
						// Layout built by AddCamera: password, result code, uid and optional
						// version; the version stays "2" when the fourth field is missing.
						String[] camInfoArr = msg.obj.toString().split("#");
						String uid = camInfoArr[2];
						String pwd = camInfoArr[0];
						String version = "2";
						if (camInfoArr.length >= 4)
							version = camInfoArr[3];
						// Code-added cameras start at the loopback address with type "0" until a
						// status report with an address replaces them.
						fragment.addCameraInfotoDB(uid, pwd, "127.0.0.1", "5672", "127.0.0.1", "5672", "0", version);
						Toast.makeText(fragment.getActivity(), R.string.add_camera_success, Toast.LENGTH_LONG).show();
						fragment.dialogDismiss();
						break;

					case ConstantUtils.AUTH_CODE_ERR:
						Toast.makeText(fragment.getActivity(), R.string.wrong_activiate_code, Toast.LENGTH_LONG).show();
						fragment.dialogDismiss();
						break;

					case ConstantUtils.PHONE_AUTHORIZED_SUCCEED:

						// The static progress dialog closes before the generated code is shown in
						// its own dialog.
						fragment.dialogDismiss();
						String authCodeStr = msg.obj.toString();
						Toast.makeText(fragment.getActivity(), R.string.phone_authorized_success, Toast.LENGTH_SHORT).show();
						AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
						builder.setTitle(R.string.phone_authorized_success);
						View myView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.show_auth_code, null);
						TextView authCode = (TextView) myView.findViewById(R.id.auth_code);
						authCode.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
						authCode.setText(authCodeStr);
						builder.setView(myView);
						builder.setNegativeButton(R.string.finish, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {

							}
						});
						builder.setCancelable(false);
						builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
							@Override
							public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
								boolean flag = false;
								if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
									dialog.dismiss();
									flag = true;
								}
								return flag;
							}
						});
						builder.show();
						break;
					case ConstantUtils.PHONE_AUTHORIZED_FAILED:
						Toast.makeText(fragment.getActivity(), R.string.phone_authorized_fail, Toast.LENGTH_SHORT).show();
						fragment.dialogDismiss();
						break;
					case ConstantUtils.NET_TIMEOUT:
						Toast.makeText(fragment.getActivity(), R.string.net_timeOut, Toast.LENGTH_LONG).show();
						fragment.dialogDismiss();
						break;
					case ConstantUtils.DELETE_AUTH_PHONE_SUCCEED:
						fragment.dialogDismiss();
						Toast.makeText(fragment.getActivity(), R.string.success_del_auth_phone, Toast.LENGTH_SHORT).show();
						break;
					case ConstantUtils.DELETE_AUTH_PHONE_FAILED:
						Toast.makeText(fragment.getActivity(), R.string.fail_del_auth_phone, Toast.LENGTH_SHORT).show();
						fragment.dialogDismiss();
						break;
					case ConstantUtils.GET_USER_LIST_FAILED:
						Toast.makeText(fragment.getActivity(), R.string.get_authorized_user_list_failed, Toast.LENGTH_SHORT).show();
						fragment.dialogDismiss();
						break;
					case ConstantUtils.SET_CAMERA_NET_FAILED:
						Log.e(TAG, "========================ConstantUtils.OPR_NET_UPDATE=================");
						Toast.makeText(fragment.getActivity(), R.string.set_camera_net_fail, Toast.LENGTH_LONG).show();
						break;
					case ConstantUtils.NO_AUTHRIZED_USER:
						Toast.makeText(fragment.getActivity(), R.string.no_authorized_user, Toast.LENGTH_SHORT).show();
						fragment.dialogDismiss();
						break;
					case ConstantUtils.GET_USER_LIST_SUCCEED:
						// The names are stored before the dialog opens, because
						// displayAuthorizedPhoneList reads userList.
						fragment.userList = (String[]) msg.obj;
						fragment.displayAuthorizedPhoneList();
						fragment.dialogDismiss();
						break;
					case ConstantUtils.DELETE_CAMERA_SUCCEED:
						// msg.obj is the camera id posted by DeleteCameraThread.
						fragment.deleteCameraInfo(msg.obj.toString());
						Toast.makeText(fragment.getActivity(), R.string.success_del_camera, Toast.LENGTH_LONG).show();
						fragment.dialogDismiss();
						break;
					case ConstantUtils.DELETE_CAMERA_FAILED:
						Toast.makeText(fragment.getActivity(), R.string.fail_del_camera, Toast.LENGTH_LONG).show();
						fragment.dialogDismiss();
						break;
					case ConstantUtils.CAMERA_USER_FULL:
						Toast.makeText(fragment.getActivity(), R.string.camera_user_full, Toast.LENGTH_SHORT).show();
						fragment.dialogDismiss();
						break;
					case ConstantUtils.PHONE_ALREADY_AUTHORIZED:
						Toast.makeText(fragment.getActivity(), R.string.phone_already_authorized, Toast.LENGTH_SHORT).show();
						fragment.dialogDismiss();
						break;
					case ConstantUtils.CAMERA_GROUP_AUTHORIZED_SUCCESS:
						Toast.makeText(fragment.getActivity(), R.string.phone_authorized_success, Toast.LENGTH_SHORT).show();
						fragment.dialogDismiss();
					break;
					case ConstantUtils.ADD_CAMERA_FAILED:
						Log.e(TAG, "========================ConstantUtils.ADD_CAMERA_FAILED=================");
						Toast.makeText(fragment.getActivity(), R.string.add_camera_fail, Toast.LENGTH_LONG).show();
						break;
				}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Runs the smart-connect bind: mode 1 for a network update, 0 otherwise. The reply arrives
	 * later as library event 120. If none arrives, the poller ends the bind after more than 60.
	 */
	private class CameraBindedOperation extends Thread {
		@Override
		public void run() {
			String localIP = SystemUtils.getIP();
			int oprMode = 0;
			if (mCurOpr == ConstantUtils.OPR_NET_UPDATE)
				oprMode = 1;
			// The start time is set before the flag so the polling thread never sees
			// isbindedCameraing true without a start time. Both are set before the call, so a reply
			// or a cancel during it ends the binding for good. The 60 timeout counts from here.
			bindedStartTime = DateUtils.getCurTime();

			isbindedCameraing = true;
			mLibCamera.bindPhonebySmartConnect(mSSID, mPassword, localIP, oprMode);
		}
	}

}
