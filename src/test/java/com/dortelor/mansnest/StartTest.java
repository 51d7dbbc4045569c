/*
 * Launches MainActivity against the test backend and waits until the home list has rows. It then
 * prints the texts of the TextViews on screen and checks that the five bottom-bar labels are among
 * them. It then clicks the fourth bar item and sets the bar to the third, checking that the bar
 * and the view pager follow. collectTexts walks the view tree depth first and drops any view that
 * is not VISIBLE or has no on-screen rectangle, together with its children.
 */
package com.dortelor.mansnest;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chaychan.library.BottomBarItem;
import com.dortelor.mansnest.ui.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The start: MainActivity with its bottom bar, against the backend stand-in; prints the texts it shows. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Before
    public void setUp() throws Exception {
        Backend.start();
    }

    @Test
    public void startsOnTheMainScreenAndSwitchesTabs() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView home = activity.findViewById(R.id.rv_news_index);
        // The home data arrives through the backend, so the text walk waits for at least one row;
        // otherwise it would read an empty home page.
        Backend.waitFor(() -> home.getAdapter() != null && ((BaseQuickAdapter) home.getAdapter()).getData().size() > 0);
        List<String> texts = new ArrayList<>();
        collectTexts(activity.getWindow().getDecorView(), texts);
        System.out.println("MainActivity shows: " + texts);
        assertTrue(texts.containsAll(java.util.Arrays.asList("首页", "资讯", "商城", "购物车", "我的")));

        // Bar indexes count from 0, so child 3 is the fourth item; clicking it must make it
        // current.
        BottomBarItem cart = (BottomBarItem) MainActivity.mBottomBarLayout.getChildAt(3);
        cart.performClick();
        assertEquals(3, MainActivity.mBottomBarLayout.getCurrentItem());
        // The bar is reached through the static field, and setting item 2 must move the vp_content
        // pager to the same page.
        MainActivity.mBottomBarLayout.setCurrentItem(2);
        assertEquals(2, ((android.support.v4.view.ViewPager) activity.findViewById(R.id.vp_content)).getCurrentItem());
    }

    private static void collectTexts(View view, List<String> texts) {
        // getGlobalVisibleRect returns false for a view clipped away or off screen, so such a view
        // and its whole subtree add no text.
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
