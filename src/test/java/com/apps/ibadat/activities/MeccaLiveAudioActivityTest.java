/*
 * Drives MeccaLiveAudioActivity under Robolectric against the test backend, and records each
 * MediaPlayer the activity creates, in order, so the newest one can be checked. Each test stores
 * the stream URL in the shared preferences before building the activity and clicks the play view.
 * It then polls with FeaturesTestSupport.waitUntil until the background work shows up as player
 * states, cache files or running threads whose names start with "mecca". A test that closes the
 * activity itself clears the controller, so the @After teardown does not close it a second time.
 */
package com.apps.ibadat.activities;

import android.app.Dialog;
import android.media.MediaPlayer;
import android.widget.Button;

import com.apps.ibadat.FeaturesTestSupport;
import com.apps.ibadat.R;
import com.apps.ibadat.database.IslamicPortalSharedPrefrences;
import com.facebook.share.widget.ShareDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import stub.backend.BackendServer;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MeccaLiveAudioActivityTest {

	/**
	 * Players in creation order, kept in a copy-on-write list so the polling test thread can read
	 * it while another thread may still be adding to it.
	 */
	private final List<MediaPlayer> players = new CopyOnWriteArrayList<MediaPlayer>();
	private IslamicPortalSharedPrefrences prefs;
	private ActivityController<MeccaLiveAudioActivity> controller;

	@Before
	public void setUp() {
		prefs = new IslamicPortalSharedPrefrences(RuntimeEnvironment.getApplication());
		// The player's stand-in learns a long live stream from whatever file it is given.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
		// Records every MediaPlayer created during the test, in order, which is what current() and
		// the refresh test's indexes rely on.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
	}

	@After
	public void leaveTheScreen() {
		if (controller != null) {
			// Runs the activity through pause, stop and destroy in that order, as when the user
			// leaves the screen, so no test leaves it running into the next.
			controller.pause().stop().destroy();
		}
	}

	/**
	 * The most recently created player; it throws when none exists yet, so callers check
	 * players.isEmpty() first.
	 */
	private MediaPlayer current() {
		return players.get(players.size() - 1);
	}

	@Test
	public void playStartsTheLiveStreamAndPauseStopsIt() {
		// The activity reads the stream URL from these preferences, so it is stored before the
		// activity is built.
		prefs.setMeccaLiveAudioUrl(FeaturesTestSupport.backend().baseUrl() + BackendServer.LIVE_AUDIO);
		controller = Robolectric.buildActivity(MeccaLiveAudioActivity.class).setup();
		final Button play = (Button) controller.get().findViewById(R.id.mecca_play_imageview);

		play.performClick();
		// Polls until the button is enabled and the newest player is playing; the isEmpty check
		// comes first because current() fails on an empty list.
		FeaturesTestSupport.waitUntil("the stream to play", () -> play.isEnabled() && !players.isEmpty() && current().isPlaying());

		// A second click on the same view pauses the stream, and by then the demo flag has been
		// set.
		play.performClick();
		assertFalse(current().isPlaying());
		assertTrue(prefs.getIsMeccaDemoDone());
	}

	@Test
	public void eachRefreshReleasesTheOldPlayerAndRemovesItsFile() {
		// Half a second of sound in each copy: every chunk downloaded goes to a new player.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
		prefs.setMeccaLiveAudioUrl(FeaturesTestSupport.backend().baseUrl() + BackendServer.LIVE_AUDIO);
		controller = Robolectric.buildActivity(MeccaLiveAudioActivity.class).setup();
		controller.get().findViewById(R.id.mecca_play_imageview).performClick();
		// Four players means the first one plus three replacements.
		FeaturesTestSupport.waitUntil("three refreshes", () -> players.size() >= 4);

		// Every player but the newest must have been released, which leaves its shadow in the END
		// state.
		for (MediaPlayer player : players.subList(0, players.size() - 1)) {
			assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
		}
		// Copy n is player n's: only the one playing now is left.
		String[] copies = controller.get().getCacheDir().list((dir, name) -> name.startsWith("playingMedia"));
		// Exactly one copy is left, numbered by the current player's index: with four players the
		// only file is playingMedia3.dat.
		assertEquals(Arrays.asList("playingMedia" + (players.size() - 1) + ".dat"), Arrays.asList(copies));
	}

	@Test
	public void aReconnectLeavesThePlayerToTheMainThread() throws Exception {
		// The first pass of the stream ends when the test says; the reconnect then waits.
		CountDownLatch firstPassEnds = new CountDownLatch(1);
		CountDownLatch reconnected = new CountDownLatch(1);
		CountDownLatch release = new CountDownLatch(1);
		// Counts connections to the path so the handler can tell the first one from a reconnect.
		AtomicInteger connections = new AtomicInteger();
		BackendServer backend = FeaturesTestSupport.backend();
		backend.register("/ending.mp3", exchange -> {
			try {
				// Any connection after the first signals the test, holds until release, then
				// answers 200 with no body (length -1).
				if (connections.getAndIncrement() > 0) {
					reconnected.countDown();
					release.await();
					exchange.sendResponseHeaders(200, -1);
					return;
				}
				// The first connection gets a response of unknown length (0) and 60000 zero bytes
				// flushed at once, then stays open until the test counts down firstPassEnds.
				exchange.sendResponseHeaders(200, 0);
				exchange.getResponseBody().write(new byte[60000]);
				exchange.getResponseBody().flush();
				firstPassEnds.await();
			} catch (InterruptedException e) {
				// The handler may only throw IOException, so an interrupted wait is wrapped in
				// one.
				throw new IOException(e);
			}
		});
		prefs.setMeccaLiveAudioUrl(backend.baseUrl() + "ending.mp3");
		controller = Robolectric.buildActivity(MeccaLiveAudioActivity.class).setup();
		controller.get().findViewById(R.id.mecca_play_imageview).performClick();
		FeaturesTestSupport.waitUntil("the stream to play", () -> !players.isEmpty() && current().isPlaying());

		try {
			// The main thread does nothing meanwhile: the worker must not touch its player.
			firstPassEnds.countDown();
			// Fails if no reconnect arrives within ten seconds.
			assertTrue(reconnected.await(10, TimeUnit.SECONDS));
			// After the reconnect, the newest player still reports playing.
			assertTrue(current().isPlaying());
		} finally {
			// Closed first, so that the held reconnect ends the thread.
			controller.pause().stop().destroy();
			// Cleared so the @After method does not destroy the activity a second time.
			controller = null;
			// Frees the held reconnect only after the activity is gone.
			release.countDown();
		}
	}

	@Test
	public void anUnreachableStreamEndsItsThread() throws Exception {
		int port;
		// Binding to port 0 gets a free port, and closing the socket at once leaves nothing
		// listening there, so the connection is refused.
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		prefs.setMeccaLiveAudioUrl("http://127.0.0.1:" + port + "/" + BackendServer.LIVE_AUDIO);
		controller = Robolectric.buildActivity(MeccaLiveAudioActivity.class).setup();
		controller.get().findViewById(R.id.mecca_play_imageview).performClick();

		// Passes once no live thread has a name starting with "mecca"; Thread.getAllStackTraces
		// lists only live threads.
		FeaturesTestSupport.waitUntil("the streaming thread to end", () -> {
			for (Thread thread : Thread.getAllStackTraces().keySet()) {
				if (thread.getName().startsWith("mecca"))
					return false;
			}
			return true;
		});
	}

	@Test
	public void sharingOnFacebookLeavesNoLoaderBehind() {
		controller = Robolectric.buildActivity(MeccaLiveAudioActivity.class).setup();
		// Counted before the click so entries already in the list cannot satisfy the wait.
		final int sharedBefore = ShareDialog.getSharedContents().size();
		controller.get().findViewById(R.id.fb_footer_linear).performClick();
		FeaturesTestSupport.waitUntil("the share", () -> ShareDialog.getSharedContents().size() > sharedBefore);
		// Every dialog shown during the test, including any loader, must have been dismissed by
		// now.
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			assertFalse(dialog.isShowing());
		}
	}

	@Test
	public void theStopSwitchKeepsTheStreamOff() {
		// The literal "stop" in place of a URL switches the stream off, and the stop message is
		// what the user sees instead.
		prefs.setMeccaLiveAudioUrl("stop");
		prefs.setMeccaLiveStopMessage("Mecca live is paused for now.");
		controller = Robolectric.buildActivity(MeccaLiveAudioActivity.class).setup();

		controller.get().findViewById(R.id.mecca_play_imageview).performClick();
		// The click shows the stop message as a toast, creates no player and starts no thread
		// whose name starts with "mecca".
		assertEquals("Mecca live is paused for now.", ShadowToast.getTextOfLatestToast());
		assertTrue(players.isEmpty());
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			// The thread's name is the failure message, so a failure names the thread left
			// running.
			assertFalse(thread.getName(), thread.getName().startsWith("mecca"));
		}
	}
}
