/*
 * Clickable text chip for one attribute value. The selection view creates one chip per distinct
 * value and changes its look only through setState, so the enabled flag, the selected flag and the
 * colours always change together.
 */
package com.dortelor.mansnest.ui.otherview.sku.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 一个规格取值按钮：选中为红底白字，可选为灰底黑字，无货不可选为浅灰字
 */
public class SkuItemView extends TextView {
    /**
     * The selection view compares this value with each SKU's value for the row.
     */
    private String attributeValue;

    public SkuItemView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setPadding(24, 8, 24, 8);
    }

    public String getAttributeValue() {
        return attributeValue;
    }

    public void setAttributeValue(String attributeValue) {
        this.attributeValue = attributeValue;
        setText(attributeValue);
    }

    /** 同时设置可选和选中状态并刷新颜色 */
    public void setState(boolean enabled, boolean selected) {
        setEnabled(enabled);
        setSelected(selected);
        // The selected flag decides both colours ahead of the enabled flag.
        setBackgroundColor(selected ? Color.parseColor("#D33D3C") : Color.parseColor("#F2F2F2"));
        setTextColor(selected ? Color.WHITE : enabled ? Color.parseColor("#333333") : Color.parseColor("#BBBBBB"));
    }
}
