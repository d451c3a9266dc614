/*
 * Checks the database installed on first launch, and the DatabaseCommands reads and writes run
 * against it. The first test launches HomeActivity with no active network and lets a second pass.
 * It then reads surah, prayer-time and bookmark rows, deletes the unzipped Ip.db and relaunches to
 * show that the install is not repeated. The other two start from
 * QuranTestSupport.installFirstRun, write through DatabaseCommands or raw SQL, and read the values
 * back.
 */
package com.apps.ibadat.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.os.Environment;

import com.apps.ibadat.QuranTestSupport;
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
import java.util.Arrays;

/**
 * The first launch of Home unzips the asset Ip.zip and copies its Ip.db in place of the app's
 * database; the next launch finds it and skips the install. The installed database then answers
 * and takes what the screens ask of it.
 */
@RunWith(RobolectricTestRunner.class)
public class FirstRunDatabaseTest {

	@Test
	public void firstLaunchInstallsTheShippedDatabaseAndTheNextFindsIt() {
		Application app = RuntimeEnvironment.getApplication();
		StartTestSupport.installOnDevice("shared-device");
		// The launch runs with no active network.
		Shadows.shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		Robolectric.buildActivity(HomeActivity.class).setup();
		// The install completes after setup, so a second of time is let pass before the database
		// is read.
		StartTestSupport.letTimePass(1000);

		DatabaseCommands databaseCommands = new DatabaseCommands(app);
		assertTrue(databaseCommands.checkDataBase());
		ArrayList<SurahBean> surahs = databaseCommands.getAllSurahNames();
		// There are 114 surahs. Index 113 is the last, An-Nas, and its verse count comes back as
		// the string "6".
		assertEquals(114, surahs.size());
		assertEquals("An-Nas", surahs.get(113).getSurahNameInEnglish());
		assertEquals("6", surahs.get(113).getNumber_of_verses());
		// Prayer settings are keyed by country code: sa gives the capital Riyadh and calculation
		// method "4".
		PrayerTimeLocationBean saudiArabia = databaseCommands.getPrayerTime("sa");
		assertEquals("Riyadh", saudiArabia.getCapital());
		assertEquals("4", saudiArabia.getP_cal_method());
		ArrayList<BookmarkBean> bookmarks = databaseCommands.getBookmarkDetails();
		// There is one bookmark row per surah, and the first starts with aya "-1".
		assertEquals(114, bookmarks.size());
		assertEquals("-1", bookmarks.get(0).getAya_num());

		// The root follows the saved database location: external storage when it reads sdcard,
		// otherwise the files directory.
		File root = new IslamicPortalSharedPrefrences(app).getDatabaseSavedLoc().equals("sdcard")
				? Environment.getExternalStorageDirectory() : app.getFilesDir();
		File unzipped = new File(root, "IslamicPortal/Ip.db");
		// Where the translators' pictures are saved.
		assertTrue(new File(root, "IslamicPortal/dp").isDirectory());
		// The unzipped copy is deleted and Home launched again. Ip.db stays absent while the
		// surahs still read back, so the second launch used the database already in place.
		assertTrue(unzipped.delete());
		Robolectric.buildActivity(HomeActivity.class).setup();
		StartTestSupport.letTimePass(1000);
		assertFalse(unzipped.exists());
		assertEquals(114, databaseCommands.getAllSurahNames().size());
	}

	@Test
	public void aSecondRecitersTimingsAreReadForTheSurahAsked() throws Exception {
		Application app = QuranTestSupport.installFirstRun();
		new IslamicPortalSharedPrefrences(app).setSelectedVoice("Sample Reciter");
		DatabaseCommands databaseCommands = new DatabaseCommands(app);
		// Adds a text column for the reciter to quran_time. The check then returns a value other
		// than -1.
		databaseCommands.addColumnInTable("sample_reciter", "quran_time", "text");
		assertTrue(databaseCommands.checkRecorderColumnExistsInQuranTimeTable("sample_reciter") != -1);

		// Surah 1 timed in full for the reciter, surah 2 not yet.
		SQLiteDatabase db = MySQLiteHelper.getInstance(app).getWritableDatabase();
		// Surah 1 copies start_time into the new column so none of its rows is blank, while surah
		// 2 is set to empty strings. With the voice selected above, the first-blank lookup for
		// surah 1 must return -1.
		db.execSQL("update quran_time set sample_reciter=start_time where sourate=1");
		db.execSQL("update quran_time set sample_reciter='' where sourate=2");
		assertEquals(-1, databaseCommands.getFirstBlankRowIdOfColumnOfQuranTime("1"));

		// The reciter's own table, with no times of surah 3 in it yet.
		databaseCommands.create_table("sample_reciter", 3);
		assertEquals(-1, databaseCommands.checkTimingExistOfSpecificSurah(3, "sample_reciter"));
	}

	@Test
	public void bookmarksSurahNamesAndTasbihTakeTheirValues() throws Exception {
		Application app = QuranTestSupport.installFirstRun();
		DatabaseCommands databaseCommands = new DatabaseCommands(app);
		// Surahs 1 to 3 read through, surah 3 shared.
		for (int surah = 1; surah <= 3; surah++)
			databaseCommands.setBookmarkOfSpecificSurah(surah, -1, -1, 0, 1);
		databaseCommands.update_isshared(3);
		assertTrue(databaseCommands.checkIsSharedOfSpecificSurah(3));
		assertFalse(databaseCommands.checkIsSharedOfSpecificSurah(4));

		// Sets name_english of surah 1 in surah_list; index 0 of getAllSurahNames must then carry
		// the new name.
		databaseCommands.updateValueInColumn("name_english", "surah_list", "The Opening", "1");
		assertEquals("The Opening", databaseCommands.getAllSurahNames().get(0).getSurahNameInEnglish());

		// Five values are inserted in order. Reading col1, col3 and col5 of the newest row by _id
		// shows that they land in col1 to col5 in list order.
		databaseCommands.insert_into_tasbih(new ArrayList<String>(Arrays.asList("SubhanAllah", "Glory be to Allah", "33", "after each prayer", "Say it at the prayer's end")));
		Cursor row = MySQLiteHelper.getInstance(app).getReadableDatabase().rawQuery("select col1, col3, col5 from tasbih order by _id desc limit 1", null);
		row.moveToFirst();
		assertEquals(Arrays.asList("SubhanAllah", "Glory be to Allah", "Say it at the prayer's end"), Arrays.asList(row.getString(0), row.getString(1), row.getString(2)));
		row.close();
	}
}
