package com.apps.ibadat.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.apps.ibadat.R;
import com.apps.ibadat.database.IslamicPortalSharedPrefrences;
import com.apps.ibadat.database.MySQLiteHelper;
import com.apps.ibadat.helper.PrayTime;
import com.apps.ibadat.utils.Decompress;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.SimpleTimeZone;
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

	/**
	 * Puts the device at 22:30 of its day, after the day's last prayer: the default zone becomes
	 * one whose clock reads 22:30 now, and the stored place is on Mecca's latitude at that zone's
	 * own meridian, so that its prayers fall at their usual hours. Returns the zone it replaced,
	 * for the test to put back.
	 */
	private static TimeZone afterTheDaysLastPrayer(IslamicPortalSharedPrefrences prefs) {
		TimeZone was = TimeZone.getDefault();
		long day = 24 * 3600000L;
		long offset = Math.floorMod(22 * 3600000L + 1800000L - System.currentTimeMillis() % day, day) / 60000 * 60000;
		if (offset >= day / 2)
			offset -= day;
		TimeZone.setDefault(new SimpleTimeZone((int) offset, "AfterIsha"));
		prefs.setLastKnownLat(LAT);
		prefs.setLastKnownLong(String.valueOf(offset * 15.0 / 3600000));
		return was;
	}

	/**
	 * At 22:30 (afterTheDaysLastPrayer), with no alarm armed or stored, setAlarm arms tomorrow's Fajr
	 * and stores its time; the default zone is put back after.
	 */
	public static void assertSetAlarmArmsTomorrowsFajrAfterTheDaysLastPrayer(Context context, Runnable setAlarm) {
		IslamicPortalSharedPrefrences prefs = new IslamicPortalSharedPrefrences(context);
		TimeZone zone = afterTheDaysLastPrayer(prefs);
		try {
			prefs.setLastSetAlarmDate(0L);
			context.getSystemService(AlarmManager.class).cancelAll();
			setAlarm.run();
			assertTomorrowsFajrArmedAndStored(context);
		} finally {
			TimeZone.setDefault(zone);
		}
	}

	/** The alarm armed first is tomorrow's Fajr, and the stored last alarm date is its time. */
	private static void assertTomorrowsFajrArmedAndStored(Context context) {
		ScheduledAlarm alarm = Shadows.shadowOf(context.getSystemService(AlarmManager.class)).getNextScheduledAlarm();
		Intent fired = Shadows.shadowOf(alarm.operation).getSavedIntent();
		assertEquals(context.getString(R.string.fajr_prayer_times), fired.getStringExtra("alarm_message"));
		assertTrue(alarm.triggerAtTime > System.currentTimeMillis());
		long stored = new IslamicPortalSharedPrefrences(context).getLastSetAlarmDate();
		assertEquals("the stored date is the armed Fajr's time", alarm.triggerAtTime / 60000, stored / 60000);
	}
}
