package com.apps.ibadat.helper;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Prayer times from the sun's position for a day, a place and a time zone.
 * 
 * The sun's declination and the equation of time come from the approximate solar coordinates
 * (mean anomaly, mean longitude, ecliptic longitude and obliquity, accurate to about a minute of
 * time). Dhuhr is the sun's transit; Fajr and Isha are the moments the sun stands the method's
 * angle below the horizon; Sunrise and Sunset use 0.833 degrees (refraction and the sun's radius);
 * Asr is when a shadow reaches its object's length times the juristic factor plus the noon shadow.
 * 
 * Times are returned in the order Fajr, Sunrise, Dhuhr, Asr, Sunset, Maghrib, Isha.
 */
public class PrayTime {

	private static final String INVALID_TIME = "-----";

	/**
	 * Method ids as offered: 0 Jafari, 1 Karachi, 2 ISNA, 3 MWL, 4 Umm Al-Qura (Makkah), 5 Egypt,
	 * 6 Tehran. Per method: Fajr angle, Maghrib angle (0 means at sunset), Isha angle, or minutes after
	 * Maghrib when the last entry is 1.
	 */
	private static final double[][] METHOD_PARAMS = {
			{ 16, 4, 14, 0 }, // Jafari
			{ 18, 0, 18, 0 }, // Karachi
			{ 15, 0, 15, 0 }, // ISNA
			{ 18, 0, 17, 0 }, // MWL
			{ 18.5, 0, 90, 1 }, // Umm Al-Qura, Makkah: Isha 90 minutes after Maghrib
			{ 19.5, 0, 17.5, 0 }, // Egyptian General Authority
			{ 17.7, 4.5, 14, 0 }, // University of Tehran
	};

	private int calcMethod = 1;
	/** 0 Shafii (shadow once its length), 1 Hanafi (twice). */
	private int asrJuristic = 0;
	/** 0 24-hour "HH:mm", 1 12-hour "hh:mm am". */
	private int timeFormat = 0;

	public void setCalcMethod(int calcMethod) {
		this.calcMethod = calcMethod;
	}

	public void setAsrJuristic(int asrJuristic) {
		this.asrJuristic = asrJuristic;
	}

	public void setTimeFormat(int timeFormat) {
		this.timeFormat = timeFormat;
	}

	/**
	 * month is 1 to 12; timeZone is in hours east of Greenwich.
	 */
	public ArrayList<String> getDatePrayerTimes(int year, int month, int day,
			double latitude, double longitude, double timeZone) {
		double[] params = METHOD_PARAMS[calcMethod];
		// Julian day at local midnight of the given date, in the place's mean solar time
		double jdMidnight = julianDay(year, month, day) - longitude / 360.0;

		// first guesses in local hours, then two refinements with the sun at each moment
		double[] t = { 5, 6, 12, 13, 18, 18, 18 };
		for (int pass = 0; pass < 2; pass++) {
			double[] next = new double[7];
			next[2] = transit(jdMidnight + t[2] / 24.0);
			next[0] = hourAngleTime(jdMidnight + t[0] / 24.0, -params[0], latitude, -1);
			next[1] = hourAngleTime(jdMidnight + t[1] / 24.0, -0.833, latitude, -1);
			next[3] = asrTime(jdMidnight + t[3] / 24.0, asrJuristic + 1, latitude);
			next[4] = hourAngleTime(jdMidnight + t[4] / 24.0, -0.833, latitude, 1);
			next[5] = params[1] == 0 ? next[4]
					: hourAngleTime(jdMidnight + t[5] / 24.0, -params[1], latitude, 1);
			next[6] = params[3] == 1 ? next[5] + params[2] / 60.0
					: hourAngleTime(jdMidnight + t[6] / 24.0, -params[2], latitude, 1);
			t = next;
		}

		ArrayList<String> times = new ArrayList<String>();
		for (int i = 0; i < t.length; i++) {
			// from local solar time to the zone's clock time
			times.add(format(t[i] + timeZone - longitude / 15.0));
		}
		return times;
	}

	/** Julian day number at 0h UT of a Gregorian date. */
	private static double julianDay(int year, int month, int day) {
		if (month <= 2) {
			year -= 1;
			month += 12;
		}
		double a = Math.floor(year / 100.0);
		double b = 2 - a + Math.floor(a / 4);
		return Math.floor(365.25 * (year + 4716)) + Math.floor(30.6001 * (month + 1)) + day + b
				- 1524.5;
	}

	/** {declination in degrees, equation of time in hours} of the sun at a Julian day. */
	private static double[] sunPosition(double jd) {
		double d = jd - 2451545.0;
		double g = fixAngle(357.529 + 0.98560028 * d);
		double q = fixAngle(280.459 + 0.98564736 * d);
		double l = fixAngle(q + 1.915 * dsin(g) + 0.020 * dsin(2 * g));
		double e = 23.439 - 0.00000036 * d;
		double ra = Math.toDegrees(Math.atan2(dcos(e) * dsin(l), dcos(l))) / 15.0;
		double eqt = q / 15.0 - fixHour(ra);
		eqt = eqt - 24 * Math.round(eqt / 24);
		double decl = Math.toDegrees(Math.asin(dsin(e) * dsin(l)));
		return new double[] { decl, eqt };
	}

	/** Local solar hour of the sun's transit. */
	private static double transit(double jd) {
		return fixHour(12 - sunPosition(jd)[1]);
	}

	/**
	 * Local solar hour at which the sun stands at the given altitude, before the transit when
	 * direction is -1, after it when 1.
	 */
	private static double hourAngleTime(double jd, double altitude, double latitude,
			int direction) {
		double decl = sunPosition(jd)[0];
		double cosH = (dsin(altitude) - dsin(decl) * dsin(latitude))
				/ (dcos(decl) * dcos(latitude));
		double h = Math.toDegrees(Math.acos(cosH)) / 15.0;
		return transit(jd) + direction * h;
	}

	/** Asr: a shadow of factor times the object plus its noon shadow. */
	private static double asrTime(double jd, int factor, double latitude) {
		double decl = sunPosition(jd)[0];
		double altitude = Math.toDegrees(Math.atan(1.0 / (factor + Math.tan(Math
				.toRadians(Math.abs(latitude - decl))))));
		return hourAngleTime(jd, altitude, latitude, 1);
	}

	private String format(double hours) {
		if (Double.isNaN(hours))
			return INVALID_TIME;
		int minutes = (int) Math.round(fixHour(hours) * 60) % (24 * 60);
		int hour = minutes / 60;
		int minute = minutes % 60;
		if (timeFormat == 1) {
			String suffix = hour < 12 ? "am" : "pm";
			int hour12 = (hour + 11) % 12 + 1;
			return String.format(Locale.US, "%02d:%02d %s", hour12, minute, suffix);
		}
		return String.format(Locale.US, "%02d:%02d", hour, minute);
	}

	private static double dsin(double degrees) {
		return Math.sin(Math.toRadians(degrees));
	}

	private static double dcos(double degrees) {
		return Math.cos(Math.toRadians(degrees));
	}

	private static double fixAngle(double a) {
		a = a - 360 * Math.floor(a / 360.0);
		return a;
	}

	private static double fixHour(double h) {
		return h - 24 * Math.floor(h / 24.0);
	}
}
