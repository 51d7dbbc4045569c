/*
 * Connects the completed-order screen's layout to its fields. `bind` looks up the product list and
 * two text views and stores them on the target activity. It also routes clicks on both text views
 * to `onViewClicked`, and `unbind` clears the three fields again.
 */
package com.dortelor.mansnest.ui.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dortelor.mansnest.R;

public class CompleteNotReviewedActivity$$ViewBinder<T extends CompleteNotReviewedActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // `findRequiredView` fails with the quoted field description when the layout lacks this id, so
    // a renamed id surfaces immediately instead of as a null field later.
    view = finder.findRequiredView(source, R.id.lv_product, "field 'lvProduct'");
    target.lvProduct = finder.castView(view, R.id.lv_product, "field 'lvProduct'");
    view = finder.findRequiredView(source, R.id.tv_view_logistics, "field 'tvViewLogistics' and method 'onViewClicked'");
    target.tvViewLogistics = finder.castView(view, R.id.tv_view_logistics, "field 'tvViewLogistics'");
    // `DebouncingOnClickListener` collapses rapid repeated taps into one `doClick` call, so a
    // double tap cannot start two logistics screens or two delete dialogs.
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

  /**
   * Drops the view references so the activity stops pointing at the inflated layout after
   * unbinding.
   */
  @Override
  public void unbind(T target) {
    target.lvProduct = null;
    target.tvViewLogistics = null;
    target.tvDeleteOrder = null;
  }
}
