/*
 * Runs the login screen: password login, links to SMS login, password reset and registration,
 * third-party login through WeChat or QQ, and an ad banner fetched at start. Each network request
 * is sent with OkHttpUtils, and its outcome becomes a numbered Message for handler. Depending on
 * the code, handler shows toasts, saves the user's profile to PrefUtils, logs in to the chat
 * client and opens MainActivity, or fills the banner. The parse callbacks write loginBean, content
 * and adBean before sending their message, and handler reads those fields back, so each code
 * relies on its field having been set first. The handler codes are 1 for missing input, 2 for a
 * request or parse failure, 3 for a login accepted, 4 for a login refused and 5 for ads ready.
 */
package com.dortelor.mansnest.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.hyphenate.chat.ChatClient;
import com.jude.rollviewpager.OnItemClickListener;
import com.jude.rollviewpager.RollPagerView;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.dortelor.mansnest.R;
import com.dortelor.mansnest.api.Global;
import com.dortelor.mansnest.model.entity.AdBean;
import com.dortelor.mansnest.model.entity.LoginBean;
import com.dortelor.mansnest.ui.adapter.LoopAdapterAd;
import com.dortelor.mansnest.ui.base.BaseActivity;
import com.dortelor.mansnest.ui.base.BasePresenter;
import com.dortelor.mansnest.utils.DensityUtils;
import com.dortelor.mansnest.utils.EventUtil;
import com.dortelor.mansnest.utils.MD5Utils;
import com.dortelor.mansnest.utils.NetWorkUtils;
import com.dortelor.mansnest.utils.PrefUtils;
import com.dortelor.mansnest.utils.UIUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

