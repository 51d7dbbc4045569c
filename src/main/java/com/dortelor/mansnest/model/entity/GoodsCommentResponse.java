/*
 * Goods review page. content has a positive-rate string and review entries, each of which may
 * carry image URLs.
 */
package com.dortelor.mansnest.model.entity;

import java.util.List;

/**
 * 商品评价列表
 */
public class GoodsCommentResponse {
    public int code;
    public int count;//本页条数
    public ContentBean content;

    public static class ContentBean {
        public String good_comment;//好评率
        public List<CommentListBean> comment_list;

        public static class CommentListBean {
            public String username;
            public String add_time;
            public String spec;
            public String content;
            /**
             * img is null when a review's entry has no img key.
             */
            public List<String> img;
        }
    }
}
