/*
 * Builds a SKU picker. setSkuList gathers attribute names in first-seen order together with their
 * distinct values, lays out a title and a row of SkuItemView chips for each name, and resets the
 * selection. Each click updates that row's slot in selected and then calls refresh, which
 * recomputes every chip; after that the listener is told about the select or unselect and about
 * any completed SKU. names, rows and selected share one index per attribute and are rebuilt
 * together.
 */
package com.dortelor.mansnest.ui.otherview.sku.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dortelor.mansnest.ui.otherview.sku.bean.Sku;
import com.dortelor.mansnest.ui.otherview.sku.bean.SkuAttribute;

import java.util.ArrayList;
import java.util.List;

/**
 * 规格选择区：每个属性一行取值，每个属性选一个；只有与已选取值组成有货组合的取值可点。
 * 只有一个有货组合时直接选中它。
 */
public class SkuSelectScrollView extends ScrollView {
    private final LinearLayout container;
    private List<Sku> skuList = new ArrayList<>();
    private final List<String> names = new ArrayList<>();
    private final List<List<SkuItemView>> rows = new ArrayList<>();
    /**
     * One slot per attribute row, null while that row has no choice. Its length equals
     * names.size() after setSkuList, so any earlier selection is discarded.
     */
    private SkuAttribute[] selected = new SkuAttribute[0];
    private OnSkuListener listener;

    public SkuSelectScrollView(Context context) {
        this(context, null);
    }

    public SkuSelectScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        addView(container);
    }

    public void setListener(OnSkuListener listener) {
        this.listener = listener;
    }

    public void setSkuList(List<Sku> skus) {
        skuList = skus == null ? new ArrayList<Sku>() : skus;
        container.removeAllViews();
        names.clear();
        rows.clear();
        List<List<String>> values = new ArrayList<>();
        for (Sku sku : skuList) {
            for (SkuAttribute attribute : sku.getAttributes()) {
                // Example: SKUs 颜色=白,尺码=M and 颜色=黑,尺码=M give names [颜色, 尺码] and values [[白, 黑],
                // [M]]. A repeated value is added only once.
                int row = names.indexOf(attribute.getKey());
                if (row < 0) {
                    names.add(attribute.getKey());
                    values.add(new ArrayList<String>());
                    row = names.size() - 1;
                }
                if (!values.get(row).contains(attribute.getValue())) {
                    values.get(row).add(attribute.getValue());
                }
            }
        }
        selected = new SkuAttribute[names.size()];
        for (int i = 0; i < names.size(); i++) {
            TextView title = new TextView(getContext());
            title.setText(names.get(i));
            container.addView(title);
            LinearLayout line = new LinearLayout(getContext());
            container.addView(line);
            List<SkuItemView> items = new ArrayList<>();
            for (String value : values.get(i)) {
                final int row = i;
                final SkuItemView item = new SkuItemView(getContext());
                item.setAttributeValue(value);
                item.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (item.isEnabled()) {
                            onItemClicked(row, item.getAttributeValue());
                        }
                    }
                });
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                params.setMargins(0, 8, 16, 8);
                line.addView(item, params);
                items.add(item);
            }
            rows.add(items);
        }
        // When there is a single in-stock SKU, every row is preselected with its value, so
        // getSelectedSku returns it at once. No listener call is made for this preselection.
        if (skuList.size() == 1 && skuList.get(0).getStockQuantity() > 0) {
            for (int i = 0; i < names.size(); i++) {
                selected[i] = new SkuAttribute(names.get(i), valueOf(skuList.get(0), i));
            }
        }
        refresh();
    }

    /** 全部属性已选时对应的规格，否则为 null */
    public Sku getSelectedSku() {
        for (SkuAttribute attribute : selected) {
            if (attribute == null) {
                return null;
            }
        }
        for (Sku sku : skuList) {
            // A skip of -1 checks every row, so the first in-stock SKU that agrees with all chosen
            // values is returned.
            if (sku.getStockQuantity() > 0 && matches(sku, -1)) {
                return sku;
            }
        }
        return null;
    }

    /** 第一个未选的属性名，全部已选时为 "" */
    public String getFirstUnelectedAttributeName() {
        for (int i = 0; i < selected.length; i++) {
            if (selected[i] == null) {
                return names.get(i);
            }
        }
        return "";
    }

    private void onItemClicked(int row, String value) {
        SkuAttribute old = selected[row];
        // Clicking the value already chosen clears that row, refreshes the chips, and reports the
        // old pair through onUnselected.
        if (old != null && old.getValue().equals(value)) {
            selected[row] = null;
            refresh();
            if (listener != null) {
                listener.onUnselected(old);
            }
            return;
        }
        // A different value replaces the row's choice. onSkuSelected fires only when this click
        // completes every row and an in-stock SKU matches.
        selected[row] = new SkuAttribute(names.get(row), value);
        // Chips and selection are updated before any callback runs, so a listener that calls
        // getSelectedSku sees the new state.
        refresh();
        if (listener != null) {
            listener.onSelect(selected[row]);
            Sku sku = getSelectedSku();
            if (sku != null) {
                listener.onSkuSelected(sku);
            }
        }
    }

    private void refresh() {
        for (int i = 0; i < rows.size(); i++) {
            for (SkuItemView item : rows.get(i)) {
                boolean enabled = false;
                for (Sku sku : skuList) {
                    // A chip is enabled when some in-stock SKU has this value in row i and agrees
                    // with the choices in all other rows. The row's own choice is skipped so that
                    // a sibling value can still be picked. Example: with 白/M out of stock and 黑/M
                    // in stock, choosing 尺码=M leaves 白 disabled and 黑 enabled.
                    enabled |= sku.getStockQuantity() > 0 && matches(sku, i) && item.getAttributeValue().equals(valueOf(sku, i));
                }
                item.setState(enabled, selected[i] != null && selected[i].getValue().equals(item.getAttributeValue()));
            }
        }
    }

    /** 除第 skip 行外，规格与所有已选取值一致 */
    private boolean matches(Sku sku, int skip) {
        for (int i = 0; i < selected.length; i++) {
            // A row with no choice matches anything. A SKU lacking that row's attribute gets null
            // from valueOf, so it fails once that row has a choice.
            if (i != skip && selected[i] != null && !selected[i].getValue().equals(valueOf(sku, i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns the SKU's value for the attribute named by the row, comparing keys exactly, or null
     * when the SKU has no such attribute.
     */
    private String valueOf(Sku sku, int row) {
        for (SkuAttribute attribute : sku.getAttributes()) {
            if (attribute.getKey().equals(names.get(row))) {
                return attribute.getValue();
            }
        }
        return null;
    }
}
