/*
 * Launches the splash screen against BackendServer's app endpoints and checks where it navigates.
 * A new device is registered and sent to the terms screen, a known or already accepted device goes
 * home, and offline the splash goes home after a delay. Time is advanced with
 * StartTestSupport.letTimePass, and navigation is read from started intents.
 */
package com.apps.ibadat.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import com.apps.ibadat.R;
import com.apps.ibadat.StartTestSupport;
import com.apps.ibadat.bean.RegistrationBean;
import com.apps.ibadat.database.IslamicPortalSharedPrefrences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import stub.backend.AppEndpoints;
import stub.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

	private Application app;
	private IslamicPortalSharedPrefrences prefs;
	private AppEndpoints backend;
	private String deviceId;

	@Before
	public void setUp() throws Exception {
		backend = BackendServer.startForApp().app();
		app = RuntimeEnvironment.getApplication();
		prefs = new IslamicPortalSharedPrefrences(app);
		// The backend keeps its registrations for the whole run: each test is a new device.
		deviceId = "device-" + System.nanoTime();
		StartTestSupport.installOnDevice(deviceId);
	}

	/**
	 * Builds the splash, advances time by millis, and returns the activity started by then, or
	 * null if none was started.
	 */
	private Intent launch(long millis) {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		StartTestSupport.letTimePass(millis);
		return Shadows.shadowOf(splash).getNextStartedActivity();
	}

	@Test
	public void firstLaunchRegistersAndOpensTheTermsThenHome() {
		Intent terms = launch(3000);

		assertTrue(backend.registeredDevices.containsKey(deviceId));
		assertEquals(TermsAndConditionActivity.class.getName(), terms.getComponent().getClassName());
		RegistrationBean bean = (RegistrationBean) terms.getSerializableExtra("tnc_bean");
		// The registration reply travels in the intent as a serializable bean.
		assertEquals("success", bean.getResponseString());
		// The reply's logo timeout is the one the splash waits.
		assertEquals(1500, prefs.getLogoTimeout());

		TermsAndConditionActivity screen = Robolectric.buildActivity(TermsAndConditionActivity.class, terms).setup().get();
		assertEquals(bean.getTnc(), ((TextView) screen.findViewById(R.id.tnc_textview)).getText().toString());
		// Accepting the terms passes the same registration on to home and records the terms as
		// visited with 1.
		screen.findViewById(R.id.accept_button).performClick();
		Intent home = Shadows.shadowOf(screen).getNextStartedActivity();
		assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
		assertEquals(bean.getOperator_id(), ((RegistrationBean) home.getSerializableExtra("tnc_bean")).getOperator_id());
		assertEquals(1, prefs.getTnCVisited());
	}

	@Test
	public void aDeviceTheBackendKnowsGoesHome() {
		// Any entry for this id makes the backend treat the device as known, so no terms screen
		// appears.
		backend.registeredDevices.put(deviceId, "01-01-2026");

		Intent home = launch(3000);

		assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
		assertEquals(1, prefs.getTnCVisited());
	}

	@Test
	public void offlineItGoesHomeAfterTheTimeout() {
		Shadows.shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);

		// At 500 ms nothing has started yet; another 1500 ms brings the delayed start.
		assertEquals(null, launch(500));
		StartTestSupport.letTimePass(1500);

		// The Timer's startActivity is recorded on the splash's shadow like any other.
		Intent home = Shadows.shadowOf(app).getNextStartedActivity();
		assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
		// Offline, the terms flag stays at -1 and nothing reaches the backend.
		assertEquals(-1, prefs.getTnCVisited());
		assertFalse(backend.registeredDevices.containsKey(deviceId));
	}

	@Test
	public void aLaterLaunchSkipsTheRegistration() {
		prefs.setTnCVisited(1);

		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// With the terms already visited, the progress bar is hidden, and 1700 ms later home opens
		// without contacting the backend.
		assertEquals(View.GONE, splash.findViewById(R.id.splash_progress_bar).getVisibility());
		StartTestSupport.letTimePass(1700);

		assertEquals(HomeActivity.class.getName(), Shadows.shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertFalse(backend.registeredDevices.containsKey(deviceId));
	}
}
