/*
 * Lets the user top up a wallet: the amount entered and the payment channel chosen are posted to
 * the recharge endpoint, and the reply starts either a WeChat or an Alipay payment. Control runs
 * from onViewClicked through a confirmation dialog to sendRecharge and then parseRecharge. handler
 * then reads the shared type and rechargeBean fields to pick visitAli or visitWechat. Alipay
 * results come back through mHandler from a worker thread, while local broadcasts carry other
 * payment outcomes, and each success path ends in paySuc. The receiver is registered in initView
 * and unregistered in onDestroy.
 */
package com.dortelor.mansnest.ui.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.dortelor.mansnest.R;
import com.dortelor.mansnest.alipay.AuthResult;
import com.dortelor.mansnest.alipay.PayResult;
import com.dortelor.mansnest.api.Global;
import com.dortelor.mansnest.api.MySubscriber;
import com.dortelor.mansnest.model.entity.RechargeBean;
import com.dortelor.mansnest.ui.base.BaseActivity;
import com.dortelor.mansnest.ui.base.BasePresenter;
import com.dortelor.mansnest.utils.CheckUtils;
import com.dortelor.mansnest.utils.CommomDialogRe;
import com.dortelor.mansnest.utils.NetWorkUtils;
import com.dortelor.mansnest.utils.TokeyUtils;
import com.dortelor.mansnest.utils.UIUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;

/**
 * 充值
 */
public class RechargeActivity extends BaseActivity {

    @Bind(R.id.et_wobi_count)
    EditText etWobiCount;
    @Bind(R.id.btn_sure)
    TextView btnSure;
    @Bind(R.id.tv_hint)
    TextView tvHint;
    @Bind(R.id.rg_pay)
    RadioGroup rg_pay;
    @Bind(R.id.rb_weixin)
    RadioButton rb_weixin;
    @Bind(R.id.rb_zfb)
    RadioButton rb_zfb;
    /**
     * Payment channel sent to the server and read by handler. It stays empty until a radio button
     * is checked, then holds "1" for WeChat or "2" for any other choice, and onViewClicked refuses
     * to continue while it is empty.
     */
    private String type = "";
    PayBrodcastReceiver receiver;
    private boolean networkAvailable;
    /**
     * money holds the last submitted text and amount its parsed value; sendRecharge reads amount,
     * so onViewClicked must set it before the request is built.
     */
    private String money;
    private double amount;
    /**
     * Parsed reply of the recharge request. It is written on the response path before the what 2
     * message is sent, so handler can read its content when it starts payment.
     */
    private RechargeBean rechargeBean;
    /**
     * what code for the Alipay result posted to mHandler; it is separate from handler's codes
     * because each handler reads only its own messages.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_recharge;
    }

    @Override
    public void initView() {
        super.initView();
        // Registered with LocalBroadcastManager, so only broadcasts sent inside this app's process
        // for these four actions reach the receiver.
        receiver = new PayBrodcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("user.wx.Pay_suc");
        intentFilter.addAction("user.wx.Pay_fai");
        intentFilter.addAction("user.zfb.Pay_suc");
        intentFilter.addAction("user.zfb.Pay_fai");
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
    }

    @Override
    public void initListener() {
        super.initListener();
        tvHint.setVisibility(View.VISIBLE);
        etWobiCount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Picks the bonus hint from the whole-number amount typed. The bands are below
                // 100, 100 to 199, 200 to 499, 500 to 999, and 1000 or more; for example, 150
                // shows the single 50 bonus line. An empty field hides the hint.
                String s = editable.toString();
                if (TextUtils.isEmpty(s)) {
                    tvHint.setVisibility(View.GONE);
                } else {
                    tvHint.setVisibility(View.VISIBLE);
                    int money = Integer.parseInt(s);
                    if (money < 100) {
                        tvHint.setText("暂无优惠");
                    } else if (money >= 100 && money < 200) {
                        tvHint.setText("送50窝币");
                    } else if (money >= 200 && money < 500) {
                        tvHint.setText("送50窝币\n送100窝币");
                    } else if (money >= 500 && money < 1000) {
                        tvHint.setText("送50窝币\n送100窝币\n送精美礼物,联系客服领取礼品");
                    } else if (money >= 1000) {
                        // The last bonus line scales with the amount: 1000 gives 1000 × 0.15 × 10
                        // = 1500.00, and 2000 gives 3000.00.
                        tvHint.setText(String.format("送50窝币\n送100窝币\n送精美礼物,联系客服领取礼品\n送%.2f窝币", money * 0.15 * 10));
                    }
                }
            }
        });
        //微信和支付宝.单选处理
        rg_pay.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any checked id other than the WeChat button, including the Alipay one, maps to
                // "2".
                if (rb_weixin.getId() == checkedId) {
                    type = "1";
                } else {
                    type = "2";
                }
            }
        });
    }

    /**
     * 调起微信支付
     *
     * @param content
     */
    private void visitWechat(RechargeBean.ContentBean content) {
        // Registers the app id carried in the server reply before use. If WeChat is not installed
        // the user gets a toast and no request is sent.
        IWXAPI msgApi = WXAPIFactory.createWXAPI(this, content.appid);
        msgApi.registerApp(content.appid);
//判断手机是否安装微信
        boolean isWXInstalled = msgApi.isWXAppInstalled();
        if (!isWXInstalled) {
            UIUtils.showToast("没有安装微信，请先安装微信");
            return;
        } else {
            // Each signing field is copied from the server reply. sendReq only hands the request
            // to WeChat and returns no result here; PayBrodcastReceiver listens for the
            // "user.wx.Pay_suc" action.
            PayReq req = new PayReq();
            //拉取微信支付需要的参数
            req.appId = content.appid;
            req.partnerId = content.partnerid;
            req.prepayId = content.prepayid;
            req.packageValue = "Sign=WXPay"; //这个固定
            req.nonceStr = content.noncestr;
            req.timeStamp = content.timestamp;
            req.sign = content.sign;
            msgApi.sendReq(req);

        }
    }

