/*
 * Tests start a real Apache FtpServer on the loopback address, using the port, user and password
 * that the app reads through SystemUtils.getSetting, so the activity's download runs over an
 * actual FTP session. An Ftplet counts logins and disconnects, so a test can tell whether a
 * download ever connected. The first test follows a push broadcast from MainActivity into
 * UserClickJpushActivity, compares the downloaded bytes with the served file, then drives play,
 * pause, seek and back through ShadowMediaPlayer. The second test checks that a refused name, a
 * missing file and a stopped server each close the screen with the matching message.
 */
package com.melvador.p2pcamera.ui;

import static com.melvador.p2pcamera.HomeTestKit.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.melvador.p2pcamera.R;
import com.melvador.p2pcamera.context.GlobalContext;
import com.melvador.p2pcamera.mediaplayer.Player;
import com.melvador.p2pcamera.utils.SystemUtils;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.DefaultFtplet;
import org.apache.ftpserver.ftplet.FtpException;
import org.apache.ftpserver.ftplet.FtpRequest;
import org.apache.ftpserver.ftplet.FtpSession;
import org.apache.ftpserver.ftplet.FtpletResult;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

/** A push message opens the alarm video: FTP download from a local server, then playback. */
@RunWith(RobolectricTestRunner.class)
public class UserClickJpushActivityTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private FtpServer server;
	/**
	 * The Ftplet callbacks run on server threads while the test thread reads the counts, hence
	 * atomic counters.
	 */
	private final AtomicInteger logins = new AtomicInteger(), quits = new AtomicInteger();
	private byte[] video;

	@Before
	public void startFtpServer() throws Exception {
		File home = tmp.newFolder("ftp");
		// A fixed seed gives the same 150000 bytes every run, and the byte-for-byte comparison
		// later catches a truncated or partial download.
		video = new byte[150000];
		new Random(7).nextBytes(video);
		Files.write(new File(home, "alarm_0501.mp4").toPath(), video);
		// A copy named x in the FTP home gives the "../x" request a file that could be served, so
		// the second test depends on the app refusing that name.
		Files.write(new File(home, "x").toPath(), video);

		FtpServerFactory factory = new FtpServerFactory();
		ListenerFactory listener = new ListenerFactory();
		listener.setServerAddress("127.0.0.1");
		// The listener uses the app's own port setting, so the activity connects to this server
		// without any configuration of its own.
		listener.setPort(Integer.parseInt(SystemUtils.getSetting("ftp.port")));
		factory.addListener("default", listener.createListener());
		BaseUser user = new BaseUser();
		user.setName(SystemUtils.getSetting("ftp.user"));
		user.setPassword(SystemUtils.getSetting("ftp.password"));
		user.setHomeDirectory(home.getAbsolutePath());
		factory.getUserManager().save(user);
		// The counting Ftplet returns DEFAULT, so the server still carries out the login and
		// disconnect normally.
		factory.setFtplets(new HashMap<>(Collections.singletonMap("count", new DefaultFtplet() {
			@Override
			public FtpletResult onLogin(FtpSession session, FtpRequest request)
					throws FtpException {
				logins.incrementAndGet();
				return FtpletResult.DEFAULT;
			}

			@Override
			public FtpletResult onDisconnect(FtpSession session) {
				quits.incrementAndGet();
				return FtpletResult.DEFAULT;
			}
		})));
		server = factory.createServer();
		server.start();
	}

	@After
	public void stopFtpServer() {
		// Stopping after each test frees the fixed port for the next test's server.
		server.stop();
	}

	@Test
	public void pushOpensDownloadsAndPlaysVideo() throws Exception {
		File local = new File(SystemUtils.getAlarmPath(), "alarm_0501.mp4");
		// ShadowMediaPlayer needs media info registered for this path before the player prepares
		// it: a 10000 ms length gives the 00:10 total, and a 0 preparation delay makes it ready at
		// once.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(local.getPath()),
				new ShadowMediaPlayer.MediaInfo(10000, 0));
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The broadcast stands for an arriving push; MainActivity reacts by starting
		// UserClickJpushActivity with the message in the "content" extra.
		main.sendBroadcast(new Intent(MainActivity.MESSAGE_RECEIVED_ACTION)
				.putExtra(MainActivity.KEY_MESSAGE, "alarm_0501.mp4").putExtra(MainActivity.KEY_EXTRAS, "{}"));
		idle();
		Intent opened = shadowOf(main).getNextStartedActivity();
		assertEquals(UserClickJpushActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("alarm_0501.mp4", opened.getStringExtra("content"));

		UserClickJpushActivity a = Robolectric.buildActivity(UserClickJpushActivity.class, opened).setup().get();
		// The dialog is captured right after setup, while the download is still running, so that
		// its dismissal can be checked later.
		Dialog dialog = ShadowDialog.getLatestDialog();
		ImageView pause = a.findViewById(R.id.iv_pause);
		waitFor(() -> Player.mediaPlayer != null && pause.getVisibility() == View.VISIBLE, 5000, 50); // 50 ms steps run the player's 30 ms start delay
		assertFalse(dialog.isShowing());
		assertArrayEquals(video, Files.readAllBytes(local.toPath()));

		TextView step = a.findViewById(R.id.tv_step_time), all = a.findViewById(R.id.tv_all_time);
		SeekBar bar = a.findViewById(R.id.skb_progress);
		// Five 500 ms steps play 2.5 s of a 10 s file: the step text shows 00:02, and the bar sits
		// near 25 percent, with the range allowing for tick timing.
		for (int i = 0; i < 5; i++)
			idleFor(500); // 2.5 s played, the texts updated each 0.5 s
		assertTrue(Player.mediaPlayer.isPlaying());
		assertEquals("00:10", all.getText().toString());
		assertEquals("00:02", step.getText().toString());
		assertBar(bar, 20, 26);

		// Pausing stops playback and switches the icon to play; the step text stays at 00:02 while
		// 2 s pass, and a second click resumes with the pause icon.
		pause.performClick();
		idleFor(2000);
		assertFalse(Player.mediaPlayer.isPlaying());
		assertEquals(R.drawable.jpush_video_play, shadowOf(pause.getDrawable()).getCreatedFromResId());
		assertEquals("00:02", step.getText().toString());
		pause.performClick();
		assertTrue(Player.mediaPlayer.isPlaying());
		assertEquals(R.drawable.jpush_video_pause, shadowOf(pause.getDrawable()).getCreatedFromResId());
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)); // only back stops
		assertTrue(Player.mediaPlayer.isPlaying());

		// a drag to the middle seeks to 5 s
		SeekBar.OnSeekBarChangeListener l = shadowOf(bar).getOnSeekBarChangeListener();
		// Setting the progress between the start and stop tracking calls reproduces a drag; half
		// the bar is 5 s of 10, so after 600 ms the step shows 00:05 and the bar is 50 to 56
		// percent.
		l.onStartTrackingTouch(bar);
		bar.setProgress(bar.getMax() / 2);
		l.onStopTrackingTouch(bar);
		idleFor(600);
		assertEquals("00:05", step.getText().toString());
		assertBar(bar, 50, 56);

		// Back releases the static player, so mediaPlayer becomes null, and finishes the screen.
		a.findViewById(R.id.iv_back).performClick();
		assertNull(Player.mediaPlayer);
		assertTrue(a.isFinishing());
	}

	@Test
	public void refusesNameOutsideAlarmFolderAndEndsOnMissingFileOrNoServer() throws Exception {
		// The file that "../x" would produce outside the alarm folder; it must not exist
		// afterwards.
		File escaped = new File(GlobalContext.getInstance().getAppPath(), "x");
		UserClickJpushActivity bad = open("../x");
		UserClickJpushActivity missing = open("nothere.mp4");
		// The wait ends when the missing file's session disconnects; idle() then lets the main
		// thread handle the failed download.
		waitFor(() -> quits.get() >= 1, 5000, 50);
		idle();
		// The "../x" screen never logged in, so its name was refused before any connection.
		assertEquals(1, logins.get()); // only the missing file's download logged in
		assertFalse(escaped.exists());
		assertFalse(new File(SystemUtils.getAlarmPath(), "nothere.mp4").exists());
		assertNull(Player.mediaPlayer);
		for (UserClickJpushActivity a : new UserClickJpushActivity[] { bad, missing })
			assertEquals(View.GONE, a.findViewById(R.id.ll_bottom).getVisibility());
		// each wait ends: the dialog goes, the step is told and the screen closes
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(bad.isFinishing() && missing.isFinishing());
		// Both screens toast, and the missing-file message is the latest one.
		assertEquals(UserClickJpushActivity.FTP_FILE_NOTEXISTS, toast());

		// With the server stopped, the connection fails; the 20 s limit leaves time for the
		// connection attempt to give up.
		server.stop();
		UserClickJpushActivity noServer = open("alarm_0501.mp4");
		waitFor(noServer::isFinishing, 20000, 50);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(UserClickJpushActivity.FTP_CONNECT_FAIL, toast());
	}

	private static void assertBar(SeekBar bar, int fromPercent, int toPercent) {
		// Integer percent of the maximum, e.g. progress 512 of 1024 gives 50.
		int percent = bar.getProgress() * 100 / bar.getMax();
		assertTrue("bar at " + percent + "%", percent >= fromPercent && percent <= toPercent);
	}

	private static UserClickJpushActivity open(String name) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), UserClickJpushActivity.class).putExtra("content", name);
		return Robolectric.buildActivity(UserClickJpushActivity.class, i).setup().get();
	}
}
