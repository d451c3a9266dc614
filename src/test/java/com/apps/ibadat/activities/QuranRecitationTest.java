/*
 * Plays recitation in the reader against stub.backend's BackendServer and follows how chunks are
 * downloaded and chained. Downloads are started through the play button or directly through
 * DownloadVoiceManager.checkDataExistsInDb, with chunk lists seeded into DatabaseCommands by
 * listTwoChunks. Completion is read back through getStatusOfFile with keys made of the reciter,
 * the surah, an underscore and the chunk. Main-looper time is advanced by hand with idleFor, and
 * QuranTestSupport's waits poll for work done on other threads.
 */
package com.apps.ibadat.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.apps.ibadat.QuranTestSupport;
import com.apps.ibadat.R;
import com.apps.ibadat.bean.SoundInfoBean;
import com.apps.ibadat.bean.SurahBean;
import com.apps.ibadat.constants.AppConstants;
import com.apps.ibadat.database.DatabaseCommands;
import com.apps.ibadat.database.IslamicPortalSharedPrefrences;
import com.apps.ibadat.helper.DownloadVoiceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stub.backend.BackendServer;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.time.Duration;

/**
 * Recitation: play starts the bundled first chunk of the surah and marks the aya being recited;
 * the other chunks are asked of api/voices and downloaded, and the next one plays when it arrives;
 * after the last surah it stops.
 */
@RunWith(RobolectricTestRunner.class)
public class QuranRecitationTest {

	private Application app;

	@Before
	public void setUp() throws Exception {
		// Each test starts from installFirstRun's state and keeps the returned application for its
		// files and databases.
		app = QuranTestSupport.installFirstRun();
	}

	@Test
	public void playStartsTheFirstChunkAndTheNextIsFetchedThroughApiVoices() throws Exception {
		// Chunk 2 of surah 1 is held back by the backend until the first chunk has ended.
		CountDownLatch chunk2 = new CountDownLatch(1);
		// Only the 1_2.wav path is overridden: the handler blocks on the latch, then serves
		// chunk.wav's bytes with status 200 and their exact length.
		BackendServer.startForApp().register("/voices/sample_reciter/1_2.wav", exchange -> {
			try {
				chunk2.await();
			} catch (InterruptedException e) {
				throw new IOException(e);
			}
			byte[] bytes = Files.readAllBytes(new File("stubs/backend-data/files/voices/chunk.wav").toPath());
			exchange.sendResponseHeaders(200, bytes.length);
			exchange.getResponseBody().write(bytes);
		});
		// A reader opened and left before: the downloads must report to the one open now.
		ActivityController<TranslateQuranActivity> first = QuranTestSupport.openReader(1);
		// This reader is fully destroyed before the second one opens, so chunk 2 can play only if
		// the download reports to the current reader.
		first.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		first.pause().stop().destroy();

		TranslateQuranActivity reader = QuranTestSupport.openReader(1).get();
		reader.findViewById(R.id.play_imageview).performClick();
		// 300 ms of main-looper time lets playback start and the first aya be marked: item 0 has
		// flag 1 and item 1 still has 0.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		assertTrue(reader.isMediaPlayerPlaying());
		assertEquals(1, AppConstants.currentPlayedChunk);
		ListView page = QuranTestSupport.page(reader, 1);
		assertEquals(1, ((SurahBean) page.getItemAtPosition(0)).getFlag());
		assertEquals(0, ((SurahBean) page.getItemAtPosition(1)).getFlag());

		// api/voices answers with the surah's chunks, which are downloaded one by one.
		DatabaseCommands databaseCommands = new DatabaseCommands(app);
		// Chunk 1's download is confirmed by its status row while chunk 2 stays blocked on the
		// latch.
		QuranTestSupport.waitWithClockStill("chunk 1 downloaded", () -> databaseCommands.getStatusOfFile("alsudais1_1", "alsudais"));
		// Chunk 1 ends before chunk 2 is here: the reader waits for it, then plays it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(QuranTestSupport.FIRST_CHUNK_MS));
		// After FIRST_CHUNK_MS the bundled chunk has ended, and with chunk 2 still held back the
		// reader is in its waiting state with nothing playing.
		assertTrue(AppConstants.WAITINGFORFILE);
		assertFalse(reader.isMediaPlayerPlaying());
		// Releasing the latch lets chunk 2 download. It is stored as alsudais1_2.m4a although it
		// was served from a .wav path.
		chunk2.countDown();
		QuranTestSupport.waitUntil("chunk 2 playing", () -> AppConstants.currentPlayedChunk == 2 && reader.isMediaPlayerPlaying());
		assertTrue(new File(app.getFilesDir(), "IslamicPortal/sound/voice/alsudais/alsudais1_2.m4a").isFile());
		// Times run on from the end of chunk 1, where aya 5 begins.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		// Item 4, aya 5, is flagged and item 0 is cleared, so the marks continue from chunk 1's
		// end instead of starting again at the first aya.
		assertEquals(1, ((SurahBean) page.getItemAtPosition(4)).getFlag());
		assertEquals(0, ((SurahBean) page.getItemAtPosition(0)).getFlag());
	}

