package com.dortelor.mansnest;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dortelor.mansnest.ui.activity.MainActivity;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import butterknife.internal.DebouncingOnClickListener;
import backend.Db;

import static org.robolectric.Shadows.shadowOf;

/** Test support: the backend stand-in with fresh data, a logged-in user, and screens driven on the main looper. */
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

    public static <T extends Activity> T start(Class<T> screen) {
        return start(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    public static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Starts the screen that the activity starts, checking its class. */
    public static <T extends Activity> T follow(Activity from, Class<T> screen) {
        return start(screen, waitStarted(from, screen));
    }

    /** Starts MainActivity and shows the tab at this index. */
    public static MainActivity tab(int index) {
        MainActivity main = start(MainActivity.class);
        MainActivity.mBottomBarLayout.setCurrentItem(index);
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /**
     * Clicks as a user does, after forgetting earlier toasts so that waitToast sees only new ones. The main looper
     * runs before and after: ButterKnife's click listeners take one click a frame.
     */
    public static void click(View view) {
        ShadowToast.reset();
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    public static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    public static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static void waitToast(String text) {
        try {
            waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        } catch (AssertionError e) {
            throw new AssertionError("expected toast " + text + ", saw " + ShadowToast.getTextOfLatestToast());
        }
    }

    public static String pref(String key) {
        return RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE).getString(key, "");
    }

    /** The views of this type in the tree, in tree order. */
    public static <T> List<T> views(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(views(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }

    /** Waits until the view with this id shows up and returns it. */
    @SuppressWarnings("unchecked")
    public static <T extends View> T find(Activity a, int id) {
        waitFor(() -> a.findViewById(id) != null);
        return (T) a.findViewById(id);
    }

    /** Waits until the list shows this many rows (its load-more footer not counted). */
    public static RecyclerView waitRows(Activity a, int id, int rows) {
        RecyclerView list = find(a, id);
        waitFor(() -> list.getAdapter() != null && rows(list) == rows);
        return list;
    }

    /** Scrolls the list to this row and returns its view. */
    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        waitFor(() -> list.getLayoutManager().findViewByPosition(position) != null);
        return list.getLayoutManager().findViewByPosition(position);
    }

    public static int rows(RecyclerView list) {
        int count = 0;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            count += list.getAdapter().getItemViewType(i) > 1_000_000 ? 0 : 1;
        }
        return count;
    }
}
