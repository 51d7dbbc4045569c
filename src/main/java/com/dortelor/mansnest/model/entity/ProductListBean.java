/*
 * Goods list page bound by Gson and read through getters. msg.page gives the last page number,
 * which a caller can compare with the page it just loaded to decide whether more exist. Prices and
 * sales counts are strings.
 */
package com.dortelor.mansnest.model.entity;

import java.util.List;

/**
 * 商品列表（分类、专辑）
 */
public class ProductListBean {
    private int code;
    private MsgBean msg;
    private List<ContentBean> content;

    public int getCode() {
        return code;
    }

    public MsgBean getMsg() {
        return msg;
    }

    public List<ContentBean> getContent() {
        return content;
    }

    public static class MsgBean {
        private int page;//最后一页的页码

        /**
         * For example, when this returns 3 and page 3 has just loaded, there is nothing further to
         * request.
         */
        public int getPage() {
            return page;
        }
    }

    public static class ContentBean {
        private String goods_id;
        private String goods_name;
        private String shop_price;
        private String sales_sum;
        private String original_img;

        public String getGoods_id() {
            return goods_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getShop_price() {
            return shop_price;
        }

        public String getSales_sum() {
            return sales_sum;
        }

        public String getOriginal_img() {
            return original_img;
        }
    }
}
