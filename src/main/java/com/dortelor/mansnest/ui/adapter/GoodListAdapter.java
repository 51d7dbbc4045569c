/*
 * Shows products in a RecyclerView, either as grid cells or as list rows, chosen by one type value
 * shared by every position. The caller seeds items through the constructor and appends more with
 * setDatas. type is read both when holders are created and when they are bound, so it should be
 * set before the list draws. Each row shows the title, price, sales and a fixed rating text, loads
 * the image with Picasso, and opens GoodsDetailActivity with the item's goods id when tapped.
 */
package com.dortelor.mansnest.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.sunfusheng.glideimageview.util.DisplayUtil;
import com.dortelor.mansnest.R;
import com.dortelor.mansnest.model.entity.ProductListBean;
import com.dortelor.mansnest.ui.activity.GoodsDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class GoodListAdapter extends RecyclerView.Adapter<GoodListAdapter.ViewHolder> {

    /**
     * The constructor and setDatas copy item references into this list; getDatas returns this same
     * list, so edits made through it appear on the next refresh.
     */
    private ArrayList<ProductListBean.ContentBean> datas = new ArrayList<>();
    private Context mContext;
    /**
     * 0 selects the grid layout and 1 the list layout; with any other value onCreateViewHolder
     * returns null.
     */
    private int type = 1;

    public GoodListAdapter(Context context, List<ProductListBean.ContentBean> beans) {
        mContext = context;
        datas.addAll(beans);
    }

    public ArrayList<ProductListBean.ContentBean> getDatas() {
        return datas;
    }

    /**
     * Appends rather than replaces, so passing the same page twice duplicates its items; no notify
     * call is made here, so the caller refreshes the view afterwards.
     */
    public void setDatas(List<ProductListBean.ContentBean> datas) {
        this.datas.addAll(datas);
    }

    /**
     * Applies to every row, but rows already on screen change only after the adapter is notified
     * and the rows are rebound.
     */
    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports the same value, so grid and list holders are never mixed in one
        // list.
        return type;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = null;
        View view;
        if (type == 0) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_shopgrid_good_content_layout, parent, false);
            holder = new ViewHolder(view);
        } else if (type == 1) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_shoplist_good_content_layout, parent, false);
            holder = new ViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // In grid mode the image is made square at half the screen width, e.g. a 1080 px wide
        // screen gives a 540 x 540 px image.
        if (getItemViewType(position) == 0) {
            ViewGroup.LayoutParams params = holder.imgShop.getLayoutParams();
            params.width = DisplayUtil.getScreenWidth(mContext) / 2;
            params.height = params.width;
            holder.imgShop.setLayoutParams(params);
        }

        // Concatenating with "" turns a null name into the text "null" instead of passing null to
        // setText.
        holder.tvTitle.setText(datas.get(position).getGoods_name() + "");
        holder.tvMoney.setText("￥" + datas.get(position).getShop_price());
        // The rating text is the same constant for every item and does not come from the bean.
        holder.tvHaoping.setText("好评：100%");
        holder.tvXiaoliang.setText("销量：" + datas.get(position).getSales_sum());
        // fit() sizes the image to the ImageView, so Picasso waits until the view has been
        // measured before decoding.
        Picasso.get().load(datas.get(position).getOriginal_img()).fit().into(holder.imgShop);
        holder.llshop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Looks up the goods id at the position captured when this row was bound and
                // passes it as a String extra under "goodsId".
                mContext.startActivity(new Intent(mContext,
                        GoodsDetailActivity.class).putExtra("goodsId", String.valueOf(datas.get(position).getGoods_id())));

            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * The fields are filled by ButterKnife in the constructor, through the binder for this class.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.img_shop)
        ImageView imgShop;
        @Bind(R.id.tv_title)
        TextView tvTitle;
        @Bind(R.id.tv_money)
        TextView tvMoney;
        @Bind(R.id.tv_xiaoliang)
        TextView tvXiaoliang;
        @Bind(R.id.tv_haoping)
        TextView tvHaoping;
        @Bind(R.id.ll_shop)
        LinearLayout llshop;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
