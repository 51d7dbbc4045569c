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
import backend.Db;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PasswordTest {
    @Before
    public void setUp() throws Exception {
        Backend.start();
    }

    @Test
    public void registerWithSmsCode() {
        LoginActivity login = Ui.start(LoginActivity.class);
        Ui.click(login, R.id.tv_new_regist);
        RegistActivity regist = Ui.follow(login, RegistActivity.class);
        Ui.type(regist, R.id.et_phone, "13800000001");
        Ui.click(regist, R.id.tv_get_code);
        Ui.waitToast("该手机号已注册");

        Ui.type(regist, R.id.et_phone, "13900000009");
        Ui.click(regist, R.id.tv_get_code);
        Backend.waitFor(() -> AccountApi.lastCode("13900000009") != null);
        Ui.type(regist, R.id.et_code, AccountApi.lastCode("13900000009"));
        Ui.type(regist, R.id.et_pass, "abc12345");
        Ui.click(regist, R.id.tv_login);
        LoginActivity again = Ui.follow(regist, LoginActivity.class);
        logIn(again, "13900000009", "abc12345");
    }

    @Test
    public void resetForgottenPassword() {
        LoginActivity login = Ui.start(LoginActivity.class);
        Ui.click(login, R.id.tv_forget_pass);
        ForgetPassActivity forget = Ui.follow(login, ForgetPassActivity.class);
        Ui.type(forget, R.id.et_phone, "13800000002");
        Ui.click(forget, R.id.tv_get_code);
        Backend.waitFor(() -> AccountApi.lastCode("13800000002") != null);
        Ui.type(forget, R.id.et_code, AccountApi.lastCode("13800000002"));
        Ui.type(forget, R.id.et_pass, "newpass1");
        Ui.type(forget, R.id.et_pass_again, "newpass1");
        Ui.click(forget, R.id.btn_sure);
        Backend.waitFor(forget::isFinishing);
        logIn(login, "13800000002", "newpass1");
    }

    /** A wrong code fails verifiymp, so forgetpwd is never sent and the password stays. */
    @Test
    public void resetWithWrongCodeKeepsPassword() {
        ForgetPassActivity forget = Ui.start(ForgetPassActivity.class);
        Ui.type(forget, R.id.et_phone, "13800000002");
        Ui.click(forget, R.id.tv_get_code);
        Ui.waitToast("验证码发送成功");
        Ui.type(forget, R.id.et_code, "000000".equals(AccountApi.lastCode("13800000002")) ? "111111" : "000000");
        Ui.type(forget, R.id.et_pass, "newpass1");
        Ui.type(forget, R.id.et_pass_again, "newpass1");
        Ui.click(forget, R.id.btn_sure);
        Ui.waitToast("手机号校验失败");
        assertEquals(MD5Utils.md5Password("123456"), Db.find("user_id", "2").get("password").getAsString());
    }

    @Test
    public void changePasswordByPhoneThenByEmail() {
        Backend.login(1);
        AccountActivity account = Ui.start(AccountActivity.class);
        Ui.click(account, R.id.rl_set_pass);
        SetPayPassActivity passwords = Ui.follow(account, SetPayPassActivity.class);
        Ui.click(passwords, R.id.rl_set_pass);
        ChangPassActivity change = Ui.follow(passwords, ChangPassActivity.class);
        Ui.click(change, R.id.tv_get_code);
        Backend.waitFor(() -> AccountApi.lastCode("13800000001") != null);
        submit(change, AccountApi.lastCode("13800000001"), "bymobile1");
        assertEquals(MD5Utils.md5Password("bymobile1"), Db.find("user_id", "1").get("password").getAsString());

        Ui.click(passwords, R.id.rl_set_pass);
        change = Ui.follow(passwords, ChangPassActivity.class);
        Ui.click(change, R.id.rl_choose_check_type);
        Intent choose = shadowOf(change).getNextStartedActivityForResult().intent;
        ChooseCheckTypeActivity type = Ui.start(ChooseCheckTypeActivity.class, choose);
        Ui.click(type, R.id.cb_email);
        Ui.click(type, R.id.tv_right);
        shadowOf(change).receiveResult(choose, shadowOf(type).getResultCode(), shadowOf(type).getResultIntent());
        assertEquals("邮箱:u****1@mail.example", Ui.text(change, R.id.tv_type_value));
        Ui.click(change, R.id.tv_get_code);
        Backend.waitFor(() -> AccountApi.lastCode("user1@mail.example") != null);
        submit(change, AccountApi.lastCode("user1@mail.example"), "bymail22");
        assertEquals(MD5Utils.md5Password("bymail22"), Db.find("user_id", "1").get("password").getAsString());
    }

    private static void submit(Activity change, String code, String pass) {
        Ui.type(change, R.id.et_code, code);
        Ui.type(change, R.id.et_pass, pass);
        Ui.type(change, R.id.et_pass_again, pass);
        Ui.click(change, R.id.btn_sure);
        Ui.waitToast("修改成功");
    }

    private static void logIn(LoginActivity login, String account, String pass) {
        Ui.type(login, R.id.et_account, account);
        Ui.type(login, R.id.et_pass, pass);
        Ui.click(login, R.id.tv_login);
        Ui.waitStarted(login, MainActivity.class);
        assertEquals(account, Ui.pref("user_mp"));
    }
}
