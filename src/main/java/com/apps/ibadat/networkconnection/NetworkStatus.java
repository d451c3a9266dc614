package com.apps.ibadat.networkconnection;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a network, from the connectivity service.
 */
public class NetworkStatus {

	private Context context;

	public NetworkStatus(Context context) {
		this.context = context;
	}

	/**
	 * True when the active network is connected or connecting.
	 */
	public boolean isInternetOn() {
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		return networkInfo != null && networkInfo.isConnectedOrConnecting();
	}
}
