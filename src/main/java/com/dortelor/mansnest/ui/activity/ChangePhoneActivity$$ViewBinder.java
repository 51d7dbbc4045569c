/*
 * Binds the masked-number label and the next view to the activity's fields. Clicks on next go to
 * the no-argument onViewClicked through a listener that drops a click arriving before the previous
 * one is handled. Each lookup fails with the quoted description if the id is absent, and unbind
 * clears both fields.
 */
package com.dortelor.mansnest.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.dortelor.mansnest.R;

public class ChangePhoneActivity$$ViewBinder<T extends ChangePhoneActivity> implements ViewBinder<T> {
  @Override public void bind(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_email_num, "field 'tvEmailNum'");
    target.tvEmailNum = finder.castView(view, R.id.tv_email_num, "field 'tvEmailNum'");
    view = finder.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onViewClicked'");
    target.tvNext = finder.castView(view, R.id.tv_next, "field 'tvNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override public void unbind(T target) {
    target.tvEmailNum = null;
    target.tvNext = null;
  }
}
