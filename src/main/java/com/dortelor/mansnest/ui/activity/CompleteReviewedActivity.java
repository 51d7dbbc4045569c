/*
 * Shows one order's details. onResume reads order_id from the launching intent and fetches the
 * order over HTTP; the response callbacks never touch views themselves but post numbered messages
 * to handler. handler renders the order into a header and footer around the product list, shows an
 * error toast, logs out, or closes the screen after a delete. Deleting goes through a confirmation
 * dialog and a second request, and ends in message 4, which posts a state change on EventBus
 * before finishing. onDestroy clears queued messages so none of them runs after the activity is
 * gone.
 */
package com.dortelor.mansnest.ui.activity;

import android.app.Dialog;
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

//订单详情界面
public class CompleteReviewedActivity extends BaseActivity {

    @Bind(R.id.lv_product)
    ListView lvProduct;
    @Bind(R.id.tv_view_logistics)
    TextView tvViewLogistics;
    @Bind(R.id.tv_delete_order)
    TextView tvDeleteOrder;
    /**
     * Last parsed detail reply; handler case 2 and the copy listener both read it, so it is
     * replaced on each reload.
     */
    private OrderDetailBean1 orderDetailBean;
    private String order_id;
    private ProductAdapter productAdapter;
    private TextView tv_receiver_name;
    private TextView tv_receiver_phone;
    private TextView tv_receiver_address;
    private TextView tv_order_num;
    private TextView tv_order_time;
    private TextView tv_pay_way;
    private TextView tv_delivery_way;
    private TextView tv_order_money;
    private TextView tv_pro_fee;
    private TextView tv_youhui;
    private TextView tv_total_money;
    /**
     * Kept across reloads so the same header and footer are filled again instead of inflated
     * again.
     */
    private View headView;
    private View footView;
    private LinearLayout ll_customer_service;
    private TextView tv_view_num;
    private LinearLayout llKd;
    private TextView tvCopy;

