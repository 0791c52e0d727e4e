/*
 * Reports whether the device has a connected default network, using the application context from
 * APP.
 */
package com.norteno.guaikaxiu.librarys.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.norteno.guaikaxiu.librarys.base.APP;

/**
 * Network state of the device.
 */
public class NetUtil {

    public static boolean isNetWorkConnectted() {
        ConnectivityManager manager = (ConnectivityManager) APP.getInstance().getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no default network, and a network that
        // is still connecting also counts as not connected.
        return info != null && info.isConnected();
    }
}
