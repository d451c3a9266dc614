package com.apps.ibadat;

import android.app.Application;
import android.content.pm.Signature;
import android.os.Looper;
import android.provider.Settings;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.time.Duration;

/**
 * The app moves on from java.util.Timer threads, AsyncTasks and delayed main-thread posts: this
 * lets real time pass in small steps, moving Robolectric's clock with it and running what is due.
 */
public final class StartTestSupport {

	private StartTestSupport() {
	}

	/**
	 * What a device gives an installed app and Robolectric does not: a signature on the package and
	 * an ANDROID_ID.
	 */
	public static void installOnDevice(String androidId) {
		Application app = RuntimeEnvironment.getApplication();
		Shadows.shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
				new Signature[] { new Signature("1234") };
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, androidId);
	}

	public static void letTimePass(long millis) {
		long end = System.currentTimeMillis() + millis;
		do {
			Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				return;
			}
		} while (System.currentTimeMillis() < end);
		Shadows.shadowOf(Looper.getMainLooper()).idle();
	}
}
