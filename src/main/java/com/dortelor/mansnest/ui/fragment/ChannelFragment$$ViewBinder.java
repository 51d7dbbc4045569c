/*
 * Binds a ChannelFragment's views to its fields by resource ID and wires one click handler. bind
 * looks up each required view in the source and casts it into the matching field. unbind sets the
 * same four fields back to null so the fragment stops holding them.
 */
package com.dortelor.mansnest.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dortelor.mansnest.R;

public class ChannelFragment$$ViewBinder<T extends ChannelFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field in the error that ButterKnife reports when the view
    // is missing from the source.
    view = finder.findRequiredView(source, R.id.tab_layout_home, "field 'tab_layout'");
    target.tab_layout = finder.castView(view, R.id.tab_layout_home, "field 'tab_layout'");
    // This view fills a field and also gets a debounced click listener, which calls toAddChannel
    // on the target.
    view = finder.findRequiredView(source, R.id.add_channel_iv, "field 'add_channel_iv' and method 'toAddChannel'");
    target.add_channel_iv = finder.castView(view, R.id.add_channel_iv, "field 'add_channel_iv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.toAddChannel();
      }
    });
    view = finder.findRequiredView(source, R.id.vp_content, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.vp_content, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.header_layout, "field 'headerLayout'");
    target.headerLayout = finder.castView(view, R.id.header_layout, "field 'headerLayout'");
  }

  @Override public void unbind(T target) {
    target.tab_layout = null;
    target.add_channel_iv = null;
    target.viewPager = null;
    target.headerLayout = null;
  }
}
