/*
 * Gson target whose nested content holds a qq string and a mail string. Only getters exist, so the
 * values stay as parsed.
 */
package com.dortelor.mansnest.model.entity;

/**
 * 联系我们
 */
public class ContactBean {
    private int code;
    private ContentBean content;

    public int getCode() {
        return code;
    }

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {
        private String qq;
        private String mail;

        public String getQq() {
            return qq;
        }

        public String getMail() {
            return mail;
        }
    }
}
