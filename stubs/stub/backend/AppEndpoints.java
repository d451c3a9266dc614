package stub.backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static stub.backend.BackendServer.base;
import static stub.backend.BackendServer.field;

/**
 * Stand-in for the app's backend (part of BackendServer, not of the app): the endpoints that
 * HitNetworkHelperClass calls, each answer computed from the request and the data files of
 * stubs/backend-data/. It answers as an unpaid subscriber: no validity, not_active_operator "1".
 * What devices send (registrations, feedback, device tokens) is kept in memory. It also serves the
 * web pages of FAQActivity and FeedbackActivity.
 */
public class AppEndpoints {

	private final BackendServer server;
	/** device_id → the day it first registered (dd-MM-yyyy) */
	public final Map<String, String> registeredDevices = new ConcurrentHashMap<String, String>();
	/** device_id → GCM registration id */
	public final Map<String, String> deviceTokens = new ConcurrentHashMap<String, String>();
	public final List<Map<String, Object>> feedback = Collections.synchronizedList(new ArrayList<Map<String, Object>>());

	private AppEndpoints(BackendServer server) {
		this.server = server;
	}

	public static AppEndpoints register(BackendServer server) {
		AppEndpoints app = new AppEndpoints(server);
		server.registerJson("/api/terms", app::terms);
		server.registerJson("/api/vcheck", app::versionCheck);
		server.registerJson("/api/voices", app::voices);
		server.register("/voices/", app::chunk);
		server.registerJson("/api/trans", app::translation);
		server.registerJson("/api/walpaper", app::wallpapers);
		server.registerJson("/api/mosquelocator", app::mosques);
		server.registerJson("/api/feedback", app::feedback);
		server.registerJson("/push", app::deviceToken);
		server.register("/faq.php", exchange -> server.sendPage(exchange, "faq.html"));
		server.register("/feedbackform.php", app::feedbackForm);
		return app;
	}

	private static String today() {
		return new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(new Date());
	}

	/** Registration: the operator of the device's network (MCC/MNC, "*" matches any) and its terms. */
	public Object terms(Map<String, Object> request, HttpExchange exchange) throws IOException {
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		Map<String, Object> operator = operatorOfNetwork(field(request, "country_code"), field(request, "network_code"));
		if (operator == null || !request.containsKey("device_id")) {
			answer.put("status", "Not Registered");
			return answer;
		}
		// A device registering for the first time is shown the terms ("success"); later, "hide".
		String firstDay = registeredDevices.putIfAbsent(field(request, "device_id"), today());
		answer.put("status", firstDay == null ? "success" : "hide");
		answer.put("tnc", textInLanguage(map(operator.get("tnc")), field(request, "language")));
		answer.put("operator_id", operator.get("operator_id"));
		answer.put("subscribe_info", operator.get("name"));
		answer.put("operator_logo", base(exchange) + operator.get("logo"));
		answer.put("logo_timeout", operator.get("logo_timeout"));
		return answer;
	}

	private Map<String, Object> operatorOfNetwork(String mcc, String mnc) throws IOException {
		for (Object item : list(server.data("operators.json"))) {
			Map<String, Object> operator = map(item);
			if (matches(operator.get("mcc"), mcc) && matches(operator.get("mnc"), mnc)) {
				return operator;
			}
		}
		return null;
	}

	private static boolean matches(Object pattern, String value) {
		return "*".equals(pattern) || String.valueOf(pattern).equals(value);
	}

	private static String textInLanguage(Map<String, Object> texts, String language) {
		Object text = texts.get(language.toLowerCase(Locale.US));
		return String.valueOf(text != null ? text : texts.get("en"));
	}

