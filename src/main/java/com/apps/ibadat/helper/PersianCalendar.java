package com.apps.ibadat.helper;

import java.util.Calendar;

/**
 * Solar Hijri (Persian) date of a Gregorian day, through the Julian day number and
 * PersianCalendarUtils.
 */
public class PersianCalendar {

	private int persianYear, persianMonth, persianDay;

	/**
	 * Takes the calendar's year, month and day; the month kept is 1 to 12.
	 */
	public void calculatePersianDate(Calendar calendar) {
		long packed = PersianCalendarUtils.julianToPersian(julianDayNumber(
				calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
				calendar.get(Calendar.DAY_OF_MONTH)));
		persianYear = (int) (packed >> 16);
		persianMonth = (int) ((packed >> 8) & 0xFF) + 1;
		persianDay = (int) (packed & 0xFF);
	}

	/**
	 * year/month/day, for example 1403/10/12.
	 */
	public String getPersianShortDate() {
		return persianYear + "/" + persianMonth + "/" + persianDay;
	}

	/** Julian day number (the day beginning at noon) of a Gregorian date, month 1 to 12. */
	private static long julianDayNumber(int year, int month, int day) {
		long a = (14 - month) / 12;
		long y = year + 4800 - a;
		long m = month + 12 * a - 3;
		return day + (153 * m + 2) / 5 + 365 * y + y / 4 - y / 100 + y / 400 - 32045;
	}
}
