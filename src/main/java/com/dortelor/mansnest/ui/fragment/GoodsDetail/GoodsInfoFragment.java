/*
 * Shows a goods item's banner, name, prices, stock and favourite state, and toggles the favourite
 * through the host activity. Images and details may be set before or after the view exists: both
 * setters store the value and call show, which does nothing until onCreateView has found the views
 * and otherwise draws whatever has arrived. The favourite click reads, and the detail writes,
 * isGoodsCollection on GoodsDetailActivity, so the host must be that activity.
 */
package com.dortelor.mansnest.ui.fragment.GoodsDetail;

import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.dortelor.mansnest.R;
import com.dortelor.mansnest.model.entity.GoodsDetail;
import com.dortelor.mansnest.ui.Holder.NetworkImageHolderView;
import com.dortelor.mansnest.ui.activity.GoodsDetailActivity;

import java.util.List;

/**
 * 商品详情"商品"页：轮播图、名称、价格、库存、收藏。数据可能在视图创建前到达，先存下再显示。
 */
public class GoodsInfoFragment extends Fragment {
    public TextView tv_goods_collection;
    private ConvenientBanner<String> banner;
    private TextView tvName, tvPrice, tvOldPrice, tvStock;
    private List<String> images;
    private GoodsDetail.ContentBean detail;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_goods_info, container, false);
        banner = (ConvenientBanner<String>) root.findViewById(R.id.cb_goods_banner);
        tvName = (TextView) root.findViewById(R.id.tv_goods_name);
        tvPrice = (TextView) root.findViewById(R.id.tv_goods_price);
        tvOldPrice = (TextView) root.findViewById(R.id.tv_goods_old_price);
        tvStock = (TextView) root.findViewById(R.id.tv_goods_stock);
        tv_goods_collection = (TextView) root.findViewById(R.id.tv_goods_collection);
        // The click chooses between collect and uncollect from the host's current flag, which show
        // keeps in step with the loaded detail.
        final GoodsDetailActivity host = (GoodsDetailActivity) getActivity();
        tv_goods_collection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (host.isGoodsCollection) {
                    host.unCollectionGoods(host.goodsId);
                } else {
                    host.collectionGoods(host.goodsId);
                }
            }
        });
        show();
        return root;
    }

    public void setLoopView(List<String> images) {
        this.images = images;
        show();
    }

    public void setDetailData(GoodsDetail.ContentBean detail) {
        this.detail = detail;
        show();
    }

    private void show() {
        // banner is set in onCreateView, so null means the views don't exist yet; the stored
        // values are drawn when onCreateView calls show.
        if (banner == null) {
            return;
        }
        if (images != null) {
            // Each page is built by a NetworkImageHolderView; the two drawables form the page
            // indicator, aligned to the right.
            banner.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
                @Override
                public NetworkImageHolderView createHolder() {
                    return new NetworkImageHolderView(getContext());
                }
            }, images).setPageIndicator(new int[]{R.drawable.shape_noraml, R.drawable.shape_selected})
                    .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT);
        }
        if (detail != null) {
            ((GoodsDetailActivity) getActivity()).isGoodsCollection = detail.is_collect == 1;
            tvName.setText(detail.prodict.goods_name);
            tvPrice.setText("￥" + detail.prodict.shop_price);
            tvOldPrice.setText("￥" + detail.prodict.market_price);
            // Strikes through the market price to mark it as the old price.
            tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            tvStock.setText("库存：" + detail.prodict.store_count);
            Drawable heart = getResources().getDrawable(detail.is_collect == 1 ? R.mipmap.new_love_tabbar_red : R.mipmap.new_love_tabbar);
            // setCompoundDrawables draws nothing without bounds, so the heart is sized to its
            // minimum size and placed above the text.
            heart.setBounds(0, 0, heart.getMinimumWidth(), heart.getMinimumHeight());
            tv_goods_collection.setCompoundDrawables(null, heart, null, null);
        }
    }
}
