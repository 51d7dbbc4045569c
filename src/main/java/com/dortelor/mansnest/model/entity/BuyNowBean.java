package com.dortelor.mansnest.model.entity;

/**
 * 立即购买生成的订单，与购物车结算的订单同形
 */
public class BuyNowBean extends GenerationOrderBean {
}
