package com.dortelor.mansnest.model.entity;

/**
 * 充值下单，与订单支付的应答同形
 */
public class RechargeBean extends PayBean {
}