    /**
     * Returns null, so this screen works without a presenter and issues its requests directly with
     * OkHttpUtils.
     */
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_complete;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only on creation, so coming back from another screen reloads
        // the order.
        order_id = getIntent().getStringExtra("order_id");
        getOrderDetail();
    }

    private void getOrderDetail() {
        // Both requests send the same two headers, with the Tokey value taken from TokeyUtils at
        // call time.
        OkHttpUtils.get().url(Global.BASE_LOCAL_URL + "order/detail/" + order_id)
                .addHeader("x-requested-with", "XMLHttpRequest")
                .addHeader("Tokey", TokeyUtils.getTokey())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                System.out.println(e.getMessage());
                // Errors go through handler as what=1 so the toast is shown on the thread that
                // owns handler.
                Message message = new Message();
                message.what = 1;
                handler.sendMessage(message);
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    parseJson(response);
                } catch (JsonSyntaxException | NullPointerException e) { // an empty or non-JSON answer
                    onError(null, e, id);
                }
            }
        });
    }

    /**
     * Created as a field while the activity is constructed, so it is bound to the main thread's
     * Looper and every case below may touch views. Codes: 1 error toast, 2 render the order, 3 log
     * out after a code-10 reply, 4 order deleted.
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
                    // Header and footer are inflated on the first load and filled on each one;
                    // below they are attached only if the list has none yet.
                    if (headView == null) {
                        headView = View.inflate(CompleteReviewedActivity.this, R.layout.wait_pay_head_view, null);
                    }
                    // Views are looked up again on each render so the fields always point into the
                    // current header and footer.
                    tv_receiver_name = (TextView) headView.findViewById(R.id.tv_receiver_name);
                    tv_receiver_phone = (TextView) headView.findViewById(R.id.tv_receiver_phone);
                    tv_receiver_address = (TextView) headView.findViewById(R.id.tv_receiver_address);
                    //设置显示的内容
                    tv_receiver_name.setText(orderDetailBean.content.consignee);
                    tv_receiver_phone.setText(orderDetailBean.content.mobile);
                    tv_receiver_address.setText(orderDetailBean.content.address);
                    if (footView == null) {
                        footView = View.inflate(CompleteReviewedActivity.this, R.layout.wait_receipt_foot_view, null);
                    }
                    ll_customer_service = (LinearLayout) footView.findViewById(R.id.ll_customer_service);
                    // setOnClickListener replaces the previous listener, so setting it on every
                    // render does not stack handlers.
                    ll_customer_service.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // With an existing chat session the chat screen opens at once;
                            // otherwise it first logs in with the stored user_id (empty string if
                            // none was saved) and opens the chat only from onSuccess, so a failed
                            // login leaves the user on this screen.
                            if (ChatClient.getInstance().isLoggedInBefore()) {
                                Intent intent = new IntentBuilder(CompleteReviewedActivity.this).setServiceIMNumber("YOUR_SERVICE_IM_NUMBER").build();
                                startActivity(intent);
                            } else {
                                String user_id = PrefUtils.getString(CompleteReviewedActivity.this, "user_id", "");
                                ChatClient.getInstance().login(user_id, "YOUR_IM_PASSWORD", new com.hyphenate.helpdesk.callback.Callback() {
                                    @Override
                                    public void onSuccess() {
                                        Intent intent = new IntentBuilder(CompleteReviewedActivity.this).setServiceIMNumber("YOUR_SERVICE_IM_NUMBER").build();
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
                    // Orders without an express record hide the tracking row entirely; otherwise
                    // the invoice number is shown.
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
                            // hasText confirms the clipboard now holds text before the toast
                            // appears.
                            ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                            // Reads orderDetailBean at click time, so it copies the order number
                            // from the most recent load.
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
                    // Amounts are the ￥ sign followed by the server value as given, e.g. an
                    // order_amount of "58.00" shows as ￥58.00; no formatting or arithmetic is done
                    // here.
                    tv_order_money.setText("￥" + orderDetailBean.content.order_goods_price);
                    tv_pro_fee = (TextView) footView.findViewById(R.id.tv_pro_fee);
                    tv_pro_fee.setText("￥" + orderDetailBean.content.shipping_price);
                    tv_youhui = (TextView) footView.findViewById(R.id.tv_youhui);
                    tv_youhui.setText("￥" + orderDetailBean.content.preferential);
                    tv_total_money = (TextView) footView.findViewById(R.id.tv_total_money);
                    tv_total_money.setText("￥" + orderDetailBean.content.order_amount);
                    // A new adapter is built from this reply's goods list and content on every
                    // load and set below.
                    productAdapter = new ProductAdapter(CompleteReviewedActivity.this, orderDetailBean.content.order_goods, orderDetailBean.content);
                    //再次请求数据之后，如果已经有了头和脚，就不再重复添加
                    if (lvProduct.getHeaderViewsCount() == 0) {
                        lvProduct.addHeaderView(headView);
                    }
                    if (lvProduct.getFooterViewsCount() == 0) {
                        lvProduct.addFooterView(footView);
                    }
                    // Header and footer are added before setAdapter, since older Android versions
                    // reject headers added after a ListView has an adapter.
                    lvProduct.setAdapter(productAdapter);
                    break;
                case 3:
                    // Code 10 from either request ends the session through MySubscriber.logOut.
                    MySubscriber.logOut();
                    break;
                case 4:
                    // The event is posted before finish so subscribers hear about the deletion
                    // even though this screen closes.
                    EventBus.getDefault().post(new EventUtil("changeState"));
                    finish();
                    break;
            }
        }
    };

    /**
     * Maps the reply into orderDetailBean and picks a message: code 1 with content renders (2),
     * code 10 logs out (3), while code 1 with null content or any other code sends nothing. Gson
     * yields null for an empty reply, so the code check throws NullPointerException, which the
     * caller turns into message 1.
     */
    private void parseJson(String json) {
        Gson gson = new Gson();
        orderDetailBean = gson.fromJson(json, OrderDetailBean1.class);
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
            case R.id.tv_delete_order:
                // The listener passes the dialog itself along so it stays open until the server
                // has replied.
                CommomDialog dialog = new CommomDialog(CompleteReviewedActivity.this, R.style.dialog, "订单删除后无法找回，是否删除？", new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        deleteOrder(dialog);
                    }
                });
                dialog.setTitle("提示").show();
                break;
        }
    }

    /**
     * Same headers as the detail request; the reply decides whether the dialog is dismissed and
     * the screen closed.
     */
    private void deleteOrder(final Dialog dialog) {
        OkHttpUtils.get().url(Global.BASE_LOCAL_URL + "order/delete/" + order_id)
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
     * Only code 1 dismisses the dialog and sends message 4; code 10 sends message 3 and leaves the
     * dialog open; any other code does nothing.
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null removes every queued message and callback, so none already waiting renders
        // into or finishes an activity that is destroyed.
        handler.removeCallbacksAndMessages(null);
    }
}
