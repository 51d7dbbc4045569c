/*
 * Exercises GoodsDetailActivity under Robolectric against a local test server started before each
 * test, opening the screen through open, which returns only once the goods name has text and so
 * once the detail is bound. Tests read the info, HTML and comment tabs, drive the SKU dialog by
 * finding its value buttons with chip, and check the server's cart and collection data through Db
 * and ShopApi. hold lets a test delay one server path: it first fetches the normal body over
 * HTTPS, then registers a handler that blocks on a latch before returning that body. The test can
 * act while the answer is pending and then release it with countDown.
 */
package com.dortelor.mansnest.shop;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.chaychan.uikit.refreshlayout.BGARefreshLayout;
import com.dortelor.mansnest.Backend;
import com.dortelor.mansnest.R;
import com.dortelor.mansnest.ui.activity.ConfirmOrderActivity;
import com.dortelor.mansnest.ui.activity.GoodsDetailActivity;
import com.dortelor.mansnest.ui.activity.LoginActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Scanner;
import java.util.concurrent.CountDownLatch;

import backend.BackendServer;
import backend.Db;
import backend.ShopApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The goods detail: info, html and comments tabs, SKU dialog, cart, buy now, collect. */
@RunWith(RobolectricTestRunner.class)
public class GoodsDetailTest {
    @Before
    public void setUp() throws Exception {
        Backend.start();
    }

    /**
     * Passes the id in the "goodsId" extra and waits for a non-empty name, so callers can assert
     * on detail fields without waiting again.
     */
    private static GoodsDetailActivity open(String goodsId) {
        GoodsDetailActivity screen = Backend.start(GoodsDetailActivity.class, new Intent().putExtra("goodsId", goodsId));
        TextView name = Backend.find(screen, R.id.tv_goods_name);
        Backend.waitFor(() -> name.getText().length() > 0);
        return screen;
    }

