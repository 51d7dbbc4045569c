/*
 * ButterKnife binder for CompleteFragment: bind looks up the required pull_refresh_order view in
 * source, casts it and stores it in pullRefreshOrder; unbind nulls the field, which the fragment
 * checks before using its list.
 */
package com.dortelor.mansnest.ui.fragment.orderfragment;

import android.view.View;

import butterknife.ButterKnife;

import com.dortelor.mansnest.R;

public class CompleteFragment$$ViewBinder<T extends CompleteFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.pull_refresh_order, "field 'pullRefreshOrder'");
        target.pullRefreshOrder = finder.castView(view, R.id.pull_refresh_order, "field 'pullRefreshOrder'");
    }

    @Override public void unbind(T target) {
        target.pullRefreshOrder = null;
    }
}
