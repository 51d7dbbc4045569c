// Stand-in for the KLog library (com.socks.library): logs to android.util.Log under the caller's class name.
package com.socks.library;

import android.util.Log;

public class KLog {

    public static void e(Object msg) {
        Log.e(tag(), String.valueOf(msg));
    }

    public static void i(Object msg) {
        Log.i(tag(), String.valueOf(msg));
    }

    private static String tag() {
        StackTraceElement[] stack = new Throwable().getStackTrace();
        String name = stack.length > 2 ? stack[2].getClassName() : "KLog";
        return name.substring(name.lastIndexOf('.') + 1);
    }
}