	/**
	 * Version check: the translators and voices newer than the versions the app sends, the dua
	 * zip, the Mecca live streams and the app settings of an unpaid subscriber.
	 */
	public Object versionCheck(Map<String, Object> request, HttpExchange exchange) throws IOException {
		String base = base(exchange);
		Map<String, Object> settings = map(server.data("settings.json"));
		Map<String, Object> operator = operatorById(field(request, "operator_id"));
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		answer.put("status", "success");
		answer.put("operator_message", operator != null ? operator.get("message") : settings.get("operator_message"));
		Map<String, Object> mecca = map(settings.get("mecca"));
		answer.put("video_url", "stop".equals(mecca.get("video")) ? "stop" : base + mecca.get("video"));
		answer.put("audio_url", "stop".equals(mecca.get("audio")) ? "stop" : base + mecca.get("audio"));
		answer.put("stop_mecca_message", mecca.get("stop_message"));
		String[] ramadan = nextRamadan(map(settings.get("ramadan")));
		answer.put("ramadan_startdate", ramadan[0]);
		answer.put("ramadan_endtdate", ramadan[1]);
		answer.put("logo_timeout", operator != null ? operator.get("logo_timeout") : settings.get("logo_timeout"));

		Map<String, Object> quran = map(settings.get("free_quran"));
		Map<String, Object> setting = new LinkedHashMap<String, Object>();
		setting.put("noofsurah_firsttime", quran.get("noofsurah_firsttime"));
		setting.put("noofsurah_secondtime", quran.get("noofsurah_secondtime"));
		setting.put("fb_intuitive_range", quran.get("fb_intuitive_range"));
		setting.put("not_active_operator", "1");
		Map<String, Object> subscription = map(settings.get("subscription"));
		Map<String, Object> appSetting = new LinkedHashMap<String, Object>();
		appSetting.put("apply_setting", subscription.get("apply_setting"));
		// No validity is granted: it ends on the day the device registered (or today).
		String registered = registeredDevices.get(field(request, "device_id"));
		appSetting.put("validity", registered != null ? registered : today());
		appSetting.put("payment_duration", subscription.get("payment_duration"));
		appSetting.put("payment_type", subscription.get("payment_type"));
		appSetting.put("features", subscription.get("features"));
		setting.put("app_setting", appSetting);
		answer.put("setting", setting);

		Map<String, Object> dua = map(settings.get("dua"));
		Map<String, Object> duaAnswer = new LinkedHashMap<String, Object>();
		duaAnswer.put("version", dua.get("version"));
		duaAnswer.put("url", base + dua.get("file"));
		answer.put("dua", duaAnswer);

		List<Object> translators = newerThan(list(server.data("translators.json")), field(request, "translation_version"));
		List<Object> voices = newerThan(list(server.data("voices.json")), field(request, "voice_version"));
		answer.put("profile_thumb_translater", Collections.singletonMap("translater_thumb",
				pick(translators, base, "translator", "translator", "profile_image", "thumb")));
		answer.put("profile_thumb_voice", Collections.singletonMap("voice_thumb",
				pick(voices, base, "recorder_name", "recorder_name", "v_profile_image", "thumb")));
		Map<String, Object> translator = new LinkedHashMap<String, Object>();
		translator.put("version", latestVersion(list(server.data("translators.json")), field(request, "translation_version")));
		translator.put("translater_info", pick(translators, null, "language", "language", "translator", "translator", "status", "status"));
		answer.put("translator", translator);
		Map<String, Object> voice = new LinkedHashMap<String, Object>();
		voice.put("version", latestVersion(list(server.data("voices.json")), field(request, "voice_version")));
		voice.put("voice_info", pick(voices, null, "recorder_name", "recorder_name", "status", "status"));
		answer.put("voice", voice);
		return answer;
	}

	private Map<String, Object> operatorById(String operatorId) throws IOException {
		for (Object item : list(server.data("operators.json"))) {
			if (String.valueOf(map(item).get("operator_id")).equals(operatorId)) {
				return map(item);
			}
		}
		return null;
	}

