/*
 * Cart response bound by Gson. Each line mixes server fields with a count and a selected flag that
 * are reached through accessors.
 */
package com.dortelor.mansnest.model.entity;

import java.util.List;

/**
 * 购物车
 */
public class CarBean {
    public int code;
    public List<ContentBean> content;

    public static class ContentBean {
        public String id;//购物车行id
        public String goods_id;
        public String goods_name;
        public String spec_key_name;//规格
        public String original_img;
        /**
         * goods_price is a double, unlike the string prices elsewhere, so totals can be summed
         * directly but carry floating-point rounding.
         */
        public double goods_price;
        /**
         * count and choosed are private, but Gson still binds them by field name. If the keys are
         * absent they start at 0 and false.
         */
        private int count;
        private boolean choosed;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public boolean isChoosed() {
            return choosed;
        }

        public void setChoosed(boolean choosed) {
            this.choosed = choosed;
        }
    }
}
