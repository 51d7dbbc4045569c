/*
 * Covers the login screens end to end: password and SMS-code logins, WeChat and QQ logins, empty
 * server answers, and a token the server no longer knows. Each test restarts the test backend with
 * fresh data through Backend.start. It then drives a screen with typed text and clicks, and waits
 * for a toast or a started screen. Login results are checked through the prefs in config. Empty
 * bodies are forced per path with BackendServer.on before the screen starts.
 */
package com.dortelor.mansnest.account;

import com.dortelor.mansnest.Backend;
import com.dortelor.mansnest.R;
import com.dortelor.mansnest.ui.activity.LoginActivity;
import com.dortelor.mansnest.ui.activity.MainActivity;
import com.dortelor.mansnest.ui.activity.MessageLoginActivity;
import com.dortelor.mansnest.ui.activity.NameInputActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.AccountApi;
import backend.BackendServer;
import backend.Db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Before
    public void setUp() throws Exception {
        Backend.start();
    }

    @Test
    public void logInWithPassword() {
        LoginActivity login = Backend.start(LoginActivity.class);
        Backend.type(login, R.id.et_account, "13800000001");
        // The test expects 654321 to be wrong for the seeded account 13800000001, because the
        // later retry with 123456 must log in.
        Backend.type(login, R.id.et_pass, "654321");
        Backend.click(login, R.id.tv_login);
        Backend.waitToast("密码错误");

        Backend.type(login, R.id.et_pass, "123456");
        Backend.click(login, R.id.tv_login);
        // A good password must start MainActivity and store that user's token, nickname and email.
        Backend.waitStarted(login, MainActivity.class);
        assertEquals("tokey-user-1", Backend.pref("user_tokey"));
        assertEquals("Alice", Backend.pref("user_ickname"));
        assertEquals("user1@mail.example", Backend.pref("user_mail"));
    }

    @Test
    public void logInWithSmsCode() {
        // The SMS screen is reached by clicking its link on the login screen and following the
        // intent the login screen starts.
        MessageLoginActivity sms = Backend.follow(clickOnLogin(R.id.tv_message_login), MessageLoginActivity.class);
        Backend.type(sms, R.id.et_phone, "13800000002");
        Backend.click(sms, R.id.tv_get_code);
        // The code is read back from AccountApi once it is sent, so the test never has to know its
        // value.
        Backend.waitFor(() -> AccountApi.lastCode("13800000002") != null);
        // Prefixing x gives a code that is surely wrong while still containing the real one.
        Backend.type(sms, R.id.et_code, "x" + AccountApi.lastCode("13800000002"));
        Backend.click(sms, R.id.tv_login);
        Backend.waitToast("验证码错误");

        Backend.type(sms, R.id.et_code, AccountApi.lastCode("13800000002"));
        Backend.click(sms, R.id.tv_login);
        // Here, success is seen as the SMS screen finishing, rather than as MainActivity being
        // started.
        Backend.waitFor(sms::isFinishing);
        assertEquals("tokey-user-2", Backend.pref("user_tokey"));
        assertEquals("13800000002", Backend.pref("user_mp"));
    }

    /** Empty answers to the SMS code and to the SMS login show the server error, and nobody is logged in. */
    @Test
    public void smsLoginEmptyAnswersShowServerError() {
        // Both SMS paths answer with an empty body, so sending the code and logging in must each
        // end in the server-error toast.
        BackendServer.on("admin/login/sendcode", req -> "");
        BackendServer.on("admin/login/quicklogin", req -> "");
        MessageLoginActivity sms = Backend.start(MessageLoginActivity.class);
        Backend.type(sms, R.id.et_phone, "13800000002");
        Backend.click(sms, R.id.tv_get_code);
        Backend.waitToast("服务器返回错误");
        Backend.type(sms, R.id.et_code, "123456");
        Backend.click(sms, R.id.tv_login);
        Backend.waitToast("服务器返回错误");
        // pref returns an empty string for a missing key, so an empty token means no login was
        // stored.
        assertEquals("", Backend.pref("user_tokey"));
    }

    /** Empty answers to the ad and to the password, WeChat and QQ logins show the server error, and nobody is logged in. */
    @Test
    public void loginEmptyAnswersShowServerError() {
        // The login ad is requested when the screen starts, which is why a server-error toast is
        // awaited before any click.
        for (String path : new String[]{"ad/loginad", "admin/login/login", "admin/login/wechatauth", "admin/login/qqauth"}) {
            BackendServer.on(path, req -> "");
        }
        LoginActivity login = Backend.start(LoginActivity.class);
        Backend.waitToast("服务器返回错误");
        Backend.type(login, R.id.et_account, "13800000001");
        Backend.type(login, R.id.et_pass, "123456");
        // Backend.click resets earlier toasts, so each button must raise its own server-error
        // toast, not reuse the last one.
        for (int button : new int[]{R.id.tv_login, R.id.iv_login_wechat, R.id.iv_login_qq}) {
            Backend.click(login, button);
            Backend.waitToast("服务器返回错误");
        }
        assertEquals("", Backend.pref("user_tokey"));
    }

    @Test
    public void logInWithWeChatAndQq() {
        LoginActivity login = Backend.start(LoginActivity.class);
        Backend.click(login, R.id.iv_login_wechat);
        Backend.waitStarted(login, MainActivity.class);
        // The stored token is compared with the seeded row for wx-openid-1001, so the WeChat login
        // must resolve to that row.
        JsonObject wechat = Db.find("wechat_openid", "wx-openid-1001");
        assertEquals(wechat.get("user_tokey").getAsString(), Backend.pref("user_tokey"));
        assertEquals("Test WeChat User", Backend.pref("user_ickname"));

        // The same login screen is clicked again; waitStarted skips started intents of other
        // classes until MainActivity comes.
        Backend.click(login, R.id.iv_login_qq);
        Backend.waitStarted(login, MainActivity.class);
        JsonObject qq = Db.find("qq_openid", "qq-openid-2002");
        // The two openids must belong to different users, or the user_id check could not tell the
        // QQ login from the WeChat one.
        assertNotEquals(wechat.get("user_id"), qq.get("user_id"));
        assertEquals(qq.get("user_id").getAsString(), Backend.pref("user_id"));
    }

    /** A call with a token the server does not know answers code 10, and the app logs the user out. */
    @Test
    public void unknownTokenLogsOut() {
        Backend.login(1);
        // Blanking the token in the database while the prefs keep the old one makes the rename
        // below send a token the server does not know.
        Db.find("user_id", "1").addProperty("user_tokey", "");
        NameInputActivity name = Backend.start(NameInputActivity.class);
        Backend.type(name, R.id.et_input_nickname, "Carol");
        Backend.click(name, R.id.tvright);
        Backend.waitToast("登录失效，请重新登录");
        assertEquals("", Backend.pref("user_tokey"));
        // The nickname is still Alice, so the rejected rename changed nothing on the server.
        assertEquals("Alice", Db.find("user_id", "1").get("nickname").getAsString());
    }

    /**
     * Starts a new login screen and clicks one control on it. It returns the screen so the caller
     * can follow the activity that control starts.
     */
    private static LoginActivity clickOnLogin(int id) {
        LoginActivity login = Backend.start(LoginActivity.class);
        Backend.click(login, id);
        return login;
    }
}
