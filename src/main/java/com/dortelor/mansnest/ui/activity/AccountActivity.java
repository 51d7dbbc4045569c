/*
 * Account settings screen. Each time it resumes, it reads the stored name, nickname, avatar and
 * the bound phone and email state from PrefUtils, and it sends row taps to other activities. Exit
 * login asks for confirmation, then calls a logout endpoint from a background thread. The callback
 * turns the result into a message code and posts it to a Handler, which shows toasts and clears
 * the stored login data. The user_mp and user_mail fields are filled in onResume and read in
 * onClick. codeBean is written by the network callback and read by the handler for code 4.
 */
package com.dortelor.mansnest.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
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
import com.dortelor.mansnest.utils.CommomDialog;
import com.dortelor.mansnest.utils.GlideUtils;
import com.dortelor.mansnest.utils.NetWorkUtils;
import com.dortelor.mansnest.utils.PrefUtils;
import com.dortelor.mansnest.utils.UIUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.hdodenhof.circleimageview.CircleImageView;

import okhttp3.Call;

public class AccountActivity extends BaseActivity implements View.OnClickListener {


    @Bind(R.id.ll_top)
    LinearLayout llTop;
    @Bind(R.id.iv_user_photo)
    CircleImageView ivUserPhoto;
    @Bind(R.id.tv_user_num)
    TextView tvUserNum;
    @Bind(R.id.tv_user_name)
    TextView tvUserName;
    @Bind(R.id.rl_set_pay_pass)
    RelativeLayout rlSetPayPass;

    @Bind(R.id.rl_shopping_address)
    RelativeLayout rlShoppingAddress;
    @Bind(R.id.rl_set_pass)
    RelativeLayout rlSetPass;
    @Bind(R.id.rl_bind_email)
    RelativeLayout rlBindEmail;
    @Bind(R.id.rl_bind_phone)
    RelativeLayout rlBindPhone;
    @Bind(R.id.rl_exit_login)
    RelativeLayout rlExitLogin;


    @Bind(R.id.tv_bind_email)
    TextView tvBindEmail;
    @Bind(R.id.tv_bind_phone)
    TextView tvBindPhone;
    private Intent intent;
    /**
     * Raw preference values cached by onResume. An empty string or the literal text "null" both
     * count as "not bound".
     */
    private String user_mp, user_mail;
    private String user_headpic;
    /**
     * Result of the latest logout response, kept so the handler can show its msg.
     */
    private CodeBean codeBean;

    /**
     * Registers this activity for the seven clickable rows. Each id here must have a matching case
     * in onClick, or the tap does nothing.
     */
    @Override
    public void initView() {
        rlSetPayPass.setOnClickListener(this);
        llTop.setOnClickListener(this);
        rlSetPass.setOnClickListener(this);
        rlBindEmail.setOnClickListener(this);
        rlBindPhone.setOnClickListener(this);
        rlExitLogin.setOnClickListener(this);
        rlShoppingAddress.setOnClickListener(this);
    }

