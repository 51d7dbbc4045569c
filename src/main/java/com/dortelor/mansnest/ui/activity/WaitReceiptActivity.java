/*
 * Shows the details of an order that is waiting to be received. Each onResume reads the order id
 * from the launching intent and sends a GET for order/detail/<id>. parseJson turns the answer into
 * orderDetailBean and posts a message code to handler: 1 shows an error toast, 2 fills the list
 * header, footer and products, and 3 logs the user out. The button handlers and the footer
 * listeners read orderDetailBean, so they only have data after a code-2 load. onDestroy clears the
 * messages still queued in handler.
 */
package com.dortelor.mansnest.ui.activity;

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
import com.dortelor.mansnest.model.entity.OrderDetailBean1;
import com.dortelor.mansnest.ui.adapter.ProductAdapter;
import com.dortelor.mansnest.ui.base.BaseActivity;
import com.dortelor.mansnest.ui.base.BasePresenter;
import com.dortelor.mansnest.utils.PrefUtils;
import com.dortelor.mansnest.utils.TokeyUtils;
import com.dortelor.mansnest.utils.UIUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 待收货界面
 */

public class WaitReceiptActivity extends BaseActivity {


    @Bind(R.id.tv_need_pay)
    TextView tvNeedPay;
    @Bind(R.id.lv_product)
    ListView lvProduct;
    @Bind(R.id.tv_buy_again)
    TextView tvBuyAgain;
    @Bind(R.id.tv_view_logistics)
    TextView tvViewLogistics;
    @Bind(R.id.tv_request_refund)
    TextView tvRequestRefund;
    /**
     * Set from the "order_id" extra on every resume and appended to the detail URL path.
     */
    private String order_id;
    /**
     * The last parsed response. It is written in parseJson and read by handler and the click
     * listeners, and it stays null until the first answer is parsed.
     */
    private OrderDetailBean1 orderDetailBean;
    /**
     * headView and footView are inflated once and then reused, so later loads refill the same
     * views instead of building new ones.
     */
    private View headView;
    private TextView tv_receiver_name;
    private TextView tv_receiver_phone;
    private TextView tv_receiver_address;
    private View footView;
    private TextView tv_view_num;
    private TextView tvCopy;
    private TextView tv_order_num;
    private TextView tv_order_time;
    private TextView tv_pay_way;
    private TextView tv_delivery_way;
    private TextView tv_order_money;
    private TextView tv_pro_fee;
    private TextView tv_youhui;
    private TextView tv_total_money;
    /**
     * A new adapter is built on every successful load, from that response's order_goods.
     */
    private ProductAdapter productAdapter;
    private LinearLayout ll_customer_service;
    private LinearLayout llKd;

    @Override
    protected BasePresenter createPresenter() {
        // This activity has no presenter; it makes its network request itself.
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_wait_receipt;
    }

    @Override
    protected void onResume() {
        super.onResume();
        order_id = getIntent().getStringExtra("order_id");
        // The detail is fetched again on every resume, including when the user comes back from the
        // logistics or refund screens opened here.
        getOrderDetail();
    }

