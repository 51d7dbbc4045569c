/*
 * Binds the six view fields of GoodListAdapter.ViewHolder to views inside a row and clears them
 * again. bind looks up each id in the source view through the finder, which requires the view to
 * exist. It then casts the view to the field's type and stores it on the holder. unbind nulls the
 * same six fields, so the holder stops referencing the row's views.
 */
package com.dortelor.mansnest.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dortelor.mansnest.R;

public class GoodListAdapter$ViewHolder$$ViewBinder<T extends GoodListAdapter.ViewHolder>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string names the field, so a layout lacking this id makes
        // findRequiredView fail with that name instead of leaving the field null.
        view = finder.findRequiredView(source, R.id.img_shop, "field 'imgShop'");
        target.imgShop = finder.castView(view, R.id.img_shop, "field 'imgShop'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'");
        target.tvMoney = finder.castView(view, R.id.tv_money, "field 'tvMoney'");
        view = finder.findRequiredView(source, R.id.tv_xiaoliang, "field 'tvXiaoliang'");
        target.tvXiaoliang = finder.castView(view, R.id.tv_xiaoliang, "field 'tvXiaoliang'");
        view = finder.findRequiredView(source, R.id.tv_haoping, "field 'tvHaoping'");
        target.tvHaoping = finder.castView(view, R.id.tv_haoping, "field 'tvHaoping'");
        view = finder.findRequiredView(source, R.id.ll_shop, "field 'llshop'");
        target.llshop = finder.castView(view, R.id.ll_shop, "field 'llshop'");
    }

    /**
     * Must clear exactly the fields that bind sets; a field added to bind but not cleared here
     * keeps its view referenced after unbinding.
     */
    @Override
    public void unbind(T target) {
        target.imgShop = null;
        target.tvTitle = null;
        target.tvMoney = null;
        target.tvXiaoliang = null;
        target.tvHaoping = null;
        target.llshop = null;
    }
}