	/** The Ramadan (start, end) that has not ended yet, or two empty texts. */
	private static String[] nextRamadan(Map<String, Object> ramadans) {
		SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
		Date today = new Date(System.currentTimeMillis() - 24L * 60 * 60 * 1000);
		for (Object item : ramadans.values()) {
			List<Object> dates = list(item);
			try {
				if (format.parse(String.valueOf(dates.get(1))).after(today)) {
					return new String[] { String.valueOf(dates.get(0)), String.valueOf(dates.get(1)) };
				}
			} catch (ParseException e) {
				throw new IllegalStateException("settings.json: ramadan date " + dates, e);
			}
		}
		return new String[] { "", "" };
	}

	private static int version(Object entry) {
		return Integer.parseInt(String.valueOf(map(entry).get("version")));
	}

	private static int number(String text, int otherwise) {
		try {
			return Integer.parseInt(text);
		} catch (NumberFormatException e) {
			return otherwise;
		}
	}

	/** The entries added or changed after the app's version (all of them for an unreadable one). */
	private static List<Object> newerThan(List<Object> entries, String appVersion) {
		List<Object> newer = new ArrayList<Object>();
		for (Object entry : entries) {
			if (version(entry) > number(appVersion, 0)) {
				newer.add(entry);
			}
		}
		return newer;
	}

	private static String latestVersion(List<Object> entries, String appVersion) {
		int latest = number(appVersion, 1);
		for (Object entry : entries) {
			latest = Math.max(latest, version(entry));
		}
		return String.valueOf(latest);
	}

	/**
	 * Each entry as a new object of the keys named in pairs (answer key, data key); a key listed
	 * after base is a file path, answered as its URL.
	 */
	private static List<Object> pick(List<Object> entries, String base, String... keys) {
		List<Object> picked = new ArrayList<Object>();
		for (Object entry : entries) {
			Map<String, Object> out = new LinkedHashMap<String, Object>();
			for (int i = 0; i < keys.length; i += 2) {
				Object value = map(entry).get(keys[i + 1]);
				out.put(keys[i], base != null && i > 0 ? base + value : value);
			}
			picked.add(out);
		}
		return picked;
	}

	/**
	 * A surah's recitation by a reciter (by its name or one it is also named by): a chunk for each
	 * ayas_per_chunk ayas of the surah (quran.json), its URL <folder>/<surah>_<n>.wav, and the start
	 * time of each word of each aya, words_per_aya words word_ms apart.
	 */
	public Object voices(Map<String, Object> request, HttpExchange exchange) throws IOException {
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		Map<String, Object> reciter = null;
		for (Object item : list(server.data("voices.json"))) {
			List<Object> names = new ArrayList<Object>(list(map(item).get("also_named")));
			names.add(map(item).get("recorder_name"));
			for (Object name : names) {
				if (String.valueOf(name).equalsIgnoreCase(field(request, "recorded_by"))) {
					reciter = map(item);
				}
			}
		}
		int surah = number(field(request, "sourate_no"), 0);
		if (reciter == null || !"1".equals(reciter.get("status"))) {
			answer.put("status", "failure");
			return answer;
		}
		answer.put("status", "success");
		Map<String, Object> voice = new LinkedHashMap<String, Object>();
		Map<String, Object> quran = map(server.data("quran.json"));
		List<Object> sounds = new ArrayList<Object>();
		String size = String.valueOf(server.file(String.valueOf(quran.get("chunk_sound"))).length());
		for (int counter = 1; counter <= chunks(quran, surah); counter++) {
			Map<String, Object> sound = new LinkedHashMap<String, Object>();
			sound.put("url", base(exchange) + reciter.get("folder") + "/" + surah + "_" + counter + ".wav");
			sound.put("size", size);
			sound.put("counter", String.valueOf(counter));
			sounds.add(sound);
		}
		if (!sounds.isEmpty()) {
			voice.put("sound_info", sounds);
			List<Object> timings = new ArrayList<Object>();
			int words = setting(quran, "words_per_aya");
			for (int aya = 1; aya <= ayas(quran, surah); aya++) {
				for (int word = 1; word <= words; word++) {
					int ms = ((aya - 1) * words + word - 1) * setting(quran, "word_ms");
					Map<String, Object> timing = new LinkedHashMap<String, Object>();
					timing.put("aya_no", String.valueOf(aya));
					timing.put("sourate_no", String.valueOf(surah));
					timing.put("word_count", String.valueOf(word));
					timing.put("translation_time", String.format(Locale.US, "%d:%02d.%03d", ms / 60000, ms / 1000 % 60, ms % 1000));
					timings.add(timing);
				}
			}
			voice.put("voice_info", timings);
		}
		answer.put("voice", voice);
		return answer;
	}

