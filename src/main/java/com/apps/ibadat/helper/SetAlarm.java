package com.apps.ibadat.helper;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.apps.ibadat.Alarm.AlarmReceiver;
import com.apps.ibadat.R;
import com.apps.ibadat.bean.PrayerTimeLocationBean;
import com.apps.ibadat.constants.AppConstants;
import com.apps.ibadat.database.DatabaseCommands;
import com.apps.ibadat.database.IslamicPortalSharedPrefrences;
import com.apps.ibadat.utils.Formatter;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 
 *         class to set alarm according to preferences set from shared
 *         preferences
 */
public class SetAlarm {
	/**
	 * Exactly one of activity or context is set, depending on the constructor used. Every method
	 * uses activity when it is non-null and falls back to context otherwise.
	 */
	private IslamicPortalSharedPrefrences islamicPortalSharedPrefrences;
	private Activity activity;
	private Context context;
	private AlarmManager alarmManager;

	public SetAlarm(Activity activity) {
		this.activity = activity;
		islamicPortalSharedPrefrences = new IslamicPortalSharedPrefrences(
				activity);
	}

	public SetAlarm(Context context) {
		this.context = context;
		islamicPortalSharedPrefrences = new IslamicPortalSharedPrefrences(
				context);
	}

	/**
	 * av_alarm_index selects the prayer: 0 fajr, 1 dhuhr, 2 asr, 3 maghrib, 4 isha. Any other
	 * value schedules nothing. Each case runs only when that prayer's alarm service preference
	 * equals the activate string, ignoring case.
	 */
	public void setAlarm(long timeInMillis, String timeInString,
			int av_alarm_index) {
		Calendar calendar = Calendar.getInstance();
		Log.e("today time " + calendar.getTimeInMillis(), "alaram set for "
				+ timeInString);
		Intent intent = null;
		if (activity != null) {
			intent = new Intent(activity, AlarmReceiver.class);
		} else {
			intent = new Intent(context, AlarmReceiver.class);

		}
		// timeInString goes with every alarm. The message extra is added to this same intent
		// inside the matching case.
		intent.putExtra("timeInstring", timeInString);
		PendingIntent pendingIntent = null;
		String alertTiming[] = null;
		switch (av_alarm_index) {

		case 0:
			// get alarm option from shared preferences
			if (islamicPortalSharedPrefrences.getFazrAlarmService()
					.equalsIgnoreCase(
							(activity != null ? activity : context).getResources()
									.getString(R.string.activate))) {
				// check if fajar alert is enable
				if (activity != null) {
					intent.putExtra("alarm_message",
							activity.getResources().getString(
									R.string.fajr_prayer_times));
				} else {
					intent.putExtra("alarm_message",
							context.getResources().getString(
									R.string.fajr_prayer_times));
				}
				// create a pending intent so that alarm can be set at specific
				// location
				if (activity != null) {
					// Request codes are fixed per prayer (fajr 1, isha 2, maghrib 3, dhuhr 4, asr
					// 5) and do not follow the switch index. Scheduling the same prayer again
					// yields the same PendingIntent, so FLAG_UPDATE_CURRENT refreshes its extras
					// and AlarmManager replaces its earlier alarm. Other prayers keep their
					// alarms. Sharing one code between two prayers would make them overwrite each
					// other.
					pendingIntent = PendingIntent.getBroadcast(activity,
							AppConstants.ALARM_REQUEST_CODE_FAZR, intent,
							PendingIntent.FLAG_UPDATE_CURRENT);
				} else {
					pendingIntent = PendingIntent.getBroadcast(context,
							AppConstants.ALARM_REQUEST_CODE_FAZR, intent,
							PendingIntent.FLAG_UPDATE_CURRENT);
				}

				// Only the first space-separated token of the stored timing is used, read as
				// minutes. For example "10 min" gives 10.
				alertTiming = islamicPortalSharedPrefrences
						.getAlertTimingForFazr().split(" ");

				callAlarm(pendingIntent, alertTiming, timeInMillis);

			} else {
				setNextPrayerAlarm(timeInMillis, timeInString, av_alarm_index);
			}
			break;
		case 1:
			// check for dhuhr alarm option
			if (islamicPortalSharedPrefrences.getDhuhrAlarmService()
					.equalsIgnoreCase(
							(activity != null ? activity : context).getResources()
									.getString(R.string.activate))) {
				if (activity != null) {
					intent.putExtra("alarm_message",
							activity.getResources().getString(
									R.string.dhuhr_prayer_times));
				} else {
					intent.putExtra("alarm_message",
							context.getResources().getString(
									R.string.dhuhr_prayer_times));
				}
				// create a pending intent so that alarm can be set at specific
				// location
				if (activity != null) {
					pendingIntent = PendingIntent.getBroadcast(activity,
							AppConstants.ALARM_REQUEST_CODE_DHUHR, intent,
							PendingIntent.FLAG_UPDATE_CURRENT);
				} else {
					pendingIntent = PendingIntent.getBroadcast(context,
							AppConstants.ALARM_REQUEST_CODE_DHUHR, intent,
							PendingIntent.FLAG_UPDATE_CURRENT);
				}

				alertTiming = islamicPortalSharedPrefrences
						.getAlertTimingForDhuhr().split(" ");

				callAlarm(pendingIntent, alertTiming, timeInMillis);

			} else {
				setNextPrayerAlarm(timeInMillis, timeInString, av_alarm_index);
			}
			break;
		case 2:
			// check for asr alarm option
			if (islamicPortalSharedPrefrences.getAsrAlarmService()
					.equalsIgnoreCase(
							(activity != null ? activity : context).getResources()
									.getString(R.string.activate))) {
				if (activity != null) {
					intent.putExtra("alarm_message",
							activity.getResources().getString(
									R.string.asr_prayer_times));
				} else {
					intent.putExtra("alarm_message",
							context.getResources().getString(
									R.string.asr_prayer_times));
				}
				// create a pending intent so that alarm can be set at specific
				// location
				if (activity != null) {
					pendingIntent = PendingIntent.getBroadcast(activity,
							AppConstants.ALARM_REQUEST_CODE_ASR, intent,
							PendingIntent.FLAG_UPDATE_CURRENT);
				} else {
					pendingIntent = PendingIntent.getBroadcast(context,
							AppConstants.ALARM_REQUEST_CODE_ASR, intent,
							PendingIntent.FLAG_UPDATE_CURRENT);
				}
				alertTiming = islamicPortalSharedPrefrences
						.getAlertTimingForAsr().split(" ");
				callAlarm(pendingIntent, alertTiming, timeInMillis);
			} else {
				setNextPrayerAlarm(timeInMillis, timeInString, av_alarm_index);
			}
			break;
		case 3:
			// maghrib alarm option
			if (islamicPortalSharedPrefrences.getMaghribAlarmService()
					.equalsIgnoreCase(
							(activity != null ? activity : context).getResources()
									.getString(R.string.activate))) {
				if (activity != null) {
					intent.putExtra("alarm_message",
							activity.getResources().getString(
									R.string.maghrib_prayer_times));
				} else {
					intent.putExtra("alarm_message",
							context.getResources().getString(
									R.string.maghrib_prayer_times));
				}
				// create a pending intent so that alarm can be set at specific
				// location
				if (activity != null) {
					pendingIntent = PendingIntent.getBroadcast(activity,
							AppConstants.ALARM_REQUEST_CODE_MAGHRIB, intent,
							PendingIntent.FLAG_UPDATE_CURRENT);
				} else {
					pendingIntent = PendingIntent.getBroadcast(context,
							AppConstants.ALARM_REQUEST_CODE_MAGHRIB, intent,
							PendingIntent.FLAG_UPDATE_CURRENT);
				}

				alertTiming = islamicPortalSharedPrefrences
						.getAlertTimingForMaghrib().split(" ");
				callAlarm(pendingIntent, alertTiming, timeInMillis);
			} else {
				setNextPrayerAlarm(timeInMillis, timeInString, av_alarm_index);
			}
			break;
		case 4:
			// check for isha alarm option
			if (islamicPortalSharedPrefrences.getIshaAlarmService()
					.equalsIgnoreCase(
							(activity != null ? activity : context).getResources()
									.getString(R.string.activate))) {
				if (activity != null) {
					intent.putExtra("alarm_message",
							activity.getResources().getString(
									R.string.isha_prayer_times));
				} else {
					intent.putExtra("alarm_message",
							context.getResources().getString(
									R.string.isha_prayer_times));
				}
				// create a pending intent so that alarm can be set at specific
				// location
				if (activity != null) {
					pendingIntent = PendingIntent.getBroadcast(activity,
							AppConstants.ALARM_REQUEST_CODE_ISHA, intent,
							PendingIntent.FLAG_UPDATE_CURRENT);
				} else {
					pendingIntent = PendingIntent.getBroadcast(context,
							AppConstants.ALARM_REQUEST_CODE_ISHA, intent,
							PendingIntent.FLAG_UPDATE_CURRENT);
				}

				alertTiming = islamicPortalSharedPrefrences
						.getAlertTimingForIsha().split(" ");
				callAlarm(pendingIntent, alertTiming, timeInMillis);
			} else {
				setNextPrayerAlarm(timeInMillis, timeInString, av_alarm_index);
			}
			break;
		}
	}

