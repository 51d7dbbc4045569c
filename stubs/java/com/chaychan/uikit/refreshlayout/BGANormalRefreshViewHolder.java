// Stand-in for the UIKit library (com.chaychan.uikit): a text header for a BGARefreshLayout.
package com.chaychan.uikit.refreshlayout;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * Shows only a line of text, hidden while idle, unlike the library's header, which also draws an
 * arrow and a spinner; no loading-more footer is made even when loading more is enabled.
 */
public class BGANormalRefreshViewHolder extends BGARefreshViewHolder {
    private final TextView header;
    private String pullDownRefreshText = "下拉刷新";
    private String releaseRefreshText = "释放更新";
    private String refreshingText = "加载中...";

    public BGANormalRefreshViewHolder(Context context, boolean isLoadingMoreEnabled) {
        super(context, isLoadingMoreEnabled);
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        header.setPadding(0, padding, 0, padding);
    }

    public void setPullDownRefreshText(String text) {
        pullDownRefreshText = text;
    }

    public void setReleaseRefreshText(String text) {
        releaseRefreshText = text;
    }

    public void setRefreshingText(String text) {
        refreshingText = text;
    }

    public void setRefreshViewBackgroundColorRes(int colorRes) {
        header.setBackgroundColor(mContext.getResources().getColor(colorRes));
    }

    @Override
    public View getRefreshHeaderView() {
        return header;
    }

    @Override
    public void changeStatus(BGARefreshLayout.RefreshStatus status) {
        switch (status) {
            case PULL_DOWN:
                header.setText(pullDownRefreshText);
                break;
            case RELEASE_REFRESH:
                header.setText(releaseRefreshText);
                break;
            case REFRESHING:
                header.setText(refreshingText);
                break;
            default:
                break;
        }
        header.setVisibility(status == BGARefreshLayout.RefreshStatus.IDLE ? View.GONE : View.VISIBLE);
    }
}
