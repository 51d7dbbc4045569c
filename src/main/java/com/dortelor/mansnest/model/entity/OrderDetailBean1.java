/*
 * Order detail: consignee, times, payment, shipping and price parts, plus goods lines that each
 * have their own after-sale status text. All values are strings, so amounts must be parsed before
 * any sum.
 */
package com.dortelor.mansnest.model.entity;

import java.util.List;

/**
 * 订单详情
 */
public class OrderDetailBean1 {
    public int code;
    public ContentBean content;

    public static class ContentBean {
        public String order_id;
        public String order_sn;
        public String status;
        public String return_goods_status;//"0"为未申请售后
        public String consignee;
        public String mobile;
        public String address;
        public String add_time;
        public String pay_code;
        public String shipping_name;
        public String order_goods_price;
        /**
         * order_goods_price, shipping_price and preferential arrive separately from order_amount,
         * and nothing here derives one from the others.
         */
        public String shipping_price;
        public String preferential;//优惠
        public String order_amount;
        public ExpressBean express;//未发货为null
        public List<OrderGoodsBean> order_goods;

        /**
         * Same shape as the list's ExpressBean, but a separate class.
         */
        public static class ExpressBean {
            public String shipping_code;
            public String invoice_no;
        }

        public static class OrderGoodsBean {
            public String goods_id;
            public String goods_name;
            public String goods_remark;
            public String goods_num;
            public String goods_price;
            public String original_img;
            public String return_status;//售后状态文字
        }
    }
}
