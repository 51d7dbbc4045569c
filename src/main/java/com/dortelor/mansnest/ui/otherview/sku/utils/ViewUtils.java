/*
 * Supplies an integer id for views created in code, chosen by platform version.
 */
package com.dortelor.mansnest.ui.otherview.sku.utils;

import android.os.Build;
import android.view.View;

import java.util.UUID;

/**
 * View工具类
 */

public class ViewUtils {

    /**
     * 获取view的id
     */
    public static int generateViewId() {
        // Below API level 17, falls back to the hash code of a random UUID.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 ? View.generateViewId() : UUID.randomUUID().hashCode();
    }

}
