/*
 * Binds a list of model entries to the rows of an AdapterView, one item_nv_mo row per entry. The
 * list is given once through the constructor and is then only read, by getCount, getItem and
 * getView. Each getView call inflates a row, gathers its views into a viewHolder, and fills the
 * text and avatar from the entry at that position.
 */
package com.dortelor.mansnest.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dortelor.mansnest.R;
import com.dortelor.mansnest.model.entity.ModelBean;
import com.dortelor.mansnest.utils.GlideUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class WomanModelAdapter extends BaseAdapter {
    private Context context;
    /**
     * Stays null when the one-argument constructor is used, and getCount then reports zero rows.
     */
    private List<ModelBean.ContentBean.ListBean> list;

    public WomanModelAdapter(Context context) {
        this.context = context;
    }

    public WomanModelAdapter(Context context, List<ModelBean.ContentBean.ListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public ModelBean.ContentBean.ListBean getItem(int position) {
        // Reads the list directly, so it is valid only for a non-null list and a position below
        // getCount.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids move when entries are inserted or removed ahead
        // of a row.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        convertView = View.inflate(context, R.layout.item_nv_mo, null);
        //初始化
        viewHolder viewHolder = new viewHolder();
        //赋值
        viewHolder.tv_model_name = convertView.findViewById(R.id.tv_model_name);
        viewHolder.tv_model_yiming = convertView.findViewById(R.id.tv_model_yiming);
        viewHolder.tv_model_xinxi = convertView.findViewById(R.id.tv_model_xinxi);
        viewHolder.tv_model_des = convertView.findViewById(R.id.tv_model_des);
        viewHolder.iv_model = convertView.findViewById(R.id.iv_model);
        viewHolder.tv_model_job = convertView.findViewById(R.id.tv_model_job);

        // Nickname and personal info get fixed prefixes, while name, description and job are shown
        // as stored. The avatar URL goes to GlideUtils, which loads it into the circular image.
        ModelBean.ContentBean.ListBean listBean = list.get(position);
        viewHolder.tv_model_name.setText(listBean.name);
        viewHolder.tv_model_yiming.setText("艺名:" + listBean.nickname);
        viewHolder.tv_model_des.setText(listBean.model_desc);
        viewHolder.tv_model_xinxi.setText("个人信息:" + listBean.model_info);
        GlideUtils.load(context, listBean.avatar, viewHolder.iv_model);
        viewHolder.tv_model_job.setText(listBean.job);
        return convertView;
    }

    /**
     * Groups the six views of one row so the binding code reaches them through a single object.
     */
    public static class viewHolder {
        CircleImageView iv_model;
        TextView tv_model_name;
        TextView tv_model_yiming;
        TextView tv_model_xinxi;
        TextView tv_model_des;
        TextView tv_model_job;
    }
}