    private void getOrderDetail() {
        // The request carries the x-requested-with header and a Tokey header with the value from
        // TokeyUtils.
        OkHttpUtils.get()
                .url(Global.BASE_LOCAL_URL + "order/detail/" + order_id)
                .addHeader("x-requested-with", "XMLHttpRequest")
                .addHeader("Tokey", TokeyUtils.getTokey())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The failure is only printed and then turned into message 1, so the toast
                        // is shown through handler like every other UI update here.
                        System.out.println(e.getMessage());
                        Message message = new Message();
                        message.what = 1;
                        handler.sendMessage(message);
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        try {
                            parseJson(response);
                        } catch (JsonSyntaxException | NullPointerException e) { // an empty or non-JSON answer
                            // Passing null as the Call is fine here, because onError only reads
                            // the exception's message.
                            onError(null, e, i);
                        }
                    }
                });
    }

    /**
     * Gson fills a new bean for each answer. A code of 1 with non-null content posts message 2,
     * and a code of 10 posts message 3. A code of 1 with null content, or any other code such as
     * 0, posts nothing, so the screen keeps what it showed before.
     */
    private void parseJson(String response) {
        Gson gson = new Gson();
        orderDetailBean = gson.fromJson(response, OrderDetailBean1.class);
        if (orderDetailBean.code == 1) {//请求成功
            if (orderDetailBean.content != null) {
                Message message = new Message();
                message.what = 2;
                handler.sendMessage(message);
            }
        } else if (orderDetailBean.code == 10) {//当前用户已被登录
            Message message = new Message();
            message.what = 3;
            handler.sendMessage(message);
        }
    }

    /**
     * The no-argument Handler attaches to the looper of the thread that builds the activity, which
     * is the main thread, so handleMessage may touch views.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    UIUtils.showToast("服务器返回错误");
                    break;
                // The header and footer are inflated on the first successful load and filled
                // from the response on every one.
                case 2:
                    // The amount due at the top and tv_total_money further down both show
                    // order_amount with a "￥" prefix.
                    tvNeedPay.setText("￥" + orderDetailBean.content.order_amount);
                    if (headView == null) {
                        headView = View.inflate(WaitReceiptActivity.this, R.layout.wait_pay_head_view, null);
                    }
                    // The child views are looked up again on each load; because headView is
                    // reused, these lookups return the same views.
                    tv_receiver_name = headView.findViewById(R.id.tv_receiver_name);
                    tv_receiver_phone = headView.findViewById(R.id.tv_receiver_phone);
                    tv_receiver_address = headView.findViewById(R.id.tv_receiver_address);
                    tv_receiver_name.setText(orderDetailBean.content.consignee);
                    tv_receiver_phone.setText(orderDetailBean.content.mobile);
                    tv_receiver_address.setText(orderDetailBean.content.address);

                    if (footView == null) {
                        footView = View.inflate(WaitReceiptActivity.this, R.layout.wait_receipt_foot_view, null);
                    }
                    ll_customer_service = footView.findViewById(R.id.ll_customer_service);
                    // A new listener replaces the old one on every load, and it reads the chat
                    // state when the click happens.
                    ll_customer_service.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // If the chat client is already logged in, the chat screen opens at
                            // once. Otherwise it logs in first with the stored user_id (an empty
                            // string if none is stored) and opens the chat only in onSuccess. A
                            // failed login opens nothing.
                            if (ChatClient.getInstance().isLoggedInBefore()) {
                                Intent inten = new IntentBuilder(WaitReceiptActivity.this)
                                        .setServiceIMNumber("YOUR_SERVICE_IM_NUMBER")
                                        .build();
                                startActivity(inten);
                            } else {
                                String user_id = PrefUtils.getString(WaitReceiptActivity.this, "user_id", "");
                                ChatClient.getInstance().login(user_id, "YOUR_IM_PASSWORD", new com.hyphenate.helpdesk.callback.Callback() {
                                    @Override
                                    public void onSuccess() {
                                        Intent intent = new IntentBuilder(WaitReceiptActivity.this)
                                                .setServiceIMNumber("YOUR_SERVICE_IM_NUMBER")
                                                .build();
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
                    tv_view_num = footView.findViewById(R.id.tv_view_num);
                    llKd = footView.findViewById(R.id.ll_kd_dh);
                    // With no express data the courier row is hidden; otherwise it is made visible
                    // and shows invoice_no. The row has to be set visible again because a reused
                    // footer may have hidden it on an earlier load.
                    if (orderDetailBean.content.express == null) {
                        llKd.setVisibility(View.GONE);
                    } else {
                        llKd.setVisibility(View.VISIBLE);
                        tv_view_num.setText(orderDetailBean.content.express.invoice_no);
                    }
                    tvCopy = footView.findViewById(R.id.tv_copy);
                    tvCopy.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // This uses android.text.ClipboardManager, the older API that stores
                            // plain text; order_sn is what gets copied.
                            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                            // 将文本内容放到系统剪贴板里。
                            cm.setText(orderDetailBean.content.order_sn);
                            if (cm.hasText() == true) {
                                UIUtils.showToast("订单编号复制成功");
                            }
                        }
                    });
                    tv_order_num = footView.findViewById(R.id.tv_order_num);
                    tv_order_num.setText(orderDetailBean.content.order_sn);
                    tv_order_time = footView.findViewById(R.id.tv_order_time);
                    tv_order_time.setText(orderDetailBean.content.add_time);
                    tv_pay_way = footView.findViewById(R.id.tv_pay_way);
                    tv_pay_way.setText(orderDetailBean.content.pay_code);
                    tv_delivery_way = footView.findViewById(R.id.tv_delivery_way);
                    tv_delivery_way.setText(orderDetailBean.content.shipping_name);
                    tv_order_money = footView.findViewById(R.id.tv_order_money);
                    tv_order_money.setText("￥" + orderDetailBean.content.order_goods_price);
                    tv_pro_fee = footView.findViewById(R.id.tv_pro_fee);
                    tv_pro_fee.setText("￥" + orderDetailBean.content.shipping_price);
                    tv_youhui = footView.findViewById(R.id.tv_youhui);
                    tv_youhui.setText("￥" + orderDetailBean.content.preferential);
                    tv_total_money = footView.findViewById(R.id.tv_total_money);
                    tv_total_money.setText("￥" + orderDetailBean.content.order_amount);
                    // The adapter gets both the product list and the whole content object.
                    productAdapter = new ProductAdapter(WaitReceiptActivity.this, orderDetailBean.content.order_goods, orderDetailBean.content);
                    // ListView keeps its header and footer views across setAdapter calls, so the
                    // count checks stop a second resume from adding them twice: on the second load
                    // getHeaderViewsCount() is already 1, so the header is skipped.
                    if (lvProduct.getHeaderViewsCount() == 0) {
                        lvProduct.addHeaderView(headView);
                    }
                    if (lvProduct.getFooterViewsCount() == 0) {
                        lvProduct.addFooterView(footView);
                    }
                    // setAdapter is called after the header and footer are added on the first
                    // load, which is the order older ListView versions require.
                    lvProduct.setAdapter(productAdapter);


                    break;
                case 3:
                    // Response code 10 ends up here and signs the user out through MySubscriber.
                    MySubscriber.logOut();
                    break;
            }
        }
    };

    /**
     * All three buttons come here from the binder, and the switch picks the action by the clicked
     * view's id.
     */
    @OnClick({R.id.tv_buy_again, R.id.tv_view_logistics, R.id.tv_request_refund})
    public void onViewClicked(View view) {
        // 订单详情尚未加载完成
        if (orderDetailBean == null || orderDetailBean.content == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_view_logistics:
                if (orderDetailBean.content.express == null) {
                    UIUtils.showToast("暂无物流信息");
                } else {
                    Intent intent = new Intent();
                    // LogicViewActivity gets the courier's shipping_code as "type" and the
                    // tracking number as "num".
                    intent.putExtra("type", orderDetailBean.content.express.shipping_code);
                    intent.putExtra("num", orderDetailBean.content.express.invoice_no);
                    intent.setClass(this, LogicViewActivity.class);
                    startActivity(intent);
                }

                break;
            case R.id.tv_request_refund:
                // The refund is built from the first entry of order_goods together with the order
                // number.
                Intent intent = new Intent();
                intent.setClass(WaitReceiptActivity.this, RefundActivity.class);
                // RefundActivity sends these two with its request
                intent.putExtra("goods_id", orderDetailBean.content.order_goods.get(0).goods_id);
                intent.putExtra("order", orderDetailBean.content.order_sn);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the messages still queued in handler, so handleMessage does not fill the views of
        // a destroyed activity with them.
        handler.removeCallbacksAndMessages(null);
    }
}
