/*
 * Follows the prayer alarm chain through SetAlarm, the firing of an alarm, DismissAlarmActivity
 * and BootReceiver, using Robolectric's AlarmManager shadow. Setup stores five times for the day,
 * Fajr to Isha, in the database, and prayers are passed by index 0 to 4 with their "HH:mm" time.
 * Each test arms or fires an alarm, then reads the next scheduled alarm. That alarm's saved intent
 * carries the prayer name in alarm_message and its time in timeInstring. Times are compared with
 * those stored times or with PrayerTestSupport.timesOf for a given calculation method.
 */
package com.apps.ibadat.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;
import android.media.AudioManager;
import android.widget.TextView;

import com.apps.ibadat.Alarm.BootReceiver;
import com.apps.ibadat.R;
import com.apps.ibadat.database.DatabaseCommands;
import com.apps.ibadat.database.IslamicPortalSharedPrefrences;
import com.apps.ibadat.helper.SetAlarm;
import com.apps.ibadat.utils.Formatter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class PrayerAlarmChainTest {

	private Application app;
	private IslamicPortalSharedPrefrences prefs;
	private ShadowAlarmManager alarms;

	@Before
	public void setUp() throws Exception {
		// Application prepared by PrayerTestSupport.atMecca; every preference, database call and
		// alarm below goes through it.
		app = PrayerTestSupport.atMecca();
		prefs = new IslamicPortalSharedPrefrences(app);
		alarms = Shadows.shadowOf((AlarmManager) app.getSystemService(AlarmManager.class));
		// Today's five prayer times in order, indexes 0 (Fajr) to 4 (Isha), from which SetAlarm
		// finds the next prayer.
		new DatabaseCommands(app).update_alarm_time(new ArrayList<String>(Arrays.asList("05:08", "12:28", "15:53", "18:32", "20:02")));
	}

	/**
	 * Recovers the Intent wrapped in the alarm's PendingIntent, which holds the prayer's extras.
	 */
	private static Intent intentOf(ScheduledAlarm alarm) {
		return Shadows.shadowOf(alarm.operation).getSavedIntent();
	}

	@Test
	public void setAlarmArmsTheNextEnabledPrayerAndSkipsADisabledOne() {
		prefs.setDhuhrAlarmService(app.getString(R.string.deactivate));
		prefs.setAlertTimingForAsr("-10 minute");
		long dhuhr = new Formatter(app).convertTimeInInteger("12:28", 1);

		// Called with Dhuhr's own time and index 1; since Dhuhr is off, the alarm goes to Asr.
		new SetAlarm(app).setAlarm(dhuhr, "12:28", 1);

		// Exactly one alarm, so the skipped prayer was not armed as well.
		assertEquals(1, alarms.getScheduledAlarms().size());
		ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
		assertEquals(app.getString(R.string.asr_prayer_times), intentOf(alarm).getStringExtra("alarm_message"));
		assertEquals("15:53", intentOf(alarm).getStringExtra("timeInstring"));
		// Asr 205 minutes after Dhuhr, rung 10 minutes early
		assertEquals(dhuhr + TimeUnit.MINUTES.toMillis(195), alarm.triggerAtTime);

		// with every prayer off, nothing is armed
		prefs.setFazrAlarmService(app.getString(R.string.deactivate));
		prefs.setAsrAlarmService(app.getString(R.string.deactivate));
		prefs.setMaghribAlarmService(app.getString(R.string.deactivate));
		prefs.setIshaAlarmService(app.getString(R.string.deactivate));
		new SetAlarm(app).setAlarm(dhuhr, "12:28", 1);
		// The list is empty, so the second call also removed the Asr alarm set by the first.
		assertTrue(alarms.getScheduledAlarms().isEmpty());
	}

	@Test
	public void anEarlyAlarmOpensTheAlarmScreenWhichArmsTheNextPrayerAndStopsItself() throws Exception {
		prefs.setAlertTimingForFazr("-10 minute");
		prefs.setMuteAlarm(false);
		((AudioManager) app.getSystemService(AudioManager.class)).setRingerMode(AudioManager.RINGER_MODE_NORMAL);
		// Any adhan loaded plays for three seconds.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
		// Fajr armed ten minutes ahead of its time, which is what the prefs hold until it has passed
		long fajr = System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(10);
		prefs.setLastSetAlarmDate(fajr);
		new SetAlarm(app).setAlarm(fajr, "05:08", 0);

		// Fires the pending Fajr alarm; idling the main looper lets the resulting broadcast start
		// the alarm screen.
		alarms.fireAlarm(alarms.peekNextScheduledAlarm());
		ShadowLooper.idleMainLooper();
		Intent screen = Shadows.shadowOf(app).getNextStartedActivity();
		assertEquals(DismissAlarmActivity.class.getName(), screen.getComponent().getClassName());
		// The screen is built from the started intent so it sees the same extras.
		ActivityController<DismissAlarmActivity> controller = Robolectric.buildActivity(DismissAlarmActivity.class, screen).setup();
		DismissAlarmActivity alarmScreen = controller.get();
		assertEquals(app.getString(R.string.fajr_prayer_times), ((TextView) alarmScreen.findViewById(R.id.prayer_header_textview)).getText().toString());

		ScheduledAlarm next = alarms.getNextScheduledAlarm();
		assertNotNull("the alarm screen arms Dhuhr", next);
		assertEquals(app.getString(R.string.dhuhr_prayer_times), intentOf(next).getStringExtra("alarm_message"));
		// Compared in whole minutes, so only the minute of the trigger time must match.
		assertEquals(new Formatter(app).convertTimeInInteger("12:28", 0) / 60000, next.triggerAtTime / 60000);

		// the adhan plays and stops by itself after two minutes
		ShadowLooper.idleMainLooper(121, TimeUnit.SECONDS);
		// 121 seconds is one second past the two-minute limit and long after the three-second
		// sound ends, so the screen has finished itself.
		assertTrue(alarmScreen.isFinishing());
	}

	@Test
	public void anAlarmWhosePrayerWasTurnedOffOpensNothingAndArmsTheNext() {
		// Asr is armed while still enabled and only switched off afterwards, so the setting is
		// checked again when the alarm fires.
		new SetAlarm(app).setAlarm(new Formatter(app).convertTimeInInteger("15:53", 0), "15:53", 2);
		prefs.setAsrAlarmService(app.getString(R.string.deactivate));

		alarms.fireAlarm(alarms.peekNextScheduledAlarm());
		ShadowLooper.idleMainLooper();

		// No screen opens for the switched-off prayer.
		assertNull(Shadows.shadowOf(app).getNextStartedActivity());
		ScheduledAlarm next = alarms.getNextScheduledAlarm();
		assertEquals(app.getString(R.string.maghrib_prayer_times), intentOf(next).getStringExtra("alarm_message"));
		assertEquals(new Formatter(app).convertTimeInInteger("18:32", 0) / 60000, next.triggerAtTime / 60000);
	}

	@Test
	public void afterIshaTomorrowsFajrIsArmedWithTheChosenMethod() {
		prefs.setCustomPrayerCalciMethod(2);
		prefs.setLastSetAlarmDate(System.currentTimeMillis());
		// Opens the Isha alarm screen directly, as if Isha's alarm had fired.
		Intent isha = new Intent(app, DismissAlarmActivity.class)
				.putExtra("alarm_message", app.getString(R.string.isha_prayer_times)).putExtra("timeInstring", "20:02");
		Robolectric.buildActivity(DismissAlarmActivity.class, isha).setup();

		Calendar tomorrow = Calendar.getInstance();
		tomorrow.add(Calendar.DATE, 1);
		// Tomorrow's first time, Fajr, computed with method 2 as chosen above.
		String fajr = PrayerTestSupport.timesOf(tomorrow, 2, 0).get(0);
		ScheduledAlarm next = alarms.getNextScheduledAlarm();
		assertEquals(fajr, intentOf(next).getStringExtra("timeInstring"));
		assertEquals(app.getString(R.string.fajr_prayer_times), intentOf(next).getStringExtra("alarm_message"));
		// the stored time is that Fajr's, so the Fajr alarm screen goes on to arm Dhuhr
		assertEquals((long) prefs.getLastSetAlarmDate(), next.triggerAtTime);
		assertTrue(next.triggerAtTime > System.currentTimeMillis());
		assertEquals(fajr, new DatabaseCommands(app).getTimeOfNextPrayer(1));
	}

	@Test
	public void bootReArmsWithTheChosenMethodEvenWhileAnAlarmWasPending() {
		prefs.setCustomPrayerCalciMethod(0);
		// A stored alarm time an hour ahead stands for an alarm that was pending before the
		// reboot.
		prefs.setLastSetAlarmDate(System.currentTimeMillis() + TimeUnit.HOURS.toMillis(1));

		new BootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));

		ScheduledAlarm next = alarms.getNextScheduledAlarm();
		assertNotNull(next);
		assertTrue(next.triggerAtTime > System.currentTimeMillis());
		// Which prayer is next depends on the time of day the test runs, so any of today's or
		// tomorrow's five times for method 0 is accepted.
		Calendar day = Calendar.getInstance();
		ArrayList<String> times = PrayerTestSupport.timesOf(day, 0, 0);
		day.add(Calendar.DATE, 1);
		times.addAll(PrayerTestSupport.timesOf(day, 0, 0));
		assertTrue(times.contains(intentOf(next).getStringExtra("timeInstring")));
	}
}
