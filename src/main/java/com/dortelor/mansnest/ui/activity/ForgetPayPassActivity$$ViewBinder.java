/*
 * Connects a ForgetPayPassActivity to its layout: bind looks up five views by id and casts each
 * into its field, and for the choose-type row, the code link and the check button it also installs
 * a click listener that forwards the clicked view to target.onViewClicked, where the id selects
 * the action. unbind nulls the five fields.
 */
package com.dortelor.mansnest.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dortelor.mansnest.R;

public class ForgetPayPassActivity$$ViewBinder<T extends ForgetPayPassActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_type_value, "field 'tvTypeValue'");
    target.tvTypeValue = finder.castView(view, R.id.tv_type_value, "field 'tvTypeValue'");
    view = finder.findRequiredView(source, R.id.rl_choose_check_type, "field 'rlChooseCheckType' and method 'onViewClicked'");
    target.rlChooseCheckType = finder.castView(view, R.id.rl_choose_check_type, "field 'rlChooseCheckType'");
    // ButterKnife's DebouncingOnClickListener drops a click that follows another too quickly, so a
    // fast double tap does not start a second request or chooser.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'onViewClicked'");
    target.tvGetCode = finder.castView(view, R.id.tv_get_code, "field 'tvGetCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_code, "field 'etCode'");
    target.etCode = finder.castView(view, R.id.et_code, "field 'etCode'");
    view = finder.findRequiredView(source, R.id.btn_check, "field 'btnCheck' and method 'onViewClicked'");
    target.btnCheck = finder.castView(view, R.id.btn_check, "field 'btnCheck'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; the listeners set in bind stay on their views and still refer to
   * the target.
   */
  @Override public void unbind(T target) {
    target.tvTypeValue = null;
    target.rlChooseCheckType = null;
    target.tvGetCode = null;
    target.etCode = null;
    target.btnCheck = null;
  }
}
