package com.dortelor.mansnest.news;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dortelor.mansnest.Backend;
import com.dortelor.mansnest.model.entity.NewsContentBean;
import com.dortelor.mansnest.model.event.TabRefreshEvent;
import com.dortelor.mansnest.ui.fragment.HomeFragment;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

import backend.NewsApi;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class NewsListTest {
    @Before
    public void setUp() throws Exception {
        Backend.start();
    }

    static <F extends Fragment> F host(F fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    @SuppressWarnings("unchecked")
    static <T> T field(Object target, String name) throws Exception {
        Field f = target.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return (T) f.get(target);
    }

    /** Job 1: the toutiao list with its banner, load more, and a re-tap of the home tab refreshes it. */
    @Test
    public void homeTabListsToutiaoAndRefreshesOnReTap() throws Exception {
        HomeFragment home = host(new HomeFragment());
        BaseQuickAdapter adapter = field(home, "mNewsAdapter");
        List<NewsContentBean> banner = field(home, "imagesList");
        Backend.waitFor(() -> adapter.getData().size() == 2);
        assertEquals(3, banner.size());
        assertEquals(1005, banner.get(0).getArticleid());
        assertEquals(1002, ((NewsContentBean) adapter.getData().get(0)).getArticleid());

        home.onLoadMoreRequested(); // page 2 is empty: the list ends
        Backend.waitFor(() -> "暂时没有更多新闻".equals(ShadowToast.getTextOfLatestToast()));

        JsonObject fresh = NewsApi.articles.get(0).deepCopy();
        fresh.addProperty("articleid", 2000);
        fresh.addProperty("type", "toutiao");
        NewsApi.articles.add(0, fresh);
        EventBus.getDefault().post(new TabRefreshEvent(home.getCurrentChannelCode(), false, null));
        Backend.waitFor(() -> adapter.getData().size() == 3);
        assertEquals(2000, banner.get(0).getArticleid());
    }
}
