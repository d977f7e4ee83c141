/*
 * Drives the long-press menu of camera rows, both on MainActivity's home tab and on HomeActivity.
 * Each test stores or binds cameras and starts a screen on a fake Wi-Fi with a saved password. It
 * then long-presses a row's image and taps a dialog entry by position. Rename, authorize, user
 * list, delete, settings and photo entries are checked through dialogs, toasts, started intents
 * and the database. The helpers chain: menu opens an entry, typeAndOk fills the name dialog, grant
 * and codeShown read the code dialog, and openUserList and deleteUser act on the user list.
 */
package com.melvador.p2pcamera;

import static com.melvador.p2pcamera.HomeTestKit.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.melvador.p2pcamera.entity.CameraEntity;
import com.melvador.p2pcamera.ui.Alert_Dialog;
import com.melvador.p2pcamera.ui.HomeActivity;
import com.melvador.p2pcamera.ui.MainActivity;
import com.melvador.p2pcamera.ui.PhotoActivity;
import com.melvador.p2pcamera.ui.SettingActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Issue 4: the long-press menu of the home tab (HomepageFragment) and of HomeActivity. */
@RunWith(RobolectricTestRunner.class)
public class LongPressMenuTest {

	/**
	 * Set by start, so tearDown can close whichever screen the test launched; it stays null when a
	 * test starts none.
	 */
	private ActivityController<? extends Activity> controller;

	@After
	public void tearDown() {
		if (controller != null)
			controller.pause().stop().destroy(); // unregisters the screen's event handler
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void renameKeepsNamesOfOneToFiveCharacters() {
		String one = "R1-" + System.nanoTime(), zero = "R0-" + System.nanoTime();
		store(one, "1");
		store(zero, "0");
		Activity a = start(MainActivity.class);

		menu(a, one, 0);
		assertReadable((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.negativeButton));
		assertReadable((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton));
		typeAndOk("Garden");
		// Garden has six letters, one over the limit, so only the hint toast appears.
		assertEquals(str(R.string.rename_limit_hint), ShadowToast.getTextOfLatestToast());
		// An empty name is refused too: both the row and the stored camera keep Cam.
		rename(a, one, "");
		assertEquals("Cam", name(a, one));
		assertEquals("Cam", db().getCameraInfo(one).getName());

		rename(a, one, "Porch");
		rename(a, zero, "Hall"); // the menu of the other camera types
		assertEquals("Porch", name(a, one));
		assertEquals("Porch", db().getCameraInfo(one).getName());
		assertEquals("Hall", name(a, zero));
		assertEquals("Hall", db().getCameraInfo(zero).getName());
	}

	@Test
	public void grantedUserIsListedUntilDeleted() {
		Activity a = start(MainActivity.class);
		String uid = bind(a);

		menu(a, uid, 2);
		// Before any grant, the user list entry answers with a toast instead of a dialog.
		waitForToast(R.string.no_authorized_user);

		assertTrue(grant(a, uid, "ann").matches("\\d{6}"));
		// Granting the same name twice is refused with phone_already_authorized.
		grant(a, uid, "ann");
		waitForToast(R.string.phone_already_authorized);
		// A name of spaces is still granted; the list later shows it as six letters or digits.
		grant(a, uid, "   ");
		grant(a, uid, "u3");
		grant(a, uid, "u4");
		grant(a, uid, "u5");
		// The fifth grant, u5, is refused because the camera is full, so four users stay.
		waitForToast(R.string.camera_user_full);

		List<String> users = users(openUserList(a, uid));
		assertEquals(4, users.size());
		assertTrue(users.contains("ann"));
		users.remove("ann");
		users.remove("u3");
		users.remove("u4");
		assertEquals(1, users.size());
		assertTrue(users.get(0).matches("[A-Za-z0-9]{6}"));

		// Each check opens a fresh list dialog rather than reusing one.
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

		// No camera has joined under this stored uid: authorizing ends in the timeout toast and
		// the user list in its failure toast.
		menu(a, uid, 1);
		typeAndOk("bob");
		waitForToast(R.string.net_timeOut);
		menu(a, uid, 2);
		waitForToast(R.string.get_authorized_user_list_failed);
	}

	@Test
	public void homeActivityMenuAuthorizesListsDeletesAndOpensPhotos() {
		String other = "H0-" + System.nanoTime();
		store(other, "0");
		Activity a = start(HomeActivity.class);
		String uid = bind(a);

		menu(a, uid, 0); // rename: only its dialog opens
		assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.et_modify_camera_name).isShown());
		// made on the screen, so shown in its window
		assertEquals(a, ((ContextWrapper) ShadowDialog.getLatestDialog().getContext()).getBaseContext());
		ShadowDialog.getLatestDialog().dismiss();

		menu(a, uid, 1); // authorize: a random user name
		String code = codeShown();
		assertTrue(code.matches("\\d{6}"));
		// The user made by the authorize entry is the only one listed; deleting it empties the
		// list again.
		AlertDialog list = openUserList(a, uid);
		assertEquals(1, users(list).size());
		deleteUser(list, users(list).get(0));
		menu(a, uid, 2);
		waitForToast(R.string.no_authorized_user);

