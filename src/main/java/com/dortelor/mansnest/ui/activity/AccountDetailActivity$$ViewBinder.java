/*
 * Butter Knife binder for AccountDetailActivity. It binds two indicator views, two tab rows and
 * the content frame. Both tab rows get a debouncing click listener that calls
 * target.onViewClicked, where the view id picks the tab. unbind nulls the five bound fields.
 */
package com.dortelor.mansnest.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dortelor.mansnest.R;

public class AccountDetailActivity$$ViewBinder<T extends AccountDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.v_recommend, "field 'vRecommend'");
    // The field is a plain View, so the found view is stored without a cast.
    target.vRecommend = view;
    view = finder.findRequiredView(source, R.id.ll_recommend, "field 'llRecommend' and method 'onViewClicked'");
    target.llRecommend = finder.castView(view, R.id.ll_recommend, "field 'llRecommend'");
    // DebouncingOnClickListener ignores a tap that arrives while an earlier one is still being
    // handled, so fast double taps do not replace the fragment twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.v_classify, "field 'vClassify'");
    target.vClassify = view;
    // The classify row shares onViewClicked with the recommend row. The method tells them apart by
    // id.
    view = finder.findRequiredView(source, R.id.ll_classify, "field 'llClassify' and method 'onViewClicked'");
    target.llClassify = finder.castView(view, R.id.ll_classify, "field 'llClassify'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.fl_content, "field 'flContent'");
    target.flContent = finder.castView(view, R.id.fl_content, "field 'flContent'");
  }

  /**
   * Clears the fields only; the click listeners set in bind stay on the views.
   */
  @Override
  public void unbind(T target) {
    target.vRecommend = null;
    target.llRecommend = null;
    target.vClassify = null;
    target.llClassify = null;
    target.flContent = null;
  }
}
