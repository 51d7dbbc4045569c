package com.dortelor.mansnest.shop;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dortelor.mansnest.Backend;
import com.dortelor.mansnest.ui.fragment.SelectFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/** Test support for the shop screens: start, find, click, follow started screens. */
final class Ui {
    private Ui() {
    }

    /** The mall tab (MainActivity's tab 2) in a plain activity. */
    static FragmentActivity mallTab() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new SelectFragment()).commitNow();
        return host;
    }

    static <T extends Activity> T start(Class<T> screen, String extra, String value) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra(extra, value);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static Intent waitStarted(Activity from, Class<?> screen) {
        return Backend.waitStarted(from, screen);
    }

    /** Starts the screen that activity started last, checking its class. */
    static <T extends Activity> T follow(Activity from, Class<T> screen) {
        return Robolectric.buildActivity(screen, waitStarted(from, screen)).setup().get();
    }

    /** Waits until the view with this id shows up and returns it. */
    @SuppressWarnings("unchecked")
    static <T extends View> T find(Activity a, int id) {
        Backend.waitFor(() -> a.findViewById(id) != null);
        return (T) a.findViewById(id);
    }

    /** Waits until the list shows this many rows (its load-more footer not counted). */
    static RecyclerView waitRows(Activity a, int id, int rows) {
        RecyclerView list = find(a, id);
        Backend.waitFor(() -> list.getAdapter() != null && rows(list) == rows);
        return list;
    }

    /** Clicks and runs the main looper once: ButterKnife's click listeners take one click a frame. */
    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Scrolls the list to this row and returns its view. */
    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        Backend.waitFor(() -> list.getLayoutManager().findViewByPosition(position) != null);
        return list.getLayoutManager().findViewByPosition(position);
    }

    static int rows(RecyclerView list) {
        int count = 0;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            count += list.getAdapter().getItemViewType(i) > 1_000_000 ? 0 : 1;
        }
        return count;
    }

    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static void waitToast(String text) {
        Backend.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }
}
