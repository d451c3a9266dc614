package com.apps.ibadat;

import android.os.Looper;

import org.robolectric.Shadows;

import java.time.Duration;

/**
 * The app moves on from java.util.Timer threads, AsyncTasks and delayed main-thread posts: this
 * lets real time pass in small steps, moving Robolectric's clock with it and running what is due.
 */
public final class StartTestSupport {

	private StartTestSupport() {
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
