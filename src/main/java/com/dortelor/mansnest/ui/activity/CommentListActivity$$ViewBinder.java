/*
 * Binds the comment-reply screen's views into its activity. bind looks up the content frame, the
 * reply list and the title text by id and stores them in the activity's fields. It then attaches
 * debounced click listeners to the input box, share and back views, and these forward to the
 * activity's two onViewClicked overloads. unbind clears only the three stored fields.
 */
package com.dortelor.mansnest.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dortelor.mansnest.R;

public class CommentListActivity$$ViewBinder<T extends CommentListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fl_content, "field 'mFlContent'");
    target.mFlContent = finder.castView(view, R.id.fl_content, "field 'mFlContent'");
    view = finder.findRequiredView(source, R.id.rv_comment, "field 'mRvComment'");
    target.mRvComment = finder.castView(view, R.id.rv_comment, "field 'mRvComment'");
    view = finder.findRequiredView(source, R.id.tv_author, "field 'mTvAuthor'");
    target.mTvAuthor = finder.castView(view, R.id.tv_author, "field 'mTvAuthor'");
    // The description string passed to findRequiredView names the field or method that needs the
    // view, so a missing id is reported against it.
    view = finder.findRequiredView(source, R.id.tv_input_comment, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_share, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The back view calls the no-argument overload, which finishes the activity. The other two
        // pass the clicked view so the activity can switch on its id.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mFlContent = null;
    target.mRvComment = null;
    target.mTvAuthor = null;
  }
}
