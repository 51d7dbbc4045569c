/*
 * Connects GoodsDetailActivity to its layout. bind looks up each view by id in source, casts it
 * and stores it in the activity's fields, and it sets click listeners on the back, add-to-cart and
 * buy-now views. unbind clears the stored fields again. If a required id is missing from the
 * layout, the finder fails, and the description string names the field or method that needed it.
 */
package com.dortelor.mansnest.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.chaychan.uikit.NoScrollViewPager;
import com.dortelor.mansnest.R;

/**
 * T is the activity or a subclass. The fields it assigns are written from outside the activity
 * class, so they must not be private there.
 */
public class GoodsDetailActivity$$ViewBinder<T extends GoodsDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tab_layout_home, "field 'tab_layout'");
        target.tab_layout = finder.castView(view, R.id.tab_layout_home, "field 'tab_layout'");
        view = finder.findRequiredView(source, R.id.ll_goods_detail, "field 'll_goods_detail'");
        target.ll_goods_detail = finder.castView(view, R.id.ll_goods_detail, "field 'll_goods_detail'");
        view = finder.findRequiredView(source, R.id.vp_content, "field 'vp_content'");
        target.vp_content = finder.castView(view, R.id.vp_content, "field 'vp_content'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
        target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
        view = finder.findRequiredView(source, R.id.tv_goods_detail_tel, "field 'tv_goods_detail_tel'");
        target.tv_goods_detail_tel = finder.castView(view, R.id.tv_goods_detail_tel, "field 'tv_goods_detail_tel'");
        view = finder.findRequiredView(source, R.id.tv_goods_detail_cart, "field 'tv_goods_detail_cart'");
        target.tv_goods_detail_cart = finder.castView(view, R.id.tv_goods_detail_cart, "field 'tv_goods_detail_cart'");
        // tv_buy_now is looked up once and used twice: it is stored as tvBuyNow and also gets a
        // click listener. The description names both uses for the failure message.
        view = finder.findRequiredView(source, R.id.tv_buy_now, "field 'tvBuyNow' and method 'onViewClicked'");
        target.tvBuyNow = finder.castView(view, R.id.tv_buy_now, "field 'tvBuyNow'");
        // ButterKnife's debouncing listener ignores taps that arrive before an earlier tap has
        // been handled, so quick repeated taps run the handler only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        view = finder.findRequiredView(source, R.id.iv_back, "method 'overPage'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.overPage();
            }
        });
        // Of the three handlers, only click receives the tapped view, because it switches on the
        // view's id.
        view = finder.findRequiredView(source, R.id.tv_add_cart, "method 'click'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
    }

    /**
     * Only the stored fields are cleared here; the listeners set in bind stay on their views.
     */
    @Override
    public void unbind(T target) {
        target.tab_layout = null;
        target.ll_goods_detail = null;
        target.vp_content = null;
        target.tv_title = null;
        target.tv_goods_detail_tel = null;
        target.tv_goods_detail_cart = null;
        target.tvBuyNow = null;
    }
}
