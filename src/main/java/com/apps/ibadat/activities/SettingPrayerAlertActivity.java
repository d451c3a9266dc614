/*
 * Shows and edits the alert settings of one prayer, chosen by the "prayer_name" intent extra,
 * using values kept in IslamicPortalSharedPrefrences. onCreate reads the extras, styles the
 * header, fills the toggle and the timing and adhan texts from preferences, and only then attaches
 * the toggle listener that writes an activate or deactivate string back for that prayer. Because
 * the listener is attached after the initial setChecked calls, loading the screen does not write
 * to preferences. Taps on the timing or adhan rows open AlertTimingActivity or AdhanActivity with
 * the same extras and finish this screen, and the back key returns to PrayerAlertScreenActivity.
 */
package com.apps.ibadat.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.apps.ibadat.R;
import com.apps.ibadat.bean.PrayerTimeLocationBean;
import com.apps.ibadat.database.DatabaseCommands;
import com.apps.ibadat.database.IslamicPortalSharedPrefrences;
import com.apps.ibadat.utils.Formatter;
import com.flurry.android.FlurryAgent;
import com.google.analytics.tracking.android.EasyTracker;

import java.util.ArrayList;

public class SettingPrayerAlertActivity extends Activity implements View.OnClickListener {
	private IslamicPortalSharedPrefrences islamicPortalSharedPrefrences;
	/**
	 * Both come from the launching intent and are forwarded unchanged to the timing and adhan
	 * screens so they can rebuild this screen later; prayer_name also picks which preference keys
	 * are read and written.
	 */
	private String prayer_name,prayer_time;
	/**
	 * Holds the calculation method from the stored location row, or 1 when none is stored.
	 */
	private int calciMethod;
	private DatabaseCommands databaseCommands;
	private ArrayList<String> alertTimingArrayList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout must be set before loadFonts and setUpAllViews, since both look up views by
		// id.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.prayer_alert_setting_layout);
		FlurryAgent.logEvent(getResources().getString(R.string.f_prayer_alert_setting));

		databaseCommands = new DatabaseCommands(this);

		// Read before setUpAllViews because the header and the preference branch both depend on
		// it.
		prayer_name = getIntent().getStringExtra("prayer_name");
		prayer_time = getIntent().getStringExtra("timeInstring");
		Log.e("inside setting prayer alert prayer name=" + prayer_name,
				"prayer time " + prayer_time);

