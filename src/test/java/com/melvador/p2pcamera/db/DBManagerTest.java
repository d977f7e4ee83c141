/*
 * Checks that DBManager opens a version-5 database built by hand, whose camera table has no angle
 * or kbps column, without losing its row. The raw SQLiteDatabase must be closed before DBManager
 * opens the same path. The new camera is written only after that open, so the list holds the old
 * row and then the new one.
 */
package com.melvador.p2pcamera.db;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.melvador.p2pcamera.entity.CameraEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DBManagerTest {

	/** A database an older version made, whose camera table lacks the angle and kbps columns, keeps its camera and takes new ones. */
	@Test
	public void upgradeKeepsOldCamerasAndAddsNewColumns() {
		Context context = RuntimeEnvironment.getApplication();
		SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath(DBManager.DB_NAME), null);
		old.execSQL("create table camera(id INTEGER PRIMARY KEY AUTOINCREMENT,camera_id varchar(25),password varchar(15),"
				+ "name varchar(50),imgUrl varchar(100),local_ip varchar(18),local_port varchar(10),ip varchar(18),"
				+ "port varchar(10),upnp_port varchar(10),type varchar(1),version varchar(25),lockState varchar(1))");
		old.execSQL("insert into camera(camera_id,name) values('OLD001','old')");
		// Stamping version 5 gives DBManager an older schema version when it opens this file,
		// rather than an empty one to create.
		old.setVersion(5);
		old.close();

		DBManager dbManager = new DBManager(context);
		CameraEntity camera = new CameraEntity();
		camera.setCamera_id("NEW002");
		camera.setName("new");
		camera.setKbps("1");
		dbManager.addCameraInfo(camera);

		List<CameraEntity> cameras = dbManager.getCameraInfoList();
		assertEquals(2, cameras.size());
		assertEquals("OLD001", cameras.get(0).getCamera_id());
		// The new row's kbps reads back as written, so the added column exists and is filled.
		assertEquals("1", cameras.get(1).getKbps());
	}
}
