/*
 * Asks ConnectivityManager for the active network and, when none is connected, shows the user a
 * one-button alert. It only informs the user; nothing is returned to the caller.
 */
package com.quamevan.fifa.online3.guide.helper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkHelper {

    /**
     * Tells the user in an alert when no network is connected.
     */
    public static void checkNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // A null result means there is no default network at all; a network that exists but is not
        // connected is treated the same way.
        if (info == null || !info.isConnected()) {
            Helper.showAlert(context, "No network connection. Please connect to the internet and try again.");
        }
    }
}
