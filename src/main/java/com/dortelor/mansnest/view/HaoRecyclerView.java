/*
 * Wraps whatever adapter is set in FooterAdapter, which appends one footer row holding footView
 * when a view and a footer type other than FOOT_NONE are set. onScrolled watches for the last real
 * item to become visible, then sets isLoading and calls the listener; the caller must end each
 * load with loadMoreComplete, or loadMoreEnd once nothing remains, before another can start. For a
 * GridLayoutManager the span lookup is wrapped so the footer fills a whole row.
 */
package com.dortelor.mansnest.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * RecyclerView with load-more: the adapter is wrapped with a footer row holding the loading view,
 * and the listener is called once when the last item shows, while more can be loaded and no load
 * is running.
 */
public class HaoRecyclerView extends RecyclerView {
    /** Footer types of setFootLoadingView: a vertical list, a horizontal row, or no footer. */
    public static final int FOOT_VERTICAL = 1;
    public static final int FOOT_HORIZONTAL = 2;
    public static final int FOOT_NONE = 500;
    /**
     * View type of the footer row, set near Integer.MAX_VALUE so it is unlikely to match a type
     * returned by the inner adapter.
     */
    private static final int TYPE_FOOTER = Integer.MAX_VALUE - 7;

    private View footView;
    private int footType = FOOT_NONE;
    private boolean canLoadMore = true;
    private boolean isLoading;
    private LoadMoreListener loadMoreListener;
    private FooterAdapter wrapAdapter;

    public HaoRecyclerView(Context context) {
        super(context);
    }

    public HaoRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HaoRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * @param type 1 = footer under a vertical list, 2 = footer after a horizontal row, 500 = no footer
     */
    public void setFootLoadingView(View view, int type) {
        footView = view;
        footType = type;
        // The footer is visible only while a load runs; setting the view mid-load shows it at
        // once.
        footView.setVisibility(isLoading ? VISIBLE : GONE);
        if (wrapAdapter != null) {
            // Notifying makes the wrapper recount, adding or removing the footer row for the new
            // view or type.
            wrapAdapter.notifyDataSetChanged();
        }
    }

