/*
 * Renders each order of a shared list as a row with its number, item count and a nested horizontal
 * list of its goods, styled here for cancelled orders. Any of five cancellation statuses gives the
 * row the cancelled amount and two buttons: one opens CancleOrderActivity with the order_id, the
 * other asks for confirmation and then sends a DELETE request. parseJsonDelete handles the reply.
 * Code 1 closes the dialog and calls the registered UpDateUiInterface so the owner can reload.
 * Code 10 logs the user out.
 */
package com.dortelor.mansnest.ui.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.nukc.stateview.StateView;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.dortelor.mansnest.R;
import com.dortelor.mansnest.api.Global;
import com.dortelor.mansnest.api.MySubscriber;
import com.dortelor.mansnest.model.entity.CodeBean;
import com.dortelor.mansnest.model.entity.OrderBean1;
import com.dortelor.mansnest.ui.activity.CancleOrderActivity;
import com.dortelor.mansnest.utils.CommomDialog;
import com.dortelor.mansnest.utils.TokeyUtils;
import com.dortelor.mansnest.utils.UIUtils;
import com.dortelor.mansnest.view.HorizontalListView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

public class OrderAdapterCancle extends BaseAdapter {

    private Context context;
    /**
     * Held by reference and read directly by getCount, getItem and getView, so it must not be null
     * and positions index straight into it.
     */
    private List<OrderBean1.ContentBean> list;

    /**
     * Overwritten on every getView call, so it refers only to the adapter of the row built last;
     * each row's nested list keeps its own adapter.
     */
    private HorizontalListViewAdapter horizontalListViewAdapter;
    private StateView mStateView;

    // 定义回调刷新UI接口
    public interface UpDateUiInterface {
        public void upDate();
    }
    /**
     * Set through setUpDateUiInterface and called by parseJsonDelete after a successful delete, so
     * it has to be registered before a delete can succeed.
     */
    private UpDateUiInterface upDateUiInterface;

    public void setUpDateUiInterface(UpDateUiInterface upDateUiInterface) {
        this.upDateUiInterface = upDateUiInterface;
    }

