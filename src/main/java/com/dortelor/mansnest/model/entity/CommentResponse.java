/*
 * Comment list response with a top-level count and a second count inside msg. Entry equality and
 * hash depend on comid alone.
 */
package com.dortelor.mansnest.model.entity;

import java.util.List;

/**
 * 文章评论、评论回复列表
 */
public class CommentResponse {
    public int code;
    public int count;
    public MsgBean msg;
    public List<ContentBean> content;

    public static class MsgBean {
        public int count;//总条数
    }

    public static class ContentBean {
        public int comid;
        public String nickname;
        public String head_pic;
        public String comcontent;
        public String comcreatetime;//秒
        public String comclick;//点赞数
        public String comnum;//回复数
        public int isclick;//1为已点赞

        /**
         * 同一条评论（comid相同）视为相等，列表去重用
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof ContentBean)) return false;
            // Other fields are ignored. Two entries with the same comid but different like counts
            // are equal, so a set keeps whichever was added first.
            return comid == ((ContentBean) o).comid;
        }

        @Override
        public int hashCode() {
            // Returning comid keeps hashCode consistent with equals.
            return comid;
        }
    }
}
