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

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MeccaLiveAudioActivityTest {

	private final List<MediaPlayer> players = new CopyOnWriteArrayList<MediaPlayer>();
	private IslamicPortalSharedPrefrences prefs;
	private ActivityController<MeccaLiveAudioActivity> controller;

	@Before
	public void setUp() {
		prefs = new IslamicPortalSharedPrefrences(RuntimeEnvironment.getApplication());
		// The player's stand-in learns a long live stream from whatever file it is given.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
	}

	@After
	public void leaveTheScreen() {
		if (controller != null) {
			controller.pause().stop().destroy();
		}
	}

	private MediaPlayer current() {
		return players.get(players.size() - 1);
	}

	@Test
	public void playStartsTheLiveStreamAndPauseStopsIt() {
		prefs.setMeccaLiveAudioUrl(FeaturesTestSupport.backend().baseUrl() + BackendServer.LIVE_AUDIO);
		controller = Robolectric.buildActivity(MeccaLiveAudioActivity.class).setup();
		final Button play = (Button) controller.get().findViewById(R.id.mecca_play_imageview);

		play.performClick();
		FeaturesTestSupport.waitUntil("the stream to play", () -> play.isEnabled() && !players.isEmpty() && current().isPlaying());

		play.performClick();
		assertFalse(current().isPlaying());
		assertTrue(prefs.getIsMeccaDemoDone());
	}

	@Test
	public void sharingOnFacebookLeavesNoLoaderBehind() {
		controller = Robolectric.buildActivity(MeccaLiveAudioActivity.class).setup();
		final int sharedBefore = ShareDialog.getSharedContents().size();
		controller.get().findViewById(R.id.fb_footer_linear).performClick();
		FeaturesTestSupport.waitUntil("the share", () -> ShareDialog.getSharedContents().size() > sharedBefore);
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			assertFalse(dialog.isShowing());
		}
	}

	@Test
	public void theStopSwitchKeepsTheStreamOff() {
		prefs.setMeccaLiveAudioUrl("stop");
		prefs.setMeccaLiveStopMessage("Mecca live is paused for now.");
		controller = Robolectric.buildActivity(MeccaLiveAudioActivity.class).setup();

		controller.get().findViewById(R.id.mecca_play_imageview).performClick();
		assertEquals("Mecca live is paused for now.", ShadowToast.getTextOfLatestToast());
		assertTrue(players.isEmpty());
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			assertFalse(thread.getName(), thread.getName().startsWith("mecca"));
		}
	}
}
