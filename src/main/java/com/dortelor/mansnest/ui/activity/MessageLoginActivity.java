/*
 * Logs the user in by SMS code. One button asks the server to send a code to the entered number,
 * another posts the number and code to the quick-login endpoint, and a third opens registration.
 * onClick reads both fields again on every click. The send-code request runs on a new thread,
 * while quickLogin starts its request from the click itself. Results reach handler as numbered
 * Messages; success saves the returned profile and token to preferences and finishes, and the
 * get-code countdown starts only after the server confirms the send.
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
import com.dortelor.mansnest.model.entity.CodeBean;
import com.dortelor.mansnest.model.entity.LoginBean;
import com.dortelor.mansnest.ui.base.BaseActivity;
import com.dortelor.mansnest.ui.base.BasePresenter;
import com.dortelor.mansnest.utils.MobileUtils;
import com.dortelor.mansnest.utils.NetWorkUtils;
import com.dortelor.mansnest.utils.PrefUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class MessageLoginActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.et_code)
    EditText etCode;
    @Bind(R.id.tv_get_code)
    TextView tvGetCode;
    @Bind(R.id.tv_login)
    TextView tvLogin;
    @Bind(R.id.tv_new_regist)
    TextView tvNewRegist;
    /**
     * Filled from the fields at the start of every click, so each request sends the text now on
     * screen.
     */
    private String phone;
    private String code;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_message_login;
    }

    @Override public void initView() {
        tvGetCode.setOnClickListener(this);
        tvLogin.setOnClickListener(this);
        tvNewRegist.setOnClickListener(this);
    }
    @Override public void onClick(View v) {
        code = etCode.getText().toString().trim();
        phone = etPhone.getText().toString().trim();
        switch (v.getId()) {
            case R.id.tv_get_code:
                // isEmpty and equals("") test the same thing; an empty number posts message 1 and
                // sends nothing.
                if(phone.isEmpty()||phone.equals("")){
                    Message message = new Message();
                    message.what = 1;
                    handler.sendMessage(message);
                    break;
                }
                // A number that fails the format check posts message 2 and no request is made.
                boolean rightFlag = MobileUtils.checkMobileNumber(phone);
                if(!rightFlag){
                    Message message = new Message();
                    message.what = 2;
                    handler.sendMessage(message);
                    break;
                }else{
                    getMessageCode();
                }
                break;
            case R.id.tv_login:
                // Both fields are required for login; if either is empty, message 5 asks for
                // complete input.
                if(phone.isEmpty()||phone.equals("")||code.isEmpty()||code.equals("")){
                    Message message = new Message();
                    message.what = 5;
                    handler.sendMessage(message);
                    break;
                }else{
                    quickLogin();
                }
                break;
            // Opens RegistActivity and finishes this screen, so going back does not return here.
            case R.id.tv_new_regist:
                Intent intent = new Intent();
                intent.setClass(this,RegistActivity.class);
                startActivity(intent);
                finish();
                break;
            default:
                break;

        }
    }
    /**
     * Posts mp and code to the quick-login endpoint without the Tokey header. It is called on the
     * click's thread, not a new one. If the network check fails it returns without posting any
     * message, so no toast appears.
     */
    private void quickLogin(){

        boolean networkAvailable = NetWorkUtils.isNetworkAvailable(MessageLoginActivity.this);
        if(networkAvailable) {
            OkHttpUtils.post() .addHeader("x-requested-with", "XMLHttpRequest")
                    .url(
                    "https://app.shop.example:8080/admin" +
                            "//login/quicklogin")
                    .addParams("mp", phone)
                    .addParams("code",code)
                    .build()
                    .execute(new StringCallback() {
                        @Override public void onError(Call call, Exception e, int id) {
                            System.out.println(e.getMessage());
                            Message message = new Message();
                            message.what = 4;
                            handler.sendMessage(message);
                        }

                        // Parse failures reuse onError with a null Call; onError only reads the
                        // exception.
                        @Override public void onResponse(String response, int id) {
                            try {
                                parseLoginJson(response);
                            } catch (JsonSyntaxException | NullPointerException e) { // an empty or non-JSON answer
                                onError(null, e, id);
                            }
                        }

                        // Gson gives null for an empty body, so getContent throws the
                        // NullPointerException caught above. content is saved before the code
                        // check so handler case 8 can read it, and the code is compared as the
                        // string "1"; anything else posts 9.
                        private void parseLoginJson(String response) {
                            Gson gson = new Gson();
                            loginBean = gson.fromJson(response, LoginBean.class);
                            content = loginBean.getContent();
                            if (loginBean.getCode().equals("1")) {
                                Message message = new Message();
                                message.what = 8;
                                handler.sendMessage(message);
                            } else {
                                Message message = new Message();
                                message.what = 9;
                                handler.sendMessage(message);
                            }
                        }
                    });
        }
    }
    private String codeMessage;
    private String returnMessage;
    /**
     * Set inside getMessageCode's thread before its request is sent; parseJson reads this field,
     * so it depends on that assignment.
     */
    private Gson gson;
    /**
     * Written by the response callbacks and read later by handler: loginBean for case 9's text and
     * content for the values saved in case 8.
     */
    private CodeBean codeBean;
    private LoginBean loginBean;
    private LoginBean.ContentBean content;
    /**
     * Runs the send-code request on a new thread, sending the number as user_mp rather than
     * quickLogin's mp. Server code 1 posts 7, any other code posts 10, a failed or unparseable
     * response posts 4, and no network posts 3.
     */
    private void getMessageCode() {
        new Thread(new Runnable() {
            @Override public void run() {

                Map<String, String> map = new HashMap<>();
                    map.put("user_mp",phone);
                gson = new Gson();
                gson.toJson(map);
                boolean networkAvailable = NetWorkUtils.isNetworkAvailable(MessageLoginActivity.this);
                if(networkAvailable) {
                    OkHttpUtils.post() .addHeader("x-requested-with", "XMLHttpRequest")
                            .url(
                                    "https://app.shop.example:8080/admin" +
                                            "//login/sendcode")
                            .addParams("user_mp",phone)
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
                                    codeBean = gson.fromJson(response, CodeBean.class);
                                    // Unlike the bind screen, code 10 gets no special handling
                                    // here; it posts 10 like any other failed send.
                                    if(codeBean.code==(1)){
                                        Message message = new Message();
                                        message.what = 7;
                                        handler.sendMessage(message);
                                    }else{
                                        Message message = new Message();
                                        message.what = 10;
                                        handler.sendMessage(message);
                                    }
                                }
                            });
                }else{
                    Message message = new Message();
                    message.what = 3;
                    handler.sendMessage(message);
                };

            }
        }).start();

    }
    /**
     * A no-argument Handler made with the activity, so messages are handled on the UI thread,
     * where toasts and the countdown can run.
     */
    Handler handler =new Handler(){
        @Override public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    showToast("手机号不能为空");
                    break;
                case 2:
                    showToast("请核对手机号");
                    break;
                case 3:
                    showToast("当前网络不可用");
                    break;
                case 4:
                    showToast("服务器返回错误");
                    break;
                case 5:
                    showToast("请将信息填写完整");
                    break;
                case 6:
                    showToast("密码长度为6-18位");
                    break;

                case 7:
                    // The countdown exists only after the server accepted the send. It is a local,
                    // so nothing here can cancel it before its 30 seconds end.
                    TimeCount timeCount = new TimeCount(30000, 1000);
                    timeCount.start();
                    showToast("验证码发送成功");
                    break;
                // Login success: each profile value is saved as a string, so a missing value
                // becomes the text "null", which MessageCheckActivity's onResume treats as no
                // number. ifLogin is set to true, and the screen then finishes without setting a
                // result.
                case 8:
                    PrefUtils.setString(MessageLoginActivity.this,"user_id",
                            ""+content.getUser_id());
                    PrefUtils.setString(MessageLoginActivity.this,"user_ickname",
                            ""+content.getNickname());
                    PrefUtils.setString(MessageLoginActivity.this,"user_sex",
                            ""+content.getSex());
                    PrefUtils.setString(MessageLoginActivity.this,"user_data",
                            ""+content.getBirthday());
                    PrefUtils.setString(MessageLoginActivity.this,"user_headpic",
                            ""+content.getHead_pic());
                    PrefUtils.setString(MessageLoginActivity.this,"user_tokey",
                            ""+content.getUser_tokey());
                    PrefUtils.setString(MessageLoginActivity.this,"user_mp",
                            ""+content.getMobile());
                    PrefUtils.setString(MessageLoginActivity.this,"user_mail",
                            ""+content.getEmail());
                    PrefUtils.setString(MessageLoginActivity.this,"ArticleBrowse",
                            ""+content.getArticleBrowse());
                    PrefUtils.setString(MessageLoginActivity.this,"ArticleCollection",
                            ""+content.getArticleCollection());
                    PrefUtils.setString(MessageLoginActivity.this,"GoodsCollection",
                            ""+content.getGoodsCollection());
                    PrefUtils.setString(MessageLoginActivity.this,"distribut_money",
                            content.getUser_money());
                    PrefUtils.setBoolean(MessageLoginActivity.this,"ifLogin",true);
                    finish();
                    break;
                case 9:
                    // Shows the msg of the failed login response that parseLoginJson stored.
                    showToast(loginBean.getMsg());
                    break;
                case 10:
                    showToast("验证码发送失败");
                    break;
            }
        }
    };
    /**
     * Locks the get-code button while the code is valid. Each tick shows the whole seconds left,
     * so 12800 ms left shows "(12)s", and keeps the button unclickable; onFinish unlocks it with a
     * retry label.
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
