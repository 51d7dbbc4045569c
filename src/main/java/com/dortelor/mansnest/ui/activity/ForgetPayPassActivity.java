/*
 * Verifies the user with an SMS or email code before opening the payment-password screen. value
 * names the chosen method and type holds the matching number or address; initView preselects the
 * stored phone number and onActivityResult replaces both with the chooser's pick. The code link
 * starts a 30 s countdown and requests a code by SMS or email, and the check button posts the
 * entered code to checkcode, whose reply opens PayPassSetActivity, calls MySubscriber.logOut or
 * shows the server's message. Replies reach the UI as numbered messages to handler, with send
 * replies kept in codeBean and check replies in codeBean1.
 */
package com.dortelor.mansnest.ui.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.dortelor.mansnest.R;
import com.dortelor.mansnest.api.Global;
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

public class ForgetPayPassActivity extends BaseActivity {
    @Bind(R.id.tv_type_value)
    TextView tvTypeValue;
    @Bind(R.id.rl_choose_check_type)
    RelativeLayout rlChooseCheckType;
    @Bind(R.id.tv_get_code)
    TextView tvGetCode;
    @Bind(R.id.et_code)
    EditText etCode;
    @Bind(R.id.btn_check)
    TextView btnCheck;
    /**
     * Holds the phone number or email address that codes are sent to and that checkcode receives
     * as number.
     */
    private String type;
    /**
     * "phone" selects SMS, "" means nothing chosen yet and stops both buttons with a toast, and
     * any other value is treated as email.
     */
    private String value;
    private String code;
    private CodeBean codeBean;
    /**
     * Reply to checkcode only, kept apart from codeBean so handler case 4 shows the check's
     * message and case 6 the send's.
     */
    private CodeBean codeBean1;
    /**
     * "2" for phone or "1" otherwise, set by checkCode just before posting.
     */
    private String typesend;

