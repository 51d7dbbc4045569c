/*
 * Tracking query result bound by Gson. status stays a string, and each data entry is a time and a
 * text.
 */
package com.dortelor.mansnest.model.entity;

import java.util.List;

/**
 * 快递100物流查询结果，data[0]为最新一条
 */
public class KuaiDiBean {
    public String message;
    public String status;
    public List<DataBean> data;

    public static class DataBean {
        public String ftime;
        public String context;
    }
}
