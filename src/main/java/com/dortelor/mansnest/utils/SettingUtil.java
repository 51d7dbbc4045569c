/*
 * Holds one shared instance whose getColor reads the primary colour resource through UIUtils and
 * the application context.
 */
package com.dortelor.mansnest.utils;

import com.dortelor.mansnest.R;

/**
 * App-wide display settings.
 */
public class SettingUtil {
    private static final SettingUtil INSTANCE = new SettingUtil();

    public static SettingUtil getInstance() {
        return INSTANCE;
    }

    /** @return the theme colour */
    public int getColor() {
        return UIUtils.getColor(R.color.colorPrimary);
    }
}
