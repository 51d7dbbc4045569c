/*
 * Robolectric tests of the per-status order detail screens, each opened with an "order_id" extra
 * that loads the order into a goods ListView. setUp buys one waitpay order for user 1; tests move
 * it on through OrderApi's paid and ship, or by setting its status, then open the matching screen.
 * detail waits for the goods adapter, next checks and returns the started intent, and detailScreen
 * opens without waiting, for cases where the load fails. Tests cover cancel, the links to
 * logistics, refund, after-sale and review, reload on resume, failed or empty answers and an ended
 * session.
 */
package com.dortelor.mansnest.order;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dortelor.mansnest.Backend;
import com.dortelor.mansnest.R;
import com.dortelor.mansnest.ui.activity.AfterSaleServiceActivity;
import com.dortelor.mansnest.ui.activity.AssessActivity;
import com.dortelor.mansnest.ui.activity.CancleOrderActivity;
import com.dortelor.mansnest.ui.activity.CompleteNotReviewedActivity;
import com.dortelor.mansnest.ui.activity.CompleteReviewedActivity;
import com.dortelor.mansnest.ui.activity.LogicViewActivity;
import com.dortelor.mansnest.ui.activity.RefundActivity;
import com.dortelor.mansnest.ui.activity.WaitPayActivity;
import com.dortelor.mansnest.ui.activity.WaitReceiptActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import backend.BackendServer;
import backend.OrderApi;

