/*
 * Three nested levels of categories bound by Gson. Top entries hold named second-level groups,
 * whose children are leaf categories. Only getters exist, so values are read as parsed.
 */
package com.dortelor.mansnest.model.entity;

import java.util.List;

/**
 * 三级商品分类
 */
public class ClassificationResponse {
    private int code;
    private List<ContentBean> content;

    public int getCode() {
        return code;
    }

    public List<ContentBean> getContent() {
        return content;
    }

    public static class ContentBean {
        private String mobile_name;
        /**
         * Child lists come back null, not empty, when the key is absent, so callers iterating them
         * must check first.
         */
        private List<ChildBeanX> child;

        public String getMobile_name() {
            return mobile_name;
        }

        public List<ChildBeanX> getChild() {
            return child;
        }

        public static class ChildBeanX {
            private String mobile_name;
            private List<ChildBean> child;

            public String getMobile_name() {
                return mobile_name;
            }

            public List<ChildBean> getChild() {
                return child;
            }

            /**
             * Only the leaf level carries an id and an image; the two upper levels have just a
             * name and children.
             */
            public static class ChildBean {
                private String id;
                private String mobile_name;
                private String image;

                public String getId() {
                    return id;
                }

                public String getMobile_name() {
                    return mobile_name;
                }

                public String getImage() {
                    return image;
                }
            }
        }
    }
}
