/*
 * Final step of changing the bound phone number. It receives the number from the previous screen,
 * shows it masked, and starts a 60-second countdown that keeps the resend button disabled. Resend
 * posts the number to the send-mail endpoint. Next posts the number and the typed code to the bind
 * endpoint. Both callbacks parse a CodeBean and post numbered messages to one main-thread handler.
 * That handler shows toasts, logs out, or saves the new number and opens AccountActivity.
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

/**
 * 绑定验证码
 */

public class BindPhone3Activity extends BaseActivity {


    @Bind(R.id.textView4)
    TextView textView4;
    @Bind(R.id.et_code)
    EditText etCode;
    @Bind(R.id.tv_get_code)
    TextView tvGetCode;
    @Bind(R.id.tv_next)
    TextView tvNext;
    /**
     * Read from the "phone" extra. It is used for the masked text, both requests and the saved
     * preference.
     */
    private String phone;
    /**
     * Started in initData. Its ticks keep the resend button unclickable until it finishes.
     */
    private TimeCount timeCount;
    /**
     * Reply from the resend request. Only message 4 reads it.
     */
    private CodeBean sendCodeBean;
    /**
     * Reply from the bind request. It decides between messages 5, 3 and 6.
     */
    private CodeBean codeBean;
    /**
     * Refreshed from the input on every tap, including resend taps that don't use it.
     */
    private String code;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_bind_phone3;
    }

    @Override
    public void initData() {
        super.initData();
        //获取输入的手机号，显示在第三个界面
        phone = getIntent().getStringExtra("phone");
        //例如：我们已经给您手机138****0000发送了验证码
        String show = phone.substring(0,3) +"****"+ phone.substring(7, phone.length());
        textView4.setText("我们已经给您手机" + show + "发送了验证码");
        // The countdown runs for 60000 ms in total and ticks every 1000 ms, giving about 60
        // visible steps.
        timeCount = new TimeCount(60000,1000);//构造CountDownTimer对象60秒之内
        timeCount.start();//开启
    }


    /**
     * 验证码60秒倒计时
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the fraction, so 59500 ms left shows "(59)s". Clickability is
            // reset on every tick.
            tvGetCode.setText("(" + millisUntilFinished / 1000 + ")s");//数字倒计时
            tvGetCode.setClickable(false);
        }

        @Override
        public void onFinish() {
            // Re-enables resend only when the full 60 seconds have run out.
            tvGetCode.setText("重新发送");
            tvGetCode.setClickable(true);
        }
    }

    @OnClick({R.id.tv_get_code, R.id.tv_next})
    public void onViewClicked(View view) {
        // The code is read before the switch, so both buttons see the current input.
        code = etCode.getText().toString().trim();
        switch (view.getId()) {
            case R.id.tv_get_code:
                //获取验证码
                getMessageCode();
                break;
            case R.id.tv_next:
                //点击下一步
                if (code.equals("") || code.isEmpty()) {
                    UIUtils.showToast("请输入验证码");
                } else {
                    //绑定手机
                    bindPhone();
                }
                break;
        }
    }

    /**
     * 点击下一步绑定手机号
     */
    private void bindPhone() {
        // When offline, this path reports through message 7, while the resend path shows its toast
        // directly. Either way, the same text appears.
        boolean networkAvailable = NetWorkUtils.isNetworkAvailable(this);
        if (networkAvailable) {
            // Sends both "mp" and "code" as form parameters, with the same headers as the resend
            // request.
            OkHttpUtils
                    .post()
                    .addHeader("x-requested-with", "XMLHttpRequest")
                    .addHeader("Tokey", TokeyUtils.getTokey())
                    .url("https://app.example:8080/admin//mail/bindPhone")
                    .addParams("mp", phone)
                    .addParams("code", code)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // Message 1 is shared with the resend request, so the user cannot tell
                            // which request failed.
                            Message message =new Message();
                            message.what=1;
                            handler.sendMessage(message);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            // An empty body makes Gson return null, and a malformed one throws.
                            // Both are caught and turned into message 1 through onError.
                            try {
                                parseJsonBind(response);
                            } catch (JsonSyntaxException | NullPointerException e) { // an empty or non-JSON answer
                                onError(null, e, id);
                            }
                        }

                        private void parseJsonBind(String response) {
                            Gson gson=new Gson();
                            codeBean = gson.fromJson(response,CodeBean.class);
                            // Code 1 maps to message 5 (save and leave), code 10 to message 3
                            // (logout), and anything else to message 6, a fixed failure toast. For
                            // example, code 2 gives "绑定失败".
                            if (codeBean.code==1) {
                                //绑定成功，跳转
                                Message message =new Message();
                                message.what=5;
                                handler.sendMessage(message);
                            }else if (codeBean.code==10){
                                //登录信息过期
                                Message message =new Message();
                                message.what=3;
                                handler.sendMessage(message);
                            }else {
                                //错误
                                Message message =new Message();
                                message.what=6;
                                handler.sendMessage(message);
                            }
                        }
                    });
        } else {
            // Nothing is sent when offline. Message 7 only shows the no-network toast.
            Message message =new Message();
            message.what=7;
            handler.sendMessage(message);
        }
    }

    /**
     * 获取验证码
     */
    private void getMessageCode() {
        boolean networkAvailable = NetWorkUtils.isNetworkAvailable(this);
        if (networkAvailable) {//有网
            // Posts only the number. A successful reply produces message 2, which just shows a
            // toast. The screen stays open and the countdown is not touched.
            OkHttpUtils
                    .post()
                    .addHeader("x-requested-with", "XMLHttpRequest")
                    .addHeader("Tokey", TokeyUtils.getTokey())
                    .url("https://app.example:8080/admin//mail/sendmail")
                    .addParams("mp", phone )
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Message message =new Message();
                            message.what=1;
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
                            Gson gson=new Gson();
                            // Code 1 maps to message 2, code 10 to message 3, and any other code
                            // to message 4, which shows the server's msg.
                            sendCodeBean = gson.fromJson(response,CodeBean.class);
                            if (sendCodeBean.code==1) {
                                //验证码发送成功
                                Message message =new Message();
                                message.what=2;
                                handler.sendMessage(message);
                            }else if (sendCodeBean.code==10){
                                //登录信息过期
                                Message message =new Message();
                                message.what=3;
                                handler.sendMessage(message);
                            }else {
                                Message message =new Message();
                                message.what=4;
                                handler.sendMessage(message);
                            }
                        }
                    });

        } else {
            showToast("网络不可用");
        }
    }
    /**
     * Numbers 2 and 4 come from resend, and 5 to 7 from bind. Numbers 1 and 3 are used by both
     * requests. The handler runs on the main thread because it is created during activity
     * construction.
     */
    Handler handler = new Handler(){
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
                    // Reads sendCodeBean, which only the resend reply sets. Bind failures use
                    // message 6 with fixed text instead.
                    UIUtils.showToast(sendCodeBean.msg);
                    break;
                case 5:
                    UIUtils.showToast("绑定成功");
                    // The new number is saved under "user_mp" before navigating, so the account
                    // screen can read the updated value.
                    PrefUtils.setString(BindPhone3Activity.this,"user_mp",phone);
                    //更改成功，跳到 个人信息
                    Intent intent1 = new Intent();
                    intent1.setClass(BindPhone3Activity.this,AccountActivity.class);
                    startActivity(intent1);
                    // Finishing removes this screen from the back stack after a successful bind.
                    finish();
                    break;
                case 6:
                   UIUtils.showToast("绑定失败");
                   break;
                case 7:
                    //无网络
                    UIUtils.showToast("网络不可用");
                    break;
            }
        }
    };
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops queued messages so no toast, logout or navigation runs after the screen is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
    }
}
