/*
 * Binds the two title-bar text views of a HistoryListActivity by resource id and stores them in
 * its fields. Unbind sets the same fields back to null. Both methods let the parent list binder
 * handle the fields it owns first.
 */
package com.dortelor.mansnest.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dortelor.mansnest.R;

public class HistoryListActivity$$ViewBinder<T extends com.dortelor.mansnest.ui.activity.HistoryListActivity> extends com.dortelor.mansnest.ui.activity.NewsListBaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The parent binder runs first, so the inherited list views are set before these.
    // findRequiredView throws if the layout has no view with the id.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.tv_author, "field 'tv_author'");
    target.tv_author = finder.castView(view, R.id.tv_author, "field 'tv_author'");
    view = finder.findRequiredView(source, R.id.tv_top_right, "field 'tv_top_right'");
    target.tv_top_right = finder.castView(view, R.id.tv_top_right, "field 'tv_top_right'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.tv_author = null;
    target.tv_top_right = null;
  }
}
