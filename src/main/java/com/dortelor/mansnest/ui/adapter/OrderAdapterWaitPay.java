/*
 * Builds one list row per order for the unpaid-orders list. Each row shows the order number, the
 * item count, an image strip of the goods, and, when status is waitpay, the amount due with cancel
 * and pay actions. Cancel opens a confirmation dialog whose callback posts the order id to the
 * server; parseJsonCancle then reads the result code and either closes the dialog and asks the
 * host to refresh through UpDateUiInterface, or logs the user out. Pay hands the order serial and
 * amount to ChoosePayWayActivity.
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
import com.dortelor.mansnest.ui.activity.ChoosePayWayActivity;
import com.dortelor.mansnest.utils.CommomDialog;
import com.dortelor.mansnest.utils.TokeyUtils;
import com.dortelor.mansnest.utils.UIUtils;
import com.dortelor.mansnest.view.HorizontalListView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

public class OrderAdapterWaitPay extends BaseAdapter{

    private Context context;
    /**
     * The field holds the caller's own list. getCount and getView read it on every call, so after
     * changing it the caller must call notifyDataSetChanged to keep the ListView consistent.
     */
    private List<OrderBean1.ContentBean> list;
    /**
     * Reassigned in every getView call, so it only refers to the strip adapter of the row built
     * last. Each row's HorizontalListView keeps its own adapter.
     */
    private HorizontalListViewAdapter horizontalListViewAdapter;
    /**
     * parseJsonCancle calls this host hook without a null check. Set it before a cancel can
     * succeed; otherwise the NullPointerException is caught in onResponse and shows the error
     * toast.
     */
    private OrderAdapterWaitPay.UpDateUiInterface upDateUiInterface;
    private StateView mStateView;

    public OrderAdapterWaitPay(Context context, List<OrderBean1.ContentBean> list, StateView stateView) {
        this.context = context;
        this.list = list;
        this.mStateView=stateView;
    }
    public void setUpDateUiInterface(OrderAdapterWaitPay.UpDateUiInterface upDateUiInterface) {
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
        // The position doubles as the id, so ids shift whenever the list changes.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // Every call inflates a fresh item_order row and a fresh holder, so nothing set on one row
        // carries into another.
        View item = View.inflate(context, R.layout.item_order, null);
        final OrderAdapterWaitPay.OrderHolder holder = new OrderAdapterWaitPay.OrderHolder();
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
        // position is in 0..getCount()-1. status and order_goods are dereferenced below, so both
        // must be non-null for every order.
        final OrderBean1.ContentBean contentBean = list.get(position);
        holder.tvOrderNum.setText("订单编号:"+contentBean.order_sn);
        // The item count is the size of order_goods; for example, three goods gives 共3件商品.
        holder.tv_pro_content.setText("共"+contentBean.order_goods.size()+"件商品");
        // Only waitpay orders get their panels arranged and listeners attached. Any other status
        // keeps the layout's default visibility and has no click handlers.
        if(contentBean.status.equals("waitpay")){
            holder.tv_pro_money.setText("需付￥"+contentBean.order_amount);
            holder.tvOrderCancle.setVisibility(View.VISIBLE);
            holder.tv_wait_recive.setVisibility(View.GONE);
            holder.iv_delete.setVisibility(View.GONE);
            holder.tv_have_cancle.setVisibility(View.GONE);
            // item_order carries all four action bars. Here only the wait-pay bar stays visible,
            // so the other three are hidden explicitly.
            holder.rl_wait_pay.setVisibility(View.VISIBLE);
            holder.rl_complete.setVisibility(View.GONE);
            holder.rl_cancle.setVisibility(View.GONE);
            holder.rl_wait_receive.setVisibility(View.GONE);
            holder.tvOrderCancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new CommomDialog(context, R.style.dialog, "确认取消订单",new CommomDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            // The dialog is passed along so that parseJsonCancle can close it only
                            // after the server confirms. On any failure it stays open.
                            cancleOrder(dialog,position,contentBean.order_id);
                        }
                    }).setTitle("提示").show();

                }
            });
            holder.tv_pay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent();
                    intent.setClass(context, ChoosePayWayActivity.class);
                    // The order serial, not order_id, travels as id. address_id is sent blank, and
                    // order_money carries the same amount the row displays.
                    intent.putExtra("id",contentBean.order_sn);
                    intent.putExtra("address_id","");
                    intent.putExtra("order_money",contentBean.order_amount);
                    context.startActivity(intent);
                }
            });

        }

        // Each row gets its own strip adapter over that order's goods list.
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
     * Posts the order id as form parameter order to goods/order/cancelorder, with the Tokey header
     * from TokeyUtils. The answer arrives asynchronously in the StringCallback, which hands it to
     * parseJsonCancle together with the dialog to close.
     */
    private void cancleOrder(final Dialog dialog, final int position,String order_id){
        OkHttpUtils.post()
                .url(Global.BASE_LOCAL_URL + "goods/order/cancelorder")
                .addHeader("x-requested-with", "XMLHttpRequest")
                .addHeader("Tokey", TokeyUtils.getTokey())
                .addParams("order", order_id)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Both transport failures and unparsable answers end here, via the catch
                        // below. They show the same toast and leave the dialog open.
                        UIUtils.showToast("服务器返回错误");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            parseJsonCancle(response,dialog,position);
                        } catch (JsonSyntaxException | NullPointerException e) { // an empty or non-JSON answer
                            onError(null, e, id);
                        }
                    }
                });
    }

    private void parseJsonCancle(String response, Dialog dialog, int position) {
        Gson gson = new Gson();
        CodeBean codeBean = gson.fromJson(response, CodeBean.class);
        // Code 1 means the order was cancelled: the dialog is dismissed first, then the host
        // reloads. A CodeBean with code 10 skips that branch and logs the user out. Any other code
        // does nothing, so the dialog remains on screen.
        if (codeBean.code==1){
            dialog.dismiss();
            upDateUiInterface.upDate();
        }else if(codeBean.code==10){
            MySubscriber.logOut();

        }
    }
}
