// Stand-in for the LitePal library (org.litepal): its debug log.
package org.litepal.util;

import android.util.Log;

public class LogUtil {

    public static void d(String tagName, String message) {
        Log.d(tagName, message);
    }
}
