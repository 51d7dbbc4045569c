/*
 * Connects NewsListBaseActivity's view fields and its click handler to the inflated layout. bind
 * looks up each view by resource id through the given Finder and casts it into the matching field
 * on the target. For five ids it also attaches a debounced listener that forwards the click to
 * onViewClick. unbind sets the nine fields back to null.
 */
package com.dortelor.mansnest.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.chaychan.uikit.TipView;
import com.chaychan.uikit.powerfulrecyclerview.PowerfulRecyclerView;
import com.chaychan.uikit.refreshlayout.BGARefreshLayout;
import com.dortelor.mansnest.R;

public class NewsListBaseActivity$$ViewBinder<T extends NewsListBaseActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each lookup is the required kind and carries the
    // quoted description, so the layout must provide all eleven ids.
    View view;
    view = finder.findRequiredView(source, R.id.tip_view, "field 'mTipView'");
    target.mTipView = finder.castView(view, R.id.tip_view, "field 'mTipView'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.refresh_layout, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.fl_content, "field 'mFlContent'");
    target.mFlContent = finder.castView(view, R.id.fl_content, "field 'mFlContent'");
    view = finder.findRequiredView(source, R.id.rv_news, "field 'mRvNews'");
    target.mRvNews = finder.castView(view, R.id.rv_news, "field 'mRvNews'");
    view = finder.findRequiredView(source, R.id.tv_select_num, "field 'mTvSelectNum'");
    target.mTvSelectNum = finder.castView(view, R.id.tv_select_num, "field 'mTvSelectNum'");
    view = finder.findRequiredView(source, R.id.btn_delete, "field 'mBtnDelete' and method 'onViewClick'");
    target.mBtnDelete = finder.castView(view, R.id.btn_delete, "field 'mBtnDelete'");
    // The listener goes on the found view rather than the cast field. All five click sources reach
    // the same onViewClick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.select_all, "field 'mSelectAll' and method 'onViewClick'");
    target.mSelectAll = finder.castView(view, R.id.select_all, "field 'mSelectAll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_mycollection_bottom_dialog, "field 'mLlMycollectionBottomDialog'");
    target.mLlMycollectionBottomDialog = finder.castView(view, R.id.ll_mycollection_bottom_dialog, "field 'mLlMycollectionBottomDialog'");
    view = finder.findRequiredView(source, R.id.tv_top_right, "field 'mBtnEditor' and method 'onViewClick'");
    target.mBtnEditor = finder.castView(view, R.id.tv_top_right, "field 'mBtnEditor'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // tv_author and iv_back only get a click listener; no field holds them, so unbind has nothing
    // to clear for them.
    view = finder.findRequiredView(source, R.id.tv_author, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  /**
   * Only the field references are cleared here; nothing in this method removes the click listeners
   * from the views.
   */
  @Override
  public void unbind(T target) {
    target.mTipView = null;
    target.mRefreshLayout = null;
    target.mFlContent = null;
    target.mRvNews = null;
    target.mTvSelectNum = null;
    target.mBtnDelete = null;
    target.mSelectAll = null;
    target.mLlMycollectionBottomDialog = null;
    target.mBtnEditor = null;
  }
}
