/*
 * Drives a three-row RecyclerView for the recommend page. Row 0 is a header with an auto-playing
 * banner and two linked pictures. Row 1 holds two horizontal product strips, one for new goods and
 * one for recommended goods. Row 2 is a two-column grid of theme goods. Goods lists come first
 * from the ContentBean given to the constructor and are copied into lists the adapter owns.
 * Load-more on a strip asks the RecommendPresenter for another page. set*Datas hands new pages to
 * the child adapters, and those adapters exist only after the matching row has been bound.
 */
package com.dortelor.mansnest.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jude.rollviewpager.OnItemClickListener;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.hintview.IconHintView;
import com.squareup.picasso.Picasso;
import com.dortelor.mansnest.R;
import com.dortelor.mansnest.model.entity.RecommendResponse;
import com.dortelor.mansnest.ui.activity.GoodsDetailActivity;
import com.dortelor.mansnest.ui.activity.ModelDetailActivity;
import com.dortelor.mansnest.ui.activity.ShopListActivity;
import com.dortelor.mansnest.ui.presenter.RecommendPresenter;
import com.dortelor.mansnest.utils.DensityUtils;
import com.dortelor.mansnest.view.LoadMoreListener;
import com.dortelor.mansnest.view.HaoRecyclerView;
import com.dortelor.mansnest.view.ManNestRecycleView;
import com.dortelor.mansnest.view.ProgressView;
import com.dortelor.mansnest.view.SakuraLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class RecommendListAdapter extends RecyclerView.Adapter<RecommendListAdapter.ViewHolder> {

    private Context mContext;
    RecommendResponse.ContentBean contentBean;
    private RecommendPresenter recommendPresenter;

    /**
     * The three layout managers are created once here and reused on every bind. line1 and line2
     * get their orientation later in onBindViewHolder, and line3 lays items out in 2 spans.
     */
    public RecommendListAdapter(Context context, RecommendResponse.ContentBean mDatas, RecommendPresenter recommendPresenter) {
        this.mContext = context;
        this.contentBean = mDatas;
        this.recommendPresenter=recommendPresenter;
        line1 = new SakuraLinearLayoutManager(mContext);
        line2 = new SakuraLinearLayoutManager(mContext);
        line3 = new GridLayoutManager(mContext, 2);
    }

    /**
     * These lists are filled from contentBean only while they are empty and are then passed to the
     * child adapters. As a result, rebinding a row does not add the same goods twice.
     */
    private ArrayList<RecommendResponse.ContentBean.NewGoodsBean> new_goodsDatas = new ArrayList<>();
    private ArrayList<RecommendResponse.ContentBean.RecommendGoodsBean> recommend_goodsDatas = new ArrayList<>();
    private ArrayList<RecommendResponse.ContentBean.ThemeGoodsBean> theme_goodsDatas = new ArrayList<>();
    private RecommendBodyLineListAdapter recommendBodyLine1ListAdapter;
    private RecommendBodyLineListAdapter recommendBodyLine2ListAdapter;
    private RecommendBodyFootListAdapter recommendBodyFootListAdapter;
    private final SakuraLinearLayoutManager line1;
    private final SakuraLinearLayoutManager line2;
    private final GridLayoutManager line3;
    /**
     * onBindViewHolder reads these flags to decide whether to end load-more on the matching strip.
     */
    private boolean NewGoodsMore = true;
    private boolean RecommendGoodsMore = true;
    private boolean ThemeGoodsMore = true;
    /**
     * A non-empty list is passed to the row-1 new-goods adapter, followed by a full refresh. This
     * needs row 1 to have been bound already, because recommendBodyLine1ListAdapter is null until
     * then and the call would throw NullPointerException. An empty list leaves the strip
     * untouched, and a null list throws at isEmpty.
     */
    public void setNewGoodsDatas(List<RecommendResponse.ContentBean.NewGoodsBean> mDatas){
        if(mDatas.isEmpty()){
            NewGoodsMore = true;
        }else {
            recommendBodyLine1ListAdapter.setNewGoodsDatas(mDatas);
            recommendBodyLine1ListAdapter.notifyDataSetChanged();
        }
    }
    /**
     * Works the same way for the recommended-goods strip, and needs row 1 bound first so that
     * recommendBodyLine2ListAdapter is not null.
     */
    public void setRecommendGoodsDatas(List<RecommendResponse.ContentBean.RecommendGoodsBean> mDatas){
        if(mDatas.isEmpty()){
            RecommendGoodsMore = true;
        }else {
            recommendBodyLine2ListAdapter.setRecommendGoodsDatas(mDatas);
            recommendBodyLine2ListAdapter.notifyDataSetChanged();
        }
    }
    /**
     * Works the same way for the theme grid, and needs row 2 bound first so that
     * recommendBodyFootListAdapter is not null.
     */
    public void setThemeGoodsDatas(List<RecommendResponse.ContentBean.ThemeGoodsBean> mDatas){
        if(mDatas.isEmpty()){
            ThemeGoodsMore = true;
        }else {
            recommendBodyFootListAdapter.setDatas(mDatas);
            recommendBodyFootListAdapter.notifyDataSetChanged();
        }
    }
    /**
     * Position 0 gives type 1 and position 1 gives type 2. Every other position gives type 3,
     * which with getItemCount of 3 means only position 2.
     */
    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 1 : position == 1 ? 2 : 3;

    }

    /**
     * Type 1 inflates the head layout, type 2 the body layout, and anything else the foot layout.
     * All three use the same ViewHolder, whose fields stay null for ids the chosen layout lacks.
     */
    @Override
    public RecommendListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_recommeng_head_layout, parent, false);
            return new RecommendListAdapter.ViewHolder(view);
        } else if (viewType == 2) {

            View view = LayoutInflater.from(mContext).inflate(R.layout.item_recommeng_body_layout, parent, false);
            return new RecommendListAdapter.ViewHolder(view);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_recommeng_foot_layout, parent, false);
            return new RecommendListAdapter.ViewHolder(view);
        }

    }
