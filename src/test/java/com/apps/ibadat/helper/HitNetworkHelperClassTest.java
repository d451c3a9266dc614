/*
 * Calls the network helper's web-service methods against a BackendServer started before each test,
 * passing request parameters as string maps built by map. The tests check the parsed results:
 * wallpaper pages of ten with an availability flag, mosques nearest first or ZERO_RESULTS, and
 * Arabic feedback stored unchanged. A route that answers nothing must yield server failed. The
 * last test swaps a route's handler and restores it in finally, so later calls get the normal
 * wallpapers again.
 */
package com.apps.ibadat.helper;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.apps.ibadat.bean.MosqueLocatorBean;
import com.apps.ibadat.bean.WallpaperBean;

import java.util.HashMap;
import java.util.List;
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

	private HitNetworkHelperClass helper;
	private BackendServer backend;

	@Before
	public void setUp() throws Exception {
		backend = BackendServer.startForApp();
		// The helper is constructed with an Activity, so a plain created Activity is built for it.
		helper = new HitNetworkHelperClass(Robolectric.buildActivity(Activity.class).create().get());
	}

	/**
	 * Arguments alternate key and value: map("a","1","b","2") gives {a=1, b=2}. An odd count would
	 * throw ArrayIndexOutOfBoundsException on the missing value.
	 */
	private static Map<String, String> map(String... pairs) {
		Map<String, String> map = new HashMap<String, String>();
		for (int i = 0; i < pairs.length; i += 2) {
			map.put(pairs[i], pairs[i + 1]);
		}
		return map;
	}

	@Test
	public void wallpapersComeTenAPageUntilNoMoreAreAvailable() {
		// A request for items 1 to 10 fills a page and reports availableMore as "1". Image URLs
		// are the backend's base URL followed by the wallpapers path.
		WallpaperBean first = helper.callWallpaperWebService(map("start_count", "1", "end_count", "10"));
		assertEquals(10, first.getDetailWallpaperBeansArrayList().size());
		assertEquals("1", first.getAvailableMore());
		assertEquals(backend.baseUrl() + "wallpapers/wallpaper_01.png", first.getDetailWallpaperBeansArrayList().get(0).getImage_url());
		// A request for 21 to 30 gets the last 5 of 25 items, with availableMore "0".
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
		// At 0,0 with the string "null" for country and city, the response is ZERO_RESULTS and the
		// count is 0.
		MosqueLocatorBean sea = helper.callMosqueLocatorWebService(map("lat", "0.0", "lng", "0.0", "country", "null", "city", "null"));
		assertEquals("ZERO_RESULTS", sea.getResponseString());
		assertEquals(0, sea.getMosqueCount());
	}

	@Test
	public void feedbackInArabicReachesTheBackendAsWritten() {
		String answer = "جزاك الله خيرا";
		// The Arabic answer must be kept character for character; answers 2 and 3 are sent as
		// empty strings.
		assertEquals("success", helper.callFeedbackWebservice(map("device_id", "d1", "operator_id", "1", "answer1", answer, "answer2", "", "answer3", ""))
				.getResponseString());
		List<Map<String, Object>> kept = backend.app().feedback;
		assertEquals(answer, kept.get(kept.size() - 1).get("answer1"));
	}

	@Test
	public void aServerThatDoesNotAnswerGivesServerFailed() {
		// No answer: the connection closes without a response.
		backend.register("/api/walpaper", exchange -> {
		});
		// finally puts the JSON wallpaper handler back even if the assertion fails, because the
		// same backend answers later calls.
		try {
			assertEquals("server failed", helper.callWallpaperWebService(map("start_count", "1", "end_count", "10")).getResponseString());
		} finally {
			backend.registerJson("/api/walpaper", backend.app()::wallpapers);
		}
	}
}
