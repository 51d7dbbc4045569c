/*
 * Lets the user bind a phone number by SMS code. The get-code button checks the number and asks
 * the server to send a code, and the bind button sends that number with the entered code. Clicks
 * are handled on the UI thread and each request runs on a new thread through OkHttpUtils. Most
 * outcomes come back to handler as numbered Messages, which show toasts, cancel the countdown, log
 * out or finish the screen. phone, code, the two CodeBean results and timeCount are shared by
 * onClick, the callbacks and handler.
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
import com.dortelor.mansnest.utils.MobileUtils;
import com.dortelor.mansnest.utils.NetWorkUtils;
import com.dortelor.mansnest.utils.PrefUtils;
import com.dortelor.mansnest.utils.UIUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class MessageCheckActivity extends BaseActivity implements View.OnClickListener {


    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.et_code)
    EditText etCode;
    @Bind(R.id.tv_get_code)
    TextView tvGetCode;
    @Bind(R.id.tv_bind_phone)
    TextView tvBindPhone;
    /**
     * Assigned only in the get-code branch of onClick, so binding uses the number from the last
     * get-code click and not the current text of etPhone.
     */
    private String phone;
    private String code;
    /**
     * Result of the send-code request; only its code is read.
     */
    private CodeBean sendCodeBean;
    /**
     * Result of the bind request; handler case 9 shows its msg, which parseJsonBind sets before it
     * posts 9.
     */
    private CodeBean codeBean;
    /**
     * Null until the first get-code click with a valid number; each such click replaces it with a
     * new 30-second countdown.
     */
    private TimeCount timeCount;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_message_check;
    }
    /**
     * Prefills the number from the saved "user_mp" preference on every resume; this only sets the
     * text, and phone stays unset until get code is pressed.
     */
    @Override protected void onResume() {
        super.onResume();
        String user_mp = PrefUtils.getString(this, "user_mp", "");
        // The text "null" counts as no number; it is what "" + null gives when
        // MessageLoginActivity saves a missing mobile.
        if(!user_mp.equals("")&&!user_mp.isEmpty()&&!user_mp.equals("null")){
            etPhone.setText(user_mp);
        }else{
            etPhone.setText("");
        }
    }

    @Override public void initView() {
        tvGetCode.setOnClickListener(this);
        tvBindPhone.setOnClickListener(this);
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_get_code:
                // Stored before validation, so phone is non-null even when the empty or format
                // checks below stop the request.
                phone  = etPhone.getText().toString().trim();
                if(phone.isEmpty()||phone.equals("")){
                    Message message = new Message();
                    message.what = 1;
                    handler.sendMessage(message);
                    break;
                }
                boolean rightFlag = MobileUtils.checkMobileNumber(phone);
                if(!rightFlag){
                    Message message = new Message();
                    message.what = 2;
                    handler.sendMessage(message);
                    break;
                }
                // 30000 ms in total with a tick every 1000 ms; it starts before the request, so
                // the button is locked at once, and failures 4 and 10 cancel it.
                timeCount = new TimeCount(30000, 1000);
                timeCount.start();
                getMessageCode();
                break;
            case R.id.tv_bind_phone:
                // Only the code is read again on bind; the number comes from the earlier get-code
                // click.
                code = etCode.getText().toString().trim();
                // phone is only set once a code has been requested
                if(code.equals("")||code.isEmpty()||phone == null||phone.isEmpty()
                        ||phone.equals("")){
                    Message message = new Message();
                    message.what = 5;
                    handler.sendMessage(message);
                    break;
                }else{
                    bindPhone();
                }
                break;
            default:
                break;
        }
    }
    /**
     * Runs the bind request on a new thread. After a network check it posts mp and code with the
     * saved token, then maps the result to handler messages: 8 for success, 11 for server code 10,
     * 9 for any other code, 6 for a failed or unparseable response and 7 when offline.
     */
    private void bindPhone(){
        new Thread(new Runnable() {
            @Override public void run() {
                boolean networkAvailable = NetWorkUtils.isNetworkAvailable(MessageCheckActivity
                        .this);
                if(networkAvailable) {
                    // The Tokey header carries the "user_tokey" preference written at login, or an
                    // empty string if none is saved.
                    OkHttpUtils.post() .addHeader("x-requested-with", "XMLHttpRequest")
                            .addHeader("Tokey",
                                    PrefUtils.getString(MessageCheckActivity.this, "user_tokey",
                                            ""))
                            .url(
                                    "https://app.shop.example:8080/admin" +
                                            "//mail/bindPhone")
                            .addParams("mp", phone)
                            .addParams("code", code)
                            .build()
                            .execute(new StringCallback() {
                                @Override public void onError(Call call, Exception e, int id) {

                                    Message message = new Message();
                                    message.what = 6;
                                    handler.sendMessage(message);

                                }

                                // Parse failures reuse onError with a null Call, so they show the
                                // same server error toast as a failed request; this onError does
                                // not read the Call.
                                @Override public void onResponse(String response, int id) {
                                    try {
                                        parseJsonBind(response);
                                    } catch (JsonSyntaxException | NullPointerException e) { // an empty or non-JSON answer
                                        onError(null, e, id);
                                    }
                                }

                                private void parseJsonBind(String response) {
                                    Gson gson = new Gson();
                                    // Gson returns null for an empty body, so reading code below
                                    // throws the NullPointerException that onResponse catches.
                                    codeBean = gson.fromJson(response, CodeBean.class);
                                    if (codeBean.code==(1)) {
                                        Message message = new Message();
                                        message.what = 8;
                                        handler.sendMessage(message);
                                    } else if(codeBean.code==(10)){
                                        Message message = new Message();
                                        message.what = 11;
                                        handler.sendMessage(message);
                                    }else{
                                        Message message = new Message();
                                        message.what = 9;
                                        handler.sendMessage(message);
                                    }
                                }
                            });
                }else{
                    Message message = new Message();
                    message.what = 7;
                    handler.sendMessage(message);
                };
            }
        }).start();
    }





    /**
     * Runs the send-code request on a new thread with the number as mp. Server code 1 shows the
     * success toast directly, code 10 posts 11 to log out, any other code posts 10, a failed or
     * unparseable response posts 4 and no network posts 3.
     */
    private void getMessageCode() {
        new Thread(new Runnable() {
            @Override public void run() {

                Map<String, String> map = new HashMap<>();
                map.put("user_mp",phone);
                Gson gson = new Gson();
                gson.toJson(map);
                boolean networkAvailable = NetWorkUtils.isNetworkAvailable(MessageCheckActivity
                        .this);
                if(networkAvailable) {
                    OkHttpUtils.post() .addHeader("x-requested-with", "XMLHttpRequest").addHeader
                            ("Tokey",
                                    PrefUtils.getString(MessageCheckActivity.this, "user_tokey",
                                            ""))
                            .url(
                                    "https://app.shop.example:8080/admin" +
                                            "//mail/checkCode")
                            .addParams("mp",phone)
                            .build()
                            .execute(new StringCallback() {
                                @Override public void onError(Call call, Exception e, int id) {
                                    System.out.println(e.getMessage());
                                    Message message = new Message();
                                    message.what = 4;
                                    handler.sendMessage(message);
                                }

                                @Override public void onResponse(String response, int id) {
                                    try {
                                        parseJson(response);
                                    } catch (JsonSyntaxException | NullPointerException e) { // an empty or non-JSON answer
                                        onError(null, e, id);
                                    }
                                }
                                private void parseJson(String response) {
                                    // gson is the local created in run and captured by this
                                    // callback.
                                    sendCodeBean = gson.fromJson(response, CodeBean.class);
                                    if(sendCodeBean.code==(1)) {

                                        showToast("验证码发送成功");
                                    }else{
                                        if(sendCodeBean.code==(10)){
                                            Message message = new Message();
                                            message.what = 11;
                                            handler.sendMessage(message);
                                        }else {
                                            Message message = new Message();
                                            message.what = 10;
                                            handler.sendMessage(message);
                                        }
                                    }
                                }
                            });
                }else{
                    // Message 3 does not cancel the countdown, so when offline the button stays
                    // locked for the full 30 seconds.
                    Message message = new Message();
                    message.what = 3;
                    handler.sendMessage(message);
                };

            }
        }).start();

    }
    /**
     * Made with the no-argument constructor while the activity is built, so it uses that thread's
     * Looper and handleMessage runs on the UI thread, where toasts and views can be touched; the
     * request threads reach the screen only through these what codes.
     */
    Handler handler =new Handler(){
        @Override public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    UIUtils.showToast("手机号不能为空");
                    break;
                case 2:
                    UIUtils.showToast("请核对手机号");
                    break;
                case 4:
                    // timeCount is set here because 4 is sent only from getMessageCode's
                    // callbacks, and onClick assigns timeCount just before starting that request.
                    timeCount.cancel();
                    UIUtils.showToast("服务器返回错误");
                    break;
                case 5:
                    UIUtils.showToast("请将信息填写完整");
                    break;

                // Success: saves the bound number, returns it to the caller as extra "user_mp"
                // with result code 1, and closes the screen.
                case 8:
                    UIUtils.showToast("绑定成功");
                    PrefUtils.setString(MessageCheckActivity.this,"user_mp",phone);
                    Intent intent =new Intent();
                    intent.putExtra("user_mp",phone);
                    setResult(1,intent);
                    finish();
                    break;
                case 9:
                    // timeCount can be null here: entering an invalid number and pressing get code
                    // sets phone but stops before the countdown is made, and then the bind check
                    // still passes.
                    if (timeCount != null) timeCount.cancel();
                    UIUtils.showToast(codeBean.msg);
                    break;
                case 10:
                    UIUtils.showToast("验证码发送失败");
                   timeCount.cancel();
                    break;
                case 3:
                    UIUtils.showToast("当前网络不可用");
                    break;
                case 7:
                    UIUtils.showToast("当前网络不可用");
                    break;
                case 6:
                    if (timeCount != null) timeCount.cancel();
                    UIUtils.showToast("服务器返回错误");
                    break;
                case 11:
                    // Server code 10 from either request ends the session through MySubscriber.
                    MySubscriber.logOut();
                    break;
            }
        }
    };
    /**
     * Drives the get-code button label. Each tick shows the whole seconds left and keeps the
     * button unclickable, and onFinish restores it with a retry label. For example, 29500 ms left
     * shows "(29)s" by integer division.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }
        @Override public void onFinish() {
            tvGetCode.setText("重新获取");
            tvGetCode.setClickable(true);
        }
        @Override public void onTick(long millisUntilFinished) {
            tvGetCode.setText("(" + millisUntilFinished / 1000 + ")s");   //设置倒计时时间
            tvGetCode.setClickable(false);
        }
    }
}
