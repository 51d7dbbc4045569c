package com.dortelor.mansnest.ui.otherview.sku.view;

import com.dortelor.mansnest.ui.otherview.sku.bean.Sku;
import com.dortelor.mansnest.ui.otherview.sku.bean.SkuAttribute;

/**
 * Callbacks from the SKU picker: one per attribute selected or cleared, and one when the whole SKU
 * is chosen.
 */
public interface OnSkuListener {

    /**
     * SKU点击时回调
     *
     * @param temp   规格
     */
    void onSelect(SkuAttribute temp);

    /**
     * 清除SKU点击时回调
     *
     * @param temp   规格
     */
    void onUnselected(SkuAttribute temp);

    /**
     * SKU选择完毕回调
     *
     * @param sku    SKU
     */
    void onSkuSelected(Sku sku);

}
