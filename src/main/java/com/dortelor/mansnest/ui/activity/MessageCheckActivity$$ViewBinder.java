/*
 * Binds MessageCheckActivity's views for ButterKnife. bind looks up the phone field, code field,
 * get-code button and bind button by id in the given source and stores each one on the activity,
 * and unbind sets the same four fields back to null.
 */
package com.dortelor.mansnest.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dortelor.mansnest.R;

public class MessageCheckActivity$$ViewBinder<T extends com.dortelor.mansnest.ui.activity.MessageCheckActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name when the id is absent from the layout, and
    // castView converts the view to the field's type.
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.et_code, "field 'etCode'");
    target.etCode = finder.castView(view, R.id.et_code, "field 'etCode'");
    view = finder.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode'");
    target.tvGetCode = finder.castView(view, R.id.tv_get_code, "field 'tvGetCode'");
    view = finder.findRequiredView(source, R.id.tv_bind_phone, "field 'tvBindPhone'");
    target.tvBindPhone = finder.castView(view, R.id.tv_bind_phone, "field 'tvBindPhone'");
  }

  @Override
  public void unbind(T target) {
    target.etPhone = null;
    target.etCode = null;
    target.tvGetCode = null;
    target.tvBindPhone = null;
  }
}