	/**
	 * The prayer at av_alarm_index has its alarm off (when it is armed, or when it rings): arms
	 * the prayer after it instead, so that the chain of alarms goes on. Its time comes from the
	 * day's times in the alarm table (ids 1 to 5, "HH:mm"), on the same day as timeInMillis; after
	 * Isha it is tomorrow's Fajr. Nothing is armed when every prayer's alarm is off.
	 */
	public void setNextPrayerAlarm(long timeInMillis, String timeInString, int av_alarm_index) {
		Context ctx = activity != null ? activity : context;
		String activate = ctx.getResources().getString(R.string.activate);
		if (!islamicPortalSharedPrefrences.getFazrAlarmService().equalsIgnoreCase(activate)
				&& !islamicPortalSharedPrefrences.getDhuhrAlarmService().equalsIgnoreCase(activate)
				&& !islamicPortalSharedPrefrences.getAsrAlarmService().equalsIgnoreCase(activate)
				&& !islamicPortalSharedPrefrences.getMaghribAlarmService().equalsIgnoreCase(activate)
				&& !islamicPortalSharedPrefrences.getIshaAlarmService().equalsIgnoreCase(activate))
			return;
		if (av_alarm_index == 4) {
			setTomorrowFajrAlarm();
			return;
		}
		String nextTime = new DatabaseCommands(ctx).getTimeOfNextPrayer(av_alarm_index + 2);
		long nextTimeInMillis = timeInMillis + 60000L * (minutesOfDay(nextTime) - minutesOfDay(timeInString));
		setAlarm(nextTimeInMillis, nextTime, av_alarm_index + 1);
	}

