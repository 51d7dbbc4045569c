/*
 * Connects a CancleOrderActivity to its layout through ButterKnife. bind looks up four views by
 * resource id and casts them into the activity's fields. It gives three of them a click listener
 * that forwards to onViewClicked, and unbind clears the same four fields.
 */
package com.dortelor.mansnest.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dortelor.mansnest.R;

public class CancleOrderActivity$$ViewBinder<T extends com.dortelor.mansnest.ui.activity.CancleOrderActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The lookup is required: if the id is missing from the layout, the quoted description, naming
    // both the field and the method, appears in the failure.
    view = finder.findRequiredView(source, R.id.textView2, "field 'textView2' and method 'onViewClicked'");
    target.textView2 = finder.castView(view, R.id.textView2, "field 'textView2'");
    // The debouncing listener ignores a click that follows too closely on one already handled, so
    // a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The product list gets its field but no listener.
    view = finder.findRequiredView(source, R.id.lv_product, "field 'lvProduct'");
    target.lvProduct = finder.castView(view, R.id.lv_product, "field 'lvProduct'");
    view = finder.findRequiredView(source, R.id.tv_buy_again, "field 'tvBuyAgain' and method 'onViewClicked'");
    target.tvBuyAgain = finder.castView(view, R.id.tv_buy_again, "field 'tvBuyAgain'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_delete_order, "field 'tvDeleteOrder' and method 'onViewClicked'");
    target.tvDeleteOrder = finder.castView(view, R.id.tv_delete_order, "field 'tvDeleteOrder'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // After unbind the activity holds no references to these views.
    target.textView2 = null;
    target.lvProduct = null;
    target.tvBuyAgain = null;
    target.tvDeleteOrder = null;
  }
}
