/*
 * Connects the wallet screen's six text views in the inflated layout to the activity's fields, and
 * sends taps on three of them to a single click handler. bind must run before the activity reads
 * those fields, and unbind clears them again.
 */
package com.dortelor.mansnest.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dortelor.mansnest.R;

public class MyWalletActivity$$ViewBinder<T extends MyWalletActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id is looked up in source and then cast to the field's declared type. findRequiredView
   * fails with the quoted description if the layout lacks that id. The local view is reused, so
   * each listener goes on the view that was just found.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    view = finder.findRequiredView(source, R.id.bt_header_right, "field 'btHeaderRight' and method 'onViewClicked'");
    target.btHeaderRight = finder.castView(view, R.id.bt_header_right, "field 'btHeaderRight'");
    // The debouncing listener ignores a repeat tap that arrives before the previous tap is
    // handled. It passes the tapped view on, so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_account, "field 'tvAccount'");
    target.tvAccount = finder.castView(view, R.id.tv_account, "field 'tvAccount'");
    view = finder.findRequiredView(source, R.id.tv_wobi, "field 'tvWobi'");
    target.tvWobi = finder.castView(view, R.id.tv_wobi, "field 'tvWobi'");
    view = finder.findRequiredView(source, R.id.tv_recharge, "field 'tvRecharge' and method 'onViewClicked'");
    target.tvRecharge = finder.castView(view, R.id.tv_recharge, "field 'tvRecharge'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_withdraw, "field 'tvWithdraw' and method 'onViewClicked'");
    target.tvWithdraw = finder.castView(view, R.id.tv_withdraw, "field 'tvWithdraw'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * After this every bound field is null, so code that runs later must not touch these views.
   */
  @Override public void unbind(T target) {
    target.btnBack = null;
    target.btHeaderRight = null;
    target.tvAccount = null;
    target.tvWobi = null;
    target.tvRecharge = null;
    target.tvWithdraw = null;
  }
}
