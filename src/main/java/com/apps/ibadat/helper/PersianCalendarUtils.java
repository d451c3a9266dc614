/*
 * Converts between a Persian date and a Julian Day Number with whole-number arithmetic over a
 * repeating 2820-year cycle. floorMod keeps remainders non-negative for years before 474, and
 * julianToPersian inverts persianToJulian and packs its result into one long.
 */
package com.apps.ibadat.helper;

public class PersianCalendarUtils {
	/**
	 * month is zero-based: each month before month 7 adds 31 days, and later months add 30 each
	 * plus 6.
	 */
	public static long persianToJulian(long year, int month, int day) {
		long jdCurrent = (
		                         // Convert Persian date to Julian
		                         (365 * (floorMod(year - 474, 2820.0) + 474 - 1))
		                         + (long) Math.floor(((682 * (floorMod(year - 474, 2820.0) + 474)) - 110) / 2816.0)
		                         + 1948320
		                         + 1029983 * (long) Math.floor((year - 474) / 2820.0)
		                 );

		return (month < 7)
		       ? jdCurrent + (month * 31) + day
		       : jdCurrent + (month * 30) + 6 + day;

	}

	// Floored modulo: dividend - floor(dividend / divisor) * divisor
	public static long floorMod(double dividend, double divisor) {

		// Unlike %, this stays non-negative: floorMod(-1, 2820) = 2819.
		return (long) (dividend - (Math.floor(dividend / divisor) * divisor));
	}

	public static boolean isPersianLeapYear(int year) {
		return floorMod(682 * (floorMod(year - 474, 2820.0) + 474 + 38), 2816.0) < 682;
	}

	public static long julianToPersian(long julianDay) {
		long daysFrom475 = julianDay - persianToJulian(475, 0, 1);
		long cycle = floorMod(daysFrom475, 1029983);
		long yearsSince475 = (cycle != 1029982) ?
		                     (long) Math.floor((2816 * cycle + 1031337) / 1028522) : 2820;
		long persianYear = 474 + 2820 * (long) Math.floor(daysFrom475 / 1029983.0) +
		                   yearsSince475;
		long beginYearTime = persianToJulian(persianYear, 0, 1);
		long persianMonth =
		        1
		        + julianDay
		        - beginYearTime;

		persianMonth = (long) (persianMonth > 186 ? Math.ceil((persianMonth - 6) / 30.0) - 1 : Math.ceil(persianMonth / 31.0) - 1);

		long persianDay = julianDay - (persianToJulian(persianYear, (int) persianMonth, 1) - 1);

		// Year in bits 16 and up, zero-based month in bits 8 to 15, day in the low 8 bits.
		return (persianYear << 16) | ((int) persianMonth << 8) | (int) persianDay;

	}

}
