/*
 * Renders cart lines, each with picture, name, spec, price, count and a check box. Each row is
 * freshly inflated and its listeners capture that row's position and goods, so the host's
 * callbacks learn which line was acted on. A check writes its state into the goods entry before
 * telling the host; count buttons and delete go to the host, which also gets the row's count view.
 * isShow switches every row between count controls and delete button.
 */
package com.dortelor.mansnest.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortelor.mansnest.R;
import com.dortelor.mansnest.model.entity.CarBean;
import com.dortelor.mansnest.utils.GlideUtils;
import com.dortelor.mansnest.utils.NumberUtils;

import java.util.List;

/**
 * Cart lines. Normally (isShow(true)) a row shows its count controls; after isShow(false) (edit
 * mode) it shows a delete button instead. Checks, counts and deletes go to the host's callbacks.
 */
public class ShoppingCartAdapter extends BaseAdapter {
    private Context context;
    /**
     * Replaced whole by setShoppingCartBeanList; the adapter changes nothing in its entries except
     * their chosen flag.
     */
    private List<CarBean.ContentBean> list;
    /**
     * Starts true, so rows first show the count controls.
     */
    private boolean isShow = true;
    /**
     * Both callbacks must be set before any row is clicked; the listeners call them without a null
     * check.
     */
    private CheckInterface checkInterface;
    private ModifyCountInterface modifyCountInterface;

    public ShoppingCartAdapter(Context context, List<CarBean.ContentBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setShoppingCartBeanList(List<CarBean.ContentBean> shoppingCartBeanList) {
        this.list = shoppingCartBeanList;
        notifyDataSetChanged();
    }

    public void setCheckInterface(CheckInterface checkInterface) {
        this.checkInterface = checkInterface;
    }

    public void setModifyCountInterface(ModifyCountInterface modifyCountInterface) {
        this.modifyCountInterface = modifyCountInterface;
    }

    /**
     * true shows the count controls, false the delete buttons.
     */
    public void isShow(boolean b) {
        isShow = b;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public CarBean.ContentBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Inflating anew on each call ignores convertView, so no state from another row carries
        // over.
        View view = View.inflate(context, R.layout.item_shopping_cart, null);
        final CarBean.ContentBean goods = list.get(position);
        final CheckBox ckChose = (CheckBox) view.findViewById(R.id.ck_chose);
        final TextView tvNum = (TextView) view.findViewById(R.id.tv_num);
        GlideUtils.load(context, goods.original_img, (ImageView) view.findViewById(R.id.iv_product));
        ((TextView) view.findViewById(R.id.tv_pro_name)).setText(goods.goods_name);
        ((TextView) view.findViewById(R.id.tv_pro_des)).setText(goods.spec_key_name);
        ((TextView) view.findViewById(R.id.tv_price)).setText("￥" + NumberUtils.formatNumber(goods.goods_price));
        // Count and check state come from the goods entry on each bind, so scrolling back shows
        // them as stored.
        tvNum.setText(String.valueOf(goods.getCount()));
        ckChose.setChecked(goods.isChoosed());
        ckChose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The box's new state is stored in the entry first, so later binds and the host
                // see the same value.
                goods.setChoosed(ckChose.isChecked());
                checkInterface.checkGroup(position, ckChose.isChecked());
            }
        });
        // Exactly one of the two is visible: the count block in normal mode, the delete button in
        // edit mode.
        view.findViewById(R.id.ll_count).setVisibility(isShow ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.tv_delete).setVisibility(isShow ? View.GONE : View.VISIBLE);
        view.findViewById(R.id.tv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // tvNum is passed so the host can write the new count into this row; the row's
                // current check state goes along with it.
                modifyCountInterface.doIncrease(position, tvNum, ckChose.isChecked());
            }
        });
        view.findViewById(R.id.tv_reduce).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                modifyCountInterface.doDecrease(position, tvNum, ckChose.isChecked());
            }
        });
        view.findViewById(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the position is passed; it indexes the list this adapter currently holds.
                modifyCountInterface.childDelete(position);
            }
        });
        return view;
    }

    public interface CheckInterface {
        void checkGroup(int position, boolean isChecked);
    }

    public interface ModifyCountInterface {
        void doIncrease(int position, View showCountView, boolean isChecked);

        void doDecrease(int position, View showCountView, boolean isChecked);

        void childDelete(int position);
    }
}