import static com.dortelor.mansnest.Backend.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The detail screens an order row opens, and what they lead to. */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailTest {
    JsonObject order;

    @Before
    public void setUp() throws Exception {
        Backend.start();
        order = OrderApi.buy(Backend.login(1), "1", "11_21", 1);
    }

    static <T extends Activity> T detail(Class<T> type, JsonObject order) {
        T screen = Robolectric.buildActivity(type, new Intent().putExtra("order_id", order.get("order_id").getAsString())).setup().get();
        ListView goods = screen.findViewById(R.id.lv_product);
        // The adapter is set once the detail answer is handled, so actions clicked after this see
        // a loaded order.
        Backend.waitFor(() -> goods.getAdapter() != null);
        return screen;
    }

    static Intent next(Activity screen, Class<?> expected) {
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    /** The screen of this test's order, as a row opens it, before any answer. */
    <T extends Activity> T detailScreen(Class<T> type) {
        // No wait here, so tests whose detail answer fails can wait on a toast or a field instead
        // of an adapter that may never be set.
        return Robolectric.buildActivity(type, new Intent().putExtra("order_id", order.get("order_id").getAsString())).setup().get();
    }

    /**
     * Turns the checked exception into an AssertionError so the reflective read can run inside a
     * waitFor lambda.
     */
    static Object field(Field field, Object owner) {
        try {
            return field.get(owner);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void anUnpaidOrderIsCancelledFromItsDetail() {
        WaitPayActivity screen = detail(WaitPayActivity.class, order);
        click(screen.findViewById(R.id.tv_cancle_order));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_submit));
        // The screen finishes only after the cancel answer, and the backend store then holds the
        // order as cancel.
        Backend.waitFor(screen::isFinishing);
        assertEquals("cancel", order.get("status").getAsString());
    }

    @Test
    public void aShippedOrderLeadsToItsLogisticsRefundAndAfterSale() {
        OrderApi.paid(order, "窝币支付");
        OrderApi.ship(order, "shunfeng", "SF7");
        WaitReceiptActivity screen = detail(WaitReceiptActivity.class, order);
        click(screen.findViewById(R.id.tv_view_logistics));
        assertEquals("SF7", next(screen, LogicViewActivity.class).getStringExtra("num"));
        click(screen.findViewById(R.id.tv_request_refund));
        Intent refund = next(screen, RefundActivity.class);
        // Refund and after-sale receive the order_sn under "order", not the order_id.
        assertEquals(order.get("order_sn").getAsString(), refund.getStringExtra("order"));
        assertEquals("1", refund.getStringExtra("goods_id"));
        ListView goods = screen.findViewById(R.id.lv_product);
        click(goods.getAdapter().getView(1, null, goods).findViewById(R.id.tv_sq_sh)); // after the header
        Intent afterSale = next(screen, AfterSaleServiceActivity.class);
        assertEquals(order.get("order_sn").getAsString(), afterSale.getStringExtra("order"));
        assertEquals("1", afterSale.getStringExtra("goods_id"));
        // Records a return on the order and its goods item, then reopens the screen to read them.
        order.addProperty("return_goods_status", "1"); // a return recorded
        AfterOrderTest.item(order).addProperty("return_status", "退货中");
        screen = detail(WaitReceiptActivity.class, order);
        goods = screen.findViewById(R.id.lv_product);
        // The same view that opened after-sale now shows the return status text.
        TextView shown = goods.getAdapter().getView(1, null, goods).findViewById(R.id.tv_sq_sh);
        assertEquals("退货中", shown.getText().toString());
    }

    @Test
    public void aDetailShownAgainShowsTheOrderAsItIsNow() {
        OrderApi.paid(order, "窝币支付"); // not shipped yet
        ActivityController<WaitReceiptActivity> controller = Robolectric.buildActivity(WaitReceiptActivity.class,
                new Intent().putExtra("order_id", order.get("order_id").getAsString())).setup();
        ListView goods = controller.get().findViewById(R.id.lv_product);
        Backend.waitFor(() -> goods.getAdapter() != null);
        OrderApi.ship(order, "shunfeng", "SF9");
        controller.pause().resume(); // back from another screen
        // The footer is the adapter's last position; waiting for the new tracking number shows
        // that resuming loads the order again.
        View foot = goods.getAdapter().getView(goods.getAdapter().getCount() - 1, null, goods);
        Backend.waitFor(() -> Backend.text(foot, R.id.tv_view_num).equals("SF9"));
        assertEquals(View.VISIBLE, foot.findViewById(R.id.ll_kd_dh).getVisibility());
    }

    @Test
    public void aDetailThatDidNotLoadOpensNothing() throws Exception {
        // A result with code 0 and a message, so the answer arrives but holds no order.
        BackendServer.on("order/detail/{order_id}", req -> BackendServer.result(0, "没有该订单", null));
        WaitReceiptActivity screen = detailScreen(WaitReceiptActivity.class);
        Field answer = WaitReceiptActivity.class.getDeclaredField("orderDetailBean");
        answer.setAccessible(true);
        // Waits until the screen has stored the answer, so the clicks happen after loading ended;
        // neither may start a screen.
        Backend.waitFor(() -> field(answer, screen) != null);
        click(screen.findViewById(R.id.tv_view_logistics));
        click(screen.findViewById(R.id.tv_request_refund));
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    /** Empty answers to each detail screen's detail and to its cancel or delete show the server error; the screen stays. */
    @Test
    public void emptyAnswersShowTheServerError() {
        BackendServer.on("order/detail/{order_id}", req -> "");
        BackendServer.on("goods/order/cancelorder", req -> "");
        BackendServer.on("order/delete/{order_id}", req -> "");
        Class<?>[] screens = {WaitPayActivity.class, WaitReceiptActivity.class, CompleteNotReviewedActivity.class,
                CompleteReviewedActivity.class, CancleOrderActivity.class};
        // Matched by index to screens; 0 means that screen gets no action click, so only its load
        // error is checked.
        int[] actions = {R.id.tv_cancle_order, 0, R.id.tv_delete_order, R.id.tv_delete_order, R.id.tv_delete_order};
        for (int i = 0; i < screens.length; i++) {
            // Clears earlier toasts so the previous screen's error cannot satisfy this screen's
            // wait.
            ShadowToast.reset();
            Activity screen = detailScreen(screens[i].asSubclass(Activity.class));
            Backend.waitToast("服务器返回错误");
            if (actions[i] != 0) {
                click(screen.findViewById(actions[i]));
                Dialog dialog = ShadowDialog.getLatestDialog();
                click(dialog.findViewById(R.id.dialog_submit));
                Backend.waitToast("服务器返回错误");
                // After a failed answer the confirm dialog stays open and the screen keeps
                // running.
                assertTrue(dialog.isShowing());
            }
            assertFalse(screen.isFinishing());
        }
    }

    @Test
    public void aCancelledOrderLogsOutWhenTheServerEndsTheSession() {
        order.addProperty("status", "cancel");
        // Result code 10 with a session message; the screen must show it and log the user out.
        BackendServer.on("order/detail/{order_id}", req -> BackendServer.result(10, "登录失效，请重新登录", null));
        detailScreen(CancleOrderActivity.class);
        Backend.waitToast("登录失效，请重新登录");
        // Logout leaves the "user_tokey" preference as an empty string.
        assertEquals("", Backend.pref("user_tokey"));
    }

    @Test
    public void aReceivedOrderLeadsToReviewAfterSaleAndLogistics() {
        OrderApi.paid(order, "窝币支付");
        OrderApi.ship(order, "shunfeng", "SF8");
        // Paid and shipped, then set to waitccomment directly, as the list tests do.
        order.addProperty("status", "waitccomment");
        CompleteNotReviewedActivity screen = detail(CompleteNotReviewedActivity.class, order);
        ListView goods = screen.findViewById(R.id.lv_product);
        View row = goods.getAdapter().getView(1, null, goods); // after the header
        click(row.findViewById(R.id.tv_ping_jia));
        // Review receives the order_id, while after-sale receives the order_sn.
        assertEquals(order.get("order_id").getAsString(), next(screen, AssessActivity.class).getStringExtra("order_id"));
        click(row.findViewById(R.id.tv_shou_hou));
        assertEquals(order.get("order_sn").getAsString(), next(screen, AfterSaleServiceActivity.class).getStringExtra("order"));
        click(screen.findViewById(R.id.tv_view_logistics));
        assertEquals("SF8", next(screen, LogicViewActivity.class).getStringExtra("num"));
    }
}
