/*
 * Binds six views of a recommend-list row to fields of RecommendBodyFootListAdapter.ViewHolder.
 * bind looks up each id in source and casts the view to the field's type, and unbind clears the
 * same six fields. ButterKnife.bind in the ViewHolder constructor is what triggers bind.
 */
package com.dortelor.mansnest.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dortelor.mansnest.R;

public class RecommendBodyFootListAdapter$ViewHolder$$ViewBinder<T extends RecommendBodyFootListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from source, and the quoted field description
    // appears in that error.
    view = finder.findRequiredView(source, R.id.img_shop, "field 'imgShop'");
    target.imgShop = finder.castView(view, R.id.img_shop, "field 'imgShop'");
    view = finder.findRequiredView(source, R.id.tv_title_shop, "field 'tvTitleShop'");
    target.tvTitleShop = finder.castView(view, R.id.tv_title_shop, "field 'tvTitleShop'");
    view = finder.findRequiredView(source, R.id.tv_nowPrice, "field 'tvNowPrice'");
    target.tvNowPrice = finder.castView(view, R.id.tv_nowPrice, "field 'tvNowPrice'");
    view = finder.findRequiredView(source, R.id.tv_oldMax, "field 'tvOldMax'");
    target.tvOldMax = finder.castView(view, R.id.tv_oldMax, "field 'tvOldMax'");
    view = finder.findRequiredView(source, R.id.tv_good, "field 'tvGood'");
    target.tvGood = finder.castView(view, R.id.tv_good, "field 'tvGood'");
    view = finder.findRequiredView(source, R.id.ll_shop1, "field 'llShop1'");
    target.llShop1 = finder.castView(view, R.id.ll_shop1, "field 'llShop1'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the holder's references to the row's views.
    target.imgShop = null;
    target.tvTitleShop = null;
    target.tvNowPrice = null;
    target.tvOldMax = null;
    target.tvGood = null;
    target.llShop1 = null;
  }
}
