/*
 * Checks PrayerAlertScreenActivity, the dial of the day's five prayer times, under Robolectric
 * with preferences prepared by PrayerTestSupport.atMecca. Tests read the slot views directly,
 * where slot 4 is Fajr and slot 0 is Isha, and compare them with PrayerTestSupport.timesOf. Other
 * tests drive the Gregorian and Muslim date labels through the telephony shadow and the first
 * location fix through the location manager shadow. The place label is driven through two Geocoder
 * shadows, one answering Mecca and one answering nothing. The last tests check a tap on a slot and
 * the shared alarm assertion.
 */
package com.apps.ibadat.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.apps.ibadat.FeaturesTestSupport;
import com.apps.ibadat.R;
import com.apps.ibadat.asynctask.GetCityAsyncTask;
import com.apps.ibadat.database.IslamicPortalSharedPrefrences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class PrayerAlertScreenActivityTest {

	private IslamicPortalSharedPrefrences prefs;

	@Before
	public void setUp() throws Exception {
		prefs = new IslamicPortalSharedPrefrences(PrayerTestSupport.atMecca());
	}

	/**
	 * Slot 2's time is in textView2large, and every other slot's time is in textView2.
	 */
	private static String slotTime(PrayerAlertScreenActivity dial, int slot) {
		return ((TextView) dial.views[slot].findViewById(slot == 2 ? R.id.textView2large : R.id.textView2)).getText().toString();
	}

	@Test
	public void dialShowsTodaysTimesForTheChosenMethod() {
		// Method 4 is the one the dial names "Umm Al-Qura,Makkah" below.
		prefs.setCustomPrayerCalciMethod(4);
		PrayerAlertScreenActivity dial = Robolectric.buildActivity(PrayerAlertScreenActivity.class).setup().get();
		// Lets posted work run before the slots are read.
		ShadowLooper.idleMainLooper();

		Calendar today = Calendar.getInstance();
		// Today's times with method 4, Fajr first, so j = 0 lands in slot 4 and j = 4 in slot 0.
		ArrayList<String> times = PrayerTestSupport.timesOf(today, 4, 1);
		// the slots run Isha (0) to Fajr (4)
		for (int j = 0; j < 5; j++)
			assertEquals(times.get(j), slotTime(dial, 4 - j));
		String date = ((TextView) dial.findViewById(R.id.normalsdatetextView)).getText().toString();
		// The Gregorian date starts with the day of the month and a space, for example "7 " on the
		// 7th.
		assertTrue(date, date.startsWith(today.get(Calendar.DAY_OF_MONTH) + " "));
		String hijri = ((TextView) dial.findViewById(R.id.muslim_date_textview)).getText().toString();
		// A Hijri date: day, month name, and a year from 1400 to 1499.
		assertTrue(hijri, hijri.matches("\\d+ [A-Za-z-']+ 14\\d\\d"));
		assertEquals("Umm Al-Qura,Makkah", ((TextView) dial.findViewById(R.id.calci_method_textview)).getText().toString());
	}

	@Test
	public void inAfghanistanTheDialShowsThePersianDate() {
		TelephonyManager telephony = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class);
		// Operator code 41201 begins with 412, the mobile country code for Afghanistan.
		Shadows.shadowOf(telephony).setNetworkOperator("41201");
		PrayerAlertScreenActivity dial = Robolectric.buildActivity(PrayerAlertScreenActivity.class).setup().get();
		String persian = ((TextView) dial.findViewById(R.id.muslim_date_textview)).getText().toString();
		// The day, one of the twelve Afghan solar month names, and a year in the 1400s.
		assertTrue(persian, persian.matches("\\d+ (Hamal|Sawr|Jawza|Saratan|Asad|Sunbula|Mizan|Aqrab|Qaws|Jaddi|Dalwa|Hout) 14\\d\\d"));
	}

	@Test
	public void aFirstLocationFixFillsTheDial() {
		// A stored 0.0, 0.0 leaves the dial without a position, so it shows a loader until a fix
		// arrives.
		prefs.setLastKnownLat("0.0");
		prefs.setLastKnownLong("0.0");
		ShadowLocationManager locations = Shadows.shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(LocationManager.class));
		locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		PrayerAlertScreenActivity dial = Robolectric.buildActivity(PrayerAlertScreenActivity.class).setup().get();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());

		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(Double.parseDouble(PrayerTestSupport.LAT));
		fix.setLongitude(Double.parseDouble(PrayerTestSupport.LNG));
		// Delivers the Mecca fix to the listeners registered with the location manager.
		locations.simulateLocation(fix);
		ShadowLooper.idleMainLooper();

		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// Fajr's slot now holds today's first time computed with method 1.
		assertEquals(PrayerTestSupport.timesOf(Calendar.getInstance(), 1, 1).get(0), slotTime(dial, 4));
	}

	/** The device's geocoder, answering Mecca wherever it is asked. */
	@Implements(Geocoder.class)
	public static class MeccaGeocoder {
		@Implementation
		protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
			// A UK-locale address with only the country, province and city filled in.
			Address mecca = new Address(Locale.UK);
			mecca.setCountryName("Saudi Arabia");
			mecca.setAdminArea("Makkah Province");
			mecca.setSubAdminArea("Mecca");
			return Collections.singletonList(mecca);
		}
	}

	@Test
	@Config(shadows = MeccaGeocoder.class)
	public void theLabelNamesThePlaceTheGeocoderGives() {
		PrayerAlertScreenActivity dial = Robolectric.buildActivity(PrayerAlertScreenActivity.class).setup().get();
		// The label is the country, a line break, then the sub-admin area in braces after a space;
		// the test polls until it takes that form.
		FeaturesTestSupport.waitUntil("the geocoder's place", () -> "Saudi Arabia\n{ Mecca}".equals(dial.locationtext.getText().toString()));
	}

	/** A device without a geocoder backend: the lookup answers nothing. */
	@Implements(Geocoder.class)
	public static class SilentGeocoder {
		@Implementation
		protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
			// Returns null rather than an empty list.
			return null;
		}
	}

	@Test
	@Config(shadows = SilentGeocoder.class)
	public void withoutAGeocoderAnswerTheLabelIsTheSimCountry() throws Exception {
		// SIM country code "sa", which the label shows as "Saudi Arabia".
		Shadows.shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setSimCountryIso("sa");
		PrayerAlertScreenActivity dial = Robolectric.buildActivity(PrayerAlertScreenActivity.class).setup().get();
		// Runs the task directly and waits for its result, which is null here; idling the looper
		// then delivers its post-execute step to the label.
		assertNull(new GetCityAsyncTask(dial, Double.parseDouble(PrayerTestSupport.LAT), Double.parseDouble(PrayerTestSupport.LNG)).execute(" ").get());
		ShadowLooper.idleMainLooper();
		assertEquals("Saudi Arabia", dial.locationtext.getText().toString());
	}

	@Test
	public void tappingAPrayerOpensItsSettings() {
		PrayerAlertScreenActivity dial = Robolectric.buildActivity(PrayerAlertScreenActivity.class).setup().get();
		// Slot 4 is Fajr's.
		dial.views[4].performClick();
		Intent next = Shadows.shadowOf(dial).getNextStartedActivity();
		assertEquals(SettingPrayerAlertActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("Fajr", next.getStringExtra("prayer_name"));
		// The time passed on is two-digit hours and minutes.
		assertTrue(next.getStringExtra("timeInstring").matches("\\d\\d:\\d\\d"));
	}

	@Test
	public void afterTheDaysLastPrayerTomorrowsFajrIsArmedAndItsTimeStored() {
		PrayerAlertScreenActivity dial = Robolectric.buildActivity(PrayerAlertScreenActivity.class).setup().get();
		// Shares the check with the compass test, passing this dial and its setAlarm as a method
		// reference.
		PrayerTestSupport.assertSetAlarmArmsTomorrowsFajrAfterTheDaysLastPrayer(dial, dial::setAlarm);
	}
}