    public void setCanloadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
    }

    public void setLoadMoreListener(LoadMoreListener listener) {
        loadMoreListener = listener;
    }

    /** The running load has finished: hide the footer and allow the next one. */
    public void loadMoreComplete() {
        isLoading = false;
        if (footView != null) {
            footView.setVisibility(GONE);
        }
    }

    /** Nothing more to load. */
    public void loadMoreEnd() {
        loadMoreComplete();
        // canLoadMore is cleared after loadMoreComplete, so onScrolled stops calling the listener
        // until setCanloadMore(true).
        canLoadMore = false;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (wrapAdapter != null) {
            // Unregisters the wrapper from the old inner adapter so its changes no longer redraw
            // this list.
            wrapAdapter.release();
        }
        // A null adapter leaves no wrapper, which disables the load-more checks and footer
        // lookups.
        wrapAdapter = adapter == null ? null : new FooterAdapter(adapter);
        super.setAdapter(wrapAdapter);
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        if (layout instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) layout;
            GridLayoutManager.SpanSizeLookup lookup = grid.getSpanSizeLookup();
            // Setting the same grid manager again only repoints its existing lookup here instead
            // of wrapping it twice.
            if (lookup instanceof FooterSpanLookup) {
                ((FooterSpanLookup) lookup).owner = this;
            } else {
                grid.setSpanSizeLookup(new FooterSpanLookup(this, grid, lookup));
            }
        }
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (loadMoreListener == null || !canLoadMore || isLoading || wrapAdapter == null) {
            return;
        }
        // Counts inner items only, so the footer row never counts as the last item.
        int count = wrapAdapter.inner.getItemCount();
        // The cast needs a LinearLayoutManager or a subclass such as GridLayoutManager. With 20
        // items the load starts once position 19 is visible.
        if (count == 0 || ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition() < count - 1) {
            return;
        }
        // Setting isLoading before the listener runs keeps further scroll events from calling it
        // again.
        isLoading = true;
        if (footView != null) {
            // The footer is shown on the next frame and only if the load is still running, so a
            // listener that completes at once leaves it hidden.
            post(new Runnable() {
                @Override
                public void run() {
                    if (isLoading) {
                        footView.setVisibility(VISIBLE);
                    }
                }
            });
        }
        loadMoreListener.onLoadMore();
    }

    private boolean hasFooter() {
        return footView != null && footType != FOOT_NONE;
    }

    private static class FooterSpanLookup extends GridLayoutManager.SpanSizeLookup {
        HaoRecyclerView owner;
        final GridLayoutManager grid;
        final GridLayoutManager.SpanSizeLookup base;

        FooterSpanLookup(HaoRecyclerView owner, GridLayoutManager grid, GridLayoutManager.SpanSizeLookup base) {
            this.owner = owner;
            this.grid = grid;
            this.base = base;
        }

        @Override
        public int getSpanSize(int position) {
            FooterAdapter adapter = owner.wrapAdapter;
            if (adapter != null && adapter.isFooter(position)) {
                // A footer spans all columns, e.g. 3 of 3, while other positions keep the previous
                // lookup's sizes.
                return grid.getSpanCount();
            }
            return base.getSpanSize(position);
        }
    }

    private static class FooterHolder extends ViewHolder {
        FooterHolder(View itemView) {
            super(itemView);
        }
    }

    /** Wraps the caller's adapter, adding the footer row and forwarding its change notifications. */
    @SuppressWarnings("unchecked")
    private class FooterAdapter extends Adapter<ViewHolder> {
        final Adapter inner;
        /**
         * Only full-data changes are forwarded, as notifyDataSetChanged on the wrapper.
         */
        private final AdapterDataObserver observer = new AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

        };

        FooterAdapter(Adapter inner) {
            this.inner = inner;
            inner.registerAdapterDataObserver(observer);
        }

        void release() {
            inner.unregisterAdapterDataObserver(observer);
        }

        boolean isFooter(int position) {
            // The footer sits one past the last inner item, e.g. position 10 for 10 items.
            return hasFooter() && position == inner.getItemCount();
        }

        @Override
        public int getItemCount() {
            return inner.getItemCount() + (hasFooter() ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            return isFooter(position) ? TYPE_FOOTER : inner.getItemViewType(position);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType != TYPE_FOOTER) {
                return inner.onCreateViewHolder(parent, viewType);
            }
            FrameLayout container = new FrameLayout(parent.getContext());
            // A horizontal footer takes its own width and the full height; a vertical one takes
            // the full width and its own height.
            boolean horizontal = footType == FOOT_HORIZONTAL;
            container.setLayoutParams(new LayoutParams(
                    horizontal ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT,
                    horizontal ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT));
            return new FooterHolder(container);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (holder instanceof FooterHolder) {
                bindFooter((FrameLayout) holder.itemView);
            } else {
                inner.onBindViewHolder(holder, position);
            }
        }

        private void bindFooter(FrameLayout container) {
            // Rebinding the same container leaves footView in place.
            if (footView.getParent() == container) {
                return;
            }
            // A view can have one parent only, so footView is detached from any other container
            // first.
            if (footView.getParent() instanceof ViewGroup) {
                ((ViewGroup) footView.getParent()).removeView(footView);
            }
            // footView is shown 40dp square with 10dp margins, e.g. 80px and 20px at density 2.
            int size = (int) (40 * getResources().getDisplayMetrics().density);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(size, size, android.view.Gravity.CENTER);
            lp.setMargins(size / 4, size / 4, size / 4, size / 4);
            container.removeAllViews();
            container.addView(footView, lp);
        }
    }
}
