package com.apps.ibadat.database;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.apps.ibadat.utils.Decompress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The first run: the asset Ip.zip is unzipped into IslamicPortal and its Ip.db replaces the app's
 * database, even one already opened empty.
 */
@RunWith(RobolectricTestRunner.class)
public class FirstRunDatabaseTest {

	@Test
	public void shippedDatabaseIsUnzippedAndCopiedInPlace() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		new IslamicPortalSharedPrefrences(app).setDatabaseSavedLoc("internal_mem");
		MySQLiteHelper helper = MySQLiteHelper.getInstance(app);
		helper.getReadableDatabase();

		new Decompress("Ip.zip", app.getFilesDir() + "/IslamicPortal/", app, 0).unzip();
		helper.createDatabase();
		helper.copyDatabase();

		SQLiteDatabase database = helper.getReadableDatabase();
		assertEquals("114", single(database, "select count(*) from surah_list"));
		assertEquals("An-Nas", single(database, "select name_english from surah_list where _id=114"));
		assertEquals("114", single(database, "select count(*) from Bookmark where aya_no='-1'"));
		assertEquals("Riyadh 4", single(database, "select capital || ' ' || p_cal_method from prayer_time where country_code='SA'"));
	}

	private static String single(SQLiteDatabase database, String query) {
		Cursor cursor = database.rawQuery(query, null);
		cursor.moveToFirst();
		String value = cursor.getString(0);
		cursor.close();
		return value;
	}
}
