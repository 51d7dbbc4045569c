/*
 * Binds the nickname screen's confirm text, back area and input field to the activity's fields. No
 * listeners are attached here, so the activity sets its own click handlers after binding. unbind
 * clears all three references.
 */
package com.dortelor.mansnest.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dortelor.mansnest.R;

public class NameInputActivity$$ViewBinder<T extends NameInputActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup fails with the quoted description if the layout lacks that id.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvright, "field 'tvright'");
    target.tvright = finder.castView(view, R.id.tvright, "field 'tvright'");
    view = finder.findRequiredView(source, R.id.rl_back, "field 'rlBack'");
    target.rlBack = finder.castView(view, R.id.rl_back, "field 'rlBack'");
    view = finder.findRequiredView(source, R.id.et_input_nickname, "field 'etInputNickname'");
    target.etInputNickname = finder.castView(view, R.id.et_input_nickname, "field 'etInputNickname'");
  }

  @Override public void unbind(T target) {
    target.tvright = null;
    target.rlBack = null;
    target.etInputNickname = null;
  }
}
