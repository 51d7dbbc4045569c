/*
 * List adapter over an order's goods, where each row inflates item_order_img when no view is
 * recycled and loads that goods' original_img through GlideUtils.
 */
package com.dortelor.mansnest.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dortelor.mansnest.R;
import com.dortelor.mansnest.model.entity.OrderBean1;
import com.dortelor.mansnest.utils.GlideUtils;

import java.util.List;

/**
 * The picture strip of an order row: one image per ordered goods.
 */
public class HorizontalListViewAdapter extends BaseAdapter {
    private Context context;
    private List<OrderBean1.ContentBean.OrderGoodsBean> list;

    public HorizontalListViewAdapter(Context context, List<OrderBean1.ContentBean.OrderGoodsBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public OrderBean1.ContentBean.OrderGoodsBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not follow an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is and only its image is reloaded, which works because the
        // row holds no other per-item state.
        View view = convertView != null ? convertView : View.inflate(context, R.layout.item_order_img, null);
        GlideUtils.load(context, getItem(position).original_img, (ImageView) view.findViewById(R.id.iv_pro_img));
        return view;
    }
}
