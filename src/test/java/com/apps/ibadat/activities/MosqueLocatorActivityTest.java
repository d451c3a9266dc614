/*
 * Checks MosqueLocatorActivity under Robolectric against the test backend, with location reported
 * as on. Each test stores a last known position in the shared preferences and builds the activity,
 * which searches around that position. The test waits for the list adapter or the no-result
 * dialog. It then reads the map from the fragment tagged "map" and compares its markers with the
 * listed mosques.
 */
package com.apps.ibadat.activities;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.apps.ibadat.FeaturesTestSupport;
import com.apps.ibadat.R;
import com.apps.ibadat.database.IslamicPortalSharedPrefrences;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.Marker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MosqueLocatorActivityTest {

	private IslamicPortalSharedPrefrences prefs;

	@Before
	public void startTheBackend() {
		// Called only to start the backend; its result is not needed here.
		FeaturesTestSupport.backend();
		FeaturesTestSupport.locationOn();
		prefs = new IslamicPortalSharedPrefrences(RuntimeEnvironment.getApplication());
	}

	/**
	 * The position is stored as strings before setup, since the activity searches around the
	 * stored position when it starts.
	 */
	private MosqueLocatorActivity openAt(String lat, String lng) {
		prefs.setLastKnownLat(lat);
		prefs.setLastKnownLong(lng);
		return Robolectric.buildActivity(MosqueLocatorActivity.class).setup().get();
	}

	@Test
	public void theNearbyMosquesAreListedNearestFirstWithAPinEach() {
		// Central Jakarta, before any fix of its own: the stored position is searched and kept.
		final MosqueLocatorActivity activity = openAt("-6.2088", "106.8456");
		final ListView list = (ListView) activity.findViewById(R.id.list);
		// The adapter is set only once the search answers, so the test polls for it.
		FeaturesTestSupport.waitUntil("the mosque list", () -> list.getAdapter() != null);

		ListAdapter adapter = list.getAdapter();
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			// Passing null as convertView makes the adapter build a fresh row for each position.
			View row = adapter.getView(i, null, list);
			names.add(((TextView) row.findViewById(R.id.location_name)).getText().toString());
		}
		// The rows in order, nearest first, as the backend's data places these mosques around this
		// point.
		assertEquals(Arrays.asList("Cut Meutia Mosque", "Istiqlal Mosque", "Al-Azhar Great Mosque"), names);
		assertEquals("-6.2088", prefs.getLastKnownLat());

		// A one-element array lets the callback lambda hand the map back.
		final GoogleMap[] map = new GoogleMap[1];
		((MapFragment) activity.getFragmentManager().findFragmentByTag("map")).getMapAsync(googleMap -> map[0] = googleMap);
		// Runs the main looper so the getMapAsync callback has been delivered before map[0] is
		// read.
		ShadowLooper.idleMainLooper();
		List<String> pins = new ArrayList<String>();
		for (Marker marker : map[0].getMarkers()) {
			pins.add(marker.getTitle());
		}
		// Together these three checks mean one pin per row: equal counts, no repeated title, and
		// the same set of names.
		assertEquals(names.size(), pins.size());
		assertEquals(names.size(), new java.util.HashSet<String>(pins).size());
		assertEquals(new java.util.HashSet<String>(names), new java.util.HashSet<String>(pins));
	}

	@Test
	public void noMosqueNearbyShowsTheNoResultDialog() {
		// The open sea of the Gulf of Guinea.
		openAt("0.5", "0.5");
		// Polls because the dialog appears only after the search has answered with no results.
		FeaturesTestSupport.waitUntil("the no-result dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The message must be the app's no_results_found string, read from resources so the check
		// holds in any locale.
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.no_results_found),
				shadowOf(dialog).getMessage().toString());
	}

	@Test
	public void comingBackKeepsOneMapWithOnePinAMosque() {
		prefs.setLastKnownLat("-6.2088");
		prefs.setLastKnownLong("106.8456");
		ActivityController<MosqueLocatorActivity> controller = Robolectric.buildActivity(MosqueLocatorActivity.class).setup();
		MosqueLocatorActivity activity = controller.get();
		final ListView list = (ListView) activity.findViewById(R.id.list);
		FeaturesTestSupport.waitUntil("the mosque list", () -> list.getAdapter() != null);
		// Kept so the test can tell, by identity, when the second search installs a new adapter.
		final ListAdapter first = list.getAdapter();

		// Back from another screen: the search runs again and its answer is shown on the same map.
		controller.pause().stop().restart().resume();
		FeaturesTestSupport.waitUntil("the mosque list again", () -> list.getAdapter() != first);

		// One child in the map container means the map was not added again on restart.
		assertEquals(1, ((ViewGroup) activity.findViewById(R.id.mapContainer)).getChildCount());
		final GoogleMap[] map = new GoogleMap[1];
		((MapFragment) activity.getFragmentManager().findFragmentByTag("map")).getMapAsync(googleMap -> map[0] = googleMap);
		ShadowLooper.idleMainLooper();
		// One marker for each row of the new list.
		assertEquals(list.getAdapter().getCount(), map[0].getMarkers().size());
	}
}
