/*
 * Private code and msg bound by Gson and exposed only through getters.
 */
package com.dortelor.mansnest.model.entity;

/**
 * 通用返回
 */
public class NormalResponse {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
