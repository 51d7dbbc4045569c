/*
 * save is a string, so test it with equals rather than by parsing a boolean.
 */
package com.dortelor.mansnest.model.entity;

/**
 * 文章详情（是否已收藏）
 */
public class NewsDetail {
    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {
        private String save;//"true"为已收藏

        public String getSave() {
            return save;
        }
    }
}
