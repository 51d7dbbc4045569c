/*
 * Wires the four views of the email-binding screen into an EmailCheckActivity's fields by resource
 * id, and clears those fields on unbind. bind looks up each view in the given source as a required
 * view and casts it to the field's type, so a layout without one of these ids fails while binding
 * rather than on first use.
 */
package com.dortelor.mansnest.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dortelor.mansnest.R;

public class EmailCheckActivity$$ViewBinder<T extends com.dortelor.mansnest.ui.activity.EmailCheckActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_user_email, "field 'etUserEmail'");
    target.etUserEmail = finder.castView(view, R.id.et_user_email, "field 'etUserEmail'");
    view = finder.findRequiredView(source, R.id.et_email_code, "field 'etEmailCode'");
    target.etEmailCode = finder.castView(view, R.id.et_email_code, "field 'etEmailCode'");
    view = finder.findRequiredView(source, R.id.tv_get_email_code, "field 'tvGetEmailCode'");
    target.tvGetEmailCode = finder.castView(view, R.id.tv_get_email_code, "field 'tvGetEmailCode'");
    view = finder.findRequiredView(source, R.id.tv_bind_email, "field 'tvBindEmail'");
    target.tvBindEmail = finder.castView(view, R.id.tv_bind_email, "field 'tvBindEmail'");
  }

  @Override
  public void unbind(T target) {
    // Setting all four fields to null drops the activity's hold on its views once they are
    // unbound.
    target.etUserEmail = null;
    target.etEmailCode = null;
    target.tvGetEmailCode = null;
    target.tvBindEmail = null;
  }
}
