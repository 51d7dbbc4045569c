/*
 * Plain Gson target: the public fields are filled by name from the response's code and content
 * keys.
 */
package com.dortelor.mansnest.model.entity;

import java.util.List;

/**
 * 登录页广告
 */
public class AdBean {
    public int code;
    public List<ContentBean> content;

    public static class ContentBean {
        public String ad_code;//图片地址
        public String ad_link;//广告链接
    }
}
