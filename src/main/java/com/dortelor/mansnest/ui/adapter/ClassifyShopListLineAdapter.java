/*
 * Shows the children of one classification node as a RecyclerView of shop tiles, each with a name
 * and an image loaded through GlideUtils. Tapping a tile opens ShopListActivity and passes the
 * child's id as a string extra named "id". Item count, binding and clicks all read the same
 * datas.getChild() list, so they stay consistent only while that list is changed together with a
 * refresh of the adapter.
 */
package com.dortelor.mansnest.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.Nullable;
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

import com.dortelor.mansnest.R;
import com.dortelor.mansnest.model.entity.ClassificationResponse;
import com.dortelor.mansnest.ui.activity.ShopListActivity;
import com.dortelor.mansnest.utils.GlideUtils;

public class ClassifyShopListLineAdapter extends RecyclerView.Adapter<ClassifyShopListLineAdapter.ViewHolder> {

    private Context mContext;

    public ClassificationResponse.ContentBean.ChildBeanX getDatas() {
        return datas;
    }

    /**
     * Held by reference, so the child list shown is the caller's own object, and setDatas grows it
     * in place.
     */
    private ClassificationResponse.ContentBean.ChildBeanX datas;

    public ClassifyShopListLineAdapter(Context context, ClassificationResponse.ContentBean.ChildBeanX datas) {
        mContext = context;
        this.datas = datas;
    }

    /**
     * Appends the incoming children to the current child list rather than replacing it. No notify
     * call is made here, so rows already on screen change only after a later refresh.
     */
    public void setDatas(ClassificationResponse.ContentBean.ChildBeanX datas) {

        this.datas.getChild().addAll(datas.getChild());

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_classsify_body_list_shop_layout, parent, false);
        return new ViewHolder(view);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.tv_title_shop.setText(datas.getChild().get(position).getMobile_name());
        GlideUtils.load(mContext, datas.getChild().get(position).getImage(), holder.img_shop);
        // The listener captures the bind-time position, and the child is looked up again only when
        // the tile is tapped.
        holder.llShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Concatenating with "" turns the id into a String extra. For example, an id of 42
                // is sent as "42".
                mContext.startActivity(new Intent(mContext, ShopListActivity.class).putExtra("id", "" + datas.getChild().get(position).getId()));

            }
        });

    }

    @Override
    public int getItemCount() {
        // One row per child, so an empty child list shows nothing. A null child list throws here.
        return datas.getChild().size();
    }

    /**
     * The fields are package-visible so the ViewBinder in the same package can assign them.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @Nullable
        @Bind(R.id.ll_shop1)
        LinearLayout llShop;
        @Nullable
        @Bind(R.id.img_shop)
        ImageView img_shop;
        @Nullable
        @Bind(R.id.tv_title_shop)
        TextView tv_title_shop;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
