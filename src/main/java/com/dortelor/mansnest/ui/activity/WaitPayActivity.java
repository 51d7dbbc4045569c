/*
 * Shows one order that is awaiting payment and lets the user pay for it or cancel it. Every time
 * the screen resumes, getOrderDetail fetches the order whose id came in the "order_id" extra.
 * parseJson stores the result in orderDetailBean and posts a code to the handler, which toasts an
 * error, logs out, or fills the total, a list header with the receiver and a footer with order
 * data and amounts around the product list. The pay button forwards the loaded order to the
 * payment choice screen; the cancel button asks for confirmation, posts a cancel request and
 * closes the screen when the server accepts it.
 */
package com.dortelor.mansnest.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.dortelor.mansnest.R;
import com.dortelor.mansnest.api.Global;
import com.dortelor.mansnest.api.MySubscriber;
import com.dortelor.mansnest.model.entity.CodeBean;
import com.dortelor.mansnest.model.entity.OrderDetailBean1;
import com.dortelor.mansnest.ui.adapter.ProductAdapter;
import com.dortelor.mansnest.ui.base.BaseActivity;
import com.dortelor.mansnest.ui.base.BasePresenter;
import com.dortelor.mansnest.utils.CommomDialog;
import com.dortelor.mansnest.utils.TokeyUtils;
import com.dortelor.mansnest.utils.UIUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 订单的状态详情列表
 */
