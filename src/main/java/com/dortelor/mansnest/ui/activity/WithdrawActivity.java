/*
 * Runs a withdrawal of wobi to one of two account types chosen with a pair of radio buttons.
 * initData reads the balance passed in the Intent and shows it with its cash value at 0.1 per
 * wobi, and the text watcher shows the same conversion for the typed amount. Pressing btn_sure
 * checks type, amount, account, balance, network and the stored pay-password flag in that order.
 * It then either offers to set a password or opens a password pad. A finished entry goes to
 * checkPass, and only a reply of code 1 with msg "ok" leads on to withDraw, while both requests
 * report back through handler.
 */
package com.dortelor.mansnest.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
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
import com.dortelor.mansnest.utils.CommomDialog;
import com.dortelor.mansnest.utils.NetWorkUtils;
import com.dortelor.mansnest.utils.PrefUtils;
import com.dortelor.mansnest.utils.TokeyUtils;
import com.dortelor.mansnest.utils.UIUtils;
import com.dortelor.mansnest.view.OnPasswordInputFinish;
import com.dortelor.mansnest.view.PopEnterPassword;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 提现界面
 */
public class WithdrawActivity extends BaseActivity {


    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_withdraw;
    }

    @Bind(R.id.cb_zfb)
    RadioButton cbZfb;
    @Bind(R.id.et_ali)
    EditText etAli;
    @Bind(R.id.ll_et_ali_account)
    LinearLayout llEtAliAccount;
    @Bind(R.id.cb_wx)
    RadioButton cbWx;
    @Bind(R.id.et_wechat)
    EditText etWechat;
    @Bind(R.id.ll_et_wechat_account)
    LinearLayout llEtWechatAccount;
    @Bind(R.id.et_wobi_count)
    EditText etWobiCount;
    @Bind(R.id.btn_sure)
    TextView btnSure;
    @Bind(R.id.tv_wobi_save)
    TextView tvWobiSave;
    private PopEnterPassword popEnterPassword;
    /**
     * Withdrawal method sent as the "type" parameter: "1" after cb_wx is checked, "2" after cb_zfb
     * is checked, and empty when neither is, which btn_sure rejects.
     */
    private String type = "";
    /**
     * amount is re-read from etWobiCount at the start of every click that onViewClicked handles,
     * and account on each btn_sure press. withDraw sends whatever they hold when the password
     * check succeeds.
     */
    private String account = "";
    private String amount = "";
    private int amountValue;
    private boolean networkAvailable;
    /**
     * Pay-password flag refreshed in onResume. "0" means none is set and sends btn_sure to the
     * set-password dialog instead of the password pad.
     */
    private String is_setpaypwd;
    /**
     * Reply to checkPass. parseJsonPwd stores it before posting message 2, because case 2 reads
     * its msg.
     */
    private CodeBean codeBean;
    /**
     * The withdrawal result. Written by parseJsonWithdraw and read by messages 4 and 6.
     */
    private CodeBean bean;

    /**
     * Network callbacks post here, so toasts, dismiss() and finish() run on the main thread. This
     * field is created with the Activity, so the no-arg Handler binds to the main looper. Message
     * codes: 1 request failed, 2 password code 1, 3 code 10 from either request, 4 withdrawal code
     * 1, 5 any other password code, 6 any other withdrawal code.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    UIUtils.showToast("服务器返回错误");
                    break;
                // Code 1 alone is not enough: msg must also equal "ok" exactly before the pad is
                // closed and withDraw sends the request. Any other msg leaves the pad open for
                // another try.
                case 2:
                    // 判断支付密码
                    if (codeBean.msg.equals("ok")) {
                        UIUtils.showToast("交易密码验证成功");
                        popEnterPassword.dismiss();
                        withDraw();
                    } else {
                        UIUtils.showToast("交易密码错误");
                    }
                    break;
                case 3:
                    // This screen does no cleanup of its own before handing code 10 to
                    // MySubscriber.logOut().
                    MySubscriber.logOut();
                    break;
                case 4:
                    // Success shows the server's own message, then closes the screen.
                    UIUtils.showToast(bean.msg);
                    finish();
                    break;
                case 5:
                    UIUtils.showToast("交易密码错误");
                    break;
                case 6:
                    // The server's reason, such as too few wobi; the screen stays open.
                    UIUtils.showToast(bean.msg);
                    break;

                default:
                    break;
            }
        }
    };
    /**
     * save is the balance from the "wobi" extra and serves as the upper limit for a withdrawal.
     * duihuan is its cash value at 0.1 per wobi.
     */
    private double save;
    private double duihuan;


    /**
     * 提现
     */
    private void withDraw() {
        // Sends the withdrawal as a form POST with the token header, reading amount, type and
        // account at call time, so onViewClicked must already have checked them. It is called only
        // from handler case 2, after the password was accepted.
        OkHttpUtils.post()
                .url(Global.BASE_LOCAL_URL + "userwallet/wobiwithdraw")
                .addHeader("x-requested-with", "XMLHttpRequest")
                .addHeader("Tokey", TokeyUtils.getTokey())
                .addParams("wobi", amount)
                .addParams("type", type)
                .addParams("account", account)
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
                            parseJsonWithdraw(response);
                        } catch (JsonSyntaxException | NullPointerException e) { // an empty or non-JSON answer
                            // Routing parse failures to onError gives the user the same "server
                            // error" toast as a failed request, instead of letting the exception
                            // escape the callback.
                            onError(null, e, id);
                        }
                    }
                });

    }

    /**
     * Code 10 posts message 3, code 1 message 4, and any other code message 6.
     */
    private void parseJsonWithdraw(String response) {
        Gson gson = new Gson();
        // Gson returns null for an empty body, so bean.code then throws the NullPointerException
        // that withDraw catches.
        bean = gson.fromJson(response, CodeBean.class);
        if (bean.code == 10) {
            Message message = new Message();
            message.what = 3;
            handler.sendMessage(message);
        } else if (bean.code == 1) {
            Message message = new Message();
            message.what = 4;
            handler.sendMessage(message);
        } else {
            Message message = new Message();
            message.what = 6;
            handler.sendMessage(message);
        }
    }

    /**
     * intent and wobi serve initData. wobi must be a decimal integer string, since
     * Integer.parseInt throws on a missing extra or any other text.
     */
    private Intent intent;
    private String wobi;

    @Override
    public void initData() {
        super.initData();
        intent = getIntent();
        wobi = intent.getStringExtra("wobi");
        // Worked example: a "wobi" extra of "250" gives save 250.0 and duihuan 25.0, so the text
        // ends in 可兑换25.0元.
        save = Integer.parseInt(wobi);
        duihuan = save * 0.1;
        tvWobiSave.setText("当前剩余" + wobi + "窝币" + " " + "可兑换" + (duihuan) + "元");

    }

    @Bind(R.id.tv_hint)
    TextView tvHint;

    @Override
    public void initListener() {
        super.initListener();
        etWobiCount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }


            @Override
            public void afterTextChanged(Editable s) {
                // An empty field hides the hint. Otherwise the text is parsed as an int and
                // converted at 0.1 per wobi, so "30" shows 可兑换3.0元. Text that is not a decimal
                // int, or is too large for an int, makes Integer.parseInt throw here.
                String s1 = s.toString();
                if (TextUtils.isEmpty(s1)) {
                    tvHint.setVisibility(View.GONE);
                } else {
                    tvHint.setVisibility(View.VISIBLE);
                    double value = Integer.parseInt(s1);
                    tvHint.setText("可兑换" + (value * 0.1) + "元");
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on every resume, so a value saved while another screen was on top takes effect
        // when the user returns. A missing key counts as "0", not set.
        is_setpaypwd = PrefUtils.getString(this, "is_setpaypwd", "0");
    }

    @OnClick({R.id.btn_sure, R.id.cb_wx, R.id.cb_zfb})
    public void onViewClicked(View view) {
        // Read on every click, including the two radio buttons, so btn_sure always sees the
        // current etWobiCount text.
        amount = etWobiCount.getText().toString();
        switch (view.getId()) {
            case R.id.cb_zfb:
                if (cbZfb.isChecked()) {
                    type = "2";
                    // Checking one radio button clears the other by hand, which keeps at most one
                    // type selected and only its account row visible.
                    cbWx.setChecked(false);
                    llEtAliAccount.setVisibility(View.VISIBLE);
                    llEtWechatAccount.setVisibility(View.GONE);
                } else {
                    // Resetting type to empty and hiding both rows makes btn_sure ask for a method
                    // again.
                    type = "";
                    llEtAliAccount.setVisibility(View.GONE);
                    llEtWechatAccount.setVisibility(View.GONE);
                }
                break;
            case R.id.cb_wx:
                if (cbWx.isChecked()) {
                    type = "1";
                    cbZfb.setChecked(false);
                    llEtWechatAccount.setVisibility(View.VISIBLE);
                    llEtAliAccount.setVisibility(View.GONE);
                } else {
                    type = "";
                    llEtWechatAccount.setVisibility(View.GONE);
                    llEtAliAccount.setVisibility(View.GONE);
                }
                break;
            case R.id.btn_sure:
                // The checks run in a fixed order and stop at the first failure with a toast:
                // method, amount, account text, amount range, network, then the pay-password flag.
                if (TextUtils.isEmpty(type)) {
                    UIUtils.showToast("请选择提现方式");
                } else {
                    if (TextUtils.isEmpty(amount)) {
                        UIUtils.showToast("请输入提现窝币数量");
                    } else {
                        if (type.equals("1")) {
                            account = etWechat.getText().toString().trim();
                            if (TextUtils.isEmpty(account)) {
                                UIUtils.showToast("请输入微信账户");
                            } else {
                                // Worked example with save 250: an amount of 120 goes on to the
                                // network check, while 300 gets the over-limit toast.
                                // Integer.parseInt throws if amount is not a decimal int.
                                amountValue = Integer.parseInt(amount);
                                if (amountValue > 0 && amountValue <= save) {
                                    networkAvailable = NetWorkUtils.isNetworkAvailable(this);
                                    if (networkAvailable) {
                                        // The dialog listener ignores confirm, and each call to it
                                        // opens PayPassSetActivity. The flag is read again in
                                        // onResume when the user comes back.
                                        if (is_setpaypwd.equals("0")) {
                                            // 提示设置交易密码
                                            new CommomDialog(this, R.style.dialog, "尚未设置交易密码,是否立即设置", new CommomDialog.OnCloseListener() {
                                                @Override
                                                public void onClick(Dialog dialog, boolean confirm) {
                                                    Intent intent = new Intent();
                                                    intent.setClass(WithdrawActivity.this, PayPassSetActivity.class);
                                                    startActivity(intent);
                                                    dialog.dismiss();
                                                }
                                            }).setTitle("提示").show();
                                        } else {
                                            // 输入密码
                                            popEnterPassword = new PopEnterPassword(this);
                                            // A new pad is built on every accepted press and
                                            // replaces the previous reference, which handler case
                                            // 2 later dismisses. Its forgot-password link opens
                                            // ForgetPayPassActivity without closing the pad.
                                            popEnterPassword.pwdView.tvForgetPass.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    Intent intent = new Intent();
                                                    intent.setClass(WithdrawActivity.this, ForgetPayPassActivity.class);
                                                    startActivity(intent);
                                                }
                                            });
                                            // The pad is anchored at the bottom center over the
                                            // rl_parent1 view.
                                            popEnterPassword.showAtLocation((View) findViewById(R.id.rl_parent1), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                                            // The typed password goes straight to checkPass, and
                                            // no withdrawal is sent until the server accepts it.
                                            popEnterPassword.pwdView.setOnFinishInput(new OnPasswordInputFinish() {
                                                @Override
                                                public void inputFinish(String password) {
                                                    checkPass(password);
                                                }
                                            });
                                        }
                                    } else {
                                        UIUtils.showToast("网络不可用");
                                    }

                                } else if (amountValue > save) {
                                    UIUtils.showToast("提现不可超额");
                                }
                            }
                        } else {
                            // Any other non-empty type, which only cb_zfb sets ("2"), takes the
                            // etAli account. The steps below mirror the cb_wx branch.
                            account = etAli.getText().toString().trim();
                            if (TextUtils.isEmpty(account)) {
                                UIUtils.showToast("请输入支付宝账户");
                            } else {
                                amountValue = Integer.parseInt(amount);
                                if (amountValue > 0 && amountValue <= save) {
                                    networkAvailable = NetWorkUtils.isNetworkAvailable(this);
                                    if (networkAvailable) {
                                        if (is_setpaypwd.equals("0")) {
                                            // 提示设置交易密码
                                            new CommomDialog(this, R.style.dialog, "尚未设置交易密码,是否立即设置", new CommomDialog.OnCloseListener() {
                                                @Override
                                                public void onClick(Dialog dialog, boolean confirm) {
                                                    Intent intent = new Intent();
                                                    intent.setClass(WithdrawActivity.this, PayPassSetActivity.class);
                                                    startActivity(intent);
                                                    dialog.dismiss();
                                                }
                                            }).setTitle("提示").show();
                                        } else {
                                            // 输入密码
                                            popEnterPassword = new PopEnterPassword(this);
                                            popEnterPassword.pwdView.tvForgetPass.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    Intent intent = new Intent();
                                                    intent.setClass(WithdrawActivity.this, ForgetPayPassActivity.class);
                                                    startActivity(intent);
                                                }
                                            });
                                            popEnterPassword.showAtLocation((View) findViewById(R.id.rl_parent1), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                                            popEnterPassword.pwdView.setOnFinishInput(new OnPasswordInputFinish() {
                                                @Override
                                                public void inputFinish(String password) {
                                                    checkPass(password);
                                                }
                                            });
                                        }
                                    } else {
                                        UIUtils.showToast("网络不可用");
                                    }
                                } else if (amountValue > save) {
                                    UIUtils.showToast("提现不可超额");
                                }

                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Asks the server to verify the pay password. Its reply reaches parseJsonPwd, and transport or
     * parse failures become message 1 exactly as in withDraw.
     */
    private void checkPass(String password) {
        OkHttpUtils.post()
                .url(Global.BASE_LOCAL_URL + "userwallet/checkpaypwd")
                .addHeader("x-requested-with", "XMLHttpRequest")
                .addHeader("Tokey", TokeyUtils.getTokey())
                .addParams("paypwd", password)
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
                            parseJsonPwd(response);
                        } catch (JsonSyntaxException | NullPointerException e) { // an empty or non-JSON answer
                            onError(null, e, id);
                        }
                    }
                });

    }

    private void parseJsonPwd(String response) {
        Gson gson = new Gson();
        // codeBean is stored before any message is posted, because handler case 2 reads
        // codeBean.msg when it runs.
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
            message.what = 5;
            handler.sendMessage(message);
        }
    }
}
