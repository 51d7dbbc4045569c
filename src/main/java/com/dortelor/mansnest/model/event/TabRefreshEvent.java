/*
 * Immutable message posted on EventBus by MainActivity when the selected home or news tab is
 * tapped again; it carries the channel to reload, a flag chosen by the poster, and the tapped
 * bottom bar item, whose icon MainActivity restores once a TabRefreshCompletedEvent arrives.
 */
package com.dortelor.mansnest.model.event;

import com.chaychan.library.BottomBarItem;

/**
 * 再次点击底部资讯 tab 时发出的刷新通知
 */
public class TabRefreshEvent {
    private String channelCode;
    private boolean isHomeTab;
    private BottomBarItem bottomBarItem;

    public TabRefreshEvent(String channelCode, boolean isHomeTab, BottomBarItem bottomBarItem) {
        this.channelCode = channelCode;
        this.isHomeTab = isHomeTab;
        this.bottomBarItem = bottomBarItem;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public boolean isHomeTab() {
        return isHomeTab;
    }

    public BottomBarItem getBottomBarItem() {
        return bottomBarItem;
    }
}
