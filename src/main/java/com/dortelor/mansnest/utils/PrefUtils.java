package com.dortelor.mansnest.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stores settings in one fixed SharedPreferences file, so values written through any Context
 * are read back through any other.
 */
public class PrefUtils {
    public static final String PREF_NAME = "config";

    private static SharedPreferences getSp(Context ctx) {
        return ctx.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static void setString(Context ctx, String key, String value) {
        getSp(ctx).edit().putString(key, value).apply();
    }

    public static String getString(Context ctx, String key, String defValue) {
        return getSp(ctx).getString(key, defValue);
    }

    public static void setBoolean(Context ctx, String key, boolean value) {
        getSp(ctx).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context ctx, String key, boolean defValue) {
        return getSp(ctx).getBoolean(key, defValue);
    }
}
