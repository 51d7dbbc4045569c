/*
 * Payment reply. Which content fields are filled depends on the payment channel, and RechargeBean
 * reuses this shape.
 */
package com.dortelor.mansnest.model.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 订单支付：支付宝返回orderStr，微信返回调起支付的参数
 */
public class PayBean {
    public int code;
    public String msg;
    public ContentBean content;

    public static class ContentBean {
        public String orderStr;//支付宝
        public String appid;
        public String partnerid;
        public String prepayid;
        /**
         * package is a Java keyword, so the field is named packageX and SerializedName maps the
         * JSON key to it.
         */
        @SerializedName("package")
        public String packageX;
        public String noncestr;
        public String timestamp;
        public String sign;
    }
}
