/*
 * Binds the type label and its highlight view for a ClassifyShopTypeListAdapter row using required
 * lookups, so a layout missing either id fails during binding instead of leaving a null field;
 * unbind clears both references.
 */
package com.dortelor.mansnest.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.dortelor.mansnest.R;

public class ClassifyShopTypeListAdapter$ViewHolder$$ViewBinder<T extends ClassifyShopTypeListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_shoptype, "field 'tvShoptype'");
        target.tvShoptype = finder.castView(view, R.id.tv_shoptype, "field 'tvShoptype'");

        view = finder.findRequiredView(source, R.id.tv_shoptype_bg, "field 'tvShoptypeBg'");
        target.tvShoptypeBg = finder.castView(view, R.id.tv_shoptype_bg, "field 'tvShoptypeBg'");
    }

    @Override public void unbind(T target) {
        target.tvShoptype = null;
        target.tvShoptypeBg = null;

    }
}
