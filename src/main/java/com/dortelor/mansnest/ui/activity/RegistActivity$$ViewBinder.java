/*
 * Copies the six form views RegistActivity needs out of the inflated layout into the activity's
 * fields, and clears them again on unbind. Each lookup uses findRequiredView, so a layout without
 * one of these ids fails during bind, with the quoted field name in the error, rather than leaving
 * a null field behind.
 */
package com.dortelor.mansnest.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dortelor.mansnest.R;

public class RegistActivity$$ViewBinder<T extends com.dortelor.mansnest.ui.activity.RegistActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  @SuppressWarnings("ConstantConditions")
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One view local is reused for every id, and castView converts it to the type of the field it
    // is assigned to.
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.et_code, "field 'etCode'");
    target.etCode = finder.castView(view, R.id.et_code, "field 'etCode'");
    view = finder.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode'");
    target.tvGetCode = finder.castView(view, R.id.tv_get_code, "field 'tvGetCode'");
    view = finder.findRequiredView(source, R.id.et_pass, "field 'etPass'");
    target.etPass = finder.castView(view, R.id.et_pass, "field 'etPass'");
    view = finder.findRequiredView(source, R.id.tv_login, "field 'tvLogin'");
    target.tvLogin = finder.castView(view, R.id.tv_login, "field 'tvLogin'");
    view = finder.findRequiredView(source, R.id.iv_see_pass, "field 'ivSeePass'");
    target.ivSeePass = finder.castView(view, R.id.iv_see_pass, "field 'ivSeePass'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every field lets the views be collected after unbind, so the activity must not use
    // them afterwards.
    target.etPhone = null;
    target.etCode = null;
    target.tvGetCode = null;
    target.etPass = null;
    target.tvLogin = null;
    target.ivSeePass = null;
  }
}
