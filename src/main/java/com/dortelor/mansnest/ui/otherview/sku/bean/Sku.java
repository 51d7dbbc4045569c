/*
 * Plain data for one purchasable combination. SkuSelectScrollView reads its attributes to build
 * the value rows, reads stockQuantity to decide which values can be picked, and returns a matching
 * instance as the current selection. Prices are stored as text, not as numbers.
 */
package com.dortelor.mansnest.ui.otherview.sku.bean;

import java.util.List;

/**
 * 一个规格组合：id 为商品id，key 为规格key（如"12_7"），价格、库存和各属性取值
 */
public class Sku {
    private String id;
    private String key;
    private String mainImage;
    private String sellingPrice;
    private String originPrice;
    private int stockQuantity;
    /**
     * The selection view looks values up by each entry's key; if a name is missing, that row reads
     * null and the Sku can never match a choice made in that row.
     */
    private List<SkuAttribute> attributes;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setMainImage(String mainImage) {
        this.mainImage = mainImage;
    }

    public String getSellingPrice() {
        return sellingPrice;
    }

    public void setSellingPrice(String sellingPrice) {
        this.sellingPrice = sellingPrice;
    }

    public void setOriginPrice(String originPrice) {
        this.originPrice = originPrice;
    }

    public int getStockQuantity() {
        return stockQuantity;
    }

    public void setStockQuantity(int stockQuantity) {
        this.stockQuantity = stockQuantity;
    }

    public List<SkuAttribute> getAttributes() {
        return attributes;
    }

    public void setAttributes(List<SkuAttribute> attributes) {
        this.attributes = attributes;
    }
}
