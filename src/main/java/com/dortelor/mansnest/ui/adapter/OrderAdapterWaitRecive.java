/*
 * Builds one list row per order for the orders awaiting receipt. Each row shows the order number,
 * the item count, the goods strip and, when status is waitreceive, the paid amount with logistics
 * and confirm-receipt actions. Logistics opens LogicViewActivity with the carrier code and
 * tracking number, or shows a toast when there is no express data. Confirm opens a dialog whose
 * callback sends a GET to the confirm endpoint. parseJsonConfirm then refreshes through
 * UpDateUiInterface and shows the StateView's empty state once the shared list holds no orders, or
 * logs out on code 10.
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
import com.dortelor.mansnest.ui.activity.LogicViewActivity;
import com.dortelor.mansnest.utils.CommomDialog;
import com.dortelor.mansnest.utils.TokeyUtils;
import com.dortelor.mansnest.utils.UIUtils;
import com.dortelor.mansnest.view.HorizontalListView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

public class OrderAdapterWaitRecive extends BaseAdapter {

    private Context context;
    /**
     * The field keeps the caller's list itself, so changes the host makes during upDate are seen
     * by getCount and by the emptiness check in parseJsonConfirm.
     */
    private List<OrderBean1.ContentBean> list;
    private HorizontalListViewAdapter horizontalListViewAdapter;
    /**
     * Called by parseJsonConfirm without a null check, so it must be set before a receipt can be
     * confirmed.
     */
    private OrderAdapterWaitRecive.UpDateUiInterface upDateUiInterface;
    /**
     * Shown empty by parseJsonConfirm when the list has no orders left after a successful
     * confirmation.
     */
    private StateView mStateView;

    public OrderAdapterWaitRecive(Context context, List<OrderBean1.ContentBean> list,StateView stateView) {
        this.context = context;
        this.list = list;
        this.mStateView=stateView;
    }
    public void setUpDateUiInterface(OrderAdapterWaitRecive.UpDateUiInterface upDateUiInterface) {
        this.upDateUiInterface = upDateUiInterface;
    }
    @Override
    public int getCount() {
        return  list.size();
    }

    @Override
    public OrderBean1.ContentBean getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids are not stable across list changes.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // Each call inflates a new row and holder, and the passed-in view is not reused.
        View item = View.inflate(context, R.layout.item_order, null);
        final OrderAdapterWaitRecive.OrderHolder holder = new OrderAdapterWaitRecive.OrderHolder();
        holder.hrLv = (HorizontalListView) item.findViewById(R.id.lv_pro_img);
        holder.tvOrderNum = (TextView) item.findViewById(R.id.tv_pro_num);
        holder.tvOrderCancle= (TextView) item.findViewById(R.id.tv_pro_cancle);
        holder.tv_wait_recive = (TextView) item.findViewById(R.id.tv_wait_recive);
        holder.iv_delete= (ImageView) item.findViewById(R.id.iv_delete);
        holder.tv_have_cancle= (TextView) item.findViewById(R.id.tv_have_cancle);
        holder.tv_pro_content= (TextView) item.findViewById(R.id.tv_pro_content);
        holder.tv_pro_money= (TextView) item.findViewById(R.id.tv_pro_money);
        holder.rl_wait_pay=(RelativeLayout)item.findViewById(R.id.rl_wait_pay);
        holder.tv_pay=(TextView)item.findViewById(R.id.tv_pay);
        holder.rl_wait_receive=(RelativeLayout)item.findViewById(R.id.rl_wait_receive);
        holder.tv_buy_again=(TextView)item.findViewById(R.id.tv_buy_again);
        holder.tv_see_logistics=(TextView)item.findViewById(R.id.tv_see_logistics);
        holder.tv_receive=(TextView)item.findViewById(R.id.tv_receive);
        holder.rl_complete=(RelativeLayout)item.findViewById(R.id.rl_complete);
        holder.tv_complete_assess=(TextView)item.findViewById(R.id.tv_complete_assess);
        holder.tv_complete_buy_again=(TextView)item.findViewById(R.id.tv_complete_buy_again);
        holder.rl_cancle=(RelativeLayout)item.findViewById(R.id.rl_cancle);
        holder.tv_cancle_buy_again=(TextView)item.findViewById(R.id.tv_cancle_buy_again);

        // status, order_goods and, for logistics, express are read from this order. The first two
        // must be non-null.
        final OrderBean1.ContentBean contentBean = list.get(position);
        holder.tvOrderNum.setText("订单编号:"+contentBean.order_sn);
        holder.tv_pro_content.setText("共"+contentBean.order_goods.size()+"件商品");
        // Only waitreceive orders are arranged and wired. Rows with any other status keep
        // item_order's default visibility and have no listeners.
        if(contentBean.status.equals("waitreceive")){
            holder.tv_pro_money.setText("已付￥"+contentBean.order_amount);
            holder.tvOrderCancle.setVisibility(View.GONE);
            holder.tv_wait_recive.setVisibility(View.VISIBLE);
            holder.iv_delete.setVisibility(View.GONE);
            holder.tv_have_cancle.setVisibility(View.GONE);
            holder.rl_wait_pay.setVisibility(View.GONE);
            holder.rl_complete.setVisibility(View.GONE);
            holder.rl_cancle.setVisibility(View.GONE);
            holder.rl_wait_receive.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the buy-again slot's space inside the wait-receive
            // bar, and the button is also disabled.
            holder.tv_buy_again.setVisibility(View.INVISIBLE);
            holder.tv_buy_again.setEnabled(false);
            holder.tv_see_logistics.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without express data there is nothing to track, so a toast stands in for the
                    // screen. Otherwise the carrier code goes out as type and the tracking number
                    // as num.
                    if (contentBean.express==null){
                        UIUtils.showToast("暂无物流信息");
                    }else {
                        Intent i= new Intent();
                        i.putExtra("type",contentBean.express.shipping_code);
                        i.putExtra("num",contentBean.express.invoice_no);
                        i.setClass(context, LogicViewActivity.class);
                        context.startActivity(i);

                    }

                }
            });
            holder.tv_receive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new CommomDialog(context, R.style.dialog, "请确认您已收到商品",new CommomDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            // The dialog is handed on so that parseJsonConfirm can dismiss it only
                            // after a code 1 answer.
                            confirmOrder(dialog,position,contentBean.order_id);
                        }
                    }).setTitle("提示").show();
                }
            });

        }


        horizontalListViewAdapter = new HorizontalListViewAdapter(context, contentBean.order_goods);
        holder.hrLv.setAdapter(horizontalListViewAdapter);

        return item;
    }
    public static class OrderHolder {
        HorizontalListView hrLv;
        TextView tvOrderCancle;
        TextView tv_wait_recive;
        ImageView iv_delete;
        TextView tv_have_cancle;
        TextView tv_pro_content;
        TextView tv_pro_money;
        TextView tvOrderNum;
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
    public interface UpDateUiInterface {
        void upDate();
    }


    /**
     * Sends a GET with the order id appended to the path and the Tokey header. Unlike cancel, no
     * form parameters are sent. The asynchronous answer goes to parseJsonConfirm.
     */
    private void confirmOrder(final Dialog dialog, final int position, String order_id){
        OkHttpUtils.get()
                .url(Global.BASE_LOCAL_URL + "goods/order/confirm_receipt/"+order_id)
                .addHeader("x-requested-with", "XMLHttpRequest")
                .addHeader("Tokey", TokeyUtils.getTokey())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Reached on transport failure and also from the catch in onResponse, so
                        // the dialog stays open in both cases.
                        UIUtils.showToast("服务器返回错误");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            parseJsonConfirm(response,dialog,position);
                        } catch (JsonSyntaxException | NullPointerException e) { // an empty or non-JSON answer
                            onError(null, e, id);
                        }
                    }
                });
    }

    private void parseJsonConfirm(String response, Dialog dialog, int position) {
        Gson gson = new Gson();
        CodeBean codeBean = gson.fromJson(response, CodeBean.class);
        // On code 1 the host is asked to refresh, the dialog is dismissed, and the host is asked
        // again before the emptiness check. Code 10 logs out, and other codes leave everything as
        // it was.
        if (codeBean.code==1){
            upDateUiInterface.upDate();
            dialog.dismiss();
            upDateUiInterface.upDate();
            // Because list is the caller's list, a host refresh that removes the last order brings
            // size to 0 here and swaps in the empty view.
            if(list.size()==0){
                mStateView.showEmpty();
            }

        }else if(codeBean.code==10){
            MySubscriber.logOut();

        }
    }
}
