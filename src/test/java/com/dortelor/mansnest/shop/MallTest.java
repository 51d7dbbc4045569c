package com.dortelor.mansnest.shop;

import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.dortelor.mansnest.Backend;
import com.dortelor.mansnest.R;
import com.dortelor.mansnest.ui.activity.GoodsDetailActivity;
import com.dortelor.mansnest.ui.activity.ModelDetailActivity;
import com.dortelor.mansnest.ui.activity.ShopListActivity;
import com.dortelor.mansnest.ui.activity.ZhuanJiShopListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The mall tab: the recommend page and the categories. */
@RunWith(RobolectricTestRunner.class)
public class MallTest {
    @Before
    public void setUp() throws Exception {
        Backend.start();
    }

    @Test
    public void recommendPage() {
        FragmentActivity host = Ui.mallTab();
        ViewPager banner = (ViewPager) ((ViewGroup) Ui.find(host, R.id.RollPagerView)).getChildAt(0);
        assertEquals(3, banner.getAdapter().getCount());
        banner.getChildAt(0).performClick();
        assertEquals("1", Ui.waitStarted(host, GoodsDetailActivity.class).getStringExtra("goodsId"));
        host.findViewById(R.id.ll_shop1).performClick();
        assertEquals("111", Ui.waitStarted(host, ShopListActivity.class).getStringExtra("id"));
        host.findViewById(R.id.ll_shop2).performClick();
        assertEquals("1", Ui.waitStarted(host, ModelDetailActivity.class).getStringExtra("model_id"));

        // new goods (12, newest first) and hot goods (6) rows, 4 a page, each loading more at its end
        RecyclerView newRow = Ui.waitRows(host, R.id.rv_new_shop, 4);
        newRow.scrollToPosition(3);
        Ui.waitRows(host, R.id.rv_new_shop, 8);
        RecyclerView hotRow = Ui.waitRows(host, R.id.rv_hot_shop, 4);
        hotRow.scrollToPosition(3);
        Ui.waitRows(host, R.id.rv_hot_shop, 6);
        Ui.row(newRow, 0).performClick();
        assertEquals("12", Ui.waitStarted(host, GoodsDetailActivity.class).getStringExtra("goodsId"));

        // the theme grid pages with the outer list
        Ui.row(Ui.find(host, R.id.rv_homelist), 2);
        RecyclerView theme = Ui.waitRows(host, R.id.rv_foot_shop, 6);
        Ui.row(theme, 5).performClick();
        assertEquals("11", Ui.waitStarted(host, GoodsDetailActivity.class).getStringExtra("goodsId"));
    }

    @Test
    public void categories() {
        FragmentActivity host = Ui.mallTab();
        host.findViewById(R.id.ll_classify).performClick();
        RecyclerView types = Ui.waitRows(host, R.id.rv_shop_type_list, 3);
        assertEquals("全部", Ui.text(Ui.row(types, 0), R.id.tv_shoptype));
        ViewGroup blocks = Ui.find(host, R.id.ll_classify_body_content);
        Backend.waitFor(() -> blocks.getChildCount() == 4);
        assertEquals("上衣", Ui.text(blocks.getChildAt(0), R.id.tv_shoplist_type));
        RecyclerView leaves = blocks.getChildAt(0).findViewById(R.id.rv_classify_shoplist);
        Backend.waitFor(() -> leaves.getChildCount() == 2);
        leaves.getChildAt(1).performClick();
        assertEquals("112", Ui.waitStarted(host, ShopListActivity.class).getStringExtra("id"));

        host.findViewById(R.id.img_shop_top).performClick();
        assertEquals("5", Ui.waitStarted(host, ZhuanJiShopListActivity.class).getStringExtra("id"));
        Ui.row(Ui.find(host, R.id.rv_shop_list), 2);
        RecyclerView albums = Ui.waitRows(host, R.id.rv_foot_shoptype, 4);
        assertEquals("通勤衬衫", Ui.text(Ui.row(albums, 1), R.id.tv_name));
        Ui.row(albums, 1).performClick();
        assertEquals("2", Ui.waitStarted(host, ZhuanJiShopListActivity.class).getStringExtra("id"));

        // a top-level category shows only its own blocks
        Ui.row(types, 2).findViewById(R.id.tv_shoptype).performClick();
        Backend.waitFor(() -> {
            ViewGroup now = host.findViewById(R.id.ll_classify_body_content);
            return now != null && now.getChildCount() == 2 && "皮具".equals(Ui.text(now.getChildAt(0), R.id.tv_shoplist_type));
        });
    }
}
