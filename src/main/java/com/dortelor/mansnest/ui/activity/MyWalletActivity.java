/*
 * Shows the user's wallet balance and a second amount, reloads both from the server each time the
 * screen resumes, and opens the detail, recharge and withdraw screens on tap. onResume checks
 * connectivity and calls getAccount. Its callback parses the JSON into walletBean and posts a
 * numeric code to handler, which updates the views, caches the balance or logs out. walletBean and
 * content are shared between the parse step and the handler. content stays null until the first
 * successful load, and the withdraw tap checks for that.
 */
package com.dortelor.mansnest.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.dortelor.mansnest.R;
import com.dortelor.mansnest.api.Global;
import com.dortelor.mansnest.api.MySubscriber;
import com.dortelor.mansnest.model.entity.WalletBean;
import com.dortelor.mansnest.ui.base.BaseActivity;
import com.dortelor.mansnest.ui.base.BasePresenter;
import com.dortelor.mansnest.utils.NetWorkUtils;
import com.dortelor.mansnest.utils.PrefUtils;
import com.dortelor.mansnest.utils.TokeyUtils;
import com.dortelor.mansnest.utils.UIUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class MyWalletActivity extends BaseActivity {

    /**
     * This screen has no presenter, so all of its work is done in the activity itself.
     */
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_my_wallet;
    }

    @Bind(R.id.btn_back)
    TextView btnBack;
    @Bind(R.id.bt_header_right)
    TextView btHeaderRight;
    @Bind(R.id.tv_account)
    TextView tvAccount;
    @Bind(R.id.tv_wobi)
    TextView tvWobi;
    @Bind(R.id.tv_recharge)
    TextView tvRecharge;
    @Bind(R.id.tv_withdraw)
    TextView tvWithdraw;


    /**
     * Runs on every resume, not only at creation, so the amounts refresh when the user comes back
     * from the recharge or withdraw screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        boolean netWorkAvailable = NetWorkUtils.isNetworkAvailable(this);
        if (netWorkAvailable) {
            getAccount();
        } else {
            showToast("网络不可用");
        }
    }

    /**
     * Sends a GET carrying the token from TokeyUtils. A failed call and a response that cannot be
     * parsed both end as message 1, the server-error toast.
     */
    private void getAccount() {
        OkHttpUtils
                .get()
                .url(Global.BASE_LOCAL_URL + "userwallet/money")
                .addHeader("x-requested-with", "XMLHttpRequest")
                .addHeader("Tokey", TokeyUtils.getTokey())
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
                            // A null Call is passed here; the override reads neither argument, so
                            // this is the same path as a network failure.
                            onError(null, e, id);
                        }
                    }
                });
    }

    private WalletBean walletBean;
    private WalletBean.ContentBean content;

    /**
     * Maps the server code to a handler message: code 1 becomes 2 (fill the views), code 10
     * becomes 3 (log out), and any other code becomes 4, which does nothing. For example, an empty
     * body makes fromJson return null, so reading code throws NullPointerException, which the
     * caller turns into message 1.
     */
    private void parseJson(String response) {
        Gson gson = new Gson();
        // Kept in a field because handler case 2 reads it later, outside this method.
        walletBean = gson.fromJson(response, WalletBean.class);
        if (walletBean.code == 1) {
            Message message = new Message();
            message.what = 2;
            handler.sendMessage(message);
        } else if (walletBean.code == 10) {
            Message message = new Message();
            message.what = 3;
            handler.sendMessage(message);
        } else {
            Message message = new Message();
            message.what = 4;
            handler.sendMessage(message);
        }
    }

    /**
     * Message codes are 1 for the error toast, 2 to show the amounts, 3 to log out and 4 to ignore
     * the response.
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
                    // content is assigned only here, so withdraw stays inert until a code-1
                    // response has arrived. The balance is also saved in preferences under
                    // distribut_money.
                    content = walletBean.content;
                    tvAccount.setText(content.user_money);
                    PrefUtils.setString(MyWalletActivity.this, "distribut_money", content.user_money);
                    tvWobi.setText(content.wobi);
                    break;
                case 3:
                    MySubscriber.logOut();
                    break;
                case 4:
                    break;
            }
        }
    };


    /**
     * A single handler serves all three bound views. Each tap builds a fresh Intent with no
     * extras, except the withdraw tap, which adds one.
     */
    @OnClick({R.id.bt_header_right, R.id.tv_recharge, R.id.tv_withdraw})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.bt_header_right:
                intent.setClass(this, AccountDetailActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_recharge:
                intent.setClass(this, RechargeActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_withdraw:
                // Nothing to withdraw from until the wallet has loaded.
                if (content == null) {
                    break;
                }
                intent.setClass(this, WithdrawActivity.class);
                // The second amount is passed on as a string extra named wobi.
                intent.putExtra("wobi", content.wobi);
                startActivity(intent);
                break;
        }
    }
}
