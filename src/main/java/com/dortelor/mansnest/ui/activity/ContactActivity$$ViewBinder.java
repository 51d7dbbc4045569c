/*
 * Finds the QQ and mail value views in the source and stores them on the ContactActivity target,
 * which throws if either id is missing; unbind clears both fields.
 */
package com.dortelor.mansnest.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dortelor.mansnest.R;

public class ContactActivity$$ViewBinder<T extends com.dortelor.mansnest.ui.activity.ContactActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_value_qq, "field 'tvValueQq'");
    target.tvValueQq = finder.castView(view, R.id.tv_value_qq, "field 'tvValueQq'");
    view = finder.findRequiredView(source, R.id.tv_value_mail, "field 'tvValueMail'");
    target.tvValueMail = finder.castView(view, R.id.tv_value_mail, "field 'tvValueMail'");
  }

  /**
   * Clears only the fields bind set; no listeners were attached.
   */
  @Override
  public void unbind(T target) {
    target.tvValueQq = null;
    target.tvValueMail = null;
  }
}