    /**
     * Bound to the main thread, where the activity is built; 1 is a failed or unreadable request,
     * 2 to 4 are checkcode outcomes and 5 and 6 are send outcomes.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    UIUtils.showToast("服务器返回错误");
                    break;
                case 2:
                    UIUtils.showToast("验证成功");
                    Intent intent = new Intent();
                    // Success moves on to PayPassSetActivity and removes this screen from the back
                    // stack.
                    intent.setClass(ForgetPayPassActivity.this,PayPassSetActivity.class);
                    startActivity(intent);
                    finish();
                    break;

                case 3:
                    // Reached when checkcode answers with code 10; what logging out involves is
                    // left to MySubscriber.
                    MySubscriber.logOut();
                    break;

                case 4:
                    showToast(codeBean1.msg);
                    break;

                case 5:
                    showToast("验证码发送成功");
                    break;

                case 6:
                    showToast(codeBean.msg);
                    break;

                default:
                    break;
            }

        }

        ;
    };

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_forget_pay_pass;
    }

    @Override
    public void initView() {
        super.initView();
        // The stored number is the default method, so the user can request a code without opening
        // the chooser; the literal text "null" counts as no number.
        String phone = PrefUtils.getString(this, "user_mp", "");
        if (!(phone.equals("")) && !(phone.isEmpty()) && !(phone.equals("null"))) {
            // Keeps the first three characters and everything from index 7: 12345678901 becomes
            // 123****8901. A stored value shorter than 7 characters throws
            // StringIndexOutOfBoundsException here.
            String newphone = phone.substring(0, 3) + "****" + phone.substring(7, phone.length());
            tvTypeValue.setText("手机号:" + newphone);
            value = "phone";
            type = phone;
        } else {
            tvTypeValue.setText("手机号:");
            value = "";
            type = "";
        }
    }

    @OnClick({R.id.tv_get_code, R.id.rl_choose_check_type, R.id.btn_check})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_get_code:
                if (value.equals("")) {
                    showToast("请选择验证方式");
                } else {
                    if (value.equals("phone")) {
                        if (!TextUtils.isEmpty(type)) {
                            // The countdown starts before the request, so it runs for 30 s even
                            // when the send fails or there is no network.
                            TimeCount time = new TimeCount(30000, 1000);//构造CountDownTimer对象
                            time.start();//开始计时
                            getMessageCode();
                        } else {
                            UIUtils.showToast("手机号码为空");
                        }
                    } else {
                        // Any method other than phone is treated as email and sent to sendmail.
                        if (!TextUtils.isEmpty(type)) {
                            TimeCount time = new TimeCount(30000, 1000);//构造CountDownTimer对象
                            time.start();//开始计时
                            getEmailCode();
                        } else {
                            UIUtils.showToast("邮箱为空");
                        }

                    }
                }
                break;
            case R.id.rl_choose_check_type:
                Intent intent = new Intent();
                intent.setClass(this, ChooseCheckTypeActivity.class);
                // Request code 3 is what onActivityResult matches to read the chosen method back.
                startActivityForResult(intent, 3);
                break;
            case R.id.btn_check:
                code = etCode.getText().toString().trim();
                // A method must be chosen and a code typed before checkCode runs; the code is
                // trimmed first.
                if (value.equals("")) {
                    UIUtils.showToast("请选择验证方式");
                } else {
                    if (code.equals("")) {
                        UIUtils.showToast("请输入验证码");
                    } else {
                        checkCode();
                    }
                }
                break;
        }
    }

    private void checkCode() {
        // Example: the preselected phone method sends type=2 with the number, while an email pick
        // sends type=1 with the address.
        if (value.equals("phone")) {
            typesend = "2";
        } else {
            typesend = "1";
        }
        // Unlike the send requests, this goes to Global.BASE_LOCAL_URL and carries the Tokey
        // header from TokeyUtils.
        OkHttpUtils.post()
                .url(Global.BASE_LOCAL_URL + "userwallet/checkcode")
                .addHeader("x-requested-with","XMLHttpRequest")
                .addHeader("Tokey", TokeyUtils.getTokey())
                .addParams("type", typesend)
                .addParams("code", code)
                .addParams("number", type)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        android.os.Message message = new android.os.Message();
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
                });
    }

    private void parseJson(String response) {
        Gson gson = new Gson();
        codeBean1 = gson.fromJson(response, CodeBean.class);
        // Three outcomes: 1 passes, 10 leads to logout and any other code shows codeBean1.msg.
        if (codeBean1.code == 1) {
            android.os.Message message = new android.os.Message();
            message.what = 2;
            handler.sendMessage(message);
        } else if (codeBean1.code == 10) {
            android.os.Message message = new android.os.Message();
            message.what = 3;
            handler.sendMessage(message);
        } else {
            android.os.Message message = new android.os.Message();
            message.what = 4;
            handler.sendMessage(message);
        }
    }

    private void getMessageCode() {
        boolean networkAvailable = NetWorkUtils.isNetworkAvailable(this);
        if (networkAvailable) {
            // Sends the number in type as user_mp. This runs on the main thread straight from the
            // click, so the no-network case toasts directly instead of posting a message.
            OkHttpUtils.post().addHeader("x-requested-with","XMLHttpRequest").url("https://app.server.example:8080/admin//login/sendcode").addParams("user_mp", type).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    android.os.Message message = new android.os.Message();
                    message.what = 1;
                    handler.sendMessage(message);
                }

                @Override
                public void onResponse(String response, int id) {
                    try {
                        // Resolves to the callback's own parseJson, not the activity's, because
                        // the innermost enclosing class is searched first; send replies therefore
                        // produce messages 5 and 6 and never 2 to 4.
                        parseJson(response);
                    } catch (JsonSyntaxException | NullPointerException e) { // an empty or non-JSON answer
                        onError(null, e, id);
                    }
                }

                private void parseJson(String response) {
                    Gson gson = new Gson();
                    codeBean = gson.fromJson(response, CodeBean.class);
                    if (codeBean.code == 1) {
                        android.os.Message message = new android.os.Message();
                        message.what = 5;
                        handler.sendMessage(message);
                    } else {
                        android.os.Message message = new android.os.Message();
                        message.what = 6;
                        handler.sendMessage(message);
                    }
                }
            });
        } else {
            UIUtils.showToast("网络不可用");
        }
    }

    private void getEmailCode() {
        boolean networkAvailable = NetWorkUtils.isNetworkAvailable(this);
        if (networkAvailable) {
            // Same pattern as getMessageCode, but the address goes to sendmail as mail; replies
            // share messages 5 and 6.
            OkHttpUtils.post().addHeader("x-requested-with","XMLHttpRequest").url("https://app.server.example:8080/admin//login/sendmail").addParams("mail", type).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    android.os.Message message = new android.os.Message();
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
                    codeBean = gson.fromJson(response, CodeBean.class);
                    if (codeBean.code == 1) {
                        android.os.Message message = new android.os.Message();
                        message.what = 5;
                        handler.sendMessage(message);
                    } else {
                        android.os.Message message = new android.os.Message();
                        message.what = 6;
                        handler.sendMessage(message);
                    }
                }
            });
        } else {
            UIUtils.showToast("网络不可用");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Null data, as when no result Intent was set, leaves the current method unchanged.
        if (data != null) {
            switch (requestCode) {
                case 3:
                    type = data.getStringExtra("type");
                    value = data.getStringExtra("value");
                    if (value.equals("phone")) {
                        String newphone = type.substring(0, 3) + "****" + type.substring(7, type.length());
                        tvTypeValue.setText("手机号:" + newphone);
                    } else {
                        // Masks the local part down to its first and last characters: a local part
                        // abcde becomes a****e, with the domain kept. Text the pattern does not
                        // match, such as a one-character local part, is shown unchanged.
                        String newemail = type.replaceAll("(\\w?)(\\w+)(\\w)(@\\w+\\.[a-z]+(\\.[a-z]+)?)", "$1****$3$4");
                        tvTypeValue.setText("邮箱:" + newemail);

                    }
                    break;
            }
        }

    }


    /**
     * Disables the code link for the countdown and restores it with the retry label; each accepted
     * tap on the code link starts a new instance.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            tvGetCode.setText("重新获取");
            tvGetCode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            // 29400 ms left shows (29)s, since integer division drops the fraction.
            tvGetCode.setText("(" + millisUntilFinished / 1000 + ")s");
            tvGetCode.setClickable(false);
        }
    }
}
