/*
 * A SQLite helper that creates seven tables: cameras, wifi credentials, servers, connection modes,
 * detection time slots, device state and weekly schedules. On upgrade it reruns the same create
 * statements. It then compares each table's columns against a fresh in-memory database built by
 * that same onCreate, and adds any columns the existing tables lack. The schema is therefore
 * written once, in onCreate, and upgrades derive from it.
 */
package com.melvador.p2pcamera.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DataBaseHelper extends SQLiteOpenHelper{
	
	/**
	 * Default schema version used by the two-argument constructor. It is static, so the
	 * three-argument constructor's overwrite affects every later helper created in the process.
	 */
	private static int VERSION =6;
	
	public DataBaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		super(context, name, factory, version);
	}

	
	public DataBaseHelper(Context context, String name, int version) {
		this(context, name, null, version);
		// Runs after delegation, so this helper opens with the given version, and later
		// two-argument helpers reuse that value.
		VERSION=version;
	}

	public DataBaseHelper(Context context, String name) {
		this(context, name, VERSION);
	}
	
	//只在数据库第一次被创建的时候才会执行
	@Override
	public void onCreate(SQLiteDatabase db) {		
		// Every statement uses "if not exists", so onUpgrade can call onCreate on an existing
		// database and only the missing tables get created.
		db.execSQL("create table if not exists  camera(id INTEGER PRIMARY KEY AUTOINCREMENT,camera_id varchar(25),password varchar(15)," +
				"name varchar(50),imgUrl varchar(100),local_ip varchar(18),local_port varchar(10)," +
				"ip varchar(18),port varchar(10),upnp_port varchar(10),type varchar(1),version varchar(25), " +
				"lockState varchar(1),angle varchar(1), kbps varchar(1))");
		db.execSQL("create table  if not exists wifi(id INTEGER PRIMARY KEY AUTOINCREMENT,ssid varchar(20),password varchar(64))");
		db.execSQL("create table if not exists  server(id INTEGER PRIMARY KEY AUTOINCREMENT,ip varchar(18),port varchar(10))");
		db.execSQL("create table  if not exists connectmode(id INTEGER PRIMARY KEY AUTOINCREMENT,uid varchar(25),wifiname varchar(25)," +
				"upnumode varchar(5),p2pmode varchar(5))");
		db.execSQL("create table  if not exists time(id INTEGER PRIMARY KEY AUTOINCREMENT,camera_id varchar(25),week varchar(25)," +
				"startTime varchar(25),stopTime varchar(25))");
		db.execSQL("create table  if not exists setstate(id INTEGER PRIMARY KEY AUTOINCREMENT,camera_id varchar(25),move varchar(25)," +
				"voice varchar(25),card varchar(25),picflip varchar(5),frimwave_version varchar(25))");
		db.execSQL("create table  if not exists week(id INTEGER PRIMARY KEY AUTOINCREMENT,camera_id varchar(25),mon varchar(25),tue varchar(25)," +
				"wed varchar(25),thu varchar(5),fri varchar(25),sat varchar(25),sun varchar(25))");
	}   

	//如果数据库版本号被改变,系统发现现有数据库版本不同,即会调用onUpgrade
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		System.out.println("Upgrade The Old DataBase... "+oldVersion+" to "+newVersion);
		// Adds tables an older version never had; tables that already exist are skipped by "if not
		// exists" and keep their old columns here.
		onCreate(db);       
		// Tables an older version made keep their rows and get the columns added since.
		SQLiteDatabase latest = SQLiteDatabase.create(null);
		onCreate(latest);
		// sqlite_sequence is excluded because SQLite creates it internally for AUTOINCREMENT
		// tables, and it has no counterpart to alter.
		Cursor tables = latest.rawQuery("select name from sqlite_master where type='table' and name<>'sqlite_sequence'", null);
		while (tables.moveToNext()) {
			String table = tables.getString(0);
			List<String> present = new ArrayList<String>();
			Cursor columns = db.rawQuery("pragma table_info(" + table + ")", null);
			while (columns.moveToNext()) {
				present.add(columns.getString(1).toLowerCase(Locale.ROOT));
			}
			columns.close();
			columns = latest.rawQuery("pragma table_info(" + table + ")", null);
			while (columns.moveToNext()) {
				if (!present.contains(columns.getString(1).toLowerCase(Locale.ROOT))) {
					// For example, if an old camera table lacks kbps, this runs "alter table
					// camera add column kbps varchar(1)"; existing rows get NULL in it.
					db.execSQL("alter table " + table + " add column " + columns.getString(1) + " " + columns.getString(2));
				}
			}
			columns.close();
		}
		tables.close();
		latest.close();
	}

}
