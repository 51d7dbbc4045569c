/*
 * Fills the NewsFragment's view fields from its inflated layout and clears them again. bind looks
 * up each required id in source, casts it to the field's type and assigns it. unbind sets the same
 * four fields to null so the fragment stops holding the views. The quoted field name in each call
 * is the description ButterKnife uses in its error when a required view is missing or has the
 * wrong type.
 */
package com.dortelor.mansnest.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.dortelor.mansnest.R;

public class NewsFragment$$ViewBinder<T extends com.dortelor.mansnest.ui.fragment.NewsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The tip view and refresh layout are bound before the list, but each lookup stands alone, so
    // their order only decides which missing view is reported first.
    view = finder.findRequiredView(source, R.id.tip_view, "field 'mTipView'");
    target.mTipView = finder.castView(view, R.id.tip_view, "field 'mTipView'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.refresh_layout, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.fl_content, "field 'mFlContent'");
    target.mFlContent = finder.castView(view, R.id.fl_content, "field 'mFlContent'");
    view = finder.findRequiredView(source, R.id.rv_news, "field 'mRvNews'");
    target.mRvNews = finder.castView(view, R.id.rv_news, "field 'mRvNews'");
  }

  @Override public void unbind(T target) {
    target.mTipView = null;
    target.mRefreshLayout = null;
    target.mFlContent = null;
    target.mRvNews = null;
  }
}
