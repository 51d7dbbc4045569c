// Stand-in for the UIKit library (com.chaychan.uikit): pull-down refresh around its content view.
package com.chaychan.uikit.refreshlayout;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * Shows or hides the header by status, and neither the header nor the content follows the finger,
 * unlike the library, which slides the header down with the pull and animates it back.
 */
public class BGARefreshLayout extends LinearLayout {
    private BGARefreshLayoutDelegate delegate;
    private BGARefreshViewHolder refreshViewHolder;
    private RefreshStatus status = RefreshStatus.IDLE;
    private RecyclerView loadMoreRecyclerView;
    private final int touchSlop;
    private final int releaseDistance;
    private float downY;
    private boolean pullDownRefreshEnable = true;

    public BGARefreshLayout(Context context) {
        this(context, null);
    }

    public BGARefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        releaseDistance = (int) (60 * getResources().getDisplayMetrics().density);
    }

    public void setDelegate(BGARefreshLayoutDelegate delegate) {
        this.delegate = delegate;
    }

    public void setRefreshViewHolder(BGARefreshViewHolder holder) {
        if (refreshViewHolder != null) {
            removeView(refreshViewHolder.getRefreshHeaderView());
        }
        refreshViewHolder = holder;
        addView(holder.getRefreshHeaderView(), 0,
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        holder.changeStatus(status);
    }

    /** False stops a pull from starting a refresh (beginRefreshing still works). */
    public void setPullDownRefreshEnable(boolean pullDownRefreshEnable) {
        this.pullDownRefreshEnable = pullDownRefreshEnable;
    }

    public RefreshStatus getCurrentRefreshStatus() {
        return status;
    }

    /** Shows the refreshing header and asks the delegate to refresh. */
    public void beginRefreshing() {
        if (status == RefreshStatus.REFRESHING) {
            return;
        }
        setStatus(RefreshStatus.REFRESHING);
        if (delegate != null) {
            delegate.onBGARefreshLayoutBeginRefreshing(this);
        }
    }

    public void endRefreshing() {
        setStatus(RefreshStatus.IDLE);
    }

    /**
     * True when the list is scrolled to its end, not refreshing, and the view holder allows loading
     * more: then the delegate's onBGARefreshLayoutBeginLoadingMore should run. The first call also
     * watches the list, so that reaching its end later calls the delegate.
     */
    public boolean shouldHandleRecyclerViewLoadingMore(RecyclerView recyclerView) {
        if (loadMoreRecyclerView != recyclerView) {
            loadMoreRecyclerView = recyclerView;
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView rv, int newState) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && shouldHandleRecyclerViewLoadingMore(rv)
                            && delegate != null) {
                        // The delegate's boolean answer is ignored and no loading-more footer is
                        // shown, whereas in the library an answer of false means there is nothing
                        // more to load.
                        delegate.onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout.this);
                    }
                }
            });
        }
        return refreshViewHolder != null && refreshViewHolder.mIsLoadingMoreEnabled
                && status != RefreshStatus.REFRESHING && recyclerView.getAdapter() != null
                && recyclerView.getAdapter().getItemCount() > 0 && !recyclerView.canScrollVertically(1);
    }

    private View contentView() {
        return getChildAt(getChildCount() - 1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            View content = contentView();
            return pullDownRefreshEnable && status == RefreshStatus.IDLE && refreshViewHolder != null && content != null
                    && ev.getY() - downY > touchSlop && !content.canScrollVertically(-1);
        }
        return false;
    }

    /** A pull down from the top of the content: released past the distance, it refreshes. */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (status != RefreshStatus.REFRESHING && refreshViewHolder != null) {
                    float dy = ev.getY() - downY;
                    setStatus(dy > releaseDistance ? RefreshStatus.RELEASE_REFRESH
                            : dy > touchSlop ? RefreshStatus.PULL_DOWN : RefreshStatus.IDLE);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (status == RefreshStatus.RELEASE_REFRESH) {
                    status = RefreshStatus.PULL_DOWN;
                    beginRefreshing();
                } else if (status == RefreshStatus.PULL_DOWN) {
                    setStatus(RefreshStatus.IDLE);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (status != RefreshStatus.REFRESHING) {
                    setStatus(RefreshStatus.IDLE);
                }
                return true;
            default:
                return true;
        }
    }

    private void setStatus(RefreshStatus newStatus) {
        status = newStatus;
        if (refreshViewHolder != null) {
            refreshViewHolder.changeStatus(newStatus);
        }
    }

    public enum RefreshStatus {
        IDLE, PULL_DOWN, RELEASE_REFRESH, REFRESHING
    }

    public interface BGARefreshLayoutDelegate {
        void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout);

        boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout);
    }
}
