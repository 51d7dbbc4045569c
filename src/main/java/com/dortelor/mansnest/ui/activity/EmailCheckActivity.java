/*
 * Lets a user request an emailed verification code and then send that code to bind the address to
 * their account. onClick checks the input, then getMessageCode and bindEmail each start a thread
 * that checks the network and posts a form carrying the stored "user_tokey" header. Most outcomes,
 * from input errors to server codes, become numbered Messages for the shared handler, which shows
 * toasts, cancels the 30-second countdown, logs out, or saves the address and finishes. The email
 * field links the two steps: the get-code tap sets it, and binding refuses to start until it is
 * non-empty.
 */
package com.dortelor.mansnest.ui.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.dortelor.mansnest.R;
import com.dortelor.mansnest.api.MySubscriber;
import com.dortelor.mansnest.model.entity.CodeBean;
import com.dortelor.mansnest.ui.base.BaseActivity;
import com.dortelor.mansnest.ui.base.BasePresenter;
import com.dortelor.mansnest.utils.EmailUtils;
import com.dortelor.mansnest.utils.NetWorkUtils;
import com.dortelor.mansnest.utils.PrefUtils;
import com.dortelor.mansnest.utils.UIUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 修改邮箱界面
 */
public class EmailCheckActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.et_user_email)
    EditText etUserEmail;//用户输入邮箱的获取
    @Bind(R.id.et_email_code)
    EditText etEmailCode;//用户输入的验证码
    @Bind(R.id.tv_get_email_code)
    TextView tvGetEmailCode;//获取邮箱验证码
    @Bind(R.id.tv_bind_email)
    TextView tvBindEmail;//绑定邮箱

    /**
     * Assigned only when the get-code view is tapped, even if the address then fails the format
     * check. bindEmail therefore sends the address from that tap, not whatever is in the field
     * when bind is tapped.
     */
    private String email;//用户输入的邮箱
    private String code;//用户输入的验证码
    /**
     * Reply to the bind request; code 1 means bound, 10 means logout, anything else means failure.
     */
    private CodeBean codeBean;//响应的bean
    private CodeBean sendCodeBean;//获取验证码的返回
    /**
     * Null until the first valid code request; each later valid request replaces it with a new
     * timer.
     */
    private TimeCount timeCount;

    @Override
    protected BasePresenter createPresenter() {
        // This screen drives its requests itself and uses no presenter.
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_email_check;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the field is reset to the saved address each time the screen
        // comes back.
        String user_mail = PrefUtils.getString(EmailCheckActivity.this, "user_mail", "");

        // A stored literal "null" is treated the same as no saved address.
        if (user_mail.equals("") || user_mail.isEmpty() || user_mail.equals("null")) {
            this.etUserEmail.setText("");
        } else {
            this.etUserEmail.setText(user_mail);
        }

    }

    @Override
    public void initView() {
        // Both views go to this activity's onClick, which tells them apart by view id.
        this.tvGetEmailCode.setOnClickListener(this);
        this.tvBindEmail.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //获取验证码
            case R.id.tv_get_email_code:
                email = this.etUserEmail.getText().toString().trim();

                // Empty input sends 1, a malformed address sends 2, and in both cases no timer is
                // created and no request is made.
                if (email.isEmpty() || email.equals("")) {
                    Message message = new Message();
                    message.what = 1;
                    handler.sendMessage(message);
                } else {
                    boolean isEmail = EmailUtils.isEmail(email);
                    if (!isEmail) {
                        Message message = new Message();
                        message.what = 2;
                        handler.sendMessage(message);
                    } else {
                        // The timer starts before the request, so the get-code view is locked
                        // while the server is still answering; messages 4 and 10 cancel it if
                        // sending fails.
                        timeCount = new TimeCount(30000, 1000);
                        timeCount.start();
                        getMessageCode();
                    }
                }
                break;
            case R.id.tv_bind_email:
                code = this.etEmailCode.getText().toString().trim();
                // Example: tapping get-code with "abc" sets email to "abc" and only shows message
                // 2, so a later bind with a code still goes ahead without any timer running.
                if (code.equals("") || code.isEmpty() || email == null || email.isEmpty() || email.equals("")) {
                    Message message = new Message();
                    message.what = 5;
                    handler.sendMessage(message);
                } else {
                    bindEmail();
                }
                break;
        }
    }

    /**
     * 绑定邮箱
     */
    private void bindEmail() {
        // Off the UI thread, the network check and request run here. Results arrive as messages: 7
        // for no network, 6 for a request error or unreadable reply, 8 for code 1, 11 for code 10,
        // and 9 for any other code.
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean isNet = NetWorkUtils.isNetworkAvailable(EmailCheckActivity.this);
                if (isNet) {
                    OkHttpUtils
                            .post()
                            .addHeader("x-requested-with", "XMLHttpRequest")
                            .addHeader("Tokey", PrefUtils.getString(EmailCheckActivity.this, "user_tokey", ""))
                            .url("https://app.service.example:8080/admin//mail/submitMail")
                            .addParams("mail", email)
                            .addParams("code", code)
                            .build()
                            .execute(new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e, int i) {
                                    Message message = new Message();
                                    message.what = 6;
                                    handler.sendMessage(message);
                                }

                                @Override
                                public void onResponse(String s, int i) {
                                    try {
                                        parseJsonBind(s);
                                    } catch (JsonSyntaxException | NullPointerException e) { // an empty or non-JSON answer
                                        // onError here only posts message 6 and never reads its
                                        // Call, so passing null is accepted and a bad reply ends
                                        // like a failed request.
                                        onError(null, e, i);
                                    }
                                }

                                private void parseJsonBind(String s) {
                                    Gson gson = new Gson();
                                    // The parsed reply is kept in the activity field, not a local,
                                    // so it outlives this callback.
                                    codeBean = gson.fromJson(s, CodeBean.class);
                                    if (codeBean.code == 1) {
                                        Message message = new Message();
                                        message.what = 8;
                                        handler.sendMessage(message);
                                    } else if (codeBean.code == 10) {
                                        Message message = new Message();
                                        message.what = 11;
                                        handler.sendMessage(message);
                                    } else {
                                        Message message = new Message();
                                        message.what = 9;
                                        handler.sendMessage(message);
                                    }
                                }
                            });
                } else {
                    Message message = new Message();
                    message.what = 7;
                    handler.sendMessage(message);
                }
            }
        }).start();
    }

    /**
     * 获取邮箱验证码
     */
    private void getMessageCode() {
        // Same flow as bindEmail with different codes: 3 for no network, 4 for a failed or
        // unreadable reply, 11 for code 10, 10 for other failures.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Gson gson = new Gson();
                Map<String, String> mailMap = new HashMap<>();
                mailMap.put("mail", email);
                gson.toJson(mailMap);
                boolean isNet = NetWorkUtils.isNetworkAvailable(EmailCheckActivity.this);
                if (isNet) {
                    OkHttpUtils
                            .post()
                            .addHeader("x-requested-with", "XMLHttpRequest")
                            .addHeader("Tokey", PrefUtils.getString(EmailCheckActivity.this, "user_tokey", ""))
                            .url("https://app.service.example:8080/admin//mail/sendmail")
                            .addParams("mail", email)
                            .build()
                            .execute(new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e, int i) {
                                    System.out.println(e.getMessage());
                                    Message message = new Message();
                                    message.what = 4;
                                    handler.sendMessage(message);
                                }

                                @Override
                                public void onResponse(String s, int i) {
                                    try {
                                        parseJson(s);
                                    } catch (JsonSyntaxException | NullPointerException e) { // an empty or non-JSON answer
                                        // Sends an empty or non-JSON reply to message 4, which
                                        // cancels the countdown.
                                        onError(null, e, i);
                                    }
                                }

                                private void parseJson(String s) {
                                    sendCodeBean = gson.fromJson(s, CodeBean.class);
                                    if (sendCodeBean.code == 1) {
                                        // Success is shown directly rather than through the
                                        // handler, and the countdown keeps running so the user
                                        // cannot ask again at once.
                                        showToast("验证码发送成功");
                                    } else if (sendCodeBean.code == 10) {
                                        Message message = new Message();
                                        message.what = 11;
                                        handler.sendMessage(message);
                                    } else {
                                        Message message = new Message();
                                        message.what = 10;
                                        handler.sendMessage(message);
                                    }
                                }
                            });
                } else {
                    Message message = new Message();
                    message.what = 3;
                    handler.sendMessage(message);
                }
            }
        }).start();
    }

    /**
     * Built with the no-argument constructor, so it is tied to the looper of the thread that
     * creates the activity. The background threads only post message numbers, and all toasts,
     * timer changes and finishing happen here.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    UIUtils.showToast("邮箱不能为空");
                    break;
                case 2:
                    UIUtils.showToast("请核对邮箱");
                    break;
                case 3:
                    UIUtils.showToast("当前网络不可用");
                    break;
                case 4:
                    // timeCount is always set here, because getMessageCode is only called after
                    // onClick has created the timer.
                    timeCount.cancel();
                    UIUtils.showToast("服务器返回错误");
                    break;
                case 5:
                    UIUtils.showToast("请将信息填写完整");
                    break;
                case 6:
                    // This check is needed: a bind can start with no timer, for example after a
                    // get-code tap with a malformed address.
                    if (timeCount != null) timeCount.cancel();
                    UIUtils.showToast("服务器返回错误");
                    break;
                case 7:
                    UIUtils.showToast("当前网络不可用");
                    break;
                case 8:
                    UIUtils.showToast("绑定成功");
                    // Saving the address means the next onResume shows it. The caller gets result
                    // code 1 with the same address under "user_mail".
                    PrefUtils.setString(EmailCheckActivity.this, "user_mail", email);
                    //将绑定的邮箱返回给上一页面
                    Intent intent = new Intent();
                    intent.putExtra("user_mail", email);
                    setResult(1, intent);
                    finish();
                    break;
                case 9:
                    UIUtils.showToast("绑定失败");
                    if (timeCount != null) timeCount.cancel();
                    break;
                case 10:
                    UIUtils.showToast("验证码发送失败");
                    // Like case 4, this only follows a code request, so the timer exists.
                    timeCount.cancel();
                    break;
                case 11:
                    // Server code 10 from either request ends here.
                    MySubscriber.logOut();
                    break;
            }
        }
    };

    // 定义一个倒计时的内部类
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            // Example: (30000, 1000) gives a 30-second run with about one tick per second.
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            // Runs only when the full time has passed; cancel() does not call it, so a cancelled
            // timer leaves the label and lock as the last tick set them.
            tvGetEmailCode.setText("重新获取");
            tvGetEmailCode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            // Whole seconds left, rounded down: 15400 ms left shows "(15)s". Every tick locks the
            // view again.
            tvGetEmailCode.setText("(" + millisUntilFinished / 1000 + ")s");
            tvGetEmailCode.setClickable(false);
        }
    }
}
