/*
 * Binds the single set-password row of SetPayPassActivity by id, failing during bind if the layout
 * lacks it, and nulls the row on unbind.
 */
package com.dortelor.mansnest.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dortelor.mansnest.R;

public class SetPayPassActivity$$ViewBinder<T extends com.dortelor.mansnest.ui.activity.SetPayPassActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  @SuppressWarnings("ConstantConditions")
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_set_pass, "field 'rlSetPass'");
    target.rlSetPass = finder.castView(view, R.id.rl_set_pass, "field 'rlSetPass'");
  }

  @Override
  public void unbind(T target) {
    target.rlSetPass = null;
  }
}
