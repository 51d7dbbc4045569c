/*
 * Binds the shop-type list, the shop list and the divider view of a ClassifyFragment by resource
 * ID, and clears all three on unbind.
 */
package com.dortelor.mansnest.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.dortelor.mansnest.R;
import com.dortelor.mansnest.view.ManNestRecycleView;

public class ClassifyFragment$$ViewBinder<T extends ClassifyFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_shop_type_list, "field 'rvShopTypeList'");
    target.rvShopTypeList = finder.castView(view, R.id.rv_shop_type_list, "field 'rvShopTypeList'");
    view = finder.findRequiredView(source, R.id.rv_shop_list, "field 'rvShopList'");
    target.rvShopList = finder.castView(view, R.id.rv_shop_list, "field 'rvShopList'");
    // vClassify is a plain View, so it is assigned directly with no castView.
    view = finder.findRequiredView(source, R.id.v_classify, "field 'vClassify'");
    target.vClassify = view;
  }

  @Override public void unbind(T target) {
    target.rvShopTypeList = null;
    target.rvShopList = null;
    target.vClassify = null;
  }
}
