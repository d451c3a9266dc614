package com.apps.ibadat.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.net.ConnectivityManager;
import android.os.Environment;

import com.apps.ibadat.StartTestSupport;
import com.apps.ibadat.activities.HomeActivity;
import com.apps.ibadat.bean.BookmarkBean;
import com.apps.ibadat.bean.PrayerTimeLocationBean;
import com.apps.ibadat.bean.SurahBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;
import java.util.ArrayList;

/**
 * The first launch of Home unzips the asset Ip.zip and copies its Ip.db in place of the app's
 * database; the next launch finds it and skips the install.
 */
@RunWith(RobolectricTestRunner.class)
public class FirstRunDatabaseTest {

	@Test
	public void firstLaunchInstallsTheShippedDatabaseAndTheNextFindsIt() {
		Application app = RuntimeEnvironment.getApplication();
		StartTestSupport.installOnDevice("shared-device");
		Shadows.shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		Robolectric.buildActivity(HomeActivity.class).setup();
		StartTestSupport.letTimePass(1000);

		DatabaseCommands databaseCommands = new DatabaseCommands(app);
		assertTrue(databaseCommands.checkDataBase());
		ArrayList<SurahBean> surahs = databaseCommands.getAllSurahNames();
		assertEquals(114, surahs.size());
		assertEquals("An-Nas", surahs.get(113).getSurahNameInEnglish());
		assertEquals("6", surahs.get(113).getNumber_of_verses());
		PrayerTimeLocationBean saudiArabia = databaseCommands.getPrayerTime("sa");
		assertEquals("Riyadh", saudiArabia.getCapital());
		assertEquals("4", saudiArabia.getP_cal_method());
		ArrayList<BookmarkBean> bookmarks = databaseCommands.getBookmarkDetails();
		assertEquals(114, bookmarks.size());
		assertEquals("-1", bookmarks.get(0).getAya_num());

		File root = new IslamicPortalSharedPrefrences(app).getDatabaseSavedLoc().equals("sdcard")
				? Environment.getExternalStorageDirectory() : app.getFilesDir();
		File unzipped = new File(root, "IslamicPortal/Ip.db");
		// Where the translators' pictures are saved.
		assertTrue(new File(root, "IslamicPortal/dp").isDirectory());
		assertTrue(unzipped.delete());
		Robolectric.buildActivity(HomeActivity.class).setup();
		StartTestSupport.letTimePass(1000);
		assertFalse(unzipped.exists());
		assertEquals(114, databaseCommands.getAllSurahNames().size());
	}
}
