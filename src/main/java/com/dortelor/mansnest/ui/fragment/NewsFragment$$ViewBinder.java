package com.dortelor.mansnest.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.chaychan.uikit.TipView;
import com.chaychan.uikit.powerfulrecyclerview.PowerfulRecyclerView;
import com.chaychan.uikit.refreshlayout.BGARefreshLayout;
import com.dortelor.mansnest.R;

public class NewsFragment$$ViewBinder<T extends com.dortelor.mansnest.ui.fragment.NewsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.tip_view, "field 'mTipView'");
    target.mTipView = (TipView) finder.castView(view, R.id.tip_view, "field 'mTipView'");
    view = (View) finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'");
    target.mRefreshLayout = (BGARefreshLayout) finder.castView(view, R.id.refresh_layout, "field 'mRefreshLayout'");
    view = (View) finder.findRequiredView(source, R.id.fl_content, "field 'mFlContent'");
    target.mFlContent = (FrameLayout) finder.castView(view, R.id.fl_content, "field 'mFlContent'");
    view = (View) finder.findRequiredView(source, R.id.rv_news, "field 'mRvNews'");
    target.mRvNews = (PowerfulRecyclerView) finder.castView(view, R.id.rv_news, "field 'mRvNews'");
  }

  /**
   * Clears every bound field; the fragment must not use these views after unbinding.
   */
  @Override public void unbind(T target) {
    target.mTipView = null;
    target.mRefreshLayout = null;
    target.mFlContent = null;
    target.mRvNews = null;
  }
}