    public OrderAdapterCancle(Context context, List<OrderBean1.ContentBean> list, StateView stateView) {
        this.context = context;
        this.list = list;
        this.mStateView = stateView;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public OrderBean1.ContentBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an order's id changes whenever orders before it are
        // added or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh row and holder are built on every call instead of reusing convertView, so all
        // the lookups below run for each row shown.
        View view = View.inflate(context, R.layout.item_order, null);
        OrderHolder holder = new OrderHolder();

        holder.hrLv = (HorizontalListView) view.findViewById(R.id.lv_pro_img);
        holder.tvOrderNum = (TextView) view.findViewById(R.id.tv_pro_num);
        holder.tvOrderCancle = (TextView) view.findViewById(R.id.tv_pro_cancle);
        holder.tv_wait_recive = (TextView) view.findViewById(R.id.tv_wait_recive);
        holder.iv_delete = (ImageView) view.findViewById(R.id.iv_delete);
        holder.tv_have_cancle = (TextView) view.findViewById(R.id.tv_have_cancle);
        holder.tv_pro_content = (TextView) view.findViewById(R.id.tv_pro_content);
        holder.tv_pro_money = (TextView) view.findViewById(R.id.tv_pro_money);

        holder.rl_wait_pay = (RelativeLayout) view.findViewById(R.id.rl_wait_pay);
        holder.tv_pay = (TextView) view.findViewById(R.id.tv_pay);

        holder.rl_wait_receive = (RelativeLayout) view.findViewById(R.id.rl_wait_receive);
        holder.tv_buy_again = (TextView) view.findViewById(R.id.tv_buy_again);
        holder.tv_see_logistics = (TextView) view.findViewById(R.id.tv_see_logistics);
        holder.tv_receive = (TextView) view.findViewById(R.id.tv_receive);

        holder.rl_complete = (RelativeLayout) view.findViewById(R.id.rl_complete);
        holder.tv_complete_assess = (TextView) view.findViewById(R.id.tv_complete_assess);
        holder.tv_complete_buy_again = (TextView) view.findViewById(R.id.tv_complete_buy_again);

        holder.rl_cancle = (RelativeLayout) view.findViewById(R.id.rl_cancle);
        holder.tv_cancle_buy_again = (TextView) view.findViewById(R.id.tv_cancle_buy_again);

        // position must lie within the list, and order_goods must be non-null because its size is
        // shown; three goods give "共3件商品".
        final OrderBean1.ContentBean contentBean = list.get(position);
        holder.tvOrderNum.setText("订单编号:" + contentBean.order_sn);
        holder.tv_pro_content.setText("共" + contentBean.order_goods.size() + "件商品");

        // Any of the five cancellation statuses selects the cancelled layout, and status must be
        // non-null because equals is called on it. Rows with other statuses skip this block,
        // keeping the layout's default visibility and no click handlers.
        if (contentBean.status.equals("cancel") || contentBean.status.equals("cancel_wait_refund") || contentBean.status.equals("cancel_refunded") || contentBean.status.equals("cancel_reject_refund") || contentBean.status.equals("cancelled")) {
            // An order_amount of "99.00" shows as "已取消￥99.00".
            holder.tv_pro_money.setText("已取消￥" + contentBean.order_amount);
            holder.tvOrderCancle.setVisibility(View.GONE);
            holder.tv_wait_recive.setVisibility(View.GONE);
            holder.iv_delete.setVisibility(View.GONE);
            holder.tv_have_cancle.setVisibility(View.VISIBLE);

            // Only the cancelled button group stays visible, so the wait-pay, wait-receive and
            // complete buttons cannot be tapped on this row.
            holder.rl_wait_pay.setVisibility(View.GONE);
            holder.rl_complete.setVisibility(View.GONE);
            holder.rl_cancle.setVisibility(View.VISIBLE);
            holder.rl_wait_receive.setVisibility(View.GONE);

            holder.tv_cancle_buy_again.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    // contentBean is final, so the listener captures this row's order even after
                    // later getView calls build other rows.
                    intent.putExtra("order_id",contentBean.order_id);
                    intent.setClass(context, CancleOrderActivity.class);
                    context.startActivity(intent);
                }
            });

            holder.tv_have_cancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The close callback hands the dialog itself to deleteOrder, so the dialog is
                    // dismissed only once the server reports success.
                    new CommomDialog(context, R.style.dialog, "订单删除后无法找回，是否删除？", new CommomDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            deleteOrder(dialog, position, contentBean.order_id);
                        }
                    }).setTitle("提示").show();
                }
            });
        }
        // Each row gets its own adapter over its order_goods so the horizontal list shows that
        // order's goods.
        horizontalListViewAdapter = new HorizontalListViewAdapter(context, contentBean.order_goods);
        holder.hrLv.setAdapter(horizontalListViewAdapter);
        return view;
    }

    /**
     * 删除订单
     */
    private void deleteOrder(final Dialog dialog, final int position, String order_id) {
        // Sends DELETE to BASE_LOCAL_URL + "order/delete/" + order_id, carrying the token from
        // TokeyUtils in the "Tokey" header; the reply arrives asynchronously in the callback
        // below.
        OkHttpUtils
                .delete()
                .url(Global.BASE_LOCAL_URL + "order/delete/" + order_id)
                .addHeader("x-requested-with", "XMLHttpRequest")
                .addHeader("Tokey", TokeyUtils.getTokey())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Network failures and unparseable replies both end here with the same
                        // toast, and the confirmation dialog stays open.
                        UIUtils.showToast("服务器返回错误");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            parseJsonDelete(response, dialog, position);
                        } catch (JsonSyntaxException | NullPointerException e) { // an empty or non-JSON answer
                            // Reuses the error path with a null Call, so onError must not rely on
                            // its call argument.
                            onError(null, e, id);
                        }
                    }
                });
    }

    /**
     * Code 1 closes the dialog and tells the owner to refresh; code 10 logs the user out. Any
     * other code leaves the dialog open with no message.
     */
    private void parseJsonDelete(String response, Dialog dialog, int position) {
        Gson gson = new Gson();
        CodeBean codeBean = gson.fromJson(response, CodeBean.class);
        if (codeBean.code == 1) {
            dialog.dismiss();
            /**
             * 刷新数据
             */
            upDateUiInterface.upDate();
        } else if (codeBean.code == 10) {
            MySubscriber.logOut();
        }
    }

    /**
     * Groups the lookups of one row. It is filled anew in each getView and is not stored on the
     * row.
     */
    public static class OrderHolder {
        HorizontalListView hrLv;
        TextView tvOrderNum;
        TextView tvOrderCancle;
        TextView tv_wait_recive;
        ImageView iv_delete;
        TextView tv_have_cancle;
        TextView tv_pro_content;
        TextView tv_pro_money;

        RelativeLayout rl_wait_pay;
        TextView tv_pay;

        RelativeLayout rl_wait_receive;
        TextView tv_buy_again;
        TextView tv_see_logistics;
        TextView tv_receive;

        RelativeLayout rl_complete;
        TextView tv_complete_assess;
        TextView tv_complete_buy_again;

        RelativeLayout rl_cancle;
        TextView tv_cancle_buy_again;
    }
}
