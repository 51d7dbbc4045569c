/*
 * A three-row RecyclerView adapter for a category page. Row 0 is a header image taken from the
 * GoodsCategoryBean content. Row 1 builds one grid block for each second-level category in the
 * ClassificationResponse list. Row 2 holds a nested vertical list of recommended shops through
 * ClassifyShopListFootAdapter. Rows 0 and 2 read contentBean, so
 * setDatas(GoodsCategoryBean.ContentBean) must be called before they bind, or binding throws
 * NullPointerException. Row 1's blocks are prepared on a worker thread and added to the layout
 * through the shared Handler.
 */
package com.dortelor.mansnest.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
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

import com.squareup.picasso.Picasso;
import com.dortelor.mansnest.R;
import com.dortelor.mansnest.model.entity.ClassificationResponse;
import com.dortelor.mansnest.model.entity.GoodsCategoryBean;
import com.dortelor.mansnest.ui.activity.ZhuanJiShopListActivity;
import com.dortelor.mansnest.view.ManNestRecycleView;
import com.dortelor.mansnest.view.SakuraLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class ClassifyShopListAdapter extends RecyclerView.Adapter<ClassifyShopListAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Bound to the thread that constructs the adapter; posted block attachments run on that
     * thread, and they touch views.
     */
    Handler handler = new Handler();
    private int   position;
    /**
     * The adapter's own list: the constructor and setDatas append to it, never replace it.
     */
    private ArrayList<ClassificationResponse.ContentBean> datas = new ArrayList<>();


    private ClassifyShopListLineAdapter classifyShopListLineAdapter;
    private GoodsCategoryBean.ContentBean contentBean;


    public ClassifyShopListAdapter(Context context, List<ClassificationResponse.ContentBean> beans) {
        this.mContext = context;

        // Copies the beans, so later changes to the caller's list are not seen; a null list
        // throws.
        datas.addAll(beans);
        this.position=position;
    }

    public ArrayList<ClassificationResponse.ContentBean> getDatas() {
        return datas;
    }

    /**
     * Appends and does not notify the RecyclerView, so the caller has to trigger a refresh.
     */
    public void setDatas(List<ClassificationResponse.ContentBean> datas) {
        this.datas.addAll(datas);
    }
    /**
     * Stores the reference that the header row and the foot row both read.
     */
    public void setDatas(GoodsCategoryBean.ContentBean datas) {
        this.contentBean =datas;
    }


    //根据不同的布局，加载不同的布局
    @Override
    public int getItemViewType(int position) {
        // Positions 0, 1 and 2 map to view types 1, 2 and 3 (head, body, foot); getItemCount is
        // fixed at 3, so no other position occurs.
        if (position == 0) {
            return 1;
        } else if (position == 1) {
            return 2;
        } else {
            return 3;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            View headView = LayoutInflater.from(mContext).inflate(R.layout.item_classify_shoplist_head_layout, parent, false);
            return new ViewHolder(headView);
        } else if (viewType == 2) {

            View bodyView = LayoutInflater.from(mContext).inflate(R.layout.item_classify_shoplist_body_layout, parent, false);

            return new ViewHolder(bodyView);
        } else {

            View footView = LayoutInflater.from(mContext).inflate(R.layout.item_classify_shoplist_foot_layout, parent, false);
            return new ViewHolder(footView);
        }

    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        if (position == 0) {
            // fit() scales the image to imgShopTop's laid-out size. The click always opens the
            // shop list with id "5".
            Picasso.get().load(contentBean.getNewest().getImg()).fit().into(holder.imgShopTop);
            holder.imgShopTop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mContext.startActivity(new Intent(mContext, ZhuanJiShopListActivity.class).putExtra("id","5"));
                }
            });
        } else if (position == 1) {
            //加载二级分类数据
            // A row bound again (scrolled back, refreshed) drops the blocks it showed before.
            holder.llClassifyBodyContent.removeAllViews();
            // The worker creates one block per child of each category. For example, two categories
            // with 3 and 4 children yield 7 blocks. The Handler runs posts in order, so blocks
            // appear in loop order.
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    for (int i = 0; i < datas.size(); i++) {

                        int childsize = datas.get(i).getChild().size();


                        for (int r = 0; r < childsize; r++) {
                            final ClassificationResponse.ContentBean.ChildBeanX childBeanX1 = datas.get(i).getChild().get(r);

                            final View inflate = View.inflate(mContext, R.layout.item_classify_shoplist_body_content_layout, null);
                            final ManNestRecycleView rvClassifyShopList= (ManNestRecycleView) inflate.findViewById(R.id.rv_classify_shoplist);
                            final TextView tv_shoplist_type = (TextView) inflate.findViewById(R.id.tv_shoplist_type);
                            // Each block lays out its entries in a three-column grid.
                            final GridLayoutManager layoutManager = new GridLayoutManager(mContext,3);

                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    tv_shoplist_type.setText(childBeanX1.getMobile_name());
                                    // The field is overwritten for each block, so only the last
                                    // block's adapter stays referenced there.
                                    classifyShopListLineAdapter = new ClassifyShopListLineAdapter(mContext,childBeanX1);
                                    rvClassifyShopList.setLayoutManager(layoutManager);
                                    rvClassifyShopList.setCanloadMore(false);
                                    // Turning off nested scrolling lets the outer list scroll the
                                    // grid's content along with the other rows.
                                    rvClassifyShopList.setNestedScrollingEnabled(false);
                                    rvClassifyShopList.setAdapter(classifyShopListLineAdapter);
                                    holder.llClassifyBodyContent.addView(inflate);
                                }
                            });


                        }


                    }


                }
            }.start();


        } else if (position == 2) {

            // The foot row gets a new adapter on each bind, fed the same contentBean as the
            // header.
            SakuraLinearLayoutManager linearLayoutManager = new SakuraLinearLayoutManager(mContext);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            holder.rvFootShoptype.setLayoutManager(linearLayoutManager);
            holder.rvFootShoptype.setItemAnimator(new DefaultItemAnimator());
            holder.rvFootShoptype.setCanloadMore(false);

            ClassifyShopListFootAdapter classifyShopListFootAdapter=new ClassifyShopListFootAdapter(mContext);
            classifyShopListFootAdapter.setDatas(contentBean);
            holder.rvFootShoptype.setAdapter(classifyShopListFootAdapter);

        }

    }

    @Override
    public int getItemCount() {
        // Stays at 3 whatever datas holds; with empty datas, row 1 simply stays empty.
        return 3;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{

        @Nullable
        @Bind(R.id.ll_classify_body_content)
        LinearLayout llClassifyBodyContent;
        @Nullable
        @Bind(R.id.ll_change)
        LinearLayout llChange;
        @Nullable
        @Bind(R.id.rv_foot_shoptype)
        ManNestRecycleView rvFootShoptype;
        @Nullable
        @Bind(R.id.tv)
        TextView   tv;
        @Nullable
        @Bind(R.id.rl_show_more)
        RelativeLayout rlShowMore;
        @Nullable
        @Bind(R.id.img_shop_top)
        ImageView imgShopTop;

        public ViewHolder(View itemView) {
            super(itemView);

            // Filled through the generated ViewHolder$$ViewBinder, which tolerates missing ids.
            ButterKnife.bind(this,itemView);

        }
    }
}
