/*
 * Wires the address-entry screen's views into an AddNewAddressActivity after its layout exists,
 * and lets go of them again. bind looks up each required view in source by id and stores it in the
 * matching target field. Six of the seven views also get a click listener that passes the clicked
 * view to target.onViewClicked; the switch is only stored. unbind nulls the same seven fields so
 * the activity stops holding its views.
 */
package com.dortelor.mansnest.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dortelor.mansnest.R;

public class AddNewAddressActivity$$ViewBinder<T extends AddNewAddressActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted description if an id is missing from the layout, so
   * every id used here must exist in the inflated layout. The single view variable is reused for
   * each lookup, so each listener has to be attached right after its field is set and before view
   * is reassigned.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    // Butter Knife's debouncing listener ignores a click that arrives before an earlier one has
    // been handled, so a quick double tap on a button reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_header_right, "field 'btHeaderRight' and method 'onViewClicked'");
    target.btHeaderRight = finder.castView(view, R.id.bt_header_right, "field 'btHeaderRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_nick_name, "field 'etNickName' and method 'onViewClicked'");
    target.etNickName = finder.castView(view, R.id.et_nick_name, "field 'etNickName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_phone_num, "field 'etPhoneNum' and method 'onViewClicked'");
    target.etPhoneNum = finder.castView(view, R.id.et_phone_num, "field 'etPhoneNum'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_three_level, "field 'tvThreeLevel' and method 'onViewClicked'");
    target.tvThreeLevel = finder.castView(view, R.id.tv_three_level, "field 'tvThreeLevel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_detail_address, "field 'etDetailAddress' and method 'onViewClicked'");
    target.etDetailAddress = finder.castView(view, R.id.et_detail_address, "field 'etDetailAddress'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // No listener is attached here; the activity sets its own checked-change listener on this
    // switch in initView.
    view = finder.findRequiredView(source, R.id.iv_switch, "field 'ivSwitch'");
    target.ivSwitch = finder.castView(view, R.id.iv_switch, "field 'ivSwitch'");
  }

  /**
   * Must null every field that bind sets, so any view added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.btnBack = null;
    target.btHeaderRight = null;
    target.etNickName = null;
    target.etPhoneNum = null;
    target.tvThreeLevel = null;
    target.etDetailAddress = null;
    target.ivSwitch = null;
  }
}
