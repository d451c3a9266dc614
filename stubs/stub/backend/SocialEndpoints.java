/*
 * Serves fake Graph and Twitter answers from a BackendServer, and register sets system properties
 * so the clients call this server. The Twitter flow keeps state across calls: request_token stores
 * a token, authorize adds a verifier, and access_token uses that verifier once and issues an
 * access token. Only requests that carry an issued access token reach verify_credentials or the
 * statuses handlers.
 */
package stub.backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static stub.backend.BackendServer.base;
import static stub.backend.BackendServer.field;
import static stub.backend.BackendServer.send;

/**
 * Stand-ins for the sign-in services Facebook Graph and Twitter (part of BackendServer, not of the
 * app), answering from stubs/backend-data/social.json:
 * - Graph: GET graph/me/friends (paged by limit/after, "paging.next" until the last page) and
 *   graph/me/groups, for any non-empty access_token, in the shape IslamicPortalParserClass reads.
 * - Twitter, OAuth 1.0a as signpost speaks it: twitter/oauth/request_token, twitter/oauth/authorize
 *   (signs the user in at once and redirects to the app's callback with a verifier),
 *   twitter/oauth/access_token; and as twitter4j speaks it under twitter/1.1/:
 *   account/verify_credentials.json, statuses/update.json, statuses/update_with_media.json (the
 *   tweets are kept in {@link #tweets}). Tokens are checked, signatures are not.
 * register() also points the app's settings (system properties) at this server, the app's icon
 * (which a tweet uploads) included.
 */
public class SocialEndpoints {

	/** The app's settings: HitNetworkHelperClass's Graph URL, and twitter4j's own property names. */
	public static final String GRAPH_URL_PROPERTY = "ibadat.graph.url";
	/** Where TwitterAppService fetches the app's icon that a tweet uploads (files/icon/app_icon.png here). */
	public static final String ICON_URL_PROPERTY = "ibadat.app.icon.url";
	public static final String[][] TWITTER_PROPERTIES = { { "twitter4j.oauth.requestTokenURL", "twitter/oauth/request_token" },
			{ "twitter4j.oauth.accessTokenURL", "twitter/oauth/access_token" },
			{ "twitter4j.oauth.authorizationURL", "twitter/oauth/authorize" }, { "twitter4j.restBaseURL", "twitter/1.1/" } };

	private final BackendServer server;
	/** request token → its secret, then (once authorized) the verifier */
	private final Map<String, String> requestTokens = new ConcurrentHashMap<String, String>();
	private final Map<String, String> verifiers = new ConcurrentHashMap<String, String>();
	/** access token → its secret */
	private final Map<String, String> accessTokens = new ConcurrentHashMap<String, String>();
	/** What was tweeted: "status" and, for an upload, "media_bytes". */
	public final List<Map<String, Object>> tweets = Collections.synchronizedList(new ArrayList<Map<String, Object>>());

	private SocialEndpoints(BackendServer server) {
		this.server = server;
	}

	public static SocialEndpoints register(BackendServer server) {
		SocialEndpoints social = new SocialEndpoints(server);
		server.registerJson("/graph/me/friends", social::friends);
		server.registerJson("/graph/me/groups", social::groups);
		server.register("/twitter/oauth/request_token", social::requestToken);
		server.register("/twitter/oauth/authorize", social::authorize);
		server.register("/twitter/oauth/access_token", social::accessToken);
		server.register("/twitter/1.1/account/verify_credentials.json", social::verifyCredentials);
		server.register("/twitter/1.1/statuses/", social::tweet);
		System.setProperty(GRAPH_URL_PROPERTY, server.baseUrl() + "graph/");
		System.setProperty(ICON_URL_PROPERTY, server.baseUrl() + "icon/app_icon.png");
		for (String[] property : TWITTER_PROPERTIES) {
			System.setProperty(property[0], server.baseUrl() + property[1]);
		}
		return social;
	}

	@SuppressWarnings("unchecked")
	private Map<String, Object> data(String service) throws IOException {
		return (Map<String, Object>) ((Map<String, Object>) server.data("social.json")).get(service);
	}

	/** Graph's error answer for a request without a token. */
	private static Object graphError() {
		Map<String, Object> error = new LinkedHashMap<String, Object>();
		error.put("message", "An active access token must be used to query information about the current user.");
		error.put("type", "OAuthException");
		error.put("code", 2500);
		return Collections.singletonMap("error", error);
	}

