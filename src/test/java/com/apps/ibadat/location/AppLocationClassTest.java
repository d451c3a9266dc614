package com.apps.ibadat.location;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.location.Location;
import android.location.LocationManager;

import com.apps.ibadat.database.IslamicPortalSharedPrefrences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AppLocationClassTest {

	/** A screen with the call-back that the compass and mosque screens define. */
	public static class LocationTestScreen extends Activity {
		int refreshed;

		public void refreshViews() {
			refreshed++;
		}
	}

	@Test
	public void fixIsStoredAndPassedLaterToTheScreenThatAsked() {
		LocationTestScreen screen = Robolectric.buildActivity(LocationTestScreen.class).setup().get();
		ShadowLocationManager locationManager = Shadows.shadowOf(screen.getSystemService(LocationManager.class));
		locationManager.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(21.4225);
		fix.setLongitude(39.8262);
		locationManager.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

		AppLocationClass appLocationClass = AppLocationClass.getInstance(screen, screen);
		appLocationClass.startServices(screen, screen);
		assertEquals(0, screen.refreshed);
		ShadowLooper.idleMainLooper();
		assertEquals(1, screen.refreshed);
		assertEquals("21.4225", new IslamicPortalSharedPrefrences(screen).getLastKnownLat());

		Location moved = new Location(LocationManager.GPS_PROVIDER);
		moved.setLatitude(24.4672);
		moved.setLongitude(39.6111);
		locationManager.simulateLocation(moved);
		ShadowLooper.idleMainLooper();
		assertEquals(2, screen.refreshed);
		assertEquals("39.6111", new IslamicPortalSharedPrefrences(screen).getLastKnownLong());
	}
}
