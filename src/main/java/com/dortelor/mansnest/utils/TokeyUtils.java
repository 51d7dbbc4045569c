/*
 * Returns the user_tokey preference via PrefUtils and the app-wide context, with an empty string
 * as default.
 */
package com.dortelor.mansnest.utils;

import com.dortelor.mansnest.app.MyApp;

/**
 * TokeyUtils 获取tokey
 *
 */

public class TokeyUtils {
    public  static  String getTokey(){
        return PrefUtils.getString(MyApp.AppContext, "user_tokey", "");

    }
}
