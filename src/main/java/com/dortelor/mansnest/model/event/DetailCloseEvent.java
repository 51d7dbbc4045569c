package com.dortelor.mansnest.model.event;

/**
 * Posted when a news detail page closes: its channel, list position and comment count.
 */
public class DetailCloseEvent {
    private String channelCode;
    private int position;
    private int commentCount;

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }
}
