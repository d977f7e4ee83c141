package com.melvador.p2pcamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.melvador.p2pcamera.db.DBManager;
import com.melvador.p2pcamera.entity.CameraEntity;
import com.melvador.p2pcamera.entity.WifiInfo;
import com.melvador.p2pcamera.ui.Alert_Dialog;
import com.melvador.p2pcamera.ui.HomeActivity;
import com.melvador.p2pcamera.ui.MainActivity;
import com.melvador.p2pcamera.ui.PhotoActivity;
import com.melvador.p2pcamera.ui.SettingActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Issue 4: the long-press menu of the home tab (HomepageFragment) and of HomeActivity. */
@RunWith(RobolectricTestRunner.class)
public class LongPressMenuTest {

	private ActivityController<? extends Activity> controller;
	private final DBManager db = new DBManager(RuntimeEnvironment.getApplication());

	@After
	public void tearDown() {
		if (controller != null)
			controller.pause().stop().destroy(); // unregisters the screen's event handler
	}

	@Test
	public void renameKeepsNamesOfOneToFiveCharacters() {
		String one = "R1-" + System.nanoTime(), zero = "R0-" + System.nanoTime();
		store(one, "1");
		store(zero, "0");
		Activity a = start(MainActivity.class);

		rename(a, one, "Garden");
		assertEquals(str(R.string.rename_limit_hint), ShadowToast.getTextOfLatestToast());
		rename(a, one, "");
		assertEquals("Cam", nameShown(a, one));
		assertEquals("Cam", db.getCameraInfo(one).getName());

		rename(a, one, "Porch");
		rename(a, zero, "Hall"); // the menu of the other camera types
		assertEquals("Porch", nameShown(a, one));
		assertEquals("Porch", db.getCameraInfo(one).getName());
		assertEquals("Hall", nameShown(a, zero));
		assertEquals("Hall", db.getCameraInfo(zero).getName());
	}

	@Test
	public void grantedUserIsListedUntilDeleted() {
		Activity a = start(MainActivity.class);
		String uid = bind(a);

		menu(a, uid, 2);
		waitToast(R.string.no_authorized_user);

		assertTrue(grant(a, uid, "ann").matches("\\d{6}"));
		grant(a, uid, "ann");
		waitToast(R.string.phone_already_authorized);
		grant(a, uid, "   ");
		grant(a, uid, "u3");
		grant(a, uid, "u4");
		grant(a, uid, "u5");
		waitToast(R.string.camera_user_full);

		List<String> users = users(openUserList(a, uid));
		assertEquals(4, users.size());
		assertTrue(users.contains("ann"));
		users.remove("ann");
		users.remove("u3");
		users.remove("u4");
		assertEquals(1, users.size());
		assertTrue(users.get(0).matches("[A-Za-z0-9]{6}"));

		deleteUser(openUserList(a, uid), "ann");
		List<String> left = users(openUserList(a, uid));
		assertEquals(3, left.size());
		assertFalse(left.contains("ann"));

		menu(a, uid, 4); // modify_camera
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(SettingActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(uid, next.getStringExtra("extra"));
		// the settings screen's toggles read the status, as from the settings icon
		assertNotNull(next.getStringExtra("onLineStatus"));
	}

	@Test
	public void unknownCameraGivesFailureToasts() {
		String uid = "GONE-" + System.nanoTime();
		store(uid, "1");
		Activity a = start(MainActivity.class);

		menu(a, uid, 1);
		typeAndOk("bob");
		waitToast(R.string.net_timeOut);
		menu(a, uid, 2);
		waitToast(R.string.get_authorized_user_list_failed);
	}

	@Test
	public void homeActivityMenuAuthorizesListsDeletesAndOpensPhotos() {
		String other = "H0-" + System.nanoTime();
		store(other, "0");
		Activity a = start(HomeActivity.class);
		String uid = bind(a);

		menu(a, uid, 0); // rename: only its dialog opens
		assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.et_modify_camera_name).isShown());
		ShadowDialog.getLatestDialog().dismiss();

		menu(a, uid, 1); // authorize: a random user name
		String code = codeShown();
		assertTrue(code.matches("\\d{6}"));
		AlertDialog list = openUserList(a, uid);
		assertEquals(1, users(list).size());
		deleteUser(list, users(list).get(0));
		menu(a, uid, 2);
		waitToast(R.string.no_authorized_user);

