/*
 * Looks up the RecyclerView with id rv_weath in source and stores it in the fragment's rvWeath
 * field, failing with the given description if the id is absent; unbind clears the field.
 */
package com.dortelor.mansnest.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.dortelor.mansnest.R;

public class WeathPicFragment$$ViewBinder<T extends com.dortelor.mansnest.ui.fragment.WeathPicFragment>
        implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rv_weath, "field 'rvWeath'");
        target.rvWeath = finder.castView(view, R.id.rv_weath, "field 'rvWeath'");
    }

    @Override public void unbind(T target) {
        target.rvWeath = null;
    }
}
