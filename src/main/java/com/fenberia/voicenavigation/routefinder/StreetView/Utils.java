/*
 * Reports whether the device has a connected active network, returning false when the connectivity
 * service or its active network info is unavailable; StreetViewJavaScript's network runnable polls
 * it.
 */
package com.fenberia.voicenavigation.routefinder.StreetView;

import android.content.Context;
import android.net.ConnectivityManager;

public class Utils {

    public static boolean isConn(Context context){

        boolean isConnected = false;

        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null && connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnected()) {
            isConnected = true;
        }
        return isConnected;

    }
}