		// For a type 0 camera, entry 0 of this screen's menu opens the album instead of renaming.
		menu(a, other, 0); // photo
		assertEquals(PhotoActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	// ---------------- helpers ----------------

	private <T extends Activity> T start(Class<T> cls) {
		// A null phone IP leaves the Wi-Fi without an address; the saved MenuNet password is what
		// the add button binds with.
		wifi("MenuNet", null);
		saveWifi("MenuNet", "menu-pass");
		ActivityController<T> c = launch(cls);
		controller = c;
		return c.get();
	}

	private static void store(String uid, String type) {
		CameraEntity e = homeCamera(uid, "Cam", type);
		e.setAngle("1");
		e.setKbps("128");
		e.setLockState("0");
		db().addCameraInfo(e);
	}

	/** Adds a camera with the add button (saved Wi-Fi password); the stand-in camera answers. */
	private String bind(Activity a) {
		// The add button starts a bind; the wait polls the database until a type 1 camera appears
		// and takes the last one found.
		a.findViewById(R.id.bntAdd).performClick();
		final String[] uid = new String[1];
		waitFor(() -> {
			for (CameraEntity e : db().getCameraInfoList())
				if ("1".equals(e.getType()))
					uid[0] = e.getCamera_id();
			return uid[0] != null;
		});
		return uid[0];
	}

	/** Long-presses the camera and taps entry pos of MainSettingDialog. */
	private static void menu(Activity a, String uid, int pos) {
		// Toasts are reset first, so waits after this entry see only the toasts it causes.
		ShadowToast.reset();
		row(a, uid).findViewById(R.id.home_item_img1).performLongClick();
		idle();
		ListView items = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.context_listview);
		// the box is as tall as its rows: every entry shows without scrolling
		assertEquals(items.getAdapter().getCount() - 1, items.getLastVisiblePosition());
		// The last row's bottom must also fit inside the list's height, so that row is not cut
		// off.
		assertTrue(items.getChildAt(items.getChildCount() - 1).getBottom() <= items.getHeight());
		// The click passes a new view built for pos, with pos as both position and id.
		items.performItemClick(items.getAdapter().getView(pos, null, items), pos, pos);
		idle();
	}

	private static void typeAndOk(String text) {
		// The cast requires the latest dialog to be the app's Alert_Dialog with an edit field.
		Alert_Dialog d = (Alert_Dialog) ShadowDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.edit)).setText(text);
		d.findViewById(R.id.positiveButton).performClick();
		idle();
	}

	/** The button's background is one plain colour, no word on it, that its text stands out on. */
	private static void assertReadable(TextView button) {
		Bitmap bg = ((BitmapDrawable) button.getBackground()).getBitmap();
		// Every pixel must equal the top-left one, so any drawn word or gradient fails.
		for (int x = 0; x < bg.getWidth(); x++)
			for (int y = 0; y < bg.getHeight(); y++)
				assertEquals(bg.getPixel(0, 0), bg.getPixel(x, y));
		float l1 = Color.luminance(bg.getPixel(0, 0)), l2 = Color.luminance(button.getCurrentTextColor());
		// The WCAG contrast ratio must reach 4.5; for example, white text on black gives (1 +
		// 0.05) / (0 + 0.05) = 21.
		assertTrue((Math.max(l1, l2) + 0.05) / (Math.min(l1, l2) + 0.05) >= 4.5);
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
		waitFor(() -> toast() != null);
		// A code is returned only when a dialog newer than before shows an auth_code view; a
		// refused grant leaves only its toast.
		return ShadowDialog.getLatestDialog() != before && codeView() != null ? codeShown() : null;
	}

	private static TextView codeView() {
		Dialog d = ShadowDialog.getLatestDialog();
		return d == null ? null : (TextView) d.findViewById(R.id.auth_code);
	}

	/** The show_auth_code dialog: the code underlined; closes it. */
	private static String codeShown() {
		// The dialog may appear after the toast, so the wait checks that it exists and is showing.
		waitFor(() -> codeView() != null && ShadowDialog.getLatestDialog().isShowing());
		TextView code = codeView();
		assertTrue((code.getPaint().getFlags() & Paint.UNDERLINE_TEXT_FLAG) != 0);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		// The text is read after closing; the TextView still holds the code.
		return code.getText().toString();
	}

	/** Opens delete_authorized_user and waits for the user list dialog. */
	private static AlertDialog openUserList(Activity a, String uid) {
		Dialog before = ShadowDialog.getLatestDialog();
		menu(a, uid, 2);
		waitFor(() -> toast() != null
				|| (ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing()
						&& ShadowDialog.getLatestDialog() instanceof AlertDialog
						&& ((AlertDialog) ShadowDialog.getLatestDialog()).getListView() != null));
		// A toast means no list came, whether for no users or a failure, and then null is
		// returned.
		return toast() != null ? null : (AlertDialog) ShadowDialog.getLatestDialog();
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
		// The list's positive button asks for confirmation; the positive button of the confirming
		// dialog does the delete.
		list.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		// Resetting toasts before confirming makes the wait match only the success toast.
		ShadowToast.reset();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitForToast(R.string.success_del_auth_phone);
	}
}
