/*
 * Drives the phone and e-mail change and bind flows under Robolectric by typing into fields,
 * clicking through each step and following each newly started screen. After a success it checks
 * both the stored preference and the user's row in Db. Every test runs Backend.start() first, and
 * most then call Backend.login with a user id. A later step reads its verification code through
 * AccountApi.lastCode, so the code must be requested on the earlier screen before it is typed. The
 * failure tests register handlers that return an empty body and expect only the error toast, with
 * the stored phone or address unchanged.
 */
package com.dortelor.mansnest.account;

import android.app.Activity;
import android.content.Intent;

import com.dortelor.mansnest.Backend;
import com.dortelor.mansnest.R;
import com.dortelor.mansnest.ui.activity.AccountActivity;
import com.dortelor.mansnest.ui.activity.BindEmail3Activity;
import com.dortelor.mansnest.ui.activity.BindNowActivity;
import com.dortelor.mansnest.ui.activity.BindPhone2Activity;
import com.dortelor.mansnest.ui.activity.BindPhone3Activity;
import com.dortelor.mansnest.ui.activity.ChangeEmail2Activity;
import com.dortelor.mansnest.ui.activity.ChangeEmail3Activity;
import com.dortelor.mansnest.ui.activity.ChangeEmailActivity;
import com.dortelor.mansnest.ui.activity.ChangePhone2Activity;
import com.dortelor.mansnest.ui.activity.ChangePhone3Activity;
import com.dortelor.mansnest.ui.activity.ChangePhoneActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import backend.AccountApi;
import backend.BackendServer;
import backend.Db;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class PhoneEmailTest {
    @Before
    public void setUp() throws Exception {
        // Runs before every test method, ahead of any login or screen start.
        Backend.start();
    }

    @Test
    public void changePhone() {
        Backend.login(1);
        AccountActivity account = Backend.start(AccountActivity.class);
        // User 1 already has a phone, so this row reads as changing it. In bindPhone, user 2's
        // mobile is blanked first and the same view reads differently.
        assertEquals("更换手机", Backend.text(account, R.id.tv_bind_phone));
        Backend.click(account, R.id.rl_bind_phone);
        ChangePhoneActivity phone = Backend.follow(account, ChangePhoneActivity.class);
        Backend.click(phone, R.id.tv_next);
        ChangePhone2Activity phone2 = Backend.follow(phone, ChangePhone2Activity.class);
        // The already-bound toast that follows shows the backend holds this number for another
        // account, so the click keeps this screen open instead of starting the next one.
        Backend.type(phone2, R.id.et_account, "13800000002");
        Backend.click(phone2, R.id.tv_next);
        Backend.waitToast("该手机号已被其他账号绑定");
        // Typing again replaces the refused number, and the free number lets the flow move on to
        // the code step.
        Backend.type(phone2, R.id.et_account, "13700000007");
        Backend.click(phone2, R.id.tv_next);
        ChangePhone3Activity phone3 = Backend.follow(phone2, ChangePhone3Activity.class);
        // The code for this number exists only after the previous click asked for it, so it is
        // read here rather than before.
        Backend.type(phone3, R.id.et_code, AccountApi.lastCode("13700000007"));
        Backend.click(phone3, R.id.tv_next);
        // Success goes back to AccountActivity; both the local preference and the Db row must then
        // carry the new number.
        Backend.waitStarted(phone3, AccountActivity.class);
        assertEquals("13700000007", Backend.pref("user_mp"));
        assertEquals("13700000007", Db.find("user_id", "1").get("mobile").getAsString());
    }

    /** Empty answers to the new phone's code and to its binding show the server error, and the phone stays. */
    @Test
    public void changeAndBindPhoneEmptyAnswersShowServerError() {
        Backend.login(1);
        // Empty bodies for both the code check and the binding make every phone screen below fail
        // the same way.
        BackendServer.on("admin/mail/checkCode", req -> "");
        BackendServer.on("admin/mail/bindPhone", req -> "");
        // Both second-step screens use the same field ids and toast, so one loop covers them.
        for (Class<? extends Activity> screen : Arrays.asList(ChangePhone2Activity.class, BindPhone2Activity.class)) {
            Activity phone2 = Backend.start(screen);
            Backend.type(phone2, R.id.et_account, "13700000007");
            Backend.click(phone2, R.id.tv_next);
            Backend.waitToast("服务器返回错误");
        }
        for (Class<? extends Activity> screen : Arrays.asList(ChangePhone3Activity.class, BindPhone3Activity.class)) {
            // The third-step screens take the number from the "phone" extra, so they are started
            // directly with it rather than reached through step two.
            Activity phone3 = Backend.start(screen, new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("phone", "13700000007"));
            Backend.type(phone3, R.id.et_code, "123456");
            Backend.click(phone3, R.id.tv_next);
            Backend.waitToast("服务器返回错误");
        }
        // After all four failed requests, user 1's phone preference still holds its original
        // number.
        assertEquals("13800000001", Backend.pref("user_mp"));
    }

    /** Empty answers to the new address's code and to its binding show the server error, and the address stays. */
    @Test
    public void changeAndBindEmailEmptyAnswersShowServerError() {
        Backend.login(1);
        // sendmail covers the code request and submitMail the final submit.
        BackendServer.on("admin/mail/sendmail", req -> "");
        BackendServer.on("admin/mail/submitMail", req -> "");
        ChangeEmail2Activity email2 = Backend.start(ChangeEmail2Activity.class);
        Backend.type(email2, R.id.et_account, "new1@mail.example");
        Backend.click(email2, R.id.tv_next);
        Backend.waitToast("服务器返回错误");
        // Each third-step e-mail screen fails twice, once on the code button and once on submit,
        // and each failure needs its own toast.
        for (Class<? extends Activity> screen : Arrays.asList(ChangeEmail3Activity.class, BindEmail3Activity.class)) {
            Activity email3 = Backend.start(screen, new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("email", "new1@mail.example"));
            Backend.click(email3, R.id.tv_get_code);
            Backend.waitToast("服务器返回错误");
            Backend.type(email3, R.id.et_code, "123456");
            Backend.click(email3, R.id.tv_next);
            Backend.waitToast("服务器返回错误");
        }
        // The address preference keeps user 1's original value.
        assertEquals("user1@mail.example", Backend.pref("user_mail"));
    }

    @Test
    public void bindPhone() {
        // Blanking user 2's mobile before logging in makes the account row offer binding instead
        // of changing.
        Db.find("user_id", "2").addProperty("mobile", "");
        Backend.login(2);
        AccountActivity account = Backend.start(AccountActivity.class);
        assertEquals("绑定手机", Backend.text(account, R.id.tv_bind_phone));
        Backend.click(account, R.id.rl_bind_phone);
        BindNowActivity now = Backend.follow(account, BindNowActivity.class);
        Backend.click(now, R.id.tv_next);
        BindPhone2Activity phone2 = Backend.follow(now, BindPhone2Activity.class);
        Backend.type(phone2, R.id.et_account, "13700000008");
        Backend.click(phone2, R.id.tv_next);
        BindPhone3Activity phone3 = Backend.follow(phone2, BindPhone3Activity.class);
        Backend.type(phone3, R.id.et_code, AccountApi.lastCode("13700000008"));
        Backend.click(phone3, R.id.tv_next);
        Backend.waitStarted(phone3, AccountActivity.class);
        assertEquals("13700000008", Backend.pref("user_mp"));
        assertEquals("13700000008", Db.find("user_id", "2").get("mobile").getAsString());
    }

    @Test
    public void changeEmail() {
        Backend.login(1);
        AccountActivity account = Backend.start(AccountActivity.class);
        Backend.click(account, R.id.rl_bind_email);
        ChangeEmailActivity email = Backend.follow(account, ChangeEmailActivity.class);
        // The expected masking turns the local part user1 into u****1: the first and last
        // characters stay, with four asterisks between them even though three letters are hidden.
        assertEquals("u****1@mail.example", Backend.text(email, R.id.tv_email_num));
        Backend.click(email, R.id.tv_next);
        ChangeEmail2Activity email2 = Backend.follow(email, ChangeEmail2Activity.class);
        Backend.type(email2, R.id.et_account, "new1@mail.example");
        Backend.click(email2, R.id.tv_next);
        ChangeEmail3Activity email3 = Backend.follow(email2, ChangeEmail3Activity.class);
        // A wrong code shows the failure toast and leaves the screen open, so the same screen then
        // accepts the real code.
        Backend.type(email3, R.id.et_code, "x");
        Backend.click(email3, R.id.tv_next);
        Backend.waitToast("更换失败");
        Backend.type(email3, R.id.et_code, AccountApi.lastCode("new1@mail.example"));
        Backend.click(email3, R.id.tv_next);
        Backend.waitStarted(email3, AccountActivity.class);
        assertEquals("new1@mail.example", Backend.pref("user_mail"));
        assertEquals("new1@mail.example", Db.find("user_id", "1").get("email").getAsString());
    }

    @Test
    public void bindEmail() {
        Backend.login(2);
        AccountActivity account = Backend.start(AccountActivity.class);
        // The bind label means user 2 starts with no e-mail, without any edit to its row.
        assertEquals("绑定安全邮箱", Backend.text(account, R.id.tv_bind_email));
        Backend.click(account, R.id.rl_bind_email);
        BindNowActivity now = Backend.follow(account, BindNowActivity.class);
        Backend.click(now, R.id.tv_next);
        // Entering the address reuses ChangeEmail2Activity, but the third step becomes
        // BindEmail3Activity.
        ChangeEmail2Activity email2 = Backend.follow(now, ChangeEmail2Activity.class);
        Backend.type(email2, R.id.et_account, "bob@mail.example");
        Backend.click(email2, R.id.tv_next);
        BindEmail3Activity email3 = Backend.follow(email2, BindEmail3Activity.class);
        Backend.type(email3, R.id.et_code, AccountApi.lastCode("bob@mail.example"));
        Backend.click(email3, R.id.tv_next);
        Backend.waitStarted(email3, AccountActivity.class);
        assertEquals("bob@mail.example", Backend.pref("user_mail"));
        assertEquals("bob@mail.example", Db.find("user_id", "2").get("email").getAsString());
    }
}