	/** Graph entries {id, name, picture.data.url} for data's items from index from to to. */
	@SuppressWarnings("unchecked")
	private List<Object> entries(Map<String, Object> facebook, String list, int from, int to, HttpExchange exchange) {
		List<Object> items = (List<Object>) facebook.get(list);
		List<Object> entries = new ArrayList<Object>();
		for (Object item : items.subList(Math.min(from, items.size()), Math.min(to, items.size()))) {
			Map<String, Object> entry = new LinkedHashMap<String, Object>((Map<String, Object>) item);
			String url = base(exchange) + facebook.get("picture");
			// Every entry gets the same picture URL, taken from the data's "picture" field, unlike
			// Graph, which gives each friend or group its own picture.
			entry.put("picture", Collections.singletonMap("data", Collections.singletonMap("url", url)));
			entries.add(entry);
		}
		return entries;
	}

	@SuppressWarnings("unchecked")
	Object friends(Map<String, Object> request, HttpExchange exchange) throws IOException {
		String token = field(request, "access_token");
		if (token.isEmpty()) {
			return graphError();
		}
		Map<String, Object> facebook = data("facebook");
		int limit = field(request, "limit").isEmpty() ? 25 : Integer.parseInt(field(request, "limit"));
		// Here after is a plain item offset (after=25 with limit=25 starts at the 26th friend),
		// whereas the real Graph API pages with opaque cursor strings.
		int after = field(request, "after").isEmpty() ? 0 : Integer.parseInt(field(request, "after"));
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		answer.put("data", entries(facebook, "friends", after, after + limit, exchange));
		Map<String, Object> paging = new LinkedHashMap<String, Object>();
		if (after + limit < ((List<Object>) facebook.get("friends")).size()) {
			paging.put("next", base(exchange) + "graph/me/friends?access_token=" + URLEncoder.encode(token, "UTF-8")
					+ "&fields=" + URLEncoder.encode(field(request, "fields"), "UTF-8") + "&limit=" + limit + "&after=" + (after + limit));
		}
		answer.put("paging", paging);
		return answer;
	}

	Object groups(Map<String, Object> request, HttpExchange exchange) throws IOException {
		if (field(request, "access_token").isEmpty()) {
			return graphError();
		}
		return Collections.singletonMap("data", entries(data("facebook"), "groups", 0, Integer.MAX_VALUE, exchange));
	}

	/** The oauth_* parameters of the request's "Authorization: OAuth ..." header. */
	private static Map<String, String> oauth(HttpExchange exchange) throws IOException {
		Map<String, String> params = new LinkedHashMap<String, String>();
		String header = exchange.getRequestHeaders().getFirst("Authorization");
		if (header != null) {
			Matcher m = Pattern.compile("(\\w+)=\"([^\"]*)\"").matcher(header);
			while (m.find()) {
				params.put(m.group(1), URLDecoder.decode(m.group(2), "UTF-8"));
			}
		}
		return params;
	}

	private static void form(HttpExchange exchange, int status, String text) throws IOException {
		System.out.println("twitter: " + exchange.getRequestMethod() + " " + exchange.getRequestURI() + " -> " + status + " " + text);
		send(exchange, status, status == 200 ? "application/x-www-form-urlencoded" : "text/plain", text.getBytes(StandardCharsets.UTF_8));
	}

	private static String token() {
		return UUID.randomUUID().toString().replace("-", "");
	}

	void requestToken(HttpExchange exchange) throws IOException {
		Map<String, String> oauth = oauth(exchange);
		if (!oauth.containsKey("oauth_consumer_key") || !oauth.containsKey("oauth_callback")) {
			form(exchange, 401, "Failed to validate oauth signature and token");
			return;
		}
		String token = token();
		String secret = token();
		requestTokens.put(token, secret);
		form(exchange, 200, "oauth_token=" + token + "&oauth_token_secret=" + secret + "&oauth_callback_confirmed=true");
	}

	/** The user signs in at once: back to the app's callback with the token and a verifier. */
	void authorize(HttpExchange exchange) throws IOException {
		Map<String, Object> request = BackendServer.requestFields(exchange);
		String token = field(request, "oauth_token");
		if (!requestTokens.containsKey(token)) {
			form(exchange, 401, "Invalid request token.");
			return;
		}
		String verifier = token().substring(0, 10);
		verifiers.put(token, verifier);
		String callback = "twitterapp://connect?oauth_token=" + token + "&oauth_verifier=" + verifier;
		exchange.getResponseHeaders().set("Location", callback);
		form(exchange, 302, callback);
	}

