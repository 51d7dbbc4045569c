package com.dortelor.mansnest.account;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.dortelor.mansnest.Backend;
import com.dortelor.mansnest.R;
import com.dortelor.mansnest.ui.activity.LoginActivity;
import com.dortelor.mansnest.ui.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyTabTest {
    private MainActivity host;

    @Before
    public void setUp() throws Exception {
        Backend.start();
    }

    private void showMyTab() {
        host = Ui.start(MainActivity.class);
        MainActivity.mBottomBarLayout.setCurrentItem(4);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void loggedOutLeadsToLogin() {
        showMyTab();
        assertEquals(View.VISIBLE, host.findViewById(R.id.rl_un_Login).getVisibility());
        host.findViewById(R.id.ll_un_login_dfk).performClick();
        assertEquals("尚未登录，请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        host.findViewById(R.id.tv_login_regist).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loggedInShowsNicknameAvatarAndCounters() {
        Backend.login(1);
        Db.find("user_id", "1").addProperty("ArticleBrowse", 7);
        Db.find("user_id", "1").addProperty("GoodsCollection", 2);
        showMyTab();
        assertEquals(View.GONE, host.findViewById(R.id.rl_un_Login).getVisibility());
        assertEquals("Alice", Ui.text(host, R.id.tv_num));
        Backend.waitFor(() -> "7".equals(Ui.text(host, R.id.tv_ArticleBrowse)));
        assertEquals("0", Ui.text(host, R.id.tv_ArticleCollection));
        assertEquals("2", Ui.text(host, R.id.tv_GoodsCollection));
        assertNotNull(((android.widget.ImageView) host.findViewById(R.id.iv_user)).getDrawable());
    }

    @Test
    public void customerServiceChat() {
        Backend.login(1);
        showMyTab();
        host.findViewById(R.id.rl_un_kefu).performClick();
        Intent chat = shadowOf(host).getNextStartedActivity();
        assertEquals("com.hyphenate.helpdesk.easeui.ui.ChatActivity", chat.getComponent().getClassName());
    }
}
