/*
 * Looks up the confirm text, the back layout, and the phone and email labels and check boxes, and
 * stores them in the activity's fields. No click listeners are set here; the activity attaches
 * them itself in initView.
 */
package com.dortelor.mansnest.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.dortelor.mansnest.R;

public class ChooseCheckTypeActivity$$ViewBinder<T extends ChooseCheckTypeActivity> implements ViewBinder<T> {
  @Override public void bind(Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with the quoted description if the layout lacks the id, so a missing view
    // is reported at bind time.
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
    view = finder.findRequiredView(source, R.id.rl_back, "field 'rlBack'");
    target.rlBack = finder.castView(view, R.id.rl_back, "field 'rlBack'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.cb_phone, "field 'cbPhone'");
    target.cbPhone = finder.castView(view, R.id.cb_phone, "field 'cbPhone'");
    view = finder.findRequiredView(source, R.id.tv_email, "field 'tvEmail'");
    target.tvEmail = finder.castView(view, R.id.tv_email, "field 'tvEmail'");
    view = finder.findRequiredView(source, R.id.cb_email, "field 'cbEmail'");
    target.cbEmail = finder.castView(view, R.id.cb_email, "field 'cbEmail'");
  }

  /**
   * Nulls all six fields so the activity stops referencing the released views.
   */
  @Override public void unbind(T target) {
    target.tvRight = null;
    target.rlBack = null;
    target.tvPhone = null;
    target.cbPhone = null;
    target.tvEmail = null;
    target.cbEmail = null;
  }
}
