/*
 * Immutable EventBus payload holding one string, set once in the constructor.
 */
package com.dortelor.mansnest.ui.fragment;

/**
 * 商品列表的显示方式消息："0" 网格，"1" 列表
 */
public class MessageEvent {
    private final String message;

    public MessageEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
