/*
 * Builds one read-only list row per order for the orders awaiting shipment. Each row shows the
 * order number, the item count, the goods strip and, when status is waitsend, the paid amount with
 * a waiting-to-ship label. No click handlers are attached and no requests are made. The adapter
 * shares the caller's list by reference, so the caller must notify the adapter after changing it.
 */
package com.dortelor.mansnest.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.nukc.stateview.StateView;
import com.dortelor.mansnest.R;
import com.dortelor.mansnest.model.entity.OrderBean1;
import com.dortelor.mansnest.view.HorizontalListView;

import java.util.List;

public class OrderAdapterWaitSend extends BaseAdapter {

    private Context context;
    private List<OrderBean1.ContentBean> list;
    private HorizontalListViewAdapter horizontalListViewAdapter;
    private OrderAdapterWaitSend.UpDateUiInterface upDateUiInterface;
    private StateView mStateView;

    public OrderAdapterWaitSend(Context context, List<OrderBean1.ContentBean> list, StateView stateView) {
        this.context = context;
        this.list = list;
        this.mStateView = stateView;
    }

    public void setUpDateUiInterface(OrderAdapterWaitSend.UpDateUiInterface upDateUiInterface) {
        this.upDateUiInterface = upDateUiInterface;
    }

    @Override
    public int getCount() {
        // The count is read from the shared list on each call, so it reflects whatever the caller
        // last put in it.
        return list.size();
    }

    @Override
    public OrderBean1.ContentBean getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids move when orders are added or removed.
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // A fresh row and holder are built on every call, and the view argument is not reused.
        View item = View.inflate(context, R.layout.item_order, null);
        final OrderAdapterWaitSend.OrderHolder holder = new OrderAdapterWaitSend.OrderHolder();
        holder.hrLv = (HorizontalListView) item.findViewById(R.id.lv_pro_img);
        holder.tvOrderNum = (TextView) item.findViewById(R.id.tv_pro_num);
        holder.tvOrderCancle = (TextView) item.findViewById(R.id.tv_pro_cancle);
        holder.tv_wait_recive = (TextView) item.findViewById(R.id.tv_wait_recive);
        holder.iv_delete = (ImageView) item.findViewById(R.id.iv_delete);
        holder.tv_have_cancle = (TextView) item.findViewById(R.id.tv_have_cancle);
        holder.tv_pro_content = (TextView) item.findViewById(R.id.tv_pro_content);
        holder.tv_pro_money = (TextView) item.findViewById(R.id.tv_pro_money);
        holder.rl_wait_pay = (RelativeLayout) item.findViewById(R.id.rl_wait_pay);
        holder.tv_pay = (TextView) item.findViewById(R.id.tv_pay);
        holder.rl_wait_receive = (RelativeLayout) item.findViewById(R.id.rl_wait_receive);
        holder.tv_buy_again = (TextView) item.findViewById(R.id.tv_buy_again);
        holder.tv_see_logistics = (TextView) item.findViewById(R.id.tv_see_logistics);
        holder.tv_receive = (TextView) item.findViewById(R.id.tv_receive);
        holder.rl_complete = (RelativeLayout) item.findViewById(R.id.rl_complete);
        holder.tv_complete_assess = (TextView) item.findViewById(R.id.tv_complete_assess);
        holder.tv_complete_buy_again = (TextView) item.findViewById(R.id.tv_complete_buy_again);
        holder.rl_cancle = (RelativeLayout) item.findViewById(R.id.rl_cancle);
        holder.tv_cancle_buy_again = (TextView) item.findViewById(R.id.tv_cancle_buy_again);
        // order_sn, order_goods, status and order_amount are read from this order. status and
        // order_goods must be non-null.
        final OrderBean1.ContentBean contentBean = list.get(position);
        holder.tvOrderNum.setText("订单编号:" + contentBean.order_sn);
        // For example, an order with two goods shows 共2件商品.
        holder.tv_pro_content.setText("共" + contentBean.order_goods.size() + "件商品");
        // Only waitsend orders get this arrangement. Any other status keeps item_order's default
        // visibility.
        if (contentBean.status.equals("waitsend")) {
            holder.tv_pro_money.setText("已支付￥" + contentBean.order_amount);
            holder.tvOrderCancle.setVisibility(View.GONE);
            holder.tv_wait_recive.setVisibility(View.VISIBLE);
            // The wait-receive label is reused as this row's status text, with its text replaced.
            holder.tv_wait_recive.setText("等待发货");
            holder.iv_delete.setVisibility(View.GONE);
            holder.tv_have_cancle.setVisibility(View.GONE);
            holder.rl_wait_pay.setVisibility(View.GONE);
            holder.rl_complete.setVisibility(View.GONE);
            holder.tv_cancle_buy_again.setVisibility(View.GONE);
            // The cancelled-state bar serves as the footer, with its buy-again button hidden, so
            // the row offers no action.
            holder.rl_cancle.setVisibility(View.VISIBLE);
            holder.rl_wait_receive.setVisibility(View.GONE);
        }
        // Each row's strip gets its own adapter. The field only ever refers to the one built last.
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
}
