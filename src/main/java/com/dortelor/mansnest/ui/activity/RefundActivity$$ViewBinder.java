/*
 * Binds RefundActivity's four views by resource id and casts each to its field type. The reason
 * view and the submit view both get a debouncing click listener that forwards to the one
 * onViewClicked, which tells them apart by id. unbind nulls the four fields.
 */
package com.dortelor.mansnest.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dortelor.mansnest.R;

public class RefundActivity$$ViewBinder<T extends RefundActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, naming the field and method, if the layout lacks this id.
    view = finder.findRequiredView(source, R.id.tv_get_reason, "field 'tvGetReason' and method 'onViewClicked'");
    target.tvGetReason = finder.castView(view, R.id.tv_get_reason, "field 'tvGetReason'");
    // Repeated taps are dropped until the listener's posted re-enable runs, so a double tap opens
    // the dropdown once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_refund_person, "field 'tvRefundPerson'");
    target.tvRefundPerson = finder.castView(view, R.id.tv_refund_person, "field 'tvRefundPerson'");
    view = finder.findRequiredView(source, R.id.tv_order_time, "field 'tvOrderTime'");
    target.tvOrderTime = finder.castView(view, R.id.tv_order_time, "field 'tvOrderTime'");
    view = finder.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onViewClicked'");
    target.tvLogin = finder.castView(view, R.id.tv_login, "field 'tvLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.tvGetReason = null;
    target.tvRefundPerson = null;
    target.tvOrderTime = null;
    target.tvLogin = null;
  }
}