//登录
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.et_account)
    EditText etAccount;
    @Bind(R.id.et_pass)
    EditText etPass;
    @Bind(R.id.tv_message_login)
    TextView tvMessageLogin;
    @Bind(R.id.tv_forget_pass)
    TextView tvForgetPass;
    @Bind(R.id.tv_login)
    TextView tvLogin;
    @Bind(R.id.tv_new_regist)
    TextView tvNewRegist;
    @Bind(R.id.iv_login_wechat)
    ImageView ivLoginWechat;
    @Bind(R.id.iv_login_qq)
    ImageView ivLoginQq;
    @Bind(R.id.iv_see_pass)
    ImageView ivSeePass;
    /**
     * Trimmed texts of the two input fields, refreshed on every click in onClick and read by
     * login() on its worker thread.
     */
    private String pass;
    private String account;
    /**
     * Written by whichever login callback parsed last, and read by handler for codes 3 and 4.
     */
    private LoginBean.ContentBean content;
    private LoginBean loginBean;
    private String returnMessage;
    /**
     * adBean is set by parseJson; contentBeen takes its ad list when handler receives code 5, and
     * the banner click listener indexes into it.
     */
    private AdBean adBean;
    private List<AdBean.ContentBean> contentBeen;
    /**
     * Banner that shows the ads; initView sets its height, and handler code 5 sets its adapter.
     */
    @Bind(R.id.RollPagerView)
    RollPagerView RollPagerView;


    /**
     * Returns null, so this screen supplies no presenter to BaseActivity.
     */
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    //广告接口请求数据
    @Override
    public void initData() {
        // Requests the login ads with a GET to Global.BASE_LOCAL_URL + "ad/loginad". A network
        // failure and an unparsable body both end as code 2, while a body that parses goes on to
        // parseJson.
        super.initData();
        OkHttpUtils.get()
                .addHeader("x-requested-with", "XMLHttpRequest")
                .url(Global.BASE_LOCAL_URL + "ad/loginad")
                .build().execute(new StringCallback() {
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
                    // Reusing onError sends the same code 2 as a network failure; the null call is
                    // not read there.
                    onError(null, e, id);
                }
            }
        });

    }

    /**
     * Parses the ad answer into adBean and posts code 5 only when its code is 1; any other code
     * posts nothing and leaves the banner untouched.
     */
    private void parseJson(String response) {
        Gson gson = new Gson();
        adBean = gson.fromJson(response, AdBean.class);
        Message message = new Message();
        if (adBean.code == 1) {
            message.what = 5;
            handler.sendMessage(message);
        }
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_login;
    }

    @Override
    public void initView() {
        // All seven clickable views share this activity's onClick, which tells them apart by view
        // id.
        tvLogin.setOnClickListener(this);
        tvMessageLogin.setOnClickListener(this);
        tvForgetPass.setOnClickListener(this);
        tvNewRegist.setOnClickListener(this);
        ivLoginWechat.setOnClickListener(this);
        ivLoginQq.setOnClickListener(this);
        ivSeePass.setOnClickListener(this);

        //设置图片的高度
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) RollPagerView.getLayoutParams();
        // The cast assumes the banner's parent is a LinearLayout. The height comes from
        // DensityUtils with 300 and 1.65f and takes effect only once the params are set back on
        // the view.
        params.height = DensityUtils.getBannerHight(this, 300, 1.65f);
        RollPagerView.setLayoutParams(params);

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // One Intent serves whichever navigation case runs. account and pass are re-read and
        // trimmed on every click, including clicks that do not use them, so login() sees the
        // current text.
        Intent intent = new Intent();
        account = etAccount.getText().toString().trim();
        pass = etPass.getText().toString().trim();
        switch (id) {
            // The selected state of ivSeePass mirrors password visibility: selected means plain
            // text through HideReturnsTransformationMethod, unselected means masked.
            case R.id.iv_see_pass:
                //判断是否选中
                if (ivSeePass.isSelected()) {
                    ivSeePass.setSelected(false);
                    //不可见
                    etPass.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    ivSeePass.setSelected(true);
                    //可见
                    etPass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                break;
            case R.id.tv_message_login://短信登录
                // SMS login and registration finish this screen, while the forgot-password case
                // below leaves it open, so Back returns here.
                intent.setClass(this, MessageLoginActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.tv_forget_pass://忘记密码
                intent.setClass(this, ForgetPassActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_login://登录
                // Text that is empty after trimming counts as missing; for example, an account of
                // "   " posts code 1 and no request is sent.
                if (TextUtils.isEmpty(account) || TextUtils.isEmpty(pass)) {
                    Message message = new Message();
                    message.what = 1;
                    handler.sendMessage(message);
                } else {
                    login();//请求网络登录
                }

                break;
            case R.id.tv_new_regist://新用户注册
                intent.setClass(this, RegistActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.iv_login_wechat://微信登录
                // The share API runs the WeChat authorization, and its result arrives in
                // authListener.
                UMShareAPI.get(this).getPlatformInfo(LoginActivity.this, SHARE_MEDIA.WEIXIN, authListener);
                break;
            case R.id.iv_login_qq://QQ登录
                UMShareAPI.get(this).getPlatformInfo(LoginActivity.this, SHARE_MEDIA.QQ, authListener);
                break;
        }
    }

    //微信登录
    private void loginWeChat(Map<String, String> map) {
        // Reads the profile fields from the authorization map and posts them, with the stored
        // device token, to the WeChat auth endpoint. The outcome reaches handler as code 2, 3 or
        // 4, the same codes the password login uses.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String uid = map.get("uid");
                String name = map.get("name");
                String openid = map.get("openid");
                String iconurl = map.get("iconurl");
                String gender = map.get("gender");
                OkHttpUtils.post()
                        .addHeader("x-requested-with", "XMLHttpRequest")
                        .url("https://api.shop.example:8080/admin//login/wechatauth")
                        .addParams("name", name)
                        .addParams("uid", uid)
                        .addParams("openid", openid)
                        .addParams("iconurl", iconurl)
                        .addParams("gender", gender)
                        .addParams("device_type", "Android")
                        .addParams("device_id", PrefUtils.getString(LoginActivity.this, "device_token", ""))
                        .build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Message message = new Message();
                        message.what = 2;
                        handler.sendMessage(message);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            parseLoginJson(response);
                        } catch (JsonSyntaxException | NullPointerException e) { // an empty or non-JSON answer
                            onError(null, e, id);
                        }
                    }

                    private void parseLoginJson(String response) {
                        Gson gson = new Gson();
                        // Sets loginBean and content before posting, so handler finds them for
                        // code 3 or 4. A code of "1" means success; any other code leads to the
                        // server's msg being shown.
                        loginBean = gson.fromJson(response, LoginBean.class);
                        content = loginBean.getContent();
                        if (loginBean.getCode().equals("1")) {
                            Message message = new Message();
                            message.what = 3;
                            handler.sendMessage(message);
                        } else {
                            Message message = new Message();
                            message.what = 4;
                            handler.sendMessage(message);
                        }
                    }
                });
            }
        }).start();
    }

    //QQ登录
    private void loginQQ(Map<String, String> map) {
        // Works like loginWeChat but posts to the QQ auth endpoint, and first logs the stored
        // device token.
        Log.e("token", PrefUtils.getString(this, "device_token", ""));
        new Thread(new Runnable() {
            @Override
            public void run() {
                String uid = map.get("uid");
                String name = map.get("name");
                String openid = map.get("openid");
                String iconurl = map.get("iconurl");
                String gender = map.get("gender");
                OkHttpUtils.post()
                        .addHeader("x-requested-with", "XMLHttpRequest")
                        .url("https://api.shop.example:8080/admin//Login/qqauth")
                        .addParams("name", name)
                        .addParams("uid", uid)
                        .addParams("openid", openid)
                        .addParams("iconurl", iconurl)
                        .addParams("gender", gender)
                        .addParams("device_type", "Android")
                        .addParams("device_id", PrefUtils.getString(LoginActivity.this, "device_token", ""))
                        .build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Message message = new Message();
                        message.what = 2;
                        handler.sendMessage(message);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            parseLoginJson(response);
                        } catch (JsonSyntaxException | NullPointerException e) { // an empty or non-JSON answer
                            onError(null, e, id);
                        }
                    }

                    private void parseLoginJson(String response) {
                        Gson gson = new Gson();
                        loginBean = gson.fromJson(response, LoginBean.class);
                        content = loginBean.getContent();
                        if (loginBean.getCode().equals("1")) {
                            Message message = new Message();
                            message.what = 3;
                            handler.sendMessage(message);
                        } else {
                            Message message = new Message();
                            message.what = 4;
                            handler.sendMessage(message);
                        }
                    }
                });
            }
        }).start();

    }

    /**
     * Receives the third-party authorization result and routes it by platform to loginQQ or
     * loginWeChat; results from any other platform are ignored. Failure and cancel only show a
     * toast, and onStart does nothing.
     */
    UMAuthListener authListener = new UMAuthListener() {
        //回调
        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            if (share_media == SHARE_MEDIA.QQ) {
                loginQQ(map);
            } else if (share_media == SHARE_MEDIA.WEIXIN) {
                loginWeChat(map);
            }

        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            Toast.makeText(LoginActivity.this, "失败：" + throwable.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            Toast.makeText(LoginActivity.this, "取消了", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }
    };

    //QQ，微信登录的时候要用到
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands activity results to the share SDK so it can finish a QQ or WeChat authorization
        // and report to authListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Created while the activity is constructed, so it runs on that thread's looper and may touch
     * views. Every request callback funnels its result here by code.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    showToast("信息不完整");
                    break;
                case 2:
                    showToast("服务器返回错误");
                    break;
                case 3:
                    showToast("登录成功");
                    // The robot greeting is fetched on its own thread, so the rest of this case
                    // does not wait for it.
                    getRobotWelcome();
                    // The "" + prefix turns a null value into the text "null"; for example, a
                    // missing birthday is saved as "null" under user_data. distribut_money and
                    // is_setpaypwd are stored as returned, without that prefix.
                    PrefUtils.setString(LoginActivity.this, "user_id", "" + content.getUser_id());
                    PrefUtils.setString(LoginActivity.this, "user_ickname", "" + content.getNickname());
                    PrefUtils.setString(LoginActivity.this, "user_sex", "" + content.getSex());
                    PrefUtils.setString(LoginActivity.this, "user_data", "" + content.getBirthday());
                    PrefUtils.setString(LoginActivity.this, "user_headpic", "" + content.getHead_pic());
                    PrefUtils.setString(LoginActivity.this, "user_tokey", "" + content.getUser_tokey());//token
                    PrefUtils.setString(LoginActivity.this, "user_mp", "" + content.getMobile());//电话
                    PrefUtils.setString(LoginActivity.this, "user_mail", "" + content.getEmail());//邮箱

                    PrefUtils.setString(LoginActivity.this, "ArticleBrowse", "" + content.getArticleBrowse());//文章浏览数
                    PrefUtils.setString(LoginActivity.this, "ArticleCollection", "" + content.getArticleCollection());//文章收藏数
                    PrefUtils.setString(LoginActivity.this, "GoodsCollection", "" + content.getGoodsCollection());//商品收藏数
                    PrefUtils.setString(LoginActivity.this, "distribut_money", content.getUser_money());

                    PrefUtils.setBoolean(LoginActivity.this, "ifLogin", true);//登录后保存状态
                    // Reads back the flag just written only in order to log it; the default of
                    // true plays no part here.
                    boolean ifLogin = PrefUtils.getBoolean(LoginActivity.this, "ifLogin", true);
                    Log.e("LoginActivity", "ifLogin:" + ifLogin);
                    PrefUtils.setString(LoginActivity.this, "is_setpaypwd", content.getIs_setpaypwd());

                    // Tells EventBus subscribers that the shopping cart should refresh now that a
                    // user is logged in.
                    EventBus.getDefault().post(new EventUtil("upDateShoppingCar"));
                    //环信登录
                    String user_id = PrefUtils.getString(LoginActivity.this, "user_id", "");
                    // Logs in to the chat client with the user id just saved. Success and failure
                    // alike open MainActivity with NEW_TASK and CLEAR_TASK, which empties the task
                    // and removes this login screen; progress is ignored.
                    ChatClient.getInstance().login(user_id, "YOUR_CHAT_PASSWORD", new com.hyphenate.helpdesk.callback.Callback() {
                        @Override
                        public void onSuccess() {
                            Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                        }

                        @Override
                        public void onError(int i, String s) {
                            Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                        }

                        @Override
                        public void onProgress(int i, String s) {

                        }
                    });



                    break;
                case 4:
                    // Shows the server's message from the refused login, which the parse callback
                    // stored in loginBean before posting code 4.
                    showToast(loginBean.getMsg());
                    break;
                case 5:
                    contentBeen = adBean.content;
                    // With exactly one ad, the hint view is removed and the play delay is set to
                    // 0; with more, the banner uses a 3000 ms delay.
                    if (contentBeen.size() == 1) {
                        RollPagerView.setHintView(null);
                        RollPagerView.setPlayDelay(0);
                    } else {
                        RollPagerView.setPlayDelay(3000);
                    }
                    RollPagerView.setAdapter(new LoopAdapterAd(RollPagerView, contentBeen));
                    //添加点击回调
                    RollPagerView.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            if (!TextUtils.isEmpty(contentBeen.get(position).ad_link)) {
                                Intent intent = new Intent();
                                intent.putExtra("adurl", contentBeen.get(position).ad_link);//广告链接
                                intent.setClass(LoginActivity.this, WebActivity.class);
                                startActivity(intent);
                            }

                        }
                    });
                    break;
            }
        }
    };

    //登录
    private void login() {
        // Sends the password login only when NetWorkUtils reports an available network. The
        // password goes out as its MD5Utils.md5Password digest rather than as typed, and results
        // arrive as codes 2, 3 or 4, like the third-party logins.
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean isOk = NetWorkUtils.isNetworkAvailable(LoginActivity.this);
                if (isOk) {
                    OkHttpUtils.post()
                            .addHeader("x-requested-with", "XMLHttpRequest")
                            .url("https://api.shop.example:8080/admin//login/login")
                            .addParams("user", account)
                            .addParams("pwd", MD5Utils.md5Password(pass))
                            .addParams("device_type", "Android")
                            .addParams("device_id", PrefUtils.getString(LoginActivity.this, "device_token", ""))
                            .build().execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // After printing, the failure is reported to handler as code 2.
                            System.out.println(e.getMessage());
                            Message message = new Message();
                            message.what = 2;
                            handler.sendMessage(message);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            try {
                                parseLoginJson(response);
                            } catch (JsonSyntaxException | NullPointerException e) { // an empty or non-JSON answer
                                onError(null, e, id);
                            }
                        }

                        private void parseLoginJson(String response) {
                            Gson gson = new Gson();
                            loginBean = gson.fromJson(response, LoginBean.class);
                            content = loginBean.getContent();
                            if (loginBean.getCode().equals("1")) {
                                Message message = new Message();
                                message.what = 3;
                                handler.sendMessage(message);
                            } else {
                                Message message = new Message();
                                message.what = 4;
                                handler.sendMessage(message);
                            }
                        }
                    });
                }
            }
        }).start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops queued messages so that no pending result runs against the views of a destroyed
        // activity.
        handler.removeCallbacksAndMessages(null);
    }

    //获取客服机器人欢迎语
    public void getRobotWelcome() {
        // Fetches the support robot's greeting and caches it in the helpdesk library's PrefUtils
        // under "Robot"; a request failure only shows a toast through UIUtils.
        new Thread() {
            @Override
            public void run() {
                super.run();
                OkHttpUtils.get()
                        .url("http://kefu.easemob.com/v1/Tenants/YOUR_TENANT_ID/robots/visitor/greetings/app")
                        .addHeader("x-requested-with", "XMLHttpRequest")
                        .build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        UIUtils.showToast("服务器返回错误");
                    }

                    @Override
                    public void onResponse(String s, int id) {
                        try {
                            // The RobotWelcome flag is set before parsing, so it stays true even
                            // when the body cannot be parsed.
                            PrefUtils.setBoolean(LoginActivity.this, "RobotWelcome", true);
                            JSONObject obj = new JSONObject(s);
                            int type = obj.getInt("greetingTextType");
                            String rob_welcome = obj.getString("greetingText");
                            // greetingTextType 0 stores the text as it is. Type 1 means
                            // greetingText is JSON with &quot; entities, so {&quot;ext&quot;:…}
                            // becomes {"ext":…}, and only ext.msgtype is stored, as a JSON string.
                            // Any other type stores nothing.
                            if (type == 0) {
                                com.hyphenate.helpdesk.easeui.util.PrefUtils.setString(LoginActivity.this, "Robot", rob_welcome);
                                Log.e("ChatFragment", "文字消息1rob_welcome= " + rob_welcome);
                            } else if (type == 1) {
                                String str = rob_welcome.replaceAll("&quot;", "\"");
                                JSONObject obj2 = new JSONObject(str);
                                JSONObject xt = obj2.getJSONObject("ext");
                                JSONObject msgtype = xt.getJSONObject("msgtype");
                                com.hyphenate.helpdesk.easeui.util.PrefUtils.setString(LoginActivity.this, "Robot", msgtype.toString());
                                Log.e("ChatFragment", "菜单消息rob_welcome= " + msgtype);
                            }
                        } catch (Exception e) {
                            // A JSON error at any step is printed and swallowed, so "Robot" keeps
                            // whatever value it had before.
                            e.printStackTrace();
                        }
                    }
                });
            }
        }.start();


    }
}
