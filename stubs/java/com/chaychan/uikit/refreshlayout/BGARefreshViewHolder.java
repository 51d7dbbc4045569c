// Stand-in for the UIKit library (com.chaychan.uikit): the header a BGARefreshLayout shows while pulled or refreshing.
package com.chaychan.uikit.refreshlayout;

import android.content.Context;
import android.view.View;

public abstract class BGARefreshViewHolder {
    protected final Context mContext;
    protected final boolean mIsLoadingMoreEnabled;

    public BGARefreshViewHolder(Context context, boolean isLoadingMoreEnabled) {
        mContext = context;
        mIsLoadingMoreEnabled = isLoadingMoreEnabled;
    }

    public abstract View getRefreshHeaderView();

    public abstract void changeStatus(BGARefreshLayout.RefreshStatus status);
}
