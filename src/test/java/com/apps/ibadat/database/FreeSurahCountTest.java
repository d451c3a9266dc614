package com.apps.ibadat.database;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.apps.ibadat.FeaturesTestSupport;
import com.apps.ibadat.StartTestSupport;
import com.apps.ibadat.activities.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.backend.BackendServer;

/**
 * The free surah count of an unpaid user comes from the first version reply (the stand-in's data
 * grants 3) and is not left open to all 114.
 */
@RunWith(RobolectricTestRunner.class)
public class FreeSurahCountTest {

	@Test
	public void firstVersionReplyStoresTheFreeSurahCount() throws Exception {
		BackendServer.startForApp();
		StartTestSupport.installOnDevice("shared-free-surah");
		Application app = RuntimeEnvironment.getApplication();
		assertEquals(-1, new IslamicPortalSharedPrefrences(app).getDefaultFreeSurah());
		Robolectric.buildActivity(HomeActivity.class).setup();
		FeaturesTestSupport.waitUntil("the version reply", () -> new IslamicPortalSharedPrefrences(app).getDefaultFreeSurah() != -1);
		assertEquals(3, new IslamicPortalSharedPrefrences(app).getDefaultFreeSurah());
	}
}
