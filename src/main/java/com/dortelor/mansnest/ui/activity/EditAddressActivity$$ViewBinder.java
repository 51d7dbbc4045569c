/*
 * Wires the edit-address screen's views to the fields of an EditAddressActivity. bind looks up
 * each of eight views by id in the source, casts it into the matching field of the target, and
 * gives four of them a click listener that forwards to the target's onViewClicked. unbind sets
 * those same eight fields back to null, so the target stops holding on to the views.
 */
package com.dortelor.mansnest.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dortelor.mansnest.R;

public class EditAddressActivity$$ViewBinder<T extends EditAddressActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description if the id is missing from the layout. The
    // single local view is reused for each lookup, so each listener is attached before the next
    // lookup replaces it.
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    // DebouncingOnClickListener filters rapid repeated clicks. The back, header-right, region and
    // delete views all route to the one onViewClicked, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_header_right, "field 'btHeaderRight' and method 'onViewClicked'");
    target.btHeaderRight = finder.castView(view, R.id.bt_header_right, "field 'btHeaderRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The text inputs and the switch get no listener here; the activity attaches the switch's
    // checked listener itself.
    view = finder.findRequiredView(source, R.id.et_nick_name, "field 'etNickName'");
    target.etNickName = finder.castView(view, R.id.et_nick_name, "field 'etNickName'");
    view = finder.findRequiredView(source, R.id.et_phone_num, "field 'etPhoneNum'");
    target.etPhoneNum = finder.castView(view, R.id.et_phone_num, "field 'etPhoneNum'");
    view = finder.findRequiredView(source, R.id.tv_three_level, "field 'tvThreeLevel' and method 'onViewClicked'");
    target.tvThreeLevel = finder.castView(view, R.id.tv_three_level, "field 'tvThreeLevel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_detail_address, "field 'etDetailAddress'");
    target.etDetailAddress = finder.castView(view, R.id.et_detail_address, "field 'etDetailAddress'");
    view = finder.findRequiredView(source, R.id.iv_switch, "field 'ivSwitch'");
    target.ivSwitch = finder.castView(view, R.id.iv_switch, "field 'ivSwitch'");
    view = finder.findRequiredView(source, R.id.tv_delete_address, "field 'tvDeleteAddress' and method 'onViewClicked'");
    target.tvDeleteAddress = finder.castView(view, R.id.tv_delete_address, "field 'tvDeleteAddress'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears exactly the fields that bind set, so the activity no longer references the view tree.
   */
  @Override
  public void unbind(T target) {
    target.btnBack = null;
    target.btHeaderRight = null;
    target.etNickName = null;
    target.etPhoneNum = null;
    target.tvThreeLevel = null;
    target.etDetailAddress = null;
    target.ivSwitch = null;
    target.tvDeleteAddress = null;
  }
}
