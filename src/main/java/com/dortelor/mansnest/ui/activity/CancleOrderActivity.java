/*
 * Shows the details of one order and lets the user delete it. On every resume it reads the order
 * id from the launching intent and requests the order detail with the stored token. The response
 * is parsed into a shared field, and a handler message then fills a receiver header and a footer
 * (tracking, order number, payment, fees) around the product list. The delete view opens a dialog
 * whose callback sends a second request; success closes the dialog. A code of 10 from either
 * request logs the user out, and network or parse failures show an error toast.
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
import com.dortelor.mansnest.utils.PrefUtils;
import com.dortelor.mansnest.utils.TokeyUtils;
import com.dortelor.mansnest.utils.UIUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class CancleOrderActivity extends BaseActivity {

    /**
     * The four bound fields are filled by the view binder during setup and cleared when it
     * unbinds. The other view fields are looked up by hand in the header and footer on each
     * render.
     */
    @Bind(R.id.textView2)
    TextView textView2;
    @Bind(R.id.lv_product)
    ListView lvProduct;
    @Bind(R.id.tv_buy_again)
    TextView tvBuyAgain;
    @Bind(R.id.tv_delete_order)
    TextView tvDeleteOrder;
    private TextView tv_receiver_name;
    private TextView tv_receiver_phone;
    private TextView tv_receiver_address;
    private View footView;
    private View headView;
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
    private ProductAdapter productAdapter;
    private LinearLayout ll_customer_service;
    /**
     * Set from the intent on each resume and appended to both request paths. A missing extra gives
     * null, which string concatenation turns into the text "null".
     */
    private String order_id;
    private LinearLayout llKd;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_cancle_order;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reading here rather than once at creation means the detail is fetched again each time
        // the screen returns to the foreground, for example after the chat screen closes, so
        // rendering must cope with running several times.
        order_id = getIntent().getStringExtra("order_id");
        getOrderDetail();
    }

    private void getOrderDetail() {
        // For an order id of 42 the request goes to the base URL followed by "order/detail/42".
        // The Tokey header carries the saved token, and x-requested-with marks it as an
        // XMLHttpRequest.
        OkHttpUtils
                .get()
                .url(Global.BASE_LOCAL_URL + "order/detail/"+order_id)
                .addHeader("x-requested-with", "XMLHttpRequest")
                .addHeader("Tokey", TokeyUtils.getTokey())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        System.out.println(e.getMessage());
                        // The failure is not shown from the callback but posted as message 1, so
                        // the toast is raised on the handler's thread.
                        Message message = new Message();
                        message.what = 1;
                        handler.sendMessage(message);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            parseJson(response);
                        } catch (JsonSyntaxException | NullPointerException e) { // an empty or non-JSON answer
                            // Routing parse failures through onError makes a malformed body
                            // produce the same toast as a failed connection.
                            onError(null, e, id);
                        }
                    }
                });
    }

    /**
     * Created on the thread that builds the activity, so network results are turned into view
     * updates on that thread's looper. Message 1 shows a server-error toast, message 2 renders
     * the parsed order and message 3 (code 10) logs out.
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
                    //获取头布局
                    if (headView == null) {
                        headView = View.inflate(CancleOrderActivity.this, R.layout.wait_pay_head_view, null);
                    }
                    tv_receiver_name = (TextView) headView.findViewById(R.id.tv_receiver_name);
                    tv_receiver_phone = (TextView) headView.findViewById(R.id.tv_receiver_phone);
                    tv_receiver_address = (TextView) headView.findViewById(R.id.tv_receiver_address);
                    tv_receiver_name.setText(orderDetailBean.content.consignee);
                    tv_receiver_phone.setText(orderDetailBean.content.mobile);
                    tv_receiver_address.setText(orderDetailBean.content.address);
                    if (footView == null) {
                        footView = View.inflate(CancleOrderActivity.this, R.layout.wait_receipt_foot_view, null);
                    }
                    ll_customer_service = (LinearLayout) footView.findViewById(R.id.ll_customer_service);
                    // Each render sets a new listener, which replaces the previous one, so
                    // repeated resumes do not stack handlers.
                    ll_customer_service.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // With an existing chat session the chat screen opens at once.
                            // Otherwise it first logs in with the saved user id and opens the chat
                            // only on success; a failed login shows nothing.
                            if (ChatClient.getInstance().isLoggedInBefore()) {
                                Intent inten = new IntentBuilder(CancleOrderActivity.this)
                                        .setServiceIMNumber("YOUR_IM_SERVICE_NUMBER")
                                        .build();
                                startActivity(inten);
                            } else {
                                final String user_id = PrefUtils.getString(CancleOrderActivity.this, "user_id", "");
                                ChatClient.getInstance().login(user_id, "YOUR_IM_PASSWORD", new com.hyphenate.helpdesk.callback.Callback() {
                                    @Override
                                    public void onSuccess() {
                                        Intent intent = new IntentBuilder(CancleOrderActivity.this)
                                                .setServiceIMNumber("YOUR_IM_SERVICE_NUMBER")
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
                    tv_view_num = (TextView) footView.findViewById(R.id.tv_view_num);
                    llKd = (LinearLayout) footView.findViewById(R.id.ll_kd_dh);
                    // Visibility is set on both branches because the reused footer may still show
                    // the row from an earlier render of an order that had tracking.
                    if (orderDetailBean.content.express == null) {
                        llKd.setVisibility(View.GONE);
                    } else {
                        llKd.setVisibility(View.VISIBLE);
                        tv_view_num.setText(orderDetailBean.content.express.invoice_no);
                    }
                    tvCopy = (TextView) footView.findViewById(R.id.tv_copy);
                    tvCopy.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                            // Reads the order field at click time, so it copies the number from
                            // the latest parsed response. The toast appears only if the clipboard
                            // then holds text.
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
                    //费用明细
                    tv_order_money = (TextView) footView.findViewById(R.id.tv_order_money);
                    // Each amount is shown exactly as received after a ￥ sign, for example
                    // order_amount "128.00" becomes "￥128.00", with no formatting or arithmetic.
                    tv_order_money.setText("￥" + orderDetailBean.content.order_goods_price);
                    tv_pro_fee = (TextView) footView.findViewById(R.id.tv_pro_fee);
                    tv_pro_fee.setText("￥" + orderDetailBean.content.shipping_price);
                    tv_youhui = (TextView) footView.findViewById(R.id.tv_youhui);
                    tv_youhui.setText("￥" + orderDetailBean.content.preferential);
                    tv_total_money = (TextView) footView.findViewById(R.id.tv_total_money);
                    tv_total_money.setText("￥" + orderDetailBean.content.order_amount);
                    //获得产品列表数据以及实现数据的填充
                    productAdapter = new ProductAdapter(CancleOrderActivity.this, orderDetailBean.content.order_goods, orderDetailBean.content);
                    // A ListView keeps its header and footer views across setAdapter calls, so
                    // these count checks stop a second resume from adding the same views twice. On
                    // the first render they are added before setAdapter, as older platform
                    // versions require.
                    if (lvProduct.getHeaderViewsCount() == 0) {
                        lvProduct.addHeaderView(headView);
                    }
                    if (lvProduct.getFooterViewsCount() == 0) {
                        lvProduct.addFooterView(footView);
                    }
                    lvProduct.setAdapter(productAdapter);
                    break;
                case 3:
                    // Message 3 is sent when either request returns code 10.
                    MySubscriber.logOut();
                    break;
            }
        }
    };
    /**
     * parseJson writes this field on the network callback, and the handler and footer click
     * listeners read it later. Every successful parse replaces it, whatever the code.
     */
    private OrderDetailBean1 orderDetailBean;

    /**
     * Outcomes: code 1 with content posts message 2; code 10 posts message 3. Code 1 with null
     * content, or any other code, changes nothing on screen. Gson yields null for an empty body,
     * so reading code then throws NullPointerException, and the caller turns that into an error
     * toast.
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
        } else if (orderDetailBean.code == 10) {//未登录
            Message message = new Message();
            message.what = 3;
            handler.sendMessage(message);
        }
    }

    @OnClick({R.id.textView2, R.id.tv_buy_again, R.id.tv_delete_order})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_delete_order:
                CommomDialog dialog1 = new CommomDialog(CancleOrderActivity.this, R.style.dialog, "订单删除后无法找回，是否删除？", new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        // The dialog is passed along so that parseJsonDelete can dismiss it once
                        // the server reports code 1.
                        deleteOrder(dialog);
                    }
                }).setTitle("提示");
                dialog1.show();
                break;
        }
    }

    private void deleteOrder(final Dialog dialog) {
        // Uses the same headers as the detail request, with the path order/delete/ followed by the
        // order id.
        OkHttpUtils
                .get()
                .url(Global.BASE_LOCAL_URL + "order/delete/"+order_id)
                .addHeader("x-requested-with", "XMLHttpRequest")
                .addHeader("Tokey", TokeyUtils.getTokey())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed delete only shows the error toast and leaves the dialog as it
                        // is.
                        Message message = new Message();
                        message.what = 1;
                        handler.sendMessage(message);

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            parseJsonDelete(response,dialog);
                        } catch (JsonSyntaxException | NullPointerException e) { // an empty or non-JSON answer
                            onError(null, e, id);
                        }
                    }
                });
    }

    /**
     * Code 1 dismisses the dialog, code 10 logs out, and any other code leaves everything
     * unchanged. The activity stays open after a successful delete.
     */
    private void parseJsonDelete(String response, Dialog dialog) {
        Gson gson = new Gson();
        CodeBean codeBean = gson.fromJson(response, CodeBean.class);
        if (codeBean.code == 1) {
            dialog.dismiss();
        } else if (codeBean.code == 10) {//未登录
            Message message = new Message();
            message.what = 3;
            handler.sendMessage(message);
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any messages still queued when the activity is destroyed, so they are not handled
        // against a screen that is gone.
        handler.removeCallbacksAndMessages(null);
    }
}
