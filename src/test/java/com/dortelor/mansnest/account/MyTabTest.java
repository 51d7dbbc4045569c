/*
 * Checks the fifth tab of MainActivity (index 4) when logged out and when logged in. It also
 * covers a counters answer that comes only after the screen has been destroyed. Logged-in tests
 * seed the prefs with Backend.login and the backend data through Db and NewsApi before the tab
 * opens. The first load of the tab then already sees that data.
 */
package com.dortelor.mansnest.account;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.dortelor.mansnest.Backend;
import com.dortelor.mansnest.R;
import com.dortelor.mansnest.ui.activity.LoginActivity;
import com.dortelor.mansnest.ui.activity.MainActivity;
import com.google.gson.JsonObject;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.atomic.AtomicInteger;

import backend.BackendServer;
import backend.Db;
import backend.NewsApi;

import static org.junit.Assert.assertEquals;

import okhttp3.OkHttpClient;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyTabTest {
    @Before
    public void setUp() throws Exception {
        Backend.start();
    }

    @Test
    public void loggedOutLeadsToLogin() {
        MainActivity host = Backend.tab(4);
        // Without a login, the rl_un_Login panel must show, and its entries must show a toast and
        // start LoginActivity.
        assertEquals(View.VISIBLE, host.findViewById(R.id.rl_un_Login).getVisibility());
        // performClick is called directly, so the toast read right after comes from this click
        // without waiting.
        host.findViewById(R.id.ll_un_login_dfk).performClick();
        assertEquals("尚未登录，请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        host.findViewById(R.id.tv_login_regist).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loggedInShowsNicknameAvatarAndCounters() {
        JsonObject user = Db.find("user_id", "1");
        // The avatar is a 41 by 29 PNG stored through Db.upload; a loaded bitmap 41 wide can only
        // be that picture.
        user.addProperty("head_pic", Db.upload("app.service.example:8080", "head", ".png", Backend.png(41, 29)));
        Backend.login(1);
        // Three browsed article ids and two collected goods ids must appear as the counters 3 and
        // 2.
        NewsApi.browsed.put("1", new LinkedHashSet<>(Arrays.asList(1001, 1002, 1003)));
        NewsApi.goodsCollect(user).addAll(Arrays.asList("1", "12"));
        MainActivity host = Backend.tab(4);
        assertEquals(View.GONE, host.findViewById(R.id.rl_un_Login).getVisibility());
        assertEquals("Alice", Backend.text(host, R.id.tv_num));
        // The counters come from the network, so the browse count is awaited; the other two
        // counters are expected to be shown by then.
        Backend.waitFor(() -> "3".equals(Backend.text(host, R.id.tv_ArticleBrowse)));
        assertEquals("0", Backend.text(host, R.id.tv_ArticleCollection));
        assertEquals("2", Backend.text(host, R.id.tv_GoodsCollection));
        ImageView avatar = host.findViewById(R.id.iv_user); // the uploaded picture, not the default
        Backend.waitFor(() -> avatar.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth() == 41);
    }

    /** The user leaves before the counters come: the late answer finds no page and is dropped. */
    @Test
    public void countersAnsweredAfterLeaving() {
        Backend.login(1);
        AtomicInteger asked = new AtomicInteger();
        CompletableFuture<Void> left = new CompletableFuture<>();
        // The handler counts requests and blocks on left, holding the counters answer back until
        // the activity is gone.
        BackendServer.on("user/browse", req -> {
            asked.incrementAndGet();
            left.join();
            return "{\"code\":1,\"msg\":{\"ArticleBrowse\":3,\"ArticleCollection\":0,\"GoodsCollection\":0}}";
        });
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        OkHttpClient client = OkHttpUtils.getOkHttpClient();
        // Waiting until every running OkHttp call is a blocked counters request makes sure the
        // destroy below happens while that answer is still pending.
        Backend.waitFor(() -> asked.get() > 0 && client.dispatcher().runningCallsCount() == asked.get()); // only the counters wait
        // The activity is paused, stopped and destroyed before the answer is released.
        main.pause().stop().destroy();
        left.complete(null);
        // Once no call is running, idling the main looper delivers the late callback; the test
        // passes as long as that raises nothing.
        Backend.waitFor(() -> client.dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void customerServiceChat() {
        Backend.login(1);
        MainActivity host = Backend.tab(4);
        // The customer service entry must start the helpdesk ChatActivity, checked by class name
        // only.
        host.findViewById(R.id.rl_un_kefu).performClick();
        Intent chat = shadowOf(host).getNextStartedActivity();
        assertEquals("com.hyphenate.helpdesk.easeui.ui.ChatActivity", chat.getComponent().getClassName());
    }
}