		loadFonts();
		// setUpAllViews must run before initVariables so the toggle is set from preferences while
		// no listener is attached yet.
		setUpAllViews();
		initVariables();
	}

	/**
	 * Initiate flurry agent and google analytics
	 */
	@Override
	protected void onStart() {
		super.onStart();

		// Begins an analytics session each time the screen becomes visible; onStop ends it, so
		// each start is paired with one stop.
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
		EasyTracker.getInstance(this).activityStart(this);
	}

	/**
	 * End analytics/flurry session
	 */
	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
		EasyTracker.getInstance(this).activityStop(this);
	}

	/**
	 * Load the header font from assets
	 */
	private void loadFonts() {
		// The font file name comes from a string resource, so changing the font only needs that
		// resource and the asset to agree.
		Typeface iconTypeface = Typeface.createFromAsset(getAssets(),
				getResources().getString(R.string.yellow_font));
		TextView prayer_header_text_view = (TextView) findViewById(R.id.prayer_header_textview);
		prayer_header_text_view.setTypeface(iconTypeface);
	}

	/**
	 * initiate all the variables
	 */
	private void initVariables() {
		Formatter formatter = new Formatter(this);
		// Looks up the saved prayer-time settings for the device's ISO country code.
		PrayerTimeLocationBean prayerTimeObject = databaseCommands
				.getPrayerTime(formatter.getCountryCodeISO());
		if (prayerTimeObject != null
				&& prayerTimeObject.getP_cal_method() != null) {
			// The stored method is a string; a value that is not a plain integer makes parseInt
			// throw NumberFormatException.
			calciMethod = Integer.parseInt(prayerTimeObject.getP_cal_method());
		} else {
			calciMethod = 1;
		}

		alertTimingArrayList = new ArrayList<String>();
		// set up preference object
		islamicPortalSharedPrefrences = new IslamicPortalSharedPrefrences(this);

		ToggleButton activationToggleButton = (ToggleButton) findViewById(R.id.activation_toggle_button);
		activationToggleButton
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						Log.e("ischecked=" + isChecked, " ");
						// equalsIgnoreCase lets "fajr" or "FAJR" match; a name matching none of
						// the five branches leaves every preference unchanged.
						if (prayer_name.equalsIgnoreCase("Fajr")) {
							if (isChecked) {
								// The saved value is the localized activate or deactivate resource
								// string, the same text setUpAllViews compares against when
								// restoring the toggle.
								islamicPortalSharedPrefrences
										.setFazrAlarmService(getResources()
												.getString(R.string.activate));
							} else {
								islamicPortalSharedPrefrences
										.setFazrAlarmService(getResources()
												.getString(
														R.string.deactivate));
							}
						} else if (prayer_name.equalsIgnoreCase("Dhuhr")) {
							if (isChecked) {
								islamicPortalSharedPrefrences
										.setDhuhrAlarmService(getResources()
												.getString(R.string.activate));
							} else {
								islamicPortalSharedPrefrences
										.setDhuhrAlarmService(getResources()
												.getString(
														R.string.deactivate));
							}
						} else if (prayer_name.equalsIgnoreCase("Asr")) {
							if (isChecked) {
								islamicPortalSharedPrefrences
										.setAsrAlarmService(getResources()
												.getString(R.string.activate));
							} else {
								islamicPortalSharedPrefrences
										.setAsrAlarmService(getResources()
												.getString(R.string.deactivate));
							}
						} else if (prayer_name.equalsIgnoreCase("Maghrib")) {
							if (isChecked) {
								islamicPortalSharedPrefrences
										.setMaghribAlarmService(getResources()
												.getString(R.string.activate));
							} else {
								islamicPortalSharedPrefrences
										.setMaghribAlarmService(getResources()
												.getString(
														R.string.deactivate));
							}
						} else if (prayer_name.equalsIgnoreCase("Isha")) {
							if (isChecked) {
								islamicPortalSharedPrefrences
										.setIshaAlarmService(getResources()
												.getString(R.string.activate));
							} else {
								islamicPortalSharedPrefrences
										.setIshaAlarmService(getResources()
												.getString(
														R.string.deactivate));
							}
						}
					}
				});

		// build the alert timing array list
		for (int min = 0; min <= 60; min++) {
			if (min == 0) {
				alertTimingArrayList.add(min + " minute");
			} else {
				alertTimingArrayList.add("-" + min + " minute");
			}
		}
	}

	/**
	 * handle the click event of the back key and moves the user back to the
	 * prayer alert screen
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key is handled here; every other key goes to the default Activity
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Opens the alert list explicitly rather than relying on the back stack, because the
			// forward navigation in onClick finishes each screen.
			Intent intent = new Intent(this, PrayerAlertScreenActivity.class);
			startActivity(intent);
			// Uses the return animations, the mirror of the slide pair used when moving forward in
			// onClick.
			overridePendingTransition(R.anim.return_activity_slide_right,
					R.anim.return_activity_slide_left);
			finish();
			// Returning true consumes the event so the default back handling does not also run.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * initialize all the view components of the prayer alert setting screen
	 */
	private void setUpAllViews() {
		// set main header
		TextView headingTextView = (TextView) findViewById(R.id.prayer_header_textview);
		// For example prayer_name "Asr" gives "Asr " followed by the alert_setting resource text.
		headingTextView.setText(prayer_name + " "
				+ getResources().getString(R.string.alert_setting));
		islamicPortalSharedPrefrences = new IslamicPortalSharedPrefrences(this);

		// Each row listens through this activity's onClick; activate_linear reaches the default
		// case, so it does nothing.
		findViewById(R.id.alert_timing_linear).setOnClickListener(this);
		findViewById(R.id.activate_linear).setOnClickListener(this);
		findViewById(R.id.adhan_linear).setOnClickListener(this);

		// The five branches differ only in which preference getters they call; the match ignores
		// case, and an unmatched name leaves the views as the layout defines them.
		if (prayer_name.equalsIgnoreCase("fajr")) {
			islamicPortalSharedPrefrences
					.getAlertTimingForFazr().split(" ");

			// The toggle is checked only when the stored value equals the activate string,
			// ignoring case; any other stored value shows it unchecked.
			if (islamicPortalSharedPrefrences.getFazrAlarmService()
					.equalsIgnoreCase(
							getResources().getString(R.string.activate))) {
				((ToggleButton) findViewById(R.id.activation_toggle_button))
						.setChecked(true);
			} else {
				((ToggleButton) findViewById(R.id.activation_toggle_button))
						.setChecked(false);
			}

			((TextView) findViewById(R.id.alert_timing_textview))
					.setText(islamicPortalSharedPrefrences
							.getAlertTimingForFazr());
			((TextView) findViewById(R.id.adhan_description_textview))
					.setText(islamicPortalSharedPrefrences.getAdhanForFazr());
			Log.e("inside set up all view", " desc set="
					+ islamicPortalSharedPrefrences.getAdhanForFazr());
		} else if (prayer_name.equalsIgnoreCase("dhuhr")) {
			islamicPortalSharedPrefrences
					.getAlertTimingForDhuhr().split(" ");

			if (islamicPortalSharedPrefrences.getDhuhrAlarmService()
					.equalsIgnoreCase(
							getResources().getString(R.string.activate))) {
				((ToggleButton) findViewById(R.id.activation_toggle_button))
						.setChecked(true);
			} else {
				((ToggleButton) findViewById(R.id.activation_toggle_button))
						.setChecked(false);
			}

			((TextView) findViewById(R.id.alert_timing_textview))
					.setText(islamicPortalSharedPrefrences
							.getAlertTimingForDhuhr());
			((TextView) findViewById(R.id.adhan_description_textview))
					.setText(islamicPortalSharedPrefrences.getAdhanForDhuhr());
		} else if (prayer_name.equalsIgnoreCase("asr")) {
			islamicPortalSharedPrefrences
					.getAlertTimingForAsr().split(" ");

			if (islamicPortalSharedPrefrences.getAsrAlarmService()
					.equalsIgnoreCase(
							getResources().getString(R.string.activate))) {
				((ToggleButton) findViewById(R.id.activation_toggle_button))
						.setChecked(true);
			} else {
				((ToggleButton) findViewById(R.id.activation_toggle_button))
						.setChecked(false);
			}

			((TextView) findViewById(R.id.alert_timing_textview))
					.setText(islamicPortalSharedPrefrences
							.getAlertTimingForAsr());
			((TextView) findViewById(R.id.adhan_description_textview))
					.setText(islamicPortalSharedPrefrences.getAdhanForAsr());
		} else if (prayer_name.equalsIgnoreCase("maghrib")) {
			islamicPortalSharedPrefrences
					.getAlertTimingForMaghrib().split(" ");

			if (islamicPortalSharedPrefrences.getMaghribAlarmService()
					.equalsIgnoreCase(
							getResources().getString(R.string.activate))) {
				((ToggleButton) findViewById(R.id.activation_toggle_button))
						.setChecked(true);
			} else {
				((ToggleButton) findViewById(R.id.activation_toggle_button))
						.setChecked(false);
			}

			((TextView) findViewById(R.id.alert_timing_textview))
					.setText(islamicPortalSharedPrefrences
							.getAlertTimingForMaghrib());
			((TextView) findViewById(R.id.adhan_description_textview))
					.setText(islamicPortalSharedPrefrences.getAdhanForMaghrib());
		} else if (prayer_name.equalsIgnoreCase("isha")) {
			islamicPortalSharedPrefrences
					.getAlertTimingForIsha().split(" ");

			if (islamicPortalSharedPrefrences.getIshaAlarmService()
					.equalsIgnoreCase(
							getResources().getString(R.string.activate))) {
				((ToggleButton) findViewById(R.id.activation_toggle_button))
						.setChecked(true);
			} else {
				((ToggleButton) findViewById(R.id.activation_toggle_button))
						.setChecked(false);
			}

			((TextView) findViewById(R.id.alert_timing_textview))
					.setText(islamicPortalSharedPrefrences
							.getAlertTimingForIsha());
			((TextView) findViewById(R.id.adhan_description_textview))
					.setText(islamicPortalSharedPrefrences.getAdhanForIsha());
		}
	}

	/**
	 * get an array list of different alert timings
	 */
	public ArrayList<String> getAlertTimingArrayList() {
		ArrayList<String> alertTimingArrayList = new ArrayList<String>();
		for (int min = 0; min <= 60; min++) {
			if (min == 0) {
				alertTimingArrayList.add(min + " minute");
			} else {
				alertTimingArrayList.add("-" + min + " minute");
			}
		}
		return alertTimingArrayList;
	}

	@Override
	public void onClick(View view) {
		// Dispatches on the id of the tapped row; ids not listed fall to the default case and are
		// ignored.
		switch (view.getId()) {
		case R.id.alert_timing_linear:

			// Forwards the prayer name and time string so the timing screen can bring the user
			// back with the same extras.
			Intent timingintent = new Intent(this, AlertTimingActivity.class);
			timingintent.putExtra("prayer_name", prayer_name);
			timingintent.putExtra("timeInstring", prayer_time);
			// An ArrayList<String> here resolves to the Serializable overload of putExtra, so the
			// receiver reads it back as a Serializable extra.
			timingintent.putExtra("alertTimingArrayList",
					getAlertTimingArrayList());
			startActivity(timingintent);
			overridePendingTransition(R.anim.activity_slide_right,
					R.anim.activity_slide_left);
			// Finishing removes this screen from the back stack, which is why onKeyDown restarts
			// the alert list explicitly instead of relying on it.
			finish();
			break;

		case R.id.adhan_linear:
			// Opens the adhan picker for this prayer; it receives the same name and time extras as
			// the timing screen, but no list.
			Intent intent = new Intent(this, AdhanActivity.class);
			intent.putExtra("prayer_name", prayer_name);
			intent.putExtra("timeInstring", prayer_time);
			startActivity(intent);
			overridePendingTransition(R.anim.activity_slide_right,
					R.anim.activity_slide_left);
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * read the list of adhan options
	 */
	private void setAdhanSelection() {
		// Looks up the adhan_arrays string array resource and does not keep the result.
		getResources().getStringArray(
				R.array.adhan_arrays);

	}
}