	@Test
	public void aLaterSurahListsItsAyasAndItsRecitationPlaysOn() throws Exception {
		// The free surahs that the stand-in's version reply grants (FreeSurahCountTest).
		new IslamicPortalSharedPrefrences(app).setDefaultFreeSurah(3);
		TranslateQuranActivity reader = QuranTestSupport.openReader(2).get();
		ListView page = QuranTestSupport.page(reader, 2);
		// 287 rows with aya 286 at row 286, so row indices equal aya numbers.
		assertEquals(287, page.getCount());
		assertEquals("placeholder text 2:286", ((TextView) QuranTestSupport.row(page, 286).findViewById(R.id.aya_arabic_textview)).getText().toString());

		reader.findViewById(R.id.play_imageview).performClick();
		// Reaching chunk 2 shows that playback moved from the first chunk into the downloaded one.
		QuranTestSupport.waitUntil("chunk 2 of surah 2 playing", () -> AppConstants.currentPlayedChunk == 2 && reader.isMediaPlayerPlaying());
	}

	/** The database's list of two chunks of a surah, none downloaded yet, as api/voices leaves it. */
	private static void listTwoChunks(DatabaseCommands databaseCommands, int surah) throws IOException {
		// Points the chunk URLs at the running backend's voices/sample_reciter/ path.
		listTwoChunks(databaseCommands, surah, BackendServer.startForApp().baseUrl() + "voices/sample_reciter/");
	}

	/** The same, with the chunks at voicesUrl. */
	private static void listTwoChunks(DatabaseCommands databaseCommands, int surah, String voicesUrl) {
		// For surah 2 this lists URLs ending in 2_1.wav and 2_2.wav with counts "1" and "2", both
		// under reciter alsudais. The tests later check their status under alsudais2_1 and
		// alsudais2_2.
		ArrayList<SoundInfoBean> chunks = new ArrayList<SoundInfoBean>();
		for (int chunk = 1; chunk <= 2; chunk++) {
			SoundInfoBean soundInfoBean = new SoundInfoBean();
			soundInfoBean.setUrl(voicesUrl + surah + "_" + chunk + ".wav");
			soundInfoBean.setCount(String.valueOf(chunk));
			chunks.add(soundInfoBean);
		}
		databaseCommands.insertSurahFileDetails(chunks, String.valueOf(surah), "alsudais");
	}

	@Test
	public void chunksAskedForOfflineDownloadWhenAskedForAgainOnline() throws Exception {
		TranslateQuranActivity reader = QuranTestSupport.openReader(1).get();
		DatabaseCommands databaseCommands = new DatabaseCommands(app);
		listTwoChunks(databaseCommands, 2);
		ConnectivityManager connectivityManager = app.getSystemService(ConnectivityManager.class);
		NetworkInfo network = connectivityManager.getActiveNetworkInfo();
		DownloadVoiceManager downloadVoiceManager = DownloadVoiceManager.getInstance(reader);

		// The first request is made with no active network. Restoring the saved network info and
		// asking again must still lead to the download.
		shadowOf(connectivityManager).setActiveNetworkInfo(null);
		downloadVoiceManager.checkDataExistsInDb("2");
		shadowOf(connectivityManager).setActiveNetworkInfo(network);
		downloadVoiceManager.checkDataExistsInDb("2");
		QuranTestSupport.waitUntil("surah 2 downloaded", () -> databaseCommands.getStatusOfFile("alsudais2_2", "alsudais"));
	}

