/*
 * Covers registration, resetting a forgotten password and changing a password, each driven through
 * its screens against the test backend. SMS and email codes are read back from
 * AccountApi.lastCode. Success is shown either by logging in with the new password through logIn,
 * or by the stored password equalling MD5Utils.md5Password of the new one. Failures are shown by a
 * toast and by the stored password or user row staying unchanged. submit fills the code and both
 * password fields, presses btn_sure and waits for the given toast.
 */
package com.dortelor.mansnest.account;

import android.app.Activity;
import android.content.Intent;

import com.dortelor.mansnest.Backend;
import com.dortelor.mansnest.R;
import com.dortelor.mansnest.ui.activity.AccountActivity;
import com.dortelor.mansnest.ui.activity.ChangPassActivity;
import com.dortelor.mansnest.ui.activity.ChooseCheckTypeActivity;
import com.dortelor.mansnest.ui.activity.ForgetPassActivity;
import com.dortelor.mansnest.ui.activity.LoginActivity;
import com.dortelor.mansnest.ui.activity.MainActivity;
import com.dortelor.mansnest.ui.activity.RegistActivity;
import com.dortelor.mansnest.ui.activity.SetPayPassActivity;
import com.dortelor.mansnest.utils.MD5Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.AccountApi;
import backend.BackendServer;
import backend.Db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PasswordTest {
    @Before
    public void setUp() throws Exception {
        Backend.start();
    }

    @Test
    public void registerWithSmsCode() {
        LoginActivity login = Backend.start(LoginActivity.class);
        // The registration screen is reached from the login screen's link and followed through its
        // started intent.
        Backend.click(login, R.id.tv_new_regist);
        RegistActivity regist = Backend.follow(login, RegistActivity.class);
        Backend.type(regist, R.id.et_phone, "13800000001");
        // 13800000001 is a seeded account, so asking for a code for it must be refused with a
        // toast.
        Backend.click(regist, R.id.tv_get_code);
        Backend.waitToast("该手机号已注册");

        // A number missing from the seed data must get a code.
        Backend.type(regist, R.id.et_phone, "13900000009");
        Backend.click(regist, R.id.tv_get_code);
        Backend.waitFor(() -> AccountApi.lastCode("13900000009") != null);
        Backend.type(regist, R.id.et_code, AccountApi.lastCode("13900000009"));
        Backend.type(regist, R.id.et_pass, "abc12345");
        Backend.click(regist, R.id.tv_login);
        // A good registration must return to LoginActivity, where the new number and password must
        // log in.
        LoginActivity again = Backend.follow(regist, LoginActivity.class);
        logIn(again, "13900000009", "abc12345");
    }

    @Test
    public void resetForgottenPassword() {
        LoginActivity login = Backend.start(LoginActivity.class);
        Backend.click(login, R.id.tv_forget_pass);
        ForgetPassActivity forget = Backend.follow(login, ForgetPassActivity.class);
        Backend.type(forget, R.id.et_phone, "13800000002");
        Backend.click(forget, R.id.tv_get_code);
        Backend.waitFor(() -> AccountApi.lastCode("13800000002") != null);
        Backend.type(forget, R.id.et_code, AccountApi.lastCode("13800000002"));
        Backend.type(forget, R.id.et_pass, "newpass1");
        Backend.type(forget, R.id.et_pass_again, "newpass1");
        Backend.click(forget, R.id.btn_sure);
        // The reset screen finishing marks success, and the first login screen, still open beneath
        // it, must accept the new password.
        Backend.waitFor(forget::isFinishing);
        logIn(login, "13800000002", "newpass1");
    }

    /** A wrong code fails verifiymp, so forgetpwd is never sent and the password stays. */
    @Test
    public void resetWithWrongCodeKeepsPassword() {
        ForgetPassActivity forget = Backend.start(ForgetPassActivity.class);
        Backend.type(forget, R.id.et_phone, "13800000002");
        Backend.click(forget, R.id.tv_get_code);
        Backend.waitToast("验证码发送成功");
        // Chooses a code that cannot match the real one: 000000, or 111111 when 000000 happens to
        // be the real code.
        Backend.type(forget, R.id.et_code, "000000".equals(AccountApi.lastCode("13800000002")) ? "111111" : "000000");
        Backend.type(forget, R.id.et_pass, "newpass1");
        Backend.type(forget, R.id.et_pass_again, "newpass1");
        Backend.click(forget, R.id.btn_sure);
        Backend.waitToast("手机号校验失败");
        // User 2's stored password must still be the hash of the seeded 123456.
        assertEquals(MD5Utils.md5Password("123456"), Db.find("user_id", "2").get("password").getAsString());
    }

    /** Empty answers to each step of a reset and of a registration show the server error; nothing is changed. */
    @Test
    public void resetAndRegisterEmptyAnswersShowServerError() {
        // At first only forgetpwd answers empty, so the code and its check still pass and only the
        // final step fails.
        BackendServer.on("admin/login/forgetpwd", req -> "");
        ForgetPassActivity forget = Backend.start(ForgetPassActivity.class);
        Backend.type(forget, R.id.et_phone, "13800000002");
        Backend.click(forget, R.id.tv_get_code);
        Backend.waitFor(() -> AccountApi.lastCode("13800000002") != null);
        Backend.type(forget, R.id.et_code, AccountApi.lastCode("13800000002"));
        Backend.type(forget, R.id.et_pass, "newpass1");
        Backend.type(forget, R.id.et_pass_again, "newpass1");
        Backend.click(forget, R.id.btn_sure);
        Backend.waitToast("服务器返回错误");
        assertEquals(MD5Utils.md5Password("123456"), Db.find("user_id", "2").get("password").getAsString());

        // Now sendcode, verifiymp and reg answer empty too. The same reset screen, with its fields
        // still filled, must fail at the code step and again at the check.
        BackendServer.on("admin/login/sendcode", req -> "");
        BackendServer.on("admin/login/verifiymp", req -> "");
        BackendServer.on("admin/login/reg", req -> "");
        Backend.click(forget, R.id.tv_get_code);
        Backend.waitToast("服务器返回错误");
        Backend.click(forget, R.id.btn_sure);
        Backend.waitToast("服务器返回错误");
        // Registration then meets empty answers for its code and its submit. Afterwards no user
        // with that mobile may exist.
        RegistActivity regist = Backend.start(RegistActivity.class);
        Backend.type(regist, R.id.et_phone, "13900000009");
        Backend.click(regist, R.id.tv_get_code);
        Backend.waitToast("服务器返回错误");
        Backend.type(regist, R.id.et_code, "123456");
        Backend.type(regist, R.id.et_pass, "abc12345");
        Backend.click(regist, R.id.tv_login);
        Backend.waitToast("服务器返回错误");
        assertNull(Db.find("mobile", "13900000009"));
    }

    @Test
    public void changePasswordByPhoneThenByEmail() {
        Backend.login(1);
        // The change screen is reached through account settings, then the password settings
        // screen, each followed through the intent the previous screen starts.
        AccountActivity account = Backend.start(AccountActivity.class);
        Backend.click(account, R.id.rl_set_pass);
        SetPayPassActivity passwords = Backend.follow(account, SetPayPassActivity.class);
        Backend.click(passwords, R.id.rl_set_pass);
        ChangPassActivity change = Backend.follow(passwords, ChangPassActivity.class);
        // With no check type chosen, the test expects the code to go to the user's mobile, so it
        // is read back under 13800000001.
        Backend.click(change, R.id.tv_get_code);
        Backend.waitFor(() -> AccountApi.lastCode("13800000001") != null);
        submit(change, AccountApi.lastCode("13800000001"), "bymobile1", "修改成功");
        assertEquals(MD5Utils.md5Password("bymobile1"), Db.find("user_id", "1").get("password").getAsString());

        // The password settings screen is still open, so a second change screen is followed from
        // it for the email round.
        Backend.click(passwords, R.id.rl_set_pass);
        change = Backend.follow(passwords, ChangPassActivity.class);
        Backend.click(change, R.id.rl_choose_check_type);
        // The check-type screen is started for a result. The test starts that screen itself with
        // the same intent, then hands its result code and intent back to the change screen through
        // receiveResult.
        Intent choose = shadowOf(change).getNextStartedActivityForResult().intent;
        ChooseCheckTypeActivity type = Backend.start(ChooseCheckTypeActivity.class, choose);
        Backend.click(type, R.id.cb_email);
        Backend.click(type, R.id.tv_right);
        shadowOf(change).receiveResult(choose, shadowOf(type).getResultCode(), shadowOf(type).getResultIntent());
        assertEquals("邮箱:u****1@mail.example", Backend.text(change, R.id.tv_type_value));
        Backend.click(change, R.id.tv_get_code);
        Backend.waitFor(() -> AccountApi.lastCode("user1@mail.example") != null);
        // The code is now read back under the email address, showing that it went to the email and
        // not the phone.
        submit(change, AccountApi.lastCode("user1@mail.example"), "bymail22", "修改成功");
        assertEquals(MD5Utils.md5Password("bymail22"), Db.find("user_id", "1").get("password").getAsString());
    }

    /** An email with a '+' reaches the server as it is, in the query of the password change. */
    @Test
    public void changePasswordByAnEmailWithAPlus() {
        // The seeded email is changed before login, so the stored prefs carry the address with a
        // plus.
        Db.find("user_id", "1").addProperty("email", "user+1@mail.example");
        Backend.login(1);
        ChangPassActivity change = Backend.start(ChangPassActivity.class);
        Backend.click(change, R.id.rl_choose_check_type);
        Intent choose = shadowOf(change).getNextStartedActivityForResult().intent;
        // The choice is given directly with result code 1; the extra type holds the address and
        // the extra value holds email.
        shadowOf(change).receiveResult(choose, 1, new Intent().putExtra("type", "user+1@mail.example").putExtra("value", "email"));
        Backend.click(change, R.id.tv_get_code);
        // In a query a raw plus is read as a space, so finding the code under the address with the
        // plus shows that the address arrived unaltered.
        Backend.waitFor(() -> AccountApi.lastCode("user+1@mail.example") != null);
        submit(change, AccountApi.lastCode("user+1@mail.example"), "bymail22", "修改成功");
    }

    /** An empty answer to the password change by email shows the server error, and the screen stays. */
    @Test
    public void changePasswordEmptyAnswerShowsServerError() {
        // Only the password endpoint answers empty, and no code is requested before the change is
        // submitted.
        BackendServer.on("admin/login/password", req -> "");
        Backend.login(1);
        ChangPassActivity change = Backend.start(ChangPassActivity.class);
        Backend.click(change, R.id.rl_choose_check_type);
        Intent choose = shadowOf(change).getNextStartedActivityForResult().intent;
        shadowOf(change).receiveResult(choose, 1, new Intent().putExtra("type", "user1@mail.example").putExtra("value", "email"));
        submit(change, "123456", "bymail22", "服务器返回错误");
        assertFalse(change.isFinishing());
    }

    /**
     * Fills the change screen's code, new password and repeat, presses btn_sure and waits for the
     * expected toast.
     */
    private static void submit(Activity change, String code, String pass, String toast) {
        Backend.type(change, R.id.et_code, code);
        Backend.type(change, R.id.et_pass, pass);
        Backend.type(change, R.id.et_pass_again, pass);
        Backend.click(change, R.id.btn_sure);
        Backend.waitToast(toast);
    }

    /**
     * Logs in and requires MainActivity to start and the stored mobile to equal the account typed,
     * so the account must be a phone number.
     */
    private static void logIn(LoginActivity login, String account, String pass) {
        Backend.type(login, R.id.et_account, account);
        Backend.type(login, R.id.et_pass, pass);
        Backend.click(login, R.id.tv_login);
        Backend.waitStarted(login, MainActivity.class);
        assertEquals(account, Backend.pref("user_mp"));
    }
}
