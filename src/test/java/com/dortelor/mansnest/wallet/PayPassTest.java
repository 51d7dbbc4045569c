/*
 * Tests the pay-password screens reached from EditPayPassActivity: setting a first password,
 * changing it with the old one, and resetting it through a phone or e-mail code. setUp logs in
 * user 1 and keeps the returned JSON, which tests seed and read back as the server's stored
 * paypwd. fromMenu clicks a menu row, checks which activity that row starts and builds it from the
 * same intent. six fills a six-digit field, sure presses the confirm button and waits for a toast,
 * and setPassword enters the same digits twice and expects success and a finishing screen. Other
 * tests cover an ended session and empty server answers.
 */
package com.dortelor.mansnest.wallet;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dortelor.mansnest.Backend;
import com.dortelor.mansnest.R;
import com.dortelor.mansnest.ui.activity.ChooseCheckTypeActivity;
import com.dortelor.mansnest.ui.activity.EditPayPassActivity;
import com.dortelor.mansnest.ui.activity.ForgetPayPassActivity;
import com.dortelor.mansnest.ui.activity.PayPassChangeActivity;
import com.dortelor.mansnest.ui.activity.PayPassSetActivity;
import com.dortelor.mansnest.utils.PrefUtils;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.AccountApi;
import backend.BackendServer;

