/*
 * Looks up the tab strip and the pager of MyOrderActivity's layout by id, casts them and stores
 * them on the activity; unbind clears both fields. If either id is missing from the layout, bind
 * fails.
 */
package com.dortelor.mansnest.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dortelor.mansnest.R;

public class MyOrderActivity$$ViewBinder<T extends com.dortelor.mansnest.ui.activity.MyOrderActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tab_layout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tab_layout, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
  }

  @Override
  public void unbind(T target) {
    target.tabLayout = null;
    target.viewpager = null;
  }
}
