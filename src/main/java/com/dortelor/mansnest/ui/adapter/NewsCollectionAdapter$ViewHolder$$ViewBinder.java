/*
 * Looks up each view that ViewHolder marks with @Bind inside the given item view, casts it to the
 * field's type and stores it in that field, and clears the same fields again on unbind. Every
 * lookup is required, so a row layout lacking any of the six ids makes bind fail, and the quoted
 * field name appears in the error message.
 */
package com.dortelor.mansnest.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dortelor.mansnest.R;

public class NewsCollectionAdapter$ViewHolder$$ViewBinder<T extends com.dortelor.mansnest.ui.adapter.NewsCollectionAdapter.ViewHolder>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
        target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
        // The tv_author view fills mTvSource; the quoted text names the field rather than the id,
        // so errors point at the field.
        view = finder.findRequiredView(source, R.id.tv_author, "field 'mTvSource'");
        target.mTvSource = finder.castView(view, R.id.tv_author, "field 'mTvSource'");
        view = finder.findRequiredView(source, R.id.tv_comment_num, "field 'tv_comment_num'");
        target.tv_comment_num = finder.castView(view, R.id.tv_comment_num, "field 'tv_comment_num'");
        view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
        target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
        view = finder.findRequiredView(source, R.id.check_box, "field 'mCheckBox'");
        target.mCheckBox = finder.castView(view, R.id.check_box, "field 'mCheckBox'");
        view = finder.findRequiredView(source, R.id.iv_img, "field 'iv_img'");
        target.iv_img = finder.castView(view, R.id.iv_img, "field 'iv_img'");
    }

    @Override
    public void unbind(T target) {
        // Nulling all six references lets the row's views be released once the holder is unbound;
        // bind must run again before any of these fields is read.
        target.mTvTitle = null;
        target.mTvSource = null;
        target.tv_comment_num = null;
        target.tv_time = null;
        target.mCheckBox = null;
        target.iv_img = null;
    }
}
