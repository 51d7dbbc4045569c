/*
 * Binds five views of the wait-receipt layout to the target activity's fields, looking each one up
 * by resource id and casting it to the field's type. The buy-again, view-logistics and
 * request-refund text views also get click listeners that pass the clicked view to onViewClicked,
 * and that method tells them apart by id. bind must run before the activity reads these fields,
 * and unbind sets them all back to null.
 */
package com.dortelor.mansnest.ui.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dortelor.mansnest.R;

public class WaitReceiptActivity$$ViewBinder<T extends WaitReceiptActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_need_pay, "field 'tvNeedPay'");
    target.tvNeedPay = finder.castView(view, R.id.tv_need_pay, "field 'tvNeedPay'");
    view = finder.findRequiredView(source, R.id.lv_product, "field 'lvProduct'");
    target.lvProduct = finder.castView(view, R.id.lv_product, "field 'lvProduct'");
    // The field and the listener go on the same view, so the description names both, and the
    // lookup fails with that text if the id is missing from the layout.
    view = finder.findRequiredView(source, R.id.tv_buy_again, "field 'tvBuyAgain' and method 'onViewClicked'");
    target.tvBuyAgain = finder.castView(view, R.id.tv_buy_again, "field 'tvBuyAgain'");
    // The debouncing listener drops a click that comes in while an earlier click is still being
    // handled, so a quick double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_view_logistics, "field 'tvViewLogistics' and method 'onViewClicked'");
    target.tvViewLogistics = finder.castView(view, R.id.tv_view_logistics, "field 'tvViewLogistics'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_request_refund, "field 'tvRequestRefund' and method 'onViewClicked'");
    target.tvRequestRefund = finder.castView(view, R.id.tv_request_refund, "field 'tvRequestRefund'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tvNeedPay = null;
    target.lvProduct = null;
    target.tvBuyAgain = null;
    target.tvViewLogistics = null;
    target.tvRequestRefund = null;
  }
}
