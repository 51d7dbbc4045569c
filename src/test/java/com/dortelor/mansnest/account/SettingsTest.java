package com.dortelor.mansnest.account;

import android.webkit.WebView;

import com.dortelor.mansnest.Backend;
import com.dortelor.mansnest.R;
import com.dortelor.mansnest.ui.activity.AccountActivity;
import com.dortelor.mansnest.ui.activity.ContactActivity;
import com.dortelor.mansnest.ui.activity.FeedBackActivity;
import com.dortelor.mansnest.ui.activity.MainActivity;
import com.dortelor.mansnest.ui.activity.SetActivity;
import com.dortelor.mansnest.ui.activity.XieYiActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import backend.AccountApi;
import backend.Db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    @Before
    public void setUp() throws Exception {
        Backend.start();
        Backend.login(1);
    }

    @Test
    public void cacheContactFeedbackAndAgreement() throws Exception {
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "page.bin");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[4096]);
        }
        SetActivity set = Ui.start(SetActivity.class);
        assertFalse("0K".equals(Ui.text(set, R.id.tv_cache)));
        Ui.click(set, R.id.rl_cache);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_cancel).performClick();
        assertTrue(cached.exists());
        Ui.click(set, R.id.rl_cache);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_submit).performClick();
        assertFalse(cached.exists());
        assertEquals("0M", Ui.text(set, R.id.tv_cache));

        Ui.click(set, R.id.rl_contact);
        ContactActivity contact = Ui.follow(set, ContactActivity.class);
        Backend.waitFor(() -> "800012345".equals(Ui.text(contact, R.id.tv_value_qq)));
        assertEquals("service@mail.example", Ui.text(contact, R.id.tv_value_mail));

        Ui.click(set, R.id.rl_feedback);
        FeedBackActivity feedback = Ui.follow(set, FeedBackActivity.class);
        Ui.type(feedback, R.id.et_feedback, "请增加夜间模式");
        Ui.click(feedback, R.id.tv_submit);
        Ui.waitToast("反馈成功");
        assertEquals("请增加夜间模式", AccountApi.feedback.get(0));

        XieYiActivity terms = Ui.start(XieYiActivity.class);
        WebView web = terms.findViewById(R.id.wv_content);
        assertEquals("https://terms.example/SN_terms.html", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void logOutFromAccount() {
        AccountActivity account = Ui.start(AccountActivity.class);
        Ui.click(account, R.id.rl_exit_login);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_submit).performClick();
        Ui.waitStarted(account, MainActivity.class);
        assertEquals("", Ui.pref("user_tokey"));
        assertNull(Db.userByToken("tokey-user-1"));
    }
}
