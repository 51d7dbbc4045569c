/*
 * Butter Knife binder that fills the six @Bind fields of ClassifyShopListAdapter.ViewHolder from
 * an inflated row and clears them on unbind. Every lookup is optional because the same holder
 * class serves the head, body and foot layouts. If a layout lacks one of these ids, binding leaves
 * that field unset instead of failing.
 */
package com.dortelor.mansnest.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dortelor.mansnest.R;
import com.dortelor.mansnest.view.ManNestRecycleView;

public class ClassifyShopListAdapter$ViewHolder$$ViewBinder<T extends ClassifyShopListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The null description means a missing id is not an error here; each field is still assigned
    // in the same order as its @Bind declaration.
    view = finder.findOptionalView(source, R.id.ll_classify_body_content, null);
    target.llClassifyBodyContent = finder.castView(view, R.id.ll_classify_body_content, "field 'llClassifyBodyContent'");
    view = finder.findOptionalView(source, R.id.ll_change, null);
    target.llChange = finder.castView(view, R.id.ll_change, "field 'llChange'");
    view = finder.findOptionalView(source, R.id.rv_foot_shoptype, null);
    target.rvFootShoptype = finder.castView(view, R.id.rv_foot_shoptype, "field 'rvFootShoptype'");
    view = finder.findOptionalView(source, R.id.tv, null);
    target.tv = finder.castView(view, R.id.tv, "field 'tv'");
    view = finder.findOptionalView(source, R.id.rl_show_more, null);
    target.rlShowMore = finder.castView(view, R.id.rl_show_more, "field 'rlShowMore'");
    view = finder.findOptionalView(source, R.id.img_shop_top, null);
    target.imgShopTop = finder.castView(view, R.id.img_shop_top, "field 'imgShopTop'");
  }

  /**
   * Nulls all six fields so the holder stops referring to the row's views.
   */
  @Override public void unbind(T target) {
    target.llClassifyBodyContent = null;
    target.llChange = null;
    target.rvFootShoptype = null;
    target.tv = null;
    target.rlShowMore = null;
    target.imgShopTop = null;
  }
}
