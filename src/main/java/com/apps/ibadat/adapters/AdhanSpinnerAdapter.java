/*
 * Builds the rows from the adhan string array and works out the ticked row before the adapter
 * exists. A static helper is used because its result is needed in the super() call. savedPosition
 * reads the stored adhan for the named prayer, or the common one for "all". It then returns that
 * adhan's index in the same array, matched ignoring case.
 */
package com.apps.ibadat.adapters;

import android.app.Activity;

import com.apps.ibadat.R;
import com.apps.ibadat.database.IslamicPortalSharedPrefrences;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The adhan choices of R.array.adhan_arrays, ticked on the one saved for the prayer; for "all",
 * only when all five prayers have the same one.
 */
public class AdhanSpinnerAdapter extends CalciSpinnerAdapter {

	public AdhanSpinnerAdapter(Activity activity, String prayer_name) {
		super(activity, new ArrayList<String>(Arrays.asList(activity.getResources()
				.getStringArray(R.array.adhan_arrays))), savedPosition(activity, prayer_name));
	}

	private static int savedPosition(Activity activity, String prayer_name) {
		IslamicPortalSharedPrefrences prefs = new IslamicPortalSharedPrefrences(activity);
		String[] saved = { prefs.getAdhanForFazr(), prefs.getAdhanForDhuhr(),
				prefs.getAdhanForAsr(), prefs.getAdhanForMaghrib(), prefs.getAdhanForIsha() };
		String[] names = { "Fajr", "Dhuhr", "Asr", "Maghrib", "Isha" };
		String adhan = null;
		for (int i = 0; i < names.length; i++) {
			if (names[i].equalsIgnoreCase(prayer_name))
				adhan = saved[i];
		}
		// If all five hold the same adhan, it stays; if any one differs, adhan becomes null and no
		// array entry matches it.
		if (prayer_name.equalsIgnoreCase("all")) {
			adhan = saved[0];
			for (String each : saved) {
				if (!each.equalsIgnoreCase(saved[0]))
					adhan = null;
			}
		}
		String[] arr = activity.getResources().getStringArray(R.array.adhan_arrays);
		for (int i = 0; i < arr.length; i++) {
			if (arr[i].equalsIgnoreCase(adhan))
				return i;
		}
		// -1 tells CalciSpinnerAdapter to tick no row; it also results when the name matches
		// neither a prayer nor "all".
		return -1;
	}
}
