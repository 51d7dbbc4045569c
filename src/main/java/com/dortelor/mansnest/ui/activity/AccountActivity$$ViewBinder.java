/*
 * Butter Knife view binder for AccountActivity. bind looks up each annotated view by its id in the
 * source and assigns it to the matching package-private field of the target. unbind clears the
 * same twelve fields, so the two methods must list the same fields. findRequiredView fails with
 * the quoted field description when an id is missing from the inflated layout. castView fails in
 * the same way when the view's type does not match the field.
 */
package com.dortelor.mansnest.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dortelor.mansnest.R;

public class AccountActivity$$ViewBinder<T extends AccountActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused for every lookup, and each result is cast and stored before the
    // next lookup overwrites it.
    View view;
    view = finder.findRequiredView(source, R.id.iv_user_photo, "field 'ivUserPhoto'");
    target.ivUserPhoto = finder.castView(view, R.id.iv_user_photo, "field 'ivUserPhoto'");
    view = finder.findRequiredView(source, R.id.tv_user_num, "field 'tvUserNum'");
    target.tvUserNum = finder.castView(view, R.id.tv_user_num, "field 'tvUserNum'");
    view = finder.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName'");
    target.tvUserName = finder.castView(view, R.id.tv_user_name, "field 'tvUserName'");
    view = finder.findRequiredView(source, R.id.ll_top, "field 'llTop'");
    target.llTop = finder.castView(view, R.id.ll_top, "field 'llTop'");
    view = finder.findRequiredView(source, R.id.rl_set_pass, "field 'rlSetPass'");
    target.rlSetPass = finder.castView(view, R.id.rl_set_pass, "field 'rlSetPass'");
    view = finder.findRequiredView(source, R.id.rl_bind_email, "field 'rlBindEmail'");
    target.rlBindEmail = finder.castView(view, R.id.rl_bind_email, "field 'rlBindEmail'");
    view = finder.findRequiredView(source, R.id.rl_bind_phone, "field 'rlBindPhone'");
    target.rlBindPhone = finder.castView(view, R.id.rl_bind_phone, "field 'rlBindPhone'");
    view = finder.findRequiredView(source, R.id.rl_exit_login, "field 'rlExitLogin'");
    target.rlExitLogin = finder.castView(view, R.id.rl_exit_login, "field 'rlExitLogin'");
    view = finder.findRequiredView(source, R.id.tv_bind_email, "field 'tvBindEmail'");
    target.tvBindEmail = finder.castView(view, R.id.tv_bind_email, "field 'tvBindEmail'");
    view = finder.findRequiredView(source, R.id.tv_bind_phone, "field 'tvBindPhone'");
    target.tvBindPhone = finder.castView(view, R.id.tv_bind_phone, "field 'tvBindPhone'");
    view = finder.findRequiredView(source, R.id.rl_shopping_address, "field 'rlShoppingAddress'");
    target.rlShoppingAddress = finder.castView(view, R.id.rl_shopping_address, "field 'rlShoppingAddress'");
    view = finder.findRequiredView(source, R.id.rl_set_pay_pass, "field 'rlSetPayPass'");
    target.rlSetPayPass = finder.castView(view, R.id.rl_set_pay_pass, "field 'rlSetPayPass'");
  }

  /**
   * Nulls every field set in bind so the activity drops its references to the views. Any field
   * added to bind needs a matching line here.
   */
  @Override
  public void unbind(T target) {
    target.ivUserPhoto = null;
    target.tvUserNum = null;
    target.tvUserName = null;
    target.llTop = null;
    target.rlSetPass = null;
    target.rlBindEmail = null;
    target.rlBindPhone = null;
    target.rlExitLogin = null;
    target.tvBindEmail = null;
    target.tvBindPhone = null;
    target.rlShoppingAddress = null;
    target.rlSetPayPass = null;
  }
}
