/*
 * Checks the rows of MainActivity's my tab and messages tab. Each test builds the main screen and
 * switches tab with a tap that also flushes fragment transactions. It then taps a row and inspects
 * the toast, or builds the started screen from its intent. The album test writes a red JPEG and a
 * non-picture file at paths from SystemUtils.getPicOrVideoPath. It expects the album grid to list
 * only the picture and its image loader to show it. The web-page test compares loaded URLs with
 * the settings.properties asset.
 */
package com.melvador.p2pcamera;

import static com.melvador.p2pcamera.HomeTestKit.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;

import com.melvador.p2pcamera.ui.MainActivity;
import com.melvador.p2pcamera.ui.OfficialSiteActivity;
import com.melvador.p2pcamera.ui.PhotoActivity;
import com.melvador.p2pcamera.ui.WiboActivity;
import com.melvador.p2pcamera.utils.SystemUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Properties;

/**
 * The my tab (MyFragment) and the messages tab (MessageFragment), reached through MainActivity's tab bar.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyTabTest {

	@Test
	public void albumAndVideoRowsShowTheSnapshotFolder() throws Exception {
		MainActivity main = tab(R.id.iv_my_frag);
		tap(main, R.id.ll_my_video);
		// The video row opens PhotoActivity too; before any file is written its grid is empty.
		PhotoActivity album = Robolectric.buildActivity(PhotoActivity.class, started(main, PhotoActivity.class)).setup().get();
		assertEquals(0, ((GridView) album.findViewById(R.id.gridView)).getAdapter().getCount());

		// a snapshot saved as the live view saves it, and a recording beside it (not a picture)
		Bitmap shot = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
		shot.eraseColor(Color.RED);
		FileOutputStream out = new FileOutputStream(SystemUtils.getPicOrVideoPath() + ".jpg");
		shot.compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		out = new FileOutputStream(SystemUtils.getPicOrVideoPath() + ".mjpeg");
		// These bytes are no picture and sit under a video extension, so the album must leave this
		// file out.
		out.write("RIFF0000AVI ".getBytes("US-ASCII"));
		out.close();

		tap(main, R.id.ll_my_photo_album);
		album = Robolectric.buildActivity(PhotoActivity.class, started(main, PhotoActivity.class)).setup().get();
		GridView grid = (GridView) album.findViewById(R.id.gridView);
		// Only the JPEG is counted, so the recording is not listed.
		assertEquals(1, grid.getAdapter().getCount());
		idle();
		ImageView cell = (ImageView) grid.getChildAt(0).findViewById(R.id.album_image);
		Bitmap shown = null;
		// The cell's drawable is set later, so it is polled for up to 5 s; a width of 64 tells the
		// snapshot from any other drawable.
		for (long end = System.currentTimeMillis() + 5000; shown == null && System.currentTimeMillis() < end; ) {
			idle();
			Drawable d = cell.getDrawable();
			if (d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap().getWidth() == 64)
				shown = ((BitmapDrawable) d).getBitmap();
			else
				Thread.sleep(50);
		}
		assertTrue("the image loader shows the snapshot", shown != null);
		int px = shown.getPixel(32, 24);
		// The centre pixel is checked with margins because JPEG compression shifts pure red
		// slightly.
		assertTrue(Color.red(px) > 200 && Color.green(px) < 60 && Color.blue(px) < 60);
	}

	@Test
	public void mallAndInformationRowsLoadTheirSettingPages() throws Exception {
		Properties settings = new Properties();
		InputStream in = RuntimeEnvironment.getApplication().getAssets().open("settings.properties");
		settings.load(in);
		in.close();
		MainActivity main = tab(R.id.iv_my_frag);

		tap(main, R.id.ll_uai_mall);
		Activity mall = Robolectric.buildActivity(OfficialSiteActivity.class, started(main, OfficialSiteActivity.class)).setup().get();
		String url = shadowOf((WebView) mall.findViewById(R.id.wv_official_site)).getLastLoadedUrl();
		// The page must be served from the local host, and the exact URL must be the asset's
		// web.mall value.
		assertTrue(url, url.startsWith("http://127.0.0.1:"));
		assertEquals(settings.getProperty("web.mall"), url);

		tap(main, R.id.ll_uai_information);
		Activity info = Robolectric.buildActivity(WiboActivity.class, started(main, WiboActivity.class)).setup().get();
		url = shadowOf((WebView) info.findViewById(R.id.wv_activity)).getLastLoadedUrl();
		assertTrue(url, url.startsWith("http://127.0.0.1:"));
		assertEquals(settings.getProperty("web.information"), url);
	}

	@Test
	public void helpSettingAndAboutShowTheUserManualHint() {
		MainActivity main = tab(R.id.iv_my_frag);
		int[] rows = { R.id.ll_help, R.id.ll_setting, R.id.ll_about };
		for (int i = 0; i < rows.length; i++) {
			tap(main, rows[i]);
			// The count rises by one per row, so each tap shows exactly one toast, all with the
			// same text.
			assertEquals(i + 1, ShadowToast.shownToastCount());
			assertEquals(main.getString(R.string.see_user_manual), ShadowToast.getTextOfLatestToast());
		}
		// None of the three rows starts a screen or finishes the main one.
		assertNull(shadowOf(main).getNextStartedActivity());
		assertFalse(main.isFinishing());
	}

	@Test
	public void closeRowFinishesTheMainScreen() {
		MainActivity main = tab(R.id.iv_my_frag);
		tap(main, R.id.ll_close_uai);
		assertTrue(main.isFinishing());
	}

	@Test
	public void messagesTabAnswersEachRow() {
		MainActivity main = tab(R.id.iv_message_frag);
		tap(main, R.id.ll_camera_msg);
		tap(main, R.id.ll_things_msg);
		// Two rows give two toasts, the last of them no_event_message.
		assertEquals(2, ShadowToast.shownToastCount());
		assertEquals(main.getString(R.string.no_event_message), ShadowToast.getTextOfLatestToast());
		tap(main, R.id.ll_uai_service);
		assertEquals(main.getString(R.string.customer_service_tel), ShadowToast.getTextOfLatestToast());
		// The service row only shows the number as a toast; the mall activity row then starts
		// OfficialSiteActivity, which started asserts.
		assertNull(shadowOf(main).getNextStartedActivity());
		tap(main, R.id.ll_mall_activity);
		started(main, OfficialSiteActivity.class);
	}

	/**
	 * Each call builds a new MainActivity, so every test starts from the home tab.
	 */
	private static MainActivity tab(int tabId) {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		tap(main, tabId);
		return main;
	}

	private static void tap(MainActivity main, int id) {
		// The order matches AppStartTest's tap: click, flush fragment transactions, then idle.
		main.findViewById(id).performClick();
		main.getSupportFragmentManager().executePendingTransactions();
		idle();
	}
}
