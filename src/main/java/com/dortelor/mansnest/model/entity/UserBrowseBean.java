/*
 * Holds the server reply for the profile page counters: a status code plus a msg object with
 * article browse, article collection and goods collection totals, all read through getters.
 */
package com.dortelor.mansnest.model.entity;

/**
 * 我的页面的浏览、收藏计数
 */
public class UserBrowseBean {
    private int code;
    private MsgBean msg;

    public int getCode() {
        return code;
    }

    public MsgBean getMsg() {
        return msg;
    }

    public static class MsgBean {
        private int ArticleBrowse;//文章浏览数
        private int ArticleCollection;//文章收藏数
        private int GoodsCollection;//商品收藏数

        public int getArticleBrowse() {
            return ArticleBrowse;
        }

        public int getArticleCollection() {
            return ArticleCollection;
        }

        public int getGoodsCollection() {
            return GoodsCollection;
        }
    }
}
