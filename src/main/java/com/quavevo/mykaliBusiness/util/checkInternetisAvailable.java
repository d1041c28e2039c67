/*
 * Reports whether the device has an active, connected network; getInstance builds a new instance
 * on every call.
 */
package com.quavevo.mykaliBusiness.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a connected network.
 */
public class checkInternetisAvailable {

	private final Context mContext;

	private checkInternetisAvailable(Context context) {
		// Keeps the application context, so the instance holds no activity.
		mContext = context.getApplicationContext();
	}

	public static checkInternetisAvailable getInstance(Context context) {
		return new checkInternetisAvailable(context);
	}

	public boolean check_internet() {
		ConnectivityManager manager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing service and no active network both give false.
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
