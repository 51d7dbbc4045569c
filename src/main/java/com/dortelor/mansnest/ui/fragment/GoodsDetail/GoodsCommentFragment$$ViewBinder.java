/*
 * Copies the six comment-screen views from a layout into a GoodsCommentFragment's fields and
 * clears them again. bind looks each view up by id and casts it to its field's type. unbind sets
 * the same six fields back to null, field for field.
 */
package com.dortelor.mansnest.ui.fragment.GoodsDetail;

import android.view.View;

import butterknife.ButterKnife;

import com.dortelor.mansnest.R;

public class GoodsCommentFragment$$ViewBinder<T extends GoodsCommentFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView raises an error when an id is missing from source, and the quoted text names
   * the field in that error. No assignment here depends on another, so the order of the pairs does
   * not matter.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_goods_detail_comment, "field 'mRvComment'");
    target.mRvComment = finder.castView(view, R.id.rv_goods_detail_comment, "field 'mRvComment'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.refresh_layout, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.fl_content, "field 'mFlContent'");
    target.mFlContent = finder.castView(view, R.id.fl_content, "field 'mFlContent'");
    view = finder.findRequiredView(source, R.id.tv_comment_count, "field 'tv_comment_count'");
    target.tv_comment_count = finder.castView(view, R.id.tv_comment_count, "field 'tv_comment_count'");
    view = finder.findRequiredView(source, R.id.tv_good_comment, "field 'tv_good_comment'");
    target.tv_good_comment = finder.castView(view, R.id.tv_good_comment, "field 'tv_good_comment'");
    view = finder.findRequiredView(source, R.id.tip_view, "field 'mTipView'");
    target.mTipView = finder.castView(view, R.id.tip_view, "field 'mTipView'");
  }

  @Override public void unbind(T target) {
    target.mRvComment = null;
    target.mRefreshLayout = null;
    target.mFlContent = null;
    target.tv_comment_count = null;
    target.tv_good_comment = null;
    target.mTipView = null;
  }
}
