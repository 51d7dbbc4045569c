/*
 * Lets the user pick one of three sex options and sends that choice to the server. Clicks on the
 * three check boxes keep at most one box checked and store its code in the shared sex field. The
 * confirm text either reports that nothing is chosen or calls visitServer, which checks the
 * network on a new thread and posts the value. Each outcome becomes a numbered Message for the
 * handler. The handler shows a toast and then either saves and returns the result or clears the
 * stored login data.
 */
package com.dortelor.mansnest.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.dortelor.mansnest.R;
import com.dortelor.mansnest.app.MyApp;
import com.dortelor.mansnest.model.entity.CodeBean;
import com.dortelor.mansnest.ui.base.BaseActivity;
import com.dortelor.mansnest.ui.base.BasePresenter;
import com.dortelor.mansnest.utils.NetWorkUtils;
import com.dortelor.mansnest.utils.PrefUtils;
import com.dortelor.mansnest.utils.UIUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 修改用户性别
 */
public class SetSexActivity extends BaseActivity implements View.OnClickListener {


    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.cb_man)
    CheckBox cbMan;
    @Bind(R.id.cb_women)
    CheckBox cbWomen;
    @Bind(R.id.cb_unknown)
    CheckBox cbUnknown;
    @Bind(R.id.tvrightsex)
    TextView tvrightsex;
    /**
     * Holds the chosen code: "1" from cbMan, "0" from cbWomen, "2" from cbUnknown, or empty after
     * the last clicked box was unchecked. The request reads it, and the handler reads it again
     * when saving the result.
     */
    private String sex = "";

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_set_sex;
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is used; this screen sends its request itself in visitServer.
        return null;
    }

    @Override
    public void initView() {

        // All five views share this activity as their listener, so onClick tells them apart by
        // view id.
        cbMan.setOnClickListener(this);
        cbWomen.setOnClickListener(this);
        cbUnknown.setOnClickListener(this);
        rlBack.setOnClickListener(this);
        tvrightsex.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tvrightsex:
                // When nothing is chosen, no request is sent and message 1 asks the user to pick
                // an option.
                if (sex.isEmpty() || sex.equals("")) {
                    Message message = new Message();
                    message.what = 1;
                    handler.sendMessage(message);
                } else {
                    visitServer();
                }
                break;
            case R.id.cb_man:
                // By the time the click arrives, the box has already flipped. Checked therefore
                // means it was just selected, and the other two boxes are cleared. setChecked does
                // not fire click listeners, so clearing them leaves sex untouched.
                if (cbMan.isChecked()) {
                    sex = "1";
                    cbWomen.setChecked(false);
                    cbUnknown.setChecked(false);
                } else {
                    sex = "";
                }
                break;
            case R.id.cb_women:
                // Follows the same pattern as above. For example, tapping cbMan and then cbWomen
                // leaves sex as "0" with only cbWomen checked.
                if (cbWomen.isChecked()) {
                    sex = "0";
                    cbMan.setChecked(false);
                    cbUnknown.setChecked(false);
                } else {
                    sex = "";

                }
                break;
            case R.id.cb_unknown:
                if (cbUnknown.isChecked()) {
                    sex = "2";
                    cbMan.setChecked(false);
                    cbWomen.setChecked(false);
                } else {
                    sex = "";
                }
                break;
        }

    }

    /**
     * 网络请求
     */
    private void visitServer() {
        // The network check runs on a fresh thread. Every outcome reaches the UI only through
        // handler messages.
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean networkAvailable = NetWorkUtils.isNetworkAvailable(SetSexActivity.this);//判断手机是否连网络;
                if (networkAvailable) {
                    // Posts sex as a form parameter, with the stored user_tokey as the Tokey
                    // header (empty when none is stored).
                    OkHttpUtils
                            .post()
                            .addHeader("x-requested-with", "XMLHttpRequest")
                            .addHeader("Tokey", PrefUtils.getString(SetSexActivity.this, "user_tokey", ""))
                            .url("https://app.example:8080/admin//user/update")
                            .addParams("sex", sex)
                            .build()
                            .execute(new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    // This is also reached from onResponse when parsing fails, so
                                    // both paths end in message 3, the request-failed toast.
                                    Log.e("SetSexActivity", e.getMessage());
                                    Message message = new Message();
                                    message.what = 3;
                                    handler.sendMessage(message);
                                }

                                @Override
                                public void onResponse(String response, int id) {
                                    try {
                                        parseJson(response);  //调解析json方法
                                    } catch (JsonSyntaxException | NullPointerException e) { // an empty or non-JSON answer
                                        // Gson throws JsonSyntaxException on malformed text. It
                                        // returns null for an empty body, which makes
                                        // codeBean.code throw NullPointerException. Both cases
                                        // land here.
                                        onError(null, e, id);
                                    }
                                }

                                /**
                                 * 解析Json
                                 * @param response
                                 */
                                private void parseJson(String response) {
                                    Gson gson = new Gson();
                                    CodeBean codeBean = gson.fromJson(response, CodeBean.class);
                                    // Code 1 leads to message 4 (success), code 10 to message 5
                                    // (login expired), and any other code to message 6 (setting
                                    // failed).
                                    if (codeBean.code == 1) {
                                        Message message = new Message();
                                        message.what = 4;
                                        handler.sendMessage(message);
                                    } else if (codeBean.code == 10) {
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

                    // With no network, message 2 is sent and no request is made.
                    Message message = new Message();
                    message.what = 2;
                    handler.sendMessage(message);

                }
            }
        }).start();

    }

    /**
     * 在主线程处理请求结果
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The handler is created with the activity, so it runs on the UI thread. Codes: 1
            // nothing chosen, 2 no network, 3 request failed, 4 success, 5 login expired, 6 server
            // refused.
            switch (msg.what) {
                case 1:
                    showToast("请选择性别");
                    break;
                case 2:
                    showToast("网络不可用");
                    break;
                case 3:
                    showToast("请求失败");
                    break;
                case 4:
                    UIUtils.showToast("性别设置成功");
                    Intent intent = new Intent();
                    // Saves the code under user_sex and gives the caller a label in the extra
                    // "sex": "0" gives 女, "1" gives 男, and any other code gives 保密.
                    PrefUtils.setString(SetSexActivity.this, "user_sex", sex);
                    if (sex.equals("0")){
                        intent.putExtra("sex", "女");
                    }else if (sex.equals("1")){
                        intent.putExtra("sex", "男");
                    }else {
                        intent.putExtra("sex", "保密");

                    }
                    // Result code 1 with this intent reports the change to the screen that opened
                    // this one, and finish returns to it.
                    setResult(1, intent);
                    finish();

                    break;
                case 5:
                    UIUtils.showToast("登录失效，请重新登录");
                    // Clears every stored user field and the ifLogin flag through the application
                    // context, which logs the user out locally. This screen stays open.
                    PrefUtils.setString(MyApp.AppContext, "user_id", "");
                    PrefUtils.setString(MyApp.AppContext, "user_name", "");
                    PrefUtils.setString(MyApp.AppContext, "user_ickname", "");
                    PrefUtils.setString(MyApp.AppContext, "user_sex", "");
                    PrefUtils.setString(MyApp.AppContext, "user_data", "");
                    PrefUtils.setString(MyApp.AppContext, "user_headpic", "");
                    PrefUtils.setString(MyApp.AppContext, "user_tokey", "");
                    PrefUtils.setString(MyApp.AppContext, "user_logincount", "");
                    PrefUtils.setString(MyApp.AppContext, "user_mp", "");
                    PrefUtils.setString(MyApp.AppContext, "user_mail", "");
                    PrefUtils.setBoolean(MyApp.AppContext, "ifLogin", false);
                    break;
                case 6:
                    UIUtils.showToast("性别设置失败");
                    break;
            }
        }
    };
}
