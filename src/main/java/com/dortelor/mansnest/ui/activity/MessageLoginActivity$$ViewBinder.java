/*
 * Binds MessageLoginActivity's views for ButterKnife. bind looks up the phone field, code field,
 * get-code button, login button and register link by id in the source and stores each one on the
 * activity, and unbind sets all five back to null.
 */
package com.dortelor.mansnest.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dortelor.mansnest.R;

public class MessageLoginActivity$$ViewBinder<T extends com.dortelor.mansnest.ui.activity.MessageLoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name if the layout lacks the id, and castView
    // converts the view to the type of the field it is stored in.
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.et_code, "field 'etCode'");
    target.etCode = finder.castView(view, R.id.et_code, "field 'etCode'");
    view = finder.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode'");
    target.tvGetCode = finder.castView(view, R.id.tv_get_code, "field 'tvGetCode'");
    view = finder.findRequiredView(source, R.id.tv_login, "field 'tvLogin'");
    target.tvLogin = finder.castView(view, R.id.tv_login, "field 'tvLogin'");
    view = finder.findRequiredView(source, R.id.tv_new_regist, "field 'tvNewRegist'");
    target.tvNewRegist = finder.castView(view, R.id.tv_new_regist, "field 'tvNewRegist'");
  }

  @Override
  public void unbind(T target) {
    target.etPhone = null;
    target.etCode = null;
    target.tvGetCode = null;
    target.tvLogin = null;
    target.tvNewRegist = null;
  }
}
