/*
 * Tests ModelDetailActivity against the test server: its profile text, the detail panel toggle,
 * and the life and goods picture tabs that open ImageViewPagerActivity with a position and the URL
 * list. It also checks that the WeChat id is copied to the clipboard, that features lacking a
 * value leave their field empty, and that an empty server answer gives the server-error toast. The
 * last test starts MainActivity, then GoodsDetailActivity, and checks that the detail's cart
 * button finishes the detail and leaves MainActivity's pager on item 3.
 */
package com.dortelor.mansnest.shop;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dortelor.mansnest.Backend;
import com.dortelor.mansnest.R;
import com.dortelor.mansnest.ui.activity.GoodsDetailActivity;
import com.dortelor.mansnest.ui.activity.ImageViewPagerActivity;
import com.dortelor.mansnest.ui.activity.MainActivity;
import com.dortelor.mansnest.ui.activity.ModelDetailActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A model's detail with its picture tabs, and the detail's way back to the cart tab. */
@RunWith(RobolectricTestRunner.class)
public class ModelAndCartTabTest {
    @Before
    public void setUp() throws Exception {
        Backend.start();
    }

    @Test
    public void modelDetailShowsProfileAndPictures() {
        ModelDetailActivity screen = Backend.start(ModelDetailActivity.class, new Intent().putExtra("model_id", "1"));
        // Three life pictures mean the model answer has been bound, so the profile fields can be
        // read.
        Backend.waitRows(screen, R.id.rv_life, 3);
        assertEquals("林一", Backend.text(screen, R.id.tv_model_name));
        assertEquals("艺名:小林", Backend.text(screen, R.id.tv_model_yiming));
        assertEquals("182cm", Backend.text(screen, R.id.tv_height));
        // The detail panel starts hidden and becomes visible after the look-detail button.
        assertEquals(View.GONE, screen.findViewById(R.id.ll_model_detail).getVisibility());
        Backend.click(screen, R.id.iv_look_detail);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_model_detail).getVisibility());
        // the toggle shows the life pictures again, in a new tab page
        screen.getSupportFragmentManager().executePendingTransactions();
        RecyclerView life = Backend.waitRows(screen, R.id.rv_life, 3);

        // The third picture opens the pager at position 2 with the full URL list, so index 2 is
        // that picture's URL.
        Backend.row(life, 2).performClick();
        Intent pager = Backend.waitStarted(screen, ImageViewPagerActivity.class);
        assertEquals(2, pager.getIntExtra("position", -1));
        assertEquals("http://app.shop.example/img/m1_life3.png", pager.getStringArrayListExtra("mImageUrls").get(2));

        // The classify button switches to the goods pictures tab. Its second row opens a pager
        // with that row's 2 URLs.
        Backend.click(screen, R.id.ll_classify);
        RecyclerView goods = Backend.waitRows(screen, R.id.rv_weath, 2);
        Backend.row(goods, 1).performClick();
        assertEquals(2, Backend.waitStarted(screen, ImageViewPagerActivity.class).getStringArrayListExtra("mImageUrls").size());

        // The WeChat button puts the model's id "lin_yi" on the clipboard.
        Backend.click(screen, R.id.tv_wechat);
        ClipboardManager clip = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("lin_yi", clip.getText().toString());
    }

    @Test
    public void featuresWithoutAValueAreSkipped() {
        // A hand-built answer with empty picture lists and three feature strings: "身高:" has
        // nothing after the colon, "体重" has no colon, and the birth date has a value.
        JsonObject content = new JsonObject();
        content.addProperty("name", "林一");
        content.add("life_pic", new JsonObject());
        content.add("goods_pic", new JsonObject());
        content.getAsJsonObject("life_pic").add("pic_url", new JsonArray());
        content.getAsJsonObject("goods_pic").add("pic_url", new JsonArray());
        JsonArray feature = new JsonArray();
        feature.add("身高:");
        feature.add("体重");
        feature.add("出生日期:1995-05-05");
        content.add("feature", feature);
        // Replaces the model/info/{id} handler for this test, so the screen binds the content
        // built above.
        BackendServer.on("model/info/{id}", req -> BackendServer.ok(content));
        ModelDetailActivity screen = Backend.start(ModelDetailActivity.class, new Intent().putExtra("model_id", "1"));
        Backend.waitFor(() -> "林一".equals(Backend.text(screen, R.id.tv_model_name)));
        // The birthday field gets the text after the colon, and height stays empty.
        assertEquals("1995-05-05", Backend.text(screen, R.id.tv_birthday));
        assertEquals("", Backend.text(screen, R.id.tv_height));
    }

    @Test
    public void anEmptyAnswerShowsTheServerError() {
        // The server answers with an empty body.
        BackendServer.on("model/info/{id}", req -> "");
        Backend.start(ModelDetailActivity.class, new Intent().putExtra("model_id", "1"));
        Backend.waitToast("服务器返回错误");
    }

    @Test
    public void cartButtonReturnsToTheCartTab() {
        Backend.login(1);
        // MainActivity is built first, so it exists when the detail's cart button is pressed.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GoodsDetailActivity detail = Backend.start(GoodsDetailActivity.class, new Intent().putExtra("goodsId", "1"));
        detail.findViewById(R.id.tv_goods_detail_cart).performClick();
        assertTrue(detail.isFinishing());
        assertEquals(3, ((ViewPager) main.findViewById(R.id.vp_content)).getCurrentItem());
    }
}
