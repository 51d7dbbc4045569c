/*
 * Robolectric tests check the cart tab of MainActivity and the older ShoppingCarActivity against
 * the test backend. Tests that need a cart log in user 1 and write lines straight into Db.cart
 * with addToCart, then open the tab with cartTab and wait for its rows. Failure cases replace the
 * cartlist, setinc or delete routes with BackendServer.on, then wait for the toast each answer
 * produces and check that the shown lines survive.
 */
package com.dortelor.mansnest.order;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dortelor.mansnest.Backend;
import com.dortelor.mansnest.R;
import com.dortelor.mansnest.ui.activity.ConfirmOrderActivity;
import com.dortelor.mansnest.ui.activity.LoginActivity;
import com.dortelor.mansnest.ui.activity.MainActivity;
import com.dortelor.mansnest.ui.activity.ShoppingCarActivity;
import com.dortelor.mansnest.utils.EventUtil;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.greenrobot.eventbus.EventBus;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import backend.Db;

import static com.dortelor.mansnest.Backend.click;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The cart tab (tab 3 of MainActivity). */
@RunWith(RobolectricTestRunner.class)
public class CartTest {
    @Before
    public void setUp() throws Exception {
        Backend.start();
    }

    /** A cart line as the goods detail's add-to-cart stores it. */
    static void addToCart(JsonObject user, String goodsId, String specKey, int count) {
        JsonObject goods = Db.find(Db.goods, "goods_id", goodsId);
        JsonObject line = new JsonObject();
        // Ids count from 100 by cart size, so a first and second line get "100" and "101"; they
        // stay unique only while no line is removed in between.
        line.addProperty("id", String.valueOf(100 + Db.cart(user).size()));
        line.add("goods_id", goods.get("goods_id"));
        line.add("goods_name", goods.get("goods_name"));
        line.add("original_img", goods.get("original_img"));
        line.addProperty("spec_key", specKey);
        line.addProperty("spec_key_name", specKey);
        line.addProperty("goods_price", backend.OrderApi.price(goods, specKey).toPlainString());
        line.addProperty("count", count);
        // Lines start unchosen, so totals and settlement depend on the test's own taps.
        line.addProperty("choosed", false);
        Db.cart(user).add(line);
    }

    /**
     * Opens tab 3 and waits a fixed second, not a condition, because the tab loads both when shown
     * and when resumed and both answers must arrive before rows are checked.
     */
    static MainActivity cartTab() {
        MainActivity main = Backend.tab(3);
        long loaded = System.currentTimeMillis() + 1000; // the tab loads on show and on resume: let both answers in
        Backend.waitFor(() -> System.currentTimeMillis() > loaded);
        return main;
    }

