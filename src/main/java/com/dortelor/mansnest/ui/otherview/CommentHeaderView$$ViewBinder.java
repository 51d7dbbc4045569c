/*
 * Looks up the six child views of a comment header by id and assigns each one to the matching
 * field of the target, then sets all six fields back to null on unbind. Every lookup is required,
 * so a layout that lacks any of these ids fails binding with the quoted field name.
 */
package com.dortelor.mansnest.ui.otherview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dortelor.mansnest.R;

public class CommentHeaderView$$ViewBinder<T extends CommentHeaderView> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is found first and then cast to the field's declared type: ImageView for the avatar
   * and TextView for the other five.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_comment_content, "field 'tv_comment_content'");
    target.tv_comment_content = finder.castView(view, R.id.tv_comment_content, "field 'tv_comment_content'");
    view = finder.findRequiredView(source, R.id.tv_comment_time, "field 'tv_comment_time'");
    target.tv_comment_time = finder.castView(view, R.id.tv_comment_time, "field 'tv_comment_time'");
    view = finder.findRequiredView(source, R.id.tv_comment_response, "field 'tv_comment_response'");
    target.tv_comment_response = finder.castView(view, R.id.tv_comment_response, "field 'tv_comment_response'");
    view = finder.findRequiredView(source, R.id.iv_comment_avatar, "field 'iv_comment_avatar'");
    target.iv_comment_avatar = finder.castView(view, R.id.iv_comment_avatar, "field 'iv_comment_avatar'");
    view = finder.findRequiredView(source, R.id.tv_comment_name, "field 'tv_comment_name'");
    target.tv_comment_name = finder.castView(view, R.id.tv_comment_name, "field 'tv_comment_name'");
    view = finder.findRequiredView(source, R.id.tv_comment_list_click_count, "field 'tv_comment_list_click_count'");
    target.tv_comment_list_click_count = finder.castView(view, R.id.tv_comment_list_click_count, "field 'tv_comment_list_click_count'");
  }

  /**
   * Only drops the target's references; the views stay in the layout untouched.
   */
  @Override public void unbind(T target) {
    target.tv_comment_content = null;
    target.tv_comment_time = null;
    target.tv_comment_response = null;
    target.iv_comment_avatar = null;
    target.tv_comment_name = null;
    target.tv_comment_list_click_count = null;
  }
}
