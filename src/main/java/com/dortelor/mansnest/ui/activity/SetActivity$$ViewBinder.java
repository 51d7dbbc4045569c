/*
 * Looks up the five settings-row views in the inflated layout, stores them in SetActivity's
 * fields, and clears them on unbind. findRequiredView makes each id mandatory, so a layout missing
 * one fails during bind and names the quoted field.
 */
package com.dortelor.mansnest.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dortelor.mansnest.R;

public class SetActivity$$ViewBinder<T extends com.dortelor.mansnest.ui.activity.SetActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  @SuppressWarnings("ConstantConditions")
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_cache, "field 'tvCache'");
    target.tvCache = finder.castView(view, R.id.tv_cache, "field 'tvCache'");
    view = finder.findRequiredView(source, R.id.rl_cache, "field 'rlCache'");
    target.rlCache = finder.castView(view, R.id.rl_cache, "field 'rlCache'");
    // The quoted name keeps the field's own underscore spelling, because it only labels the error.
    view = finder.findRequiredView(source, R.id.rl_user_help, "field 'rl_user_help'");
    target.rl_user_help = finder.castView(view, R.id.rl_user_help, "field 'rl_user_help'");
    view = finder.findRequiredView(source, R.id.rl_contact, "field 'rlContact'");
    target.rlContact = finder.castView(view, R.id.rl_contact, "field 'rlContact'");
    view = finder.findRequiredView(source, R.id.rl_feedback, "field 'rlFeedback'");
    target.rlFeedback = finder.castView(view, R.id.rl_feedback, "field 'rlFeedback'");
  }

  @Override
  public void unbind(T target) {
    // Nulling all five fields lets the views be released once the screen is unbound.
    target.tvCache = null;
    target.rlCache = null;
    target.rl_user_help = null;
    target.rlContact = null;
    target.rlFeedback = null;
  }
}
