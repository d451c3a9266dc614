package stub.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's backend (HitNetworkHelperClass.BASE_URL), which cannot be had: a small
 * working replacement on the JDK's HTTP server. It answers the endpoints the app calls
 * (AppEndpoints), computed from each request and from the data in stubs/backend-data/, serves
 * the files under stubs/backend-data/files/ that its answers point to, and the Mecca live audio as
 * an endless stream. It answers as an unpaid subscriber.
 *
 * Start it alone: {@code java -cp target/classes stub.backend.BackendServer 8080}, then run the app
 * with the system properties it prints. In-process: {@link #start(int)}, or {@link #startForApp()}
 * which also points the app's settings at it.
 */
public class BackendServer {

	/** The app's settings (system properties) that this server points at itself. */
	public static final String BASE_URL_PROPERTY = "ibadat.backend.url";
	public static final String MECCA_AUDIO_HOST_PROPERTY = "ibadat.mecca.audio.host";
	public static final String MECCA_VIDEO_HOST_PROPERTY = "ibadat.mecca.video.host";
	/** The pages of FAQActivity and FeedbackActivity (AppEndpoints' faq.php and feedbackform.php). */
	public static final String FAQ_URL_PROPERTY = "ibadat.faq.url";
	public static final String FEEDBACK_URL_PROPERTY = "ibadat.feedback.url";
	/** Where the data lies; relative paths are taken from the working directory. */
	public static final String DATA_PROPERTY = "ibadat.backend.data";
	/** The Mecca live audio's path (MeccaLiveAudioActivity's default, settings.json's mecca audio). */
	public static final String LIVE_AUDIO = "test.mp3";
	/** The rate of the live sound, files/live/sound.mp3 (make_files.py: 128 kbit/s), in bytes a second. */
	private static final int LIVE_BYTES_PER_SECOND = 16000;

	private static BackendServer forApp;

	private final HttpServer server;
	private final File dataDir;
	private AppEndpoints app;

	/**
	 * Starts a server on port (0 picks a free one) of this machine, with the app's endpoints and
	 * those of stub.backend.SocialEndpoints (a static register(BackendServer) method) when that
	 * class exists.
	 */
	public static BackendServer start(int port) throws IOException {
		BackendServer backend = new BackendServer(port);
		backend.app = AppEndpoints.register(backend);
		try {
			Method more = Class.forName("stub.backend.SocialEndpoints").getMethod("register", BackendServer.class);
			more.invoke(null, backend);
		} catch (ClassNotFoundException e) {
			// no social stand-ins in this build
		} catch (ReflectiveOperationException e) {
			throw new IOException(e);
		}
		backend.server.start();
		return backend;
	}

	/**
	 * Starts the app's server (once per class loader; later calls return it) and sets the app's
	 * settings to it. A static final (HitNetworkHelperClass.BASE_URL) reads its setting once, when
	 * its class loads; Robolectric loads the app once per sandbox and reuses that sandbox for the
	 * later test classes. So when ibadat.backend.url already names a port of 127.0.0.1 (the test
	 * JVM gets it from pom.xml), the server takes that port; otherwise call this before the app's
	 * classes load. The server is never stopped.
	 */
	public static synchronized BackendServer startForApp() throws IOException {
		if (forApp == null) {
			String url = System.getProperty(BASE_URL_PROPERTY, "");
			String local = "http://127.0.0.1:";
			forApp = start(url.startsWith(local) ? Integer.parseInt(url.substring(local.length()).replace("/", "")) : 0);
			System.setProperty(BASE_URL_PROPERTY, forApp.baseUrl());
			System.setProperty(MECCA_AUDIO_HOST_PROPERTY, forApp.host());
			System.setProperty(MECCA_VIDEO_HOST_PROPERTY, forApp.host());
			System.setProperty(FAQ_URL_PROPERTY, forApp.baseUrl() + "faq.php");
			System.setProperty(FEEDBACK_URL_PROPERTY, forApp.baseUrl() + "feedbackform.php");
		}
		return forApp;
	}

	public static void main(String[] args) throws IOException {
		BackendServer backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("Backend stand-in at " + backend.baseUrl() + " serving " + backend.dataDir.getAbsolutePath());
		System.out.println("Point the app at it with -D" + BASE_URL_PROPERTY + "=" + backend.baseUrl() + " -D"
				+ MECCA_AUDIO_HOST_PROPERTY + "=" + backend.host() + " -D" + MECCA_VIDEO_HOST_PROPERTY + "=" + backend.host()
				+ " -D" + FAQ_URL_PROPERTY + "=" + backend.baseUrl() + "faq.php -D" + FEEDBACK_URL_PROPERTY + "=" + backend.baseUrl() + "feedbackform.php");
	}

	private BackendServer(int port) throws IOException {
		dataDir = new File(System.getProperty(DATA_PROPERTY, "stubs/backend-data"));
		if (!new File(dataDir, "files").isDirectory()) {
			throw new IOException("no backend data at " + dataDir.getAbsolutePath());
		}
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.setExecutor(Executors.newCachedThreadPool(r -> {
			Thread thread = new Thread(r, "backend");
			thread.setDaemon(true);
			return thread;
		}));
		register("/", this::serveFile);
		register("/" + LIVE_AUDIO, this::serveLive);
	}

	/** "http://127.0.0.1:PORT/" */
	public String baseUrl() {
		return "http://" + host() + "/";
	}

	public String host() {
		return "127.0.0.1:" + server.getAddress().getPort();
	}

	/** The app's endpoints, with what devices have sent them. */
	public AppEndpoints app() {
		return app;
	}

	public void stop() {
		server.stop(0);
	}

	/** Answers path (and the paths below it) with handler, in place of any earlier one. */
	public synchronized void register(String path, HttpHandler handler) {
		try {
			server.removeContext(path);
		} catch (IllegalArgumentException e) {
			// none yet
		}
		server.createContext(path, exchange -> {
			try {
				handler.handle(exchange);
			} catch (RuntimeException e) {
				e.printStackTrace();
				send(exchange, 500, "text/plain", ("500 Internal Server Error: " + e).getBytes(StandardCharsets.UTF_8));
			} finally {
				exchange.close();
			}
		});
	}

	/** A JSON endpoint: the answer (maps, lists, strings) to a request's fields. */
	public interface JsonEndpoint {
		Object answer(Map<String, Object> request, HttpExchange exchange) throws IOException;
	}

	/**
	 * Answers path with a JSON endpoint. The request's fields are those of a JSON body, or of the
	 * query string when there is no body, or of a form's body.
	 */
	public void registerJson(String path, JsonEndpoint endpoint) {
		register(path, exchange -> {
			Map<String, Object> request = requestFields(exchange);
			Object answer = endpoint.answer(request, exchange);
			log(exchange, request, answer);
			send(exchange, 200, "application/json", Json.write(answer).getBytes(StandardCharsets.UTF_8));
		});
	}

	static void log(HttpExchange exchange, Map<String, Object> request, Object answer) {
		String text = Json.write(answer);
		System.out.println("backend: " + exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + Json.write(request)
				+ " -> " + (text.length() > 300 ? text.substring(0, 300) + "..." : text));
	}

	@SuppressWarnings("unchecked")
	public static Map<String, Object> requestFields(HttpExchange exchange) throws IOException {
		Map<String, Object> fields = new LinkedHashMap<String, Object>();
		addPairs(fields, exchange.getRequestURI().getRawQuery());
		// JSON is UTF-8 (RFC 8259), as the app sends it; a form's body is ASCII (URL-encoded).
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
			addPairs(fields, body);
		} else if (body.startsWith("{")) {
			try {
				fields.putAll((Map<String, Object>) Json.parse(body));
			} catch (IllegalArgumentException e) {
				// an unreadable body leaves the fields empty; each endpoint answers that as a failure
			}
		}
		return fields;
	}

	/** The fields of a query string or form body, "k=v&k=v" URL-encoded (null: none). */
	private static void addPairs(Map<String, Object> fields, String pairs) throws IOException {
		if (pairs != null) {
			for (String pair : pairs.split("&")) {
				int eq = pair.indexOf('=');
				String key = eq < 0 ? pair : pair.substring(0, eq);
				String value = eq < 0 ? "" : pair.substring(eq + 1);
				fields.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
			}
		}
	}

	/** The request's field as text ("" when absent). */
	public static String field(Map<String, Object> request, String key) {
		Object value = request.get(key);
		if (value instanceof Double && (Double) value == Math.rint((Double) value)) {
			return String.valueOf(((Double) value).longValue());
		}
		return value == null ? "" : value.toString().trim();
	}

	/** The base URL as the client addressed this server, for the URLs put in answers. */
	public static String base(HttpExchange exchange) {
		String host = exchange.getRequestHeaders().getFirst("Host");
		return "http://" + (host != null ? host : exchange.getLocalAddress().getHostString() + ":" + exchange.getLocalAddress().getPort()) + "/";
	}

	/** Reads a data file (a JSON text) of stubs/backend-data/. */
	public Object data(String name) throws IOException {
		return Json.parse(new String(Files.readAllBytes(new File(dataDir, name).toPath()), StandardCharsets.UTF_8));
	}

	/** Answers with a web page of stubs/backend-data/pages/. */
	public void sendPage(HttpExchange exchange, String name) throws IOException {
		System.out.println("backend: " + exchange.getRequestMethod() + " " + exchange.getRequestURI() + " -> page " + name);
		send(exchange, 200, "text/html; charset=utf-8", Files.readAllBytes(new File(new File(dataDir, "pages"), name).toPath()));
	}

	/** A file of stubs/backend-data/files/ (which may not exist). */
	public File file(String path) {
		return new File(new File(dataDir, "files"), path);
	}

	private static final Map<String, String> TYPES = new HashMap<String, String>();
	static {
		TYPES.put("png", "image/png");
		TYPES.put("mp3", "audio/mpeg");
		TYPES.put("zip", "application/zip");
		TYPES.put("m3u8", "application/vnd.apple.mpegurl");
		TYPES.put("txt", "text/plain");
	}

	/** GET of a file under files/; its path is the URL's path. */
	private void serveFile(HttpExchange exchange) throws IOException {
		String path = URLDecoder.decode(exchange.getRequestURI().getRawPath(), "UTF-8");
		File file = file(path);
		boolean inside = file.getCanonicalPath().startsWith(file("").getCanonicalPath() + File.separator);
		if (!inside || !file.isFile()) {
			System.out.println("backend: " + exchange.getRequestMethod() + " " + path + " -> 404");
			send(exchange, 404, "text/plain", ("no such file: " + path).getBytes(StandardCharsets.UTF_8));
			return;
		}
		String name = file.getName();
		String type = TYPES.get(name.substring(name.lastIndexOf('.') + 1));
		System.out.println("backend: " + exchange.getRequestMethod() + " " + path + " -> " + file.length() + " bytes");
		send(exchange, 200, type != null ? type : "application/octet-stream", Files.readAllBytes(file.toPath()));
	}

	/**
	 * GET of the live audio: as a live stream, endless and paced in real time, the live sound again
	 * and again, a quarter second of it each quarter second, until a write fails (the client has gone).
	 */
	private void serveLive(HttpExchange exchange) throws IOException {
		byte[] sound = Files.readAllBytes(file("live/sound.mp3").toPath());
		System.out.println("backend: " + exchange.getRequestMethod() + " /" + LIVE_AUDIO + " -> live stream");
		exchange.getResponseHeaders().set("Content-Type", "audio/mpeg");
		if (exchange.getRequestMethod().equalsIgnoreCase("HEAD")) {
			exchange.sendResponseHeaders(200, -1);
			return;
		}
		exchange.sendResponseHeaders(200, 0);
		long start = System.currentTimeMillis();
		try (OutputStream out = exchange.getResponseBody()) {
			for (long sent = 0; ; ) {
				int offset = (int) (sent % sound.length);
				int length = Math.min(LIVE_BYTES_PER_SECOND / 4, sound.length - offset);
				out.write(sound, offset, length);
				out.flush();
				sent += length;
				Thread.sleep(Math.max(0, start + sent * 1000 / LIVE_BYTES_PER_SECOND - System.currentTimeMillis()));
			}
		} catch (IOException | InterruptedException e) {
			// the client has gone
		}
	}

	public static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		boolean head = exchange.getRequestMethod().equalsIgnoreCase("HEAD");
		exchange.sendResponseHeaders(status, head ? -1 : body.length);
		if (!head) {
			OutputStream out = exchange.getResponseBody();
			out.write(body);
			out.close();
		}
	}

}
