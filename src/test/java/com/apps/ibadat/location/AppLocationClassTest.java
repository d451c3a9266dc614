/*
 * Checks that a GPS last-known location set on Robolectric's location manager reaches the prayer
 * dial built at Mecca. After the main looper is idled, the dial's loading dialog must be closed,
 * and the stored last-known latitude and longitude must hold the Medina coordinates.
 */
package com.apps.ibadat.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.location.Location;
import android.location.LocationManager;

import com.apps.ibadat.activities.PrayerAlertScreenActivity;
import com.apps.ibadat.activities.PrayerTestSupport;
import com.apps.ibadat.database.IslamicPortalSharedPrefrences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AppLocationClassTest {

	@Test
	public void aLastKnownFixReachesTheScreenOnceItIsBuilt() throws Exception {
		Application app = PrayerTestSupport.atMecca();
		IslamicPortalSharedPrefrences prefs = new IslamicPortalSharedPrefrences(app);
		// The stored position is set to 0.0 first, so the values asserted later can only come from
		// the Medina location.
		prefs.setLastKnownLat("0.0");
		prefs.setLastKnownLong("0.0");
		ShadowLocationManager locations = Shadows.shadowOf(app.getSystemService(LocationManager.class));
		locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		Location medina = new Location(LocationManager.GPS_PROVIDER);
		medina.setLatitude(24.4672);
		medina.setLongitude(39.6111);
		locations.setLastKnownLocation(LocationManager.GPS_PROVIDER, medina);

		// The dial asks for the position in onCreate, before its views exist, and shows its loader;
		// the call-back comes once the screen is built and closes it.
		Robolectric.buildActivity(PrayerAlertScreenActivity.class).setup();
		// Idling the main looper lets the callback queued during creation run before the
		// assertions.
		ShadowLooper.idleMainLooper();

		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals("24.4672", prefs.getLastKnownLat());
		assertEquals("39.6111", prefs.getLastKnownLong());
	}
}
