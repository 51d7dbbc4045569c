/*
 * Binds the web page screen's back icon, loading bar and web view from the inflated layout into
 * the activity's fields, and clears them again on unbind.
 */
package com.dortelor.mansnest.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.dortelor.mansnest.R;

public class TagWebActivity$$ViewBinder<T extends com.dortelor.mansnest.ui.activity.TagWebActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from the layout, and the quoted description
    // names the field in that error; castView then converts the found view to the field's declared
    // type.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.pb_loading, "field 'pbLoading'");
    target.pbLoading = finder.castView(view, R.id.pb_loading, "field 'pbLoading'");
    view = finder.findRequiredView(source, R.id.wv_content, "field 'wvContent'");
    target.wvContent = finder.castView(view, R.id.wv_content, "field 'wvContent'");
  }

  @Override
  public void unbind(T target) {
    target.ivBack = null;
    target.pbLoading = null;
    target.wvContent = null;
  }
}
