/*
 * Backs a ListView of withdrawal records. getView turns each entry into a row showing the account,
 * the wobi amount, a status label, the formatted time, a channel icon and the sum payable in yuan.
 * The constructor stores the list reference as it is, so count and items follow whatever that list
 * holds when the view asks.
 */
package com.dortelor.mansnest.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortelor.mansnest.R;
import com.dortelor.mansnest.model.entity.WithDarwBean;
import com.dortelor.mansnest.utils.DateUtils;
import com.dortelor.mansnest.utils.NumberUtils;

import java.util.List;

public class WithDrawDetailAdapter extends BaseAdapter {
    private List<WithDarwBean.ContentBean.ListBean> list;
    private Context context;

    public WithDrawDetailAdapter(Context context, List<WithDarwBean.ContentBean.ListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public WithDarwBean.ContentBean.ListBean getItem(int position) {
        return list.get(position);
    }

    /**
     * Ids are the positions themselves. They identify slots rather than records and change when
     * entries move.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each call inflates a new row and looks up its views; convertView is not used, so this
        // viewHolder lives only for the current call.
        View view = View.inflate(context, R.layout.item_with_draw_detail, null);
        viewHolder holder = new viewHolder();
        holder.tv_account = (TextView) view.findViewById(R.id.tv_account);
        holder.tvValue = (TextView) view.findViewById(R.id.tvValue);
        holder.tv_state = (TextView) view.findViewById(R.id.tv_state);
        holder.tv_time = (TextView) view.findViewById(R.id.tv_time);
        holder.tv_get_money = (TextView) view.findViewById(R.id.tv_get_money);
        holder.iv_logo = (ImageView) view.findViewById(R.id.iv_logo);
        WithDarwBean.ContentBean.ListBean bean = list.get(position);
        holder.tv_account.setText("提现账户"+bean.account);
        holder.tvValue.setText(bean.wobi+"窝币");
        // Status 0 shows pending review, -1 shows refused and 1 shows approved. Every other value,
        // for example 2, falls through to the paid label.
        if (bean.status == 0) {
            holder.tv_state.setText("待审核");
        } else if(bean.status == -1){
            holder.tv_state.setText("已拒绝");
        }else if(bean.status == 1){
            holder.tv_state.setText("审核通过");
        }else {
            holder.tv_state.setText("已付款");
        }
        String timePoint = DateUtils.getDateToString(bean.create_time, "yyyy-MM-dd HH:mm:ss");
        holder.tv_time.setText(timePoint);
        // type must be non-null or equals throws NullPointerException. Only an exact match with
        // the 微信 string shows the wechat icon, and any other value shows the ali icon.
        if (bean.type.equals("微信")) {
            holder.iv_logo.setImageResource(R.mipmap.wechat);
        }else {
            holder.iv_logo.setImageResource(R.mipmap.ali);
        }
        // wobi must be an integer string, or parseInt throws NumberFormatException. The amount
        // shows two decimals, so 10 gives 1.00 and 17 gives 1.70 despite double rounding.
        double getMoney = Integer.parseInt(bean.wobi) * 0.1;
        holder.tv_get_money.setText("可获得"+NumberUtils.formatNumber(getMoney)+"元");
        return view;
    }

    /**
     * Plain holder for one row's views, filled in getView and never attached to the row.
     */
    static class viewHolder {
        TextView tv_account, tvValue, tv_state, tv_time,tv_get_money;
        ImageView iv_logo;
    }
}
