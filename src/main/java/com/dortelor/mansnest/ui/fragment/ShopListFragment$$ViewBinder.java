/*
 * Looks up six views of a ShopListFragment layout by resource id and stores them in that
 * fragment's fields, then clears the fields again on unbind. ButterKnife calls bind after the
 * fragment's view exists and unbind when it is torn down.
 */
package com.dortelor.mansnest.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.dortelor.mansnest.R;
import com.dortelor.mansnest.view.ManNestRecycleView;

public class ShopListFragment$$ViewBinder<T extends ShopListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // Each field is filled in two steps: findRequiredView fails if the id is absent from source,
    // and castView converts the view to the field's type; the quoted string names the field in the
    // error message.
    View view;
    view = finder.findRequiredView(source, R.id.ll_zonghe, "field 'llZonghe'");
    target.llZonghe = finder.castView(view, R.id.ll_zonghe, "field 'llZonghe'");
    view = finder.findRequiredView(source, R.id.img_biao2, "field 'imgBiao2'");
    target.imgBiao2 = finder.castView(view, R.id.img_biao2, "field 'imgBiao2'");
    view = finder.findRequiredView(source, R.id.ll_xiaoliang, "field 'llXiaoliang'");
    target.llXiaoliang = finder.castView(view, R.id.ll_xiaoliang, "field 'llXiaoliang'");
    view = finder.findRequiredView(source, R.id.img_biao3, "field 'imgBiao3'");
    target.imgBiao3 = finder.castView(view, R.id.img_biao3, "field 'imgBiao3'");
    view = finder.findRequiredView(source, R.id.ll_jiage, "field 'llJiage'");
    target.llJiage = finder.castView(view, R.id.ll_jiage, "field 'llJiage'");
    view = finder.findRequiredView(source, R.id.rv_shop_list, "field 'rvShopList'");
    target.rvShopList = finder.castView(view, R.id.rv_shop_list, "field 'rvShopList'");
  }

  /**
   * Setting each field to null means the fragment holds no references to a destroyed view
   * hierarchy.
   */
  @Override
  public void unbind(T target) {
    target.llZonghe = null;
    target.imgBiao2 = null;
    target.llXiaoliang = null;
    target.imgBiao3 = null;
    target.llJiage = null;
    target.rvShopList = null;
  }
}
