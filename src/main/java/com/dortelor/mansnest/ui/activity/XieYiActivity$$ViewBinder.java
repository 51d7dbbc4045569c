/*
 * Connects XieYiActivity's back icon, web view and progress bar fields to the inflated layout
 * through the finder, with no click handlers, and nulls the same three fields on unbind. Each
 * lookup fails at bind time if its id is missing or its view is of the wrong type.
 */
package com.dortelor.mansnest.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.dortelor.mansnest.R;

public class XieYiActivity$$ViewBinder<T extends XieYiActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
        target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
        view = finder.findRequiredView(source, R.id.wv_content, "field 'wvContent'");
        target.wvContent = finder.castView(view, R.id.wv_content, "field 'wvContent'");
        view = finder.findRequiredView(source, R.id.pb_loading, "field 'pbLoading'");
        target.pbLoading = finder.castView(view, R.id.pb_loading, "field 'pbLoading'");
    }

    @Override
    public void unbind(T target) {
        target.ivBack = null;
        target.wvContent = null;
        target.pbLoading = null;
    }
}
