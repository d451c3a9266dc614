package com.apps.ibadat;

import android.content.Context;
import android.location.LocationManager;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.IOException;
import java.time.Duration;
import java.util.concurrent.Callable;

import stub.backend.BackendServer;

import static org.junit.Assert.fail;

/**
 * For the tests of the compass, mosque, Mecca, wallpaper, dua and tasbih screens: the backend
 * stand-in, and waiting while AsyncTasks, streaming threads and main-thread posts move on.
 */
public final class FeaturesTestSupport {

	private FeaturesTestSupport() {
	}

	/** The backend stand-in, with the app's settings pointed at it. */
	public static BackendServer backend() {
		try {
			return BackendServer.startForApp();
		} catch (IOException e) {
			throw new AssertionError(e);
		}
	}

	/** The device's location service on, with both providers the screens ask for. */
	public static void locationOn() {
		LocationManager locationManager = (LocationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.LOCATION_SERVICE);
		Shadows.shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		Shadows.shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
	}

	/** Lets real time pass in small steps, moving the main looper's clock with it, until done. */
	public static void waitUntil(String what, Callable<Boolean> done) {
		long end = System.currentTimeMillis() + 20000;
		try {
			while (!done.call()) {
				if (System.currentTimeMillis() > end) {
					fail("timed out waiting for " + what);
				}
				Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
				Thread.sleep(20);
			}
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}
}
