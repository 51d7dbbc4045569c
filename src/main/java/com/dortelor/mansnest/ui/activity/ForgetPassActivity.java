/*
 * Drives a password reset by phone: the code link validates the entered number and asks the server
 * to send an SMS code, and the confirm button checks the four inputs, submits number and code for
 * verification and, only on success, submits the new password. Each request is started from a
 * fresh thread and reports back by posting a numbered message to handler, which shows a toast and
 * takes the next step; message 5 starts forgetPwd and message 3 starts the resend countdown.
 * forgetPwd reads the phone, pass and passAgain fields as onClick last set them, and codeBean
 * holds the most recently parsed reply.
 */
package com.dortelor.mansnest.ui.activity;

import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.dortelor.mansnest.R;
import com.dortelor.mansnest.model.entity.CodeBean;
import com.dortelor.mansnest.ui.base.BaseActivity;
import com.dortelor.mansnest.ui.base.BasePresenter;
import com.dortelor.mansnest.utils.MD5Utils;
import com.dortelor.mansnest.utils.MobileUtils;
import com.dortelor.mansnest.utils.NetWorkUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class ForgetPassActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.et_code)
    EditText etCode;
    @Bind(R.id.tv_get_code)
    TextView tvGetCode;
    @Bind(R.id.et_pass)
    EditText etPass;
    @Bind(R.id.et_pass_again)
    EditText etPassAgain;
    @Bind(R.id.btn_sure)
    TextView btnSure;
    /**
     * phone is re-read from etPhone on every click of either view, while code, pass and passAgain
     * are re-read only by the confirm button; forgetPwd uses whatever they hold when verification
     * succeeds.
     */
    private String phone;
    private String code;
    private String pass;
    private String passAgain;
    /**
     * Overwritten by whichever reply was parsed last; handler case 8 reads its msg after a
     * rejected reset.
     */
    private CodeBean codeBean;
    private boolean isRight;


    /**
     * Created without a looper, so it binds to the thread that builds the activity, the main
     * thread, and the toasts, the timer and finish() run there. Codes: 1 request or parse failure,
     * 2 no network, 3 and 4 code sent or not, 5 and 6 verification passed or failed, 7 and 8 reset
     * done or rejected.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    showToast("服务器返回错误");
                    break;
                case 2:
                    showToast("网络不可用");
                    break;
                case 3:
                    // Counts down 30 s in 1 s steps on the code link, keeping it unclickable until
                    // onFinish; the timer starts only after the server confirms the SMS was sent.
                    TimeCount time = new TimeCount(30000,1000);//构造CountDownTimer对象
                    time.start();//开始计时
                    showToast("验证码发送成功");
                    break;
                case 4:
                    showToast("验证码发送失败");
                    break;
                case 5:
                    showToast("手机号校验成功");
                    // Verification passed, so the reset request goes out now, using the inputs
                    // captured when the confirm button was pressed.
                    forgetPwd();
                    break;
                case 6:
                    showToast("手机号校验失败");
                    break;

                case 7:
                    showToast("密码修改成功,请重新登录!");
                    finish();
                    break;
                case 8:
                    // Shows the server's own message from the reset reply that was just parsed
                    // into codeBean.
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
        // No presenter is used here; all requests are made directly by this activity.
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_forget_pass;
    }

    @Override
    public void initView() {
        // Both views share onClick, which tells them apart by id; the fields must already be bound
        // when this runs.
        tvGetCode.setOnClickListener(this);
        btnSure.setOnClickListener(this);
    }

    private void forgetPwd() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The number goes in the query string, escaped by Uri.encode, while both password
                // entries are sent as the output of MD5Utils.md5Password; onClick has already made
                // sure the two match.
                OkHttpUtils.post().addHeader("x-requested-with","XMLHttpRequest").url("https://app.server.example:8080/admin//login/forgetpwd?mp=" + Uri.encode(phone))
                        .addParams("new_pwd", MD5Utils.md5Password(pass)).addParams("re_pwd", MD5Utils.md5Password(passAgain))
                        .build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        android.os.Message message = new android.os.Message();
                        message.what = 1;
                        handler.sendMessage(message);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            parseForgetJson(response);
                        } catch (JsonSyntaxException | NullPointerException e) { // an empty or non-JSON answer
                            onError(null, e, id);
                        }
                    }

                    private void parseForgetJson(String response) {
                        Gson gson = new Gson();
                        codeBean = gson.fromJson(response, CodeBean.class);
                        // Only code 1 counts as success; any other value goes to message 8, which
                        // shows the reply's own msg.
                        if (codeBean.code == 1) {
                            android.os.Message message = new android.os.Message();
                            message.what = 7;
                            handler.sendMessage(message);
                        } else {
                            android.os.Message message = new android.os.Message();
                            message.what = 8;
                            handler.sendMessage(message);
                        }
                    }
                });
            }
        }).start();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Read before the switch, so tapping the code link also replaces the number a later reset
        // will use.
        phone = etPhone.getText().toString().trim();
        switch (id) {
            case R.id.tv_get_code:
                // An empty number stops here with a toast; otherwise MobileUtils decides whether
                // the format is acceptable before any request is sent.
                if (!(phone.isEmpty()) && !(phone.equals(""))) {
                    isRight = MobileUtils.checkMobileNumber(phone);
                    if (isRight) {
                        getMessageCode();
                    } else {
                        showToast("手机号码不正确");
                    }
                } else {
                    showToast("手机号码不能为空");
                }
                break;
            case R.id.btn_sure:
                code = etCode.getText().toString().trim();
                pass = etPass.getText().toString().trim();
                passAgain = etPassAgain.getText().toString().trim();
                // All four inputs must be non-empty after trimming, so whitespace-only entries are
                // rejected; the passwords must then match exactly, case included, before
                // verification starts.
                if (!(phone.isEmpty()) && !(code.isEmpty()) && !(pass.isEmpty()) && !(passAgain.isEmpty())) {
                    if (passAgain.equals(pass)) {
                        // The reset itself is not sent here: it waits for checkPhone's success
                        // message (5).
                        checkPhone(phone, code);
                    } else {
                        showToast("密码不一致");
                    }
                } else {
                    showToast("信息不能为空");
                }
                break;
        }
    }

    private void checkPhone(final String phone, final String code) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Posts the number as mp and the code as code; the parameters are final copies
                // taken when the thread was created, so a later click does not change what this
                // request sends.
                OkHttpUtils.post().addHeader("x-requested-with","XMLHttpRequest").url("https://app.server.example:8080/admin//login/verifiymp").addParams("mp", phone).addParams("code", code).build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        android.os.Message message = new android.os.Message();
                        message.what = 1;
                        handler.sendMessage(message);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            parseCheckJson(response);
                        } catch (JsonSyntaxException | NullPointerException e) { // an empty or non-JSON answer
                            onError(null, e, id);
                        }
                    }

                    private void parseCheckJson(String response) {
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
            }
        }).

                start();
    }

    private void getMessageCode() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The connectivity check runs on the new thread; without a network no request is
                // made and message 2 reports it.
                boolean networkAvailable = NetWorkUtils.isNetworkAvailable(ForgetPassActivity.this);
                if (networkAvailable) {
                    // Sends the number as user_mp; the countdown is started only by the success
                    // reply (message 3), so a failed send leaves the link clickable.
                    OkHttpUtils.post().addHeader("x-requested-with","XMLHttpRequest").url("https://app.server.example:8080/admin//login/sendcode").addParams("user_mp", phone).build().execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            System.out.println(e.getMessage());
                            android.os.Message message = new android.os.Message();
                            message.what = 1;
                            handler.sendMessage(message);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            try {
                                parseCodeJson(response);
                            } catch (JsonSyntaxException | NullPointerException e) { // an empty or non-JSON answer
                                onError(null, e, id);
                            }
                        }

                        private void parseCodeJson(String response) {
                            Gson gson = new Gson();
                            codeBean = gson.fromJson(response, CodeBean.class);
                            if (codeBean.code == 1) {
                                android.os.Message message = new android.os.Message();
                                message.what = 3;
                                handler.sendMessage(message);
                            } else {
                                android.os.Message message = new android.os.Message();
                                message.what = 4;
                                handler.sendMessage(message);
                            }
                        }
                    });
                } else {
                    android.os.Message message = new android.os.Message();
                    message.what = 2;
                    handler.sendMessage(message);
                }
            }
        }).

                start();
    }

    //自定义计时器
    class TimeCount extends CountDownTimer {
        /**
         * The total and the interval are in milliseconds; the only caller in this class passes
         * 30000 and 1000.
         */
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
            // Integer division drops the fraction of a second: 29400 ms left shows (29)s. The link
            // stays unclickable on every tick and is re-enabled only in onFinish.
            tvGetCode.setText("(" + millisUntilFinished / 1000 + ")s");
            tvGetCode.setClickable(false);
        }
    }
}
