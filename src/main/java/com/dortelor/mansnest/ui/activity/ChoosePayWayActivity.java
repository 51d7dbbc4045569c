/*
 * Lets the user pick a payment method for an order and carries the payment through. The order id,
 * address id and amount come from the launching Intent. A radio change sets type to "0", "1" or
 * "2". The pay button then calls the presenter's payOrder directly, or, for type "2", first checks
 * a trade password with the server. When the presenter reports success, onPaySuc locks the button
 * and passes the returned PayBean to the WeChat SDK, to Alipay's PayTask on a worker thread, or
 * straight to paySuc. SDK results come back through mHandler or local broadcasts, and paySuc opens
 * PayResuleActivity and closes this screen.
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
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.alipay.sdk.app.PayTask;
import com.github.nukc.stateview.StateView;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.dortelor.mansnest.R;
import com.dortelor.mansnest.alipay.PayResult;
import com.dortelor.mansnest.api.Global;
import com.dortelor.mansnest.api.MySubscriber;
import com.dortelor.mansnest.model.entity.BuyNowBean;
import com.dortelor.mansnest.model.entity.CodeBean;
import com.dortelor.mansnest.model.entity.GenerationOrderBean;
import com.dortelor.mansnest.model.entity.PayBean;
import com.dortelor.mansnest.ui.base.BaseActivity;
import com.dortelor.mansnest.ui.presenter.PayPresenter;
import com.dortelor.mansnest.utils.CommomDialog;
import com.dortelor.mansnest.utils.PrefUtils;
import com.dortelor.mansnest.utils.TokeyUtils;
import com.dortelor.mansnest.utils.UIUtils;
import com.dortelor.mansnest.view.OnPasswordInputFinish;
import com.dortelor.mansnest.view.PopEnterPassword;
import com.dortelor.mansnest.view.IPayView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Map;

import okhttp3.Call;

public class ChoosePayWayActivity extends BaseActivity<PayPresenter> implements IPayView, RadioGroup.OnCheckedChangeListener {
    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.ll_choose_pay_way)
    LinearLayout ll_choose_pay_way;
    @Bind(R.id.tv_order_money)
    TextView tv_order_money;
    @Bind(R.id.tv_pay)
    TextView tv_pay;
    @Bind(R.id.rb_wobi)
    RadioButton rb_wobi;
    @Bind(R.id.rb_zfb)
    RadioButton rb_zfb;
    @Bind(R.id.rb_weixin)
    RadioButton rb_weixin;
    @Bind(R.id.rg_pay)
    RadioGroup rg_pay;
    /**
     * Stays empty until a radio button is checked, and the pay button will not proceed while it is
     * empty. It is set in onCheckedChanged, passed to payOrder and branched on in onPaySuc.
     */
    private String type = "";
    private CodeBean codeBean;
    /**
     * Kept as a field so that parseJsonPwd can dismiss the password popup once the check passes.
     */
    private PopEnterPassword popEnterPassword;
    /**
     * Filled from the launching Intent in initData and passed unchanged to payOrder together with
     * type.
     */
    private String id = "";
    private String address_id = "";
    /**
     * Amount string from the Intent: shown in tv_order_money, parsed as a double in paySuc and
     * forwarded to PayResuleActivity.
     */
    private String order_money;
    /**
     * Registered in initView and unregistered in onDestroy through the same LocalBroadcastManager.
     */
    PayBrodcastReceiver receiver;

    /**
     * Balance string read from preferences in initView; for type "2", paySuc subtracts the order
     * amount from it.
     */
    private String distribut_money;
    /**
     * Set as what on the Alipay result message; handleMessage does not check it, so only that
     * message should be posted to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * The no-argument Handler constructor ties this handler to the Looper of the thread that
     * constructs the activity, so the payment thread's result is handled there and can touch the
     * UI.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // msg.obj is the Map returned by payV2 in zfbPay, and PayResult reads the status from
            // it.
            PayResult payResult = new PayResult((Map<String, String>) msg.obj);
            String resultStatus = payResult.getResultStatus();
            // 判断resultStatus 为9000则代表支付成功
            if (TextUtils.equals(resultStatus, "9000")) {
                UIUtils.showToast("支付成功");
                paySuc();
            } else {
                UIUtils.showToast("支付失败");
            }
        }
    };

    @Override
    protected PayPresenter createPresenter() {
        return new PayPresenter(this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_choose_pay_way;
    }

    @Override
    public void initView() {
        /*
        * 设置状态页面
        * */
        mStateView = StateView.inject(ll_choose_pay_way);
        //设置加载中的界面
        mStateView.setLoadingResource(R.layout.loading_center);
        //设置出错时的界面
        mStateView.setRetryResource(R.layout.page_net_error);
        // All four actions are registered here, but onReceive acts only on the two success
        // actions.
        receiver = new PayBrodcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("user.wx.Pay_suc");
        intentFilter.addAction("user.wx.Pay_fai");
        intentFilter.addAction("user.zfb.Pay_suc");
        intentFilter.addAction("user.zfb.Pay_fai");
        // Local broadcasts reach only receivers in this app process, and this registration must be
        // matched by the unregister in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, intentFilter);

        /*
        * 获取窝币余额
        * */
        distribut_money = PrefUtils.getString(this, "distribut_money", "");
        // For example, a stored "12.5" is shown as a balance of 12.5, while an empty stored value
        // is shown as 0.
        if (distribut_money != null && !distribut_money.equals("")) {
            rb_wobi.setText("窝币余额" + distribut_money + "元");
        } else {
            rb_wobi.setText("窝币余额0元");
        }


        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The activity handles radio changes itself, so type follows the checked button.
        rg_pay.setOnCheckedChangeListener(this);

        tv_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(type)) {
                    UIUtils.showToast("请选择支付方式");
                } else {
                    // Type "2" pays from the shown balance and needs a trade password; the other
                    // types go to the presenter directly.
                    if (type.equals("2")) {
                        // A missing preference defaults to "0", which counts as no password set,
                        // so a dialog leading to PayPassSetActivity is offered instead of the
                        // password popup.
                        String is_pay_password = PrefUtils.getString(ChoosePayWayActivity.this, "is_setpaypwd", "0");
                        if (is_pay_password.equals("0")) {
                            CommomDialog commomDialog = new CommomDialog(ChoosePayWayActivity.this, R.style.dialog, "尚未设置交易密码,是否立即设置", new CommomDialog.OnCloseListener() {
                                @Override
                                public void onClick(Dialog dialog, boolean confirm) {
                                    Intent intent = new Intent();
                                    intent.setClass(ChoosePayWayActivity.this, PayPassSetActivity.class);
                                    startActivity(intent);
                                    dialog.dismiss();
                                }
                            }).setTitle("提示");
                            commomDialog.show();
                        } else {
                            popEnterPassword = new PopEnterPassword(ChoosePayWayActivity.this);
                            popEnterPassword.pwdView.tvForgetPass.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent();
                                    intent.setClass(ChoosePayWayActivity.this, ForgetPayPassActivity.class);
                                    startActivity(intent);
                                }
                            });
                            // The popup is anchored to the bottom centre of the order layout.
                            popEnterPassword.showAtLocation((View) findViewById(R.id.ll_choose_pay_way), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                            // Payment starts only after checkPass gets an accepted answer from the
                            // server, not when input finishes.
                            popEnterPassword.pwdView.setOnFinishInput(new OnPasswordInputFinish() {
                                @Override
                                public void inputFinish(String password) {
                                    checkPass(password);
                                }
                            });
                        }
                    } else {
                        // The loading view stays up until onPaySuc or onError shows the content
                        // again.
                        mStateView.showLoading();
                        mPresenter.payOrder(TokeyUtils.getTokey(), type, id, address_id);
                    }

                }
            }
        });
    }

    /**
    * 验证交易密码
     * */
    private void checkPass(String password) {
        // Posts the password with the token header. The answer is handled asynchronously in
        // parseJsonPwd, so payment for type "2" starts from that callback, not from this method.
        OkHttpUtils.post()
                .url(Global.BASE_LOCAL_URL + "userwallet/checkpaypwd")
                .addHeader("x-requested-with", "XMLHttpRequest")
                .addHeader("Tokey", TokeyUtils.getTokey())
                .addParams("paypwd",password)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            parseJsonPwd(response);
                        } catch (JsonSyntaxException | NullPointerException e) { // an empty or non-JSON answer
                            // A parse failure is routed to onError, which is empty, so the popup
                            // stays open and no payment starts.
                            onError(null, e, id);
                        }
                    }
                });
    }

    /**
     * Only code 1 together with msg "ok" passes; that path closes the popup, shows loading and
     * calls payOrder with the same arguments the other types use. Code 10 calls
     * MySubscriber.logOut(), and any other result shows the wrong-password toast.
     */
    private void parseJsonPwd(String response) {
        Gson gson = new Gson();
        codeBean = gson.fromJson(response, CodeBean.class);
        if (codeBean.code == 1) {
            if (codeBean.msg.equals("ok")) {
                UIUtils.showToast("交易密码验证成功");
                popEnterPassword.dismiss();
                mStateView.showLoading();
                mPresenter.payOrder(TokeyUtils.getTokey(), type, id, address_id);
            } else {
                UIUtils.showToast("交易密码错误");
            }
        } else if (codeBean.code == 10) {
            MySubscriber.logOut();
        } else{
            UIUtils.showToast("交易密码错误");
        }
    }

    @Override
    public void initData() {
        Intent i = getIntent();
        // Each extra is read once here and reused for every pay attempt made on this screen.
        id = i.getStringExtra("id");
        address_id = i.getStringExtra("address_id");
        order_money = i.getStringExtra("order_money");
        tv_order_money.setText("需支付：￥" + order_money);
    }

    @Override
    public void generationOrderSuc(GenerationOrderBean generationOrderBean) {
        // Disables the pay button so the same order cannot be submitted again from this screen.
        tv_pay.setText("已生成订单");
        tv_pay.setBackgroundColor(UIUtils.getColor(R.color.gray_normal));
        tv_pay.setEnabled(false);
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in initView, so the broadcast manager no longer holds this
        // finished activity's receiver.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public void buyNowSuccess(BuyNowBean buyNowBean) {

    }

    @Override
    public void onPaySuc(PayBean normalResponse) {
        // Hides the loading view first, then locks the pay button the same way generationOrderSuc
        // does.
        mStateView.showContent();
        tv_pay.setText("已生成订单");
        tv_pay.setBackgroundColor(UIUtils.getColor(R.color.gray_normal));
        tv_pay.setEnabled(false);
        // Branches on the type chosen before paying; any other value only leaves the button
        // locked.
        switch (type) {
            case "0":
                weixinPay(normalResponse);
                break;
            case "1":
                zfbPay(normalResponse);
                break;
            // Type "2" needs no SDK step, so the result screen opens at once.
            case "2":
                paySuc();
                break;
        }
    }

    private void zfbPay(PayBean normalResponse) {

        // payV2 runs on a new thread, and its result map is posted to mHandler, which handles it
        // on the handler's thread.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(ChoosePayWayActivity.this);
                // The server-supplied orderStr is passed to the SDK unchanged.
                Map<String, String> result = alipay.payV2(normalResponse.content.orderStr, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private void weixinPay(PayBean normalResponse) {
        System.out.println(normalResponse.msg);
        // The app id from the server response is used both to create and to register the API
        // before the request is sent.
        IWXAPI api = WXAPIFactory.createWXAPI(this, normalResponse.content.appid, false);
        api.registerApp(normalResponse.content.appid);
        // When the app is not installed, no request is sent and only a toast appears.
        if (api.isWXAppInstalled()) {
            PayReq request = new PayReq();
            request.appId = normalResponse.content.appid;
            request.partnerId = normalResponse.content.partnerid;
            request.prepayId = normalResponse.content.prepayid;
            request.packageValue = normalResponse.content.packageX;
            request.nonceStr = normalResponse.content.noncestr;
            // PayReq takes timeStamp as a String, so the numeric field is converted by
            // concatenation; for example, 123456 becomes "123456".
            request.timeStamp = normalResponse.content.timestamp + "";
            request.sign = normalResponse.content.sign;
            // This call does not wait for the outcome; paySuc runs only when a success broadcast
            // arrives.
            api.sendReq(request);
        } else {
            UIUtils.showToast("没有安装微信，请先安装微信");
        }
    }

    @Override
    public void onPayFailue(PayBean normalResponse) {
        // Shows the server-supplied message as the failure text.
        UIUtils.showToast(normalResponse.msg);
    }

    @Override
    public void onError() {
        // Replaces the loading view with the normal content.
        mStateView.showContent();
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // rb_wobi maps to "2", rb_zfb to "1" and rb_weixin to "0"; any other id leaves type
        // unchanged.
        switch (i) {
            case R.id.rb_wobi:
                type = "2";
                break;
            case R.id.rb_zfb:
                type = "1";
                break;
            case R.id.rb_weixin:
                type = "0";
                break;
        }
    }

    /*
    * 支付成功后跳转，窝币支付时更新余额
    * */
    private void paySuc() {
        // Only a type "2" payment changes the stored balance. For example, a distribut_money of
        // "50" and an order_money of "30" give 20.0, which is shown and saved as "20.0"; an empty
        // balance counts as 0.
        if (type.equals("2")) {
            double wobi = TextUtils.isEmpty(distribut_money) ? 0 : Double.parseDouble(distribut_money);
            double zong = Double.parseDouble(order_money);
            double shengyu = wobi - zong;
            rb_wobi.setText("窝币余额" + shengyu + "元");//重置窝币余额
            //设置最新余额
            PrefUtils.setString(this, "distribut_money", "" + shengyu);
        }

        // The amount is passed on to the result screen, and finish() removes this screen so that
        // Back does not return to it.
        Intent i = new Intent(this, PayResuleActivity.class);
        i.putExtra("order_money", order_money);
        startActivity(i);
        finish();
    }


    /**
     * Handles the four actions registered in initView: each success action calls paySuc, and each
     * failure action does nothing.
     */
    class PayBrodcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "user.wx.Pay_suc":
                    paySuc();
                    break;
                case "user.wx.Pay_fai":
                    break;
                case "user.zfb.Pay_suc":
                    paySuc();
                    break;
                case "user.zfb.Pay_fai":
                    break;
            }
        }
    }
}