    @Test
    public void loggedOutTheCartTabLeadsToLogin() {
        MainActivity main = cartTab();
        Intent next = shadowOf(main).getNextStartedActivity();
        // Without a login the tab starts the login screen instead of listing lines.
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void loggedInItListsTheLinesAndTheirTotal() {
        JsonObject user = Backend.login(1);
        addToCart(user, "1", "11_21", 2);
        addToCart(user, "2", "11_22", 1);
        MainActivity main = cartTab();
        ListView lines = main.findViewById(R.id.list_shopping_cart);
        Backend.waitFor(() -> lines.getAdapter() != null && lines.getAdapter().getCount() == 2);
        View first = lines.getAdapter().getView(0, null, lines);
        // Goods 1 in spec 11_21 shows ￥59.00.
        assertEquals("￥59.00", ((TextView) first.findViewById(R.id.tv_price)).getText().toString());
        click(main.findViewById(R.id.ck_all));
        // After choosing all, the total is the sum of price times count as a Java double, so 59 ×
        // 2 for the first line alone would read "合计:118.0".
        assertEquals("合计:" + (59.0 * 2 + Db.cart(user).get(1).get("goods_price").getAsDouble()),
                ((TextView) main.findViewById(R.id.tv_show_price)).getText().toString());
    }

    @Test
    public void plusAndMinusChangeACountAndEditModeDeletesALine() {
        JsonObject user = Backend.login(1);
        addToCart(user, "1", "11_21", 1);
        addToCart(user, "2", "11_22", 1);
        MainActivity main = cartTab();
        ListView lines = main.findViewById(R.id.list_shopping_cart);
        Backend.waitFor(() -> lines.getAdapter() != null && lines.getAdapter().getCount() == 2);
        // The row view is built once and kept, so its count text shows the updates from plus and
        // minus.
        View row = lines.getAdapter().getView(0, null, lines);
        click(row.findViewById(R.id.tv_add));
        Backend.waitFor(() -> "2".equals(((TextView) row.findViewById(R.id.tv_num)).getText().toString()));
        click(row.findViewById(R.id.tv_reduce));
        Backend.waitFor(() -> "1".equals(((TextView) row.findViewById(R.id.tv_num)).getText().toString()));
        // A minus at count 1 is ignored, so the stored count stays 1.
        click(row.findViewById(R.id.tv_reduce)); // never below 1
        assertEquals(1, Db.cart(user).get(0).get("count").getAsInt());

        click(main.findViewById(R.id.bt_header_right));
        // The row is built again after edit mode is switched on, because the earlier view still
        // has the normal layout; in edit mode the counter is hidden and delete shows.
        View editing = lines.getAdapter().getView(1, null, lines);
        assertEquals(View.GONE, editing.findViewById(R.id.ll_count).getVisibility());
        click(editing.findViewById(R.id.tv_delete));
        Backend.waitFor(() -> lines.getAdapter().getCount() == 1);
        assertEquals(1, Db.cart(user).size());
    }

    @Test
    public void aFailedReloadKeepsTheLinesShownAndSaysSo() {
        JsonObject user = Backend.login(1);
        addToCart(user, "1", "11_21", 2);
        MainActivity main = cartTab();
        ListView lines = main.findViewById(R.id.list_shopping_cart);
        Backend.waitFor(() -> lines.getAdapter() != null && lines.getAdapter().getCount() == 1);
        // A code-0 answer and an empty body are each tried; posting the update event makes the tab
        // reload, and each shows the server error.
        for (String answer : new String[]{"{\"code\":0,\"msg\":\"busy\"}", ""}) {
            BackendServer.on("goods/cart/cartlist", req -> answer);
            ShadowToast.reset();
            EventBus.getDefault().post(new EventUtil("upDateShoppingCar"));
            Backend.waitToast("服务器返回错误");
        }
        click(main.findViewById(R.id.ck_all));
        // The total of 59 × 2 proves the line loaded before the failed reloads is still there.
        assertEquals("合计:118.0", ((TextView) main.findViewById(R.id.tv_show_price)).getText().toString());
    }

    @Test
    public void emptyAnswersToACountOrADeleteShowTheServerErrorAndKeepTheLine() {
        JsonObject user = Backend.login(1);
        addToCart(user, "1", "11_21", 2);
        MainActivity main = cartTab();
        ListView lines = main.findViewById(R.id.list_shopping_cart);
        Backend.waitFor(() -> lines.getAdapter() != null && lines.getAdapter().getCount() == 1);
        BackendServer.on("goods/cart/setinc", req -> "");
        BackendServer.on("goods/cart/delete/{id}", req -> "");
        View row = lines.getAdapter().getView(0, null, lines);
        click(row.findViewById(R.id.tv_add));
        Backend.waitToast("服务器返回错误");
        click(row.findViewById(R.id.tv_reduce));
        Backend.waitToast("服务器返回错误");
        click(main.findViewById(R.id.bt_header_right));
        click(lines.getAdapter().getView(0, null, lines).findViewById(R.id.tv_delete));
        Backend.waitToast("服务器返回错误");
        assertEquals(1, lines.getAdapter().getCount());
        // The kept row view still reads 2 after the failed plus and minus.
        assertEquals("2", ((TextView) row.findViewById(R.id.tv_num)).getText().toString());
    }

    @Test
    public void theOldCartScreenEndsItsLoadingOnAFailedOrEndedSession() {
        Backend.login(1);
        // Each answer is paired with the toast it must produce; code 10 gives the session-ended
        // message.
        String[][] answers = {{"", "服务器返回错误"}, {"{\"code\":0,\"msg\":\"busy\"}", "服务器返回错误"},
                {"{\"code\":10,\"msg\":\"\"}", "登录失效，请重新登录"}};
        for (String[] answer : answers) {
            BackendServer.on("goods/cart/cartlist", req -> answer[0]);
            ShadowToast.reset();
            // A new screen is built for each answer, so each load sees the route just set.
            Robolectric.buildActivity(ShoppingCarActivity.class).setup();
            Backend.waitToast(answer[1]);
        }
    }

    @Test
    public void settlingTheChosenLinesOpensTheConfirmScreen() {
        JsonObject user = Backend.login(1);
        addToCart(user, "1", "11_21", 2);
        addToCart(user, "2", "11_22", 1);
        MainActivity main = cartTab();
        ListView lines = main.findViewById(R.id.list_shopping_cart);
        Backend.waitFor(() -> lines.getAdapter() != null && lines.getAdapter().getCount() == 2);
        // With nothing chosen, settlement starts no screen, so the next started activity read
        // below is the one from the second tap.
        click(main.findViewById(R.id.tv_settlement)); // nothing chosen
        click(lines.getAdapter().getView(1, null, lines).findViewById(R.id.ck_chose));
        click(main.findViewById(R.id.tv_settlement));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ConfirmOrderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("car", next.getStringExtra("type"));
        // Only the chosen second line is settled, so goods_id_list holds just its cart id.
        assertEquals(Db.cart(user).get(1).get("id").getAsString(), next.getStringExtra("goods_id_list"));
    }
}
