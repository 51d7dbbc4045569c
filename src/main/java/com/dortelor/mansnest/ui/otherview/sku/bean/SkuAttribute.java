/*
 * Name and value pair, used both inside each Sku and as the selection view's choice for one row;
 * when matching, only the value is compared.
 */
package com.dortelor.mansnest.ui.otherview.sku.bean;

/**
 * 规格属性：属性名（如"颜色"）和取值（如"白"）
 */
public class SkuAttribute {
    private String key;
    private String value;

    public SkuAttribute() {
    }

    public SkuAttribute(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
