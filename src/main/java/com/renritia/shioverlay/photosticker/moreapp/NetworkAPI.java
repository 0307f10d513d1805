/*
 * Reports whether the device has an active network that is connected or still connecting; no
 * active network counts as offline.
 */
package com.renritia.shioverlay.photosticker.moreapp;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkAPI {
	public static boolean checkInternet(Context context) {

		ConnectivityManager connect = null;
		connect = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connect.getActiveNetworkInfo();
		if ((networkInfo != null) && networkInfo.isConnectedOrConnecting()) {
			return true;
		} else {
			return false;
		}
	}
}