    /**
     * 调支付宝支付
     *
     * @param orderStr
     */
    private void visitAli(final String orderStr) {
        // payV2 blocks until the Alipay flow ends, so it runs on a new thread. The result map is
        // posted to mHandler with SDK_PAY_FLAG so the toast and navigation happen on the main
        // thread.
        final Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(RechargeActivity.this);
                Map<String, String> result = alipay.payV2(orderStr, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // 在子线程中调起支付
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Main-thread handler for the recharge request: what 1 is a network error, 2 means the server
     * accepted the order and payment should start, and 3 means code 10 came back and the session
     * is logged out. It is created as a field, so it binds to the main looper the activity is
     * constructed on.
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
                    // type "2" uses the order string for Alipay; any other value uses the WeChat
                    // fields of the same content.
                    if (type.equals("2")) {//支付宝
                        visitAli(rechargeBean.content.orderStr);
                    } else {
                        visitWechat(rechargeBean.content);
                    }
                    break;
                case 3:
                    MySubscriber.logOut();
                    break;
            }
        }
    };

    @OnClick({R.id.btn_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_sure:
                // Checks run in order: channel chosen, amount entered, amount positive, network
                // available. A zero or negative amount returns without a toast.
                money = etWobiCount.getText().toString().trim();
                if (type.equals("")) {
                    UIUtils.showToast("请选择充值方式");
                    return;
                }
                if (TextUtils.isEmpty(money)) {
                    UIUtils.showToast("请输入充值金额");
                    return;
                }
                amount = Double.parseDouble(money);
                if (amount > 0) {
                    networkAvailable = NetWorkUtils.isNetworkAvailable(this);
                    if (networkAvailable) {
                        // The request is sent only from the dialog's close listener, after the
                        // note about balance and coins is shown; the listener dismisses the dialog
                        // and then calls sendRecharge.
                        new CommomDialogRe(this, R.style.dialog,
                                "余额不可提现,只能用于商城消费.\n窝币可提现,窝币不能充值得到,只能推广活动和充值优惠获得.\n10窝币=1人民币",
                                new CommomDialogRe.OnCloseListener() {

                                    @Override
                                    public void onClick(Dialog dialog, boolean confirm) {
                                        dialog.dismiss();
                                        //发请求提交充值数
                                        sendRecharge();
                                    }
                                }).setTitle("提示").show();
                    } else {
                        UIUtils.showToast("网络不可用");
                    }
                }
                break;
        }
    }

    /**
     * 请求网络,提交充值信息
     */
    private void sendRecharge() {
        // Posts money and type as form parameters, with the Tokey header. amount is a double, so
        // an entry of "100" is sent as "100.0".
        OkHttpUtils
                .post()
                .url(Global.BASE_LOCAL_URL+"userwallet/recharge")
                .addHeader("x-requested-with", "XMLHttpRequest")
                .addHeader("Tokey", TokeyUtils.getTokey())
                .addParams("money", amount + "")
                .addParams("type",type)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Network failures are turned into what 1, so the toast is shown through
                        // handler.
                        Message message = new Message();
                        message.what = 1;
                        handler.sendMessage(message);
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        try {
                            // A return code of 10 triggers logout via what 3, and any other code
                            // goes to parseRecharge. A JSONException from reading the code is only
                            // printed, so the user sees nothing.
                            int code = CheckUtils.getReturnCode(response);
                            if (code == 10) {
                                Message message = new Message();
                                message.what = 3;
                                handler.sendMessage(message);
                            } else {
                                parseRecharge(response);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * 初始化充值信息
     *
     * @param response
     */
    private void parseRecharge(String response) {
        Gson gson = new Gson();
        rechargeBean = gson.fromJson(response, RechargeBean.class);
        // Only code 1 starts payment; any other code ends here with no message to the user.
        if (rechargeBean.code == 1) {
            Message message = new Message();
            message.what = 2;
            handler.sendMessage(message);
        }
    }

    /**
     * Handler处理支付宝支付结果
     *
     */

    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // A resultStatus of "9000" counts as success and leads to paySuc, "6001" shows
                    // a cancel toast, and every other status shows a failure toast.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(RechargeActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        paySuc();
                    } else {
                        if (TextUtils.equals(resultStatus, "6001")) {
                            Toast.makeText(RechargeActivity.this, "用户取消操作", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(RechargeActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                }
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();
                    // 判断resultStatus 为“9000”且result_code 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        Toast.makeText(RechargeActivity.this, "授权成功\n" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();
                    } else {
                        // 其他状态值则为授权失败
                        Toast.makeText(RechargeActivity.this, "授权失败" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();

                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    class PayBrodcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            // Both success actions, WeChat and Alipay, lead to paySuc.
            switch (intent.getAction()) {
                case "user.wx.Pay_suc":
                    paySuc();
                    break;
                case "user.zfb.Pay_suc":
                    paySuc();
                    break;
                case "user.wx.Pay_fai":

                    break;
                case "user.zfb.Pay_fai":

                    break;
            }
        }
    }

    /**
     * 支付成功
     */

    private void paySuc() {
        // Shared success step for the Alipay result and the broadcasts: it opens MyWalletActivity
        // and finishes this screen, so back navigation does not return to the recharge form.
        Intent intent = new Intent(RechargeActivity.this, MyWalletActivity.class);
        startActivity(intent);
        finish();
    }
}
