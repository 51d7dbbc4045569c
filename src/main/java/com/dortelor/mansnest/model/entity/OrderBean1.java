/*
 * Order list page bound into public fields. Each order carries its goods and, once shipped, the
 * carrier code and tracking number.
 */
package com.dortelor.mansnest.model.entity;

import java.util.List;

/**
 * 订单列表
 */
public class OrderBean1 {
    public int code;
    public List<ContentBean> content;//没有更多时为null

    public static class ContentBean {
        public String order_id;
        public String order_sn;
        /**
         * status is a string, and its values are not interpreted here.
         */
        public String status;
        public String order_amount;
        public List<OrderGoodsBean> order_goods;
        public ExpressBean express;//未发货为null

        public static class OrderGoodsBean {
            public String goods_id;
            public String goods_name;
            public String original_img;
        }

        public static class ExpressBean {
            public String shipping_code;//快递公司
            public String invoice_no;//快递单号
        }
    }
}
