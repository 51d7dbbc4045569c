package com.dortelor.mansnest.news;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chaychan.library.BottomBarItem;
import com.chaychan.uikit.refreshlayout.BGARefreshLayout;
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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import backend.NewsApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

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

    /** The load-more row at the list's end, once the list is laid out (null if there is none). */
    static TextView footer(View root, int listId) {
        RecyclerView rv = NewsDetailTest.layout(root, listId);
        RecyclerView.ViewHolder last = rv.findViewHolderForAdapterPosition(rv.getAdapter().getItemCount() - 1);
        return last != null && last.itemView instanceof TextView ? (TextView) last.itemView : null;
    }

    /** The list was scrolled to its end, asked for the next page and got an empty one. */
    static boolean ended(View root, int listId) {
        TextView footer = footer(root, listId);
        return footer != null && "没有更多了".equals(footer.getText().toString());
    }

    /**
     * Answers a list path with these articles (those of the channel asked for, if the path takes a type) on
     * page 1 and none after. For the watched channel (null: every call) it records the pages asked, fails the
     * first ask of page 2, and holds page 1 while hold is closed.
     */
    static final class Pages implements BackendServer.Handler {
        final List<Integer> asked = Collections.synchronizedList(new ArrayList<>());
        volatile CountDownLatch hold = new CountDownLatch(0);
        private final String watched;
        private final List<JsonObject> rows;

        Pages(String path, String watched, List<JsonObject> rows) {
            this.watched = watched;
            this.rows = rows;
            BackendServer.on(path, this);
        }

        @Override
        public Object handle(BackendServer.Request req) {
            int page = req.intParam("page", 1);
            String type = req.param("type");
            List<JsonObject> content = new ArrayList<>();
            for (JsonObject row : page == 1 ? rows : content) {
                if (type == null || type.equals(row.get("type").getAsString())) {
                    content.add(row);
                }
            }
            if (watched == null || watched.equals(type)) {
                asked.add(page);
                if (page == 2 && asked.indexOf(2) == asked.size() - 1) {
                    throw new BackendServer.Fail(500, "down", 500);
                }
                try {
                    hold.await(10, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
            JsonObject msg = new JsonObject();
            msg.addProperty("num", content.size());
            msg.addProperty("count", content.size());
            return BackendServer.result(1, msg, content);
        }
    }

    /**
     * Page 2 of the shown list fails: its footer offers a retry, and a tap asks for page 2 again (empty: the
     * end). Then a pull-down refresh whose answer is held: a tap on a row shown before it opens nothing, and
     * the answer fills the list again.
     */
    static void loadMoreFailsThenRefreshIsHeld(Pages pages, Activity activity, View root, int listId, int refreshId,
                                               int firstRow, BooleanSupplier refilled) {
        Backend.waitFor(() -> footer(root, listId) != null && "加载失败，点击重试".equals(footer(root, listId).getText().toString()));
        Backend.click(footer(root, listId));
        Backend.waitFor(() -> ended(root, listId));
        assertEquals(Arrays.asList(1, 2, 2), pages.asked);

        View row = NewsDetailTest.layout(root, listId).findViewHolderForAdapterPosition(firstRow).itemView;
        pages.hold = new CountDownLatch(1);
        ((BGARefreshLayout) root.findViewById(refreshId)).beginRefreshing();
        row.performClick(); // at once, before the list is laid out again
        assertNull(shadowOf(activity).getNextStartedActivity());
        pages.hold.countDown();
        Backend.waitFor(refilled);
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

    /** Shows the fragment alone in a screen of its own. */
    static <F extends Fragment> F host(F fragment) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    /** The home list: a failed page 2 is asked again from the footer; a row tapped while a refresh is out opens nothing. */
    @Test
    public void homeListRetriesAFailedPageAndRefreshes() throws Exception {
        Pages pages = new Pages("admin/Article/articlelist", "toutiao", NewsApi.articles);
        HomeFragment home = host(new HomeFragment());
        BaseQuickAdapter adapter = field(home, "mNewsAdapter");
        List<NewsContentBean> banner = field(home, "imagesList");
        loadMoreFailsThenRefreshIsHeld(pages, home.getActivity(), home.getView(), R.id.rv_news_index,
                R.id.refresh_layout_index, 1, () -> adapter.getData().size() == 2 && banner.size() == 3);
    }

    /** A home list made for a channel lists that channel. */
    @Test
    public void homeListOfAChannel() throws Exception {
        HomeFragment yule = host(HomeFragment.newInstance("yule"));
        List<NewsContentBean> banner = field(yule, "imagesList");
        Backend.waitFor(() -> !banner.isEmpty());
        assertEquals("yule", banner.get(0).getType());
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

    /** A channel list: a failed page 2 is asked again from the footer; a row tapped while a refresh is out opens nothing. */
    @Test
    public void channelListRetriesAFailedPageAndRefreshes() throws Exception {
        Pages pages = new Pages("admin/Article/articlelist", "xinwen", NewsApi.articles);
        NewsFragment news = host(NewsFragment.newInstance("xinwen"));
        BaseQuickAdapter adapter = field(news, "mNewsAdapter");
        List<NewsContentBean> banner = field(news, "imagesList");
        loadMoreFailsThenRefreshIsHeld(pages, news.getActivity(), news.getView(), R.id.rv_news, R.id.refresh_layout,
                1, () -> adapter.getData().size() == 1 && banner.size() == 3);
    }
}
