/*
 * Wires the fragment's pull-to-refresh list to its pullRefreshOrder field when ButterKnife binds
 * it, and sets that field back to null on unbind so the fragment no longer holds a destroyed view.
 */
package com.dortelor.mansnest.ui.fragment.orderfragment;

import android.view.View;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dortelor.mansnest.R;

public class WaitSendFragment$$ViewBinder<T extends WaitSendFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails binding with the quoted field description if the layout has no view
    // with this id.
    view = finder.findRequiredView(source, R.id.pull_refresh_order, "field 'pullRefreshOrder'");
    target.pullRefreshOrder = finder.castView(view, R.id.pull_refresh_order, "field 'pullRefreshOrder'");
  }

  @Override public void unbind(T target) {
    target.pullRefreshOrder = null;
  }
}
