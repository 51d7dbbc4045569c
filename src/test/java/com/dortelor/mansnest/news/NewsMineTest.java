/*
 * Robolectric tests for the logged-in user's own lists. News browse history and news collections
 * share one walk: list, open a row, edit, then delete. Goods collections are checked for opening a
 * row, ticking, deleting by a row's icon, batch deleting, racing deletes and empty answers. Each
 * test either seeds the backend's stores for user 1 or swaps a route handler with
 * BackendServer.on. It then drives the screen and waits on the adapter's contents or on a toast.
 */
package com.dortelor.mansnest.news;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dortelor.mansnest.Backend;
import com.dortelor.mansnest.R;
import com.dortelor.mansnest.model.entity.CollectionProBean;
import com.dortelor.mansnest.model.entity.NewsContentBean;
import com.dortelor.mansnest.ui.activity.CollectionListActivity;
import com.dortelor.mansnest.ui.activity.GoodsDetailActivity;
import com.dortelor.mansnest.ui.activity.HistoryListActivity;
import com.dortelor.mansnest.ui.activity.NewsDetailActivity;
import com.dortelor.mansnest.ui.activity.NewsListBaseActivity;
import com.dortelor.mansnest.ui.activity.ZxCollectionListActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import backend.BackendServer;
import backend.Db;
import backend.NewsApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewsMineTest {
    /**
     * Starts the backend and logs in user 1 before each test, which is why the stores below are
     * read and written under the key "1" and through Db.find("user_id", "1").
     */
    @Before
    public void setUp() throws Exception {
        Backend.start();
        Backend.login(1);
    }

    /** Lists the user's articles (the last added first), opens one, then selects rows in edit mode and deletes them. */
    private void listOpenSelectDelete(Class<? extends NewsListBaseActivity> screen, Map<String, LinkedHashSet<Integer>> state,
                                      boolean selectAll) {
        // Seeds user 1's ids in insertion order; the screen lists the last added first, so row 0
        // is 1003 and row 1 is 1002, which the open and delete checks below rely on.
        state.put("1", new LinkedHashSet<>(Arrays.asList(1002, 1003)));
        NewsListBaseActivity activity = Robolectric.buildActivity(screen).setup().get();
        BaseQuickAdapter adapter = NewsDetailTest.adapter(activity, R.id.rv_news);
        Backend.waitFor(() -> adapter.getData().size() == 2);
        NewsDetailTest.clickInRow(activity, R.id.rv_news, 0, 0);
        // A tap on row 0 outside edit mode starts the detail screen, with the row's article passed
        // as a serializable extra.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1003, ((NewsContentBean) intent.getSerializableExtra("NEWS_CONTENT")).getArticleid());

        Backend.click(activity.findViewById(R.id.tv_top_right)); // a row ticked and edit mode left: nothing stays counted
        NewsDetailTest.clickInRow(activity, R.id.rv_news, 1, 0);
        Backend.click(activity.findViewById(R.id.tv_top_right));
        Backend.click(activity.findViewById(R.id.tv_top_right));
        assertEquals("0", ((TextView) activity.findViewById(R.id.tv_select_num)).getText().toString());
        // Either selection path is checked by the count it shows: select all ticks both rows, and
        // a single tick on row 0 ticks article 1003 only.
        if (selectAll) {
            Backend.click(activity.findViewById(R.id.select_all));
        } else {
            NewsDetailTest.clickInRow(activity, R.id.rv_news, 0, 0);
        }
        assertEquals(selectAll ? "2" : "1", ((TextView) activity.findViewById(R.id.tv_select_num)).getText().toString());
        Backend.click(activity.findViewById(R.id.btn_delete));
        // The delete asks for confirmation in a dialog, and only its sure button sends the
        // request.
        Backend.click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure));
        Backend.waitFor(() -> adapter.getData().size() == (selectAll ? 0 : 1));
        // The store itself must lose the deleted ids: with one tick 1003 goes and [1002] remains;
        // with select all nothing remains.
        assertEquals(selectAll ? Arrays.asList() : Arrays.asList(1002), new java.util.ArrayList<>(state.get("1")));
    }

    /** Job 8: browse history; the delete sends the ids joined by commas. */
    @Test
    public void browseHistory() {
        // A one-slot array lets the lambda keep the id parameter it was sent, for the check after
        // the walk.
        String[] sent = new String[1];
        BackendServer.on("admin/browselog/delete", req -> {
            sent[0] = req.param("id");
            // Removes each comma-separated id from user 1's browse set so a reload no longer lists
            // it; Integer.valueOf makes remove match by value.
            for (String id : sent[0].split(",")) {
                NewsApi.browsed.get("1").remove(Integer.valueOf(id));
            }
            return BackendServer.ok("");
        });
        listOpenSelectDelete(HistoryListActivity.class, NewsApi.browsed, false);
        // Only row 0 (article 1003) was ticked, so the joined list holds a single id with no
        // comma.
        assertEquals("1003", sent[0]);
    }

    /** Browse history: a failed page 2 is asked again from the footer; a row tapped while a refresh is out opens nothing. */
    @Test
    public void historyRetriesAFailedPageAndRefreshes() {
        // Page 1 of the history holds articles 1002 and 1003 only, in the order they are stored
        // among the shared article rows.
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject article : NewsApi.articles) {
            if (article.get("articleid").getAsInt() == 1003 || article.get("articleid").getAsInt() == 1002) {
                rows.add(article);
            }
        }
        // A null watched channel makes Pages record, fail and hold every request to the history
        // path, not just those of one type.
        NewsListTest.Pages pages = new NewsListTest.Pages("admin/browselog/browseList", null, rows);
        HistoryListActivity activity = Robolectric.buildActivity(HistoryListActivity.class).setup().get();
        BaseQuickAdapter adapter = NewsDetailTest.adapter(activity, R.id.rv_news);
        // Row 0 is the row tapped during the held refresh, and the list counts as refilled once
        // both articles are back.
        NewsListTest.loadMoreFailsThenRefreshIsHeld(pages, activity, activity.getWindow().getDecorView(), R.id.rv_news,
                R.id.refresh_layout, 0, () -> adapter.getData().size() == 2);
    }

    /** The user collects these goods, in this order. */
    private static void collectGoods(String... ids) {
        // Each goods goes both into the goods table and into user 1's collect set, in argument
        // order; the list shows the last collected first.
        for (String id : ids) {
            JsonObject goods = new JsonObject();
            goods.addProperty("goods_id", Integer.parseInt(id));
            goods.addProperty("goods_name", "商品" + id);
            goods.addProperty("original_img", "http://img.app.example/" + id + ".jpg");
            goods.addProperty("keywords", "好物");
            goods.addProperty("shop_price", "9.90");
            Db.goods.add(goods);
            NewsApi.goodsCollect(Db.find("user_id", "1")).add(id);
        }
    }

    /** Job 10: goods collections: list, open a goods, edit, delete a ticked row by its icon, select all, delete. */
    @Test
    public void goodsCollections() {
        // Collected 7 then 8, so row 0 is goods 8, as the opened detail's goodsId confirms.
        collectGoods("7", "8");
        ZxCollectionListActivity activity = Robolectric.buildActivity(ZxCollectionListActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.rv_news);
        Backend.waitFor(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("8", intent.getStringExtra("goodsId"));

        // The header's right button toggles edit mode, here turning it on.
        Backend.click(activity.findViewById(R.id.bt_header_right));
        // getView with no recycled view builds a fresh row for position 0, whose tick box and
        // delete icon act on that position.
        View row = list.getAdapter().getView(0, null, list);
        Backend.click(row.findViewById(R.id.ck_chose));
        assertEquals("1", ((TextView) activity.findViewById(R.id.tv_select_num)).getText().toString());
        Backend.click(row.findViewById(R.id.iv_delete_pro)); // a ticked row's own delete icon
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Confirming deletes goods 8, leaving goods 7; the ticked row's selection goes with it, so
        // the count falls to 0 and the batch delete turns off.
        Backend.waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("0", ((TextView) activity.findViewById(R.id.tv_select_num)).getText().toString());
        assertFalse(activity.findViewById(R.id.btn_delete).isEnabled());
        // Select all now covers only the one remaining row, hence a count of 1.
        Backend.click(activity.findViewById(R.id.ck_all));
        assertEquals("1", ((TextView) activity.findViewById(R.id.tv_select_num)).getText().toString());
        // The batch delete here runs without a dialog and empties both the list and user 1's
        // collect set.
        Backend.click(activity.findViewById(R.id.btn_delete));
        Backend.waitFor(() -> list.getAdapter().getCount() == 0);
        assertTrue(NewsApi.goodsCollect(Db.find("user_id", "1")).isEmpty());
    }

    /** Two rows deleted by their icons, the second before the first answer: each answer removes its own row. */
    @Test
    public void goodsRowsDeletedOneAfterAnother() {
        // Three goods listed newest first: rows 0, 1 and 2 are goods 9, 8 and 7.
        collectGoods("7", "8", "9");
        AtomicInteger calls = new AtomicInteger();
        CountDownLatch second = new CountDownLatch(1);
        // The latch holds the first delete's reply until the second delete has arrived. The sleep
        // then keeps the second reply back, so the first reply lands while the second request is
        // still out.
        BackendServer.on("goods_collect/delete", req -> {
            try {
                if (calls.incrementAndGet() == 1) {
                    second.await(5, TimeUnit.SECONDS); // the first answer waits for the second delete
                } else {
                    second.countDown();
                    Thread.sleep(500); // and arrives first
                }
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            return BackendServer.ok("");
        });
        ZxCollectionListActivity activity = Robolectric.buildActivity(ZxCollectionListActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.rv_news);
        Backend.waitFor(() -> list.getAdapter() != null);
        Backend.click(activity.findViewById(R.id.bt_header_right));
        // The second tap uses position 1 while the list still has three rows, because the first
        // reply has not come back yet.
        for (int position : new int[]{0, 1}) { // goods 9, then goods 8
            Backend.click(list.getAdapter().getView(position, null, list).findViewById(R.id.iv_delete_pro));
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        }
        // If either reply removed the wrong row, or both removed the same one, the row left would
        // not be goods 7.
        Backend.waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("7", ((CollectionProBean.ContentBean) list.getAdapter().getItem(0)).goods_id);
    }

    /** The goods list failed to load (an empty answer): the edit toggle leaves the retry page as it is. */
    @Test
    public void goodsEditToggleAfterLoadFailure() {
        // An empty body for the list path makes the screen show its error toast instead of a list.
        BackendServer.on("goods_collect/collectList", req -> "");
        ZxCollectionListActivity activity = Robolectric.buildActivity(ZxCollectionListActivity.class).setup().get();
        Backend.waitToast("服务器返回错误");
        // With no list loaded, the edit toggle must not reveal the bottom selection bar.
        Backend.click(activity.findViewById(R.id.bt_header_right));
        assertEquals(View.GONE, activity.findViewById(R.id.ll_mycollection_bottom_dialog).getVisibility());
    }

    /** An empty answer to a row's delete or to the chosen rows' delete says so and keeps the rows. */
    @Test
    public void goodsDeletesAnsweredEmptyKeepTheRows() {
        collectGoods("7", "8");
        // Every delete, single or batch, gets an empty answer.
        BackendServer.on("goods_collect/delete", req -> "");
        ZxCollectionListActivity activity = Robolectric.buildActivity(ZxCollectionListActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.rv_news);
        Backend.waitFor(() -> list.getAdapter() != null);
        Backend.click(activity.findViewById(R.id.bt_header_right));
        Backend.click(list.getAdapter().getView(0, null, list).findViewById(R.id.iv_delete_pro));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Backend.waitToast("服务器返回错误");
        // After the failed single delete both rows are still there, so select all picks both for
        // the batch delete.
        Backend.click(activity.findViewById(R.id.ck_all));
        Backend.click(activity.findViewById(R.id.btn_delete));
        Backend.waitToast("服务器返回错误");
        // Neither failure removed a row.
        assertEquals(2, list.getAdapter().getCount());
    }

    /** Job 9: news collections, all selected. */
    @Test
    public void newsCollections() {
        // Takes the select-all path on news collections, so the store ends empty.
        listOpenSelectDelete(CollectionListActivity.class, NewsApi.collected, true);
    }
}
