package com.dortelor.mansnest;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Looper;

import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import butterknife.internal.DebouncingOnClickListener;
import backend.Db;

import static org.robolectric.Shadows.shadowOf;

/** Test support: the backend stand-in with fresh data, a logged-in user, and waiting on the main looper. */
public final class Backend {
    private Backend() {
    }

    /**
     * Starts the backend stand-in (once per JVM) and seeds its data again. ButterKnife lets one click through
     * until the main looper runs; a test that ended before that would leave the next test's clicks swallowed.
     */
    public static void start() throws Exception {
        BackendServer.start();
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /** Stores the prefs that a login of this seeded user stores. */
    public static JsonObject login(int userId) {
        JsonObject user = Db.find("user_id", String.valueOf(userId));
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences.Editor prefs = context.getSharedPreferences("config", Context.MODE_PRIVATE).edit();
        prefs.putString("user_id", user.get("user_id").getAsString());
        prefs.putString("user_ickname", user.get("nickname").getAsString());
        prefs.putString("user_sex", user.get("sex").getAsString());
        prefs.putString("user_data", user.get("birthday").getAsString());
        prefs.putString("user_headpic", user.get("head_pic").getAsString());
        prefs.putString("user_tokey", user.get("user_tokey").getAsString());
        prefs.putString("user_mp", user.get("mobile").getAsString());
        prefs.putString("user_mail", user.get("email").getAsString());
        prefs.putString("is_setpaypwd", user.get("is_setpaypwd").getAsString());
        prefs.putBoolean("ifLogin", true);
        prefs.commit();
        return user;
    }

    /** A PNG picture of this size, as an upload sends it. */
    public static byte[] png(int width, int height) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** Runs the main looper (with its clock) until the condition holds, for at most 10 s. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the main looper until the activity starts the given screen, and returns that intent. */
    public static Intent waitStarted(Activity from, Class<?> screen) {
        Intent[] next = new Intent[1];
        waitFor(() -> {
            Intent intent = shadowOf(from).getNextStartedActivity();
            if (intent != null && screen.getName().equals(intent.getComponent().getClassName())) {
                next[0] = intent;
            }
            return next[0] != null;
        });
        return next[0];
    }
}
