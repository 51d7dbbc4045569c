/*
 * Robolectric tests of the pay-way screen, which takes an order id, address id and amount and lets
 * the user pay from the balance, Alipay or WeChat. pay builds the screen for setUp's waitpay
 * order, picks a way and clicks pay. Balance payment goes through a password popup that type
 * presses key by key. Alipay and WeChat success are injected through the screen's private handler
 * and through WXPayEntryActivity, since here Alipay gives a failure toast and WeChat a
 * not-installed toast. Order status and balance are then read from the backend store.
 */
package com.dortelor.mansnest.order;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.dortelor.mansnest.Backend;
import com.dortelor.mansnest.R;
import com.dortelor.mansnest.ui.activity.ChoosePayWayActivity;
import com.dortelor.mansnest.ui.activity.MyOrderActivity;
import com.dortelor.mansnest.ui.activity.PayPassSetActivity;
import com.dortelor.mansnest.ui.activity.PayResuleActivity;
import com.dortelor.mansnest.utils.PrefUtils;
import com.dortelor.mansnest.view.PopEnterPassword;
import com.dortelor.mansnest.wxapi.WXPayEntryActivity;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import backend.BackendServer;
import backend.OrderApi;

import static com.dortelor.mansnest.Backend.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** ChoosePayWayActivity as the confirm screen and the order list start it. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {
    JsonObject user;
    JsonObject order;

    @Before
    public void setUp() throws Exception {
        Backend.start();
        user = Backend.login(1);
        order = OrderApi.buy(user, "1", "11_21", 1);
    }

    ChoosePayWayActivity pay(int way) {
        // The address id is left empty, and the amount is the order's order_amount as text.
        Intent intent = new Intent().putExtra("id", order.get("order_id").getAsString()).putExtra("address_id", "")
                .putExtra("order_money", order.get("order_amount").getAsString());
        ChoosePayWayActivity screen = Robolectric.buildActivity(ChoosePayWayActivity.class, intent).setup().get();
        click(screen.findViewById(way));
        click(screen.findViewById(R.id.tv_pay));
        return screen;
    }

    /**
     * Reads the popup through reflection and clicks keys found by tag: the digit itself, or "del"
     * for 'x', so "xxxxxx" presses delete six times.
     */
    static void type(ChoosePayWayActivity screen, String digits) throws Exception {
        Field f = ChoosePayWayActivity.class.getDeclaredField("popEnterPassword");
        f.setAccessible(true);
        View keys = ((PopEnterPassword) f.get(screen)).pwdView;
        for (char c : digits.toCharArray()) {
            keys.findViewWithTag(c == 'x' ? "del" : String.valueOf(c)).performClick();
        }
    }

    static String next(android.app.Activity screen) {
        Intent next = shadowOf(screen).getNextStartedActivity();
        // Returns null when nothing was started, so tests can assert that no screen opened.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void balanceWithoutAPayPasswordLeadsToSettingOne() {
        ChoosePayWayActivity screen = pay(R.id.rb_wobi);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // With no pay password set, confirming the dialog leads to the password setup screen.
        click(dialog.findViewById(R.id.dialog_submit));
        assertEquals(PayPassSetActivity.class.getName(), next(screen));
    }

    @Test
    public void balancePayChecksThePasswordThenPaysAndShowsTheResult() throws Exception {
        user.addProperty("paypwd", "123456");
        user.addProperty("is_setpaypwd", "1");
        // Logs in again after the pay password is added to the user record.
        Backend.login(1);
        ChoosePayWayActivity screen = pay(R.id.rb_wobi);
        // A wrong password shows a toast and keeps the popup open for more digits.
        type(screen, "111111");
        Backend.waitToast("交易密码错误");
        type(screen, "xxxxxx"); // the delete key, six times
        type(screen, "123456");
        Backend.waitFor(screen::isFinishing);
        assertEquals("41.00", user.get("user_money").getAsString());
        assertEquals("waitsend", order.get("status").getAsString());
        Intent result = shadowOf(screen).getNextStartedActivity();
        assertEquals(PayResuleActivity.class.getName(), result.getComponent().getClassName());
        // The result screen is built from the captured intent; its button must lead to the order
        // list.
        PayResuleActivity done = Robolectric.buildActivity(PayResuleActivity.class, result).setup().get();
        click(done.findViewById(R.id.tv_to_order_list));
        assertEquals(MyOrderActivity.class.getName(), next(done));
    }

    @Test
    public void anEmptyPasswordCheckAnswerLeavesTheOrderUnpaidAndTheScreenOpen() throws Exception {
        user.addProperty("paypwd", "123456");
        user.addProperty("is_setpaypwd", "1");
        Backend.login(1);
        // Set on the server's thread when the check is answered, so the test knows the empty body
        // was sent.
        AtomicBoolean answered = new AtomicBoolean();
        BackendServer.on("userwallet/checkpaypwd", req -> {
            answered.set(true);
            return "";
        });
        ChoosePayWayActivity screen = pay(R.id.rb_wobi);
        type(screen, "123456");
        Backend.waitFor(answered::get);
        // Then waits a further second of wall time so a late handling of the answer would have
        // shown before the checks.
        long delivered = System.currentTimeMillis() + 1000;
        Backend.waitFor(() -> System.currentTimeMillis() > delivered);
        assertFalse(screen.isFinishing());
        assertEquals("waitpay", order.get("status").getAsString());
    }

    @Test
    public void aShortBalanceIsRefused() throws Exception {
        user.addProperty("paypwd", "123456");
        user.addProperty("is_setpaypwd", "1");
        // A balance set low enough to be refused; after refusal it must stay unchanged.
        user.addProperty("user_money", "10.00");
        Backend.login(1);
        ChoosePayWayActivity screen = pay(R.id.rb_wobi);
        type(screen, "123456");
        Backend.waitToast("余额不足");
        // The pay button stays disabled after the refusal.
        assertFalse(screen.findViewById(R.id.tv_pay).isEnabled());
        assertEquals("waitpay", order.get("status").getAsString());
        assertEquals("10.00", user.get("user_money").getAsString());
    }

    @Test
    public void alipayAndWechatAnswerUnpaidHere() {
        // Both ways show their toast and leave the screen open and the order unpaid.
        ChoosePayWayActivity ali = pay(R.id.rb_zfb);
        Backend.waitToast("支付失败");
        assertFalse(ali.isFinishing());
        ChoosePayWayActivity wechat = pay(R.id.rb_weixin);
        Backend.waitToast("没有安装微信，请先安装微信");
        assertFalse(wechat.isFinishing());
        assertEquals("waitpay", order.get("status").getAsString());
    }

    @Test
    public void aPaidAlipayReachesTheResult() throws Exception {
        ChoosePayWayActivity screen = pay(R.id.rb_zfb);
        Backend.waitToast("支付失败"); // the pay answer and the SDK's are in: none lands in the next test
        // Test-only: Alipay's answer for a paid order, as its pay thread hands it to the screen
        Field f = ChoosePayWayActivity.class.getDeclaredField("mHandler");
        f.setAccessible(true);
        Map<String, String> paid = new HashMap<>();
        // A map with what 1 and the resultStatus the screen takes as paid; it must then finish and
        // open the result screen.
        paid.put("resultStatus", "9000");
        ((Handler) f.get(screen)).obtainMessage(1, paid).sendToTarget();
        Backend.waitFor(screen::isFinishing);
        assertEquals(PayResuleActivity.class.getName(), next(screen));
        // An Alipay payment leaves the distribut_money preference unset.
        assertEquals("", PrefUtils.getString(screen, "distribut_money", "")); // not paid from the balance
    }

    @Test
    public void aPaidWechatAnswerReachesTheResult() {
        ChoosePayWayActivity screen = pay(R.id.rb_weixin);
        Backend.waitToast("没有安装微信，请先安装微信");
        // The entry screen is built directly, and onResp with errCode 0 must make the pay screen
        // finish and open the result.
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp paid = new PayResp();
        paid.errCode = 0;
        entry.onResp(paid);
        Backend.waitFor(screen::isFinishing);
        assertEquals(PayResuleActivity.class.getName(), next(screen));
    }

    @Test
    public void aPaySuccessBroadcastFromOutsideTheAppIsIgnored() {
        ChoosePayWayActivity screen = pay(R.id.rb_weixin);
        Backend.waitToast("没有安装微信，请先安装微信");
        screen.sendBroadcast(new Intent("user.wx.Pay_suc")); // as any other app can send it
        // Idles the main looper so any receiver for the broadcast has run before the screen is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(screen.isFinishing());
        assertNull(next(screen));
    }
}
