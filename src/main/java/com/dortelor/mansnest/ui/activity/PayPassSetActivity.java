/*
 * Lets a user set a transaction password for the first time. Two SixPassView inputs report
 * completed entries into pass1 and pass2. The confirm button checks that both are present and
 * equal, then setPayPass posts them to setpaypwd with type 1. The reply is parsed by Gson and
 * turned into a Message for handler. On success the handler stores is_setpaypwd as "1" in
 * preferences before finishing; code 10 logs the user out, and other codes give a fixed failure
 * toast.
 */
package com.dortelor.mansnest.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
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
import com.dortelor.mansnest.utils.PrefUtils;
import com.dortelor.mansnest.utils.TokeyUtils;
import com.dortelor.mansnest.utils.UIUtils;
import com.dortelor.mansnest.view.SixPassView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class PayPassSetActivity extends BaseActivity {
    @Bind(R.id.tv_search)
    TextView tvSearch;
    @Bind(R.id.six_pass_1)
    SixPassView sixPass1;
    @Bind(R.id.six_pass_2)
    SixPassView sixPass2;
    @Bind(R.id.btn_sure)
    TextView btnSure;
    /**
     * These start as empty strings rather than null; TextUtils.isEmpty treats both alike.
     */
    private String pass1="";
    private String pass2="";
    /**
     * Written by parseJson; this handler never reads it, since failures show a fixed message.
     */
    private CodeBean codeBean;
    /**
     * Message codes: 1 means a network or parse failure, 2 means server code 1, 3 means code 10,
     * and 4 means any other code.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    UIUtils.showToast("服务器返回错误");
                    break;
                case 2:
                    UIUtils.showToast("交易密码设置成功");
                    // Records that a transaction password now exists, under key is_setpaypwd. It
                    // is written before finish.
                    PrefUtils.setString(PayPassSetActivity.this, "is_setpaypwd", "1");
                    finish();
                    break;
                case 3:
                    MySubscriber.logOut();
                    break;
                case 4:
                    UIUtils.showToast("交易密码设置失败");
                    break;
            }
        }
    };

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_pay_pass_set;
    }

    @Override
    public void initData() {
        super.initData();
        sixPass1.setListener(new SixPassView.SixPwdListener() {
            @Override
            public void onInputComplete(String passWord) {
               pass1=passWord;
            }
        });
        sixPass2.setListener(new SixPassView.SixPwdListener() {
            @Override
            public void onInputComplete(String passWord) {
             pass2 = passWord;
            }
        });
    }

    /**
     * Order decides which toast shows. For example, pass1 111111 with pass2 empty asks for the
     * confirmation. Both filled but different gives the mismatch toast and sends nothing.
     */
    @OnClick(R.id.btn_sure)
    public void onViewClicked() {
        if(TextUtils.isEmpty(pass1)){
            UIUtils.showToast("请输入密码");
        }else if(TextUtils.isEmpty(pass2)){
            UIUtils.showToast("请输入确认密码");
        }else  if(!pass2.equals(pass1)){
            UIUtils.showToast("请确认两次密码一致");
        }else{
            setPayPass();
        }
    }

    /**
     * Type 1 selects the first-time variant. Unlike the change screen, no new_paypwd is sent:
     * paypwd is the new password and re_paypwd is its repeat.
     */
    private void setPayPass() {
        OkHttpUtils
                .post()
                .url(Global.BASE_LOCAL_URL+"userwallet/setpaypwd")
                .addHeader("x-requested-with","XMLHttpRequest")
                .addHeader("Tokey", TokeyUtils.getTokey())
                .addParams("type","1")
                .addParams("paypwd",pass1)
                .addParams("re_paypwd",pass2)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Message message=new Message();
                        message.what=1;
                        handler.sendMessage(message);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            parseJson(response);
                        } catch (JsonSyntaxException | NullPointerException e) { // an empty or non-JSON answer
                            // Parse failures share the network-error path and its generic toast.
                            onError(null, e, id);
                        }
                    }
                });

    }

    private void parseJson(String response) {
        Gson gson=new Gson();
        codeBean = gson.fromJson(response, CodeBean.class);
        // This uses the same code mapping as PayPassChangeActivity: 1 is success, 10 is logout,
        // and anything else is failure.
        if(codeBean.code==1){
            Message message=new Message();
            message.what=2;
            handler.sendMessage(message);
        }else if (codeBean.code==10){
            Message message=new Message();
            message.what=3;
            handler.sendMessage(message);
        }else {
            Message message=new Message();
            message.what=4;
            handler.sendMessage(message);
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears queued messages so none is handled after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);

    }
}
