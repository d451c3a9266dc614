package com.apps.ibadat.activities;

import android.app.Application;

import com.apps.ibadat.database.IslamicPortalSharedPrefrences;
import com.apps.ibadat.database.MySQLiteHelper;
import com.apps.ibadat.helper.PrayTime;
import com.apps.ibadat.utils.Decompress;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

/** The prayer area's test set-up: the shipped database and Mecca as the stored place. */
public class PrayerTestSupport {

	public static final String LAT = "21.4225", LNG = "39.8262";

	/** Unzips the shipped Ip.db into place and stores Mecca as the known place. */
	public static Application atMecca() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		IslamicPortalSharedPrefrences prefs = new IslamicPortalSharedPrefrences(app);
		prefs.setDatabaseSavedLoc("internal_mem");
		new Decompress("Ip.zip", app.getFilesDir() + "/IslamicPortal/", app, 0).unzip();
		MySQLiteHelper helper = MySQLiteHelper.getInstance(app);
		helper.createDatabase();
		helper.copyDatabase();
		prefs.setLastKnownLat(LAT);
		prefs.setLastKnownLong(LNG);
		prefs.setPrayerAlertScreenVisited(1);
		return app;
	}

	/**
	 * The five times of a day (Fajr, Dhuhr, Asr, Maghrib, Isha) as the calculator gives them, in
	 * the device's zone as the app asks for them.
	 */
	public static ArrayList<String> timesOf(Calendar day, int method, int format) {
		PrayTime prayTime = new PrayTime();
		prayTime.setCalcMethod(method);
		prayTime.setTimeFormat(format);
		ArrayList<String> times = prayTime.getDatePrayerTimes(day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1,
				day.get(Calendar.DAY_OF_MONTH), Double.parseDouble(LAT), Double.parseDouble(LNG),
				TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 3600000.0);
		times.remove(1);
		times.remove(3); // Sunset, as Formatter.getPrayerTimeArraylist drops it
		return times;
	}
}
