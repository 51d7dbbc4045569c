/*
 * Login and register response, read through getters only, with a profile in content. Unlike most
 * beans here, code is a String, so a comparison must use "1" rather than 1. Every profile value,
 * counts and money included, is a string too.
 */
package com.dortelor.mansnest.model.entity;

/**
 * 登录、注册的返回
 */
public class LoginBean {
    private String code;
    private String msg;
    private ContentBean content;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {
        private String user_id;
        private String nickname;
        private String sex;
        private String birthday;
        private String head_pic;
        /**
         * user_tokey matches the key in the response. Renaming the field breaks binding unless a
         * SerializedName annotation is added.
         */
        private String user_tokey;
        private String mobile;
        private String email;
        /**
         * These three fields are capitalised because Gson matches field names against the response
         * keys exactly.
         */
        private String ArticleBrowse;//文章浏览数
        private String ArticleCollection;//文章收藏数
        private String GoodsCollection;//商品收藏数
        private String user_money;
        private String is_setpaypwd;

        public String getUser_id() {
            return user_id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getSex() {
            return sex;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getHead_pic() {
            return head_pic;
        }

        public String getUser_tokey() {
            return user_tokey;
        }

        public String getMobile() {
            return mobile;
        }

        public String getEmail() {
            return email;
        }

        public String getArticleBrowse() {
            return ArticleBrowse;
        }

        public String getArticleCollection() {
            return ArticleCollection;
        }

        public String getGoodsCollection() {
            return GoodsCollection;
        }

        public String getUser_money() {
            return user_money;
        }

        public String getIs_setpaypwd() {
            return is_setpaypwd;
        }
    }
}
