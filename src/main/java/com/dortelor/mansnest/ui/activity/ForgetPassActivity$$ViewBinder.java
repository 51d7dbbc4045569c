/*
 * Copies the six views of the password-reset layout into the matching fields of a
 * ForgetPassActivity and clears them again: bind looks each one up by id, casts it to the field's
 * declared type and assigns it, while unbind sets the same fields back to null.
 */
package com.dortelor.mansnest.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dortelor.mansnest.R;

public class ForgetPassActivity$$ViewBinder<T extends ForgetPassActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A required lookup fails when the id is absent from the inflated layout; the quoted text
    // names the field in that error.
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.et_code, "field 'etCode'");
    target.etCode = finder.castView(view, R.id.et_code, "field 'etCode'");
    view = finder.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode'");
    target.tvGetCode = finder.castView(view, R.id.tv_get_code, "field 'tvGetCode'");
    view = finder.findRequiredView(source, R.id.et_pass, "field 'etPass'");
    target.etPass = finder.castView(view, R.id.et_pass, "field 'etPass'");
    view = finder.findRequiredView(source, R.id.et_pass_again, "field 'etPassAgain'");
    target.etPassAgain = finder.castView(view, R.id.et_pass_again, "field 'etPassAgain'");
    view = finder.findRequiredView(source, R.id.btn_sure, "field 'btnSure'");
    target.btnSure = finder.castView(view, R.id.btn_sure, "field 'btnSure'");
  }

  @Override public void unbind(T target) {
    target.etPhone = null;
    target.etCode = null;
    target.tvGetCode = null;
    target.etPass = null;
    target.etPassAgain = null;
    target.btnSure = null;
  }
}
