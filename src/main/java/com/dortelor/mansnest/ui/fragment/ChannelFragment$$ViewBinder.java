package com.dortelor.mansnest.ui.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dortelor.mansnest.R;

/**
 * Binds the views of ChannelFragment by id. findRequiredView fails when the layout lacks the id,
 * and castView fails on a wrong type.
 */
public class ChannelFragment$$ViewBinder<T extends ChannelFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.tab_layout_home, "field 'tab_layout'");
    target.tab_layout = (TabLayout) finder.castView(view, R.id.tab_layout_home, "field 'tab_layout'");
    view = (View) finder.findRequiredView(source, R.id.add_channel_iv, "field 'add_channel_iv' and method 'toAddChannel'");
    target.add_channel_iv = (ImageView) finder.castView(view, R.id.add_channel_iv, "field 'add_channel_iv'");
    // The debouncing listener drops quick repeat taps, so one burst does not open the channel
    // dialog twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.toAddChannel();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.vp_content, "field 'viewPager'");
    target.viewPager = (ViewPager) finder.castView(view, R.id.vp_content, "field 'viewPager'");
    view = (View) finder.findRequiredView(source, R.id.header_layout, "field 'linearLayout'");
    target.linearLayout = (LinearLayout) finder.castView(view, R.id.header_layout, "field 'linearLayout'");
  }

  /**
   * Clears the fields so the fragment holds no views after unbind.
   */
  @Override public void unbind(T target) {
    target.tab_layout = null;
    target.add_channel_iv = null;
    target.viewPager = null;
    target.linearLayout = null;
  }
}
