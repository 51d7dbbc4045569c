/*
 * Shows one completed order and lets the user view its logistics, delete it, copy its number or
 * open a customer-service chat. Each resume, and each "changeState" event, fetches the order
 * detail over HTTP and parses it with Gson. The result goes to a shared `Handler` as a numbered
 * message: 1 shows an error toast, 2 renders the order, 3 logs out and 4 ends the screen after a
 * delete. Rendering puts the address in a list header and the order facts in a footer around the
 * product rows. EventBus registration starts in `initView` and ends in `onDestroy`.
 */
package com.dortelor.mansnest.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.helpdesk.callback.Callback;
import com.hyphenate.helpdesk.easeui.util.IntentBuilder;
import com.dortelor.mansnest.R;
import com.dortelor.mansnest.api.Global;
import com.dortelor.mansnest.api.MySubscriber;
import com.dortelor.mansnest.model.entity.CodeBean;
import com.dortelor.mansnest.model.entity.OrderDetailBean1;
import com.dortelor.mansnest.ui.adapter.ProductAdapter;
import com.dortelor.mansnest.ui.base.BaseActivity;
import com.dortelor.mansnest.ui.base.BasePresenter;
import com.dortelor.mansnest.utils.CommomDialog;
import com.dortelor.mansnest.utils.EventUtil;
import com.dortelor.mansnest.utils.PrefUtils;
import com.dortelor.mansnest.utils.TokeyUtils;
import com.dortelor.mansnest.utils.UIUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CompleteNotReviewedActivity extends BaseActivity {
    @Bind(R.id.lv_product)
    ListView lvProduct;
    @Bind(R.id.tv_view_logistics)
    TextView tvViewLogistics;
    @Bind(R.id.tv_delete_order)
    TextView tvDeleteOrder;
    /**
     * Read from the launching intent's "order_id" extra and placed into both the detail and the
     * delete URL.
     */
    private String order_id;
    /**
     * Holds the most recently parsed detail response, and is assigned before its code is checked.
     * Handler case 2 and the click handlers read it later, so it can be non-null while its
     * `content` is still null.
     */
    private OrderDetailBean1 orderDetailBean;
    private View headView;
    private View footView;
    private TextView tv_receiver_name;
    private TextView tv_receiver_phone;
    private TextView tv_receiver_address;

    private TextView tv_view_num;
    private TextView tv_order_num;

    private TextView tv_order_time;
    private TextView tv_pay_way;
    private TextView tv_delivery_way;
    private TextView tv_order_money;
    //运费
    private TextView tv_pro_fee;
    //优惠券
    private TextView tv_youhui;
    //合计
    private TextView tv_total_money;
    private ProductAdapter productAdapter;
    private LinearLayout ll_customer_service;
    private LinearLayout llKd;
    private TextView tvCopy;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_complete_not_reviewed;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initView() {
        super.initView();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reading the id here rather than once at creation means every return to this screen
        // re-requests the detail and redraws it.
        order_id = getIntent().getStringExtra("order_id");
        getOrderDetail();
    }

    private void getOrderDetail() {
        // For an order id of "57" this requests `BASE_LOCAL_URL` + "order/detail/57", with the
        // ajax header and the current token attached.
        OkHttpUtils.get().url(Global.BASE_LOCAL_URL + "order/detail/" + order_id)
                .addHeader("x-requested-with", "XMLHttpRequest")
                .addHeader("Tokey", TokeyUtils.getTokey())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                System.out.println(e.getMessage());
                // Network failures and unparseable bodies both end up here, and the handler shows
                // them as a server-error toast.
                Message message = new Message();
                message.what = 1;
                handler.sendMessage(message);
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    parseJson(response);
                } catch (JsonSyntaxException | NullPointerException e) { // an empty or non-JSON answer
                    // Reuses the error path with a null call, since `onError` never reads the
                    // call.
                    onError(null, e, id);
                }
            }
        });
    }

    /**
     * Only code 1 with non-null content triggers rendering (message 2), and code 10 triggers
     * logout (message 3). Any other code, or code 1 without content, sends nothing, so the screen
     * keeps whatever it last showed.
     */
    private void parseJson(String response) {
        Gson gson = new Gson();
        orderDetailBean = gson.fromJson(response, OrderDetailBean1.class);
        if (orderDetailBean.code == 1) {
            if (orderDetailBean.content != null) {
                Message message = new Message();
                message.what = 2;
                handler.sendMessage(message);
            }
        } else if (orderDetailBean.code == 10) {
            Message message = new Message();
            message.what = 3;
            handler.sendMessage(message);
        }
    }

    @OnClick({R.id.tv_view_logistics, R.id.tv_delete_order})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_view_logistics://查看物流
                // 订单详情尚未加载完成
                if (orderDetailBean == null || orderDetailBean.content == null) {
                    break;
                }
                Intent intent = new Intent();
                // The shipping code goes out as "type" and the invoice number as "num", the pair
                // the logistics screen receives.
                intent.putExtra("type", orderDetailBean.content.express.shipping_code);
                intent.putExtra("num", orderDetailBean.content.express.invoice_no);
                intent.setClass(this, LogicViewActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_delete_order://删除订单
                // The dialog itself is passed to `deleteOrder` so that it is dismissed only after
                // the server answers with code 1.
                new CommomDialog(this, R.style.dialog, "订单删除后无法找回，是否删除？", new CommomDialog.OnCloseListener() {

                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        deleteOrder(dialog);
                    }
                }).setTitle("提示").show();
                break;
        }
    }

    private void deleteOrder(final Dialog dialog) {
        // Same URL scheme and headers as the detail request, but sent as an HTTP DELETE to
        // "order/delete/" + `order_id`.
        OkHttpUtils.delete().url(Global.BASE_LOCAL_URL + "order/delete/" + order_id)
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
                try {
                    parseJsonDelete(response, dialog);
                } catch (JsonSyntaxException | NullPointerException e) { // an empty or non-JSON answer
                    onError(null, e, id);
                }
            }
        });
    }

    /**
     * On code 1 the dialog is closed and message 4 is queued. On code 10 the dialog stays open
     * while logout runs, and on any other code nothing happens.
     */
    private void parseJsonDelete(String response, Dialog dialog) {
        Gson gson = new Gson();
        CodeBean codeBean = gson.fromJson(response, CodeBean.class);
        if (codeBean.code == 1) {
            dialog.dismiss();
            Message message = new Message();
            message.what = 4;
            handler.sendMessage(message);
        } else if (codeBean.code == 10) {
            Message message = new Message();
            message.what = 3;
            handler.sendMessage(message);
        }
    }

    /**
     * Created on the thread that builds the activity, so `handleMessage` runs on that looper.
     * Every network outcome is turned into a message and delivered here instead of touching views
     * from the callbacks.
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
                    // Runs on every refresh, inflating the header and footer the first time and
                    // binding them to the latest orderDetailBean each time.
                    if (headView == null) {
                        // Inflating only once keeps the same header instance, which is what the
                        // header-count check below relies on when it skips re-adding.
                        headView = View.inflate(CompleteNotReviewedActivity.this, R.layout.wait_pay_head_view, null);
                    }
                    tv_receiver_name = (TextView) headView.findViewById(R.id.tv_receiver_name);
                    tv_receiver_phone = (TextView) headView.findViewById(R.id.tv_receiver_phone);
                    tv_receiver_address = (TextView) headView.findViewById(R.id.tv_receiver_address);
                    tv_receiver_name.setText(orderDetailBean.content.consignee);
                    tv_receiver_phone.setText(orderDetailBean.content.mobile);
                    tv_receiver_address.setText(orderDetailBean.content.address);

                    if (footView == null) {
                        footView = View.inflate(CompleteNotReviewedActivity.this, R.layout.wait_receipt_foot_view, null);
                    }
                    ll_customer_service = (LinearLayout) footView.findViewById(R.id.ll_customer_service);
                    // The listener is replaced on every refresh, so only one listener is active at
                    // a time.
                    ll_customer_service.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // An existing chat session opens the service conversation directly.
                            // Otherwise it logs in with the stored "user_id", which is an empty
                            // string when none is saved, and opens the conversation only from
                            // `onSuccess`; login errors and progress are ignored.
                            if (ChatClient.getInstance().isLoggedInBefore()) {
                                // 启动会话界面
                                Intent inten = new IntentBuilder(CompleteNotReviewedActivity.this).setServiceIMNumber("YOUR_SERVICE_IM_NUMBER").build();
                                startActivity(inten);
                            }else {
                                String user_id = PrefUtils.getString(CompleteNotReviewedActivity.this, "user_id", "");
                                ChatClient.getInstance().login(user_id, "YOUR_CHAT_PASSWORD", new com.hyphenate.helpdesk.callback.Callback() {
                                    @Override
                                    public void onSuccess() {
                                        // 启动会话界面
                                        Intent intent = new IntentBuilder(CompleteNotReviewedActivity.this).setServiceIMNumber("YOUR_SERVICE_IM_NUMBER").build();
                                        startActivity(intent);
                                    }

                                    @Override
                                    public void onError(int i, String s) {

                                    }

                                    @Override
                                    public void onProgress(int i, String s) {

                                    }
                                });
                            }
                        }
                    });
                    tv_view_num = (TextView) footView.findViewById(R.id.tv_view_num);
                    llKd = (LinearLayout) footView.findViewById(R.id.ll_kd_dh);
                    // Orders without express data hide the tracking-number row entirely. The row
                    // is set visible again explicitly because the footer view is reused across
                    // refreshes.
                    if (orderDetailBean.content.express == null) {
                        llKd.setVisibility(View.GONE);
                    } else {
                        llKd.setVisibility(View.VISIBLE);
                        tv_view_num.setText(orderDetailBean.content.express.invoice_no);
                    }
                    tvCopy = (TextView) footView.findViewById(R.id.tv_copy);
                    tvCopy.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                            // The order number, not the tracking number, is copied. The toast
                            // appears only when the clipboard then reports holding text.
                            cm.setText(orderDetailBean.content.order_sn);
                            if (cm.hasText()) {
                                UIUtils.showToast("订单编号复制成功");
                            }
                        }
                    });
                    tv_order_num = (TextView) footView.findViewById(R.id.tv_order_num);
                    tv_order_num.setText(orderDetailBean.content.order_sn);
                    tv_order_time = (TextView) footView.findViewById(R.id.tv_order_time);
                    tv_order_time.setText(orderDetailBean.content.add_time);
                    tv_pay_way = (TextView) footView.findViewById(R.id.tv_pay_way);
                    tv_pay_way.setText(orderDetailBean.content.pay_code);
                    tv_delivery_way = (TextView) footView.findViewById(R.id.tv_delivery_way);
                    tv_delivery_way.setText(orderDetailBean.content.shipping_name);
                    tv_order_money = (TextView) footView.findViewById(R.id.tv_order_money);
                    // Each amount is shown with a yuan sign prefixed to the server's raw value, so
                    // an order_amount of "128.00" displays as "￥128.00".
                    tv_order_money.setText("￥" + orderDetailBean.content.order_goods_price);
                    //运费
                    tv_pro_fee = (TextView) footView.findViewById(R.id.tv_pro_fee);
                    tv_pro_fee.setText("￥" + orderDetailBean.content.shipping_price);
                    //优惠券
                    tv_youhui = (TextView) footView.findViewById(R.id.tv_youhui);
                    tv_youhui.setText("￥" + orderDetailBean.content.preferential);
                    //合计
                    tv_total_money = (TextView) footView.findViewById(R.id.tv_total_money);
                    tv_total_money.setText("￥" + orderDetailBean.content.order_amount);

                    // A fresh adapter is built on every refresh from the latest goods list and
                    // order content, rather than updating the old one.
                    productAdapter = new ProductAdapter(CompleteNotReviewedActivity.this, orderDetailBean.content.order_goods, orderDetailBean.content);

                    // `ListView` would stack a second copy if these were added on every refresh.
                    // Adding them before `setAdapter` also satisfies older Android versions, which
                    // reject header views added after an adapter is set.
                    if (lvProduct.getHeaderViewsCount() == 0) {
                        lvProduct.addHeaderView(headView);
                    }
                    if (lvProduct.getFooterViewsCount() == 0) {
                        lvProduct.addFooterView(footView);
                    }
                    lvProduct.setAdapter(productAdapter);
                    break;
                case 3:
                    // Server code 10 from either request leads here.
                    MySubscriber.logOut();
                    break;
                case 4:
                    // EventBus delivers a main-thread post synchronously to MAIN subscribers, this
                    // activity included, so it also re-requests its detail before `finish` takes
                    // effect. Other screens listening for "changeState" refresh as well.
                    EventBus.getDefault().post(new EventUtil("changeState"));
                    finish();
                    break;

            }
        }
    };


    /**
     * Any "changeState" post, including the one this screen sends after deleting, triggers a fresh
     * detail request; other messages are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventUtil event) {
        switch (event.getMsg()) {
            case "changeState":
                getOrderDetail();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending message, so no queued result tries to render or
        // finish after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }
}
