/*
 * Server reply listing balance or wobi changes, each with a description, a signed amount, a type
 * and a time in seconds.
 */
package com.dortelor.mansnest.model.entity;

import java.util.List;

/**
 * 余额、窝币明细
 */
public class WalletDetailBean {
    public int code;
    public String msg;
    public List<ContentBean> content;

    public static class ContentBean {
        public String desc;
        public String value;//带符号，如"+100.00"
        public String type;
        public long change_time;//秒
    }
}
