/*
 * Starts MainActivity under Robolectric with native graphics and checks the tab bar. The home
 * tab's camera list shows first, each tab button brings its own page forward and hides the others,
 * and the container ends with one page each. The second test recreates the screen after a tab
 * switch and expects a single home page. The tap and save helpers are the shared steps; save
 * writes the drawn decor view out as a PNG.
 */
package com.melvador.p2pcamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.melvador.p2pcamera.context.GlobalContext;
import com.melvador.p2pcamera.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start as Android runs it (GlobalContext, then MainActivity) and the tab bar. Also the
 * README's start command: it saves the screen to target/screenshots/main.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

	@Test
	public void startsOnHomeTabAndSwitchesTabs() throws Exception {
		// setup() takes the screen through create, start and resume; idling the main looper then
		// runs what the start posted, so the list is in place before isShown is checked.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(GlobalContext.getInstance() != null);
		View camList = activity.findViewById(R.id.camera_list);
		assertTrue(camList.isShown());
		// The screenshot is saved only after setup has laid the decor view out: save sizes its
		// bitmap from the view, and createBitmap throws on a zero width or height.
		save(activity.getWindow().getDecorView(), "main.png");

		tap(activity, R.id.iv_message_frag);
		assertTrue(activity.findViewById(R.id.ll_camera_msg).isShown());
		assertFalse(camList.isShown()); // a page opened the first time hides the one shown
		tap(activity, R.id.iv_my_frag);
		assertTrue(activity.findViewById(R.id.ll_my_photo_album).isShown());
		assertFalse(activity.findViewById(R.id.ll_camera_msg).isShown());
		tap(activity, R.id.iv_homepage_frag);
		assertTrue(camList.isShown());
		// one page each: the home page of the start is the one the home tab shows again
		assertEquals(3, ((ViewGroup) activity.findViewById(R.id.container)).getChildCount());
		assertFalse(activity.findViewById(R.id.ll_camera_msg).isShown());
		assertFalse(activity.findViewById(R.id.ll_my_photo_album).isShown());
	}

	@Test
	public void recreatedScreenShowsOneHomePage() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		tap(controller.get(), R.id.iv_my_frag);
		controller.recreate(); // e.g. on rotation
		MainActivity activity = controller.get();
		// The recreated screen holds only the home page, although the my page was open before; a
		// second tap must still bring the my page forward.
		assertEquals(1, ((ViewGroup) activity.findViewById(R.id.container)).getChildCount());
		assertTrue(activity.findViewById(R.id.camera_list).isShown());
		tap(activity, R.id.iv_my_frag);
		assertFalse(activity.findViewById(R.id.camera_list).isShown());
		controller.pause().stop().destroy();
	}

	private static void tap(MainActivity activity, int id) {
		activity.findViewById(id).performClick();
		// A click only queues its fragment transaction; running it now and then idling lets the
		// next lookup see the new page.
		activity.getSupportFragmentManager().executePendingTransactions();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void save(View view, String name) throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new android.graphics.Canvas(bitmap));
		File dir = new File("target/screenshots");
		dir.mkdirs();
		FileOutputStream out = new FileOutputStream(new File(dir, name));
		// PNG is lossless, so the quality of 100 does not change the file.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}
}
