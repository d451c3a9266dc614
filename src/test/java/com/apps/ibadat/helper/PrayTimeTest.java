package com.apps.ibadat.helper;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;

import org.junit.Test;

public class PrayTimeTest {

    private static final int KARACHI = 1, MAKKAH = 4, SHAFII = 0, HANAFI = 1;

    // Mecca (21.4225 N, 39.8262 E, UTC+3) on 20 March 2024. The expected minutes were worked out
    // by hand from the same solar formulas (declination and equation of time at each event):
    // Fajr 18.5 deg 05:08.5, Sunrise 06:24.5, Dhuhr 12:28.1, Asr (Shafii) 15:52.8,
    // Asr (Hanafi) 16:50.3, Sunset 18:31.9, Isha 90 min later 20:01.9; Karachi: Fajr 18 deg
    // 05:10.6, Isha 18 deg 19:45.9.
    private static String times(int method, int asr, int format) {
        PrayTime prayTime = new PrayTime();
        prayTime.setCalcMethod(method);
        prayTime.setAsrJuristic(asr);
        prayTime.setTimeFormat(format);
        return prayTime.getDatePrayerTimes(2024, 3, 20, 21.4225, 39.8262, 3.0).toString();
    }

    @Test
    public void meccaTimesForTwoMethodsAndBothAsrRules() {
        assertEquals("[05:08, 06:25, 12:28, 15:53, 18:32, 18:32, 20:02]", times(MAKKAH, SHAFII, 0));
        assertEquals("[05:08, 06:25, 12:28, 16:50, 18:32, 18:32, 20:02]", times(MAKKAH, HANAFI, 0));
        assertEquals("[05:11, 06:25, 12:28, 15:53, 18:32, 18:32, 19:46]", times(KARACHI, SHAFII, 0));
        assertEquals("[05:11 am, 06:25 am, 12:28 pm, 04:50 pm, 06:32 pm, 06:32 pm, 07:46 pm]",
                times(KARACHI, HANAFI, 1));
    }

    @Test
    public void persianShortDateOfAGregorianDay() {
        PersianCalendar persianCalendar = new PersianCalendar();
        Calendar calendar = Calendar.getInstance();
        calendar.set(2025, Calendar.JANUARY, 1);
        persianCalendar.calculatePersianDate(calendar);
        assertEquals("1403/10/12", persianCalendar.getPersianShortDate());
    }
}
