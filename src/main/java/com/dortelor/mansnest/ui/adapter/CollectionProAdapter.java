/*
 * Backs a ListView of collected products and fills each row from the ContentBean at its position:
 * image, name, keywords and a price prefixed with ￥. An edit mode switched by isShow reveals a
 * checkbox and a delete icon on each row. A checkbox tap writes the choice into the bean and
 * reports it through CheckInterface. A confirmed delete reports the position through
 * ModifyCountInterface.childDelete. The join-cart button is wired in both modes and calls
 * addShoppingCar. Both interfaces are invoked directly from click handlers, so they must be set
 * before rows are tapped.
 */
package com.dortelor.mansnest.ui.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortelor.mansnest.R;
import com.dortelor.mansnest.model.entity.CollectionProBean;
import com.dortelor.mansnest.utils.GlideUtils;

import java.util.List;

public class CollectionProAdapter extends BaseAdapter {
    private List<CollectionProBean.ContentBean> list;
    private Context context;
    /**
     * Edit mode flag. While false, rows hide the checkbox and delete icon and attach no listeners
     * to them.
     */
    private boolean isShow = false;
    private CollectionProBean.ContentBean contentBean;

    /**
     * This constructor leaves list null. setCollectionList must be called before the adapter
     * is used, because getCount reads list.size().
     */
    public CollectionProAdapter(Context context) {
        this.context = context;
    }
    /**
     * Keeps the caller's list by reference, so changes made to it show up on the next refresh.
     */
    public CollectionProAdapter(Context context, List<CollectionProBean.ContentBean> list) {
        this.context = context;
        this.list = list;
    }
    /**
     * Replaces the list wholesale and refreshes, so a null list makes getCount throw.
     */
    public void setCollectionList(List<CollectionProBean.ContentBean> collectionList) {
        this.list = collectionList;
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public CollectionProBean.ContentBean getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row id is just the position, so ids shift when items before a row are removed.
        return i;
    }

    private ModifyCountInterface modifyCountInterface;

    public void setModifyCountInterface(ModifyCountInterface modifyCountInterface) {
        this.modifyCountInterface = modifyCountInterface;
    }


    /**
     * Row actions are reported only as positions in the current list. Removing or adding the item
     * is left to the implementer.
     */
    public interface ModifyCountInterface {
        void childDelete(int position);
        void addShoppingCar(int position);
    }

    /**
     * Toggling the mode refreshes the adapter, so every visible row is rebuilt with the matching
     * visibility and listeners.
     */
    public void isShow(boolean b) {
        isShow = b;
        notifyDataSetChanged();
    }

    private CheckInterface checkInterface;

    public void setCheckInterface(CheckInterface checkInterface) {
        this.checkInterface = checkInterface;
    }

    public interface CheckInterface {
        /**
         * @param position 组元素位置
         * @param isChecked 组元素选中与否
         */
        void checkGroup(int position, boolean isChecked);
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // The recycled view argument is not used. Each call inflates a new row, so ProHolder only
        // groups this call's lookups.
        final View inflate = View.inflate(context, R.layout.item_collection_product, null);
     final    ProHolder holder = new ProHolder();

        holder.imageView = (ImageView) inflate.findViewById(R.id.imageView);

        holder.iv_delete_pro = (ImageView) inflate.findViewById(R.id.iv_delete_pro);

        holder.tv_pro_name = (TextView) inflate.findViewById(R.id.tv_pro_name);

        holder.tv_pro_des = (TextView) inflate.findViewById(R.id.tv_pro_des);

        holder.tv_price = (TextView) inflate.findViewById(R.id.tv_price);

        holder.btn_join_car = (TextView) inflate.findViewById(R.id.btn_join_car);

        holder.ck_chose = (CheckBox) inflate.findViewById(R.id.ck_chose);

        final CollectionProBean.ContentBean contentBean = list.get(position);
        // The checkbox state comes from the bean rather than the view, so a selection survives
        // each fresh inflation of the row.
        boolean choosed = contentBean.isChoosed();


        if (choosed) {
            holder.ck_chose.setChecked(true);
        } else {
            holder.ck_chose.setChecked(false);

        }
       GlideUtils.load(context,contentBean.original_img,holder.imageView);
        holder.tv_pro_name.setText(contentBean.goods_name);
        holder.tv_pro_des.setText(contentBean.keywords);
        // For example, a shop_price of 99 is shown as ￥99.
        holder.tv_price.setText("￥"+contentBean.shop_price);

        if (isShow) {
            holder.iv_delete_pro.setVisibility(View.VISIBLE);
            holder.ck_chose.setVisibility(View.VISIBLE);

            holder.ck_chose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The new state is stored in the bean before the callback, so the next getView
                    // for this position shows the same check.
                    contentBean.setChoosed(((CheckBox) view).isChecked());

                    checkInterface.checkGroup(position, ((CheckBox) view).isChecked());
                }
            });

            // Deletion asks first. Only the positive "确定" button calls childDelete, and the empty
            // negative handler just lets the dialog close.
            holder.iv_delete_pro.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    AlertDialog alert = new AlertDialog.Builder(context).create();
                    alert.setTitle("操作提示");
                    alert.setMessage("您确定要将这些商品从收藏中移除吗？");


                    alert.setButton(AlertDialog.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    alert.setButton(AlertDialog.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            modifyCountInterface.childDelete(position);

                        }
                    });
                    alert.show();

                }
            });

        } else {
            // Outside edit mode no listeners are set on these views. Each row is newly inflated,
            // so none are left over from edit mode.
            holder.iv_delete_pro.setVisibility(View.GONE);
            holder.ck_chose.setVisibility(View.GONE);
        }
        // This button is wired whatever the mode and reports the bind-time position.
        holder.btn_join_car.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                modifyCountInterface.addShoppingCar(position);

            }
        });
        return inflate;
    }

    /**
     * A plain grouping of one row's views. It is not stored as the row's tag.
     */
    public static class ProHolder {
        ImageView imageView;
        ImageView iv_delete_pro;
        TextView tv_pro_name;
        TextView tv_pro_des;
        TextView tv_price;
        TextView btn_join_car;
        CheckBox ck_chose;
    }
}
