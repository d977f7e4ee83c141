/*
 * Keeps a local SQLite database, opened through DataBaseHelper, holding cameras, servers, Wi-Fi
 * credentials, per-camera alarm times, weekday schedules and other settings, plus a connect mode
 * for each pair of uid and Wi-Fi name. Methods that reach the database ask the helper for a
 * writable handle, run one read or write, and close the handle before returning. The handle sits
 * in a static field that all instances share. Save methods replace a row by querying for its key,
 * deleting any match and inserting a new row, while update methods only change columns of rows
 * that already exist. Readers copy cursor columns onto entity setters by column name.
 */
package com.melvador.p2pcamera.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.melvador.p2pcamera.entity.CameraEntity;
import com.melvador.p2pcamera.entity.ServerInfo;
import com.melvador.p2pcamera.entity.SetState;
import com.melvador.p2pcamera.entity.Time;
import com.melvador.p2pcamera.entity.Week;
import com.melvador.p2pcamera.entity.WifiInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地数据库操作
 * 
 */
public class DBManager {

	private Context context = null;
	/**
	 * Opens IPC.db on each call; no handle is held open between method calls.
	 */
	DataBaseHelper dbHelper;
	public static final String DB_NAME = "IPC.db";
	/**
	 * Static, so every DBManager instance shares the last handle opened; each method reassigns it
	 * before use and closes it before returning.
	 */
	private static SQLiteDatabase db = null;

	public DBManager(Context context) {
		this.context = context;
		// Passes DB_NAME to the helper, which every method below uses to get its handle.
		dbHelper = new DataBaseHelper(context, DB_NAME);
	}

	/**
	 * 关闭数据库
	 */
	public void closeDB() {
		// Asks the helper for the writable handle and closes it, so no handle is left open
		// afterwards.
		db = dbHelper.getWritableDatabase();
		if (db != null) {
			db.close();
		}
	}

	/**
	 * 根据相机ID,取得相机信息
	 * 
	 * @param camera_id
	 * @return
	 */
	public CameraEntity getCameraInfo(String camera_id) {
		CameraEntity cameraEntity = null;
		db = dbHelper.getWritableDatabase();
		if (db != null) {
			// The camera id is passed as a bound argument, so it is never spliced into the SQL
			// text; only the first matching row is read.
			Cursor cursor = db.query("camera", null, "camera_id=?",
					new String[] { camera_id }, null, null, null);
			try {
				// An unknown id leaves the cursor empty, so the method returns null rather than an
				// empty entity.
				if (cursor.moveToFirst() && cursor != null) {
					cameraEntity = new CameraEntity();
					// Columns are found by name, so the mapping does not depend on the order of
					// columns in the table.
					cameraEntity.setCamera_id(cursor.getString(cursor
							.getColumnIndex("camera_id")));
					cameraEntity.setPassword(cursor.getString(cursor
							.getColumnIndex("password")));
					cameraEntity.setName(cursor.getString(cursor
							.getColumnIndex("name")));
					cameraEntity.setImgUrl(cursor.getString(cursor
							.getColumnIndex("imgUrl")));
					cameraEntity.setIp(cursor.getString(cursor
							.getColumnIndex("ip")));
					cameraEntity.setPort(cursor.getString(cursor
							.getColumnIndex("port")));
					cameraEntity.setLocal_ip(cursor.getString(cursor
							.getColumnIndex("local_ip")));
					cameraEntity.setLocal_port(cursor.getString(cursor
							.getColumnIndex("local_port")));
					cameraEntity.setUpnpPort(cursor.getString(cursor
							.getColumnIndex("upnp_port")));
					cameraEntity.setType(cursor.getString(cursor
							.getColumnIndex("type")));
					cameraEntity.setAngle(cursor.getString(cursor
							.getColumnIndex("angle")));
					cameraEntity.setKbps(cursor.getString(cursor
							.getColumnIndex("kbps")));
					cameraEntity.setLockState(cursor.getString(cursor
							.getColumnIndex("lockState")));
					cameraEntity.setVersion(cursor.getString(cursor
							.getColumnIndex("version")));
				}
			} finally {
				// Cursor and handle are closed even if a column lookup throws; that exception
				// still reaches the caller, since there is no catch.
				cursor.close();
				db.close();
			}
		}
		return cameraEntity;
	}

