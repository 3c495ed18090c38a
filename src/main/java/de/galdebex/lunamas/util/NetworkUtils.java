/*
 * Reports whether the device has an active network that is also the Wi-Fi or the mobile network,
 * connected or still connecting.
 */
package de.galdebex.lunamas.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Checks wifi or mobile available
 */
public class NetworkUtils {
	/**
	 * Check if there is any connectivity
	 */
	public static boolean isOnline(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
		NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo mobileInfo = cm
				.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		// An active network of any other type, such as Ethernet, gives false even while connected.
		if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {
			if (wifiInfo != null && wifiInfo.isConnectedOrConnecting()) {
				return true;
			} else {
				if (mobileInfo != null
						&& mobileInfo.isConnectedOrConnecting()) {
					return true;
				} else {
					return false;
				}
			}
		} else {
			return false;
		}
	}
}
