package com.dortelor.mansnest.news;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dortelor.mansnest.Backend;
import com.dortelor.mansnest.R;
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

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Map;

import backend.Db;
import backend.NewsApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewsMineTest {
    @Before
    public void setUp() throws Exception {
        Backend.start();
        Backend.login(1);
    }

    /** Lists the user's articles (the last added first), opens one, then selects rows in edit mode and deletes them. */
    private void listOpenSelectDelete(Class<? extends NewsListBaseActivity> screen, Map<String, LinkedHashSet<Integer>> state,
                                      boolean selectAll) {
        state.put("1", new LinkedHashSet<>(Arrays.asList(1002, 1003)));
        NewsListBaseActivity activity = Robolectric.buildActivity(screen).setup().get();
        BaseQuickAdapter adapter = NewsDetailTest.adapter(activity, R.id.rv_news);
        Backend.waitFor(() -> adapter.getData().size() == 2);
        NewsDetailTest.clickInRow(activity, R.id.rv_news, 0, 0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1003, ((NewsContentBean) intent.getSerializableExtra("NEWS_CONTENT")).getArticleid());

        Backend.click(activity.findViewById(R.id.tv_top_right));
        if (selectAll) {
            Backend.click(activity.findViewById(R.id.select_all));
        } else {
            NewsDetailTest.clickInRow(activity, R.id.rv_news, 0, 0);
        }
        assertEquals(selectAll ? "2" : "1", ((TextView) activity.findViewById(R.id.tv_select_num)).getText().toString());
        Backend.click(activity.findViewById(R.id.btn_delete));
        Backend.click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure));
        Backend.waitFor(() -> adapter.getData().size() == (selectAll ? 0 : 1));
        assertEquals(selectAll ? Arrays.asList() : Arrays.asList(1002), new java.util.ArrayList<>(state.get("1")));
    }

    /** Job 8: browse history. */
    @Test
    public void browseHistory() {
        listOpenSelectDelete(HistoryListActivity.class, NewsApi.browsed, false);
    }

    /** Job 10: goods collections: list, open a goods, edit, delete a ticked row by its icon, select all, delete. */
    @Test
    public void goodsCollections() {
        for (String id : new String[]{"7", "8"}) {
            JsonObject goods = new JsonObject();
            goods.addProperty("goods_id", Integer.parseInt(id));
            goods.addProperty("goods_name", "商品" + id);
            goods.addProperty("original_img", "http://img.app.example/" + id + ".jpg");
            goods.addProperty("keywords", "好物");
            goods.addProperty("shop_price", "9.90");
            Db.goods.add(goods);
            NewsApi.goodsCollect(Db.find("user_id", "1")).add(id);
        }
        ZxCollectionListActivity activity = Robolectric.buildActivity(ZxCollectionListActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.rv_news);
        Backend.waitFor(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("8", intent.getStringExtra("goodsId"));

        Backend.click(activity.findViewById(R.id.bt_header_right));
        View row = list.getAdapter().getView(0, null, list);
        Backend.click(row.findViewById(R.id.ck_chose));
        assertEquals("1", ((TextView) activity.findViewById(R.id.tv_select_num)).getText().toString());
        Backend.click(row.findViewById(R.id.iv_delete_pro)); // a ticked row's own delete icon
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Backend.waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("0", ((TextView) activity.findViewById(R.id.tv_select_num)).getText().toString());
        assertFalse(activity.findViewById(R.id.btn_delete).isEnabled());
        Backend.click(activity.findViewById(R.id.ck_all));
        assertEquals("1", ((TextView) activity.findViewById(R.id.tv_select_num)).getText().toString());
        Backend.click(activity.findViewById(R.id.btn_delete));
        Backend.waitFor(() -> list.getAdapter().getCount() == 0);
        assertTrue(NewsApi.goodsCollect(Db.find("user_id", "1")).isEmpty());
    }

    /** Job 9: news collections, all selected. */
    @Test
    public void newsCollections() {
        listOpenSelectDelete(CollectionListActivity.class, NewsApi.collected, true);
    }
}
