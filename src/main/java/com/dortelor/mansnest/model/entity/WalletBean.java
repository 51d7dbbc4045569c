/*
 * Server reply with the wallet balance and wobi count, both as strings, beside a status code and
 * message.
 */
package com.dortelor.mansnest.model.entity;

/**
 * 钱包余额和窝币
 */
public class WalletBean {
    public int code;
    public String msg;
    public ContentBean content;

    public static class ContentBean {
        public String user_money;//余额，如"100.00"
        public String wobi;//窝币，整数
    }
}
