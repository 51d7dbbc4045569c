/*
 * Carries the server's numeric status beside its message so that handlers can branch on getCode.
 */
package com.dortelor.mansnest.api;

/**
 * 服务器返回的 code 不为 1 时抛出，code 10 表示登录失效
 */
public class DataResultException extends RuntimeException {
    private final int code;

    public DataResultException(int code, String msg) {
        super(msg);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
