/*
 * Public code and msg fields, bound by Gson by name.
 */
package com.dortelor.mansnest.model.entity;

/**
 * 只带状态码和提示的通用返回
 */
public class CodeBean {
    public int code;
    public String msg;
}
