package com.flurry.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Plain stand-in for the Flurry analytics agent, a service not rebuilt here. It keeps what it is
 * told (the open sessions and the logged event names) and sends nothing.
 */
public final class FlurryAgent {

	private static final List<String> events = new ArrayList<String>();
	private static int openSessions;
	private static boolean captureUncaughtExceptions;

	private FlurryAgent() {
	}

	public static synchronized void onStartSession(Context context, String apiKey) {
		openSessions++;
	}

	public static synchronized void onEndSession(Context context) {
		if (openSessions > 0)
			openSessions--;
	}

	public static synchronized void logEvent(String eventName) {
		events.add(eventName);
	}

	public static synchronized void setCaptureUncaughtExceptions(boolean capture) {
		captureUncaughtExceptions = capture;
	}

	/** The events logged so far, oldest first. */
	public static synchronized List<String> getLoggedEvents() {
		return new ArrayList<String>(events);
	}
}
