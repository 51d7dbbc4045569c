/*
 * Binds AddressActivity's address list and new-address text to its fields after the layout is
 * inflated, and nulls them in unbind. Only tvNewAddress gets a click listener, which calls the
 * no-argument onViewClicked; list rows are handled by the activity's own item listener.
 */
package com.dortelor.mansnest.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dortelor.mansnest.R;

public class AddressActivity$$ViewBinder<T extends AddressActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_address, "field 'lvAddress'");
    target.lvAddress = finder.castView(view, R.id.lv_address, "field 'lvAddress'");
    view = finder.findRequiredView(source, R.id.tv_new_address, "field 'tvNewAddress' and method 'onViewClicked'");
    target.tvNewAddress = finder.castView(view, R.id.tv_new_address, "field 'tvNewAddress'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  /**
   * Nulls both fields set in bind.
   */
  @Override public void unbind(T target) {
    target.lvAddress = null;
    target.tvNewAddress = null;
  }
}
