/*
 * Wires AssessActivity's annotated view fields to the views in its layout and sends clicks on the
 * back and header-right views to the activity's onViewClicked. bind looks up each id through the
 * finder as a required view, casts it to the field's type and stores it on the target. unbind
 * clears the same eight fields. Both click listeners are debouncing listeners, so taps that come
 * almost together are filtered before they reach the activity.
 */
package com.dortelor.mansnest.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dortelor.mansnest.R;

public class AssessActivity$$ViewBinder<T extends AssessActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is used only in the error raised when the id is missing from the
    // layout, so binding fails at once instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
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
    // From here on the views only get fields; no listeners are attached to them.
    view = finder.findRequiredView(source, R.id.star, "field 'star'");
    target.star = finder.castView(view, R.id.star, "field 'star'");
    view = finder.findRequiredView(source, R.id.rv_photo, "field 'rvPhoto'");
    target.rvPhoto = finder.castView(view, R.id.rv_photo, "field 'rvPhoto'");
    view = finder.findRequiredView(source, R.id.ll_add_photo, "field 'llAddPhoto'");
    target.llAddPhoto = finder.castView(view, R.id.ll_add_photo, "field 'llAddPhoto'");
    view = finder.findRequiredView(source, R.id.tv_star_des, "field 'tvStarDes'");
    target.tvStarDes = finder.castView(view, R.id.tv_star_des, "field 'tvStarDes'");
    view = finder.findRequiredView(source, R.id.et_des, "field 'etDes'");
    target.etDes = finder.castView(view, R.id.et_des, "field 'etDes'");
    view = finder.findRequiredView(source, R.id.iv_pro_img, "field 'ivProImg'");
    target.ivProImg = finder.castView(view, R.id.iv_pro_img, "field 'ivProImg'");
  }

  /**
   * Nulls every field that bind set, so the activity holds no view references after unbinding; the
   * click listeners are not removed here.
   */
  @Override public void unbind(T target) {
    target.btnBack = null;
    target.btHeaderRight = null;
    target.star = null;
    target.rvPhoto = null;
    target.llAddPhoto = null;
    target.tvStarDes = null;
    target.etDes = null;
    target.ivProImg = null;
  }
}
