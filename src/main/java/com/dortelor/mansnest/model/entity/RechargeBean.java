package com.dortelor.mansnest.model.entity;

/**
 * 充值下单：支付宝返回orderStr，微信返回调起支付的参数
 */
public class RechargeBean {
    public int code;
    public String msg;
    public ContentBean content;

    public static class ContentBean {
        public String orderStr;//支付宝
        public String appid;
        public String partnerid;
        public String prepayid;
        public String noncestr;
        public String timestamp;
        public String sign;
    }
}
