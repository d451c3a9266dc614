package com.apps.ibadat.socialnetworking;

import com.apps.ibadat.loader.ImageLoader;
import com.facebook.AccessToken;

import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.concurrent.Callable;

import static org.junit.Assert.fail;

/** Helpers of the social tests. */
public final class SocialTestSupport {

	private SocialTestSupport() {
	}

	/** Runs the main looper until condition holds; the app's network work runs on its own threads. */
	public static void awaitMain(String what, Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting for " + what);
			}
			ShadowLooper.idleMainLooper();
			Thread.sleep(20);
		}
	}

	/**
	 * Each test has a new application, while the app's singletons (FacebookAppService,
	 * TwitterAppService, ImageLoader) would keep the prefs, token and cache folder of the first one:
	 * start them afresh.
	 */
	public static void resetSingletons() throws Exception {
		for (Class<?> type : new Class<?>[] { FacebookAppService.class, TwitterAppService.class, ImageLoader.class }) {
			for (Field field : type.getDeclaredFields()) {
				if (Modifier.isStatic(field.getModifiers()) && field.getType() == type) {
					field.setAccessible(true);
					field.set(null, null);
				}
			}
		}
		AccessToken.setCurrentAccessToken(null);
	}
}