	/**
	 * 查询是否存在连接模式
	 * 
	 * @param uid
	 * @param wifiName
	 * @return
	 */
	private boolean isExistConnectMode(String uid, String wifiName) {
		boolean isExist = false;
		// Opens and closes its own handle, so a caller that needs the database afterwards must
		// open it again.
		db = dbHelper.getWritableDatabase();
		if (db != null) {
			try {
				Cursor cursor = db.query("connectmode", null,
						"uid=? and wifiname=?", new String[] { uid, wifiName },
						null, null, null);
				// One matching row is enough to report true; it does not count how many rows share
				// the uid and Wi-Fi name.
				if (cursor.moveToFirst() && cursor != null) {
					isExist = true;
				}
				cursor.close();
			} finally {
				db.close();
			}
		}
		return isExist;
	}

	/**
	 * 更新、添加连接模式
	 * 
	 * @param uid
	 * @param wifiName
	 * @param upnpMode
	 * @param p2pMode
	 */
	public void updateConnectMode(String uid, String wifiName, String upnpMode,
			String p2pMode) {
		// A null Wi-Fi name skips the write entirely, which fits getConnectMode returning -1 for a
		// null name.
		if (wifiName != null) {
			// The existence check runs first because it closes the shared handle; the next line
			// opens a fresh one for the write.
			boolean isExist = isExistConnectMode(uid, wifiName);
			db = dbHelper.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("uid", uid);
			values.put("wifiname", wifiName);
			// The column name upnumode must match the name that getConnectMode reads back.
			values.put("upnumode", upnpMode);
			values.put("p2pmode", p2pMode);
			// An existing pair is updated in place and a new pair is inserted, so writes made only
			// through this method keep one row per uid and Wi-Fi name.
			if (isExist) {
				if (db != null) {
					db.update("connectmode", values, "uid=? and wifiname=?",
							new String[] { uid, wifiName });
					db.close();
				}
			} else {
				if (db != null) {
					db.insert("connectmode", null, values);
					db.close();
				}
			}

		}
	}

	/**
	 * 取得连接模式:1-upnp;2-p2p;-1-不存在
	 * 
	 * @param uid
	 * @param wifiName
	 * @return
	 */
	public int getConnectMode(String uid, String wifiName) {
		// -1 covers a null name, no matching row, and a row where neither flag equals "1".
		int result = -1;
		if (wifiName == null) {
			Log.e("DBManager", "getConnectMode = uid=" + uid + ",wifiName="
					+ wifiName);
			return result;
		}
		// Logs the lookup key at error level on every call, not only when the lookup fails.
		Log.e("DBManager", "getConnectMode = uid=" + uid + ",wifiName="
				+ wifiName);
		db = dbHelper.getWritableDatabase();
		if (db != null) {
			Cursor cursor = db.query("connectmode", null,
					"uid=? and wifiname=?", new String[] { uid, wifiName },
					null, null, null);
			try {
				if (cursor.moveToFirst() && cursor != null) {
					String upnpMode = cursor.getString(cursor
							.getColumnIndex("upnumode"));
					String p2pmode = cursor.getString(cursor
							.getColumnIndex("p2pmode"));
					// UPnP takes priority over P2P. For example, upnumode "1" with p2pmode "1"
					// gives 1, upnumode "0" with p2pmode "1" gives 2, and both "0" keeps -1.
					if (upnpMode.equals("1")) {
						result = 1;
					} else {
						if (p2pmode.equals("1")) {
							result = 2;
						}
					}
				}
			} finally {
				cursor.close();
				db.close();
			}
		}
		return result;
	}

