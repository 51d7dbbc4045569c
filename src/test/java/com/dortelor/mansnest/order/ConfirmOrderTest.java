/*
 * Robolectric tests of the order confirmation screen, opened in the two ways its "type" extra
 * selects: "car" with a comma-joined list of cart line ids, or "detail" with one goods id, spec
 * key and count. Each test logs in user 1 to the test backend and builds the screen through
 * confirm. It then checks the goods, address and total shown, and the intent handed to the pay
 * screen. The backend's Db and OrderApi stores are read directly to see what the screen sent.
 */
package com.dortelor.mansnest.order;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dortelor.mansnest.Backend;
import com.dortelor.mansnest.R;
import com.dortelor.mansnest.ui.activity.AddressActivity;
import com.dortelor.mansnest.ui.activity.ChoosePayWayActivity;
import com.dortelor.mansnest.ui.activity.ConfirmOrderActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Db;
import backend.OrderApi;

import static com.dortelor.mansnest.Backend.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** ConfirmOrderActivity from the cart's settle and from the goods detail's buy-now. */
@RunWith(RobolectricTestRunner.class)
public class ConfirmOrderTest {
    JsonObject user;

    @Before
    public void setUp() throws Exception {
        Backend.start();
        user = Backend.login(1);
    }

    /**
     * Waits until tv_show_price has text, which shows the preview answer was handled, or until the
     * screen is finishing. Finishing is how the no-address case ends, and that case never fills
     * the price, so without the second condition its wait would not end.
     */
    static ConfirmOrderActivity confirm(Intent intent) {
        ConfirmOrderActivity screen = Robolectric.buildActivity(ConfirmOrderActivity.class, intent).setup().get();
        Backend.waitFor(() -> ((TextView) screen.findViewById(R.id.tv_show_price)).length() > 0 || screen.isFinishing());
        android.view.View root = screen.getWindow().getDecorView();
        // Exact measure specs of 1080 by 4000 give the decor view a fixed size, so the
        // RecyclerView has room for a short goods list in one pass.
        root.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(4000, android.view.View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 4000); // lays the goods list out with its header and footer
        return screen;
    }

    @Test
    public void settlingCartLinesShowsGoodsAddressAndTotalThenCreatesTheOrder() {
        CartTest.addToCart(user, "1", "11_21", 2);
        CartTest.addToCart(user, "2", "11_22", 1);
        CartTest.addToCart(user, "3", "11_21", 1);
        // Only the first two cart lines are settled, joined with a comma; the third stays behind
        // so the later size check can tell chosen lines from the rest.
        String ids = Db.cart(user).get(0).get("id").getAsString() + "," + Db.cart(user).get(1).get("id").getAsString();
        ConfirmOrderActivity screen = confirm(new Intent().putExtra("type", "car").putExtra("goods_id_list", ids));
        RecyclerView goods = screen.findViewById(R.id.rv_confirm_order);
        assertEquals(2 + 2, goods.getAdapter().getItemCount()); // header, two goods, footer
        // The total is shown with a currency prefix and two decimals; the pay intent later carries
        // the same amount without the prefix.
        assertEquals("应付: ￥187.00", Backend.text(screen, R.id.tv_show_price));
        assertEquals("Alice", Backend.text(screen, R.id.tv_receiver_name));
        assertEquals("广东省深圳市南山区科技园1号", Backend.text(screen, R.id.tv_receiver_address));
        // Checked before settlement is clicked: loading the confirm screen already leaves only the
        // unchosen line in the cart.
        assertEquals(1, Db.cart(user).size());

        // Settling creates the order in the backend store and starts the pay screen with the new
        // order's id and amount; the order starts as waitpay.
        click(screen.findViewById(R.id.tv_settlement));
        Intent pay = shadowOf(screen).getNextStartedActivity();
        assertEquals(ChoosePayWayActivity.class.getName(), pay.getComponent().getClassName());
        JsonObject order = OrderApi.orders.get(0);
        assertEquals(order.get("order_id").getAsString(), pay.getStringExtra("id"));
        assertEquals("187.00", pay.getStringExtra("order_money"));
        assertEquals("waitpay", order.get("status").getAsString());
    }

    @Test
    public void buyNowWithAnotherAddress() throws Exception {
        // goods_num is passed as a String extra, like the other ids.
        Intent intent = new Intent().putExtra("type", "detail").putExtra("goods_id", "2").putExtra("spec_key", "11_21")
                .putExtra("goods_num", "3");
        ConfirmOrderActivity screen = confirm(intent);
        assertEquals("应付: ￥207.00", Backend.text(screen, R.id.tv_show_price));
        // A second, non-default address copied from the first with a new id and consignee, so the
        // address list shows two rows and row 1 is Dave's.
        JsonObject other = OrderApi.addresses.get(0).deepCopy();
        other.addProperty("address_id", "901");
        other.addProperty("consignee", "Dave");
        other.addProperty("is_default", "0");
        OrderApi.addresses.add(other);

        click(screen.findViewById(R.id.ll_user_address));
        Intent pick = shadowOf(screen).getNextStartedActivity();
        assertEquals(AddressActivity.class.getName(), pick.getComponent().getClassName());
        // Robolectric only records the started intent, so the address screen is built from it by
        // hand, and its result code and intent are passed back through receiveResult.
        AddressActivity addresses = Robolectric.buildActivity(AddressActivity.class, pick).setup().get();
        android.widget.ListView rows = addresses.findViewById(R.id.lv_address);
        // Waits until both addresses are listed before clicking row 1.
        Backend.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);
        shadowOf(rows).performItemClick(1);
        shadowOf(screen).receiveResult(pick, shadowOf(addresses).getResultCode(), shadowOf(addresses).getResultIntent());
        assertEquals("Dave", Backend.text(screen, R.id.tv_receiver_name));

        click(screen.findViewById(R.id.tv_settlement));
        Intent pay = shadowOf(screen).getNextStartedActivity();
        // The picked address id, not the default one, reaches the pay intent.
        assertEquals("901", pay.getStringExtra("address_id"));
        assertEquals("207.00", pay.getStringExtra("order_money"));
    }

    @Test
    public void withoutAnAddressItAsksForOne() {
        // Switches the session to user 2; the test expects that user to have no address, so the
        // screen finishes, opens the address screen and creates no order.
        Backend.login(2);
        CartTest.addToCart(Db.find("user_id", "2"), "1", "11_21", 1);
        ConfirmOrderActivity screen = confirm(new Intent().putExtra("type", "car")
                .putExtra("goods_id_list", Db.cart(Db.find("user_id", "2")).get(0).get("id").getAsString()));
        assertTrue(screen.isFinishing());
        assertEquals(AddressActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, OrderApi.orders.size());
    }
}
