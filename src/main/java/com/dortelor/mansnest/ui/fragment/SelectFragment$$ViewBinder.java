/*
 * Binds SelectFragment's two tab containers, their two indicator views and the content frame, then
 * nulls all five on unbind. The indicator fields are plain View, so they are assigned without a
 * cast, while the layouts are cast to their field types. A missing id makes the lookup fail, with
 * the quoted field name in the message.
 */
package com.dortelor.mansnest.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.dortelor.mansnest.R;

public class SelectFragment$$ViewBinder<T extends com.dortelor.mansnest.ui.fragment.SelectFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.v_recommend, "field 'vRecommend'");
    // No castView here because the field is a plain View, so any view type under this id is
    // accepted.
    target.vRecommend = view;
    view = finder.findRequiredView(source, R.id.ll_recommend, "field 'llRecommend'");
    target.llRecommend = finder.castView(view, R.id.ll_recommend, "field 'llRecommend'");
    view = finder.findRequiredView(source, R.id.v_classify, "field 'vClassify'");
    target.vClassify = view;
    view = finder.findRequiredView(source, R.id.ll_classify, "field 'llClassify'");
    target.llClassify = finder.castView(view, R.id.ll_classify, "field 'llClassify'");
    view = finder.findRequiredView(source, R.id.fl_content, "field 'flContent'");
    target.flContent = finder.castView(view, R.id.fl_content, "field 'flContent'");
  }

  @Override public void unbind(T target) {
    target.vRecommend = null;
    target.llRecommend = null;
    target.vClassify = null;
    target.llClassify = null;
    target.flContent = null;
  }
}
