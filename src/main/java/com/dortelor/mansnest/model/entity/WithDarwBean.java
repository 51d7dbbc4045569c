/*
 * Server reply whose content.list holds wobi withdrawal records: account, amount, numeric review
 * status, creation time in seconds and payout channel.
 */
package com.dortelor.mansnest.model.entity;

import java.util.List;

/**
 * 窝币提现记录
 */
public class WithDarwBean {
    public int code;
    public String msg;
    public ContentBean content;

    public static class ContentBean {
        public List<ListBean> list;

        public static class ListBean {
            public String account;//提现账户
            public String wobi;//整数
            public int status;//0待审核 -1已拒绝 1审核通过 其他已付款
            public long create_time;//秒
            public String type;//"微信"或"支付宝"
        }
    }
}
