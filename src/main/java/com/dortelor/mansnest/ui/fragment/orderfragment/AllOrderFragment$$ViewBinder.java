/*
 * Binds AllOrderFragment's one pull-to-refresh list by id and sets it back to null on unbind. bind
 * must run before pullRefreshOrder is used.
 */
package com.dortelor.mansnest.ui.fragment.orderfragment;

import android.view.View;

import butterknife.ButterKnife;

import com.dortelor.mansnest.R;

public class AllOrderFragment$$ViewBinder<T extends AllOrderFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pull_refresh_order, "field 'pullRefreshOrder'");
    target.pullRefreshOrder = finder.castView(view, R.id.pull_refresh_order, "field 'pullRefreshOrder'");
  }

  @Override public void unbind(T target) {
    target.pullRefreshOrder = null;
  }
}