    @Test
    public void detailShowsInfoHtmlAndPagedComments() {
        // The 40x30 picture becomes the first image path of goods 1's first comment, so the first
        // comment row has a real file to show.
        String picture = Db.upload("admin-host.example:8080", "order", ".jpg", Backend.png(40, 30)); // a review's upload
        JsonObject first = ShopApi.goods("1").getAsJsonArray("comments").get(0).getAsJsonObject();
        first.getAsJsonArray("img").set(0, new JsonPrimitive(picture));
        GoodsDetailActivity screen = open("1");
        assertEquals("纯棉短袖T恤", Backend.text(screen, R.id.tv_goods_name));
        assertEquals("￥59.00", Backend.text(screen, R.id.tv_goods_price));
        assertEquals("￥99.00", Backend.text(screen, R.id.tv_goods_old_price));
        assertEquals("库存：13", Backend.text(screen, R.id.tv_goods_stock));
        // The banner's first child's first child is the ViewPager of goods pictures; goods 1 has
        // two.
        ViewPager images = (ViewPager) ((ViewGroup) ((ViewGroup) screen.findViewById(R.id.cb_goods_banner)).getChildAt(0)).getChildAt(0);
        assertEquals(2, images.getAdapter().getCount());
        WebView html = screen.findViewById(R.id.wv_goods_detail);
        // Robolectric's WebView renders nothing, so the HTML tab is checked through the data of
        // the shadow's last loadDataWithBaseURL call.
        assertTrue(shadowOf(html).getLastLoadDataWithBaseURL().data.contains("纯棉短袖T恤：精选面料"));

        ((ViewPager) screen.findViewById(R.id.vp_content)).setCurrentItem(2);
        TextView count = Backend.find(screen, R.id.tv_comment_count);
        Backend.waitFor(() -> "共4条评论".equals(count.getText().toString()));
        assertEquals("好评83%", Backend.text(screen, R.id.tv_good_comment));
        RecyclerView list = screen.findViewById(R.id.rv_goods_detail_comment);
        ImageView shown = Backend.row(list, 0).findViewById(R.id.iv_comment_pic);
        // A drawable on the first row's picture shows that the uploaded file was fetched and set.
        Backend.waitFor(() -> shown.getDrawable() != null);
        // Each round scrolls to the current last row. The test expects the count text to move from
        // 4 to 6 once the second page has arrived.
        Backend.waitFor(() -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return "共6条评论".equals(count.getText().toString());
        });
        // Row 5, the sixth, can only come from the second page.
        assertEquals("孙八", Backend.text(Backend.row(list, 5), R.id.tv_comment_name));
    }

    @Test
    public void commentsRefreshFromTheFirstPage() throws Exception {
        GoodsDetailActivity screen = open("1");
        ((ViewPager) screen.findViewById(R.id.vp_content)).setCurrentItem(2);
        TextView count = Backend.find(screen, R.id.tv_comment_count);
        Backend.waitFor(() -> "共4条评论".equals(count.getText().toString()));
        // The pattern decides which requests are held, and the concrete call supplies the body
        // they get, here page 1 of goods 1.
        CountDownLatch held = hold("goods/comment/list", "goods/comment/list/?id=1&page=1");
        ((BGARefreshLayout) screen.findViewById(R.id.refresh_layout)).beginRefreshing();
        RecyclerView list = screen.findViewById(R.id.rv_goods_detail_comment);
        list.scrollBy(0, 3000);   // a scroll while page 1 is on its way
        // Idling the main looper runs the scroll and its load-more checks while the refresh is
        // still pending.
        shadowOf(Looper.getMainLooper()).idle();
        held.countDown();
        // Exactly 4 rows, page 1 alone, means the refresh replaced the list. Both 6 rows and 8
        // rows would fail.
        Backend.waitFor(() -> "共4条评论".equals(count.getText().toString()) && Backend.rows(list) == 4);
        assertEquals("赵六", Backend.text(Backend.row(list, 3), R.id.tv_comment_name));
    }

    @Test
    public void unknownGoodsShowsRetry() {
        // Goods 99 is unknown to the server, so the screen shows its retry text instead of a
        // detail.
        GoodsDetailActivity screen = Backend.start(GoodsDetailActivity.class, new Intent().putExtra("goodsId", "99"));
        Backend.waitFor(() -> textShown(screen.getWindow().getDecorView(), "网络异常，点击重试"));
        // An empty id ends in a toast rather than the retry view.
        Backend.start(GoodsDetailActivity.class, new Intent().putExtra("goodsId", ""));
        Backend.waitToast("商品不存在");
    }

    @Test
    public void addToCartNeedsLoginAndStoresTheLine() {
        GoodsDetailActivity screen = open("1");
        Backend.click(screen, R.id.tv_add_cart);
        Backend.waitStarted(screen, LoginActivity.class);

        // The returned user JSON is what Db.cart reads later.
        JsonObject user = Backend.login(1);
        Backend.click(screen, R.id.tv_add_cart);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        View submit = dialog.findViewById(R.id.btn_submit);
        // Submit stays disabled until one value of every spec is chosen.
        assertFalse(submit.isEnabled());
        assertFalse(chip(dialog, "黑").isEnabled());    // no size of 黑 in stock
        chip(dialog, "白").performClick();
        chip(dialog, "L").performClick();
        assertTrue(submit.isEnabled());
        chip(dialog, "L").performClick();               // unselect
        assertFalse(submit.isEnabled());
        chip(dialog, "L").performClick();
        // The quantity starts at 1, and five presses of plus stop at 3.
        for (int i = 0; i < 5; i++) {
            dialog.findViewById(R.id.btn_sku_quantity_plus).performClick();
        }
        assertEquals("3", Backend.text(dialog.getWindow().getDecorView(), R.id.tv_sku_quantity_input)); // stock of 白 L
        submit.performClick();
        Backend.waitToast("加入购物车成功");
        // The dialog is opened again and submitted without picking, so the earlier choice and
        // quantity still hold. The second add of 3 merges into the same line: one line, count 6.
        Backend.click(screen, R.id.tv_add_cart);
        dialog.findViewById(R.id.btn_submit).performClick();
        Backend.waitFor(() -> Db.cart(user).size() == 1 && Db.cart(user).get(0).get("count").getAsInt() == 6);
        JsonObject line = Db.cart(user).get(0);
        // The stored line names goods 1 and the spec key of the chosen SKU.
        assertEquals("11_22", line.get("spec_key").getAsString());
        assertEquals("1", line.get("goods_id").getAsString());
    }

    @Test
    public void buyNowOpensTheOrderWithTheSku() {
        Backend.login(1);
        GoodsDetailActivity screen = open("12");   // one SKU: preselected
        Backend.click(screen, R.id.tv_buy_now);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(chip(dialog, "黑").isSelected());
        dialog.findViewById(R.id.btn_sku_quantity_plus).performClick();
        dialog.findViewById(R.id.btn_submit).performClick();
        Intent order = Backend.waitStarted(screen, ConfirmOrderActivity.class);
        assertEquals("12", order.getStringExtra("goods_id"));
        assertEquals("detail", order.getStringExtra("type"));
        assertEquals("31", order.getStringExtra("spec_key"));
        assertEquals("2", order.getStringExtra("goods_num"));
    }

    @Test
    public void specsWaitForTheDetail() throws Exception {
        Backend.login(1);
        CountDownLatch held = hold("goods/goodsdetails/{goodsid}/{uid}", "goods/goodsdetails/1");
        GoodsDetailActivity screen = Backend.start(GoodsDetailActivity.class, new Intent().putExtra("goodsId", "1"));
        Backend.click(screen, R.id.tv_buy_now);   // before the detail has come
        held.countDown();
        TextView name = Backend.find(screen, R.id.tv_goods_name);
        Backend.waitFor(() -> name.getText().length() > 0);
        Backend.click(screen, R.id.tv_buy_now);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(chip(dialog, "白").isEnabled());
    }

    @Test
    public void goodsWithoutSpecsCannotBeSubmitted() {
        Backend.login(1);
        GoodsDetailActivity screen = open("11");
        Backend.click(screen, R.id.tv_add_cart);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("暂无可选规格", Backend.text(dialog.getWindow().getDecorView(), R.id.tv_sku_info));
        assertFalse(dialog.findViewById(R.id.btn_submit).isEnabled());
    }

    @Test
    public void collectAndUncollect() {
        Backend.login(1);
        GoodsDetailActivity screen = open("12");
        assertFalse(screen.isGoodsCollection);
        screen.findViewById(R.id.tv_goods_collection).performClick();
        Backend.waitToast("收藏成功");
        assertTrue(ShopApi.collected("1").contains("12"));

        GoodsDetailActivity again = open("12");
        assertTrue(again.isGoodsCollection);
        again.findViewById(R.id.tv_goods_collection).performClick();
        Backend.waitToast("取消收藏");
        assertFalse(ShopApi.collected("1").contains("12"));
    }

    /** The SKU value button with this text. */
    private static View chip(Dialog dialog, String text) {
        ArrayList<View> found = new ArrayList<>();
        // Matching is a case-insensitive containment, and the first match in tree order is
        // returned; a text with no match throws IndexOutOfBoundsException.
        dialog.findViewById(R.id.scroll_sku_list).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }

    /** Holds the answers of this path until the latch is released; they are the stand-in's answer to the call. */
    private static CountDownLatch hold(String path, String call) throws IOException {
        String answer;
        // The normal body is read before the handler is registered, so it is the server's own
        // answer. The "\A" delimiter makes next() return the whole stream.
        try (Scanner in = new Scanner(new URL("https://localhost:8080/" + call).openStream(), "UTF-8")) {
            answer = in.useDelimiter("\\A").next();
        }
        CountDownLatch held = new CountDownLatch(1);
        // Every request on the path blocks the server thread until countDown and then gets the
        // same captured body. An interrupt becomes an AssertionError.
        BackendServer.on(path, req -> {
            try {
                held.await();
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            return answer;
        });
        return held;
    }

    private static boolean textShown(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // True only when some view contains the text and the first match is shown, meaning it and
        // all its ancestors are visible.
        return !found.isEmpty() && found.get(0).isShown();
    }
}
