/*
 * Connects the layout's views to NewsDetailBaseActivity. bind looks up five views by id and stores
 * them in the activity's fields. It also gives iv_collection, fl_comment_icon, tv_input_comment
 * and iv_share a debouncing click listener that forwards every click to onViewClicked, which tells
 * the views apart by id. unbind clears the same five fields; the click listeners set in bind stay
 * on the views.
 */
package com.dortelor.mansnest.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.chaychan.uikit.powerfulrecyclerview.PowerfulRecyclerView;
import com.dortelor.mansnest.R;

public class NewsDetailBaseActivity$$ViewBinder<T extends NewsDetailBaseActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when the id is absent from source, putting the description
        // string in the message, so every id looked up here must exist in the layout a subclass
        // supplies.
        view = finder.findRequiredView(source, R.id.fl_content, "field 'mFlContent'");
        target.mFlContent = finder.castView(view, R.id.fl_content, "field 'mFlContent'");
        view = finder.findRequiredView(source, R.id.rv_comment, "field 'mRvComment'");
        target.mRvComment = finder.castView(view, R.id.rv_comment, "field 'mRvComment'");
        view = finder.findRequiredView(source, R.id.tv_comment_count, "field 'mTvCommentCount'");
        target.mTvCommentCount = finder.castView(view, R.id.tv_comment_count, "field 'mTvCommentCount'");
        view = finder.findRequiredView(source, R.id.tv_author, "field 'tv_author'");
        target.tv_author = finder.castView(view, R.id.tv_author, "field 'tv_author'");
        view = finder.findRequiredView(source, R.id.iv_collection, "field 'iv_collection' and method 'onViewClicked'");
        target.iv_collection = finder.castView(view, R.id.iv_collection, "field 'iv_collection'");
        // DebouncingOnClickListener drops clicks that arrive before it re-enables, on top of the
        // isClickAllowed checks in onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // These three views get a listener but no field, which is why unbind leaves them out.
        view = finder.findRequiredView(source, R.id.fl_comment_icon, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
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
    }

    /**
     * Only the field references are cleared; nothing is detached from the views.
     */
    @Override
    public void unbind(T target) {
        target.mFlContent = null;
        target.mRvComment = null;
        target.mTvCommentCount = null;
        target.tv_author = null;
        target.iv_collection = null;
    }
}
