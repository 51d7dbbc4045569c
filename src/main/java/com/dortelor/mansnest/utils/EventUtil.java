/*
 * Holds one message string, set once in the constructor and read by getMsg.
 */
package com.dortelor.mansnest.utils;

public class EventUtil{
    private String msg;

    public EventUtil(String msg){
        this.msg=msg;
    }

    public String getMsg() {
        return msg;
    }
}
