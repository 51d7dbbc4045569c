/*
 * Receives the payment answer that WeChat's SDK sends back, lets IWXAPI parse it, and reports the
 * outcome through a local broadcast before closing itself. Both onCreate and onNewIntent pass the
 * current intent to handleIntent, which calls onResp for answers.
 */
package com.dortelor.mansnest.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat starts this screen with its pay answer. It turns the answer into the broadcast that the pay
 * screens wait for: "user.wx.Pay_suc" when paid (errCode 0), else "user.wx.Pay_fai".
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, null, false);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the latest delivery when this activity is reused
        // instead of created again.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only pay answers are broadcast; any other response type just closes the screen.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(resp.errCode == 0 ? "user.wx.Pay_suc" : "user.wx.Pay_fai"));
        }
        finish();
    }
}
