/*
 * Binds the login screen's views to the fields of a LoginActivity instance and releases them
 * again. bind looks up each view by its resource id in the given source, casts it to the field's
 * type and assigns it, and unbind sets the same ten fields back to null. bind has to run before
 * the activity touches these fields, and after unbind they stay null until bound again.
 */
package com.dortelor.mansnest.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jude.rollviewpager.RollPagerView;
import com.dortelor.mansnest.R;

public class LoginActivity$$ViewBinder<T extends com.dortelor.mansnest.ui.activity.LoginActivity>
    implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails with an exception naming the quoted field when its id is
   * absent from source, so a layout lacking one of these ids stops binding at that view; castView
   * then casts the found view to the type of the target field.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target,
      Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_account, "field 'etAccount'");
    target.etAccount = finder.castView(view, R.id.et_account, "field 'etAccount'");
    view = finder.findRequiredView(source, R.id.et_pass, "field 'etPass'");
    target.etPass = finder.castView(view, R.id.et_pass, "field 'etPass'");
    view = finder.findRequiredView(source, R.id.tv_message_login, "field 'tvMessageLogin'");
    target.tvMessageLogin = finder.castView(view, R.id.tv_message_login, "field 'tvMessageLogin'");
    view = finder.findRequiredView(source, R.id.tv_forget_pass, "field 'tvForgetPass'");
    target.tvForgetPass = finder.castView(view, R.id.tv_forget_pass, "field 'tvForgetPass'");
    view = finder.findRequiredView(source, R.id.tv_login, "field 'tvLogin'");
    target.tvLogin = finder.castView(view, R.id.tv_login, "field 'tvLogin'");
    view = finder.findRequiredView(source, R.id.tv_new_regist, "field 'tvNewRegist'");
    target.tvNewRegist = finder.castView(view, R.id.tv_new_regist, "field 'tvNewRegist'");
    view = finder.findRequiredView(source, R.id.iv_login_wechat, "field 'ivLoginWechat'");
    target.ivLoginWechat = finder.castView(view, R.id.iv_login_wechat, "field 'ivLoginWechat'");
    view = finder.findRequiredView(source, R.id.iv_login_qq, "field 'ivLoginQq'");
    target.ivLoginQq = finder.castView(view, R.id.iv_login_qq, "field 'ivLoginQq'");
    view = finder.findRequiredView(source, R.id.iv_see_pass, "field 'ivSeePass'");
    target.ivSeePass = finder.castView(view, R.id.iv_see_pass, "field 'ivSeePass'");
    view = finder.findRequiredView(source, R.id.RollPagerView, "field 'RollPagerView'");
    target.RollPagerView = finder.castView(view, R.id.RollPagerView, "field 'RollPagerView'");
  }

  /**
   * Clearing every bound field drops the activity's references to its views, so reading them
   * afterwards yields null.
   */
  @Override public void unbind(T target) {
    target.etAccount = null;
    target.etPass = null;
    target.tvMessageLogin = null;
    target.tvForgetPass = null;
    target.tvLogin = null;
    target.tvNewRegist = null;
    target.ivLoginWechat = null;
    target.ivLoginQq = null;
    target.ivSeePass = null;
    target.RollPagerView = null;
  }
}