	/**
	 * 删除相机,true-成功;false-异常
	 * 
	 * @param camera_id
	 * @return boolean
	 */
	public boolean deleteCameraInfo(String camera_id) {
		db = dbHelper.getWritableDatabase();
		try {
			Cursor cursor = db.query("camera", new String[] { "camera_id" },
					"camera_id=?", new String[] { camera_id }, null, null, null);
			// The lookup only decides whether to delete. True is returned whether or not a row
			// existed, and false only when an exception is caught.
			if (cursor.moveToFirst() && cursor != null) {
				db.delete("camera", "camera_id=? ", new String[] { camera_id });
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			// Runs on every path, including the early false return.
			db.close();
		}
		return true;
	}

	/**
	 * 取得相机信息列表
	 * 
	 * @return List<CameraEntity>
	 */
	public List<CameraEntity> getCameraInfoList() {
		// Starts empty, so a table with no rows gives an empty list, not null.
		List<CameraEntity> list = new ArrayList<CameraEntity>();
		db = dbHelper.getWritableDatabase();
		Cursor cursor = db
				.query("camera", null, null, null, null, null, null);
		try {
			// On a new cursor moveToNext moves to the first row, so the loop visits each row once.
			while (cursor.moveToNext()) {
				CameraEntity entity = new CameraEntity();
				entity.setCamera_id(cursor.getString(cursor
						.getColumnIndex("camera_id")));
				entity.setPassword(cursor.getString(cursor
						.getColumnIndex("password")));
				entity.setName(cursor.getString(cursor.getColumnIndex("name")));
				entity.setImgUrl(cursor
						.getString(cursor.getColumnIndex("imgUrl")));
				entity.setIp(cursor.getString(cursor.getColumnIndex("ip")));
				entity.setPort(cursor.getString(cursor.getColumnIndex("port")));
				entity.setLocal_ip(cursor.getString(cursor
						.getColumnIndex("local_ip")));
				entity.setLocal_port(cursor.getString(cursor
						.getColumnIndex("local_port")));
				entity.setUpnpPort(cursor.getString(cursor
						.getColumnIndex("upnp_port")));
				entity.setType(cursor.getString(cursor.getColumnIndex("type")));
				entity.setAngle(cursor
						.getString(cursor.getColumnIndex("angle")));
				entity.setKbps(cursor.getString(cursor.getColumnIndex("kbps")));
				entity.setLockState(cursor.getString(cursor
						.getColumnIndex("lockState")));
				entity.setVersion(cursor.getString(cursor
						.getColumnIndex("version")));
				// Online status is not read from the table; every listed entity starts at "-1".
				entity.setOnlineStatus("-1");
				System.out.println("getCameraInfoList=>name=" + entity.getName());
				list.add(entity);
			}
		} catch (Exception e) {
			// Any mapping error drops the rows already read and returns null, so callers must
			// check for null as well as for an empty list.
			return null;
		} finally {
			cursor.close();
			db.close();
		}
		return list;
	}

	/**
	 * 更新相机名称
	 * 
	 * @param uid
	 * @param name
	 */
	public void updateCameraName(String uid, String name) {
		db = dbHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		// Only the name column is written; all other camera columns keep their stored values.
		values.put("name", name);
		System.out
				.println("================updateCameraName=========================");
		if (db != null) {
			System.out.println("================updateCameraName====uid=" + uid
					+ "=======name=" + name + "============");
			// Matches camera_id against the uid argument; if no row has that id, nothing changes.
			db.update("camera", values, "camera_id=?", new String[] { uid });
			db.close();
		}
	}

	/**
	 * 更新相机信息
	 * 
	 * @param cameraEntity
	 */
	public void updateCameraInfo(CameraEntity cameraEntity) {
		// Rewrites every stored column except camera_id and name; the name changes only through
		// updateCameraName or addCameraInfo.
		db = dbHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("password", cameraEntity.getPassword());
		values.put("imgUrl", cameraEntity.getImgUrl());
		values.put("local_ip", cameraEntity.getLocal_ip());
		values.put("local_port", cameraEntity.getLocal_port());
		values.put("ip", cameraEntity.getIp());
		values.put("port", cameraEntity.getPort());
		values.put("upnp_port", cameraEntity.getUpnpPort());
		values.put("type", cameraEntity.getType());
		values.put("version", cameraEntity.getVersion());
		values.put("lockState", cameraEntity.getLockState());
		values.put("angle", cameraEntity.getAngle());
		values.put("kbps", cameraEntity.getKbps());
		// An update matches zero rows for a camera that was never saved, so this cannot create
		// one; addCameraInfo does that.
		if (db != null) {
			db.update("camera", values, "camera_id=?",
					new String[] { cameraEntity.getCamera_id() });
			db.close();
		}
	}

	/**
	 * 保存相机信息(已存在则替换),true-成功,false-异常
	 * 
	 * @param cameraEntity
	 */
	public boolean addCameraInfo(CameraEntity cameraEntity) {
		db = dbHelper.getWritableDatabase();
		ContentValues values = null; // 创建操作ContentValues对象
		try {
			// Replacement runs as query, delete and insert on the same handle, with no transaction
			// around them.
			Cursor cursor = db.query("camera", new String[] { "camera_id" },
					"camera_id=?",
					new String[] { cameraEntity.getCamera_id() }, null, null,
					null);
			if (cursor.moveToFirst() && cursor != null) {
				db.delete("camera", "camera_id=? ",
						new String[] { cameraEntity.getCamera_id() });
			}
			cursor.close();

			values = new ContentValues();
			values.put("camera_id", cameraEntity.getCamera_id());
			values.put("password", cameraEntity.getPassword());
			// Unlike updateCameraInfo, this writes the name too, so the new row is complete.
			values.put("name", cameraEntity.getName());
			values.put("imgUrl", cameraEntity.getImgUrl());
			values.put("local_ip", cameraEntity.getLocal_ip());
			values.put("local_port", cameraEntity.getLocal_port());
			values.put("ip", cameraEntity.getIp());
			values.put("port", cameraEntity.getPort());
			values.put("upnp_port", cameraEntity.getUpnpPort());
			values.put("type", cameraEntity.getType());
			values.put("version", cameraEntity.getVersion());
			values.put("lockState", cameraEntity.getLockState());
			values.put("angle", cameraEntity.getAngle());
			values.put("kbps", cameraEntity.getKbps());
			// SQLiteDatabase.insert reports errors by returning -1 rather than throwing, and that
			// value is not read here, so true means only that no exception occurred.
			db.insert("camera", null, values);
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception gives false; the finally block still closes the handle.
			return false;
		} finally {
			db.close();
		}
		return true;
	}

	/**
	 * 保存服务器信息
	 * 
	 * @param svrInfo
	 * @return boolean
	 */
	public boolean addServerInfo(ServerInfo svrInfo) {
		db = dbHelper.getWritableDatabase();
		ContentValues values = null; // 创建操作ContentValues对象
		try {
			// Servers are keyed by IP alone, so saving the same IP with a new port replaces the
			// old row instead of adding a second one.
			Cursor cursor = db.query("server", new String[] { "ip" }, "ip=?",
					new String[] { svrInfo.getIP() }, null, null, null);
			if (cursor.moveToFirst() && cursor != null) {
				db.delete("server", "ip=? ", new String[] { svrInfo.getIP() });
			}
			cursor.close();

			values = new ContentValues();
			values.put("ip", svrInfo.getIP());
			// The int port is stored as its decimal text, so 8080 is stored as "8080".
			values.put("port", String.valueOf(svrInfo.getPort()));
			db.insert("server", null, values);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			db.close();
		}
		return true;
	}

	/**
	 * 取得服务器信息列表
	 * 
	 * @return List<ServerInfo>
	 */
	public List<ServerInfo> getServerInfoList() {
		List<ServerInfo> list = new ArrayList<ServerInfo>();
		db = dbHelper.getWritableDatabase();
		Cursor cursor = db.query("server", null, null, null, null, null, null);
		try {
			while (cursor.moveToNext()) {
				ServerInfo svrInfo = new ServerInfo();
				svrInfo.setIP(cursor.getString(cursor.getColumnIndex("ip")));
				// getInt turns the stored text back into a number, so "8080" becomes 8080 again.
				svrInfo.setPort(cursor.getInt(cursor.getColumnIndex("port")));
				list.add(svrInfo);
			}
		} catch (Exception e) {
			return null;
		} finally {
			cursor.close();
			db.close();
		}

		return list;
	}

	/**
	 * 保存wifi信息(已存在则替换)
	 * 
	 * @param wifiInfo
	 * @return boolean
	 */
	public boolean addWifiInfo(WifiInfo wifiInfo) {
		db = dbHelper.getWritableDatabase();
		// There is no catch, so an exception reaches the caller after finally closes the handle;
		// true follows only a normal run.
		try {
			ContentValues values = null; // 创建操作ContentValues对象
			// Keyed by SSID, so saving a known network again replaces its password.
			Cursor cursor = db.query("wifi", new String[] { "ssid" }, "ssid=?",
					new String[] { wifiInfo.getSsid() }, null, null, null);
			if (cursor.moveToFirst() && cursor != null) {
				db.delete("wifi", "ssid=? ",
						new String[] { wifiInfo.getSsid() });
			}
			cursor.close();

			values = new ContentValues();
			values.put("ssid", wifiInfo.getSsid());
			values.put("password", wifiInfo.getPassword());
			db.insert("wifi", null, values);
		} finally {
			db.close();
		}
		return true;
	}

	/**
	 * 根据wifi名称,取得wifi密码
	 * 
	 * @param ssid
	 * @return
	 */
	public WifiInfo getWifiInfo(String ssid) {
		WifiInfo wifiInfo = null;
		db = dbHelper.getWritableDatabase();
		if (db != null) {
			// Only the password column is fetched; the returned object takes its SSID from the
			// argument.
			Cursor cursor = db.query("wifi", new String[] { "password" },
					"ssid=?", new String[] { ssid }, null, null, null);
			try {
				// An unknown SSID returns null.
				if (cursor.moveToFirst() && cursor != null) {
					wifiInfo = new WifiInfo();
					String pwd = cursor.getString(cursor
							.getColumnIndex("password"));
					wifiInfo.setSsid(ssid);
					wifiInfo.setPassword(pwd);
				}
			} finally {
				cursor.close();
				db.close();
			}
		}
		return wifiInfo;
	}

	/**
	 * wifi信息列表
	 * 
	 * @return List<WifiInfo>
	 */
	public List<WifiInfo> getWifiInfoList() {
		// An empty table gives an empty list; a mapping error gives null.
		List<WifiInfo> list = new ArrayList<WifiInfo>();
		db = dbHelper.getWritableDatabase();
		Cursor cursor = db.query("wifi", null, null, null, null, null, null);
		try {
			while (cursor.moveToNext()) {
				WifiInfo wifiInfo = new WifiInfo();
				wifiInfo.setSsid(cursor.getString(cursor.getColumnIndex("ssid")));
				wifiInfo.setPassword(cursor.getString(cursor.getColumnIndex("password")));
				list.add(wifiInfo);
			}
		} catch (Exception e) {
			return null;
		} finally {
			cursor.close();
			db.close();
		}

		return list;
	}

	/** -----------start取得时间&星期----------- **/
	/**
	 * 根据相机ID取得时间
	 * 
	 * @param camera_id
	 * @return Time
	 */
	public Time getAlarmTime(String camera_id) {
		db = dbHelper.getWritableDatabase();
		Time time = null;
		Cursor cursor = db.query("time", null, "camera_id=?",
				new String[] { camera_id }, null, null, null);
		try {
			// The loop overwrites time on each row, so if the camera has several rows the last one
			// read is returned; with no rows the result stays null.
			while (cursor.moveToNext()) {
				time = new Time();
				time.setCamera_id(cursor.getString(cursor
						.getColumnIndex("camera_id")));
				time.setWeek(cursor.getString(cursor.getColumnIndex("week")));
				time.setStartTime(cursor.getString(cursor
						.getColumnIndex("startTime")));
				time.setStopTime(cursor.getString(cursor
						.getColumnIndex("stopTime")));
			}
		} catch (Exception e) {
			return null;
		} finally {
			cursor.close();
			db.close();
		}
		return time;
	}

	/**
	 * 时间信息列表
	 * 
	 * @return List<Time>
	 */
	public List<Time> getTimeList() {
		db = dbHelper.getWritableDatabase();
		List<Time> list = new ArrayList<Time>();
		Cursor cursor = db.query("time", null, null, null, null, null, null);
		try {
			// Reads the rows of every camera; each Time carries its own camera_id so callers can
			// tell them apart.
			while (cursor.moveToNext()) {
				Time time = new Time();
				time.setCamera_id(cursor.getString(cursor
						.getColumnIndex("camera_id")));
				time.setWeek(cursor.getString(cursor.getColumnIndex("week")));
				time.setStartTime(cursor.getString(cursor
						.getColumnIndex("startTime")));
				time.setStopTime(cursor.getString(cursor
						.getColumnIndex("stopTime")));
				list.add(time);
			}
		} catch (Exception e) {
			return null;
		} finally {
			cursor.close();
			db.close();
		}
		return list;
	}

	/**
	 * 根据相机ID取得星期
	 * 
	 * @param camera_id
	 * @return Week
	 */
	public Week getWeek(String camera_id) {
		Log.e("", "=========================getWeek================================");
		Week week = null;
		db = dbHelper.getWritableDatabase();
		if (db != null) {
			// The camera id is a bound argument; only the first matching row is mapped.
			Cursor cursor = db.rawQuery("select * from week where camera_id=?",
					new String[] { camera_id });
			try {
				if (cursor.moveToFirst() && cursor != null) {

					week = new Week();
					// Day values are copied as stored text, in whatever form addWeekInfo or
					// updateWeekInfo wrote them.
					String mon = cursor.getString(cursor.getColumnIndex("mon"));
					String tue = cursor.getString(cursor.getColumnIndex("tue"));
					String wed = cursor.getString(cursor.getColumnIndex("wed"));
					String thu = cursor.getString(cursor.getColumnIndex("thu"));
					String fri = cursor.getString(cursor.getColumnIndex("fri"));
					String sat = cursor.getString(cursor.getColumnIndex("sat"));
					String sun = cursor.getString(cursor.getColumnIndex("sun"));

					// Taken from the argument rather than the row; the two are equal because of
					// the WHERE clause.
					week.setCamera_id(camera_id);
					week.setMon(mon);
					week.setTue(tue);
					week.setWed(wed);
					week.setThu(thu);
					week.setFri(fri);
					week.setSat(sat);
					week.setSun(sun);

				}
			} finally {
				cursor.close();
				db.close();
			}
		}
		return week;
	}

	/** -----------end取得时间&星期----------- **/

	/**
	 * 根据uid取得其他设置
	 * 
	 * @param camera_id
	 * @return SetState
	 */
	public SetState getSetState(String camera_id) {
		Log.e("", "=========================getSetState================================");
		SetState setState = null;
		db = dbHelper.getWritableDatabase();
		if (db != null) {
			Cursor cursor = db.rawQuery(
					"select * from setstate where camera_id=?",
					new String[] { camera_id });
			try {
				// No row for the camera returns null, so callers can tell missing settings apart
				// from stored ones.
				if (cursor.moveToFirst() && cursor != null) {

					setState = new SetState();
					String move = cursor.getString(cursor
							.getColumnIndex("move"));
					String voice = cursor.getString(cursor
							.getColumnIndex("voice"));
					String card = cursor
							.getString(cursor.getColumnIndex("card"));
					String picflip = cursor.getString(cursor
							.getColumnIndex("picflip"));
					String frimwave_version = cursor.getString(cursor
							.getColumnIndex("frimwave_version"));

					// Taken from the argument, which equals the row's camera_id because of the
					// WHERE clause.
					setState.setCamera_id(camera_id);
					setState.setCard(card);
					setState.setFrimwave_version(frimwave_version);
					setState.setMove(move);
					setState.setPicflip(picflip);
					setState.setVoice(voice);
				}
			} finally {
				cursor.close();
				db.close();
			}
		}
		return setState;
	}

	/**
	 * 取得其他设置信息列表
	 * 
	 * @return List<SetState>
	 */
	public List<SetState> getSetStateList() {
		List<SetState> list = new ArrayList<SetState>();
		db = dbHelper.getWritableDatabase();
		Cursor cursor = db
				.query("setstate", null, null, null, null, null, null);
		try {
			// Reads settings for all cameras, each tagged with its own camera_id.
			while (cursor.moveToNext()) {
				SetState setState = new SetState();
				setState.setCamera_id(cursor.getString(cursor
						.getColumnIndex("camera_id")));
				setState.setMove(cursor.getString(cursor.getColumnIndex("move")));
				setState.setVoice(cursor.getString(cursor
						.getColumnIndex("voice")));
				setState.setCard(cursor.getString(cursor.getColumnIndex("card")));
				setState.setPicflip(cursor.getString(cursor
						.getColumnIndex("picflip")));
				setState.setFrimwave_version(cursor.getString(cursor
						.getColumnIndex("frimwave_version")));
				list.add(setState);
			}
		} catch (Exception e) {
			return null;
		} finally {
			cursor.close();
			db.close();
		}
		return list;
	}

	/**-----------start添加/更新/保存时间&星期----------- **/
	/**
	 * 更新星期
	 * 
	 * @param week
	 */
	public void updateWeekInfo(Week week) {
		db = dbHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		// All seven day columns are overwritten; camera_id only picks the row, so a week that was
		// never saved with addWeekInfo stays unsaved.
		values.put("mon", week.getMon());
		values.put("tue", week.getTue());
		values.put("wed", week.getWed());
		values.put("thu", week.getThu());
		values.put("fri", week.getFri());
		values.put("sat", week.getSat());
		values.put("sun", week.getSun());
		if (db != null) {
			db.update("week", values, "camera_id=?",
					new String[] { week.getCamera_id() });
			db.close();
		}
	}

	/**
	 * 更新时间信息
	 * 
	 * @param time
	 */
	public void updateTimeInfo(Time time) {
		db = dbHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		// The match is on camera_id alone, so every time row of that camera receives these same
		// values.
		values.put("week", time.getWeek());
		values.put("startTime", time.getStartTime());
		values.put("stopTime", time.getStopTime());
		if (db != null) {
			db.update("time", values, "camera_id=?",
					new String[] { time.getCamera_id() });
			db.close();
		}
	}

	/**
	 * 更新其他设置
	 * 
	 * @param setState
	 */
	public void updateSetStateInfo(SetState setState) {
		db = dbHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		// Only move, voice and picflip change; card and frimwave_version keep their stored values.
		values.put("move", setState.getMove());
		values.put("voice", setState.getVoice());
		values.put("picflip", setState.getPicflip());
		if (db != null) {
			db.update("setstate", values, "camera_id=?",
					new String[] { setState.getCamera_id() });
			db.close();
		}
	}

	/**
	 * 只更新其他设置中的move
	 * 
	 * @param setState
	 */
	public void updateSetStateMoveInfo(SetState setState) {
		db = dbHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		// Writes only move, so a SetState holding just camera_id and move is enough for this call.
		values.put("move", setState.getMove());
		if (db != null) {
			db.update("setstate", values, "camera_id=?",
					new String[] { setState.getCamera_id() });
			db.close();
		}
	}

	/**
	 * 保存星期信息(已存在则替换),true-成功,false-异常
	 * 
	 * @param week
	 * @return boolean
	 */
	public boolean addWeekInfo(Week week) {
		db = dbHelper.getWritableDatabase();
		try {
			ContentValues values = null; // 创建操作ContentValues对象
			Cursor cursor = db.query("week", new String[] { "camera_id" },
					"camera_id=?", new String[] { week.getCamera_id() }, null,
					null, null);
			// The delete removes every row with this camera_id, so after a successful insert the
			// camera has one week row.
			if (cursor.moveToFirst() && cursor != null) {
				db.delete("week", "camera_id=? ",
						new String[] { week.getCamera_id() });
			}
			cursor.close();
			values = new ContentValues();
			values.put("camera_id", week.getCamera_id());
			values.put("mon", week.getMon());
			values.put("tue", week.getTue());
			values.put("wed", week.getWed());
			values.put("thu", week.getThu());
			values.put("fri", week.getFri());
			values.put("sat", week.getSat());
			values.put("sun", week.getSun());
			db.insert("week", null, values);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			db.close();
		}
		return true;
	}

	/**
	 * 保存时间段信息(已存在则替换),true-成功,false-异常
	 * 
	 * @param time
	 * @return boolean
	 */
	public boolean addTimeInfo(Time time) {
		db = dbHelper.getWritableDatabase();
		try {
			ContentValues values = null; // 创建操作ContentValues对象
			Cursor cursor = db.query("time", new String[] { "camera_id" },
					"camera_id=?", new String[] { time.getCamera_id() }, null,
					null, null);
			// Clearing all rows for the camera first leaves one row after the insert, so
			// getAlarmTime's last-row result is the row saved here.
			if (cursor.moveToFirst() && cursor != null) {
				db.delete("time", "camera_id=? ",
						new String[] { time.getCamera_id() });
			}
			cursor.close();
			values = new ContentValues();
			values.put("camera_id", time.getCamera_id());
			values.put("week", time.getWeek());
			values.put("startTime", time.getStartTime());
			values.put("stopTime", time.getStopTime());
			db.insert("time", null, values);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			db.close();
		}
		return true;
	}

	/**
	 * 保存其他设置(已存在则替换),true-成功,false-异常
	 * 
	 * @param setState
	 * @return boolean
	 */
	public boolean addSetStateInfo(SetState setState) {
		db = dbHelper.getWritableDatabase();
		try {
			ContentValues values = null; // 创建操作ContentValues对象
			// Unlike updateSetStateInfo, this also writes card and frimwave_version, so the new
			// row holds every setting column.
			Cursor cursor = db.query("setstate",
					new String[] { "camera_id" }, "camera_id=?",
					new String[] { setState.getCamera_id() }, null, null, null);
			if (cursor.moveToFirst() && cursor != null) {
				db.delete("setstate", "camera_id=? ",
						new String[] { setState.getCamera_id() });
			}
			cursor.close();
			values = new ContentValues();
			values.put("camera_id", setState.getCamera_id());
			values.put("move", setState.getMove());
			values.put("voice", setState.getVoice());
			values.put("card", setState.getCard());
			values.put("picflip", setState.getPicflip());
			values.put("frimwave_version", setState.getFrimwave_version());
			// As with the other inserts, a -1 result is not read; only an exception leads to
			// false.
			db.insert("setstate", null, values);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			db.close();
		}
		return true;
	}

	/** -----------end添加/更新/保存时间&星期----------- **/

	/**
	 * 删除所有wifi信息
	 */
	public void delectAllWifiInfo() {
		db = dbHelper.getWritableDatabase();
		if (db != null) {
			// Every row is read into memory before any delete, so the cursor is closed before the
			// table changes.
			List<WifiInfo> list = new ArrayList<WifiInfo>();
			Cursor cursor = db.query("wifi", null, null, null, null, null, null);
			while (cursor.moveToNext()) {
				WifiInfo wifiInfo = new WifiInfo();
				wifiInfo.setSsid(cursor.getString(cursor.getColumnIndex("ssid")));
				wifiInfo.setPassword(cursor.getString(cursor.getColumnIndex("password")));
				list.add(wifiInfo);
			}
			cursor.close();
			
			// One delete is issued for each SSID collected; a repeated SSID just repeats a delete
			// that now matches nothing.
			for (int i = 0; i < list.size(); i++) {
				db.delete("wifi", "ssid=? ", new String[] { list.get(i).getSsid() });
			}
			db.close();
		}
	}
}