import static com.dortelor.mansnest.Backend.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PayPassTest {
    /**
     * Seeded with paypwd and is_setpaypwd by some tests; its paypwd is read back after each screen
     * action.
     */
    private JsonObject user;

    @Before
    public void setUp() throws Exception {
        Backend.start();
        user = Backend.login(1);
    }

    /** Opens the screen EditPayPassActivity's row starts. */
    private static Activity fromMenu(int row, Class<? extends Activity> expected) {
        // A fresh menu screen each time, so its next started activity is the one this click
        // opened.
        EditPayPassActivity menu = Robolectric.buildActivity(EditPayPassActivity.class).setup().get();
        click(menu, row);
        Intent next = shadowOf(menu).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        // Built from the captured intent, so the started screen gets the same extras.
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    /** Types digits into a SixPassView (its input is the first child). */
    private static void six(Activity a, int id, String digits) {
        ((EditText) ((ViewGroup) a.findViewById(id)).getChildAt(0)).setText(digits);
    }

    /**
     * Confirms the screen and waits for the named toast, whether it reports success or an error.
     */
    private static void sure(Activity a, String toast) {
        click(a, R.id.btn_sure);
        Backend.waitToast(toast);
    }

    /**
     * Both fields carry the same digits. Success shows the toast and finishes the screen.
     */
    private static void setPassword(Activity set, String pwd) {
        six(set, R.id.six_pass_1, pwd);
        six(set, R.id.six_pass_2, pwd);
        sure(set, "交易密码设置成功");
        assertEquals(true, set.isFinishing());
    }

    @Test
    public void setTheFirstPayPasswordTwiceTheSame() {
        Activity set = fromMenu(R.id.tv_pay_pass_edit, PayPassSetActivity.class);
        six(set, R.id.six_pass_1, "123456");
        six(set, R.id.six_pass_2, "123457");
        sure(set, "请确认两次密码一致");
        setPassword(set, "246810");
        assertEquals("246810", user.get("paypwd").getAsString());
        // Success also stores "1" under is_setpaypwd in the app's prefs.
        assertEquals("1", PrefUtils.getString(set, "is_setpaypwd", ""));
    }

    @Test
    public void changeThePayPasswordChecksTheOldOne() {
        user.addProperty("paypwd", "111111");
        user.addProperty("is_setpaypwd", "1");
        PrefUtils.setString(RuntimeEnvironment.getApplication(), "is_setpaypwd", "1");
        Activity change = fromMenu(R.id.tv_pay_pass_edit, PayPassChangeActivity.class);
        // Old password 222222 is wrong, so the stored 111111 is kept.
        six(change, R.id.six_pass_1, "222222");
        six(change, R.id.six_pass_2, "333333");
        six(change, R.id.six_pass_3, "333333");
        sure(change, "原交易密码错误");
        assertEquals("111111", user.get("paypwd").getAsString());
        // Only the old field is corrected; the two new fields still hold 333333.
        six(change, R.id.six_pass_1, "111111");
        sure(change, "交易密码更改成功");
        assertEquals("333333", user.get("paypwd").getAsString());
    }

    @Test
    public void anEndedSessionLogsOutOfSetAndChange() {
        // A token the server does not accept stands for an ended session on both screens.
        PrefUtils.setString(RuntimeEnvironment.getApplication(), "user_tokey", "expired");
        Activity set = Robolectric.buildActivity(PayPassSetActivity.class).setup().get();
        six(set, R.id.six_pass_1, "246810");
        six(set, R.id.six_pass_2, "246810");
        sure(set, "登录失效，请重新登录");
        // Clears the first toast, so the next wait needs the change screen's own toast.
        ShadowToast.reset();
        Activity change = Robolectric.buildActivity(PayPassChangeActivity.class).setup().get();
        six(change, R.id.six_pass_1, "111111");
        six(change, R.id.six_pass_2, "333333");
        six(change, R.id.six_pass_3, "333333");
        sure(change, "登录失效，请重新登录");
    }

    /** Empty answers to the set, the change, both codes and the code check show the server error, and each screen stays. */
    @Test
    public void emptyAnswersShowTheServerError() {
        // All four paths answer with an empty body.
        for (String path : new String[]{"userwallet/setpaypwd", "admin/login/sendcode", "admin/login/sendmail", "userwallet/checkcode"}) {
            BackendServer.on(path, req -> "");
        }
        Activity set = Robolectric.buildActivity(PayPassSetActivity.class).setup().get();
        six(set, R.id.six_pass_1, "246810");
        six(set, R.id.six_pass_2, "246810");
        sure(set, "服务器返回错误");
        Activity change = Robolectric.buildActivity(PayPassChangeActivity.class).setup().get();
        six(change, R.id.six_pass_1, "111111");
        six(change, R.id.six_pass_2, "333333");
        six(change, R.id.six_pass_3, "333333");
        sure(change, "服务器返回错误");
        ForgetPayPassActivity forget = Robolectric.buildActivity(ForgetPayPassActivity.class).setup().get();
        click(forget, R.id.tv_get_code);
        Backend.waitToast("服务器返回错误");
        ((EditText) forget.findViewById(R.id.et_code)).setText("123456");
        click(forget, R.id.btn_check);
        Backend.waitToast("服务器返回错误");
        // Feeds the screen a chooser result directly, with result code 1, and then asks for a code
        // again.
        click(forget, R.id.rl_choose_check_type);
        shadowOf(forget).receiveResult(shadowOf(forget).getNextStartedActivity(), 1,
                new Intent().putExtra("type", "user1@mail.example").putExtra("value", "email"));
        click(forget, R.id.tv_get_code);
        Backend.waitToast("服务器返回错误");
        // None of the three screens finished after an error.
        assertFalse(set.isFinishing() || change.isFinishing() || forget.isFinishing());
    }

    @Test
    public void forgetThePayPasswordByPhoneCode() {
        user.addProperty("paypwd", "111111");
        user.addProperty("is_setpaypwd", "1");
        Activity forget = fromMenu(R.id.tv_pay_pass_forget, ForgetPayPassActivity.class);
        click(forget, R.id.tv_get_code);
        Backend.waitToast("验证码发送成功");
        String code = AccountApi.lastCode("13800000001");
        ((EditText) forget.findViewById(R.id.et_code)).setText(code.equals("000000") ? "000001" : "000000");
        click(forget, R.id.btn_check);
        Backend.waitToast("验证码错误");
        ((EditText) forget.findViewById(R.id.et_code)).setText(code);
        click(forget, R.id.btn_check);
        // A correct code finishes the screen and starts the set screen, which is built from that
        // intent to set 654321.
        Backend.waitFor(forget::isFinishing);
        Intent next = shadowOf(forget).getNextStartedActivity();
        setPassword(Robolectric.buildActivity(PayPassSetActivity.class, next).setup().get(), "654321");
        assertEquals("654321", user.get("paypwd").getAsString());
    }

    @Test
    public void forgetThePayPasswordByEmailCode() {
        ForgetPayPassActivity forget = (ForgetPayPassActivity) fromMenu(R.id.tv_pay_pass_forget, ForgetPayPassActivity.class);
        click(forget, R.id.rl_choose_check_type);
        Intent choose = shadowOf(forget).getNextStartedActivity();
        // The chooser is built from the intent the forget screen started. Ticking e-mail and
        // pressing the right button sets its result, which is handed back through receiveResult.
        ChooseCheckTypeActivity chooser = Robolectric.buildActivity(ChooseCheckTypeActivity.class, choose).setup().get();
        click(chooser, R.id.cb_email);
        click(chooser, R.id.tv_right);
        shadowOf(forget).receiveResult(choose, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        click(forget, R.id.tv_get_code);
        // Waits until a code has been recorded for the mail address before typing it.
        Backend.waitFor(() -> AccountApi.lastCode("user1@mail.example") != null);
        ((EditText) forget.findViewById(R.id.et_code)).setText(AccountApi.lastCode("user1@mail.example"));
        click(forget, R.id.btn_check);
        Backend.waitFor(forget::isFinishing);
        // A correct e-mail code likewise leads on to PayPassSetActivity.
        assertEquals(PayPassSetActivity.class.getName(), shadowOf(forget).getNextStartedActivity().getComponent().getClassName());
    }
}
