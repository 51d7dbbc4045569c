/*
 * Reads and writes strings and longs in the same "config" preferences file that PrefUtils uses,
 * reaching it through MyApp.AppContext so callers need no Context.
 */
package com.dortelor.mansnest.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.dortelor.mansnest.app.MyApp;

/**
 * Preferences without a Context argument, through the application context.
 */
public class PreUtils {

    private static SharedPreferences getSp() {
        // MyApp.AppContext must be set before the first call.
        return MyApp.AppContext.getSharedPreferences(PrefUtils.PREF_NAME, Context.MODE_PRIVATE);
    }

    public static void putString(String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background.
        getSp().edit().putString(key, value).apply();
    }

    public static String getString(String key, String defValue) {
        return getSp().getString(key, defValue);
    }

    public static void putLong(String key, long value) {
        getSp().edit().putLong(key, value).apply();
    }

    public static long getLong(String key, long defValue) {
        return getSp().getLong(key, defValue);
    }
}