    /**
     * This screen uses no presenter.
     */
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_account;
    }


    @Override
    protected void onResume() {
        // Preferences are re-read on every resume, so changes stored by the screens this one opens
        // (avatar, phone, email) appear when the user returns.
        super.onResume();
        tvUserName.setText(PrefUtils.getString(this, "user_name", ""));
        tvUserNum.setText(PrefUtils.getString(this, "user_ickname", ""));
        user_headpic = PrefUtils.getString(this, "user_headpic", "");
        // With no stored avatar URL, the view keeps the image the layout gives it. Otherwise Glide
        // loads the stored URL.
        if (user_headpic.isEmpty()||user_headpic.equals("")){
        }else {
            GlideUtils.load(this,user_headpic,ivUserPhoto);
        }
        user_mp = PrefUtils.getString(this, "user_mp", "");
        // The label switches between "bind phone" and "change phone". The same test in onClick
        // decides which screen opens.
        if (user_mp.isEmpty() || user_mp.equals("") || user_mp.equals("null")) {
            tvBindPhone.setText("绑定手机");
        } else {
            tvBindPhone.setText("更换手机");
        }
        user_mail = PrefUtils.getString(this, "user_mail", "");
        if (user_mail.isEmpty() || user_mail.equals("") || user_mail.equals("null")) {
            tvBindEmail.setText("绑定安全邮箱");
        } else {
            tvBindEmail.setText("更换安全邮箱");
        }


    }
    /**
     * 函数功能描述：点击事件
     */


    @Override
    public void onClick(View view) {
        int id = view.getId();
        // A new Intent is made for each click, so extras from an earlier tap are never carried
        // over.
        intent = new Intent();
        switch (id) {
            case R.id.ll_top:
                intent.setClass(this, PersonalInfoActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_set_pay_pass:
                intent.setClass(this, EditPayPassActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_set_pass:
                intent.setClass(this, SetPayPassActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_bind_email:
                // With no email, BindNowActivity opens with type "email". Otherwise
                // ChangeEmailActivity gets the current address under "mail".
                if (user_mail.isEmpty() || user_mail.equals("") || user_mail.equals("null")) {
                    intent.setClass(this, BindNowActivity.class);
                    intent.putExtra("type", "email");
                    startActivity(intent);
                } else {
                    intent.setClass(this, ChangeEmailActivity.class);
                    intent.putExtra("mail", user_mail);
                    startActivity(intent);
                }
                break;
            case R.id.rl_bind_phone:
                // Same rule as the email row: BindNowActivity gets type "phone" when nothing is
                // bound. Otherwise ChangePhoneActivity gets the number under "phone".
                if (user_mp.isEmpty() || user_mp.equals("") || user_mp.equals("null")) {
                    intent.setClass(this, BindNowActivity.class);
                    intent.putExtra("type", "phone");
                    startActivity(intent);
                } else {
                    intent.setClass(this, ChangePhoneActivity.class);
                    intent.putExtra("phone", user_mp);
                    startActivity(intent);
                }
                break;
            case R.id.rl_shopping_address:
                intent.setClass(this,AddressActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_exit_login:

                // The dialog's close callback dismisses it and then starts the logout request.
                new CommomDialog(this, R.style.dialog, "退出登录？", new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        dialog.dismiss();
                        loginOut();
                    }
                }).setTitle("提示").show();
                break;
        }
    }

    /**
     * 函数功能描述：退出登录
     */
    private void loginOut() {
        // The network check and the request start on a new thread. All results reach the screen as
        // Message codes through handler: 1 request or parse failure, 2 no network, 3 logged out, 4
        // other server code, 11 session expired.
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean isNetWorkAviable = NetWorkUtils.isNetworkAvailable(AccountActivity.this);
                if (isNetWorkAviable) {
                    // The request sends the stored user_tokey in the Tokey header, and an empty
                    // string when none is stored.
                    OkHttpUtils
                            .get()
                            .url("https://api.shop.example:8080/admin//login/loginout")
                            .addHeader("x-requested-with", "XMLHttpRequest")
                            .addHeader("Tokey", PrefUtils.getString(AccountActivity.this, "user_tokey", ""))
                            .build()
                            .execute(new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e, int i) {
                                    Message m = new Message();
                                    m.what = 1;
                                    handler.sendMessage(m);
                                    e.printStackTrace();
                                }

                                @Override
                                public void onResponse(String response, int id) {
                                    try {
                                        parseJson(response);
                                    } catch (JsonSyntaxException | NullPointerException e) { // an empty or non-JSON answer
                                        // Parse failures take the same path as a request failure,
                                        // so the user sees the code-1 "server error" toast.
                                        onError(null, e, id);
                                    }
                                }

                                private void parseJson(String data) {
                                    Gson gson = new Gson();
                                    // The field is written before the message is sent, so case 4
                                    // in the handler reads the msg of this response.
                                    codeBean = gson.fromJson(data, CodeBean.class);
                                    // The server code picks the message: 1 gives 3, 10 gives 11,
                                    // and any other value gives 4. For example, a response with
                                    // code 0 ends as a toast of its msg text.
                                    if (codeBean.code == 1) {
                                        //退出成功
                                        Message m = new Message();
                                        m.what = 3;
                                        handler.sendMessage(m);
                                    } else if (codeBean.code == 10) {
                                        //未登录或者登陆已失效，请重新登录
                                        Message m = new Message();
                                        m.what = 11;
                                        handler.sendMessage(m);
                                    } else {
                                        //其他返回值，提示服务器消息
                                        Message m = new Message();
                                        m.what = 4;
                                        handler.sendMessage(m);
                                    }
                                }
                            });
                } else {
                    //网络不可用
                    Message m = new Message();
                    m.what = 2;
                    handler.sendMessage(m);
                }
            }
        }).start();
    }

    /**
     * The no-argument Handler attaches to the looper of the thread that builds the activity.
     * handleMessage therefore runs there and can touch views and show toasts.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    //服务器返回错误
                    UIUtils.showToast("服务器返回错误");
                    break;
                case 2:
                    //网络不可用
                    UIUtils.showToast("网络不可用");
                    break;
                case 3:
                    //退出成功，清除登录信息并回到首页
                    UIUtils.showToast("已退出");
                    // Ten stored user strings are blanked and both flags are reset before
                    // MainActivity opens.
                    PrefUtils.setString(AccountActivity.this, "user_id", "");
                    PrefUtils.setString(AccountActivity.this, "user_name", "");
                    PrefUtils.setString(AccountActivity.this, "user_ickname", "");
                    PrefUtils.setString(AccountActivity.this, "user_sex", "");
                    PrefUtils.setString(AccountActivity.this, "user_data", "");
                    PrefUtils.setString(AccountActivity.this, "user_headpic", "");
                    PrefUtils.setString(AccountActivity.this, "user_tokey", "");
                    PrefUtils.setString(AccountActivity.this, "user_logincount", "");
                    PrefUtils.setString(AccountActivity.this, "user_mp", "");
                    PrefUtils.setString(AccountActivity.this, "user_mail", "");

                    PrefUtils.setBoolean(AccountActivity.this, "ifLogin", false);
                    PrefUtils.setBoolean(AccountActivity.this, "RobotWelcome", false);
                    Intent intent = new Intent(AccountActivity.this, MainActivity.class);
                    // NEW_TASK plus CLEAR_TASK removes the existing back stack, so Back cannot
                    // return to this account screen after logout.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    break;
                case 4:
                    //提示服务器返回的消息
                    UIUtils.showToast(codeBean.msg);
                    break;
                case 11:
                    // Clears the same ten strings and ifLogin through the application context.
                    // Unlike case 3, it leaves RobotWelcome unchanged and does not leave this
                    // screen.
                    UIUtils.showToast("登录失效，请重新登录");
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
            }
        }
    };
    /**
     * 函数功能描述：返回值
     */

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only passes the result to the superclass; this screen handles no results itself.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
