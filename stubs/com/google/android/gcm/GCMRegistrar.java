package com.google.android.gcm;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.UUID;

/**
 * Plain stand-in for the GCM client helper; the push service itself is not rebuilt here. A
 * registration is answered on the device: the app's own "<package>.GCMIntentService" receives
 * the registration intent (with an id made once per install) and then keeps the id, as the real
 * helper's service does. Nothing leaves the device and no message ever arrives from outside.
 */
public final class GCMRegistrar {

	static final String ACTION_REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";
	static final String ACTION_MESSAGE = "com.google.android.c2dm.intent.RECEIVE";
	static final String EXTRA_REGISTRATION_ID = "registration_id";
	static final String EXTRA_UNREGISTERED = "unregistered";

	private static final String PREFERENCES = "com.google.android.gcm";
	private static final String KEY_REG_ID = "regId";
	private static final String KEY_ISSUED_ID = "issuedId";

	private GCMRegistrar() {
	}

	/** Refuses only a platform older than GCM's minimum (API 8). */
	public static void checkDevice(Context context) {
		if (Build.VERSION.SDK_INT < 8)
			throw new UnsupportedOperationException("Device must be at least API Level 8 (instead of " + Build.VERSION.SDK_INT + ")");
	}

	/** The app must declare the service that receives the registration and message intents. */
	public static void checkManifest(Context context) {
		try {
			context.getPackageManager().getServiceInfo(serviceComponent(context), 0);
		} catch (PackageManager.NameNotFoundException e) {
			throw new IllegalStateException("No service " + serviceComponent(context).getClassName() + " declared in the manifest");
		}
	}

	/** The stored registration id, or "" when the app is not registered. */
	public static String getRegistrationId(Context context) {
		return preferences(context).getString(KEY_REG_ID, "");
	}

	static void setRegistrationId(Context context, String regId) {
		preferences(context).edit().putString(KEY_REG_ID, regId).commit();
	}

	public static synchronized void register(Context context, String... senderIds) {
		SharedPreferences preferences = preferences(context);
		String issued = preferences.getString(KEY_ISSUED_ID, "");
		if (issued.length() == 0) {
			issued = UUID.randomUUID().toString();
			preferences.edit().putString(KEY_ISSUED_ID, issued).commit();
		}
		context.startService(serviceIntent(context, ACTION_REGISTRATION).putExtra(EXTRA_REGISTRATION_ID, issued));
	}

	public static void unregister(Context context) {
		context.startService(serviceIntent(context, ACTION_REGISTRATION).putExtra(EXTRA_UNREGISTERED, context.getPackageName()));
	}

	private static Intent serviceIntent(Context context, String action) {
		return new Intent(action).setComponent(serviceComponent(context));
	}

	private static ComponentName serviceComponent(Context context) {
		return new ComponentName(context.getPackageName(), context.getPackageName() + ".GCMIntentService");
	}

	private static SharedPreferences preferences(Context context) {
		return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
	}
}
