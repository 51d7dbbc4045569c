/*
 * Binds CollectionListActivity's two extra text views after the parent binder has bound the shared
 * list views, and unbinds them after the parent does. Both ids are required lookups.
 */
package com.dortelor.mansnest.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dortelor.mansnest.R;

public class CollectionListActivity$$ViewBinder<T extends CollectionListActivity> extends NewsListBaseActivity$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.tv_author, "field 'tv_author'");
        target.tv_author = finder.castView(view, R.id.tv_author, "field 'tv_author'");
        view = finder.findRequiredView(source, R.id.tv_top_right, "field 'tv_top_right'");
        target.tv_top_right = finder.castView(view, R.id.tv_top_right, "field 'tv_top_right'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);

        target.tv_author = null;
        target.tv_top_right = null;
    }
}
