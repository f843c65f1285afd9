/*
 * Tells whether the device has a connected active network.
 */
package telvoto.purplebureau_hr_system_android_frontend.activities;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a network connection.
 */
public class Connection {

    public boolean isInternetAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Answers false when the connectivity service is missing, when there is no active network,
        // or when that network is not connected.
        NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }
}
