/*
 * Asks the connectivity service for the active network and returns true only when one exists and
 * reports itself connected; with no active network it returns false instead of throwing.
 */
package com.sellavia.birthdaystatus;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells the screens whether a network is connected, so they only build a banner when one is.
 */
public class Internetconnection {

    public static boolean checkConnection(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }
}
