/*
 * Generated binding that wires CompleteReviewedActivity's three annotated fields to their views
 * and routes clicks on two of them to onViewClicked; bind fills the fields from the layout and
 * unbind releases them.
 */
package com.dortelor.mansnest.ui.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dortelor.mansnest.R;

public class CompleteReviewedActivity$$ViewBinder<T extends CompleteReviewedActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is absent from the layout, so a
    // renamed id shows up at bind time.
    view = finder.findRequiredView(source, R.id.lv_product, "field 'lvProduct'");
    target.lvProduct = finder.castView(view, R.id.lv_product, "field 'lvProduct'");
    view = finder.findRequiredView(source, R.id.tv_view_logistics, "field 'tvViewLogistics' and method 'onViewClicked'");
    target.tvViewLogistics = finder.castView(view, R.id.tv_view_logistics, "field 'tvViewLogistics'");
    // DebouncingOnClickListener filters rapid repeated taps before passing the click on.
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
    // Nulling the fields drops the activity's references to its views once it is unbound.
    target.lvProduct = null;
    target.tvViewLogistics = null;
    target.tvDeleteOrder = null;
  }
}
