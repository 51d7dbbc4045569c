/*
 * Model list. content wraps a list, so the response shape is content.list, and each item holds
 * names, descriptions, an avatar and a job as strings.
 */
package com.dortelor.mansnest.model.entity;

import java.util.List;

/**
 * 模特列表
 */
public class ModelBean {
    public int code;
    public ContentBean content;

    public static class ContentBean {
        public List<ListBean> list;

        public static class ListBean {
            public String name;
            public String nickname;
            public String model_desc;
            public String model_info;
            public String avatar;
            public String job;
        }
    }
}
