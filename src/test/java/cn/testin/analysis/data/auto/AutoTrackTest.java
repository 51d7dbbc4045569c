/*
 * Calls the auto-tracking hook methods directly, with argument arrays shaped like those the hooked
 * listeners receive, and checks the JSON events collected in TestinDataApi.events. setUp empties
 * that list and cp.ignored, then builds a live FragmentActivity to host views, dialogs and
 * fragments. View and dialog hooks are read through recorded(), which first waits on work queued
 * to bu.a(). The fragment test counts TestinDataApi.events with no such wait.
 */
package cn.testin.analysis.data.auto;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import cn.testin.analysis.data.TestinDataApi;
import cn.testin.analysis.data.bu;
import cn.testin.analysis.data.cp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AutoTrackTest {
    private Activity activity;

    @Before
    public void setUp() {
        // Both collections are reached through their classes and live across tests, so they are
        // emptied first to keep one test's events and ignores out of the next.
        TestinDataApi.events.clear();
        cp.ignored.clear();
        // setup() takes the activity through create, start and resume, so views set as its content
        // are attached to a running screen.
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    /** The events recorded once the tracking thread has run everything handed to it. */
    private static List<JSONObject> recorded() throws Exception {
        // The latch is released by a task queued on bu.a(); if it does not open within 5 seconds
        // the assertion fails rather than returning a partial list.
        CountDownLatch done = new CountDownLatch(1);
        bu.a().execute(done::countDown);
        assertTrue(done.await(5, TimeUnit.SECONDS));
        // The copy is a snapshot that events added later cannot change.
        return new ArrayList<>(TestinDataApi.events);
    }

    @Test
    public void viewEventsAreRecordedUnlessLeftOut() throws Exception {
        LinearLayout root = new LinearLayout(activity);
        Button button = new Button(activity);
        button.setText("OK");
        CheckBox box = new CheckBox(activity);
        root.addView(button);
        SeekBar seekBar = new SeekBar(activity);
        root.addView(box);
        root.addView(seekBar);
        activity.setContentView(root);

        // Eight hooks fire once each, and the count below expects exactly one event per call.
        // Several get the CheckBox or the LinearLayout where the real listener would pass another
        // widget.
        ViewAuto.onClickAuto(new Object[]{button});
        CheckBoxAuto.onCheckedChangedAuto(new Object[]{box, true});
        RadioGroupAuto.onCheckedChangedAuto(new Object[]{box, 1});
        RatingBarAuto.onRatingChangedAuto(new Object[]{box, 1f, true});
        SeekBarAuto.onStopTrackingTouchAuto(new Object[]{seekBar});
        AdapterViewAuto.onAdapterViewClickAuto(new Object[]{root, box, 0, 0L});
        ExpandableListViewAuto.onChildClickAuto(new Object[]{root, box, 0, 0, 0L});
        // Group position 2 is given only here, so finding it as testin_epos in the last event
        // shows that events keep call order.
        ExpandableListViewAuto.onGroupClickAuto(new Object[]{root, box, 2, 0L});

        List<JSONObject> events = recorded();
        assertEquals(8, events.size());
        assertEquals("testin_viewClick", events.get(0).getString("event"));
        assertEquals(2, events.get(7).getJSONObject("properties").getInt("testin_epos"));

        // With the button in cp.ignored, its click must add nothing, so the count stays at eight.
        cp.ignored.add(button);
        ViewAuto.onClickAuto(new Object[]{button});
        assertEquals(8, recorded().size());
        // The box itself is never added, so the test expects that adding the activity class to
        // cp.ignored also silences views hosted by that activity.
        cp.ignored.add(FragmentActivity.class);
        CheckBoxAuto.onCheckedChangedAuto(new Object[]{box, true});
        assertEquals(8, recorded().size());
    }

    @Test
    public void dialogButtonClickIsRecordedForItsOwner() throws Exception {
        // Only the platform dialog gets an owner set explicitly. The v7 dialog below gets none,
        // yet both clicks must be recorded.
        AlertDialog dialog = new AlertDialog.Builder(activity).setPositiveButton("Yes", null).create();
        dialog.setOwnerActivity(activity);
        dialog.show();
        AlertDialogAuto.onClickAuto(new Object[]{dialog, DialogInterface.BUTTON_POSITIVE});

        android.support.v7.app.AlertDialog v7 = new android.support.v7.app.AlertDialog.Builder(activity,
                android.support.v7.appcompat.R.style.Theme_AppCompat_Dialog).setNegativeButton("No", null).create();
        // A v7 AlertDialog needs an AppCompat theme, which is why the builder is given
        // Theme_AppCompat_Dialog.
        v7.show();
        AlertDialogAuto.onClickAuto(new Object[]{v7, DialogInterface.BUTTON_NEGATIVE});

        List<JSONObject> events = recorded();
        assertEquals(2, events.size());
        // testin_element_content must hold the text of the button named by the which argument:
        // BUTTON_POSITIVE gives Yes, and BUTTON_NEGATIVE gives No.
        assertEquals("Yes", events.get(0).getJSONObject("properties").getString("testin_element_content"));
        assertEquals("No", events.get(1).getJSONObject("properties").getString("testin_element_content"));
    }

    @Test
    public void fragmentPageViewIsRecordedWhenItBecomesVisible() throws Exception {
        Fragment fragment = new Fragment();
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitNow();

        // commitNow has already attached the fragment. Resume, a visible hint of true and being
        // shown each count as one page view, three in all, read without waiting.
        FragmentAuto.onResumeAuto(fragment);
        FragmentAuto.setUserVisibleHintAuto(fragment, true);
        FragmentAuto.onHiddenChangedAuto(fragment, false);
        assertEquals(3, TestinDataApi.events.size());

        // Clearing the hint, hiding the fragment and resuming it after it is ignored must all add
        // nothing, leaving the count at three.
        FragmentAuto.setUserVisibleHintAuto(fragment, false);
        FragmentAuto.onHiddenChangedAuto(fragment, true);
        cp.ignored.add(fragment);
        FragmentAuto.onResumeAuto(fragment);
        assertEquals(3, TestinDataApi.events.size());
    }
}
