package com.apps.ibadat.Alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.apps.ibadat.bean.PrayerTimeLocationBean;
import com.apps.ibadat.database.DatabaseCommands;
import com.apps.ibadat.database.IslamicPortalSharedPrefrences;
import com.apps.ibadat.helper.SetAlarm;
import com.apps.ibadat.utils.Formatter;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * After boot, arms a single prayer alarm: the next one due.
 */
public class BootReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		int flag=0;
		IslamicPortalSharedPrefrences pref = new IslamicPortalSharedPrefrences(
				context);
		// A reboot clears every pending alarm, so the next one is armed again whatever the stored
		// time says.
		{
			DatabaseCommands dcommads = new DatabaseCommands(context);
			PrayerTimeLocationBean bean1 = dcommads
					.getPrayerTime(new Formatter(context).getCountryCodeISO());
	
			// Defaults to method 1 when no stored row exists. Otherwise the stored value is
			// parsed, and a non-numeric value throws.
			int calciMethod=1;
			if (bean1 != null) {
				if (bean1.getP_cal_method().equals("1"))
					calciMethod =1;
				else
					calciMethod =Integer.parseInt(bean1.getP_cal_method());
				
			} else {
				calciMethod =1;
			}	
			// the calculation method the user chose comes first, as on the dial
			if (pref.getCustomPrayerCalciMethod() != -1)
				calciMethod = pref.getCustomPrayerCalciMethod();
			// A latitude of "0.0" means no known location, and nothing is scheduled.
			if (!pref.getLastKnownLat().equalsIgnoreCase("0.0")) {
				ArrayList<String> p_array = new Formatter(context)
						.getPrayerTimeArraylist(Calendar.getInstance().get(
								Calendar.YEAR), Calendar.getInstance().get(
								Calendar.MONTH) + 1, Calendar.getInstance()
								.get(Calendar.DAY_OF_MONTH),
								Double.parseDouble(pref.getLastKnownLat()),
								Double.parseDouble(pref.getLastKnownLong()),
								0,calciMethod);
				ArrayList<Long> converted_pray_time = new Formatter(context)
						.convertTimeInInteger(p_array, 0);

				// set the alarm for the next prayer still due today
				for (int i = 0; i < converted_pray_time.size(); i++) {
					if (Calendar.getInstance().getTimeInMillis() < converted_pray_time.get(i)) {
						dcommads.update_alarm_time(p_array);
						new SetAlarm(context).setAlarm(converted_pray_time.get(i),
								p_array.get(i), i);
						pref.setLastSetAlarmDate(converted_pray_time.get(i));
						flag=1;
						break;
					} 
				}

				// Runs when every time today has passed. It arms tomorrow's first entry and
				// records that prayer's time as the last alarm date.
				if(flag==0) {
					Calendar c = Calendar.getInstance();
					c.add(Calendar.DAY_OF_MONTH, 1);
					ArrayList<String> p_array_tomm = new Formatter(context)
					.getPrayerTimeArraylist(c.get(Calendar.YEAR),
									c.get(Calendar.MONTH) + 1,
									c.get(Calendar.DAY_OF_MONTH),
									Double.parseDouble(pref.getLastKnownLat()),
									Double.parseDouble(pref.getLastKnownLong()),
									0,calciMethod);
					dcommads.update_alarm_time(p_array_tomm);
					pref.setLastSetAlarmDate(new Formatter(context).convertTimeInInteger(p_array_tomm.get(0), 1));
					String time = p_array_tomm.get(0);
					new SetAlarm(context).setAlarm(new Formatter(context)
					.convertTimeInInteger(time, 1), time, 0);

				}

				}
		}

	}

}
