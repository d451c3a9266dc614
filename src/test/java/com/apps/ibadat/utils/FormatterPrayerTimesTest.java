package com.apps.ibadat.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.apps.ibadat.helper.PrayTime;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class FormatterPrayerTimesTest {

	@Test
	public void theFiveTimesKeepMaghribWhereItDiffersFromSunset() {
		Formatter formatter = new Formatter(Robolectric.buildActivity(Activity.class).get());
		// Tehran's method puts Maghrib 4.5 degrees below the horizon, after sunset.
		PrayTime prayTime = new PrayTime();
		prayTime.setCalcMethod(6);
		prayTime.setTimeFormat(0);
		// The reference list uses Formatter's own offset, so both lists rest on the same zone
		// whatever the machine's zone is.
		ArrayList<String> seven = prayTime.getDatePrayerTimes(2024, 3, 20, 35.6892, 51.3890, formatter.calculateGMTOffset());

		ArrayList<String> five = formatter.getPrayerTimeArraylist(2024, 3, 20, 35.6892, 51.3890, 0, 6);

		// Entries 1 and 4 of the seven are left out; with this method entries 4 and 5 differ, so a
		// list taking entry 4 in place of 5 fails here.
		assertEquals(Arrays.asList(seven.get(0), seven.get(2), seven.get(3), seven.get(5), seven.get(6)), five);
	}

	@Test
	public void theOffsetCountsTheSummerTimeHourInForce() {
		// London keeps summer time from March to October, Sydney from October to April: one of
		// the two is in it now.
		TimeZone zone = TimeZone.getTimeZone("Europe/London");
		if (!zone.inDaylightTime(new Date()))
			zone = TimeZone.getTimeZone("Australia/Sydney");
		TimeZone before = TimeZone.getDefault();
		// The zone is set before the Formatter is built, and the old one is put back in finally so
		// later tests don't run in it.
		TimeZone.setDefault(zone);
		try {
			Formatter formatter = new Formatter(Robolectric.buildActivity(Activity.class).get());
			// London in summer gives (0 + 3600000) / 3600000 = 1.0 and Sydney gives (36000000 +
			// 3600000) / 3600000 = 11.0; a delta of 0 asks for exact equality.
			assertEquals((zone.getRawOffset() + zone.getDSTSavings()) / 3600000.0, formatter.calculateGMTOffset(), 0);
		} finally {
			TimeZone.setDefault(before);
		}
	}

	@Test
	public void wifiCountsOnADeviceWithoutAMobileRadio() {
		Activity activity = Robolectric.buildActivity(Activity.class).get();
		ShadowConnectivityManager connectivity = Shadows.shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE));
		// A null mobile entry imitates a device without a mobile radio, so the check must answer
		// true from the connected Wi-Fi entry alone.
		connectivity.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		connectivity.setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		assertTrue(new Formatter(activity).check3GOrWi_fi());
	}
}
