/*
 * Collected goods list. Server fields sit beside a private flag that Gson leaves false unless a
 * choosed key appears.
 */
package com.dortelor.mansnest.model.entity;

import java.util.List;

/**
 * 收藏的商品
 */
public class CollectionProBean {
    public int code;
    public List<ContentBean> content;

    public static class ContentBean {
        public String collect_id;
        public String goods_id;
        public String goods_name;
        public String original_img;
        public String keywords;
        /**
         * shop_price is kept as a string, so arithmetic needs parsing first.
         */
        public String shop_price;
        private boolean choosed;//编辑模式下是否选中，本地使用

        public boolean isChoosed() {
            return choosed;
        }

        public void setChoosed(boolean choosed) {
            this.choosed = choosed;
        }
    }
}
