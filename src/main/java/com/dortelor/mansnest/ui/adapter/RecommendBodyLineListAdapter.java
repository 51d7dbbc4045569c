/*
 * Feeds a RecyclerView with product rows taken from one of two lists, new goods or recommended
 * goods. The list is chosen by a single rule in both getItemCount and onBindViewHolder: new goods
 * whenever that list is non-empty, recommended goods otherwise. Each constructor fills one list,
 * and the setters append to a list. Every row shows the name, the market and shop prices with a
 * yuan sign, and an image loaded by Picasso. Tapping a row opens GoodsDetailActivity with that
 * item's id as a string extra.
 */
package com.dortelor.mansnest.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.support.annotation.NonNull;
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
import com.dortelor.mansnest.model.entity.RecommendResponse.ContentBean.NewGoodsBean;
import com.dortelor.mansnest.model.entity.RecommendResponse.ContentBean.RecommendGoodsBean;
import com.dortelor.mansnest.ui.activity.GoodsDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class RecommendBodyLineListAdapter extends RecyclerView.Adapter<RecommendBodyLineListAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Once non-empty, this list decides both the row count and the binding, and the recommended
     * list is ignored.
     */
    private ArrayList<NewGoodsBean> new_goodsDatas = new ArrayList<>();
    private ArrayList<RecommendGoodsBean> recommend_goodsDatas = new ArrayList<>();

    /**
     * addAll copies the elements into the adapter's own list, so later changes to the caller's
     * list do not reach the adapter.
     */
    public RecommendBodyLineListAdapter(Context mContext, ArrayList<RecommendGoodsBean> recommend_goodsDatas) {
        this.mContext = mContext;
        this.recommend_goodsDatas.addAll(recommend_goodsDatas);
    }

    public RecommendBodyLineListAdapter(Context mContext, List<NewGoodsBean> new_goodsDatas) {
        this.mContext = mContext;
        this.new_goodsDatas.addAll(new_goodsDatas);
    }

    /**
     * Appends instead of replacing, so calling it twice with the same data shows each item twice.
     * The caller must notify the adapter for the rows to redraw.
     */
    public void setNewGoodsDatas(List<NewGoodsBean> new_goodsDatas){
        this.new_goodsDatas.addAll(new_goodsDatas);
    }
    /**
     * While new goods are present, items added here are not displayed.
     */
    public void setRecommendGoodsDatas(List<RecommendGoodsBean> recommend_goodsDatas){
        this.recommend_goodsDatas.addAll(recommend_goodsDatas);
    }

    @NonNull
    @Override
    public RecommendBodyLineListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // gives the row the right layout params.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_recommend_body_shop_layout,parent,false);
        return new ViewHolder(view);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onBindViewHolder(@NonNull RecommendBodyLineListAdapter.ViewHolder holder, final int position) {
        // For example, with 3 new goods and 5 recommended goods, getItemCount returns 3 and only
        // new goods are bound here.
        if (new_goodsDatas.isEmpty()){
            //推荐商品 信息维护
            holder.tvTitleShop.setText(recommend_goodsDatas.get(position).getGoods_name());
            holder.tvOldPrice.setText("￥"+ recommend_goodsDatas.get(position).getMarket_price());
            holder.tvNowPrice.setText("￥"+recommend_goodsDatas.get(position).getShop_price());
            // fit() scales the image to the ImageView's measured size, and Picasso waits for
            // measurement before loading.
            Picasso.get()
                    .load(recommend_goodsDatas.get(position).getOriginal_img())
                    .fit()
                    .into(holder.imgShop);
           // The listener keeps the position from this bind. Rebinding a recycled holder replaces
           // the previous listener.
           holder.llShop1.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View view) {
                   // Concatenating with an empty string turns the id into a String, which the
                   // detail screen reads under the key goodsId.
                   mContext.startActivity(
                           new Intent(mContext, GoodsDetailActivity.class)
                                   .putExtra("goodsId", recommend_goodsDatas.get(position).getGoods_id() + ""));
               }
           });
        }else {
            //最新商品 信息维护
            holder.tvTitleShop.setText(new_goodsDatas.get(position).getGoods_name());
            holder.tvOldPrice.setText("￥"+new_goodsDatas.get(position).getMarket_price());
            holder.tvNowPrice.setText("￥"+new_goodsDatas.get(position).getShop_price());
            Picasso.get()
                    .load(new_goodsDatas.get(position).getOriginal_img())
                    .fit()
                    .into(holder.imgShop);
            holder.llShop1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mContext.startActivity(
                            new Intent(mContext, GoodsDetailActivity.class)
                                    .putExtra("goodsId", new_goodsDatas.get(position).getGoods_id() + ""));
                }
            });
        }
        //字体中间添加横线
        holder.tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
    }

    @Override
    public int getItemCount() {
        // Must pick the same list as onBindViewHolder; if it picked a different one, get(position)
        // could fail or show the wrong list.
        return new_goodsDatas.isEmpty()? recommend_goodsDatas.size() : new_goodsDatas.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.img_shop)
        ImageView imgShop;
        @Bind(R.id.tv_title_shop)
        TextView tvTitleShop;
        @Bind(R.id.tv_nowPrice)
        TextView tvNowPrice;
        @Bind(R.id.tv_oldPrice)
        TextView tvOldPrice;

        @Bind(R.id.ll_shop1)
        LinearLayout llShop1;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the @Bind fields from itemView once, so onBindViewHolder can reuse them
            // without further lookups.
            ButterKnife.bind(this, itemView);
        }
    }
}
