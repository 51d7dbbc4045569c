package com.dortelor.mansnest.news;

import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chaychan.library.BottomBarItem;
import com.dortelor.mansnest.Backend;
import com.dortelor.mansnest.R;
import com.dortelor.mansnest.model.entity.NewsContentBean;
import com.dortelor.mansnest.ui.activity.MainActivity;
import com.dortelor.mansnest.ui.fragment.ChannelFragment;
import com.dortelor.mansnest.ui.fragment.HomeFragment;
import com.dortelor.mansnest.ui.fragment.NewsFragment;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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

    @SuppressWarnings("unchecked")
    static <T> T field(Object target, String name) throws Exception {
        Field f = target.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return (T) f.get(target);
    }

    @SuppressWarnings("unchecked")
    static <F extends Fragment> F find(FragmentManager manager, Class<F> type) {
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f)) {
                return (F) f;
            }
        }
        throw new AssertionError(type);
    }

    /** The list was scrolled to its end, asked for the next page and got an empty one. */
    static boolean ended(View root, int listId) {
        RecyclerView rv = NewsDetailTest.layout(root, listId);
        RecyclerView.ViewHolder last = rv.findViewHolderForAdapterPosition(rv.getAdapter().getItemCount() - 1);
        return last != null && last.itemView instanceof TextView && "没有更多了".equals(((TextView) last.itemView).getText().toString());
    }

    static HomeFragment home(MainActivity main) {
        return find(main.getSupportFragmentManager(), HomeFragment.class);
    }

    /** Job 1: the toutiao list with its banner, load more, and a re-tap of the home tab refreshes it. */
    @Test
    public void homeTabListsToutiaoAndRefreshesOnReTap() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment home = home(main);
        BaseQuickAdapter adapter = field(home, "mNewsAdapter");
        List<NewsContentBean> banner = field(home, "imagesList");
        Backend.waitFor(() -> adapter.getData().size() == 2);
        assertEquals(3, banner.size());
        assertEquals(1005, banner.get(0).getArticleid());
        assertEquals(1002, ((NewsContentBean) adapter.getData().get(0)).getArticleid());

        Backend.waitFor(() -> ended(home.getView(), R.id.rv_news_index)); // the list's end asked for page 2: empty

        JsonObject fresh = NewsApi.articles.get(0).deepCopy();
        fresh.addProperty("articleid", 2000);
        fresh.addProperty("type", "toutiao");
        NewsApi.articles.add(0, fresh);
        Backend.click(MainActivity.mBottomBarLayout.getChildAt(0));
        Backend.waitFor(() -> adapter.getData().size() == 3);
        assertEquals(2000, banner.get(0).getArticleid());
    }

    /** Job 2: the news tab keeps one list per selected channel; an edit of the channels is kept. */
    @Test
    public void newsTabListsChannelsAndKeepsEdits() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Backend.click(MainActivity.mBottomBarLayout.getChildAt(1));
        ChannelFragment channels = find(main.getSupportFragmentManager(), ChannelFragment.class);
        ViewPager pager = channels.getView().findViewById(R.id.vp_content);
        TabLayout tabs = channels.getView().findViewById(R.id.tab_layout_home);
        assertEquals(14, tabs.getTabCount());
        pager.setCurrentItem(2);
        List<NewsContentBean> xinwen = field(((FragmentPagerAdapter) pager.getAdapter()).getItem(2), "imagesList");
        Backend.waitFor(() -> xinwen.size() == 3);
        assertEquals("xinwen", xinwen.get(0).getType());
        NewsFragment news = (NewsFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(2);
        Backend.waitFor(() -> ended(news.getView(), R.id.rv_news));
        BottomBarItem tab = (BottomBarItem) MainActivity.mBottomBarLayout.getChildAt(1);
        Backend.click(tab); // a re-tap refreshes the shown channel; the tab icon spins until it is done
        Backend.waitFor(() -> xinwen.size() == 3 && tab.getImageView().getAnimation() == null);
        assertEquals(1, ((BaseQuickAdapter) field(news, "mNewsAdapter")).getData().size());

        Backend.click(channels.getView().findViewById(R.id.add_channel_iv));
        View dialog = ((DialogFragment) channels.getChildFragmentManager().findFragmentByTag("CHANNEL")).getView();
        NewsDetailTest.clickInRow(dialog, R.id.rv_my_channel, 1, 0); // 娱乐 leaves my channels
        Backend.click(dialog.findViewById(R.id.iv_close));
        assertEquals(13, tabs.getTabCount());
        assertEquals("新闻", tabs.getTabAt(1).getText().toString());

        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        ChannelFragment kept = find(again.getSupportFragmentManager(), ChannelFragment.class);
        assertEquals(13, ((TabLayout) kept.getView().findViewById(R.id.tab_layout_home)).getTabCount());
        assertEquals("新闻", ((TabLayout) kept.getView().findViewById(R.id.tab_layout_home)).getTabAt(1).getText().toString());
    }
}
