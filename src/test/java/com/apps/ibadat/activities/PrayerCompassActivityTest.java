package com.apps.ibadat.activities;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.GeomagneticField;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.apps.ibadat.FeaturesTestSupport;
import com.apps.ibadat.R;
import com.apps.ibadat.database.IslamicPortalSharedPrefrences;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PrayerCompassActivityTest {

	// London (51.5074 N, 0.1278 W) to the Kaaba (21.42254 N, 39.826195 E), worked out by hand on
	// a sphere of radius 6371 km: initial great-circle bearing
	// atan2(sin dLng cos lat2, cos lat1 sin lat2 - sin lat1 cos lat2 cos dLng) = 118.99 degrees,
	// haversine distance 4794 km. The device's ellipsoid puts both within 0.15 degrees and 2 km.
	private static final float LONDON_LAT = 51.5074f, LONDON_LNG = -0.1278f;
	private static final double BEARING_TO_MECCA = 118.99;
	private static final int KM_TO_MECCA = 4794;

	private SensorManager sensorManager;
	private Sensor orientation;
	private ActivityController<PrayerCompassActivity> controller;
	private PrayerCompassActivity activity;

	@Before
	public void openTheCompassInLondon() throws Exception {
		// The shipped database, which the compass's alarm set-up reads and writes.
		PrayerTestSupport.atMecca();
		IslamicPortalSharedPrefrences prefs = new IslamicPortalSharedPrefrences(RuntimeEnvironment.getApplication());
		prefs.setLastKnownLat(String.valueOf(LONDON_LAT));
		prefs.setLastKnownLong(String.valueOf(LONDON_LNG));
		FeaturesTestSupport.locationOn();
		sensorManager = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		orientation = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
		((ShadowSensorManager) shadowOf(sensorManager)).addSensor(orientation);
		controller = Robolectric.buildActivity(PrayerCompassActivity.class).setup().windowFocusChanged(true);
		activity = controller.get();
	}

	/** The orientation sensor's reading of a magnetic heading reaches the listeners registered for it. */
	private void turnTo(float magneticHeading) {
		shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(orientation).setValues(new float[] { magneticHeading, 0, 0 }).build());
	}

	/** The needle's angle from the device's top, clockwise, for a magnetic heading. */
	private double needleFor(float magneticHeading) {
		turnTo(magneticHeading);
		ImageView needle = (ImageView) activity.findViewById(R.id.main_image_arrow);
		Matrix matrix = shadowOf(((BitmapDrawable) needle.getDrawable()).getBitmap()).getCreatedFromMatrix();
		float[] values = new float[9];
		matrix.getValues(values);
		return (Math.toDegrees(Math.atan2(values[Matrix.MSKEW_Y], values[Matrix.MSCALE_X])) + 360) % 360;
	}

	private static float declination() {
		return new GeomagneticField(LONDON_LAT, LONDON_LNG, 0, System.currentTimeMillis()).getDeclination();
	}

	@Test
	public void theNeedlePointsToMeccaAndTheDistanceIsShown() {
		String distance = ((TextView) activity.findViewById(R.id.mecca_distance_textview)).getText().toString();
		Matcher km = Pattern.compile("(\\d+) KM").matcher(distance);
		assertTrue(distance, km.find());
		assertEquals(KM_TO_MECCA, Integer.parseInt(km.group(1)), 2);

		// Held toward magnetic north, the device points declination degrees east of true north.
		assertEquals((BEARING_TO_MECCA - declination() + 360) % 360, needleFor(0), 0.3);
		// Turned to face Mecca, the needle points straight ahead.
		assertEquals(0, (needleFor((float) (BEARING_TO_MECCA - declination())) + 180) % 360 - 180, 0.3);
		assertTrue(new IslamicPortalSharedPrefrences(activity).getIsQiblaDemoDone());
	}

	@Test
	public void theOpenedMapShowsThePlaceAndTurnsWithTheNeedle() {
		activity.findViewById(R.id.map_view).performClick();
		ShadowLooper.idleMainLooper();
		final GoogleMap[] map = new GoogleMap[1];
		SupportMapFragment fragment = (SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map_fragment);
		fragment.getMapAsync(googleMap -> map[0] = googleMap);
		ShadowLooper.idleMainLooper();
		assertNotNull(map[0]);
		assertEquals(LONDON_LAT, map[0].getCameraPosition().target.latitude, 0.01);
		assertEquals(LONDON_LNG, map[0].getCameraPosition().target.longitude, 0.01);

		double needle = needleFor(40);
		assertEquals((360 - needle) % 360, (map[0].getCameraPosition().bearing + 360) % 360, 0.3);
	}

	@Test
	public void aPausedCompassLeavesTheSensorAloneAndTurnsAgainOnceResumed() {
		double facingNorth = needleFor(0);
		Drawable drawn = ((ImageView) activity.findViewById(R.id.main_image_arrow)).getDrawable();

		// Home: the hidden screen draws no needle.
		controller.pause().stop();
		turnTo(90);
		assertSame(drawn, ((ImageView) activity.findViewById(R.id.main_image_arrow)).getDrawable());

		// Back to the compass: the needle follows the heading again.
		controller.restart().resume().windowFocusChanged(true);
		assertEquals((facingNorth - 90 + 360) % 360, needleFor(90), 0.3);
	}

	@Test
	public void comingBackBeforeTheFirstFixLeavesOneLoaderThatTheFixCloses() {
		IslamicPortalSharedPrefrences prefs = new IslamicPortalSharedPrefrences(RuntimeEnvironment.getApplication());
		prefs.setLastKnownLat("0.0");
		prefs.setLastKnownLong("0.0");
		ActivityController<PrayerCompassActivity> waiting = Robolectric.buildActivity(PrayerCompassActivity.class)
				.setup().windowFocusChanged(true);
		// Home and back to the compass while its loader waits for the position.
		waiting.pause().windowFocusChanged(false).stop().restart().resume().windowFocusChanged(true);

		Location london = new Location(LocationManager.GPS_PROVIDER);
		london.setLatitude(LONDON_LAT);
		london.setLongitude(LONDON_LNG);
		shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
				.simulateLocation(london);
		ShadowLooper.idleMainLooper();

		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			assertFalse(dialog.isShowing());
		}
		assertFalse(waiting.get().isFinishing());
	}

	@Test
	public void afterTheDaysLastPrayerTomorrowsFajrIsArmedAndItsTimeStored() {
		PrayerTestSupport.assertSetAlarmArmsTomorrowsFajrAfterTheDaysLastPrayer(activity, activity::setAlarm);
	}
}
