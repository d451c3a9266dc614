package com.apps.ibadat;

import static org.junit.Assert.fail;

import android.app.Application;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.apps.ibadat.activities.TranslateQuranActivity;
import com.apps.ibadat.bean.SurahBean;
import com.apps.ibadat.constants.AppConstants;
import com.apps.ibadat.database.DatabaseCommands;
import com.apps.ibadat.database.IslamicPortalSharedPrefrences;
import com.apps.ibadat.database.MySQLiteHelper;
import com.apps.ibadat.helper.DownloadVoiceManager;
import com.apps.ibadat.utils.Decompress;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

import stub.backend.BackendServer;

/**
 * For the Quran tests: the first run's install as HomeActivity makes it (database and the bundled
 * recitation unzipped), the backend stand-in, players that know the length of each sound, and the
 * reader opened on a surah the way the surah list opens it.
 */
public final class QuranTestSupport {

	/** Length of the bundled chunk 1 of surah 1, and of every downloaded chunk. */
	public static final int FIRST_CHUNK_MS = 12000;
	public static final int CHUNK_MS = 5000;

	private QuranTestSupport() {
	}

	public static Application installFirstRun() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		BackendServer.startForApp();
		resetStatics();
		// An installed app is signed; the reader logs its key hash.
		Shadows.shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[] { new Signature("0102") };
		new IslamicPortalSharedPrefrences(app).setDatabaseSavedLoc("internal_mem");
		new Decompress("Ip.zip", app.getFilesDir() + "/IslamicPortal/", app, 0).unzip();
		new Decompress("alsudais.zip", app.getFilesDir() + "/IslamicPortal/sound/voice/alsudais/", app, 0).unzip();
		MySQLiteHelper.getInstance(app).createDatabase();
		MySQLiteHelper.getInstance(app).copyDatabase();
		DataSource firstChunk = DataSource.toDataSource(app.getFilesDir() + "/IslamicPortal/sound/voice/alsudais/alsudais_1.m4a");
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(
				dataSource.equals(firstChunk) ? FIRST_CHUNK_MS : CHUNK_MS, 0));
		return app;
	}

	/** State the app keeps in statics for the life of its process; each test is a new install. */
	private static void resetStatics() throws Exception {
		setStatic(DownloadVoiceManager.class, "instance", null);
		setStatic(TranslateQuranActivity.class, "firstTimePlayerFlag", -1);
		AppConstants.voiceRequestQueueHashmap.clear();
		AppConstants.WAITINGFORFILE = false;
		AppConstants.currentPlayedChunk = -1;
	}

	private static void setStatic(Class<?> type, String name, Object value) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, value);
	}

	public static ActivityController<TranslateQuranActivity> openReader(int surah) {
		return Robolectric.buildActivity(TranslateQuranActivity.class, readerIntent(surah)).setup();
	}

	public static Intent readerIntent(int surah) {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = new Intent(app, TranslateQuranActivity.class);
		intent.putExtra("array_list", new DatabaseCommands(app).getAllSurahNames());
		intent.putExtra("selected_point", String.valueOf(surah));
		return intent;
	}

	/** The aya list of the reader's page of a surah. */
	public static ListView page(TranslateQuranActivity reader, int surah) {
		ViewGroup pager = (ViewPager) reader.findViewById(R.id.myfivepanelpager);
		for (int i = 0; i < pager.getChildCount(); i++) {
			ListView listView = (ListView) pager.getChildAt(i).findViewById(R.id.aya_listview);
			if (listView.getCount() > 0 && ((SurahBean) listView.getItemAtPosition(0)).getSurahNumber().equals(String.valueOf(surah)))
				return listView;
		}
		throw new AssertionError("no page of surah " + surah);
	}

	/** The row the list shows at a position, as its adapter draws it. */
	public static View row(ListView listView, int position) {
		return listView.getAdapter().getView(position, null, listView);
	}

	/** Lets real time pass in small steps, moving the main looper's clock with it, until done. */
	public static void waitUntil(String what, Callable<Boolean> done) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (!done.call()) {
			if (System.currentTimeMillis() > end)
				fail("timed out waiting for " + what);
			Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(20);
		}
	}

	/** The same, with the main looper's clock held still: only what is due now runs. */
	public static void waitWithClockStill(String what, Callable<Boolean> done) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (!done.call()) {
			if (System.currentTimeMillis() > end)
				fail("timed out waiting for " + what);
			Shadows.shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}
}
