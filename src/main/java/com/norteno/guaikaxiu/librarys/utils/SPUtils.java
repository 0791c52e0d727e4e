/*
 * Reads and writes strings in the private preferences file named "guaikaxiu" through one lazily
 * made instance that keeps no state of its own.
 */
package com.norteno.guaikaxiu.librarys.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.norteno.guaikaxiu.librarys.base.APP;

/**
 * The app's shared preferences.
 */
public class SPUtils {

    private static SPUtils instance;

    private SharedPreferences sp() {
        return APP.getInstance().getContext().getSharedPreferences("guaikaxiu", Context.MODE_PRIVATE);
    }

    public static synchronized SPUtils getInstance() {
        if (instance == null) {
            instance = new SPUtils();
        }
        return instance;
    }

    public String getString(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    public void putString(String key, String value) {
        // apply() updates memory at once and writes to disk in the background, so a failed write
        // is not reported.
        sp().edit().putString(key, value).apply();
    }
}
