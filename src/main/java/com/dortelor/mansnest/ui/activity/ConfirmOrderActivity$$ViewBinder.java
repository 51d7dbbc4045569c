/*
 * Looks up the four views ConfirmOrderActivity needs in the given source, casts each to its
 * field's type and stores it on the target. It also routes clicks on the settlement view to
 * onViewClicked. unbind nulls the same four fields so the activity stops holding the views.
 */
package com.dortelor.mansnest.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dortelor.mansnest.R;

public class ConfirmOrderActivity$$ViewBinder<T extends com.dortelor.mansnest.ui.activity.ConfirmOrderActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent, so each of these ids must exist in the
    // activity's layout.
    view = finder.findRequiredView(source, R.id.rv_confirm_order, "field 'rvComfirmGoods'");
    target.rvComfirmGoods = finder.castView(view, R.id.rv_confirm_order, "field 'rvComfirmGoods'");
    view = finder.findRequiredView(source, R.id.tv_show_price, "field 'tvShowPrice'");
    target.tvShowPrice = finder.castView(view, R.id.tv_show_price, "field 'tvShowPrice'");
    view = finder.findRequiredView(source, R.id.tv_settlement, "field 'tvSettlement' and method 'onViewClicked'");
    target.tvSettlement = finder.castView(view, R.id.tv_settlement, "field 'tvSettlement'");
    // The debouncing listener ignores clicks that arrive in quick succession, so one tap calls
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_confirm_order, "field 'llConfirmOrder'");
    target.llConfirmOrder = finder.castView(view, R.id.ll_confirm_order, "field 'llConfirmOrder'");
  }

  @Override
  public void unbind(T target) {
    target.rvComfirmGoods = null;
    target.tvShowPrice = null;
    target.tvSettlement = null;
    target.llConfirmOrder = null;
  }
}
