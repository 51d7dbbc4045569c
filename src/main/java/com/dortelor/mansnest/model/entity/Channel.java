/*
 * Holds a channel's title and code, set either through the constructor or by Gson through the
 * public fields.
 */
package com.dortelor.mansnest.model.entity;

/**
 * 新闻频道，选中/未选中的列表以json存在PreUtils里
 */
public class Channel {
    public String title;
    public String channelCode;

    public Channel(String title, String channelCode) {
        this.title = title;
        this.channelCode = channelCode;
    }
}
