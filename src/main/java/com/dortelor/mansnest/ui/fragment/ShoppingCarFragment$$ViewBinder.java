/*
 * Looks up the shopping-cart fragment's seven views by resource id, stores them in its fields, and
 * sends clicks on three of them to the fragment's one onViewClicked handler. bind must run before
 * the fragment touches any of these fields. unbind clears every field that bind set, so the
 * fragment stops holding the views.
 */
package com.dortelor.mansnest.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dortelor.mansnest.R;

public class ShoppingCarFragment$$ViewBinder<T extends com.dortelor.mansnest.ui.fragment.ShoppingCarFragment>
        implements ButterKnife.ViewBinder<T> {
    /**
     * Each findRequiredView call fails with its description string if source lacks the id, so
     * binding stops at the first missing view. castView then converts the found view to the type
     * of the field it fills.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.bt_header_right, "field 'btHeaderRight' and method 'onViewClicked'");
        target.btHeaderRight = finder.castView(view, R.id.bt_header_right, "field 'btHeaderRight'");
        // DebouncingOnClickListener ignores a click that follows another too closely. All three
        // listeners pass the clicked view on, so onViewClicked can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.list_shopping_cart, "field 'listShoppingCart'");
        target.listShoppingCart = finder.castView(view, R.id.list_shopping_cart, "field 'listShoppingCart'");
        view = finder.findRequiredView(source, R.id.ck_all, "field 'ckAll' and method 'onViewClicked'");
        target.ckAll = finder.castView(view, R.id.ck_all, "field 'ckAll'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_show_price, "field 'tvShowPrice'");
        target.tvShowPrice = finder.castView(view, R.id.tv_show_price, "field 'tvShowPrice'");
        view = finder.findRequiredView(source, R.id.tv_settlement, "field 'tvSettlement' and method 'onViewClicked'");
        target.tvSettlement = finder.castView(view, R.id.tv_settlement, "field 'tvSettlement'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_bottom, "field 'rlBottom'");
        target.rlBottom = finder.castView(view, R.id.rl_bottom, "field 'rlBottom'");
        view = finder.findRequiredView(source, R.id.fl_content, "field 'flContent'");
        target.flContent = finder.castView(view, R.id.fl_content, "field 'flContent'");
    }

    /**
     * Nulls exactly the seven fields bind filled; the click listeners set in bind are not removed
     * here.
     */
    @Override public void unbind(T target) {
        target.btHeaderRight = null;
        target.listShoppingCart = null;
        target.ckAll = null;
        target.tvShowPrice = null;
        target.tvSettlement = null;
        target.rlBottom = null;
        target.flContent = null;
    }
}
