/*
 * Binds RecommendFragment's list view from its layout and clears it on unbind. The lookup fails
 * with the quoted field name in its message if rv_homelist is missing or is not that list type.
 */
package com.dortelor.mansnest.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.dortelor.mansnest.R;
import com.dortelor.mansnest.view.ManNestRecycleView;

public class RecommendFragment$$ViewBinder<T extends com.dortelor.mansnest.ui.fragment.RecommendFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_homelist, "field 'rvHomelist'");
    target.rvHomelist = finder.castView(view, R.id.rv_homelist, "field 'rvHomelist'");
  }

  @Override public void unbind(T target) {
    target.rvHomelist = null;
  }
}
