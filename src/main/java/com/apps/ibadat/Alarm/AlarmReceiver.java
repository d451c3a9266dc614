package com.apps.ibadat.Alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.apps.ibadat.R;
import com.apps.ibadat.activities.DismissAlarmActivity;
import com.apps.ibadat.database.IslamicPortalSharedPrefrences;
import com.apps.ibadat.helper.SetAlarm;
import com.apps.ibadat.utils.Formatter;

/**
 * Handles a fired prayer alarm by opening the dismiss screen, passing the name and "timeInstring"
 * through.
 */
public class AlarmReceiver extends BroadcastReceiver {

	 private Context context;
	 private IslamicPortalSharedPrefrences islamicPortalSharedPrefrences;

	@Override
	public void onReceive(Context context, Intent intent) {

		try{
		 this.context = context;
         islamicPortalSharedPrefrences=new IslamicPortalSharedPrefrences(context);
		Bundle b = intent.getExtras();

		// name of the alarm is stored in bundle
		String message = b.getString("alarm_message");

		// Matches localized resource strings, ignoring case. A message matching no prayer opens
		// nothing, as does a prayer whose setting is not "activate"; that one passes the chain on.
		if (message.equalsIgnoreCase(context.getResources().getString(R.string.fajr_prayer_times))) {
			if(islamicPortalSharedPrefrences.getFazrAlarmService().equalsIgnoreCase(context.getResources().getString(R.string.activate))){
			moveToDismissAlarmActivity(message,b);
			} else {
				passOn(b, 0);
			}
		} else if (message.equalsIgnoreCase(context.getResources().getString(R.string.isha_prayer_times))) {
			if(islamicPortalSharedPrefrences.getIshaAlarmService().equalsIgnoreCase(context.getResources().getString(R.string.activate))){
			moveToDismissAlarmActivity(message,b);
			} else {
				passOn(b, 4);
			}
		} else if (message.equalsIgnoreCase(context.getResources().getString(R.string.maghrib_prayer_times))) {
			if(islamicPortalSharedPrefrences.getMaghribAlarmService().equalsIgnoreCase(context.getResources().getString(R.string.activate))){
			moveToDismissAlarmActivity(message,b);} else {
				passOn(b, 3);
			}
		} else if (message.equalsIgnoreCase(context.getResources().getString(R.string.dhuhr_prayer_times))) {
			if(islamicPortalSharedPrefrences.getDhuhrAlarmService().equalsIgnoreCase(context.getResources().getString(R.string.activate))){
			moveToDismissAlarmActivity(message,b);} else {
				passOn(b, 1);
			}
		} else if (message.equalsIgnoreCase(context.getResources().getString(R.string.asr_prayer_times))) {
			if(islamicPortalSharedPrefrences.getAsrAlarmService().equalsIgnoreCase(context.getResources().getString(R.string.activate))){
			moveToDismissAlarmActivity(message,b);} else {
				passOn(b, 2);
			}
		}
		}catch(Exception e){
			Toast.makeText(context, "There was an error somewhere, but we still received an alarm",Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
	}
	
	/**
	 * The prayer's alarm was turned off after it was armed: no alarm screen, but the prayer after
	 * it (index as in SetAlarm) is armed as the alarm screen would have done.
	 */
	private void passOn(Bundle bundle, int av_alarm_index) {
		String time = bundle.getString("timeInstring");
		new SetAlarm(context).setNextPrayerAlarm(new Formatter(context).convertTimeInInteger(time, 0), time, av_alarm_index);
	}

	/**
	 * Uses the context stored by onReceive, so it must only run after onReceive has set it.
	 */
	public void moveToDismissAlarmActivity(String message,Bundle bundle){
		Intent newIntent = new Intent(context, DismissAlarmActivity.class);
		newIntent.putExtra("alarm_message", message);
		newIntent.putExtra("timeInstring",bundle.getString("timeInstring"));

		// NEW_TASK is required to start an activity from a receiver's context.
		newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(newIntent);
	}
}
