package com.apps.ibadat.location;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.apps.ibadat.database.IslamicPortalSharedPrefrences;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * The device's position for the screens that need it. Each fix is stored in the prefs
 * (LastKnownLat, LastKnownLong, altitude), and afterwards, on the main thread, the screen that
 * asked last is called back through its public refreshViews() and updateMap(), those of the two
 * that it has.
 */
public class AppLocationClass implements LocationListener {

	private static AppLocationClass appLocationClass;
	private static final String[] PROVIDERS = { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER };
	private LocationManager locationManager;
	private IslamicPortalSharedPrefrences islamicPortalSharedPrefrences;
	private Handler handler = new Handler(Looper.getMainLooper());
	private Activity activity;
	private Location location;
	private Context context;

	private AppLocationClass(Context context, LocationManager locationManager) {
		this.context = context;
		this.locationManager = locationManager;
		islamicPortalSharedPrefrences = new IslamicPortalSharedPrefrences(context);
	}

	/**
	 * Null when the device has no location service.
	 */
	public static synchronized AppLocationClass getInstance(Context context, Activity activity) {
		if (appLocationClass == null || appLocationClass.context != context.getApplicationContext()) {
			LocationManager locationManager = (LocationManager) context.getApplicationContext()
					.getSystemService(Context.LOCATION_SERVICE);
			if (locationManager == null) {
				return null;
			}
			appLocationClass = new AppLocationClass(context.getApplicationContext(), locationManager);
		}
		appLocationClass.activity = activity;
		return appLocationClass;
	}

	/**
	 * Asks the enabled providers for updates. A last known position is taken at once as the
	 * current fix; its call-back to the screen comes later, like that of every fix.
	 */
	public void startServices(Context context, Activity activity) {
		this.activity = activity;
		Location lastKnown = null;
		for (String provider : PROVIDERS) {
			if (locationManager.isProviderEnabled(provider)) {
				locationManager.requestLocationUpdates(provider, 60000, 10, this, Looper.getMainLooper());
				Location fix = locationManager.getLastKnownLocation(provider);
				if (fix != null && (lastKnown == null || fix.getTime() > lastKnown.getTime())) {
					lastKnown = fix;
				}
			}
		}
		if (lastKnown != null) {
			onLocationChanged(lastKnown);
		}
	}

	public Location getLocation() {
		return location;
	}

	public void stopUpdates() {
		locationManager.removeUpdates(this);
	}

	/**
	 * Stops the updates and forgets the screen, which is called back no more.
	 */
	public void stopServices() {
		stopUpdates();
		activity = null;
	}

	@Override
	public void onLocationChanged(Location fix) {
		location = fix;
		islamicPortalSharedPrefrences.setLastKnownLat(String.valueOf(fix.getLatitude()));
		islamicPortalSharedPrefrences.setLastKnownLong(String.valueOf(fix.getLongitude()));
		islamicPortalSharedPrefrences.setLocationAltitude(String.valueOf(fix.getAltitude()));
		handler.post(new Runnable() {
			@Override
			public void run() {
				callBack(activity, "refreshViews");
				callBack(activity, "updateMap");
			}
		});
	}

	private void callBack(Activity screen, String methodName) {
		if (screen == null || screen.isFinishing()) {
			return;
		}
		Method method;
		try {
			method = screen.getClass().getMethod(methodName);
		} catch (NoSuchMethodException e) {
			return;
		}
		try {
			method.invoke(screen);
		} catch (InvocationTargetException e) {
			throw new RuntimeException(e.getCause());
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}
}
