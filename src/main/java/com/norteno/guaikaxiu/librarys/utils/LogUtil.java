/*
 * Writes debug and error lines under one tag; a null message is logged as the text "null".
 */
package com.norteno.guaikaxiu.librarys.utils;

import android.util.Log;

/**
 * Logs under the app's tag.
 */
public class LogUtil {

    private static final String TAG = "GuaiKaXiu";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
