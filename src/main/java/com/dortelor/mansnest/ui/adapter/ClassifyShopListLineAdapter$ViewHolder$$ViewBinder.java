/*
 * Binds the three views of a ClassifyShopListLineAdapter row into its ViewHolder fields through a
 * ButterKnife Finder, and clears them on unbind. Every lookup uses findOptionalView with no
 * description, so a layout without one of these ids leaves that field null instead of failing,
 * which is why the holder fields are marked @Nullable.
 */
package com.dortelor.mansnest.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.dortelor.mansnest.R;

public class ClassifyShopListLineAdapter$ViewHolder$$ViewBinder<T extends ClassifyShopListLineAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findOptionalView(source, R.id.ll_shop1, null);
        target.llShop = finder.castView(view, R.id.ll_shop1, "field 'llShop'");

        view = finder.findOptionalView(source, R.id.img_shop, null);
        target.img_shop = finder.castView(view, R.id.img_shop, "field 'img_shop'");

        view = finder.findOptionalView(source, R.id.tv_title_shop, null);
        target.tv_title_shop = finder.castView(view, R.id.tv_title_shop, "field 'tv_title_shop'");
    }

    /**
     * Nulling the fields drops the holder's references to the row's views. Each field assigned in
     * bind is cleared here.
     */
    @Override public void unbind(T target) {
        target.llShop = null;
        target.img_shop = null;
        target.tv_title_shop = null;

    }
}
