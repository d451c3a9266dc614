/*
 * Checks NetworkStatus against Robolectric's connectivity manager: it returns true with the
 * default active network and false once the active network info is cleared to null.
 */
package com.apps.ibadat.networkconnection;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class NetworkStatusTest {

	@Test
	public void followsTheActiveNetwork() {
		Application app = RuntimeEnvironment.getApplication();
		assertTrue(new NetworkStatus(app).isInternetOn());
		// A new NetworkStatus is built after the change, so the second answer reflects the cleared
		// state.
		Shadows.shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		assertFalse(new NetworkStatus(app).isInternetOn());
	}
}
