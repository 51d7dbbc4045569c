/*
 * Robolectric tests drive the wallet screens against a local backend: the wallet, recharge,
 * withdrawal and account-detail screens. Before each test, setUp starts the backend and logs in
 * user 1. The returned JsonObject is the server's record for that user. Tests edit it to set up a
 * case and read it back to check the effects of requests. Helpers chain the screens: each one
 * builds an activity from the intent the previous screen started, then clicks, types and waits.
 * BackendServer.on replaces the answer of one path to force server errors.
 */
package com.dortelor.mansnest.wallet;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.dortelor.mansnest.Backend;
import com.dortelor.mansnest.R;
import com.dortelor.mansnest.ui.activity.AccountDetailActivity;
import com.dortelor.mansnest.ui.activity.MyWalletActivity;
import com.dortelor.mansnest.ui.activity.PayPassSetActivity;
import com.dortelor.mansnest.ui.activity.RechargeActivity;
import com.dortelor.mansnest.ui.activity.WithdrawActivity;
import com.dortelor.mansnest.utils.PrefUtils;
import com.dortelor.mansnest.view.PopEnterPassword;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import backend.BackendServer;
import backend.WalletApi;

import static com.dortelor.mansnest.Backend.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    /**
     * The server-side record of the logged-in user, shared with the backend. The withdrawal test
     * sees its wobi fall from 50 to 30, so edits made here reach the requests the screens send.
     */
    private JsonObject user;

    @Before
    public void setUp() throws Exception {
        Backend.start();
        // User 1 starts at balance 100.00 and 50 wobi, as walletShowsBalanceAndWobi checks; the
        // other tests' numbers build on that.
        user = Backend.login(1);
    }

    private MyWalletActivity wallet() {
        // setup() runs the activity through create, start and resume, so the wallet's load request
        // is already sent.
        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        // The wobi text stays empty until the wallet's answer arrives. Callers therefore read
        // loaded values, and the withdraw button has a wobi count to check against.
        Backend.waitFor(() -> Backend.text(wallet, R.id.tv_wobi).length() > 0);
        return wallet;
    }

    @Test
    public void walletShowsBalanceAndWobi() {
        MyWalletActivity wallet = wallet();
        assertEquals("100.00", Backend.text(wallet, R.id.tv_account));
        assertEquals("50", Backend.text(wallet, R.id.tv_wobi));
        // The balance is also kept in preferences under "distribut_money", where other screens can
        // read it without a request.
        assertEquals("100.00", PrefUtils.getString(wallet, "distribut_money", ""));
    }

    /** A form POST to the backend stand-in, as another screen sends it. */
    static void post(String path, String form, String tokey) throws Exception {
        // setDoOutput plus writing the body makes this a POST, and getResponseCode sends it and
        // reads the status. The Tokey header carries the user's token, and the form goes out as
        // UTF-8.
        HttpURLConnection c = (HttpURLConnection) new URL("https://admin-host.example:8080/" + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Tokey", tokey);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
    }

    /** Pays the recharge on the stand-in's state, as only a test may: marks it paid and credits the balance. */
    private void pay(String orderSn) {
        // An order number that was never recorded gives null here and fails on the next line.
        JsonObject order = WalletApi.recharges.get(orderSn);
        order.addProperty("paid", true);
        // The balance is a decimal string, so the sum is done in BigDecimal. For example, 100.00
        // (scale 2) plus 200 (scale 0) gives 300.00, and toPlainString keeps the two decimals the
        // wallet shows.
        BigDecimal balance = new BigDecimal(user.get("user_money").getAsString());
        user.addProperty("user_money", balance.add(order.get("money").getAsBigDecimal()).toPlainString());
    }

    /**
     * Recharge steps: open the recharge screen from the wallet, choose the payment radio, type the
     * amount, press sure, then submit the notice dialog. The payment step ends in failToast here,
     * yet the order is already recorded.
     */
    private RechargeActivity recharge(int radio, String amount, String failToast) {
        MyWalletActivity wallet = wallet();
        click(wallet, R.id.tv_recharge);
        // getNextStartedActivity removes the intent it returns, so each call yields the next
        // started screen or null.
        Intent next = shadowOf(wallet).getNextStartedActivity();
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class, next).setup().get();
        click(recharge, radio);
        ((EditText) recharge.findViewById(R.id.et_wobi_count)).setText(amount);
        click(recharge, R.id.btn_sure);
        Dialog notice = ShadowDialog.getLatestDialog();
        click(notice.findViewById(R.id.dialog_submit));
        Backend.waitToast(failToast);
        // Exactly one order, so the caller's keySet().iterator().next() picks the order this
        // recharge made.
        assertEquals(1, WalletApi.recharges.size());
        return recharge;
    }

    @Test
    public void rechargeByAlipayIsUnpaidUntilPaidAndTheSuccessBroadcastShowsTheWallet() {
        RechargeActivity recharge = recharge(R.id.rb_zfb, "200", "支付失败");
        // A failed payment leaves the balance as it was; only pay() credits it.
        assertEquals("100.00", user.get("user_money").getAsString());
        pay(WalletApi.recharges.keySet().iterator().next());
        // The Alipay success broadcast finishes the recharge screen and starts a fresh wallet.
        // That wallet then shows 100.00 + 200 = 300.00.
        LocalBroadcastManager.getInstance(recharge).sendBroadcast(new Intent("user.zfb.Pay_suc"));
        Backend.waitFor(recharge::isFinishing);
        Intent next = Backend.waitStarted(recharge, MyWalletActivity.class);
        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class, next).setup().get();
        Backend.waitFor(() -> Backend.text(wallet, R.id.tv_account).equals("300.00"));
    }

    @Test
    public void rechargeByWechatStaysUnpaidAndTheSuccessBroadcastClosesIt() {
        // WeChat is not installed under Robolectric, so the order is recorded but never paid. The
        // success broadcast only closes the screen.
        RechargeActivity recharge = recharge(R.id.rb_weixin, "50", "没有安装微信，请先安装微信");
        assertEquals("100.00", user.get("user_money").getAsString());
        LocalBroadcastManager.getInstance(recharge).sendBroadcast(new Intent("user.wx.Pay_suc"));
        Backend.waitFor(recharge::isFinishing);
    }

    /**
     * Chooses the Alipay account, then fills account and amount. It returns after pressing sure,
     * whatever follows: a toast, the set-password dialog or the password popup.
     */
    private WithdrawActivity withdraw(MyWalletActivity wallet, String amount) {
        click(wallet, R.id.tv_withdraw);
        Intent next = shadowOf(wallet).getNextStartedActivity();
        WithdrawActivity withdraw = Robolectric.buildActivity(WithdrawActivity.class, next).setup().get();
        click(withdraw, R.id.cb_zfb);
        ((EditText) withdraw.findViewById(R.id.et_ali)).setText("ali@pay.example");
        ((EditText) withdraw.findViewById(R.id.et_wobi_count)).setText(amount);
        click(withdraw, R.id.btn_sure);
        return withdraw;
    }

    private static void typePassword(String keys) {
        // The password keypad is the latest popup window of the application, cast to
        // PopEnterPassword to reach its key view.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View pad = ((PopEnterPassword) popup).pwdView;
        for (char c : keys.toCharArray()) {
            // Keys are found by tag: a digit by its own character, and 'x' by "del". For example,
            // "xxxxxx135790" presses delete six times, then the six digits.
            pad.findViewWithTag(c == 'x' ? "del" : String.valueOf(c)).performClick();
        }
    }

    @Test
    public void withdrawWithThePayPasswordLowersTheWobiShown() {
        // With a pay password on the server and the is_setpaypwd flag in preferences, withdrawing
        // asks for the password. Without them it offers the set-password dialog, as the test
        // further down shows.
        user.addProperty("paypwd", "135790");
        user.addProperty("is_setpaypwd", "1");
        PrefUtils.setString(RuntimeEnvironment.getApplication(), "is_setpaypwd", "1");
        // The controller is kept so the later pause and resume can make the wallet load again and
        // show the new wobi.
        ActivityController<MyWalletActivity> controller = Robolectric.buildActivity(MyWalletActivity.class).setup();
        MyWalletActivity wallet = controller.get();
        Backend.waitFor(() -> Backend.text(wallet, R.id.tv_wobi).equals("50"));
        WithdrawActivity withdraw = withdraw(wallet, "20");
        typePassword("111111");
        Backend.waitToast("交易密码错误");
        typePassword("xxxxxx135790");
        Backend.waitFor(withdraw::isFinishing);
        assertEquals("提现申请已提交", ShadowToast.getTextOfLatestToast());
        // 50 wobi less the 20 withdrawn leaves 30 on the server.
        assertEquals(30, user.get("wobi").getAsInt());
        controller.pause().resume();
        Backend.waitFor(() -> Backend.text(wallet, R.id.tv_wobi).equals("30"));
    }

    @Test
    public void aWithdrawalTheServerRefusesSaysWhyAndStays() {
        user.addProperty("paypwd", "135790");
        user.addProperty("is_setpaypwd", "1");
        PrefUtils.setString(RuntimeEnvironment.getApplication(), "is_setpaypwd", "1");
        WithdrawActivity withdraw = withdraw(wallet(), "20");
        // The screen still believes 50, so its own limit check passes for 20. The server then
        // refuses and the screen stays open.
        user.addProperty("wobi", 10); // spent elsewhere since the wallet showed 50
        typePassword("135790");
        Backend.waitToast("窝币不足");
        assertFalse(withdraw.isFinishing());
    }

    @Test
    public void withdrawBeforeTheWalletHasLoadedOpensNothing() {
        // The money request answers code 0, so the wallet never gets a wobi count and the withdraw
        // click starts nothing.
        BackendServer.on("userwallet/money", req -> "{\"code\":0,\"msg\":\"busy\"}");
        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        click(wallet, R.id.tv_withdraw);
        assertNull(shadowOf(wallet).getNextStartedActivity());
    }

    @Test
    public void withdrawRefusesMoreThanTheWobiAndAsksToSetAPasswordFirst() {
        MyWalletActivity wallet = wallet();
        withdraw(wallet, "51");
        assertEquals("提现不可超额", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        // The field keeps nine of the eleven digits, 123456789, which still exceeds the 50 wobi.
        withdraw(wallet, "12345678901"); // more digits than an int holds: the field keeps nine
        assertEquals("提现不可超额", ShadowToast.getTextOfLatestToast());
        WithdrawActivity withdraw = withdraw(wallet, "10");
        // 10 is within 50, and no pay password is set, so the dialog's submit leads to
        // PayPassSetActivity. No wobi is taken.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_submit));
        assertEquals(PayPassSetActivity.class.getName(), shadowOf(withdraw).getNextStartedActivity().getComponent().getClassName());
        assertEquals(50, user.get("wobi").getAsInt());
    }

    /** Empty answers to the wallet, a withdrawal, the password check and both detail tabs show the server error. */
    @Test
    public void emptyAnswersShowTheServerError() {
        user.addProperty("paypwd", "135790");
        user.addProperty("is_setpaypwd", "1");
        PrefUtils.setString(RuntimeEnvironment.getApplication(), "is_setpaypwd", "1");
        // These four paths answer with an empty body. checkpaypwd still answers normally at first,
        // so the password passes and the withdrawal itself meets the empty answer.
        for (String path : new String[]{"userwallet/money", "userwallet/wobiwithdraw", "userwallet/withdrawlist", "userwallet/accountlog"}) {
            BackendServer.on(path, req -> "");
        }
        Robolectric.buildActivity(MyWalletActivity.class).setup();
        Backend.waitToast("服务器返回错误");
        // The wallet could not load, so the withdrawal screen is opened directly, with the wobi
        // extra the wallet would pass.
        WithdrawActivity withdraw = Backend.start(WithdrawActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WithdrawActivity.class).putExtra("wobi", "50"));
        click(withdraw, R.id.cb_zfb);
        ((EditText) withdraw.findViewById(R.id.et_ali)).setText("ali@pay.example");
        ((EditText) withdraw.findViewById(R.id.et_wobi_count)).setText("20");
        click(withdraw, R.id.btn_sure);
        typePassword("135790");
        Backend.waitToast("服务器返回错误"); // the withdrawal
        // Now the password check itself answers empty, so the second attempt fails one step
        // earlier.
        BackendServer.on("userwallet/checkpaypwd", req -> "");
        click(withdraw, R.id.btn_sure);
        typePassword("135790");
        Backend.waitToast("服务器返回错误");
        assertFalse(withdraw.isFinishing());
        assertEquals(50, user.get("wobi").getAsInt());
        // Clears the toasts shown so far, so the next error toast can only come from the detail
        // screen.
        ShadowToast.reset();
        AccountDetailActivity detail = Backend.start(AccountDetailActivity.class);
        Backend.waitToast("服务器返回错误");
        // Switches to the second tab, whose request (accountlog) also answers empty.
        click(detail, R.id.ll_classify);
        Backend.waitToast("服务器返回错误");
    }

    private static ListView listShown(Activity a, int rows) {
        // The list or its adapter may not exist until the answer arrives. The wait ends only when
        // both are present with the expected row count.
        Backend.waitFor(() -> {
            ListView list = (ListView) a.findViewById(R.id.lv_wallet_list);
            return list != null && list.getAdapter() != null && list.getAdapter().getCount() == rows;
        });
        return (ListView) a.findViewById(R.id.lv_wallet_list);
    }

    private static String row(ListView list, int position, int id) {
        // Builds the row with no view to reuse, so every call inflates a fresh row and reads the
        // text of the view with that id.
        return Backend.text(list.getAdapter().getView(position, null, list), id);
    }

    @Test
    public void detailTabsListWithdrawalsAndBalanceRecords() throws Exception {
        // The spend brings the balance from 100.00 to 69.50. The form then asks to withdraw 17
        // wobi to account wx-1.
        WalletApi.spend(user, new BigDecimal("30.5"), "订单支付");
        post("userwallet/wobiwithdraw", "wobi=17&type=1&account=wx-1", user.get("user_tokey").getAsString());
        MyWalletActivity wallet = wallet();
        click(wallet, R.id.bt_header_right);
        AccountDetailActivity detail = Robolectric.buildActivity(AccountDetailActivity.class,
                shadowOf(wallet).getNextStartedActivity()).setup().get();
        ListView withdrawals = listShown(detail, 1);
        assertEquals("提现账户wx-1", row(withdrawals, 0, R.id.tv_account));
        assertEquals("待审核", row(withdrawals, 0, R.id.tv_state));
        // The withdrawal of 17 wobi is listed as yielding 1.70 yuan.
        assertEquals("可获得1.70元", row(withdrawals, 0, R.id.tv_get_money));
        click(detail, R.id.ll_classify);
        ListView records = listShown(detail, 2);
        // The newest record comes first: the later withdrawal of 17 wobi, then the order payment
        // of 30.50.
        assertEquals("-17", row(records, 0, R.id.tvValue));
        assertEquals("订单支付", row(records, 1, R.id.tvType));
        assertEquals("-30.50", row(records, 1, R.id.tvValue));
        // 100.00 - 30.50 = 69.50; withdrawing wobi leaves the money balance alone.
        assertEquals("69.50", user.get("user_money").getAsString());
    }
}
