/*
 * Lets the user pick the prayer time calculation method from a list whose row 0 means "automatic"
 * and whose row n means stored method n-1, and then reschedules the next prayer alarm with that
 * choice. A click ticks the chosen row, unticks the old one, writes the choice to shared
 * preferences, clears the last alarm time and calls setAlarm. setAlarm works out the automatic
 * method from the country's database entry, computes today's prayer times from the last known
 * location, and schedules the first time still ahead. If no time is left today, it schedules
 * tomorrow's first one instead.
 */
package com.apps.ibadat.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.apps.ibadat.R;
import com.apps.ibadat.adapters.CalciSpinnerAdapter;
import com.apps.ibadat.bean.PrayerTimeLocationBean;
import com.apps.ibadat.database.DatabaseCommands;
import com.apps.ibadat.database.IslamicPortalSharedPrefrences;
import com.apps.ibadat.helper.SetAlarm;
import com.apps.ibadat.utils.Formatter;

import java.util.ArrayList;
import java.util.Calendar;

public class CalcimethodActivity extends Activity implements AdapterView.OnItemClickListener {

	private IslamicPortalSharedPrefrences islamicPortalSharedPrefrences;
	private CalciSpinnerAdapter calciSpinnerAdapter;
	private ListView adhanListView;

	/**
	 * List position of the ticked row; it is set from the stored method in onCreate and updated on
	 * every click, so the next click knows which row to clear.
	 */
	private int previousPosition = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.adhan_dialog);

		((TextView) findViewById(R.id.title_textview)).setText(getResources().getString(R.string.prayer_time_convention));
		islamicPortalSharedPrefrences = new IslamicPortalSharedPrefrences(this);
		adhanListView = (ListView) findViewById(R.id.adhan_listview);
		// The method names come from the launching intent; the list order must match the stored
		// method numbers shifted by one, since row 0 is the automatic entry.
		ArrayList<String> calciMethodArrayList = getIntent().getStringArrayListExtra("calciMethodArrayList");
		calciSpinnerAdapter = new CalciSpinnerAdapter(this, calciMethodArrayList);
		adhanListView.setAdapter(calciSpinnerAdapter);
		// Runs before the click listener is attached so that the first click unticks the right
		// row.
		restoreSelectedPosition();
		adhanListView.setOnItemClickListener(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back always goes to the prayer alert screen with from_where set to "calci" and
			// finishes this screen, instead of falling back to whatever lies below it in the
			// stack.
			Intent intent = new Intent(this, PrayerAlertScreenActivity.class);
			intent.putExtra("from_where", "calci");
			startActivity(intent);
			overridePendingTransition(R.anim.return_activity_slide_right, R.anim.return_activity_slide_left);
			finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * Restores the list position of the currently selected calculation method
	 * (position 0 stands for the automatic method).
	 */
	private void restoreSelectedPosition() {
		if (islamicPortalSharedPrefrences.getCustomPrayerCalciMethod() == -1) {
			previousPosition = 0;
		} else {

			// For example, a stored custom method of 2 maps to row 3, the reverse of the pos - 1
			// step in onItemClick.
			previousPosition = islamicPortalSharedPrefrences.getCustomPrayerCalciMethod() + 1;
		}
	}

	private void tickRow(View ly_main, int position) {
		((TextView) ly_main.findViewById(R.id.adhan_name_textview)).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.tickmark, 0);
		// Records the new row as the one to clear on the next click.
		previousPosition = position;
	}

	private void untickRow(ViewGroup parent, int prevpos) {
		// The previous row is found by view id position + 7000, so row 3 is looked up as id 7003;
		// only rows 0 to 7 are handled, and nothing is cleared when no view carries that id.
		if (prevpos != -1 && prevpos >= 0 && prevpos < 8 && parent.findViewById(prevpos + 7000) != null) {
			((TextView) parent.findViewById(prevpos + 7000).findViewById(R.id.adhan_name_textview)).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		}
	}

	public void selectRow(AdapterView<?> parent, View view, int position) {
		// Clicking the row that is already ticked skips the untick, so its tick stays in place.
		if (position != previousPosition && previousPosition != -1) {
			untickRow(parent, previousPosition);
		}
		tickRow(view, position);
	}

	// ====================SET_ALARM========================

	public void setAlarm() {
		boolean alarm_set_for_today = false;
		DatabaseCommands databaseCommands = new DatabaseCommands(this);
		Formatter formatter = new Formatter(this);
		PrayerTimeLocationBean prayerTimeLocationBean = null;
		if (formatter.getCountryCodeISO() == null || formatter.getCountryCodeISO().equalsIgnoreCase("")) {
			// no country code known
			prayerTimeLocationBean = null;
		} else {
			prayerTimeLocationBean = databaseCommands.getPrayerTime(new Formatter(this).getCountryCodeISO());
		}

		// With the automatic choice active and a database entry for the country, the entry's
		// method string is parsed as the automatic method; a non-numeric value throws
		// NumberFormatException here.
		if (prayerTimeLocationBean != null && islamicPortalSharedPrefrences.getCustomPrayerCalciMethod() == -1) {
			int calciMethod = Integer.parseInt(prayerTimeLocationBean.getP_cal_method());
			islamicPortalSharedPrefrences.setAutoPrayerCalciMethod(calciMethod);
		} else if (islamicPortalSharedPrefrences.getCustomPrayerCalciMethod() == -1) {
			int calciMethod = 1;
			islamicPortalSharedPrefrences.setAutoPrayerCalciMethod(calciMethod);
		}

		// Reschedules only when no alarm time is stored or the stored one has passed, and only if
		// a location other than "0.0" latitude is known; onItemClick zeroes the stored time, so
		// after a click only the location check can stop this.
		if ((islamicPortalSharedPrefrences.getLastSetAlarmDate() == 0 || islamicPortalSharedPrefrences
				.getLastSetAlarmDate() < Calendar.getInstance().getTimeInMillis()) && !islamicPortalSharedPrefrences.getLastKnownLat().equalsIgnoreCase("0.0")) {
			ArrayList<String> prayerArrayList;
			// A custom method, when set, wins over the automatic one; both branches use the same
			// date and location.
			if (islamicPortalSharedPrefrences.getCustomPrayerCalciMethod() != -1) {
				prayerArrayList = new Formatter(this).getPrayerTimeArraylist(Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH) + 1,
						Calendar.getInstance().get(Calendar.DAY_OF_MONTH), Double.parseDouble(islamicPortalSharedPrefrences.getLastKnownLat()),
						Double.parseDouble(islamicPortalSharedPrefrences.getLastKnownLong()), 0, islamicPortalSharedPrefrences.getCustomPrayerCalciMethod());
			} else {
				prayerArrayList = new Formatter(this).getPrayerTimeArraylist(Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH) + 1,
						Calendar.getInstance().get(Calendar.DAY_OF_MONTH), Double.parseDouble(islamicPortalSharedPrefrences.getLastKnownLat()),
						Double.parseDouble(islamicPortalSharedPrefrences.getLastKnownLong()), 0, islamicPortalSharedPrefrences.getAutoPrayerCalciMethod());
			}

			// Turns each prayer time string into epoch milliseconds, keeping the same index order
			// as prayerArrayList.
			ArrayList<Long> arrayListInLong = new Formatter(this).convertTimeInInteger(prayerArrayList, 0);

			// set the alarm for the next prayer still to come today
			for (int i = 0; i < arrayListInLong.size(); i++) {
				// Takes the first time later than now; with now between entries 1 and 2, index 2
				// is scheduled and the loop stops, so only one alarm is set per call.
				if (Calendar.getInstance().getTimeInMillis() < arrayListInLong.get(i)) {
					databaseCommands.update_alarm_time(prayerArrayList);
					new SetAlarm(this).setAlarm(arrayListInLong.get(i), prayerArrayList.get(i), i);

					// Storing the scheduled time keeps the check above from rescheduling again
					// until that prayer has passed.
					new IslamicPortalSharedPrefrences(this).setLastSetAlarmDate(arrayListInLong.get(i));
					alarm_set_for_today = true;
					break;
				}
			}
			if (!alarm_set_for_today) {
				// all prayers of today have passed, use tomorrow's first prayer
				Calendar calendar = Calendar.getInstance();
				// Every time today has passed, so the same calculation is repeated for the next
				// calendar day.
				calendar.add(Calendar.DATE, 1);
				ArrayList<String> tomm_prayerArrayList;
				if (islamicPortalSharedPrefrences.getCustomPrayerCalciMethod() != -1) {
					tomm_prayerArrayList = new Formatter(this).getPrayerTimeArraylist(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
							calendar.get(Calendar.DAY_OF_MONTH), Double.parseDouble(islamicPortalSharedPrefrences.getLastKnownLat()),
							Double.parseDouble(islamicPortalSharedPrefrences.getLastKnownLong()), 0, islamicPortalSharedPrefrences.getCustomPrayerCalciMethod());
				} else {
					tomm_prayerArrayList = new Formatter(this).getPrayerTimeArraylist(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
							calendar.get(Calendar.DAY_OF_MONTH), Double.parseDouble(islamicPortalSharedPrefrences.getLastKnownLat()),
							Double.parseDouble(islamicPortalSharedPrefrences.getLastKnownLong()), 0, islamicPortalSharedPrefrences.getAutoPrayerCalciMethod());
				}
				databaseCommands.update_alarm_time(tomm_prayerArrayList);
				// Stores the time of tomorrow's first prayer, so no reschedule happens before it.
				new IslamicPortalSharedPrefrences(this).setLastSetAlarmDate(new Formatter(this).convertTimeInInteger(tomm_prayerArrayList.get(0), 1));

				String time = tomm_prayerArrayList.get(0);

				// The alarm for tomorrow always uses index 0, the first entry of tomorrow's list.
				new SetAlarm(this).setAlarm(new Formatter(this).convertTimeInInteger(time, 1), time, 0);

			}
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		selectRow(parent, view, pos);
		// Row 0 maps to -1 (automatic); row 3, for instance, stores custom method 2.
		int i = pos - 1;
		if (i == -1) {
			islamicPortalSharedPrefrences.setCustomPrayerCalciMethod(islamicPortalSharedPrefrences.getAutoPrayerCalciMethod());
			islamicPortalSharedPrefrences.setCustomPrayerCalciMethod(-1);
		} else {
			islamicPortalSharedPrefrences.setCustomPrayerCalciMethod(i);
		}
		// Clearing the last alarm time forces setAlarm to reschedule with the new method right
		// away.
		islamicPortalSharedPrefrences.setLastSetAlarmDate(0L);
		setAlarm();

	}

}
