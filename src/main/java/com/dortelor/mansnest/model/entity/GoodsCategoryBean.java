/*
 * Category page bound by Gson and read through getters. content holds a single newest album with
 * one image, plus a list of recommended albums.
 */
package com.dortelor.mansnest.model.entity;

import java.util.List;

/**
 * 分类页的最新专辑和推荐专辑
 */
public class GoodsCategoryBean {
    private int code;
    private ContentBean content;

    public int getCode() {
        return code;
    }

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {
        /**
         * newest is a single object, not a list, so it can describe only one newest album.
         */
        private NewestBean newest;
        private List<RecommendBean> recommend;

        public NewestBean getNewest() {
            return newest;
        }

        public List<RecommendBean> getRecommend() {
            return recommend;
        }

        public static class NewestBean {
            private String img;

            public String getImg() {
                return img;
            }
        }

        public static class RecommendBean {
            private String img;
            private String name;
            /**
             * count and sales_sum are strings, so displaying them needs no conversion, but sorting
             * or summing them does.
             */
            private String count;
            private String sales_sum;

            public String getImg() {
                return img;
            }

            public String getName() {
                return name;
            }

            public String getCount() {
                return count;
            }

            public String getSales_sum() {
                return sales_sum;
            }
        }
    }
}
