package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;

/**
 * Plain stand-in for Google Analytics v3's EasyTracker, a service not rebuilt here. It counts
 * the activities that are started and not yet stopped, and sends nothing.
 */
public class EasyTracker {

	private static EasyTracker instance;

	private int startedActivities;

	private EasyTracker() {
	}

	public static synchronized EasyTracker getInstance(Context context) {
		if (instance == null)
			instance = new EasyTracker();
		return instance;
	}

	public synchronized void activityStart(Activity activity) {
		startedActivities++;
	}

	public synchronized void activityStop(Activity activity) {
		if (startedActivities > 0)
			startedActivities--;
	}
}
