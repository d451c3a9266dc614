package com.facebook;

import android.content.Context;

/**
 * Plain stand-in for the Facebook SDK's entry point (Facebook sign-in and sharing are services
 * not rebuilt here). It only notes that it was initialised.
 */
public final class FacebookSdk {

    private static Context applicationContext;

    private FacebookSdk() {
    }

    public static synchronized void sdkInitialize(Context context) {
        applicationContext = context.getApplicationContext();
    }

    public static synchronized boolean isInitialized() {
        return applicationContext != null;
    }
}