	/** GET <folder>/<surah>_<n>.wav of a reciter: chunk n of the surah, served from the one chunk sound. */
	public void chunk(HttpExchange exchange) throws IOException {
		Matcher path = Pattern.compile("/(.+)/(\\d+)_(\\d+)\\.wav").matcher(exchange.getRequestURI().getPath());
		Map<String, Object> quran = map(server.data("quran.json"));
		boolean found = false;
		for (Object item : list(server.data("voices.json"))) {
			found |= path.matches() && path.group(1).equals(map(item).get("folder"))
					&& number(path.group(3), 0) >= 1 && number(path.group(3), 0) <= chunks(quran, number(path.group(2), 0));
		}
		System.out.println("backend: " + exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath() + (found ? " -> chunk sound" : " -> 404"));
		if (found) {
			BackendServer.send(exchange, 200, "audio/wav", java.nio.file.Files.readAllBytes(server.file(String.valueOf(quran.get("chunk_sound"))).toPath()));
		} else {
			BackendServer.send(exchange, 404, "text/plain", ("no such chunk: " + exchange.getRequestURI().getPath()).getBytes("UTF-8"));
		}
	}

	private static int setting(Map<String, Object> quran, String key) {
		return ((Number) quran.get(key)).intValue();
	}

	/** The number of ayas of a surah, 0 for a number that is none. */
	private static int ayas(Map<String, Object> quran, int surah) {
		List<Object> verses = list(quran.get("verses"));
		return surah >= 1 && surah <= verses.size() ? ((Number) verses.get(surah - 1)).intValue() : 0;
	}

	private static int chunks(Map<String, Object> quran, int surah) {
		int perChunk = setting(quran, "ayas_per_chunk");
		return (ayas(quran, surah) + perChunk - 1) / perChunk;
	}

	/** The zip of a translator in a language. */
	public Object translation(Map<String, Object> request, HttpExchange exchange) throws IOException {
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		for (Object item : list(server.data("translators.json"))) {
			Map<String, Object> translator = map(item);
			if (String.valueOf(translator.get("translator")).equalsIgnoreCase(field(request, "translator"))
					&& String.valueOf(translator.get("language")).equalsIgnoreCase(field(request, "language"))
					&& "1".equals(translator.get("status"))) {
				answer.put("status", "success");
				answer.put("url", base(exchange) + translator.get("file"));
				answer.put("translater", translator.get("translator"));
				answer.put("language", translator.get("language"));
				return answer;
			}
		}
		answer.put("status", "failure");
		return answer;
	}

	/** Wallpapers start_count to end_count (1-based, both included). */
	public Object wallpapers(Map<String, Object> request, HttpExchange exchange) throws IOException {
		List<Object> all = list(server.data("wallpapers.json"));
		int start = number(field(request, "start_count"), 0);
		int end = number(field(request, "end_count"), 0);
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		List<Object> page = new ArrayList<Object>();
		boolean valid = start >= 1 && end >= start;
		for (int i = start; valid && i <= Math.min(end, all.size()); i++) {
			page.add(pick(Arrays.asList(all.get(i - 1)), base(exchange), "image_category", "category", "image_thumb_url", "thumb",
					"image_url", "image").get(0));
		}
		answer.put("status", valid ? "success" : "failure");
		answer.put("available_more", valid && end < all.size() ? "1" : "0");
		answer.put("wallpapers", page);
		return answer;
	}

