/*
 * Tests the mall tab of MainActivity, opened with Backend.tab(2), against the test server.
 * recommendPage checks the banner, the two entry links, the new and hot rows paging 4 at a time,
 * and the theme grid that loads once the outer list is scrolled. categories checks the category
 * view: the top-level type list, the blocks of leaf categories, that a re-bind does not add blocks
 * twice, the album header and album grid, and that picking a top-level type leaves only its
 * blocks. Each click is checked through the id extra of the activity it starts.
 */
package com.dortelor.mansnest.shop;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.dortelor.mansnest.Backend;
import com.dortelor.mansnest.R;
import com.dortelor.mansnest.ui.activity.GoodsDetailActivity;
import com.dortelor.mansnest.ui.activity.MainActivity;
import com.dortelor.mansnest.ui.activity.ModelDetailActivity;
import com.dortelor.mansnest.ui.activity.ShopListActivity;
import com.dortelor.mansnest.ui.activity.ZhuanJiShopListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The mall tab (tab 2 of MainActivity): the recommend page and the categories. */
@RunWith(RobolectricTestRunner.class)
public class MallTest {
    @Before
    public void setUp() throws Exception {
        Backend.start();
    }

    @Test
    public void recommendPage() {
        MainActivity host = Backend.tab(2);
        // The RollPagerView's first child is its ViewPager, which has 3 banner pages.
        ViewPager banner = (ViewPager) ((ViewGroup) Backend.find(host, R.id.RollPagerView)).getChildAt(0);
        assertEquals(3, banner.getAdapter().getCount());
        // The first banner leads to goods 1.
        banner.getChildAt(0).performClick();
        assertEquals("1", Backend.waitStarted(host, GoodsDetailActivity.class).getStringExtra("goodsId"));
        host.findViewById(R.id.ll_shop1).performClick();
        assertEquals("111", Backend.waitStarted(host, ShopListActivity.class).getStringExtra("id"));
        host.findViewById(R.id.ll_shop2).performClick();
        assertEquals("1", Backend.waitStarted(host, ModelDetailActivity.class).getStringExtra("model_id"));

        // new goods (12, newest first) and hot goods (6) rows, 4 a page, each loading more at its end
        RecyclerView newRow = Backend.waitRows(host, R.id.rv_new_shop, 4);
        // Row 3 is the last of page 1. New goods grow to 8 rows (two pages of 12), and hot goods
        // to 6 (4 plus the 2 left).
        newRow.scrollToPosition(3);
        Backend.waitRows(host, R.id.rv_new_shop, 8);
        RecyclerView hotRow = Backend.waitRows(host, R.id.rv_hot_shop, 4);
        hotRow.scrollToPosition(3);
        Backend.waitRows(host, R.id.rv_hot_shop, 6);
        // Newest first, so row 0 is goods 12.
        Backend.row(newRow, 0).performClick();
        assertEquals("12", Backend.waitStarted(host, GoodsDetailActivity.class).getStringExtra("goodsId"));

        // the theme grid pages with the outer list
        Backend.row(Backend.find(host, R.id.rv_homelist), 2);
        RecyclerView theme = Backend.waitRows(host, R.id.rv_foot_shop, 6);
        Backend.row(theme, 5).performClick();
        assertEquals("11", Backend.waitStarted(host, GoodsDetailActivity.class).getStringExtra("goodsId"));
    }

    @Test
    public void categories() throws Exception {
        MainActivity host = Backend.tab(2);
        // The classify button switches the tab from the recommend page to the categories.
        host.findViewById(R.id.ll_classify).performClick();
        RecyclerView types = Backend.waitRows(host, R.id.rv_shop_type_list, 3);
        // Row 0 of the 3 types is 全部, which starts selected, so all 4 blocks show.
        assertEquals("全部", Backend.text(Backend.row(types, 0), R.id.tv_shoptype));
        ViewGroup blocks = Backend.find(host, R.id.ll_classify_body_content);
        Backend.waitFor(() -> blocks.getChildCount() == 4);
        assertEquals("上衣", Backend.text(blocks.getChildAt(0), R.id.tv_shoplist_type));
        RecyclerView leaves = blocks.getChildAt(0).findViewById(R.id.rv_classify_shoplist);
        // The first block, 上衣, holds 2 leaves, and the second leaf opens category 112.
        Backend.waitFor(() -> leaves.getChildCount() == 2);
        leaves.getChildAt(1).performClick();
        assertEquals("112", Backend.waitStarted(host, ShopListActivity.class).getStringExtra("id"));
        // bound again (a refresh), the blocks are not added twice
        ((RecyclerView) host.findViewById(R.id.rv_shop_list)).getAdapter().notifyDataSetChanged();
        long end = System.currentTimeMillis() + 1_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        assertEquals(4, ((ViewGroup) host.findViewById(R.id.ll_classify_body_content)).getChildCount());

        // The header image opens the newest album, 5.
        host.findViewById(R.id.img_shop_top).performClick();
        assertEquals("5", Backend.waitStarted(host, ZhuanJiShopListActivity.class).getStringExtra("id"));
        Backend.row(Backend.find(host, R.id.rv_shop_list), 2);
        // The album grid has 4 rows, and row 1, 通勤衬衫, is album 2.
        RecyclerView albums = Backend.waitRows(host, R.id.rv_foot_shoptype, 4);
        assertEquals("通勤衬衫", Backend.text(Backend.row(albums, 1), R.id.tv_name));
        Backend.row(albums, 1).performClick();
        assertEquals("2", Backend.waitStarted(host, ZhuanJiShopListActivity.class).getStringExtra("id"));

        // a top-level category shows only its own blocks
        Backend.row(types, 2).findViewById(R.id.tv_shoptype).performClick();
        // The container is looked up again each round, since the type switch may rebuild it. Type
        // 2 shows 2 blocks, starting with 皮具.
        Backend.waitFor(() -> {
            ViewGroup now = host.findViewById(R.id.ll_classify_body_content);
            return now != null && now.getChildCount() == 2 && "皮具".equals(Backend.text(now.getChildAt(0), R.id.tv_shoplist_type));
        });
    }
}
