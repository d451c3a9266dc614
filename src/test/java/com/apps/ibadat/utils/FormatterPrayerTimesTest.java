package com.apps.ibadat.utils;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.apps.ibadat.helper.PrayTime;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class FormatterPrayerTimesTest {

	@Test
	public void theFiveTimesKeepMaghribWhereItDiffersFromSunset() {
		Formatter formatter = new Formatter(Robolectric.buildActivity(Activity.class).get());
		// Tehran's method puts Maghrib 4.5 degrees below the horizon, after sunset.
		PrayTime prayTime = new PrayTime();
		prayTime.setCalcMethod(6);
		prayTime.setTimeFormat(0);
		ArrayList<String> seven = prayTime.getDatePrayerTimes(2024, 3, 20, 35.6892, 51.3890, formatter.calculateGMTOffset());

		ArrayList<String> five = formatter.getPrayerTimeArraylist(2024, 3, 20, 35.6892, 51.3890, 0, 6);

		assertEquals(Arrays.asList(seven.get(0), seven.get(2), seven.get(3), seven.get(5), seven.get(6)), five);
	}
}
