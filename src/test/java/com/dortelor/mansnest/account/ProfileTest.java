/*
 * Exercises the personal info screen and the screens it launches for a result: nickname, sex,
 * birthday, phone and e-mail binding, and choosing an avatar, clipping it and uploading it. Each
 * test starts with user 1 logged in and a fresh PersonalInfoActivity in info. Robolectric does not
 * deliver results between activities, so returnFrom and clipAndUpload take the intent that info
 * started and hand each result back by hand. That means the click that opens a screen must come
 * before the helper that pops its intent. The failure tests register empty-bodied handlers and
 * check the toasts and the preferences that stay the same.
 */
package com.dortelor.mansnest.account;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import com.dortelor.mansnest.Backend;
import com.dortelor.mansnest.R;
import com.dortelor.mansnest.ui.activity.ClipImageActivity;
import com.dortelor.mansnest.ui.activity.EmailCheckActivity;
import com.dortelor.mansnest.ui.activity.MessageCheckActivity;
import com.dortelor.mansnest.ui.activity.NameInputActivity;
import com.dortelor.mansnest.ui.activity.PersonalInfoActivity;
import com.dortelor.mansnest.ui.activity.SetSexActivity;
import com.dortelor.mansnest.utils.TimeUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import backend.AccountApi;
import backend.BackendServer;
import backend.Db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    /**
     * This is the screen under test, rebuilt in setUp. The helpers read the intents it started and
     * return results to it.
     */
    private PersonalInfoActivity info;

    @Before
    public void setUp() throws Exception {
        Backend.start();
        Backend.login(1);
        info = Backend.start(PersonalInfoActivity.class);
    }

    @Test
    public void editNicknameSexAndBirthday() {
        Backend.click(info, R.id.rl_user_nick);
        // Tapping the save action finishes the name screen, and returnFrom waits for that before
        // the result reaches info.
        returnFrom(NameInputActivity.class, a -> {
            Backend.type(a, R.id.et_input_nickname, "Carol");
            Backend.click(a, R.id.tvright);
        });
        assertEquals("Carol", Backend.text(info, R.id.et_nick_name));
        assertEquals("Carol", Db.find("user_id", "1").get("nickname").getAsString());

        Backend.click(info, R.id.rl_user_sex);
        returnFrom(SetSexActivity.class, a -> {
            Backend.click(a, R.id.cb_women);
            Backend.click(a, R.id.tvrightsex);
        });
        // Choosing the women checkbox stores sex as "0" in both the Db row and the preference.
        assertEquals("0", Db.find("user_id", "1").get("sex").getAsString());
        assertEquals("0", Backend.pref("user_sex"));

        Backend.click(info, R.id.rl_user_age);
        // The birthday picker is the latest Dialog. Its NumberPicker wheels are taken in view
        // order as year, month and day, so 1995, 6 and 15 give 1995-06-15.
        Dialog picker = ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = Backend.views(picker.getWindow().getDecorView(), NumberPicker.class);
        wheels.get(0).setValue(1995);
        wheels.get(1).setValue(6);
        wheels.get(2).setValue(15);
        // The confirm button has no id used here, so every button in the dialog is checked by its
        // text.
        for (Button button : Backend.views(picker.getWindow().getDecorView(), Button.class)) {
            if ("确定".contentEquals(button.getText())) {
                button.performClick();
            }
        }
        Backend.waitToast("生日设置成功");
        // The server stores the birthday as the timestamp TimeUtils computes for the date string,
        // not as the string itself.
        assertEquals(String.valueOf(TimeUtils.getTimeStamp("1995-06-15", "yyyy-MM-dd")),
                Db.find("user_id", "1").get("birthday").getAsString());
        // A newly started info screen must format that timestamp back to 1995-06-15.
        assertEquals("1995-06-15", Backend.text(Backend.start(PersonalInfoActivity.class), R.id.tv_user_age));
    }

    /** Empty answers to the nickname, sex, birthday and avatar updates show their failure, and the screens stay. */
    @Test
    public void profileUpdateEmptyAnswersShowFailure() throws Exception {
        // The user update and avatar upload both answer with an empty body.
        BackendServer.on("admin/user/update", req -> "");
        BackendServer.on("admin/user/headpic", req -> "");
        NameInputActivity name = Backend.start(NameInputActivity.class);
        Backend.type(name, R.id.et_input_nickname, "Carol");
        Backend.click(name, R.id.tvright);
        Backend.waitToast("服务器返回错误");
        SetSexActivity sex = Backend.start(SetSexActivity.class);
        Backend.click(sex, R.id.cb_women);
        Backend.click(sex, R.id.tvrightsex);
        // The sex screen reports an empty answer with a different toast from the nickname screen.
        Backend.waitToast("请求失败");
        // The nickname preference still holds the logged-in value Alice.
        assertEquals("Alice", Backend.pref("user_ickname"));

        Backend.click(info, R.id.rl_user_age);
        // The wheels are left as they are; confirming still sends an update, and that update
        // fails.
        for (Button button : Backend.views(ShadowDialog.getLatestDialog().getWindow().getDecorView(), Button.class)) {
            if ("确定".contentEquals(button.getText())) {
                button.performClick();
            }
        }
        Backend.waitToast("服务器返回错误");
        // Camera and storage permissions are granted first, so the next intent started for a
        // result is taken as the gallery pick.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        choose(R.id.btn_photo);
        File picked = image(new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png"));
        // The gallery result carries the picked file's URI. From it, info starts the clipper that
        // clipAndUpload then pops.
        shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picked)));
        // The empty avatar answer shows a different toast from the other updates.
        clipAndUpload("网络不可用");
    }

    /** Empty answers to the code and to the binding of a phone or an address show the server error. */
    @Test
    public void bindPhoneAndEmailEmptyAnswersShowServerError() {
        BackendServer.on("admin/mail/checkCode", req -> "");
        BackendServer.on("admin/mail/bindPhone", req -> "");
        BackendServer.on("admin/mail/sendmail", req -> "");
        BackendServer.on("admin/mail/submitMail", req -> "");
        // One screen gets both a code request and a bind attempt, and each must show the server
        // error.
        MessageCheckActivity phone = Backend.start(MessageCheckActivity.class);
        Backend.type(phone, R.id.et_phone, "13700000006");
        Backend.click(phone, R.id.tv_get_code);
        Backend.waitToast("服务器返回错误");
        Backend.type(phone, R.id.et_code, "123456");
        Backend.click(phone, R.id.tv_bind_phone);
        Backend.waitToast("服务器返回错误");

        EmailCheckActivity email = Backend.start(EmailCheckActivity.class);
        Backend.type(email, R.id.et_user_email, "alice@mail.example");
        Backend.click(email, R.id.tv_get_email_code);
        Backend.waitToast("服务器返回错误");
        Backend.type(email, R.id.et_email_code, "123456");
        Backend.click(email, R.id.tv_bind_email);
        Backend.waitToast("服务器返回错误");
        // The phone preference keeps user 1's original number.
        assertEquals("13800000001", Backend.pref("user_mp"));
    }

    @Test
    public void bindPhoneAndEmailFromProfile() {
        Backend.click(info, R.id.rl_bind_phone);
        returnFrom(MessageCheckActivity.class, a -> {
            Backend.type(a, R.id.et_phone, "13700000006");
            Backend.click(a, R.id.tv_get_code);
            // The code appears only after the request completes, so the test waits for AccountApi
            // to hold it before typing.
            Backend.waitFor(() -> AccountApi.lastCode("13700000006") != null);
            Backend.type(a, R.id.et_code, AccountApi.lastCode("13700000006"));
            Backend.click(a, R.id.tv_bind_phone);
        });
        assertEquals("13700000006", Backend.text(info, R.id.tv_phone));
        assertEquals("13700000006", Db.find("user_id", "1").get("mobile").getAsString());

        Backend.click(info, R.id.rl_bind_email);
        returnFrom(EmailCheckActivity.class, a -> {
            Backend.type(a, R.id.et_user_email, "alice@mail.example");
            Backend.click(a, R.id.tv_get_email_code);
            Backend.waitFor(() -> AccountApi.lastCode("alice@mail.example") != null);
            Backend.type(a, R.id.et_email_code, AccountApi.lastCode("alice@mail.example"));
            Backend.click(a, R.id.tv_bind_email);
        });
        assertEquals("alice@mail.example", Backend.text(info, R.id.tv_email));
        assertEquals("alice@mail.example", Db.find("user_id", "1").get("email").getAsString());
    }

    /** A number or address that fails the check starts no countdown; binding with it then shows the refusal. */
    @Test
    public void bindAfterRefusedCheckShowsFailure() {
        MessageCheckActivity phone = Backend.start(MessageCheckActivity.class);
        // This number has one digit fewer than the eleven-digit numbers used elsewhere. The check
        // refuses it with a toast and no code is sent.
        Backend.type(phone, R.id.et_phone, "1370000000");
        Backend.click(phone, R.id.tv_get_code);
        Backend.waitToast("请核对手机号");
        Backend.type(phone, R.id.et_code, "123456");
        Backend.click(phone, R.id.tv_bind_phone);
        // With no code sent, the typed code is refused at binding.
        Backend.waitToast("验证码错误");

        EmailCheckActivity email = Backend.start(EmailCheckActivity.class);
        // The address check refuses this address with its own toast.
        Backend.type(email, R.id.et_user_email, "alice@mail");
        Backend.click(email, R.id.tv_get_email_code);
        Backend.waitToast("请核对邮箱");
        Backend.type(email, R.id.et_email_code, "123456");
        Backend.click(email, R.id.tv_bind_email);
        Backend.waitToast("绑定失败");
    }

    @Test
    public void uploadAvatarFromGalleryAndCamera() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // The file is written before the picker runs, so the URI returned to info points at real
        // PNG bytes.
        File picked = image(new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png"));
        choose(R.id.btn_photo);
        ShadowActivity.IntentForResult gallery = shadowOf(info).getNextStartedActivityForResult();
        shadowOf(info).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // The first upload's URL is kept so the camera upload can be shown to replace it.
        String first = clipAndUpload("头像设置成功");

        choose(R.id.btn_camera);
        ShadowActivity.IntentForResult camera = shadowOf(info).getNextStartedActivityForResult();
        // The camera intent names its output in EXTRA_OUTPUT. The test writes the image under
        // image/ in external storage with that URI's last path segment and returns a null result
        // intent, so the screen must read the photo from the file.
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        image(new File(Environment.getExternalStorageDirectory(), "image/" + output.getLastPathSegment()));
        shadowOf(info).receiveResult(camera.intent, Activity.RESULT_OK, null);
        // The two uploads must leave different URLs on the server.
        assertTrue(!first.equals(clipAndUpload("头像设置成功")));
    }

    /** Clips the picked image and waits for its upload's toast; returns the avatar URL the server keeps. */
    private String clipAndUpload(String toast) {
        ShadowActivity.IntentForResult clip = shadowOf(info).getNextStartedActivityForResult();
        ClipImageActivity clipper = Backend.start(ClipImageActivity.class, clip.intent);
        Backend.click(clipper, R.id.tv_clip_ok);
        // The clipper's own result code and intent go back to info under the clip request, and the
        // upload toast depends on that.
        shadowOf(info).receiveResult(clip.intent, shadowOf(clipper).getResultCode(), shadowOf(clipper).getResultIntent());
        Backend.waitToast(toast);
        String url = Db.find("user_id", "1").get("head_pic").getAsString();
        // The avatar preference must equal the head_pic URL stored in Db.
        assertEquals(url, Backend.pref("user_headpic"));
        return url;
    }

    /**
     * Opens the avatar popup from the photo row and clicks the given gallery or camera button,
     * found in the latest PopupWindow's content.
     */
    private void choose(int button) {
        Backend.click(info, R.id.rl_set_user_photo);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(button).performClick();
    }

    /**
     * Pops the intent info started for a result and builds the screen from it. It runs the
     * actions, waits until the screen is finishing, then hands the screen's result code and intent
     * back to info. It must follow the click that starts the screen, or there is no intent to pop.
     */
    private Activity returnFrom(Class<? extends Activity> screen, java.util.function.Consumer<Activity> actions) {
        ShadowActivity.IntentForResult started = shadowOf(info).getNextStartedActivityForResult();
        Activity a = Backend.start(screen, started.intent);
        actions.accept(a);
        Backend.waitFor(a::isFinishing);
        shadowOf(info).receiveResult(started.intent, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
        return a;
    }

    /**
     * Writes the bytes of Backend.png(40, 30) to the file, creating its parent folders first,
     * because the camera path sits under an image/ folder.
     */
    private static File image(File file) throws Exception {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), Backend.png(40, 30));
        return file;
    }
}
