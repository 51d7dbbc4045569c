/*
 * Lets the user set a nickname of 2 to 6 characters and sends it to the server. onClick checks the
 * trimmed input and either posts a warning code to handler or calls visitServer. visitServer tests
 * connectivity on a new thread and posts the nickname, and the response callback turns the server
 * code into another message. Only handler shows toasts and changes state. On success it saves the
 * nickname, returns it to the caller and finishes; on an expired login it blanks the stored user
 * fields. nickName is written by onClick and read by both the request and handler case 5.
 */
package com.dortelor.mansnest.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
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

public class NameInputActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_name_input;
    }
    @Bind(R.id.tvright)
    TextView tvright;
    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.et_input_nickname)
    EditText etInputNickname;

    /**
     * The binder sets no listeners, so both views are registered here and handled by id in
     * onClick.
     */
    @Override
    public void initView() {
        tvright.setOnClickListener(this);
        rlBack.setOnClickListener(this);
    }
    private String nickName;
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tvright:
                // Trimming means "  ab  " counts as two characters, and input made only of spaces
                // becomes empty.
                nickName = etInputNickname.getText().toString().trim();
                // Empty input after trimming posts message 1, the empty-name toast, and no request
                // is sent.
                if (nickName.equals("") || nickName.isEmpty()) {
                    Message message = new Message();
                    message.what = 1;
                    handler.sendMessage(message);
                } else if (nickName.length() > 6 || nickName.length() < 2) {
                    Message message = new Message();
                    message.what = 2;
                    handler.sendMessage(message);
                } else {
                    visitServer();
                }

                break;

        }
    }

    /**
     * The network check runs on a background thread. Every outcome reaches the UI through handler
     * messages rather than touching views directly.
     */
    private void visitServer() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean netWorkAvailable = NetWorkUtils.isNetworkAvailable(NameInputActivity.this);
                if (netWorkAvailable) {
                    // The token is read from the user_tokey preference. Handler case 6 blanks that
                    // same key, so a request made after an expired login sends an empty token.
                    OkHttpUtils
                            .post()
                            .addHeader("x-requested-with", "XMLHttpRequest")
                            .addHeader("Tokey",
                                    PrefUtils.getString(NameInputActivity.this, "user_tokey", ""))
                            .url("https://app.example:8080/admin//user/update")
                            .addParams("nickname", nickName)
                            .build()
                            .execute(new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    Message message = new Message();
                                    message.what = 4;
                                    handler.sendMessage(message);
                                }

                                @Override
                                public void onResponse(String response, int id) {
                                    try {
                                        parseJson(response);
                                    } catch (JsonSyntaxException | NullPointerException e) { // an empty or non-JSON answer
                                        // A null Call is passed here; the override reads neither
                                        // argument, so this becomes message 4, the server-error
                                        // toast.
                                        onError(null, e, id);
                                    }
                                }

                                // Code 1 posts 5 (success), code 10 posts 6 (expired login) and
                                // any other code posts 7 (failure). For example, {"code":0} leads
                                // to the failure toast.
                                private void parseJson(String response) {
                                    Gson gson = new Gson();
                                    CodeBean codeBean = gson.fromJson(response, CodeBean.class);
                                    if(codeBean.code==1){
                                        Message message = new Message();
                                        message.what=5;
                                        handler.sendMessage(message);
                                    }else if(codeBean.code==10){
                                        Message message = new Message();
                                        message.what=6;
                                        handler.sendMessage(message);
                                    }else{
                                        Message message = new Message();
                                        message.what=7;
                                        handler.sendMessage(message);
                                    }

                                }

                            });

                } else {
                    // When offline, only the network toast appears and no request is made.
                    Message message = new Message();
                    message.what = 3;
                    handler.sendMessage(message);
                }
            }
        }).start();
    }

    /**
     * Codes 1 to 3 come from local checks, and codes 4 to 7 come from the request's outcome.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    showToast("昵称不能为空");
                    break;
                case 2:
                    showToast("长度为2-6位");
                    break;
                case 3:
                    showToast("网络不可用");
                    break;
                case 4:
                    showToast("服务器返回错误");
                    break;
                case 5:
                        // The nickname is stored under the key user_ickname; case 6 blanks this
                        // same key.
                        PrefUtils.setString(NameInputActivity.this, "user_ickname", nickName);
                        Intent intent=new Intent();
                        intent.putExtra("nickName",nickName);
                        // The result code 0 equals RESULT_CANCELED, so a caller must read the
                        // nickName extra rather than test for RESULT_OK.
                        setResult(0,intent);
                        finish();
                    UIUtils.showToast("昵称设置成功");
                    break;
                case 6:
                    UIUtils.showToast("登录失效，请重新登录");
                    // Blanks each stored user field through the application context and sets
                    // ifLogin to false. This screen stays open afterwards.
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
                case 7:
                    // Any code from the server other than 1 or 10 ends here, and the entered text
                    // is left in place.
                    UIUtils.showToast("昵称设置失败");
                    break;

            }
        }
    };
}
