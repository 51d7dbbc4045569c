/*
 * Binds and releases the five view references of the adapter's row holder. bind looks up each view
 * by its resource id in the source, casts it to the type of the matching holder field and assigns
 * it. unbind sets every one of those fields back to null, so the holder stops referencing the
 * row's views.
 */
package com.dortelor.mansnest.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dortelor.mansnest.R;

public class RecommendBodyLineListAdapter$ViewHolder$$ViewBinder<T extends RecommendBodyLineListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name is the description that findRequiredView reports if the id cannot be
    // found in the source.
    view = finder.findRequiredView(source, R.id.img_shop, "field 'imgShop'");
    // castView converts the found view to the declared field type, ImageView here and TextView or
    // LinearLayout below.
    target.imgShop = finder.castView(view, R.id.img_shop, "field 'imgShop'");
    view = finder.findRequiredView(source, R.id.tv_title_shop, "field 'tvTitleShop'");
    target.tvTitleShop = finder.castView(view, R.id.tv_title_shop, "field 'tvTitleShop'");
    view = finder.findRequiredView(source, R.id.tv_nowPrice, "field 'tvNowPrice'");
    target.tvNowPrice = finder.castView(view, R.id.tv_nowPrice, "field 'tvNowPrice'");
    view = finder.findRequiredView(source, R.id.tv_oldPrice, "field 'tvOldPrice'");
    target.tvOldPrice = finder.castView(view, R.id.tv_oldPrice, "field 'tvOldPrice'");
    view = finder.findRequiredView(source, R.id.ll_shop1, "field 'llShop1'");
    target.llShop1 = finder.castView(view, R.id.ll_shop1, "field 'llShop1'");
  }

  @Override public void unbind(T target) {
    target.imgShop = null;
    target.tvTitleShop = null;
    target.tvNowPrice = null;
    target.tvOldPrice = null;
    target.llShop1 = null;
  }
}