public class WaitPayActivity extends BaseActivity {
    /**
     * Order id from the intent. It is reread on every onResume and used both to fetch the details
     * and as the cancel request's parameter.
     */
    private String order_id;
    /**
     * Latest parsed detail response. It is replaced on every fetch, even when its code is not 1,
     * and is read by the handler, the copy button and the pay button.
     */
    private OrderDetailBean1 orderDetailBean;
    private ProductAdapter productAdapter;
    private TextView tvXieYi;
    /**
     * The header and footer are inflated once and kept, so a refetch on resume refills the same
     * views instead of building new ones.
     */
    private View headView;
    private View footView;
    @Bind(R.id.tv_need_pay)
    TextView tvNeedPay;
    @Bind(R.id.lv_product)
    ListView lvProduct;
    /**
     * Moves results from the network callbacks onto the main thread through message codes: 1 is a
     * failed or unreadable response, 2 means orderDetailBean holds content to display, and 3 means
     * the server answered code 10, so MySubscriber.logOut is called.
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

                    //订单总价格
                    tvNeedPay.setText("￥" + orderDetailBean.content.order_amount);
                    //listview的头布局
                    if (headView == null) {
                        headView = View.inflate(WaitPayActivity.this, R.layout.wait_pay_head_view, null);
                    }
                    // The child views are looked up again on every fill; each lookup finds the
                    // same view because headView itself is reused.
                    tv_receiver_name = (TextView) headView.findViewById(R.id.tv_receiver_name);
                    tv_receiver_phone = (TextView) headView.findViewById(R.id.tv_receiver_phone);
                    tv_receiver_address = (TextView) headView.findViewById(R.id.tv_receiver_address);
                    tv_receiver_name.setText(orderDetailBean.content.consignee);
                    tv_receiver_phone.setText(orderDetailBean.content.mobile);
                    tv_receiver_address.setText(orderDetailBean.content.address);
                    //listview的尾布局
                    if (footView == null) {
                        footView = View.inflate(WaitPayActivity.this, R.layout.wait_pay_foot_view, null);
                    }
                    tvXieYi = (TextView) footView.findViewById(R.id.tv_xie_yi);
                    tvXieYi.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            intent.setClass(WaitPayActivity.this, XieYiActivity.class);
                            startActivity(intent);
                        }
                    });
                    tvCopy = (TextView) footView.findViewById(R.id.tv_copy);
                    tvCopy.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                            // Reads orderDetailBean at click time rather than when the listener
                            // was set, so it copies the order number from the latest fetch.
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
                    tv_order_money.setText("￥" + orderDetailBean.content.order_goods_price);
                    tv_pro_fee = (TextView) footView.findViewById(R.id.tv_pro_fee);
                    tv_pro_fee.setText("￥" + orderDetailBean.content.shipping_price);
                    tv_youhui = (TextView) footView.findViewById(R.id.tv_youhui);
                    tv_youhui.setText("￥" + orderDetailBean.content.preferential);
                    tv_total_money = (TextView) footView.findViewById(R.id.tv_total_money);
                    tv_total_money.setText("￥" + orderDetailBean.content.order_amount);
                    //listview的主要内容
                    productAdapter = new ProductAdapter(WaitPayActivity.this, orderDetailBean.content.order_goods, orderDetailBean.content);

                    // ListView keeps every header or footer added to it, so these count checks
                    // stop a refetch after onResume from adding the reused views a second time.
                    if (lvProduct.getHeaderViewsCount() == 0) {
                        lvProduct.addHeaderView(headView);
                    }
                    if (lvProduct.getFooterViewsCount() == 0) {
                        lvProduct.addFooterView(footView);
                    }
                    lvProduct.setAdapter(productAdapter);
                    break;
                case 3:
                    MySubscriber.logOut();
                    break;
            }

        }
    };
    private TextView tv_receiver_name;
    private TextView tv_receiver_phone;
    private TextView tv_receiver_address;
    private TextView tvCopy;
    private TextView tv_order_num;
    private TextView tv_order_time;
    private TextView tv_pay_way;
    private TextView tv_delivery_way;
    private TextView tv_order_money;
    private TextView tv_pro_fee;
    private TextView tv_youhui;
    private TextView tv_total_money;
    @Bind(R.id.tv_pay)
    TextView tvPay;
    @Bind(R.id.tv_cancle_order)
    TextView tvCancleOrder;

    /**
     * No presenter is used; the network calls are made directly from this activity.
     */
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_wait_pay;
    }

    @Override
    public void initData() {
        super.initData();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read here rather than in initData, so each return to the screen, for example coming back
        // from the payment screen, refetches the order and shows its current state.
        order_id = getIntent().getStringExtra("order_id");
        getOrderDetail();

    }

    /**
     * Asynchronous GET of order/detail/ followed by the id, carrying the Tokey header from
     * TokeyUtils. A successful response goes to parseJson; a network failure goes to message 1.
     */
    private void getOrderDetail() {
        //请求获取订单的详情
        OkHttpUtils.get().url(Global.BASE_LOCAL_URL + "order/detail/" + order_id).
                addHeader("x-requested-with", "XMLHttpRequest").
                addHeader("Tokey", TokeyUtils.getTokey()).
                build().
                execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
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
                            // Parsing failures reuse the error path with a null call, so the user
                            // sees the same server-error toast as for a network failure.
                            onError(null, e, i);
                        }
                    }
                });
    }

    /**
     * Only code 1 with non-null content triggers a redraw, and code 10 triggers logout. Any other
     * code, or code 1 without content, posts nothing and leaves the screen as it was, though
     * orderDetailBean has already been replaced. For example, {"code":1,"content":null} changes no
     * view but makes the pay button do nothing.
     */
    private void parseJson(String response) {
        Gson gson = new Gson();
        orderDetailBean = gson.fromJson(response, OrderDetailBean1.class);
        if (orderDetailBean.code == 1) {
            //请求正常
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

    /**
     * Shared click handler for the two buttons wired in the view binder; it tells them apart by
     * view id.
     */
    @OnClick({R.id.tv_pay, R.id.tv_cancle_order})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_pay:
                // 订单详情尚未加载完成
                if (orderDetailBean == null || orderDetailBean.content == null) {
                    break;
                }
                // The extras come from the last fetched order, so they match what the screen
                // currently shows.
                Intent intent = new Intent();
                intent.setClass(WaitPayActivity.this, ChoosePayWayActivity.class);
                //订单编号
                intent.putExtra("id", orderDetailBean.content.order_sn);
                //订单地址ID
                intent.putExtra("address_id", "");
                //订单总金额
                intent.putExtra("order_money", orderDetailBean.content.order_amount);
                startActivity(intent);
                break;
            case R.id.tv_cancle_order:
                //弹出提示框、
                new CommomDialog(this, R.style.dialog, "确认取消订单", new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        // The dialog is passed along so parseJsonCancle can dismiss it once the
                        // server confirms the cancellation.
                        cancleOrder(dialog);
                    }
                }).setTitle("提示").show();
                break;
        }
    }

    /**
     * POSTs the order id as the "order" parameter to the cancel endpoint, with the same headers as
     * the detail request. Network failures and unreadable replies go to message 1.
     */
    private void cancleOrder(final Dialog dialog) {
        //请求取消订单
        OkHttpUtils.post().url(Global.BASE_LOCAL_URL + "goods/order/cancelorder").
                addHeader("x-requested-with", "XMLHttpRequest").
                addHeader("Tokey", TokeyUtils.getTokey()).
                addParams("order", order_id).
                build().
                execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        Message message = new Message();
                        message.what = 1;
                        handler.sendMessage(message);
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        try {
                            parseJsonCancle(response, dialog);
                        } catch (JsonSyntaxException | NullPointerException e) { // an empty or non-JSON answer
                            onError(null, e, i);
                        }
                    }
                });
    }

    /**
     * Code 1 dismisses the dialog and finishes the activity, and code 10 goes through message 3 to
     * logout. Any other code does nothing, so the dialog stays open.
     */
    private void parseJsonCancle(String response, Dialog dialog) {
        Gson gson = new Gson();
        CodeBean codeBean = gson.fromJson(response, CodeBean.class);
        if (codeBean.code == 1) {
            //取消成功
            dialog.dismiss();
            //返回上一个界面
            finish();
        } else if (codeBean.code == 10) {
            Message message = new Message();
            message.what = 3;
            handler.sendMessage(message);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops messages already queued, so none of them touches this activity's views after it is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
    }
}
