/*
 * Wires the recharge screen's views into a RechargeActivity instance: bind looks up each view by
 * resource id in source, casts it to the field's declared type and stores it on target. The
 * confirm button also gets a click listener that forwards to onViewClicked. unbind clears the same
 * six fields so the activity stops holding the views.
 */
package com.dortelor.mansnest.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dortelor.mansnest.R;

public class RechargeActivity$$ViewBinder<T extends RechargeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, with the quoted description in its message, when the layout lacks
    // this id, so a removed or renamed view shows up at bind time rather than as a null field
    // later.
    view = finder.findRequiredView(source, R.id.et_wobi_count, "field 'etWobiCount'");
    target.etWobiCount = finder.castView(view, R.id.et_wobi_count, "field 'etWobiCount'");
    view = finder.findRequiredView(source, R.id.btn_sure, "field 'btnSure' and method 'onViewClicked'");
    target.btnSure = finder.castView(view, R.id.btn_sure, "field 'btnSure'");
    // The debouncing listener drops further clicks until its posted re-enable runs, so a fast
    // double tap on the button reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_hint, "field 'tvHint'");
    target.tvHint = finder.castView(view, R.id.tv_hint, "field 'tvHint'");
    view = finder.findRequiredView(source, R.id.rg_pay, "field 'rg_pay'");
    target.rg_pay = finder.castView(view, R.id.rg_pay, "field 'rg_pay'");
    view = finder.findRequiredView(source, R.id.rb_weixin, "field 'rb_weixin'");
    target.rb_weixin = finder.castView(view, R.id.rb_weixin, "field 'rb_weixin'");
    view = finder.findRequiredView(source, R.id.rb_zfb, "field 'rb_zfb'");
    target.rb_zfb = finder.castView(view, R.id.rb_zfb, "field 'rb_zfb'");
  }

  @Override public void unbind(T target) {
    target.etWobiCount = null;
    target.btnSure = null;
    target.tvHint = null;
    target.rg_pay = null;
    target.rb_weixin = null;
    target.rb_zfb = null;
  }
}
