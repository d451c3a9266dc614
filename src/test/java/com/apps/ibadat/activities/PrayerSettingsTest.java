/*
 * Drives the prayer settings screens under Robolectric with Mecca as the stored place: a click on
 * the dial or on one prayer's settings starts a list screen, a row is picked, and Back returns an
 * intent that reopens the caller. Each choice is checked three ways: in the stored preference, in
 * the tick on the row, and in the text the reopened screen shows. A new calculation method must
 * also rearm an alarm and change the dial's Isha time.
 */
package com.apps.ibadat.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.apps.ibadat.R;
import com.apps.ibadat.database.IslamicPortalSharedPrefrences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class PrayerSettingsTest {

	private Application app;
	private IslamicPortalSharedPrefrences prefs;

	@Before
	public void setUp() throws Exception {
		// Runs before each test: the shipped database is unzipped and copied, Mecca's coordinates
		// are stored and the prayer alert screen is marked visited.
		app = PrayerTestSupport.atMecca();
		prefs = new IslamicPortalSharedPrefrences(app);
	}

	/**
	 * Asserts that the intent targets the screen before building it, so a wrong navigation fails
	 * here rather than at a later view lookup. Idling the main looper lets work the screen posted
	 * during setup finish before the caller reads its views.
	 */
	private static <T extends Activity> T open(Class<T> screen, Intent intent) {
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		T activity = Robolectric.buildActivity(screen, intent).setup().get();
		ShadowLooper.idleMainLooper();
		return activity;
	}

	private static Intent next(Activity activity) {
		return Shadows.shadowOf(activity).getNextStartedActivity();
	}

	private static void pick(Activity activity, int row) {
		// The method, timing and adhan screens all use the adhan_listview id, so this one helper
		// picks a row on any of them.
		Shadows.shadowOf((ListView) activity.findViewById(R.id.adhan_listview)).performItemClick(row);
	}

	private static Intent back(Activity activity) {
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		return next(activity);
	}

	private static boolean ticked(Activity activity, int row) {
		// A row counts as chosen when its name text has a right-hand compound drawable (index 2 of
		// left, top, right, bottom). Each row is found by the view id 7000 + row.
		return ((TextView) activity.findViewById(7000 + row).findViewById(R.id.adhan_name_textview)).getCompoundDrawables()[2] != null;
	}

	@Test
	public void choosingAnotherMethodRearmsAndChangesTheDialsTimes() {
		prefs.setCustomPrayerCalciMethod(4);
		PrayerAlertScreenActivity dial = Robolectric.buildActivity(PrayerAlertScreenActivity.class).setup().get();
		String makkahIsha = ((TextView) dial.views[0].findViewById(R.id.textView2)).getText().toString();
		dial.findViewById(R.id.calci_method_linear).performClick();

		CalcimethodActivity methods = open(CalcimethodActivity.class, next(dial));
		// Stored method 4 ticks row 5, and picking row 4 stores method 3, so each row index is its
		// method number plus one.
		assertTrue(ticked(methods, 5));
		pick(methods, 4);
		assertEquals(3, prefs.getCustomPrayerCalciMethod());
		assertTrue(ticked(methods, 4));
		assertFalse(ticked(methods, 5));
		// The new method reschedules: the stored last alarm date is no longer 0 and an alarm is
		// pending.
		assertNotEquals(0L, (long) prefs.getLastSetAlarmDate());
		assertNotNull(Shadows.shadowOf((AlarmManager) app.getSystemService(AlarmManager.class)).peekNextScheduledAlarm());

		Intent backToDial = back(methods);
		assertEquals("calci", backToDial.getStringExtra("from_where"));
		PrayerAlertScreenActivity again = open(PrayerAlertScreenActivity.class, backToDial);
		// Index 4 of the calculator's list is Isha, computed for today with method 3 in format 1.
		// It must differ from the time read under method 4, or the check would not show that the
		// dial changed.
		String mwlIsha = PrayerTestSupport.timesOf(Calendar.getInstance(), 3, 1).get(4);
		assertEquals(mwlIsha, ((TextView) again.views[0].findViewById(R.id.textView2)).getText().toString());
		assertNotEquals(makkahIsha, mwlIsha);
	}

	@Test
	public void aPrayersSettingsSaveItsAlarmTimingAndAdhan() {
		Intent asr = new Intent(app, SettingPrayerAlertActivity.class).putExtra("prayer_name", "Asr").putExtra("timeInstring", "15:53");
		SettingPrayerAlertActivity settings = open(SettingPrayerAlertActivity.class, asr);
		settings.findViewById(R.id.activation_toggle_button).performClick();
		// Each click flips the stored Asr state: the first stores the deactivate string and the
		// second stores the activate string.
		assertEquals(app.getString(R.string.deactivate), prefs.getAsrAlarmService());
		settings.findViewById(R.id.activation_toggle_button).performClick();
		assertEquals(app.getString(R.string.activate), prefs.getAsrAlarmService());

		settings.findViewById(R.id.alert_timing_linear).performClick();
		AlertTimingActivity timing = open(AlertTimingActivity.class, next(settings));
		assertTrue(ticked(timing, 0));
		pick(timing, 5);
		// Row n stores "-n minute" only for the prayer that was opened, here Asr, while Dhuhr
		// keeps "0 minute".
		assertEquals("-5 minute", prefs.getAlertTimingForAsr());
		assertEquals("0 minute", prefs.getAlertTimingForDhuhr());
		settings = open(SettingPrayerAlertActivity.class, back(timing));
		assertEquals("-5 minute", ((TextView) settings.findViewById(R.id.alert_timing_textview)).getText().toString());

		settings.findViewById(R.id.adhan_linear).performClick();
		AdhanActivity adhan = open(AdhanActivity.class, next(settings));
		String[] adhans = app.getResources().getStringArray(R.array.adhan_arrays);
		assertTrue(ticked(adhan, 0));
		pick(adhan, 1);
		assertEquals(adhans[1], prefs.getAdhanForAsr());
		assertFalse(ticked(adhan, 0));
		settings = open(SettingPrayerAlertActivity.class, back(adhan));
		assertEquals(adhans[1], ((TextView) settings.findViewById(R.id.adhan_description_textview)).getText().toString());
	}

	@Test
	public void theDrawersTimingAppliesToAllPrayers() {
		PrayerAlertScreenActivity dial = Robolectric.buildActivity(PrayerAlertScreenActivity.class).setup().get();
		dial.findViewById(R.id.alert_timing_linear).performClick();
		AlertTimingActivity timing = open(AlertTimingActivity.class, next(dial));
		pick(timing, 3);
		// Picked from the dial, the timing is stored for more than one prayer: both Fajr and Isha
		// get "-3 minute".
		assertEquals("-3 minute", prefs.getAlertTimingForFazr());
		assertEquals("-3 minute", prefs.getAlertTimingForIsha());
		PrayerAlertScreenActivity again = open(PrayerAlertScreenActivity.class, back(timing));
		assertEquals("-3 minute", ((TextView) again.findViewById(R.id.alert_timing_textview)).getText().toString());
	}
}
