/*
 * Final step of changing the email address: it shows the new address in masked form, runs a
 * 60-second resend countdown, and lets the user either ask for a fresh code or submit the entered
 * code. Both requests post to the server through OkHttpUtils. Their callbacks parse the JSON reply
 * into a CodeBean, keep it in a field, and post a numbered Message to handler, which shows the
 * toast, logs the user out, or saves the address and opens AccountActivity. onDestroy removes any
 * messages still queued on that handler.
 */
package com.dortelor.mansnest.ui.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.dortelor.mansnest.R;
import com.dortelor.mansnest.api.MySubscriber;
import com.dortelor.mansnest.model.entity.CodeBean;
import com.dortelor.mansnest.ui.base.BaseActivity;
import com.dortelor.mansnest.ui.base.BasePresenter;
import com.dortelor.mansnest.utils.NetWorkUtils;
import com.dortelor.mansnest.utils.PrefUtils;
import com.dortelor.mansnest.utils.TokeyUtils;
import com.dortelor.mansnest.utils.UIUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class ChangeEmail3Activity extends BaseActivity {


    @Bind(R.id.textView4)
    TextView textView4;
    @Bind(R.id.et_code)
    EditText etCode;
    @Bind(R.id.tv_get_code)
    TextView tvGetCode;
    @Bind(R.id.tv_next)
    TextView tvNext;
    private TimeCount timeCount;
    private CodeBean codeBean;
    /**
     * New address read from the "email" extra. It is sent with both requests and saved as
     * "user_mail" once the change succeeds.
     */
    private String email;
    /**
     * Last reply from the send-code request. handler case 4 reads its msg, and parseJson sets it
     * before posting that message.
     */
    private CodeBean sendCodeBean;
    private String code;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_change_email3;
    }

    @Override
    public void initData() {
        super.initData();

        Intent intent = getIntent();
        email = intent.getStringExtra("email");
        String replace = email.replaceAll("(\\w?)(\\w+)(\\w)(@\\w+\\.[a-z]+(\\.[a-z]+)?)", "$1****$3$4");
        //用*代替邮箱中间的字符串
        textView4.setText("我们已经给您邮箱" + replace + "发送了验证码");
        // 60000 ms in total with a tick every 1000 ms. The code has already been sent when this
        // screen opens, so resending is blocked from the start.
        timeCount = new TimeCount(60000, 1000);
        timeCount.start();
    }

    /**
     * Message codes: 1 is a failed request or an unreadable reply; 2 means the code was sent; 3 is
     * server code 10 and logs out; 4 is a failed send and shows the server's msg; 5 is a
     * successful change; 6 is a failed change; 7 means there is no network. This is a no-argument
     * Handler created while the activity is constructed, so it handles messages on that thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
            switch (what) {
                case 1:
                    UIUtils.showToast("服务器返回错误");
                    break;
                case 2:
                    UIUtils.showToast("验证码发送成功");
                    break;
                case 3:
                    MySubscriber.logOut();
                    break;
                case 4:
                    UIUtils.showToast(sendCodeBean.msg);
                    break;
                case 5:
                    UIUtils.showToast("更换成功");
                    // Saves the confirmed new address so other screens read the updated value.
                    PrefUtils.setString(ChangeEmail3Activity.this, "user_mail", email);
                    Intent intent = new Intent();
                    intent.setClass(ChangeEmail3Activity.this, AccountActivity.class);
                    startActivity(intent);
                    break;
                case 6:
                    UIUtils.showToast("更换失败");

                    break;
                case 7:
                    UIUtils.showToast("网络不可用");
                    break;
            }
        }
    };

    @OnClick({R.id.tv_get_code, R.id.tv_next})
    public void onViewClicked(View view) {
        // Read on every click, but only the tv_next branch uses it. trim() makes input of only
        // spaces count as empty.
        code = etCode.getText().toString().trim();
        switch (view.getId()) {
            case R.id.tv_next:
                // The same "enter the code" toast is also shown when the address is empty.
                if (code.equals("") || code.isEmpty() || email.isEmpty() || email.equals("")) {
                    UIUtils.showToast("请输入验证码");
                } else {
                    bindEmail();

                }

                break;
            case R.id.tv_get_code:
                getMessageCode();
                break;
        }
    }

    private void bindEmail() {

        // When the network is down this path reports through handler (message 7), while
        // getMessageCode shows its toast directly.
        boolean isNetAvailable = NetWorkUtils.isNetworkAvailable(this);
        if (isNetAvailable) {
            OkHttpUtils
                    .post()
                    .addHeader("x-requested-with", "XMLHttpRequest")
                    .addHeader("Tokey", TokeyUtils.getTokey())
                    .url("https://app.example:8080/admin//mail/submitMail")
                    .addParams("mail", email)
                    .addParams("code", code)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Message message = new Message();
                            message.what = 1;
                            handler.sendMessage(message);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.e("changeemail", response);
                            try {
                                parseJsonBind(response);
                            } catch (JsonSyntaxException | NullPointerException e) { // an empty or non-JSON answer
                                onError(null, e, id);
                            }
                        }

                        private void parseJsonBind(String response) {
                            Gson gson = new Gson();
                            codeBean = gson.fromJson(response, CodeBean.class);

                            // Server code 1 means the change is accepted, 10 forces a logout, and
                            // any other value counts as a failed change.
                            if (codeBean.code == 1) {
                                Message message = new Message();
                                message.what = 5;
                                handler.sendMessage(message);

                            } else if (codeBean.code == 10) {
                                Message message = new Message();
                                message.what = 3;
                                handler.sendMessage(message);

                            } else {
                                Message message = new Message();
                                message.what = 6;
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

    /**
     * 获取邮箱验证码
     */

    private void getMessageCode() {

        boolean isNetAvailable = NetWorkUtils.isNetworkAvailable(this);
        if (isNetAvailable) {
            OkHttpUtils
                    .post()
                    .addHeader("x-requested-with", "XMLHttpRequest")
                    .addHeader("Tokey", TokeyUtils.getTokey())
                    .url("https://app.example:8080/admin//mail/sendmail")
                    .addParams("mail", email)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Message message = new Message();
                            message.what = 1;
                            handler.sendMessage(message);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            try {
                                parseJson(response);
                            } catch (JsonSyntaxException | NullPointerException e) { // an empty or non-JSON answer
                                onError(null, e, id);
                            }
                        }

                        private void parseJson(String response) {
                            Gson gson = new Gson();
                            sendCodeBean = gson.fromJson(response, CodeBean.class);

                            // Same mapping as the submit reply, except that failure (message 4)
                            // shows the server's own msg text.
                            if (sendCodeBean.code == 1) {
                                Message message = new Message();
                                message.what = 2;
                                handler.sendMessage(message);

                            } else if (sendCodeBean.code == 10) {
                                Message message = new Message();
                                message.what = 3;
                                handler.sendMessage(message);

                            } else {
                                Message message = new Message();
                                message.what = 4;
                                handler.sendMessage(message);
                            }
                        }
                    });
        } else {
            showToast("网络不可用");
        }

    }

    /**
     * Disables the resend view during the countdown and turns it back into a resend button when
     * the countdown ends.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            tvGetCode.setText("重新发送");
            tvGetCode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            // Integer division shows whole seconds, e.g. 59400 ms remaining gives "(59)s". Setting
            // clickable to false on each tick keeps the bound click listener from firing.
            tvGetCode.setText("(" + millisUntilFinished / 1000 + ")s");
            tvGetCode.setClickable(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Dropping the queued messages keeps a late toast or AccountActivity launch from running
        // after the screen is gone.
        handler.removeCallbacksAndMessages(null);

    }
}
