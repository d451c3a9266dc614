package com.facebook.appevents;

import android.content.Context;

/**
 * Part of the plain stand-in for the Facebook SDK (a service not rebuilt here): app activation
 * events, counted and sent nowhere.
 */
public class AppEventsLogger {

    private static int activeCount;

    public static synchronized void activateApp(Context context) {
        activeCount++;
    }

    public static synchronized void deactivateApp(Context context) {
        if (activeCount > 0)
            activeCount--;
    }
}
