/*
 * Wires the feedback text field and submit view of a FeedBackActivity into its fields by resource
 * id. bind fails at once if either required view is missing or has the wrong type, and unbind sets
 * both fields back to null.
 */
package com.dortelor.mansnest.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dortelor.mansnest.R;

public class FeedBackActivity$$ViewBinder<T extends com.dortelor.mansnest.ui.activity.FeedBackActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_feedback, "field 'etFeedback'");
    target.etFeedback = finder.castView(view, R.id.et_feedback, "field 'etFeedback'");
    view = finder.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit'");
    target.tvSubmit = finder.castView(view, R.id.tv_submit, "field 'tvSubmit'");
  }

  @Override
  public void unbind(T target) {
    target.etFeedback = null;
    target.tvSubmit = null;
  }
}
