/*
 * Full-screen alert shown when a prayer alarm fires, with the prayer name and time taken from the
 * intent extras. On creation it first schedules the following prayer's alarm, moving from fajr
 * through dhuhr, asr and maghrib to isha and then tomorrow's fajr. It then plays the adhan chosen
 * for that prayer or vibrates, depending on the ringer mode, unless alarms are muted. A Handler
 * runs mStopAction after a fixed delay to stop the sound or vibration and close the screen.
 * Dismiss, back and onStop with the screen on stop the same timer, vibrator and player early.
 */
package com.apps.ibadat.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.os.Vibrator;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.apps.ibadat.R;
import com.apps.ibadat.database.DatabaseCommands;
import com.apps.ibadat.database.IslamicPortalSharedPrefrences;
import com.apps.ibadat.helper.SetAlarm;
import com.apps.ibadat.utils.Formatter;

import java.io.IOException;
import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

public class DismissAlarmActivity extends Activity implements View.OnClickListener {

	private Handler handler;
	private Runnable mStopAction;
	/**
	 * The sound or vibration is stopped after mEndTime - mStartTime milliseconds: 120000 for
	 * ringing, cut to 30000 for vibrate only.
	 */
	private int mStartTime;
	private int mEndTime;
	private Vibrator vibrateor;
	/**
	 * Set by activateAlarmType to "Vibrate" or "Ring"; it stays empty for any other ringer mode,
	 * and then neither sound nor vibration starts.
	 */
	private String alarmType = "";
	private Timer timer;
	private MediaPlayer mediaPlayer;
	private IslamicPortalSharedPrefrences islamicPortalSharedPrefrences;
	private String alarmMessage, prayer_time;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dismiss_snooze_alarm_layout);
		loadFonts();

		islamicPortalSharedPrefrences = new IslamicPortalSharedPrefrences(this);
		// getting the alarm message
		alarmMessage = getIntent().getStringExtra("alarm_message");
		prayer_time = getIntent().getStringExtra("timeInstring");

		
		// Chains the next alarm only if the last scheduled prayer time has come; a later time means a
		// following alarm is already pending. The alarm rings up to 60 minutes before the prayer time
		// it stores (alert timing). The alarm_message extra must be present, since a null value fails
		// the comparisons below.
		if(islamicPortalSharedPrefrences.getLastSetAlarmDate() < Calendar.getInstance().getTimeInMillis() + 60 * 60 * 1000){
			// Each branch reads the next prayer's time from database slot n and passes SetAlarm an
			// index one lower; after fajr, for example, slot 2 is scheduled with index 1.
			DatabaseCommands databaseCommands = new DatabaseCommands(this);
			if (alarmMessage.equalsIgnoreCase(getResources().getString(R.string.fajr_prayer_times))) {
				// fajr time
	
				// set next dhuhr alarm
				String time = databaseCommands.getTimeOfNextPrayer(2);
				long time_long = new Formatter(this).convertTimeInInteger(time, 0);
				new SetAlarm(this).setAlarm(time_long, time, 1);

				islamicPortalSharedPrefrences.setLastSetAlarmDate(time_long);

			} else if (alarmMessage.equalsIgnoreCase(getResources().getString(R.string.dhuhr_prayer_times))) {
				// dhuhr time

				// set next asar alarm

				String time = databaseCommands.getTimeOfNextPrayer(3);
				long time_long = new Formatter(this).convertTimeInInteger(time, 0);
				new SetAlarm(this).setAlarm(time_long, time, 2);

				islamicPortalSharedPrefrences.setLastSetAlarmDate(time_long);

			} else if (alarmMessage.equalsIgnoreCase(getResources().getString(R.string.asr_prayer_times))) {
				// asr time

				// set next maghrib alarm
				String time = databaseCommands.getTimeOfNextPrayer(4);
				long time_long = new Formatter(this).convertTimeInInteger(time, 0);
				new SetAlarm(this).setAlarm(time_long, time, 3);

				islamicPortalSharedPrefrences.setLastSetAlarmDate(time_long);

			} else if (alarmMessage.equalsIgnoreCase(getResources().getString(R.string.maghrib_prayer_times))) {
				// maghrib time

				// set next isha alarm

				String time = databaseCommands.getTimeOfNextPrayer(5);
				long time_long = new Formatter(this).convertTimeInInteger(time, 0);
				new SetAlarm(this).setAlarm(time_long, time, 4);

				islamicPortalSharedPrefrences.setLastSetAlarmDate(time_long);

			} else if (alarmMessage.equalsIgnoreCase(getResources().getString(R.string.isha_prayer_times))) {
				// isha time
				// set next fajr alarm, with the user's calculation method
				new SetAlarm(this).setTomorrowFajrAlarm();

			}

		}
		// Fills the header and time views from the extras read above, so those extras must be read
		// first.
		setUpAllViews();
		// setup the action which should be performed after period ends
		mStopAction = new Runnable() {
			@Override
			public void run() {
				// Timer, vibrator and player may each be null, depending on which of them
				// activateAlarmType created.
				if (timer != null) {

					timer.purge();
					timer.cancel();
				}
				if (vibrateor != null) {
					vibrateor.cancel();
				}

				if (mediaPlayer != null) {
					try {

						mediaPlayer.stop();
						mediaPlayer.reset();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// Closes the screen once the ring or vibrate period is over.
				finish();
			}
		};
		// set default values for alrmtype and duration; this posts mStopAction, made above
		initVariables();


	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (timer != null) {

				timer.purge();
				timer.cancel();
			}
			if (vibrateor != null) {
				vibrateor.cancel();
			}

			if (mediaPlayer != null) {
				try {
					// Back stops everything the same way as the timed stop, then closes the
					// screen.
					mediaPlayer.pause();
					mediaPlayer.stop();
					mediaPlayer.reset();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			finish();

			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onStop() {
		
		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		
	   	boolean isScreenOn = pm.isScreenOn();

	   	// The alarm is stopped only when the screen is on, so leaving the screen while it is
	   	// visible ends the alarm; an onStop while the screen is off leaves sound and vibration
	   	// running.
	   	if(isScreenOn){
			if (timer != null) {

				timer.purge();
				timer.cancel();
			}
			if (vibrateor != null) {
				vibrateor.cancel();
			}

			if (mediaPlayer != null) {
				try {
					mediaPlayer.stop();
					mediaPlayer.reset();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			finish();
	   	}
		
		super.onStop();
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mediaPlayer != null) {
			// Frees the player that activateAlarmType created; it runs after any earlier stop and
			// reset.
			mediaPlayer.release();
		}
	}

	/**
	 * Initialize all other variables
	 * */
	private void initVariables() {
		mStartTime = 0;
		mEndTime = 120000;
		// The handler must exist before activateAlarmType, which posts mStopAction on it.
		handler = new Handler();
		islamicPortalSharedPrefrences = new IslamicPortalSharedPrefrences(this);
		activateAlarmType();

	}

	private void activateAlarmType() {
		AudioManager audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		// Silent and vibrate modes both choose vibration only, and the normal mode chooses the
		// adhan sound.
		switch (audio.getRingerMode()) {
		case AudioManager.RINGER_MODE_SILENT:
			alarmType = "Vibrate";

			break;
		case AudioManager.RINGER_MODE_VIBRATE:
			alarmType = "Vibrate";

			break;
		case AudioManager.RINGER_MODE_NORMAL:
			alarmType = "Ring";

		}
		// When alarms are muted nothing plays, vibrates or is posted, so the screen stays open
		// until the user closes it.
		if (!islamicPortalSharedPrefrences.getMuteAlarm()) {
			if (alarmType.equalsIgnoreCase("Ring") || alarmType.equalsIgnoreCase("Ring and Vibrate")) {
				String[] adhan_array = getResources().getStringArray(R.array.adhan_arrays);
				mediaPlayer = new MediaPlayer();

				try {

					if (alarmMessage.equalsIgnoreCase(getResources().getString(R.string.fajr_prayer_times))) {
						String sound_file;
						// Each prayer's stored adhan is compared with the first entry of
						// adhan_arrays: a match plays "Adhan 1", anything else plays "Adhan 2".
						if (islamicPortalSharedPrefrences.getAdhanForFazr().equalsIgnoreCase(adhan_array[0])) {
							sound_file = "Adhan 1";
						} else {
							sound_file = "Adhan 2";
						}
						// "Adhan 1" becomes the asset path adhan/adhan1.mp3 through
						// formatAdhanName.
						AssetFileDescriptor afd = getAssets().openFd("adhan/" + formatAdhanName(sound_file) + ".mp3");
						// Sets the asset's byte range inside the packaged file, then closes the
						// descriptor, since the player has already taken the source.
						mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
						afd.close();
					}
					if (alarmMessage.equalsIgnoreCase(getResources().getString(R.string.maghrib_prayer_times))) {
						String sound_file;
						if (islamicPortalSharedPrefrences.getAdhanForMaghrib().equalsIgnoreCase(adhan_array[0])) {
							sound_file = "Adhan 1";
						} else {
							sound_file = "Adhan 2";
						}

						AssetFileDescriptor afd = getAssets().openFd("adhan/" + formatAdhanName(sound_file) + ".mp3");
						mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
						afd.close();
					}
					if (alarmMessage.equalsIgnoreCase(getResources().getString(R.string.isha_prayer_times))) {
						String sound_file;
						if (islamicPortalSharedPrefrences.getAdhanForIsha().equalsIgnoreCase(adhan_array[0])) {
							sound_file = "Adhan 1";
						} else {
							sound_file = "Adhan 2";
						}
						AssetFileDescriptor afd = getAssets().openFd("adhan/" + formatAdhanName(sound_file) + ".mp3");
						mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
						afd.close();

					}
					if (alarmMessage.equalsIgnoreCase(getResources().getString(R.string.dhuhr_prayer_times))) {
						String sound_file;
						if (islamicPortalSharedPrefrences.getAdhanForDhuhr().equalsIgnoreCase(adhan_array[0])) {
							sound_file = "Adhan 1";
						} else {
							sound_file = "Adhan 2";
						}
						AssetFileDescriptor afd = getAssets().openFd("adhan/" + formatAdhanName(sound_file) + ".mp3");
						mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
						afd.close();
					}
					if (alarmMessage.equalsIgnoreCase(getResources().getString(R.string.asr_prayer_times))) {
						String sound_file;
						if (islamicPortalSharedPrefrences.getAdhanForAsr().equalsIgnoreCase(adhan_array[0])) {
							sound_file = "Adhan 1";
						} else {
							sound_file = "Adhan 2";
						}
						AssetFileDescriptor afd = getAssets().openFd("adhan/" + formatAdhanName(sound_file) + ".mp3");
						mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
						afd.close();
					}
					// Runs synchronously, so the track is loaded before start is called below.
					mediaPlayer.prepare();
					AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
					// Sets the music stream to level 20 with no flags, so no volume panel is
					// shown.
					audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 20, 0);
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (SecurityException e) {
					e.printStackTrace();
				} catch (IllegalStateException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				mediaPlayer.setLooping(false);
				mediaPlayer.start();
				Log.e("handler is " + handler, "stopAction" + mStopAction + "end time " + mEndTime + "start "
						+ mStartTime);
				// Ends the ringing after 120000 ms.
				handler.postDelayed(mStopAction, mEndTime - mStartTime);

			}
			if (alarmType.equalsIgnoreCase("Ring and Vibrate") || alarmType.equalsIgnoreCase("Vibrate")) {
				if (alarmType.equalsIgnoreCase("Vibrate")) {
					// Vibrate-only alerts stop after 30 seconds, before the stop action is posted.
					mEndTime = 30000;
				}
				vibrateor = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
				timer = new Timer();
				// Vibrates for one second at once and then every three seconds, about ten pulses
				// before the 30-second stop.
				timer.schedule(new TimerTask() {
					public void run() {
						vibrateor.vibrate(1000);
					}
				}, 0, 3000);
				handler.postDelayed(mStopAction, mEndTime - mStartTime);
			}
		}

	}

	private void loadFonts() {
	}

	private String formatAdhanName(String adhanName) {
		// Lowercases the name and removes its spaces, turning "Adhan 2" into "adhan2".
		String formatedadhanName = adhanName.toLowerCase().replace(" ", "");
		Log.e("adhan name=" + formatedadhanName, " ");
		return formatedadhanName;
	}

	private void setUpAllViews() {

		((TextView) findViewById(R.id.prayer_header_textview)).setText(alarmMessage);
		((TextView) findViewById(R.id.prayer_time_textview)).setText(prayer_time);

		Calendar calendar = Calendar.getInstance();

		((TextView) findViewById(R.id.current_time_textview)).setText("" + calendar.get(Calendar.HOUR_OF_DAY) + ":" + calendar.get(Calendar.MINUTE));

		findViewById(R.id.dismiss_textview).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		
		case R.id.dismiss_textview:
			if (alarmType.equalsIgnoreCase("Ring and Vibrate") || alarmType.equalsIgnoreCase("Vibrate")) {

				if (vibrateor != null) {
					vibrateor.cancel();
				}
				if (timer != null) {

					timer.purge();
					timer.cancel();
				}
			}
			if (alarmType.equalsIgnoreCase("Ring and Vibrate") || alarmType.equalsIgnoreCase("Ring")) {
				if (mediaPlayer != null) {
					try {

						mediaPlayer.stop();
						mediaPlayer.reset();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				// Removing the posted stop action keeps it from running against the player after
				// it has been reset.
				handler.removeCallbacks(mStopAction);
			}
			final Intent intent = new Intent(DismissAlarmActivity.this, PrayerAlertScreenActivity.class);
			startActivity(intent);
			finish();
			// Ends the app's process right after starting the prayer alert screen and finishing
			// this one.
			System.exit(0);
			break;

		}

	}
}