	private static int minutesOfDay(String time) {
		String[] parts = time.split(":");
		return Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
	}

	/**
	 * After Isha: computes tomorrow's times with the user's calculation method (the chosen one,
	 * else the country's, else 1), keeps them in the alarm table, arms tomorrow's Fajr and records
	 * its time as the last alarm set.
	 */
	public void setTomorrowFajrAlarm() {
		Context ctx = activity != null ? activity : context;
		DatabaseCommands databaseCommands = new DatabaseCommands(ctx);
		PrayerTimeLocationBean prayerTimeLocationBean = databaseCommands.getPrayerTime(new Formatter(ctx).getCountryCodeISO());
		// The chosen method, else the country's stored method, or 1 when no country row is
		// found. A non numeric stored method throws NumberFormatException.
		int calciMehtod;
		if (islamicPortalSharedPrefrences.getCustomPrayerCalciMethod() != -1) {
			calciMehtod = islamicPortalSharedPrefrences.getCustomPrayerCalciMethod();
		} else if (prayerTimeLocationBean != null) {
			calciMehtod = Integer.parseInt(prayerTimeLocationBean.getP_cal_method());
		} else {
			calciMehtod = 1;
		}

		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DATE, 1);
		ArrayList<String> prayerArrayList = new Formatter(ctx).getPrayerTimeArraylist(
				calendar.get(Calendar.YEAR),
				calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH),
				Double.parseDouble(islamicPortalSharedPrefrences.getLastKnownLat()),
				Double.parseDouble(islamicPortalSharedPrefrences.getLastKnownLong()), 0,
				calciMehtod);

		// db update prayer_times
		databaseCommands.update_alarm_time(prayerArrayList);

		// update next alarm of next fajr

		String time = prayerArrayList.get(0);
		long time_long = new Formatter(ctx).convertTimeInInteger(time, 1);

		islamicPortalSharedPrefrences.setLastSetAlarmDate(time_long);

		setAlarm(time_long, time, 0);
	}

	/**
	 * function to call alarm manager for setting alarms
	 * 
	 * @param pendingIntent
	 * @param alertTiming
	 * @param timeInMillis
	 */
	private void callAlarm(PendingIntent pendingIntent, String[] alertTiming,
			long timeInMillis) {
		// The AlarmManager is looked up again on every call, from whichever of activity or context
		// is set.
		if (activity != null) {
			alarmManager = (AlarmManager) activity
					.getSystemService(Context.ALARM_SERVICE);
		} else {
			alarmManager = (AlarmManager) context
					.getSystemService(Context.ALARM_SERVICE);
		}

		// The alarm fires at the prayer time plus the offset in minutes. A token of "10" adds 10 *
		// 60 * 1000 = 600000 ms, and a negative token moves the alarm earlier. A token that is not
		// an integer throws NumberFormatException, and no alarm is set. RTC_WAKEUP wakes the
		// device at that wall-clock time.
		alarmManager.set(AlarmManager.RTC_WAKEUP, timeInMillis
				+ (1 * 1000 * 60 * Integer.parseInt(alertTiming[0])),
				pendingIntent);
	}
}
