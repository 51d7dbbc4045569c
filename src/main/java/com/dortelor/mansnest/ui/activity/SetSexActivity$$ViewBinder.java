/*
 * Binds SetSexActivity's five views to its fields and later clears them. bind looks up each view
 * by id in the source, casts it to the field's type and stores it on the target. unbind sets the
 * same five fields back to null, so they must not be used between unbind and the next bind.
 */
package com.dortelor.mansnest.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dortelor.mansnest.R;

public class SetSexActivity$$ViewBinder<T extends SetSexActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair looks a view up by id and then casts it. The quoted text names the field for error
    // messages. findRequiredView throws when the id is absent, so every id here must exist in the
    // layout.
    view = finder.findRequiredView(source, R.id.rl_back, "field 'rlBack'");
    target.rlBack = finder.castView(view, R.id.rl_back, "field 'rlBack'");
    view = finder.findRequiredView(source, R.id.cb_man, "field 'cbMan'");
    target.cbMan = finder.castView(view, R.id.cb_man, "field 'cbMan'");
    view = finder.findRequiredView(source, R.id.cb_women, "field 'cbWomen'");
    target.cbWomen = finder.castView(view, R.id.cb_women, "field 'cbWomen'");
    view = finder.findRequiredView(source, R.id.cb_unknown, "field 'cbUnknown'");
    target.cbUnknown = finder.castView(view, R.id.cb_unknown, "field 'cbUnknown'");
    view = finder.findRequiredView(source, R.id.tvrightsex, "field 'tvrightsex'");
    target.tvrightsex = finder.castView(view, R.id.tvrightsex, "field 'tvrightsex'");
  }

  @Override
  public void unbind(T target) {
    target.rlBack = null;
    target.cbMan = null;
    target.cbWomen = null;
    target.cbUnknown = null;
    target.tvrightsex = null;
  }
}