	@Test
	public void aChunkThatFailsToDownloadHoldsNoLaterSurahBack() throws Exception {
		TranslateQuranActivity reader = QuranTestSupport.openReader(1).get();
		DatabaseCommands databaseCommands = new DatabaseCommands(app);
		// Surah 2's chunks point at port 1 on the loopback address, where the connection is
		// refused, so they fail.
		listTwoChunks(databaseCommands, 2, "http://127.0.0.1:1/voices/");
		listTwoChunks(databaseCommands, 3);
		DownloadVoiceManager downloadVoiceManager = DownloadVoiceManager.getInstance(reader);

		downloadVoiceManager.checkDataExistsInDb("2");
		// About a second of real time passes, with the main looper idled every 50 ms, so the
		// failed task's result is delivered before surah 3 is asked for.
		for (int i = 0; i < 20; i++) { // the refused chunk's task reports back
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		downloadVoiceManager.checkDataExistsInDb("3");
		QuranTestSupport.waitUntil("surah 3 downloaded", () -> databaseCommands.getStatusOfFile("alsudais3_2", "alsudais"));
	}

	@Test
	public void aSurahAskedForAgainComesOnceAndTheOneBelowItFollows() throws Exception {
		TranslateQuranActivity reader = QuranTestSupport.openReader(1).get();
		DatabaseCommands databaseCommands = new DatabaseCommands(app);
		for (int surah = 2; surah <= 4; surah++) {
			listTwoChunks(databaseCommands, surah);
		}
		DownloadVoiceManager downloadVoiceManager = DownloadVoiceManager.getInstance(reader);

		// Surah 4 first; 2 and 3 are asked for while its first chunk downloads. 3 comes next, then
		// 2 is checked again (its chunks still to come), then the rest of 4.
		downloadVoiceManager.checkDataExistsInDb("4");
		downloadVoiceManager.checkDataExistsInDb("2");
		downloadVoiceManager.checkDataExistsInDb("3");
		QuranTestSupport.waitUntil("the rest of surah 4 downloaded", () -> databaseCommands.getStatusOfFile("alsudais4_2", "alsudais"));
		// By the time surah 4's last chunk is stored, surahs 2 and 3 are already done, which
		// matches the order described above.
		assertTrue(databaseCommands.getStatusOfFile("alsudais2_2", "alsudais"));
		assertTrue(databaseCommands.getStatusOfFile("alsudais3_2", "alsudais"));
	}

	@Test
	public void theRecitationStopsAfterTheLastSurah() {
		TranslateQuranActivity reader = QuranTestSupport.openReader(114).get();
		// Asking for the page after 114 and waiting 3 s must leave the pager on index 113 with
		// nothing playing.
		reader.smoothScrollToNextPage(114);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
		assertEquals(113, ((ViewPager) reader.findViewById(R.id.myfivepanelpager)).getCurrentItem());
		assertFalse(reader.isMediaPlayerPlaying());
	}

	@Test
	public void withoutTheBundledFileTheButtonStaysUsable() throws Exception {
		// Removes the reciter's bundled first chunk.
		new File(app.getFilesDir(), "IslamicPortal/sound/voice/alsudais/alsudais_1.m4a").delete();
		TranslateQuranActivity reader = QuranTestSupport.openReader(1).get();
		View play = reader.findViewById(R.id.play_imageview);

		play.performClick();
		assertEquals(reader.getString(R.string.no_file_found), ShadowToast.getTextOfLatestToast());
		assertFalse(reader.isMediaPlayerPlaying());
		// The toast is reset so that the next assertion proves a new toast, meaning a second click
		// is still handled.
		ShadowToast.reset();
		play.performClick();
		assertEquals(reader.getString(R.string.no_file_found), ShadowToast.getTextOfLatestToast());
	}
}
