package com.dortelor.mansnest.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.dortelor.mansnest.Backend;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Test support for the account screens: start, type, click, follow started screens, read prefs. */
final class Ui {
    private Ui() {
    }

    static <T extends Activity> T start(Class<T> screen) {
        return start(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Starts the screen that activity started last, checking its class. */
    static <T extends Activity> T follow(Activity from, Class<T> screen) {
        Intent next = waitStarted(from, screen);
        return start(screen, next);
    }

    static Intent waitStarted(Activity from, Class<?> screen) {
        return Backend.waitStarted(from, screen);
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** Clicks the view, after forgetting earlier toasts so that waitToast sees only the new ones. */
    static void click(Activity a, int id) {
        ShadowToast.reset();
        a.findViewById(id).performClick();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void waitToast(String text) {
        try {
            Backend.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        } catch (AssertionError e) {
            throw new AssertionError("expected toast " + text + ", saw " + ShadowToast.getTextOfLatestToast());
        }
    }

    static String pref(String key) {
        return RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE).getString(key, "");
    }
}
