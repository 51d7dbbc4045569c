/*
 * Builds a news header from news_detail_header and fills its title, info line and HTML body in
 * setDetail.
 */
package com.dortelor.mansnest.ui.otherview;

import android.content.Context;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dortelor.mansnest.R;
import com.dortelor.mansnest.utils.DateUtils;

/**
 * 新闻详情的头部：标题、来源与时间、正文
 */
public class NewsDetailHeaderView extends FrameLayout {
    private final TextView mTvTitle;
    private final TextView mTvInfo;
    private final WebView mWvContent;

    public NewsDetailHeaderView(Context context) {
        super(context);
        inflate(context, R.layout.news_detail_header, this);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvInfo = (TextView) findViewById(R.id.tv_info);
        mWvContent = (WebView) findViewById(R.id.wv_content);
    }

    /** 设置文章内容；设置完成后回调 listener，评论与浏览记录随之加载 */
    public void setDetail(String title, String time, String body, String source, String tags,
                          String channelName, LoadWebListener listener) {
        mTvTitle.setText(title);
        // The info line is source, short time and channel name, joined by two spaces; tags is not
        // used here.
        mTvInfo.setText(source + "  " + DateUtils.getShortTime(time) + "  " + channelName);
        mWvContent.loadDataWithBaseURL(null, body, "text/html", "utf-8", null);
        // Called right after loadDataWithBaseURL returns, which starts the load but doesn't wait
        // for the WebView to finish rendering.
        if (listener != null) {
            listener.onLoadFinished();
        }
    }

    public interface LoadWebListener {
        void onLoadFinished();
    }
}
