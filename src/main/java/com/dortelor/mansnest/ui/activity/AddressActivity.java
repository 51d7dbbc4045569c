/*
 * Shows the addresses the server returns for the stored token from goods/address. When the screen
 * is opened with isSelectAddress set, it hands a tapped address back to the caller. The list is
 * requested again on every onResume, so coming back from AddNewAddressActivity shows the new
 * entry. Replies are parsed in the network callback and turned into message codes, which the
 * handler maps to the list, empty, retry or log-out states.
 */
package com.dortelor.mansnest.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.github.nukc.stateview.StateView;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.dortelor.mansnest.R;
import com.dortelor.mansnest.api.Global;
import com.dortelor.mansnest.api.MySubscriber;
import com.dortelor.mansnest.model.entity.AddressBean;
import com.dortelor.mansnest.ui.adapter.AddressAdapter;
import com.dortelor.mansnest.ui.base.BaseActivity;
import com.dortelor.mansnest.ui.base.BasePresenter;
import com.dortelor.mansnest.utils.NetWorkUtils;
import com.dortelor.mansnest.utils.TokeyUtils;
import com.dortelor.mansnest.utils.UIUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class AddressActivity extends BaseActivity {
    @Bind(R.id.lv_address)
    ListView lvAddress;
    @Bind(R.id.tv_new_address)
    TextView tvNewAddress;
    /**
     * The last parsed reply; message 2 builds the adapter from its content.
     */
    private AddressBean addressBean;
    /**
     * Read from the starting intent with a default of false; while it is false, tapping a row does
     * nothing.
     */
    private boolean isSelectAddress;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_address;
    }

    @Override
    public void initView() {
        super.initView();
        // The state view swaps between the loading, network-error retry and empty layouts set
        // here; this class itself calls only showRetry and showContent.
        mStateView = StateView.inject(this);
        mStateView.setLoadingResource(R.layout.page_loading);
        mStateView.setRetryResource(R.layout.page_net_error);
        mStateView.setEmptyResource(R.layout.page_empty);
    }

    @Override
    public void initData() {
        isSelectAddress = getIntent().getBooleanExtra("isSelectAddress", false);
    }

    @Override
    public void initListener() {
        lvAddress.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (isSelectAddress) {
                    // Read from the adapter, so it is the row shown even when a later reply
                    // has replaced addressBean.
                    AddressBean.ContentBean address = (AddressBean.ContentBean) adapterView.getItemAtPosition(i);
                    Intent intent = new Intent();
                    intent.putExtra("address", address);
                    // The calling screen has to check for result code 101 and read the row from
                    // the "address" extra.
                    setResult(101, intent);
                    finish();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When offline, the retry page is shown and no request is made; the next onResume tries
        // again.
        boolean networkAvailable = NetWorkUtils.isNetworkAvailable(this);
        if (networkAvailable) {
            getAddressList();
        } else {
            UIUtils.showToast("网络不可用");
            mStateView.showRetry();
        }
    }


    private void getAddressList() {
        OkHttpUtils.get().url(Global.BASE_LOCAL_URL + "goods/address")
                .addHeader("x-requested-with", "XMLHttpRequest")
                .addHeader("Tokey", TokeyUtils.getTokey())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Message message = new Message();
                message.what = 1;
                handler.sendMessage(message);
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("AddressActivity",response);
                try {
                    parseJson(response);
                } catch (JsonSyntaxException | NullPointerException e) { // an empty or non-JSON answer
                    onError(null, e, id);
                }
            }
        });
    }

    private void parseJson(String response) {
        Gson gson = new Gson();
        addressBean = gson.fromJson(response, AddressBean.class);
        // Code 1 with content posts message 2, code 1 without content posts message 4, and code 10
        // posts message 3. Any other code posts nothing, so the page stays in its current state.
        if (addressBean.code == 1) {
            if (addressBean.content != null) {
                Message message = new Message();
                message.what = 2;
                handler.sendMessage(message);
            } else {
                Message message = new Message();
                message.what = 4;
                handler.sendMessage(message);
            }
        } else if (addressBean.code == 10) {
            Message message = new Message();
            message.what = 3;
            handler.sendMessage(message);
        }
    }

    /**
     * The handler is created on the main thread with the activity, so its cases can change views
     * directly.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    UIUtils.showToast("服务器返回错误");
                    mStateView.showRetry();
                    break;
                case 2:
                    mStateView.showContent();
                    // A new adapter is built from addressBean.content on every successful reply.
                    AddressAdapter addressAdapter = new AddressAdapter(AddressActivity.this, addressBean.content);
                    lvAddress.setAdapter(addressAdapter);
                    break;
                case 3:
                    // Reply code 10 leads here, and MySubscriber.logOut handles it.
                    MySubscriber.logOut();
                    break;
                case 4:
                    UIUtils.showToast("暂无数据");
                    // Removing the adapter clears rows left from an earlier load.
                    lvAddress.setAdapter(null);
                    break;
            }
        }
    };

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @OnClick(R.id.tv_new_address)
    public void onViewClicked() {
        Intent intent = new Intent();
        intent.setClass(this, AddNewAddressActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any queued messages so none of them reaches the handler after the activity has
        // been destroyed.
        handler.removeCallbacksAndMessages(null);
    }
}
