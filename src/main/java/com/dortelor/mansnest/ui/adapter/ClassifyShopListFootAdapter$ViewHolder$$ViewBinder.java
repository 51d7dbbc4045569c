/*
 * Butter Knife binder for ClassifyShopListFootAdapter.ViewHolder: it fills the five fields from a
 * shop row and nulls them on unbind. Every lookup is required, so a row layout missing any of
 * these ids fails at bind time with an error that names the field.
 */
package com.dortelor.mansnest.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dortelor.mansnest.R;

public class ClassifyShopListFootAdapter$ViewHolder$$ViewBinder<T extends ClassifyShopListFootAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_shop, "field 'imgShop'");
    target.imgShop = finder.castView(view, R.id.img_shop, "field 'imgShop'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_good_cont, "field 'tvGoodCont'");
    target.tvGoodCont = finder.castView(view, R.id.tv_good_cont, "field 'tvGoodCont'");
    view = finder.findRequiredView(source, R.id.tv_goodbuy_cont, "field 'tvGoodbuyCont'");
    target.tvGoodbuyCont = finder.castView(view, R.id.tv_goodbuy_cont, "field 'tvGoodbuyCont'");
    view = finder.findRequiredView(source, R.id.ll_line, "field 'llLine'");
    target.llLine = finder.castView(view, R.id.ll_line, "field 'llLine'");
  }

  /**
   * Clears the references so the holder no longer keeps the row's views.
   */
  @Override public void unbind(T target) {
    target.imgShop = null;
    target.tvName = null;
    target.tvGoodCont = null;
    target.tvGoodbuyCont = null;
    target.llLine = null;
  }
}
