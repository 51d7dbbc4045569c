/*
 * Finds MainActivity's view pager and bottom bar by id and assigns them to its fields; unbind
 * clears both fields so the activity stops holding the views.
 */
package com.dortelor.mansnest.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dortelor.mansnest.R;

public class MainActivity$$ViewBinder<T extends com.dortelor.mansnest.ui.activity.MainActivity>
    implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target,
      Object source) {
    View view;
    // findRequiredView fails when the id is absent from the layout, naming the field in its
    // message.
    view = finder.findRequiredView(source, R.id.vp_content, "field 'mVpContent'");
    target.mVpContent = finder.castView(view, R.id.vp_content, "field 'mVpContent'");
    view = finder.findRequiredView(source, R.id.bottom_bar, "field 'mBottomBar'");
    target.mBottomBar = finder.castView(view, R.id.bottom_bar, "field 'mBottomBar'");
  }

  @Override public void unbind(T target) {
    target.mVpContent = null;
    target.mBottomBar = null;
  }
}
