/*
 * Binds the fragment's pull-to-refresh list field to the view with id pull_refresh_order once its
 * layout exists, failing if that view is absent, and clears the field again on unbind.
 */
package com.dortelor.mansnest.ui.fragment.orderfragment;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.dortelor.mansnest.R;

public class WaitPayFragment$$ViewBinder<T extends WaitPayFragment> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pull_refresh_order, "field 'pullRefreshOrder'");
    target.pullRefreshOrder = finder.castView(view, R.id.pull_refresh_order, "field 'pullRefreshOrder'");
  }

  @Override
  public void unbind(T target) {
    target.pullRefreshOrder = null;
  }
}
