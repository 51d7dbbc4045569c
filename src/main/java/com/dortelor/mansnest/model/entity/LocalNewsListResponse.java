/*
 * News list page bound by Gson. msg carries two counters, and content reuses NewsContentBean,
 * whose equality by articleid lets pages be merged without duplicates.
 */
package com.dortelor.mansnest.model.entity;

import java.util.List;

/**
 * 新闻列表（频道、浏览记录、收藏）
 */
public class LocalNewsListResponse {
    private int code;
    private MsgBean msg;
    private List<NewsContentBean> content;

    public MsgBean getMsg() {
        return msg;
    }

    public List<NewsContentBean> getContent() {
        return content;
    }

    public static class MsgBean {
        private int num;
        private int count;

        public int getNum() {
            return num;
        }

        public int getCount() {
            return count;
        }
    }
}
