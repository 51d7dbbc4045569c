/*
 * Lets a user reset the account password with a verification code sent to a phone or an email
 * address. initView takes a phone number saved in preferences as the default target, and a picker
 * opened from rl_choose_check_type can replace it through onActivityResult; both paths set the
 * shared account and checkType fields. When a method and account are set, tapping tv_get_code
 * starts a 30-second countdown and requests a code. btn_sure checks the three inputs before
 * posting the code and both passwords. Each request runs on a new thread and reports its outcome
 * as a numbered Message to handler, which shows a toast and closes the screen after a successful
 * change.
 */
package com.dortelor.mansnest.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.dortelor.mansnest.R;
import com.dortelor.mansnest.model.entity.CodeBean;
import com.dortelor.mansnest.ui.base.BaseActivity;
import com.dortelor.mansnest.ui.base.BasePresenter;
import com.dortelor.mansnest.utils.MD5Utils;
import com.dortelor.mansnest.utils.NetWorkUtils;
import com.dortelor.mansnest.utils.PrefUtils;
import com.dortelor.mansnest.utils.UIUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * Serves as the click listener for all five tappable views; onClick dispatches on the view id.
 */
public class ChangPassActivity extends BaseActivity implements View.OnClickListener {


    /**
     * These fields are populated by ChangPassActivity$$ViewBinder and set back to null on unbind.
     */
    @Bind(R.id.tv_type_value)
    TextView tvTypeValue;
    @Bind(R.id.rl_choose_check_type)
    RelativeLayout rlChooseCheckType;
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
    @Bind(R.id.iv_see_pass1)
    ImageView ivSeePass1;
    @Bind(R.id.iv_see_pass2)
    ImageView ivSeePass2;

