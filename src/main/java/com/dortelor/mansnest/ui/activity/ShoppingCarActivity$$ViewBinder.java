/*
 * Binds ShoppingCarActivity's eight views to its fields and connects four of them to its
 * onViewClicked method. For btn_back, bt_header_right, ck_all and tv_settlement, bind also
 * installs a DebouncingOnClickListener that forwards the clicked view, so onViewClicked tells them
 * apart by id. unbind nulls the fields but leaves the listeners on the views.
 */
package com.dortelor.mansnest.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dortelor.mansnest.R;

public class ShoppingCarActivity$$ViewBinder<T extends ShoppingCarActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    // DebouncingOnClickListener ignores further clicks on any bound view until the re-enable step
    // it posts to the main thread has run. A double tap within that time therefore reaches
    // onViewClicked once. p0 is the clicked view.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.bt_header_right, "field 'btHeaderRight' and method 'onViewClicked'");
    target.btHeaderRight = finder.castView(view, R.id.bt_header_right, "field 'btHeaderRight'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    // tv_title, list_shopping_cart, tv_show_price and rl_bottom are bound without listeners; only
    // their fields are set.
    view = finder.findRequiredView(source, R.id.list_shopping_cart, "field 'listShoppingCart'");
    target.listShoppingCart = finder.castView(view, R.id.list_shopping_cart, "field 'listShoppingCart'");
    view = finder.findRequiredView(source, R.id.ck_all, "field 'ckAll' and method 'onViewClicked'");
    target.ckAll = finder.castView(view, R.id.ck_all, "field 'ckAll'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_show_price, "field 'tvShowPrice'");
    target.tvShowPrice = finder.castView(view, R.id.tv_show_price, "field 'tvShowPrice'");
    view = finder.findRequiredView(source, R.id.tv_settlement, "field 'tvSettlement' and method 'onViewClicked'");
    target.tvSettlement = finder.castView(view, R.id.tv_settlement, "field 'tvSettlement'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_bottom, "field 'rlBottom'");
    target.rlBottom = finder.castView(view, R.id.rl_bottom, "field 'rlBottom'");
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared. The views keep their debouncing listeners, which still
    // reference the target.
    target.btnBack = null;
    target.tvTitle = null;
    target.btHeaderRight = null;
    target.listShoppingCart = null;
    target.ckAll = null;
    target.tvShowPrice = null;
    target.tvSettlement = null;
    target.rlBottom = null;
  }
}
