/*
 * Bottom sheet for picking a product's SKU and quantity. setData stores the product and callback,
 * loads the image and SKU list, and calls update; each selection change from SkuSelectScrollView
 * calls update again with the full SKU or null. update redraws price, stock and prompt from the
 * SKU, or from the product when none is chosen, enables submit only for a full SKU, and re-clamps
 * the quantity. setData must run before any selection or quantity change, since update and stock
 * read product.
 */
package com.dortelor.mansnest.ui.otherview;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortelor.mansnest.R;
import com.dortelor.mansnest.model.entity.ProductBean;
import com.dortelor.mansnest.ui.otherview.sku.bean.Sku;
import com.dortelor.mansnest.ui.otherview.sku.bean.SkuAttribute;
import com.dortelor.mansnest.ui.otherview.sku.view.OnSkuListener;
import com.dortelor.mansnest.ui.otherview.sku.view.SkuSelectScrollView;
import com.squareup.picasso.Picasso;

/**
 * 选规格弹窗：图片、价格、库存，每个属性选一个取值，数量在 1 到库存之间；选全规格后确定回调 onAdded
 */
public class ProductSkuDialog extends Dialog {
    private ProductBean product;
    private Callback callback;
    private Sku selectedSku;
    /**
     * Kept between 1 and stock() by setQuantity; it survives selection changes and is re-clamped
     * on each update.
     */
    private int quantity = 1;
    private TextView tvPrice;
    private TextView tvStock;
    private TextView tvInfo;
    private TextView tvQuantity;
    private TextView btnMinus;
    private TextView btnPlus;
    private TextView btnSubmit;
    private SkuSelectScrollView skuList;

    public ProductSkuDialog(Context context) {
        super(context, R.style.dialog);
        setContentView(R.layout.dialog_product_sku);
        // Pinned to the bottom at full width, with height wrapping the content.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tvPrice = (TextView) findViewById(R.id.tv_sku_selling_price);
        tvStock = (TextView) findViewById(R.id.tv_sku_quantity);
        tvInfo = (TextView) findViewById(R.id.tv_sku_info);
        tvQuantity = (TextView) findViewById(R.id.tv_sku_quantity_input);
        btnMinus = (TextView) findViewById(R.id.btn_sku_quantity_minus);
        btnPlus = (TextView) findViewById(R.id.btn_sku_quantity_plus);
        btnSubmit = (TextView) findViewById(R.id.btn_submit);
        skuList = (SkuSelectScrollView) findViewById(R.id.scroll_sku_list);
        findViewById(R.id.ib_sku_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        btnMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setQuantity(quantity - 1);
            }
        });
        btnPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setQuantity(quantity + 1);
            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submit is disabled without a SKU; this check stops a click from reporting one
                // anyway.
                if (selectedSku != null) {
                    callback.onAdded(selectedSku, quantity);
                    dismiss();
                }
            }
        });
        skuList.setListener(new OnSkuListener() {
            @Override
            public void onSelect(SkuAttribute temp) {
                update(skuList.getSelectedSku());
            }

            @Override
            public void onUnselected(SkuAttribute temp) {
                update(null);
            }

            @Override
            public void onSkuSelected(Sku sku) {
                update(sku);
            }
        });
    }

    public void setData(ProductBean product, Callback callback) {
        this.product = product;
        this.callback = callback;
        if (!TextUtils.isEmpty(product.getMainImage())) {
            Picasso.get().load(product.getMainImage()).fit().into((ImageView) findViewById(R.id.iv_sku_logo));
        }
        skuList.setSkuList(product.getSkus());
        update(skuList.getSelectedSku());
    }

    private void update(Sku sku) {
        selectedSku = sku;
        // The SKU price once a SKU is chosen, else the product's price.
        tvPrice.setText("￥" + (sku == null ? product.getSellingPrice() : sku.getSellingPrice()));
        tvStock.setText("库存" + stock() + product.getMeasurementUnit());
        if (sku == null) {
            // With no full SKU, prompts for the first attribute still unselected; an empty name
            // means no attribute is left to choose.
            String name = skuList.getFirstUnelectedAttributeName();
            tvInfo.setText(TextUtils.isEmpty(name) ? "暂无可选规格" : "请选择：" + name);
        } else {
            StringBuilder info = new StringBuilder("已选：");
            for (SkuAttribute attribute : sku.getAttributes()) {
                // Worked: attributes with values red and L give 已选："red" "L" once the trailing
                // space is trimmed.
                info.append('"').append(attribute.getValue()).append("\" ");
            }
            tvInfo.setText(info.toString().trim());
        }
        btnSubmit.setEnabled(sku != null);
        // Re-clamps the kept quantity to the new stock: 5 chosen, then a SKU with stock 3, sets it
        // to 3.
        setQuantity(quantity);
    }

    private int stock() {
        return selectedSku == null ? product.getSaleQuantity() : selectedSku.getStockQuantity();
    }

    private void setQuantity(int value) {
        // Clamps to [1, stock]; with stock 0 the lower bound wins, quantity stays 1 and both
        // buttons are disabled.
        quantity = Math.max(1, Math.min(value, stock()));
        tvQuantity.setText(String.valueOf(quantity));
        btnMinus.setEnabled(quantity > 1);
        btnPlus.setEnabled(quantity < stock());
    }

    public interface Callback {
        void onAdded(Sku sku, int quantity);
    }
}
