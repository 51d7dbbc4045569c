/*
 * Covers the settings screens with user 1 logged in: clearing the cache through a confirm dialog,
 * loading contact details, sending feedback, showing the terms page and logging out. Dialogs are
 * answered by clicking their cancel or submit views on ShadowDialog.getLatestDialog(). The failure
 * test registers empty-bodied handlers for contact, feedback and log-out, and checks that the
 * token preference survives.
 */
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
import backend.BackendServer;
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
        // A 4096-byte file in the cache folder makes the shown cache size differ from 0K before
        // clearing.
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "page.bin");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[4096]);
        }
        SetActivity set = Backend.start(SetActivity.class);
        assertFalse("0K".equals(Backend.text(set, R.id.tv_cache)));
        Backend.click(set, R.id.rl_cache);
        // Cancel must leave the file in place; only submit deletes it, after which the label reads
        // 0M.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_cancel).performClick();
        assertTrue(cached.exists());
        Backend.click(set, R.id.rl_cache);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_submit).performClick();
        assertFalse(cached.exists());
        assertEquals("0M", Backend.text(set, R.id.tv_cache));

        Backend.click(set, R.id.rl_contact);
        ContactActivity contact = Backend.follow(set, ContactActivity.class);
        // The contact details come from a request, so the test waits for the first field before
        // reading the mail field.
        Backend.waitFor(() -> "800012345".equals(Backend.text(contact, R.id.tv_value_qq)));
        assertEquals("service@mail.example", Backend.text(contact, R.id.tv_value_mail));

        Backend.click(set, R.id.rl_feedback);
        FeedBackActivity feedback = Backend.follow(set, FeedBackActivity.class);
        Backend.type(feedback, R.id.et_feedback, "请增加夜间模式");
        Backend.click(feedback, R.id.tv_submit);
        Backend.waitToast("反馈成功");
        // AccountApi.feedback records submitted texts in order, and index 0 is this test's
        // submission.
        assertEquals("请增加夜间模式", AccountApi.feedback.get(0));

        XieYiActivity terms = Backend.start(XieYiActivity.class);
        WebView web = terms.findViewById(R.id.wv_content);
        // The WebView shadow reports the last URL the terms screen loaded.
        assertEquals("https://terms.example/SN_terms.html", shadowOf(web).getLastLoadedUrl());
    }

    /** Empty answers to the contact request, the feedback and the log-out show the server error, and the user stays logged in. */
    @Test
    public void contactFeedbackAndLogOutEmptyAnswersShowServerError() {
        BackendServer.on("admin/contact/index", req -> "");
        BackendServer.on("admin/feedback/save", req -> "");
        BackendServer.on("admin/login/loginout", req -> "");
        ContactActivity contact = Backend.start(ContactActivity.class);
        Backend.waitToast("服务器返回错误");
        // With an empty answer, the contact field stays blank.
        assertEquals("", Backend.text(contact, R.id.tv_value_qq));
        FeedBackActivity feedback = Backend.start(FeedBackActivity.class);
        Backend.type(feedback, R.id.et_feedback, "请增加夜间模式");
        Backend.click(feedback, R.id.tv_submit);
        Backend.waitToast("服务器返回错误");
        AccountActivity account = Backend.start(AccountActivity.class);
        Backend.click(account, R.id.rl_exit_login);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_submit).performClick();
        Backend.waitToast("服务器返回错误");
        // The token preference keeps its logged-in value after the failed log-out.
        assertEquals("tokey-user-1", Backend.pref("user_tokey"));
    }

    @Test
    public void logOutFromAccount() {
        AccountActivity account = Backend.start(AccountActivity.class);
        Backend.click(account, R.id.rl_exit_login);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_submit).performClick();
        // A successful log-out opens MainActivity, empties the token preference and removes the
        // token from Db's user lookup.
        Backend.waitStarted(account, MainActivity.class);
        assertEquals("", Backend.pref("user_tokey"));
        assertNull(Db.userByToken("tokey-user-1"));
    }
}
