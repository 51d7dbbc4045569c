/*
 * Wires ChangPassActivity's view fields for ButterKnife: bind looks up each of the nine views by
 * resource id in the source and casts it into the matching field, and unbind sets the same fields
 * back to null.
 */
package com.dortelor.mansnest.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dortelor.mansnest.R;

public class ChangPassActivity$$ViewBinder<T extends ChangPassActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView reports an error naming the quoted field when its id is absent from the
   * source, so the layout must contain all nine ids. castView then converts each view to the
   * declared type of its field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_type_value, "field 'tvTypeValue'");
    target.tvTypeValue = finder.castView(view, R.id.tv_type_value, "field 'tvTypeValue'");
    view = finder.findRequiredView(source, R.id.rl_choose_check_type, "field 'rlChooseCheckType'");
    target.rlChooseCheckType = finder.castView(view, R.id.rl_choose_check_type, "field 'rlChooseCheckType'");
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
    view = finder.findRequiredView(source, R.id.iv_see_pass1, "field 'ivSeePass1'");
    target.ivSeePass1 = finder.castView(view, R.id.iv_see_pass1, "field 'ivSeePass1'");
    view = finder.findRequiredView(source, R.id.iv_see_pass2, "field 'ivSeePass2'");
    target.ivSeePass2 = finder.castView(view, R.id.iv_see_pass2, "field 'ivSeePass2'");
  }

  /**
   * Drops every bound view reference, so the activity no longer holds the views after unbind. The
   * fields must not be used again until bind runs.
   */
  @Override public void unbind(T target) {
    target.tvTypeValue = null;
    target.rlChooseCheckType = null;
    target.etCode = null;
    target.tvGetCode = null;
    target.etPass = null;
    target.etPassAgain = null;
    target.btnSure = null;
    target.ivSeePass1 = null;
    target.ivSeePass2 = null;
  }
}