	@SuppressWarnings("unchecked")
	void accessToken(HttpExchange exchange) throws IOException {
		Map<String, String> oauth = oauth(exchange);
		String token = oauth.get("oauth_token");
		String verifier = token == null ? null : verifiers.remove(token);
		if (verifier == null || !verifier.equals(oauth.get("oauth_verifier"))) {
			form(exchange, 401, "Invalid request token or verifier.");
			return;
		}
		requestTokens.remove(token);
		String access = token();
		String secret = token();
		accessTokens.put(access, secret);
		Map<String, Object> user = (Map<String, Object>) data("twitter").get("user");
		form(exchange, 200, "oauth_token=" + access + "&oauth_token_secret=" + secret + "&user_id=" + field(user, "id")
				+ "&screen_name=" + field(user, "screen_name"));
	}

	private static String now() {
		return new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.US).format(new Date());
	}

	/** The signed-in user in twitter4j's JSON shape; null (after a 401) when the token is unknown. */
	@SuppressWarnings("unchecked")
	private Map<String, Object> user(HttpExchange exchange) throws IOException {
		if (!accessTokens.containsKey(String.valueOf(oauth(exchange).get("oauth_token")))) {
			Object error = Collections.singletonMap("errors",
					Collections.singletonList(Collections.singletonMap("message", "Invalid or expired token.")));
			send(exchange, 401, "application/json", Json.write(error).getBytes(StandardCharsets.UTF_8));
			return null;
		}
		Map<String, Object> user = new LinkedHashMap<String, Object>((Map<String, Object>) data("twitter").get("user"));
		user.put("id_str", field(user, "id"));
		// created_at is the time of the request, whereas Twitter reports when the account was
		// created.
		user.put("created_at", now());
		return user;
	}

	void verifyCredentials(HttpExchange exchange) throws IOException {
		Map<String, Object> user = user(exchange);
		if (user != null) {
			send(exchange, 200, "application/json", Json.write(user).getBytes(StandardCharsets.UTF_8));
		}
	}

	/** statuses/update.json (form) and statuses/update_with_media.json (multipart with media[]). */
	void tweet(HttpExchange exchange) throws IOException {
		Map<String, Object> user = user(exchange);
		if (user == null) {
			return;
		}
		byte[] body = exchange.getRequestBody().readAllBytes();
		String text = new String(body, StandardCharsets.ISO_8859_1);
		Map<String, Object> tweet = new LinkedHashMap<String, Object>();
		String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
		if (type.startsWith("multipart/")) {
			String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
			for (String part : text.split(Pattern.quote(boundary))) {
				int start = part.indexOf("\r\n\r\n");
				if (start < 0) {
					continue;
				}
				String value = part.substring(start + 4, Math.max(start + 4, part.length() - 2));
				if (part.contains("name=\"status\"")) {
					tweet.put("status", new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
				} else if (part.contains("name=\"media[]\"")) {
					tweet.put("media_bytes", value.length());
				}
			}
		} else {
			Map<String, Object> fields = new LinkedHashMap<String, Object>();
			for (String pair : text.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
				}
			}
			tweet.put("status", field(fields, "status"));
		}
		if (!tweet.containsKey("status") || (exchange.getRequestURI().getPath().endsWith("update_with_media.json") && !tweet.containsKey("media_bytes"))) {
			send(exchange, 400, "application/json", "{\"errors\":[{\"message\":\"Missing status or media.\"}]}".getBytes(StandardCharsets.UTF_8));
			return;
		}
		tweets.add(tweet);
		System.out.println("twitter: tweet " + tweet);
		Map<String, Object> status = new LinkedHashMap<String, Object>();
		// Status ids count up from 1 with each accepted tweet, unlike Twitter's large unique ids.
		status.put("id", tweets.size());
		status.put("id_str", String.valueOf(tweets.size()));
		status.put("text", tweet.get("status"));
		status.put("created_at", now());
		status.put("user", user);
		send(exchange, 200, "application/json", Json.write(status).getBytes(StandardCharsets.UTF_8));
	}

}