/**
 * Becomes true after the header has been set up once. Later binds of row 0 then skip the whole
 * header block and leave those views as they are.
 */
private boolean isfirst=false;
    /**
     * The whole body runs inside a try that prints and swallows any exception. A null bean, an
     * absent view or a wrong LayoutParams type therefore stops that row's setup part way through,
     * with no error reaching the caller.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onBindViewHolder(final RecommendListAdapter.ViewHolder holder, int position) {
  try{
        if (position == 0) {
           if(!isfirst){
               // The cast requires the parent of RollPagerView to be a LinearLayout. Its height
               // comes from DensityUtils.getBannerHightByWidth with factor 1.7, and the picture
               // strip below uses factor 3.0.
               LinearLayout.LayoutParams linearParams1 = (LinearLayout.LayoutParams) holder.RollPagerView.getLayoutParams();
               linearParams1.height = DensityUtils.getBannerHightByWidth(mContext, 1.7f);
               holder.RollPagerView.setLayoutParams(linearParams1);
               LinearLayout.LayoutParams linearParams2 = (LinearLayout.LayoutParams) holder.ll_recommend_head_pic.getLayoutParams();
               linearParams2.height = DensityUtils.getBannerHightByWidth(mContext, 3.0f);
               holder.ll_recommend_head_pic.setLayoutParams(linearParams2);
               holder.RollPagerView.setHintView(new IconHintView(mContext, R.drawable.shape_selected, R.drawable.shape_noraml, DensityUtils.dp2px(mContext, mContext.getResources().getDimension(R.dimen.x7))));
               holder.RollPagerView.setPlayDelay(3000);
               // The loop adapter takes the banner list as it is at this first bind. Banners that
               // change later in contentBean are not picked up, because this block does not run
               // again.
               holder.RollPagerView.setAdapter(new LoopAdapter(holder.RollPagerView, contentBean.getBanner()));
               holder.RollPagerView.setOnItemClickListener(new OnItemClickListener() {                                           //不设置的话一样可以滚动，只是不会有点击事件
                   @Override
                   public void onItemClick(int position) {
                       // The clicked index selects an entry in the banner list. Its goods_id is
                       // concatenated with an empty string so that it travels as a String extra.
                       mContext.startActivity(new Intent(mContext,GoodsDetailActivity.class).putExtra("goodsId",contentBean.getBanner().get(position).getGoods_id()+""));
                   }
               });
               // The two picture targets are crossed over. The model picture goes into imgShop2
               // and llShop2 opens ModelDetailActivity. The promote picture goes into imgShop1 and
               // llShop1 opens ShopListActivity with its type as "id". Both are final so the click
               // listeners can capture them.
               final RecommendResponse.ContentBean.LinkPicBean.ModelBean Model_goods = contentBean.getLink_pic().getModel();
               final RecommendResponse.ContentBean.LinkPicBean.PromoteBean Promote_goods = contentBean.getLink_pic().getPromote();
               Picasso.get().load(Model_goods.getPic()).fit().into(holder.imgShop2);
               Picasso.get().load(Promote_goods.getPic()).fit().into(holder.imgShop1);

               holder.llShop1.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {
                       mContext.startActivity(new Intent(mContext, ShopListActivity.class).putExtra("id", String.valueOf(Promote_goods.getType())));
                   }
               });
               holder.llShop2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                       mContext.startActivity(new Intent(mContext, ModelDetailActivity.class).putExtra("model_id", String.valueOf(Model_goods.getModel_id())));
                }
            });
               isfirst=!isfirst;
           }

        } else if (position == 1) {
            // Example: if getNew_goods holds 5 items, the first bind copies all 5. A second bind
            // sees a non-empty list and skips the copy, so the strip still shows 5.
            if (new_goodsDatas.isEmpty()) {
                new_goodsDatas.addAll(contentBean.getNew_goods());
            }
            if (!NewGoodsMore) {
                holder.rvNewShop.loadMoreComplete();
                holder.rvNewShop.setCanloadMore(false);
            }
            // Orientation and layout manager are applied again on every bind, but line1 stays the
            // same instance for the life of the adapter.
            line1.setOrientation(OrientationHelper.HORIZONTAL);
            holder.rvNewShop.setLayoutManager(line1);
            holder.rvNewShop.setItemAnimator(new DefaultItemAnimator());
            // A new ProgressView is built on every bind and set as the strip's horizontal footer
            // loading view.
            ProgressView progressView1 = new ProgressView(mContext);
            progressView1.setIndicatorId(7);
            progressView1.setIndicatorColor(mContext.getResources().getColor(R.color.colorAccent));
            holder.rvNewShop.setFootLoadingView(progressView1, HaoRecyclerView.FOOT_HORIZONTAL);
            holder.rvNewShop.setCanloadMore(true);
            // When the strip reaches its end, this asks the presenter for the next page. It then
            // marks loading complete and re-enables load-more straight away, without waiting for
            // the page. Items from the new page only appear if setNewGoodsDatas is called.
            holder.rvNewShop.setLoadMoreListener(new LoadMoreListener() {
                @Override
                public void onLoadMore() {
                    recommendPresenter.getNewPage();
                    holder.rvNewShop.loadMoreComplete();
                    holder.rvNewShop.setCanloadMore(true);
                }
            });
            // A new child adapter on each bind replaces the field that setNewGoodsDatas writes to.
            // Later pages therefore go to the adapter that the most recent bind attached.
            recommendBodyLine1ListAdapter = new RecommendBodyLineListAdapter(mContext, new_goodsDatas);
            holder.rvNewShop.setAdapter(recommendBodyLine1ListAdapter);

            // Recommended goods follow the same steps as new goods, using rvHotShop, line2,
            // getRecommendPage and setRecommendGoodsDatas.
            if (recommend_goodsDatas.isEmpty()) {
                recommend_goodsDatas.addAll(contentBean.getRecommend_goods());
            }
            if (!RecommendGoodsMore) {
                holder.rvHotShop.loadMoreComplete();
                holder.rvHotShop.setCanloadMore(false);
            }
            line2.setOrientation(OrientationHelper.HORIZONTAL);
            holder.rvHotShop.setLayoutManager(line2);
            holder.rvHotShop.setItemAnimator(new DefaultItemAnimator());
            ProgressView progressView2 = new ProgressView(mContext);
            progressView2.setIndicatorId(7);
            progressView2.setIndicatorColor(mContext.getResources().getColor(R.color.colorAccent));
            holder.rvHotShop.setFootLoadingView(progressView2, HaoRecyclerView.FOOT_HORIZONTAL);
            holder.rvHotShop.setCanloadMore(true);
            holder.rvHotShop.setLoadMoreListener(new LoadMoreListener() {
                @Override
                public void onLoadMore() {
                    recommendPresenter.getRecommendPage();
                    holder.rvHotShop.loadMoreComplete();
                    holder.rvHotShop.setCanloadMore(true);
                }
            });
            recommendBodyLine2ListAdapter = new RecommendBodyLineListAdapter(mContext, recommend_goodsDatas);
            holder.rvHotShop.setAdapter(recommendBodyLine2ListAdapter);
        } else if (position == 2) {
            // Theme goods are copied the same way. No load-more listener is registered on this
            // row, so items beyond the first set arrive only through setThemeGoodsDatas.
            if (theme_goodsDatas.isEmpty()) {
                theme_goodsDatas.addAll(contentBean.getTheme_goods());
            }
            if (!ThemeGoodsMore) {
                holder.rvFootShop.loadMoreComplete();
                holder.rvFootShop.setCanloadMore(false);
            }
            // With the 2 spans set in the constructor, the vertical grid places items two per
            // line. For example, 6 theme goods fill 3 lines.
            line3.setOrientation(LinearLayoutManager.VERTICAL);
            holder.rvFootShop.setLayoutManager(line3);
            holder.rvFootShop.setItemAnimator(new DefaultItemAnimator());
            ProgressView progressView3 = new ProgressView(mContext);
            progressView3.setIndicatorId(7);
            progressView3.setIndicatorColor(mContext.getResources().getColor(R.color.colorAccent));
            holder.rvFootShop.setFootLoadingView(progressView3, HaoRecyclerView.FOOT_VERTICAL);
            recommendBodyFootListAdapter = new RecommendBodyFootListAdapter(mContext, theme_goodsDatas);
            holder.rvFootShop.setAdapter(recommendBodyFootListAdapter);
        }
  }catch (Exception e){
      e.printStackTrace();
  }

    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @Nullable
        @Bind(R.id.RollPagerView)
        RollPagerView RollPagerView;
        @Nullable
        @Bind(R.id.img_shop1)
        ImageView imgShop1;
        @Nullable
        @Bind(R.id.tv_title_shop1)
        TextView tvTitleShop1;
        @Nullable
        @Bind(R.id.tv_money_shop1)
        TextView tvMoneyShop1;
        @Nullable
        @Bind(R.id.ll_shop1)
        LinearLayout llShop1;
        @Nullable
        @Bind(R.id.ll_recommend_head_pic)
        LinearLayout ll_recommend_head_pic;

        @Nullable
        @Bind(R.id.img_shop2)
        ImageView imgShop2;
        @Nullable
        @Bind(R.id.tv_title_shop2)
        TextView tvTitleShop2;
        @Nullable
        @Bind(R.id.tv_money_shop2)
        TextView tvMoneyShop2;
        @Nullable
        @Bind(R.id.ll_shop2)
        LinearLayout llShop2;
        @Nullable
        @Bind(R.id.img_shop3)
        ImageView imgShop3;
        @Nullable
        @Bind(R.id.tv_title_shop3)
        TextView tvTitleShop3;
        @Nullable
        @Bind(R.id.tv_money_shop3)
        TextView tvMoneyShop3;
        @Nullable
        @Bind(R.id.ll_shop3)
        LinearLayout llShop3;

        @Nullable
        @Bind(R.id.img_shopline1)
        ImageView imgShopline1;
        @Nullable
        @Bind(R.id.rl_more_1)
        RelativeLayout rlMore1;
        @Nullable
        @Bind(R.id.rv_new_shop)
        ManNestRecycleView rvNewShop;

        @Nullable
        @Bind(R.id.img_shopline2)
        ImageView imgShopline2;
        @Nullable
        @Bind(R.id.rl_more_2)
        RelativeLayout rlMore2;
        @Nullable
        @Bind(R.id.rv_hot_shop)
        ManNestRecycleView rvHotShop;

        @Nullable
        @Bind(R.id.img_shopline3)
        ImageView imgShopline3;
        @Nullable
        @Bind(R.id.rl_more_3)
        RelativeLayout rlMore3;
        @Nullable
        @Bind(R.id.rv_foot_shop)
        ManNestRecycleView rvFootShop;

        /**
         * ButterKnife.bind fills the fields from view here, so they are set before
         * onBindViewHolder reads them.
         */
        public ViewHolder(View view) {

            super(view);
            ButterKnife.bind(this, view);

        }
    }

    /**
     * The count is always 3, whatever the goods lists hold. Each extra item appears inside a row's
     * own list rather than as a row of this adapter.
     */
    @Override
    public int getItemCount() {
        return 3;
    }
}
