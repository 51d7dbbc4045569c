/*
 * Second step of changing the bound phone number. It checks the typed number and posts it to the
 * check-code endpoint. On success it moves to the code-entry screen with the number attached.
 * Network callbacks never touch the UI. They parse the reply into a CodeBean and post a numbered
 * message to a handler on the main thread, and that handler shows a toast, logs out or navigates.
 * Pending messages are dropped when the activity is destroyed.
 */
package com.dortelor.mansnest.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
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
import com.dortelor.mansnest.utils.MobileUtils;
import com.dortelor.mansnest.utils.NetWorkUtils;
import com.dortelor.mansnest.utils.TokeyUtils;
import com.dortelor.mansnest.utils.UIUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 更换手机第二步发送验证码
 */

public class BindPhone2Activity extends BaseActivity {
    @Bind(R.id.et_account)
    EditText etAccount;
    @Bind(R.id.tv_next)
    TextView tvNext;
    /**
     * Set from the trimmed input on each tap. The handler reads it later for the intent extra, so
     * it holds the number from the most recent tap.
     */
    private String phone;
    /**
     * Holds the last parsed reply. Message 4 reads its msg, so parseJson assigns it before sending
     * that message.
     */
    private CodeBean sendCodeBean;
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_bind_phone2;
    }

    @OnClick(R.id.tv_next)
    public void onViewClicked() {
        // Trimming comes before the checks, so input made only of spaces counts as empty.
        phone = etAccount.getText().toString().trim();
        if (phone.isEmpty() || phone.equals("")) {
            showToast("手机号不能为空");
        } else {
            // Only a number that MobileUtils accepts leads to a request. A rejected one shows a
            // toast and stops here.
            boolean isRight = MobileUtils.checkMobileNumber(phone);
            if (!isRight) {
                showToast("请核对手机号");
            } else {
                //可以发送验证码了
                getMessageCode();
            }
        }
    }

    /**
     * 获取验证码
     */
    private void getMessageCode() {
        // Click handlers run on the main thread, so the offline toast is shown directly instead of
        // going through the handler.
        boolean networkAvailable = NetWorkUtils.isNetworkAvailable(this);
        if (networkAvailable) {//有网
            // Sends the number as the form parameter "mp", with the Tokey value as a header. The
            // reply arrives in the callback below.
            OkHttpUtils
                    .post()
                    .addHeader("x-requested-with", "XMLHttpRequest")
                    .addHeader("Tokey", TokeyUtils.getTokey())
                    .url("https://app.example:8080/admin//mail/checkCode")
                    .addParams("mp", phone )
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                          // A transport failure and an unparseable reply both end up as message 1,
                          // which shows one generic error toast.
                          Message message =new Message();
                            message.what=1;
                            handler.sendMessage(message);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                           // Gson throws JsonSyntaxException on malformed text and returns null
                           // for an empty body. The null then fails on the code check with a
                           // NullPointerException, and both cases fall through to onError with a
                           // null call.
                           try {
                               parseJson(response);
                           } catch (JsonSyntaxException | NullPointerException e) { // an empty or non-JSON answer
                               onError(null, e, id);
                           }
                        }

                        private void parseJson(String response) {
                            Gson gson=new Gson();
                            sendCodeBean = gson.fromJson(response,CodeBean.class);
                            // Code 1 maps to message 2 (go to the next step), code 10 to message 3
                            // (expired login), and anything else to message 4. For example,
                            // {"code":5,"msg":"..."} shows that msg as a toast.
                            if (sendCodeBean.code==1) {
                                //验证码发送成功，跳转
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
     * The no-argument Handler binds to the looper of the thread that creates it. Activity fields
     * are initialised on the main thread, so handleMessage can update views.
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
                    //发送验证码成功，跳转到换绑定输入验证码界面
                    UIUtils.showToast("验证码发送成功");
                    Intent intent = new Intent();
                    // BindPhone3Activity reads this "phone" extra in initData to mask the number
                    // and send its requests.
                    intent.putExtra("phone",phone);
                    intent.setClass(BindPhone2Activity.this,BindPhone3Activity.class);
                    startActivity(intent);
                    // Finishing here means Back from the code-entry screen skips this step.
                    finish();
                    break;
                case 3:
                    // Code 10 means the login is no longer valid, so the shared logout path runs
                    // instead of a toast.
                    MySubscriber.logOut();
                    break;
                case 4:
                    UIUtils.showToast(sendCodeBean.msg);
                    break;
            }
        }
    };
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears messages still queued at destruction, so their toasts and navigation do not run
        // for a closed screen.
        handler.removeCallbacksAndMessages(null);
    }
}
