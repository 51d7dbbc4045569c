/*
 * Shows a list of wallet-change records in a ListView-style list. Each row gives a description, a
 * value, a type and a change time formatted as "yyyy-MM-dd HH:mm:ss". The adapter keeps the
 * caller's list object itself, so any later change the caller makes to that list changes the row
 * count and contents.
 */
package com.dortelor.mansnest.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dortelor.mansnest.R;
import com.dortelor.mansnest.model.entity.WalletDetailBean;
import com.dortelor.mansnest.utils.DateUtils;

import java.util.List;

public class AccountDetailAdapter extends BaseAdapter {

    private Context context;
    private List<WalletDetailBean.ContentBean>list;

    public AccountDetailAdapter(Context context,List<WalletDetailBean.ContentBean> list) {
        this.context=context;
        this.list=list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public WalletDetailBean.ContentBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call and convertView is ignored, so rows are never
        // recycled.
        View view=View.inflate(context,R.layout.item_accountdetail, null);
        viewHolder holder=new viewHolder();
        holder.tvType = (TextView) view.findViewById(R.id.tvType);
        holder.tvValue = (TextView) view.findViewById(R.id.tvValue);
        holder.tv_type = (TextView) view.findViewById(R.id.tv_type);
        holder.tv_time = (TextView) view.findViewById(R.id.tv_time);
        WalletDetailBean.ContentBean listBean=list.get(position);
        holder.tvType.setText(listBean.desc);
        holder.tvValue.setText(listBean.value);
        holder.tv_type.setText(listBean.type);
        // change_time is turned into text by DateUtils.getDateToString using the pattern given
        // here.
        String timePoint= DateUtils.getDateToString(listBean.change_time,"yyyy-MM-dd HH:mm:ss");
        holder.tv_time.setText(timePoint);
        return view;}


    /**
     * The holder only groups the four lookups for the current getView call. It is never stored on
     * the row as a tag.
     */
    static class  viewHolder{

        TextView tvType;
        TextView tvValue;
        TextView tv_type;
        TextView tv_time;

    }
}
