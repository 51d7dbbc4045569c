/*
 * Lists the recommend entries of one GoodsCategoryBean content as shop rows, each with an image, a
 * name, a goods count and a sales count. Tapping a row opens ZhuanJiShopListActivity. setDatas
 * must run before the adapter is attached, since getItemCount and onBindViewHolder read datas
 * directly and a null value throws.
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
import com.dortelor.mansnest.model.entity.GoodsCategoryBean;
import com.dortelor.mansnest.ui.activity.ZhuanJiShopListActivity;

public class ClassifyShopListFootAdapter extends RecyclerView.Adapter<ClassifyShopListFootAdapter.ViewHolder> {
    private Context mContext;
    private GoodsCategoryBean.ContentBean datas;


    public GoodsCategoryBean.ContentBean getDatas() {
        return datas;
    }

    public ClassifyShopListFootAdapter(Context context) {
        this.mContext = context;

    }

    public void setDatas(GoodsCategoryBean.ContentBean datas) {
        this.datas = datas;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        View feet = LayoutInflater.from(mContext).inflate(R.layout.item_classsify_foot_list_shop_layout, parent, false);

        return new ViewHolder(feet);

    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {


        // Each field comes from the same recommend entry at this position, which is looked up
        // again for every field.
        Picasso.get().load(datas.getRecommend().get(position).getImg()).fit().into(holder.imgShop);

        holder.tvName.setText(datas.getRecommend().get(position).getName());
        // Concatenating with "" passes setText the value's string form.
        holder.tvGoodCont.setText(datas.getRecommend().get(position).getCount() + "");
        holder.tvGoodbuyCont.setText(datas.getRecommend().get(position).getSales_sum() + "");
        holder.llLine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id sent is the row index plus one, as a string, so the first row sends "1"
                // and the third sends "3". It does not depend on the entry's own data.
                mContext.startActivity(new Intent(mContext, ZhuanJiShopListActivity.class).putExtra("id",String.valueOf(position+1)));

            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count follows the recommend list's size; a null datas throws here.
        return datas.getRecommend().size();
    }

    /**
     * Its fields are filled by the generated binder, which requires every view to exist.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {


        @Bind(R.id.img_shop)
        ImageView      imgShop;
        @Bind(R.id.tv_name)
        TextView       tvName;
        @Bind(R.id.tv_good_cont)
        TextView       tvGoodCont;
        @Bind(R.id.tv_goodbuy_cont)
        TextView       tvGoodbuyCont;
        @Bind(R.id.ll_line)
        LinearLayout   llLine;


        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this,view);

        }
    }

}
