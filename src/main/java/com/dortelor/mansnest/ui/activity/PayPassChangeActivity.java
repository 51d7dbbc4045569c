/*
 * Lets a user change their transaction password. Three SixPassView inputs report completed entries
 * into pass1 (old), pass2 (new) and pass3 (confirmation). The confirm button validates them and
 * posts them to the setpaypwd endpoint with type 2. The HTTP callback parses the reply with Gson
 * into codeBean and sends a numbered Message to handler, which shows a toast, finishes, or logs
 * out. codeBean is shared between parseJson and the handler, and it is written before message 4 is
 * sent.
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
import com.dortelor.mansnest.utils.TokeyUtils;
import com.dortelor.mansnest.utils.UIUtils;
import com.dortelor.mansnest.view.SixPassView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class PayPassChangeActivity extends BaseActivity {
    @Bind(R.id.six_pass_1)
    SixPassView sixPass1;
    @Bind(R.id.six_pass_2)
    SixPassView sixPass2;
    @Bind(R.id.six_pass_3)
    SixPassView sixPass3;
    @Bind(R.id.btn_sure)
    TextView btnSure;
    /**
     * Each is null until its SixPassView first calls onInputComplete, and then holds the latest
     * completed entry.
     */
    private String pass1;
    private String pass2;
    private String pass3;
    /**
     * Last parsed server reply; case 4 of the handler reads its msg as the toast text.
     */
    private CodeBean codeBean;
    /**
     * Message codes: 1 means the request failed or the reply could not be parsed, 2 means server
     * code 1, 3 means code 10, and 4 means any other code. The no-argument constructor ties the
     * handler to the thread that builds the activity.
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
                    UIUtils.showToast("交易密码更改成功");
                    // The screen closes only on a confirmed change; every other outcome keeps the
                    // entries for another try.
                    finish();
                    break;
                case 3:
                    MySubscriber.logOut();
                    break;
                case 4:
                    UIUtils.showToast(codeBean.msg);
                    break;
            }
        }
    };

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is used; the request is issued directly from this activity.
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_pay_pass_change;
    }

    @Override
    public void initData() {
        super.initData();
        // The listeners only record values; nothing is sent until the confirm button is pressed.
        sixPass1.setListener(new SixPassView.SixPwdListener() {
            @Override
            public void onInputComplete(String passWord) {
                pass1 = passWord;
            }
        });
        sixPass2.setListener(new SixPassView.SixPwdListener() {
            @Override
            public void onInputComplete(String passWord) {
                pass2 = passWord;
            }
        });
        sixPass3.setListener(new SixPassView.SixPwdListener() {
            @Override
            public void onInputComplete(String passWord) {
                pass3 = passWord;
            }
        });
    }

    /**
     * The checks run in order, so only the first problem is shown. For example, old filled, new
     * 123456 and confirm 123465 gives the mismatch toast. The old password is only checked for
     * presence; whether it is correct is left to the server.
     */
    @OnClick(R.id.btn_sure)
    public void onViewClicked() {
        if (TextUtils.isEmpty(pass1)) {
            UIUtils.showToast("请输入原始密码");
        } else if (TextUtils.isEmpty(pass2)) {
            UIUtils.showToast("请输入新密码");
        } else if (TextUtils.isEmpty(pass3)) {
            UIUtils.showToast("请输入确认密码");
        } else if (!pass3.equals(pass2)) {
            UIUtils.showToast("新密码与确认密码不一致");
        } else {
            changPayPass();
        }
    }

    /**
     * Type 2 selects the change variant of setpaypwd. paypwd carries the old password and
     * new_paypwd the new one. The Tokey header carries the value from TokeyUtils.getTokey().
     */
    private void changPayPass() {
        OkHttpUtils
                .post()
                .url(Global.BASE_LOCAL_URL + "userwallet/setpaypwd")
                .addHeader("x-requested-with", "XMLHttpRequest")
                .addHeader("Tokey", TokeyUtils.getTokey())
                .addParams("type", "2")
                .addParams("paypwd", pass1)
                .addParams("new_paypwd", pass2)
                .addParams("re_paypwd", pass3)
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
                            // Parse failures reuse the network-error path, so the user sees the
                            // generic error toast; onError does not read the null Call.
                            onError(null, e, id);
                        }
                    }
                });
    }

    /**
     * For example, a reply of {"code":10} sends message 3, and {"code":0,"msg":...} sends message
     * 4 with that msg.
     */
    private void parseJson(String response) {
        Gson gson = new Gson();
        codeBean = gson.fromJson(response, CodeBean.class);
        if (codeBean.code == 1) {
            Message message = new Message();
            message.what = 2;
            handler.sendMessage(message);
        } else if (codeBean.code == 10) {
            Message message = new Message();
            message.what = 3;
            handler.sendMessage(message);
        } else {
            Message message = new Message();
            message.what = 4;
            handler.sendMessage(message);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any messages still queued so they are not handled after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
    }
}