		menu(a, other, 0); // photo
		assertEquals(PhotoActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	// ---------------- helpers ----------------

	private <T extends Activity> T start(Class<T> cls) {
		Context app = RuntimeEnvironment.getApplication();
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		android.net.wifi.WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setSSID("MenuNet");
		shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
		WifiInfo saved = new WifiInfo();
		saved.setSsid("MenuNet");
		saved.setPassword("menu-pass");
		db.addWifiInfo(saved);
		ActivityController<T> c = Robolectric.buildActivity(cls).setup();
		controller = c;
		idle();
		return c.get();
	}

	private void store(String uid, String type) {
		CameraEntity e = new CameraEntity();
		e.setCamera_id(uid);
		e.setPassword("pw");
		e.setName("Cam");
		e.setImgUrl("NONE");
		e.setIp("127.0.0.1");
		e.setPort("5672");
		e.setLocal_ip("127.0.0.1");
		e.setLocal_port("5672");
		e.setUpnpPort("-1");
		e.setType(type);
		e.setAngle("1");
		e.setKbps("128");
		e.setLockState("0");
		e.setVersion("3");
		db.addCameraInfo(e);
	}

	/** Adds a camera with the add button (saved Wi-Fi password); the stand-in camera answers. */
	private String bind(Activity a) {
		a.findViewById(R.id.bntAdd).performClick();
		final String[] uid = new String[1];
		waitFor(() -> {
			for (CameraEntity e : db.getCameraInfoList())
				if ("1".equals(e.getType()))
					uid[0] = e.getCamera_id();
			return uid[0] != null;
		});
		return uid[0];
	}

	private static int position(Activity a, String uid) {
		ListAdapter ad = ((ListView) a.findViewById(R.id.camera_list)).getAdapter();
		for (int i = 0; i < ad.getCount(); i++)
			if (ad.getItem(i) instanceof CameraEntity && uid.equals(((CameraEntity) ad.getItem(i)).getCamera_id()))
				return i;
		throw new AssertionError("not listed: " + uid);
	}

	private static android.view.View row(Activity a, String uid) {
		ListView list = (ListView) a.findViewById(R.id.camera_list);
		return list.getAdapter().getView(position(a, uid), null, list);
	}

	private static String nameShown(Activity a, String uid) {
		return ((TextView) row(a, uid).findViewById(R.id.home_item_introduce1)).getText().toString();
	}

	/** Long-presses the camera and taps entry pos of MainSettingDialog. */
	private static void menu(Activity a, String uid, int pos) {
		ShadowToast.reset();
		row(a, uid).findViewById(R.id.home_item_img1).performLongClick();
		idle();
		ListView items = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.context_listview);
		items.performItemClick(items.getAdapter().getView(pos, null, items), pos, pos);
		idle();
	}

	private static void typeAndOk(String text) {
		Alert_Dialog d = (Alert_Dialog) ShadowDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.edit)).setText(text);
		d.findViewById(R.id.positiveButton).performClick();
		idle();
	}

	private static void rename(Activity a, String uid, String name) {
		menu(a, uid, 0);
		typeAndOk(name);
	}

	/** Authorizes a user; returns the code shown, or null when the camera refused. */
	private static String grant(Activity a, String uid, String name) {
		Dialog before = ShadowDialog.getLatestDialog();
		menu(a, uid, 1);
		typeAndOk(name);
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		return ShadowDialog.getLatestDialog() != before && codeView() != null ? codeShown() : null;
	}

	private static TextView codeView() {
		Dialog d = ShadowDialog.getLatestDialog();
		return d == null ? null : (TextView) d.findViewById(R.id.auth_code);
	}

	/** The show_auth_code dialog: the code underlined; closes it. */
	private static String codeShown() {
		waitFor(() -> codeView() != null && ShadowDialog.getLatestDialog().isShowing());
		TextView code = codeView();
		assertTrue((code.getPaint().getFlags() & Paint.UNDERLINE_TEXT_FLAG) != 0);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		return code.getText().toString();
	}

	/** Opens delete_authorized_user and waits for the user list dialog. */
	private static AlertDialog openUserList(Activity a, String uid) {
		Dialog before = ShadowDialog.getLatestDialog();
		menu(a, uid, 2);
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null
				|| (ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing()
						&& ShadowDialog.getLatestDialog() instanceof AlertDialog
						&& ((AlertDialog) ShadowDialog.getLatestDialog()).getListView() != null));
		return ShadowToast.getTextOfLatestToast() != null ? null : (AlertDialog) ShadowDialog.getLatestDialog();
	}

	private static List<String> users(AlertDialog list) {
		List<String> names = new ArrayList<String>();
		ListAdapter ad = list.getListView().getAdapter();
		for (int i = 0; i < ad.getCount(); i++)
			names.add(ad.getItem(i).toString());
		return names;
	}

	/** Chooses name in the user list, presses delete and confirms. */
	private static void deleteUser(AlertDialog list, String name) {
		int i = users(list).indexOf(name);
		ListView lv = list.getListView();
		lv.performItemClick(lv.getAdapter().getView(i, null, lv), i, i);
		list.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		ShadowToast.reset();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitToast(R.string.success_del_auth_phone);
	}

	private static void waitToast(int id) {
		waitFor(() -> str(id).equals(ShadowToast.getTextOfLatestToast()));
	}

	private static String str(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 5000;
		while (true) {
			idle();
			if (condition.getAsBoolean())
				return;
			assertTrue("timed out", System.currentTimeMillis() < end);
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}
}
