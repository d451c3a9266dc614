/*
 * Lets the user pick an alert timing for one prayer, or for all five at once. onCreate reads the
 * prayer name, its time and the list of choices from the intent. It finds the saved choice's index
 * through getSavedTiming and hands that index to CalciSpinnerAdapter as the ticked row.
 * onItemClick moves the tick and writes the picked text into the preferences of the matching
 * prayers. onKeyDown rebuilds the screen this one came from, so it relies on prayer_name and
 * prayer_time being kept from onCreate.
 */
package com.apps.ibadat.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.apps.ibadat.R;
import com.apps.ibadat.adapters.CalciSpinnerAdapter;
import com.apps.ibadat.database.IslamicPortalSharedPrefrences;

import java.util.ArrayList;

/**
 * Pick-list of alert timings ("0 minute" ... "-60 minute") for one prayer, or for all five when
 * prayer_name is "all". The choice is saved on tap; Back returns to the screen that opened it.
 */
public class AlertTimingActivity extends Activity implements AdapterView.OnItemClickListener {

	private IslamicPortalSharedPrefrences islamicPortalSharedPrefrences;
	private String prayer_name, prayer_time;
	/**
	 * Index of the ticked row, or -1 when the saved timing is not in the list or the five prayers
	 * differ under "all"; onItemClick finds the old row through it.
	 */
	private int previousPosition;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.adhan_dialog);
		((TextView) findViewById(R.id.title_textview)).setText(getResources().getString(R.string.alert_timing));
		islamicPortalSharedPrefrences = new IslamicPortalSharedPrefrences(this);
		prayer_name = getIntent().getStringExtra("prayer_name");
		// Not used on this screen; it is only carried back to SettingPrayerAlertActivity on Back.
		prayer_time = getIntent().getStringExtra("timeInstring");
		ArrayList<String> alertTimingArrayList = (ArrayList<String>) getIntent().getSerializableExtra("alertTimingArrayList");

		// indexOf gives -1 for a null or unknown timing, so no row is ticked; if the saved text is
		// the list's third entry, row 2 is ticked.
		previousPosition = alertTimingArrayList.indexOf(getSavedTiming());
		ListView listView = (ListView) findViewById(R.id.adhan_listview);
		listView.setAdapter(new CalciSpinnerAdapter(this, alertTimingArrayList, previousPosition));
		listView.setOnItemClickListener(this);
	}

	/**
	 * The saved timing of the prayer; for "all", Fajr's when all five are the same, else null.
	 */
	private String getSavedTiming() {
		String[] saved = { islamicPortalSharedPrefrences.getAlertTimingForFazr(), islamicPortalSharedPrefrences.getAlertTimingForDhuhr(),
				islamicPortalSharedPrefrences.getAlertTimingForAsr(), islamicPortalSharedPrefrences.getAlertTimingForMaghrib(),
				islamicPortalSharedPrefrences.getAlertTimingForIsha() };
		// Same order as saved, so a match at index i returns that prayer's stored value; names are
		// compared ignoring case.
		String[] names = { "Fajr", "Dhuhr", "Asr", "Maghrib", "Isha" };
		for (int i = 0; i < names.length; i++) {
			if (names[i].equalsIgnoreCase(prayer_name))
				return saved[i];
		}
		// Reached only when prayer_name matches none of the five, as with "all". If Fajr and Dhuhr
		// hold one value and the rest another, null is returned and no row is ticked.
		for (String each : saved) {
			if (!each.equalsIgnoreCase(saved[0]))
				return null;
		}
		return saved[0];
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		// Rows carry the id 7000 + position from CalciSpinnerAdapter; the lookup is null when no
		// such row is in the list at the moment, e.g. id 6999 when previousPosition is -1.
		if (previousPosition != pos && parent.findViewById(previousPosition + 7000) != null) {
			((TextView) parent.findViewById(previousPosition + 7000).findViewById(R.id.adhan_name_textview)).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		}
		((TextView) view.findViewById(R.id.adhan_name_textview)).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.tickmark, 0);
		previousPosition = pos;

		// The text itself is stored, not the position, so getSavedTiming can later match it by
		// indexOf.
		String timing = (String) parent.getItemAtPosition(pos);
		// With "all" every condition below holds, so all five prayers get the same value; that is
		// what lets getSavedTiming report it as the common timing.
		boolean all = prayer_name.equalsIgnoreCase("all");
		if (all || prayer_name.equalsIgnoreCase("Fajr"))
			islamicPortalSharedPrefrences.setAlertTimingForFazr(timing);
		if (all || prayer_name.equalsIgnoreCase("Dhuhr"))
			islamicPortalSharedPrefrences.setAlertTimingForDhuhr(timing);
		if (all || prayer_name.equalsIgnoreCase("Asr"))
			islamicPortalSharedPrefrences.setAlertTimingForAsr(timing);
		if (all || prayer_name.equalsIgnoreCase("Maghrib"))
			islamicPortalSharedPrefrences.setAlertTimingForMaghrib(timing);
		if (all || prayer_name.equalsIgnoreCase("Isha"))
			islamicPortalSharedPrefrences.setAlertTimingForIsha(timing);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// As AdhanActivity: back to the prayer's settings, or to the dial's open drawer for "all".
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent;
			if (prayer_name.equalsIgnoreCase("all")) {
				intent = new Intent(this, PrayerAlertScreenActivity.class);
				intent.putExtra("from_where", "alert_timing");
			} else {
				intent = new Intent(this, SettingPrayerAlertActivity.class);
				intent.putExtra("prayer_name", prayer_name);
				intent.putExtra("timeInstring", prayer_time);
			}
			startActivity(intent);
			// Return animations are applied before finish, so the screen that was rebuilt slides
			// back in.
			overridePendingTransition(R.anim.return_activity_slide_right, R.anim.return_activity_slide_left);
			finish();
			return true;
		}
		// Keys other than Back keep their default handling.
		return super.onKeyDown(keyCode, event);
	}
}
