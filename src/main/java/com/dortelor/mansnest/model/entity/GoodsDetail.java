/*
 * Goods detail bound by Gson into public fields. style lists the option values of each group, and
 * styledata gives the price and stock of each combination of item_id values.
 */
package com.dortelor.mansnest.model.entity;

import java.util.List;

/**
 * 商品详情：图片、详情html、商品信息、规格和规格对应的库存价格
 */
public class GoodsDetail {
    public int code;
    public ContentBean content;

    public static class ContentBean {
        public List<String> img;//轮播图
        public String content;//详情html
        public ProdictBean prodict;
        public StyleBean style;
        public List<StyledataBean> styledata;
        public int is_collect;//1为已收藏

        public static class ProdictBean {
            public String goods_name;
            public String original_img;
            public String shop_price;
            public String market_price;
            /**
             * This store_count is the stock of the goods as a whole. styledata carries the stock
             * of each combination separately.
             */
            public int store_count;//库存
        }

        /**
         * 规格组，最多s1..s5，没有的组不返回
         */
        public static class StyleBean {
            public TitleBean title;
            /**
             * All five groups share S1Bean, an id and label pair, and their item_id values are
             * what a styledata key joins.
             */
            public List<S1Bean> s1;
            public List<S1Bean> s2;
            public List<S1Bean> s3;
            public List<S1Bean> s4;
            public List<S1Bean> s5;

            /**
             * TitleBean names only four groups although five lists exist, so s5 has no title here.
             */
            public static class TitleBean {
                public String s1;
                public String s2;
                public String s3;
                public String s4;
            }

            public static class S1Bean {
                public String item_id;
                public String item;
            }
        }

        public static class StyledataBean {
            public String goods_id;
            public String key;//规格item_id用_连接，如"12_7"
            public String price;
            public int store_count;
            public String sku;//计量单位
        }
    }
}
