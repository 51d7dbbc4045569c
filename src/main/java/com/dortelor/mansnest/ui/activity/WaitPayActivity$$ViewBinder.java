/*
 * Binds the order screen's total label, product list and pay and cancel buttons into the
 * activity's fields, and routes both buttons' clicks to the same onViewClicked handler. unbind
 * nulls all four fields again.
 */
package com.dortelor.mansnest.ui.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dortelor.mansnest.R;

public class WaitPayActivity$$ViewBinder<T extends com.dortelor.mansnest.ui.activity.WaitPayActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_need_pay, "field 'tvNeedPay'");
    target.tvNeedPay = finder.castView(view, R.id.tv_need_pay, "field 'tvNeedPay'");
    view = finder.findRequiredView(source, R.id.lv_product, "field 'lvProduct'");
    target.lvProduct = finder.castView(view, R.id.lv_product, "field 'lvProduct'");
    // The description mentions the method too, so a missing view's error names both the field and
    // the click handler it would have fed.
    view = finder.findRequiredView(source, R.id.tv_pay, "field 'tvPay' and method 'onViewClicked'");
    target.tvPay = finder.castView(view, R.id.tv_pay, "field 'tvPay'");
    // DebouncingOnClickListener filters out rapid repeated clicks, so a fast double tap on pay or
    // cancel reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_cancle_order, "field 'tvCancleOrder' and method 'onViewClicked'");
    target.tvCancleOrder = finder.castView(view, R.id.tv_cancle_order, "field 'tvCancleOrder'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tvNeedPay = null;
    target.lvProduct = null;
    target.tvPay = null;
    target.tvCancleOrder = null;
  }
}
