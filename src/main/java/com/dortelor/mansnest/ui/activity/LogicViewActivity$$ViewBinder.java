/*
 * Binds the RecyclerView with id rl into a LogicViewActivity's field. Unbind clears it to null.
 */
package com.dortelor.mansnest.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dortelor.mansnest.R;

public class LogicViewActivity$$ViewBinder<T extends com.dortelor.mansnest.ui.activity.LogicViewActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.rl, "field 'rl'");
    target.rl = finder.castView(view, R.id.rl, "field 'rl'");
  }

  @Override public void unbind(T target) {
    target.rl = null;
  }
}
