/*
 * Binds ChangeEmailActivity's next button and address label into its fields and forwards clicks on
 * next to onViewClicked(). Both ids are looked up as required views, and unbind clears the two
 * fields.
 */
package com.dortelor.mansnest.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dortelor.mansnest.R;

public class ChangeEmailActivity$$ViewBinder<T extends ChangeEmailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onViewClicked'");
    target.tvNext = finder.castView(view, R.id.tv_next, "field 'tvNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        // The target method takes no arguments, so the clicked view is not passed on.
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_email_num, "field 'tvEmailNum'");
    target.tvEmailNum = finder.castView(view, R.id.tv_email_num, "field 'tvEmailNum'");
  }

  @Override public void unbind(T target) {
    target.tvNext = null;
    target.tvEmailNum = null;
  }
}