	/** The mosques within radius km of lat/lng, nearest first. */
	public Object mosques(Map<String, Object> request, HttpExchange exchange) throws IOException {
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		List<Object> results = new ArrayList<Object>();
		double lat, lng, radius;
		try {
			lat = Double.parseDouble(field(request, "lat"));
			lng = Double.parseDouble(field(request, "lng"));
			radius = Double.parseDouble(field(request, "radius"));
		} catch (NumberFormatException e) {
			answer.put("status", "failure");
			answer.put("results", results);
			return answer;
		}
		List<double[]> found = new ArrayList<double[]>();
		List<Object> mosques = list(server.data("mosques.json"));
		for (int i = 0; i < mosques.size(); i++) {
			Map<String, Object> mosque = map(mosques.get(i));
			double km = distanceKm(lat, lng, ((Number) mosque.get("lat")).doubleValue(), ((Number) mosque.get("lng")).doubleValue());
			if (km <= radius) {
				found.add(new double[] { km, i });
			}
		}
		found.sort((a, b) -> Double.compare(a[0], b[0]));
		for (double[] hit : found) {
			Map<String, Object> mosque = map(mosques.get((int) hit[1]));
			Map<String, Object> place = new LinkedHashMap<String, Object>();
			place.put("name", mosque.get("name"));
			place.put("icon", base(exchange) + "icons/mosque.png");
			place.put("vicinity", mosque.get("vicinity"));
			Map<String, Object> location = new LinkedHashMap<String, Object>();
			location.put("lat", mosque.get("lat"));
			location.put("lng", mosque.get("lng"));
			place.put("geometry", Collections.singletonMap("location", location));
			place.put("reference", "mosque-" + (int) hit[1]);
			results.add(place);
		}
		answer.put("status", results.isEmpty() ? "ZERO_RESULTS" : "OK");
		answer.put("results", results);
		return answer;
	}

	static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
		double dLat = Math.toRadians(lat2 - lat1);
		double dLng = Math.toRadians(lng2 - lng1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	public Object feedback(Map<String, Object> request, HttpExchange exchange) {
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		boolean answered = !field(request, "answer1").isEmpty() || !field(request, "answer2").isEmpty() || !field(request, "answer3").isEmpty();
		if (answered) {
			feedback.add(request);
		}
		answer.put("status", answered ? "success" : "failure");
		return answer;
	}

	/**
	 * FeedbackActivity's page, a form that posts to itself. A post with a name and a comment is kept
	 * with api/feedback's and answered with a redirect to feedbackform.php?status=success; any other
	 * request gets the form.
	 */
	public void feedbackForm(HttpExchange exchange) throws IOException {
		Map<String, Object> request = BackendServer.requestFields(exchange);
		if (exchange.getRequestMethod().equalsIgnoreCase("POST") && !field(request, "name").isEmpty()
				&& !field(request, "comment").isEmpty()) {
			feedback.add(request);
			String thanks = base(exchange) + "feedbackform.php?status=success";
			BackendServer.log(exchange, request, "redirect to " + thanks);
			exchange.getResponseHeaders().set("Location", thanks);
			BackendServer.send(exchange, 302, "text/plain", new byte[0]);
		} else {
			server.sendPage(exchange, "feedbackform.html");
		}
	}

	/** GET push?key=&device_id=: keeps the device's GCM registration id. */
	public Object deviceToken(Map<String, Object> request, HttpExchange exchange) {
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		boolean complete = !field(request, "key").isEmpty() && !field(request, "device_id").isEmpty();
		if (complete) {
			deviceTokens.put(field(request, "device_id"), field(request, "key"));
		}
		answer.put("status", complete ? "success" : "failure");
		return answer;
	}

	@SuppressWarnings("unchecked")
	static Map<String, Object> map(Object value) {
		return value instanceof Map ? (Map<String, Object>) value : new LinkedHashMap<String, Object>();
	}

	@SuppressWarnings("unchecked")
	static List<Object> list(Object value) {
		return value instanceof List ? (List<Object>) value : new ArrayList<Object>();
	}
}