    /**
     * No presenter is used, and the network calls are made directly from this activity.
     */
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }


    @Override
    protected int provideContentViewId() {
        return R.layout.activity_chang_pass;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void initView() {
        // An empty default and the literal text "null" both mean no phone is stored. In that case
        // checkType stays empty, and tv_get_code only asks the user to choose a method.
        String user_mp = PrefUtils.getString(this, "user_mp", "");
        if (!user_mp.equals("")) {
            if (!user_mp.isEmpty()&&!user_mp.equals("null")) {
                // Masks the fourth to seventh characters: "12345678901" splits into "123" and
                // "8901", giving "123****8901". The stored value must be at least 7 characters
                // long, or substring throws.
                String s = user_mp.substring(0, 3);
                String s1 = user_mp.substring(7, user_mp.length());
                String newPhone = s + "****" + s1;
                tvTypeValue.setText("手机号:" + newPhone);
                // Makes phone the default method, so the code request and the submit go to the
                // phone variants.
                checkType = "phone";
                account = user_mp;
            } else {
                tvTypeValue.setText("手机号:");
                checkType = "";
                account = "";
            }

        } else {
            tvTypeValue.setText("手机号:");
            checkType = "";
            account = "";
        }
        tvGetCode.setOnClickListener(this);
        rlChooseCheckType.setOnClickListener(this);
        btnSure.setOnClickListener(this);
        ivSeePass1.setOnClickListener(this);
        ivSeePass2.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_get_code:
                // An empty checkType means no target has been chosen. Any other non-empty value
                // except "phone" takes the email branch here.
                if (checkType.equals("")) {
                    showToast("请选择验证方式");
                } else {
                    if (checkType.equals("phone")) {
                        if (!TextUtils.isEmpty(account)) {
                            // Runs 30000 ms in total and ticks every 1000 ms. The timer disables
                            // tv_get_code on each tick, so a second tap cannot start another
                            // request before onFinish.
                            TimeCount timeCount = new TimeCount(30000, 1000);
                            timeCount.start();
                            getMessageCode();
                        } else {
                            UIUtils.showToast("手机号码为空");
                        }
                    } else {
                        if (!TextUtils.isEmpty(account)) {
                            TimeCount timeCount = new TimeCount(30000, 1000);
                            timeCount.start();
                            getEmailCode();
                        } else {
                            UIUtils.showToast("邮箱为空");
                        }

                    }
                }

                break;
            case R.id.rl_choose_check_type:
                // Request code 2 is the value onActivityResult matches to read the chosen method
                // back.
                Intent intent = new Intent();
                intent.setClass(ChangPassActivity.this, ChooseCheckTypeActivity.class);
                startActivityForResult(intent, 2);
                break;
            case R.id.iv_see_pass1:

                // The selected state doubles as the visibility flag: selected shows the password
                // in plain text, and unselected masks it again.
                if (ivSeePass1.isSelected()) {
                    ivSeePass1.setSelected(false);
                    etPass.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    ivSeePass1.setSelected(true);
                    etPass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                break;
            // Performs the same toggle for the confirmation field, independent of the first field.
            case R.id.iv_see_pass2:
                if (ivSeePass2.isSelected()) {
                    ivSeePass2.setSelected(false);
                    etPassAgain.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    ivSeePass2.setSelected(true);
                    etPassAgain.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                break;
            case R.id.btn_sure:
                // All three inputs are trimmed, so leading and trailing spaces in a password are
                // dropped before the comparison and before sending.
                code = etCode.getText().toString().trim();
                pass = etPass.getText().toString().trim();
                passAgain = etPassAgain.getText().toString().trim();
                if (code.isEmpty() || pass.isEmpty() || passAgain.isEmpty()) {
                    showToast("信息不完整");
                } else {
                    if (!passAgain.equals(pass)) {
                        showToast("密码不一致");
                    } else {
                        // Only "phone" and "email" submit. Any other checkType, including an empty
                        // one, makes the tap do nothing once validation passes.
                        if (checkType.equals("phone")) {
                            sendMessageCheck();
                        } else if (checkType.equals("email")) {
                            sendEmailCheck();
                        }
                    }
                }


        }
    }

    /**
     * Posts the code and both passwords for an email account. Handler gets 3 on response code 1, 4
     * on any other code, 2 on a failed request or unreadable body, and 1 when there is no network.
     */
    private void sendEmailCheck() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The network check runs on this background thread before the request is built.
                boolean networkAvailable = NetWorkUtils.isNetworkAvailable(ChangPassActivity.this);
                if (networkAvailable) {
                    OkHttpUtils
                            .post()
                            .addHeader("x-requested-with", "XMLHttpRequest")
                            .url("https://api.service.example:8080/admin//login/password?mail=" + Uri.encode(account))
                            .addParams("code", code)
                            .addParams("new_pwd", MD5Utils.md5Password(pass))
                            .addParams("re_pwd", MD5Utils.md5Password(passAgain))
                            .build()
                            .execute(new StringCallback() {
                                         // Request failures and rethrown parse errors both end
                                         // here and become message 2.
                                         @Override
                                         public void onError(Call call, Exception e, int id) {

                                             Message message = new Message();
                                             message.what = 2;
                                             handler.sendMessage(message);
                                         }

                                         @Override
                                         public void onResponse(String response, int id) {
                                             try {
                                                 // An empty body makes Gson return null, so reading
                                                 // codeBean.code throws NullPointerException.
                                                 // Malformed JSON throws JsonSyntaxException instead.
                                                 parseMessageJson(response);
                                             } catch (JsonSyntaxException | NullPointerException e) { // an empty or non-JSON answer
                                                 onError(null, e, id);
                                             }

                                         }

                                         private void parseMessageJson(String response) {
                                             Gson gson = new Gson();
                                             // A local CodeBean is enough here, because handler
                                             // never reads the server text for messages 3 or 4.
                                             CodeBean codeBean = gson.fromJson(response, CodeBean.class);

                                             if (codeBean.code == 1) {

                                                 Message message = new Message();
                                                 message.what = 3;
                                                 handler.sendMessage(message);
                                             } else {

                                                 Message message = new Message();
                                                 message.what = 4;
                                                 handler.sendMessage(message);
                                             }
                                         }
                                     }
                            );
                } else {
                    // Message 1 makes handler show the no-network toast, and no request is sent.
                    Message message = new Message();
                    message.what = 1;
                    handler.sendMessage(message);
                }

            }
        }).start();
    }

    /**
     * Follows the same flow as sendEmailCheck but sends account in the "mp" query parameter.
     * Message numbers 1 to 4 mean the same things.
     */
    private void sendMessageCheck() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean networkAvailable = NetWorkUtils.isNetworkAvailable(ChangPassActivity.this);
                if (networkAvailable) {
                    OkHttpUtils
                            .post()
                            .addHeader("x-requested-with", "XMLHttpRequest")
                            .url("https://api.service.example:8080/admin//login/password?mp=" + Uri.encode(account))
                            .addParams("code", code)
                            .addParams("new_pwd", MD5Utils.md5Password(pass))
                            .addParams("re_pwd", MD5Utils.md5Password(passAgain))
                            .build()
                            .execute(new StringCallback() {
                                         @Override
                                         public void onError(Call call, Exception e, int id) {

                                             Message message = new Message();
                                             message.what = 2;
                                             handler.sendMessage(message);
                                         }

                                         @Override
                                         public void onResponse(String response, int id) {
                                             try {
                                                 parseMessageJson(response);
                                             } catch (JsonSyntaxException | NullPointerException e) { // an empty or non-JSON answer
                                                 onError(null, e, id);
                                             }

                                         }

                                         private void parseMessageJson(String response) {
                                             Gson gson = new Gson();
                                             CodeBean codeBean = gson.fromJson(response, CodeBean.class);

                                             if (codeBean.code == 1) {

                                                 Message message = new Message();
                                                 message.what = 3;
                                                 handler.sendMessage(message);
                                             } else {

                                                 Message message = new Message();
                                                 message.what = 4;
                                                 handler.sendMessage(message);
                                             }
                                         }
                                     }
                            );
                } else {
                    Message message = new Message();
                    message.what = 1;
                    handler.sendMessage(message);
                }

            }
        }).start();
    }

    /**
     * Asks the server to send a code to the email account. Response code 1 maps to message 5 and
     * any other code to 6, while failures and missing network use 2 and 1.
     */
    private void getEmailCode() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean networkAvailable = NetWorkUtils.isNetworkAvailable(ChangPassActivity.this);
                if (networkAvailable) {
                    OkHttpUtils
                            .post()
                            .addHeader("x-requested-with", "XMLHttpRequest")
                            .url("https://api.service.example:8080/admin//login/sendmail")
                            .addParams("mail", account)
                            .build()
                            .execute(new StringCallback() {
                                         @Override
                                         public void onError(Call call, Exception e, int id) {
                                             Message message = new Message();
                                             message.what = 2;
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
                                             // The result is stored in the codeBean field rather
                                             // than a local, because handler reads codeBean.msg
                                             // for message 6. It is assigned before the message is
                                             // sent, so the toast shows this response's text.
                                             codeBean = gson.fromJson(response, CodeBean.class);
                                             if (codeBean.code == 1) {

                                                 Message message = new Message();
                                                 message.what = 5;
                                                 handler.sendMessage(message);
                                             } else {

                                                 Message message = new Message();
                                                 message.what = 6;
                                                 handler.sendMessage(message);
                                             }

                                         }
                                     }
                            );
                } else {
                    Message message = new Message();
                    message.what = 1;
                    handler.sendMessage(message);
                }

            }
        }).start();
    }


    /**
     * Phone variant of getEmailCode: it sends account as the user_mp form field to the sendcode
     * endpoint, and the message numbers map the same way.
     */
    private void getMessageCode() {


        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean networkAvailable = NetWorkUtils.isNetworkAvailable(ChangPassActivity.this);
                if (networkAvailable) {
                    OkHttpUtils
                            .post()
                            .addHeader("x-requested-with", "XMLHttpRequest")
                            .url("https://api.service.example:8080/admin//login/sendcode")
                            .addParams("user_mp", account)
                            .build()
                            .execute(new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    Message message = new Message();
                                    message.what = 2;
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
                                    // Shares the codeBean field with getEmailCode for the same
                                    // reason: message 6 reads its msg.
                                    codeBean = gson.fromJson(response, CodeBean.class);
                                    if (codeBean.code == 1) {
                                        Message message = new Message();
                                        message.what = 5;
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
                    message.what = 1;
                    handler.sendMessage(message);
                }

            }
        }).start();


    }

    /**
     * Drives the resend countdown shown on tv_get_code.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            // Restores the label and re-enables taps once the full duration has elapsed.
            tvGetCode.setText("重新获取");
            tvGetCode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            // Integer division truncates, so 29400 ms left shows "(29)s". Clickable is reset to
            // false on every tick.
            tvGetCode.setText("(" + millisUntilFinished / 1000 + ")s");
            tvGetCode.setClickable(false);
        }
    }

    /**
     * account is the phone number or email address that receives the code. checkType is "phone",
     * "email" or empty and chooses the endpoints used.
     */
    private String account;
    /**
     * code, pass and passAgain are copied from the inputs when btn_sure is tapped and read later
     * by the request thread.
     */
    private String code;
    private String pass, passAgain;
    private String checkType;
    /**
     * Created with the no-argument constructor, so it handles messages on the looper of the thread
     * that builds the activity. Each number is sent by one of the four request methods.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    showToast("网络不可用");
                    break;
                case 2:
                    showToast("服务器返回错误");
                    break;
                case 3:
                    showToast("修改成功");
                    // The screen closes only after a successful change. A failure leaves the
                    // inputs in place for another try.
                    finish();
                    break;
                case 4:
                    showToast("修改失败");
                    break;
                case 5:
                    showToast("验证码发送成功");
                    break;
                case 6:
                    // Relies on the codeBean field set by getEmailCode or getMessageCode just
                    // before message 6 was sent.
                    showToast(codeBean.msg);
                    break;
            }
        }
    };
    private CodeBean codeBean;

    /**
     * Reads back the method chosen in ChooseCheckTypeActivity. resultCode is not checked, and a
     * null data intent keeps the previous account and checkType.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (data != null) {
            switch (requestCode) {
                case 2:
                    // The account comes from the "type" extra and the method from "value". "value"
                    // must be present, because checkType.equals runs on it immediately.
                    account = data.getStringExtra("type");
                    checkType = data.getStringExtra("value");
                    if (checkType.equals("phone")) {

                        // Uses the same masking as initView, so a phone account needs at least 7
                        // characters.
                        String s = account.substring(0, 3);
                        String s1 = account.substring(7, account.length());
                        String newPhone = s + "****" + s1;
                        tvTypeValue.setText("手机号:" + newPhone);
                    } else {
                        String sensitive = "";
                        // 保留@前的首尾字符，中间部分用****替代
                        sensitive = account.replaceAll("(\\w?)(\\w+)(\\w)(@\\w+\\.[a-z]+(\\.[a-z]+)?)", "$1****$3$4");
                        tvTypeValue.setText("邮箱:" + sensitive);
                    }
                    break;
            }
        }

    }

}
