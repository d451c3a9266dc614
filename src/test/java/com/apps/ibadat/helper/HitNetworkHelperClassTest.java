package com.apps.ibadat.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.apps.ibadat.bean.MosqueLocatorBean;
import com.apps.ibadat.bean.RegistrationBean;
import com.apps.ibadat.bean.VersionBean;
import com.apps.ibadat.bean.WallpaperBean;
import com.apps.ibadat.database.IslamicPortalSharedPrefrences;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.backend.BackendServer;

/** The app's calls to its backend (network helper, transport, parser), answered by the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HitNetworkHelperClassTest {

	private Activity activity;
	private HitNetworkHelperClass helper;
	private BackendServer backend;

	@Before
	public void setUp() throws Exception {
		backend = BackendServer.startForApp();
		activity = Robolectric.buildActivity(Activity.class).create().get();
		helper = new HitNetworkHelperClass(activity);
	}

	private static Map<String, String> map(String... pairs) {
		Map<String, String> map = new HashMap<String, String>();
		for (int i = 0; i < pairs.length; i += 2) {
			map.put(pairs[i], pairs[i + 1]);
		}
		return map;
	}

	@Test
	public void registrationBringsTheOperatorAndItsTermsOnce() {
		Map<String, String> request = map("device_id", "registration-test", "language", "en", "country_code", "420",
				"network_code", "01", "device_type", "Android", "resulation", "480x800");
		RegistrationBean first = helper.callRegistrationWebservice(request);
		assertEquals("success", first.getResponseString());
		assertEquals("2", first.getOperator_id());
		assertEquals("Sample Operator (Saudi Arabia)", first.getOperator_name());
		assertTrue(first.getTnc().contains("Sample Operator (Saudi Arabia)"));
		assertEquals(backend.baseUrl() + "logo/operator_sa.png", first.getLogoUrl());
		assertEquals("hide", helper.callRegistrationWebservice(request).getResponseString());
	}

	@Test
	public void versionCheckBringsTheNewerListsAndStoresTheSettingsOfAnUnpaidUser() {
		IslamicPortalSharedPrefrences prefs = new IslamicPortalSharedPrefrences(activity);
		prefs.setIsValidOperatorUser(true);
		VersionBean answer = helper.callVersionWebService(map("device_info", "", "device_type", "", "device_language", "",
				"voice_version", "1", "translation_version", "1", "device_id", "version-test", "operator_id", "1",
				"device_country", "United States", "dua_version", "0"));
		assertEquals("success", answer.getResponseString());
		assertEquals("2", answer.getTranslateVersion());
		assertEquals(1, answer.getTranslatorBeansArrayList().size());
		assertEquals("Sample Translator", answer.getTranslatorBeansArrayList().get(0).getTranslatorName());
		assertEquals("Indonesian", answer.getTranslatorBeansArrayList().get(0).getLanguage());
		assertEquals("Second Reciter", answer.getRecorderBeansArrayList().get(0).getRecorderName());
		assertEquals(backend.baseUrl() + "test.mp3", prefs.getMeccaLiveAudioUrl());
		assertEquals(backend.baseUrl() + "dua/duaZip.zip", prefs.getDuaURL());
		assertFalse(prefs.getIsValidOperatorUser());
		assertTrue(prefs.getUseAppSetting());
		assertEquals("0,3", prefs.getAppFeatures());

		VersionBean upToDate = helper.callVersionWebService(map("device_info", "", "device_type", "", "device_language", "",
				"voice_version", "2", "translation_version", "2", "device_id", "version-test", "operator_id", "1",
				"device_country", "United States", "dua_version", "1"));
		assertTrue(upToDate.getTranslatorBeansArrayList().isEmpty());
		assertTrue(upToDate.getRecorderBeansArrayList().isEmpty());
	}

	@Test
	public void wallpapersComeTenAPageUntilNoMoreAreAvailable() {
		WallpaperBean first = helper.callWallpaperWebService(map("start_count", "1", "end_count", "10"));
		assertEquals(10, first.getDetailWallpaperBeansArrayList().size());
		assertEquals("1", first.getAvailableMore());
		assertEquals(backend.baseUrl() + "wallpapers/wallpaper_01.png", first.getDetailWallpaperBeansArrayList().get(0).getImage_url());
		WallpaperBean last = helper.callWallpaperWebService(map("start_count", "21", "end_count", "30"));
		assertEquals(5, last.getDetailWallpaperBeansArrayList().size());
		assertEquals("0", last.getAvailableMore());
	}

	@Test
	public void mosquesComeNearestFirstOrAsNoResult() {
		// At Masjid al-Jinn, 1.3 km north of Masjid al-Haram.
		MosqueLocatorBean mecca = helper.callMosqueLocatorWebService(map("lat", "21.4339", "lng", "39.8284", "country", "Saudi Arabia", "city", "Mecca"));
		assertEquals("OK", mecca.getResponseString());
		assertEquals(3, mecca.getMosqueCount());
		assertEquals("Masjid al-Jinn", mecca.getMosquesLocations().get(0).get("name"));
		assertEquals("Masjid al-Haram", mecca.getMosquesLocations().get(1).get("name"));
		assertEquals("Masjid Aisha (Taneem)", mecca.getMosquesLocations().get(2).get("name"));
		MosqueLocatorBean sea = helper.callMosqueLocatorWebService(map("lat", "0.0", "lng", "0.0", "country", "null", "city", "null"));
		assertEquals("ZERO_RESULTS", sea.getResponseString());
		assertEquals(0, sea.getMosqueCount());
	}

	@Test
	public void aServerThatDoesNotAnswerGivesServerFailed() {
		// No answer: the connection closes without a response.
		backend.register("/api/walpaper", exchange -> {
		});
		try {
			assertEquals("server failed", helper.callWallpaperWebService(map("start_count", "1", "end_count", "10")).getResponseString());
		} finally {
			backend.registerJson("/api/walpaper", backend.app()::wallpapers);
		}
	}
}
