/*
 * Binds the edit label, user-name label and round avatar of a HomePageActivity by resource id into
 * its fields. Unbind sets the same three fields back to null. There is no parent binder here, so
 * these three are the only fields it handles.
 */
package com.dortelor.mansnest.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dortelor.mansnest.R;

public class HomePageActivity$$ViewBinder<T extends com.dortelor.mansnest.ui.activity.HomePageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    // Each required lookup throws if the layout lacks the id.
    view = finder.findRequiredView(source, R.id.tv_edit, "field 'tvEdit'");
    target.tvEdit = finder.castView(view, R.id.tv_edit, "field 'tvEdit'");
    view = finder.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName'");
    target.tvUserName = finder.castView(view, R.id.tv_user_name, "field 'tvUserName'");
    view = finder.findRequiredView(source, R.id.iv_user_home, "field 'ivUserHome'");
    target.ivUserHome = finder.castView(view, R.id.iv_user_home, "field 'ivUserHome'");
  }

  @Override public void unbind(T target) {
    target.tvEdit = null;
    target.tvUserName = null;
    target.ivUserHome = null;
  }
}
