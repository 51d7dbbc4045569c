/*
 * Runs the phone registration screen: each tap reads the phone, code and password boxes, checks
 * them locally, and then either asks the server to text a verification code or submits the
 * registration. Every outcome, including local check failures, is posted as a numbered Message to
 * MyHandler, which shows a toast or moves on; the numbers pair each sender with a case in
 * handleMessage. Replies are parsed with Gson into beans kept in static fields, which the handler
 * reads for the server's failure text. A successful code request starts a 30-second TimeCount that
 * locks the get-code button, and a successful registration opens LoginActivity.
 */
package com.dortelor.mansnest.ui.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.dortelor.mansnest.R;
import com.dortelor.mansnest.model.entity.CodeBean;
import com.dortelor.mansnest.model.entity.LoginBean;
import com.dortelor.mansnest.ui.base.BaseActivity;
import com.dortelor.mansnest.ui.base.BasePresenter;
import com.dortelor.mansnest.utils.MD5Utils;
import com.dortelor.mansnest.utils.MobileUtils;
import com.dortelor.mansnest.utils.NetWorkUtils;
import com.dortelor.mansnest.utils.UIUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.ref.WeakReference;

import okhttp3.Call;

public class RegistActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.et_code)
    EditText etCode;
    @Bind(R.id.tv_get_code)
    TextView tvGetCode;
    @Bind(R.id.et_pass)
    EditText etPass;
    @Bind(R.id.tv_login)
    TextView tvLogin;
    @Bind(R.id.iv_see_pass)
    ImageView ivSeePass;

    /**
     * Created in initView; every branch of onClick and both network callbacks send through it, so
     * it must exist before any click.
     */
    private MyHandler handler;
    /**
     * Static, so one countdown slot is shared by all instances; each successful code request
     * replaces it with a new timer.
     */
    private static TimeCount timeCount;
    /**
     * Assigned by the registration reply parser before message 9 is sent, so the handler can read
     * the matching failure text.
     */
    private static LoginBean loginBean;
    /**
     * Trimmed copies of the input boxes, refreshed on every click and read when the request
     * parameters are built.
     */
    private String phone;
    private String code;
    private String pass;
    private String registMessage;
    private String codeMessage;
    /**
     * Assigned from the code-request reply before message 10 is sent, which reads its msg field.
     */
    private static CodeBean codeBean;


    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_regist;
    }

    @Override
    public void initView() {
        // Handler() binds to the looper of the calling thread, so messages are handled on
        // whichever thread runs initView.
        handler = new MyHandler(this);

        tvGetCode.setOnClickListener(this);
        tvLogin.setOnClickListener(this);
        ivSeePass.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // All three boxes are read on every click, even the eye toggle, so the fields match the
        // screen at the last tap; trimming makes spaces-only input count as empty.
        phone = etPhone.getText().toString().trim();
        code = etCode.getText().toString().trim();
        pass = etPass.getText().toString().trim();


        switch (id) {
            case R.id.tv_get_code:
                //获取验证码
                if (TextUtils.isEmpty(phone)) {
                    Message message = new Message();
                    message.what = 1;
                    handler.sendMessage(message);
                    return;
                }

                // Only a non-empty number reaches the format check, because an empty one has
                // already returned with message 1.
                boolean isRight = MobileUtils.checkMobileNumber(phone);
                if (!isRight) {
                    Message message = new Message();
                    message.what = 2;
                    handler.sendMessage(message);
                    return;
                }
                //数据全部正确后进行下面操作
                getMessageCode();
                break;
            case R.id.iv_see_pass:

                // The icon's selected state records whether the password is visible: selected
                // shows plain text through HideReturnsTransformationMethod, unselected shows it
                // masked.
                if(ivSeePass.isSelected()){
                    ivSeePass.setSelected(false);
                    etPass.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }else{
                    ivSeePass.setSelected(true);
                    etPass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                break;
            case R.id.tv_login:
                // The empty checks run before the length check, so a blank password reports
                // message 5, not 6.
                if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(code) || TextUtils.isEmpty(pass)) {
                    Message message = new Message();
                    message.what = 5;
                    handler.sendMessage(message);
                } else {
                    // Length is measured on the trimmed password and must be 6 to 18 inclusive;
                    // "abc12" (5 characters) or a 19-character password gets message 6, while 6 or
                    // 18 characters go on to regist.
                    if (pass.length() < 6 || pass.length() > 18) {
                        Message message = new Message();
                        message.what = 6;
                        handler.sendMessage(message);
                    } else {
                        regist();
                    }
                }
                break;
        }


    }

    //注册
    private void regist() {

        // Being offline is caught before any request is built and is reported as message 3.
        boolean netWorkAvailable = NetWorkUtils.isNetworkAvailable(this);
        if (netWorkAvailable) {
            // The form carries the phone, the code and the MD5Utils digest of the password; the
            // plain password is not among the parameters.
            OkHttpUtils
                    .post()
                    .addHeader("x-requested-with", "XMLHttpRequest")
                    .url("https://api.app.example:8080/admin//login/reg")
                    .addParams("mp", phone)
                    .addParams("code", code)
                    .addParams("pwd", MD5Utils.md5Password(pass))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // Transport failures, and unparseable replies that onResponse routes
                            // here, both become message 4; call can be null on the second path,
                            // and only e is used.
                            System.out.println(e.getMessage());
                            Message message = new Message();
                            message.what = 4;
                            handler.sendMessage(message);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            //2.解析数据
                            try {
                                parseJson(response);
                            } catch (JsonSyntaxException | NullPointerException e) { // an empty or non-JSON answer
                                // Gson returns null for an empty body, so the later getCode() call
                                // throws NullPointerException; that case and malformed JSON both
                                // show the server-error toast instead of crashing.
                                onError(null, e, id);
                            }
                        }

                        private void parseJson(String response) {
                            Gson gson = new Gson();

                            // The bean is stored before any message is sent, so case 9 reads this
                            // reply's text. The code is compared as the string "1", and a missing
                            // code field throws into the catch above.
                            loginBean = gson.fromJson(response, LoginBean.class);
                            if(loginBean.getCode().equals("1")){
                                Message message = new Message();
                                message.what = 8;
                                handler.sendMessage(message);
                            }else {
                                Message message = new Message();
                                message.what = 9;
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

    //获取验证码
    private void getMessageCode() {

        boolean netWorkAvailable = NetWorkUtils.isNetworkAvailable(this);
        if (netWorkAvailable) {
            OkHttpUtils
                    .post()
                    .addHeader("x-requested-with", "XMLHttpRequest")
                    .url("https://api.app.example:8080/admin//login/sendcode?type=reg")
                    .addParams("user_mp", phone)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            System.out.println(e.getMessage());
                            Message message = new Message();
                            message.what = 4;
                            handler.sendMessage(message);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            //2.解析数据
                            try {
                                parseJsonGetCode(response);
                            } catch (JsonSyntaxException | NullPointerException e) { // an empty or non-JSON answer
                                // Same fallback as registration: an empty body gives a null
                                // codeBean, and reading its code field throws.
                                onError(null, e, id);
                            }

                        }

                        private void parseJsonGetCode(String response) {
                            Gson gson = new Gson();

                            codeBean = gson.fromJson(response, CodeBean.class);
                            // This reply's code is compared as a number, unlike the string
                            // comparison in the registration parser.
                            if(codeBean.code==1){
                                Message message = new Message();
                                message.what = 7;
                                handler.sendMessage(message);
                            }else {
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


    //倒计时
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the fraction, so 29500 ms shows "(29)s"; the button is kept
            // unclickable on each tick, which blocks repeat requests until onFinish.
            tvGetCode.setText("(" + millisUntilFinished / 1000 + ")s");
            tvGetCode.setClickable(false);
        }

        @Override
        public void onFinish() {
            // Restores the label and clickability once the 30 seconds have run out.
            tvGetCode.setText("重新获取");
            tvGetCode.setClickable(true);
        }
    }

    class MyHandler extends Handler {
        /**
         * Holds the activity weakly, so a message that arrives after the activity has been
         * collected is dropped by the null check below.
         */
        WeakReference<RegistActivity> mWeakReference;

        public MyHandler(RegistActivity activity) {
            mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {


            RegistActivity activity = mWeakReference.get();
            if (activity != null) {
                switch (msg.what) {

                    case 1:

                        UIUtils.showToast("手机号不能为空");
                        break;
                    case 2:
                        UIUtils.showToast("请核对手机号");
                        break;
                    case 3:
                        UIUtils.showToast("当前网络不可用");
                        break;
                    case 4:
                        UIUtils.showToast("服务器返回错误");
                        break;
                    case 5:
                        UIUtils.showToast("请将信息填写完整");
                        break;
                    case 6:
                        UIUtils.showToast("密码长度为6-18位");
                        break;
                    case 7:

                        UIUtils.showToast("验证码发送成功");
                        // 30000 ms in total with a tick every 1000 ms; TimeCount is an inner
                        // class, so it updates the tvGetCode of this handler's enclosing activity.
                        timeCount = new RegistActivity.TimeCount(30000, 1000);
                        timeCount.start();
                        break;
                    case 8:
                        //注册成功
                        UIUtils.showToast("注册成功,请登录");
                        Intent intent = new Intent();
                        intent.setClass(activity, LoginActivity.class);
                        activity.startActivity(intent);
                       // Finishing removes the registration screen, so leaving the login screen
                       // with back does not return here.
                       activity.finish();
                        break;
                    // Shows the server's own failure text from loginBean, which was stored just
                    // before this message was posted.
                    case 9:
                        //注册失败

                        UIUtils.showToast(loginBean.getMsg());

                        break;
                    // Shows the server's failure text from codeBean, stored by the code-request
                    // parser before posting.
                    case 10:
                        //验证码请求失败
                        UIUtils.showToast(codeBean.msg);
                        break;
                }
            }

        }


    }
}
