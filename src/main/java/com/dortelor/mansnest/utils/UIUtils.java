/*
 * Shows toasts and reads strings, colours and resources via MyApp.AppContext, and throttles clicks
 * with one static time stamp shared by every caller.
 */
package com.dortelor.mansnest.utils;

import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.dortelor.mansnest.app.MyApp;

/**
 * Toasts and resources through the application context.
 */
public class UIUtils {
    private static final int MIN_CLICK_DELAY_TIME = 1000;
    private static long lastClickTime;

    public static void showToast(final String msg) {
        // Toasts are shown on the main thread; from any other thread the toast is posted to a
        // main-looper Handler.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(MyApp.AppContext, msg, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(MyApp.AppContext, msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    public static Resources getResource() {
        return MyApp.AppContext.getResources();
    }

    public static String getString(int resId) {
        return getResource().getString(resId);
    }

    public static int getColor(int resId) {
        return getResource().getColor(resId);
    }

    /**
     * @return true when the click is allowed, false when it follows the last allowed one too quickly
     */
    public static boolean isClickAllowed() {
        long now = System.currentTimeMillis();
        // lastClickTime starts at 0, so the first call passes; a call at 1500 after one at 1000 is
        // refused, and since refused calls leave lastClickTime unchanged, the next call passes
        // from 2000.
        if (now - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = now;
            return true;
        }
        return false;
    }
}
