/*
 * Copies view references from an inflated recommend row into the fields of a
 * RecommendListAdapter.ViewHolder, and clears them again. bind runs when the holder's constructor
 * calls ButterKnife.bind, and it pairs each resource id with one field. unbind sets those same
 * fields back to null. Every lookup is optional, so one holder type can serve the head, body and
 * foot layouts, and it keeps null for any id that its layout lacks.
 */
package com.dortelor.mansnest.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jude.rollviewpager.RollPagerView;
import com.dortelor.mansnest.R;
import com.dortelor.mansnest.view.ManNestRecycleView;

/**
 * The bound on T lets this binder fill ViewHolder or any subclass of it. Fields are assigned
 * directly on target, so they have to be visible from this package and cannot be private.
 */
public class RecommendListAdapter$ViewHolder$$ViewBinder<T extends RecommendListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the row root that was passed to ButterKnife.bind, and finder searches it for
   * children by id.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findOptionalView returns null instead of throwing when the id is not in source. The trailing
    // null is a description that only a required lookup would report. A cast of null stays null,
    // so a layout without this id leaves RollPagerView null.
    view = finder.findOptionalView(source, R.id.RollPagerView, null);
    // castView casts to the field's declared type. The quoted field name goes into the error
    // message if the view found under this id is of an incompatible class.
    target.RollPagerView = finder.castView(view, R.id.RollPagerView, "field 'RollPagerView'");
    view = finder.findOptionalView(source, R.id.img_shop1, null);
    target.imgShop1 = finder.castView(view, R.id.img_shop1, "field 'imgShop1'");
    view = finder.findOptionalView(source, R.id.tv_title_shop1, null);
    target.tvTitleShop1 = finder.castView(view, R.id.tv_title_shop1, "field 'tvTitleShop1'");
    view = finder.findOptionalView(source, R.id.tv_money_shop1, null);
    target.tvMoneyShop1 = finder.castView(view, R.id.tv_money_shop1, "field 'tvMoneyShop1'");
    view = finder.findOptionalView(source, R.id.ll_shop1, null);
    target.llShop1 = finder.castView(view, R.id.ll_shop1, "field 'llShop1'");
    view = finder.findOptionalView(source, R.id.ll_recommend_head_pic, null);
    target.ll_recommend_head_pic = finder.castView(view, R.id.ll_recommend_head_pic, "field 'll_recommend_head_pic'");
    view = finder.findOptionalView(source, R.id.img_shop2, null);
    target.imgShop2 = finder.castView(view, R.id.img_shop2, "field 'imgShop2'");
    view = finder.findOptionalView(source, R.id.tv_title_shop2, null);
    target.tvTitleShop2 = finder.castView(view, R.id.tv_title_shop2, "field 'tvTitleShop2'");
    view = finder.findOptionalView(source, R.id.tv_money_shop2, null);
    target.tvMoneyShop2 = finder.castView(view, R.id.tv_money_shop2, "field 'tvMoneyShop2'");
    view = finder.findOptionalView(source, R.id.ll_shop2, null);
    target.llShop2 = finder.castView(view, R.id.ll_shop2, "field 'llShop2'");
    view = finder.findOptionalView(source, R.id.img_shop3, null);
    target.imgShop3 = finder.castView(view, R.id.img_shop3, "field 'imgShop3'");
    view = finder.findOptionalView(source, R.id.tv_title_shop3, null);
    target.tvTitleShop3 = finder.castView(view, R.id.tv_title_shop3, "field 'tvTitleShop3'");
    view = finder.findOptionalView(source, R.id.tv_money_shop3, null);
    target.tvMoneyShop3 = finder.castView(view, R.id.tv_money_shop3, "field 'tvMoneyShop3'");
    view = finder.findOptionalView(source, R.id.ll_shop3, null);
    target.llShop3 = finder.castView(view, R.id.ll_shop3, "field 'llShop3'");
    view = finder.findOptionalView(source, R.id.img_shopline1, null);
    target.imgShopline1 = finder.castView(view, R.id.img_shopline1, "field 'imgShopline1'");
    view = finder.findOptionalView(source, R.id.rl_more_1, null);
    target.rlMore1 = finder.castView(view, R.id.rl_more_1, "field 'rlMore1'");
    // rvNewShop, rvHotShop and rvFootShop are typed ManNestRecycleView, so a view under these ids
    // must be of that class or the cast fails.
    view = finder.findOptionalView(source, R.id.rv_new_shop, null);
    target.rvNewShop = finder.castView(view, R.id.rv_new_shop, "field 'rvNewShop'");
    view = finder.findOptionalView(source, R.id.img_shopline2, null);
    target.imgShopline2 = finder.castView(view, R.id.img_shopline2, "field 'imgShopline2'");
    view = finder.findOptionalView(source, R.id.rl_more_2, null);
    target.rlMore2 = finder.castView(view, R.id.rl_more_2, "field 'rlMore2'");
    view = finder.findOptionalView(source, R.id.rv_hot_shop, null);
    target.rvHotShop = finder.castView(view, R.id.rv_hot_shop, "field 'rvHotShop'");
    view = finder.findOptionalView(source, R.id.img_shopline3, null);
    target.imgShopline3 = finder.castView(view, R.id.img_shopline3, "field 'imgShopline3'");
    view = finder.findOptionalView(source, R.id.rl_more_3, null);
    target.rlMore3 = finder.castView(view, R.id.rl_more_3, "field 'rlMore3'");
    view = finder.findOptionalView(source, R.id.rv_foot_shop, null);
    target.rvFootShop = finder.castView(view, R.id.rv_foot_shop, "field 'rvFootShop'");
  }

  /**
   * Releasing the binding nulls every field, so the holder stops referencing the row's views.
   * Fields are cleared in the order they were bound, but no step depends on another.
   */
  @Override
  public void unbind(T target) {
    target.RollPagerView = null;
    target.imgShop1 = null;
    target.tvTitleShop1 = null;
    target.tvMoneyShop1 = null;
    target.llShop1 = null;
    target.ll_recommend_head_pic = null;
    target.imgShop2 = null;
    target.tvTitleShop2 = null;
    target.tvMoneyShop2 = null;
    target.llShop2 = null;
    target.imgShop3 = null;
    target.tvTitleShop3 = null;
    target.tvMoneyShop3 = null;
    target.llShop3 = null;
    target.imgShopline1 = null;
    target.rlMore1 = null;
    target.rvNewShop = null;
    target.imgShopline2 = null;
    target.rlMore2 = null;
    target.rvHotShop = null;
    target.imgShopline3 = null;
    target.rlMore3 = null;
    target.rvFootShop = null;
  }
}
