/*
 * A RecyclerView adapter that shows theme goods as cards with name, price and image, and opens
 * GoodsDetailActivity with the goods id when a card is tapped. It keeps its own ArrayList: the
 * constructor copies the given items into it, setDatas appends more, and getDatas hands out that
 * same list.
 */
package com.dortelor.mansnest.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;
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
import com.dortelor.mansnest.R;
import com.dortelor.mansnest.model.entity.RecommendResponse;
import com.dortelor.mansnest.ui.activity.GoodsDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class RecommendBodyFootListAdapter extends RecyclerView.Adapter<RecommendBodyFootListAdapter.ViewHolder> {

    /**
     * The adapter's own list, filled by copying, so later edits to the caller's list do not reach
     * it.
     */
    private ArrayList<RecommendResponse.ContentBean.ThemeGoodsBean> datas = new ArrayList<>();

    private Context mContext;

    public RecommendBodyFootListAdapter(Context context, ArrayList<RecommendResponse.ContentBean.ThemeGoodsBean> datas) {
        this.mContext = context;
        this.datas.addAll(datas);
    }

    /**
     * Returns the live list, so changes made through it change what the adapter shows.
     */
    public ArrayList<RecommendResponse.ContentBean.ThemeGoodsBean> getDatas() {
        return datas;
    }

    /**
     * Appends rather than replaces, and notifies no observers.
     */
    public void setDatas(List<RecommendResponse.ContentBean.ThemeGoodsBean> datas) {
        this.datas.addAll(datas);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false lets the parent's layout params apply while
        // RecyclerView attaches the row itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_recommend_foot_shop_layout, parent, false);
        return new ViewHolder(view);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Only name, price and image are filled. A shop price of 128, for example, shows as
        // "￥128".
        holder.tvTitleShop.setText(datas.get(position).getGoods_name());
        holder.tvNowPrice.setText("￥" + datas.get(position).getShop_price());
        Picasso.get().load(datas.get(position).getOriginal_img()).fit().into(holder.imgShop);
        holder.llShop1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The goods id is turned into a string before it goes into the extra.
                mContext.startActivity(new Intent(mContext, GoodsDetailActivity.class).putExtra("goodsId", datas.get(position).getGoods_id() + ""));
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * ButterKnife.bind in the constructor fills all six annotated fields.
         */
        @Bind(R.id.img_shop)
        ImageView imgShop;
        @Bind(R.id.tv_title_shop)
        TextView tvTitleShop;
        @Bind(R.id.tv_nowPrice)
        TextView tvNowPrice;
        @Bind(R.id.tv_oldMax)
        TextView tvOldMax;
        @Bind(R.id.tv_good)
        TextView tvGood;
        @Bind(R.id.ll_shop1)
        LinearLayout llShop1;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
