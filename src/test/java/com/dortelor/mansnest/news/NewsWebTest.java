/*
 * Robolectric tests for the web and image screens. Each web screen is launched with a link under
 * its own extra name and given a two-page history through the WebView shadow. It must then step
 * back once before finishing, while the image pager must open at the index it was given.
 */
package com.dortelor.mansnest.news;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;

import com.dortelor.mansnest.Backend;
import com.dortelor.mansnest.R;
import com.dortelor.mansnest.ui.activity.ImageViewPagerActivity;
import com.dortelor.mansnest.ui.activity.TagWebActivity;
import com.dortelor.mansnest.ui.activity.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewsWebTest {
    /** Loads the link, follows another page, and steps back through the history with the back arrow before leaving. */
    private void browse(Class<? extends Activity> screen, String extra) {
        // The extra name differs per screen, so the caller passes it, and the loaded URL must be
        // exactly the one given.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra(extra, "http://app.example/ad.html");
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        WebView web = activity.findViewById(R.id.wv_content);
        assertEquals("http://app.example/ad.html", shadowOf(web).getLastLoadedUrl());
        shadowOf(web).pushEntryToHistory("http://app.example/ad.html"); // the page loaded, then a link followed
        shadowOf(web).pushEntryToHistory("http://app.example/next.html");
        // With a page behind the current one, the back arrow goes back in the WebView instead of
        // closing the screen.
        Backend.click(activity, R.id.iv_back);
        assertFalse(activity.isFinishing());
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        // With no page left behind, the same arrow now finishes the activity.
        Backend.click(activity, R.id.iv_back);
        assertTrue(activity.isFinishing());
    }

    /** Job 11: WebActivity with the login banner's link; TagWebActivity with a url. */
    @Test
    public void webPagesStepBackThroughHistory() {
        browse(WebActivity.class, "adurl");
        browse(TagWebActivity.class, "url");
    }

    /** Job 12: the image pager opens at the given picture. */
    @Test
    public void imagePagerOpensAtPosition() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageViewPagerActivity.class)
                .putExtra("position", 2)
                .putStringArrayListExtra("mImageUrls", new ArrayList<>(Arrays.asList("http://img.app.example/1.jpg",
                        "http://img.app.example/2.jpg", "http://img.app.example/3.jpg")));
        // The position is zero-based: 2 opens the third of the three URLs.
        ViewPager pager = Robolectric.buildActivity(ImageViewPagerActivity.class, intent).setup().get().findViewById(R.id.vp_image);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(2, pager.getCurrentItem());
    }
}
