// Stand-in for the Hyphenate customer-service UI (com.hyphenate.helpdesk.easeui): its settings, kept in the
// same preferences file ("config") as the app's own com.dortelor.mansnest.utils.PrefUtils.
package com.hyphenate.helpdesk.easeui.util;

import android.content.Context;

public class PrefUtils {
    private static final String PREF_NAME = "config";

    public static void setString(Context context, String key, String value) {
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getBoolean(key, defValue);
    }
}
