/*
 * Binds each goods entry of a GenerationOrderBean to a confirm-order row. The row shows the
 * quantity, name, remark and price, and the product image is loaded through GlideUtils.
 * BaseQuickAdapter takes the layout id and list from the constructor and calls convert once per
 * position.
 */
package com.dortelor.mansnest.ui.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortelor.mansnest.R;
import com.dortelor.mansnest.model.entity.GenerationOrderBean;
import com.dortelor.mansnest.utils.GlideUtils;

import java.util.List;

/**
 * Function: 确认订单商品列表
 */

public class GoodsConfirmAdapter extends BaseQuickAdapter<GenerationOrderBean.ContentBean.GoodsBean, BaseViewHolder> {

    private Context mContext;

    public GoodsConfirmAdapter(Context context, @LayoutRes int layoutResId, @Nullable List<GenerationOrderBean.ContentBean.GoodsBean> data) {
        super(layoutResId, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, GenerationOrderBean.ContentBean.GoodsBean item) {
        // The quantity shows with an X prefix, e.g. a goods_num of 2 shows as "X2"; the price on
        // the next lines gets a "￥" prefix the same way.
        helper.setText(R.id.tv_pro_amount, "X" + item.getGoods_num());
        helper.setText(R.id.tv_pro_name, item.getGoods_name());
        helper.setText(R.id.tv_pro_des, item.getGoods_remark());
        helper.setText(R.id.tv_pro_money, "￥" + item.getShop_price());
        GlideUtils.load(mContext, item.getOriginal_img(), (ImageView) helper.getView(R.id.iv_product));
    }
}
