/*
 * Product data handed to the spec picker, filled through setters rather than by Gson. name and
 * originPrice have setters but no getters, so only the other five fields can be read back. Prices
 * are strings, while the stock is an int.
 */
package com.dortelor.mansnest.model.entity;

import com.dortelor.mansnest.ui.otherview.sku.bean.Sku;

import java.util.List;

/**
 * 选规格弹窗用的商品信息
 */
public class ProductBean {
    private String mainImage;
    private String name;
    private String sellingPrice;
    private String originPrice;
    private int saleQuantity;//库存
    private String measurementUnit;//计量单位
    /**
     * The setter stores the given list reference itself, so later changes to that list show
     * through getSkus.
     */
    private List<Sku> skus;

    public String getMainImage() {
        return mainImage;
    }

    public void setMainImage(String mainImage) {
        this.mainImage = mainImage;
    }

    public void setName(String name) {
        this.name = name;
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

    public int getSaleQuantity() {
        return saleQuantity;
    }

    public void setSaleQuantity(int saleQuantity) {
        this.saleQuantity = saleQuantity;
    }

    public String getMeasurementUnit() {
        return measurementUnit;
    }

    public void setMeasurementUnit(String measurementUnit) {
        this.measurementUnit = measurementUnit;
    }

    public List<Sku> getSkus() {
        return skus;
    }

    public void setSkus(List<Sku> skus) {
        this.skus = skus;
    }
}
