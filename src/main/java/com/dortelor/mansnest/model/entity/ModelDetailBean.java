/*
 * Model detail bound by Gson. Life photos and goods photos share PicBean, so each is read as, for
 * example, life_pic.pic_url.
 */
package com.dortelor.mansnest.model.entity;

import java.util.List;

/**
 * 模特详情
 */
public class ModelDetailBean {
    public int code;
    public ContentBean content;

    public static class ContentBean {
        public String name;
        public String nickname;
        public String job;
        public String avatar;
        public PicBean life_pic;//生活照
        public PicBean goods_pic;//商品照
        public List<String> feature;//"身高:175"这样的条目

        /**
         * A PicBean is null when its key is absent, so check it before reading pic_url.
         */
        public static class PicBean {
            public List<String> pic_url;
        }
    }
}
