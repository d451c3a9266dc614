package com.apps.ibadat;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.robolectric.Shadows;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A WebView's part, which Robolectric's WebView lacks (it loads nothing): the page is fetched as a
 * browser would; a redirect goes to the client's shouldOverrideUrlLoading and is followed if the
 * client lets it; a page that answers calls the client's onPageStarted and onPageFinished.
 */
public final class WebTestSupport {

	/** Each WebView's last page (HTML), for its forms. */
	private static final Map<WebView, String> pages = new WeakHashMap<WebView, String>();

	private WebTestSupport() {
	}

	/** Loads the page that the WebView was asked for; answers what it shows. */
	public static String load(WebView web) throws IOException {
		return fetch(web, Shadows.shadowOf(web).getLastLoadedUrl(), null);
	}

	/**
	 * A tap in the page on url (relative to the page): a link, or a form's submission with url's
	 * query as its fields. A POST form's submission is sent (a WebView asks shouldOverrideUrlLoading
	 * for no POST); anything else goes to shouldOverrideUrlLoading first, then loads if the client
	 * lets it.
	 */
	public static String follow(WebView web, String url) throws IOException {
		URI page = URI.create(Shadows.shadowOf(web).getLastLoadedUrl());
		URI target = page.resolve(url);
		String address = target.toString().replaceFirst("\\?.*", "");
		Matcher form = Pattern.compile("(?is)<form\\b([^>]*)>").matcher(pages.getOrDefault(web, ""));
		while (form.find()) {
			if ("post".equalsIgnoreCase(attribute(form.group(1), "method"))
					&& address.equals(page.resolve(attribute(form.group(1), "action")).toString())) {
				return fetch(web, address, target.getRawQuery() != null ? target.getRawQuery() : "");
			}
		}
		if (client(web).shouldOverrideUrlLoading(web, target.toString())) {
			return "the app takes " + target;
		}
		web.loadUrl(target.toString());
		return fetch(web, target.toString(), null);
	}

	private static WebViewClient client(WebView web) {
		return Shadows.shadowOf(web).getWebViewClient();
	}

	/** GET of url, or POST of form (URL-encoded fields) when not null. */
	private static String fetch(WebView web, String url, String form) throws IOException {
		HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
		page.setInstanceFollowRedirects(false);
		if (form != null) {
			page.setDoOutput(true);
			page.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			try (OutputStream out = page.getOutputStream()) {
				out.write(form.getBytes(StandardCharsets.UTF_8));
			}
		}
		String said = "page " + (form != null ? "POST " : "") + url + " answers " + page.getResponseCode();
		String next = page.getHeaderField("Location");
		if (next != null) {
			next = URI.create(url).resolve(next).toString();
			if (client(web).shouldOverrideUrlLoading(web, next)) {
				return said + ", redirect to " + next + " (the app takes it)";
			}
			web.loadUrl(next);
			return said + ", redirect to " + next + "\n" + fetch(web, next, null);
		}
		String html = new String((page.getResponseCode() < 400 ? page.getInputStream() : page.getErrorStream()).readAllBytes(),
				StandardCharsets.UTF_8);
		pages.put(web, html);
		client(web).onPageStarted(web, url, null);
		client(web).onPageFinished(web, url);
		return said + ":" + text(html);
	}

	/** The page's text, line by line, with its forms (method, address), fields, buttons and links. */
	private static String text(String html) {
		StringBuilder text = new StringBuilder();
		Matcher part = Pattern.compile("(?is)<(head|script|style)\\b.*?</\\1>|<(/?)(\\w*)([^>]*)>|([^<]+)").matcher(html);
		while (part.find()) {
			String tag = part.group(3) == null ? "" : part.group(3).toLowerCase();
			String attributes = part.group(4);
			if (part.group(5) != null) {
				text.append(part.group(5).replaceAll("\\s+", " "));
			} else if (tag.matches("p|br|h\\d|div|li|tr|form|body")) {
				text.append('\n');
			}
			if (part.group(2) != null && part.group(2).isEmpty()) {
				if (tag.equals("form")) {
					text.append("[form: ").append(attribute(attributes, "method")).append(" to ").append(attribute(attributes, "action")).append("]\n");
				} else if (tag.matches("input|textarea") && attribute(attributes, "name") != null) {
					text.append("[field ").append(attribute(attributes, "name")).append("]");
				} else if (tag.equals("input")) {
					text.append("[button ").append(attribute(attributes, "value")).append("]");
				} else if (tag.equals("a")) {
					text.append("[link ").append(attribute(attributes, "href")).append("] ");
				}
			}
		}
		StringBuilder lines = new StringBuilder();
		for (String line : text.toString().split("\n")) {
			if (!line.trim().isEmpty()) {
				lines.append("\n  ").append(line.trim());
			}
		}
		return lines.toString();
	}

	private static String attribute(String attributes, String name) {
		Matcher value = Pattern.compile("(?i)\\b" + name + "\\s*=\\s*\"([^\"]*)\"").matcher(attributes);
		return value.find() ? value.group(1) : null;
	}
}
