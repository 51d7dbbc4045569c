/*
 * Renders a list of shop categories that starts with a synthetic "全部" row, followed by one row per
 * ContentBean, and uses the selection to drive a second RecyclerView, rvShopList. Adapter
 * positions are offset by one from datas, so row n shows datas.get(n - 1). Tapping a row that is
 * not selected records it in checkedPosition and installs a new ClassifyShopListAdapter in
 * rvShopList. That adapter gets every category for row 0, or only the chosen category otherwise.
 * The tap then refreshes this list so every row recomputes its highlight.
 */
package com.dortelor.mansnest.ui.adapter;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dortelor.mansnest.R;
import com.dortelor.mansnest.model.entity.ClassificationResponse;
import com.dortelor.mansnest.ui.presenter.ClassifyPresenter;
import com.dortelor.mansnest.view.ManNestRecycleView;

import java.util.ArrayList;
import java.util.List;

public class ClassifyShopTypeListAdapter extends RecyclerView.Adapter<ClassifyShopTypeListAdapter.ViewHolder> {

    private Context mContext;

    public ArrayList<ClassificationResponse.ContentBean> getDatas() {
        return datas;
    }

    /**
     * The constructor and setDatas add elements into this adapter's own list, so later structural
     * changes to the caller's list do not show up here.
     */
    private ArrayList<ClassificationResponse.ContentBean> datas=new  ArrayList<ClassificationResponse.ContentBean>();
    private ManNestRecycleView rvShopList;

    public ClassifyShopTypeListAdapter(Context context, List<ClassificationResponse.ContentBean> datas, ManNestRecycleView rvShopList) {
        mContext = context;
        this.rvShopList = rvShopList;
        this.datas.addAll(datas);
    }
    /**
     * Appends to the categories without notifying, so the rows change only on a later refresh.
     */
    public void setDatas( List<ClassificationResponse.ContentBean> datas) {

        this.datas.addAll(datas);

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_classify_shop_type_layout, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Holds an adapter position, so the "全部" row counts as 0. Because it starts at 0, "全部" is
     * highlighted before any tap.
     */
    private int checkedPosition = 0;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        if (position == 0) {
            holder.tvShoptype.setText("全部");
        } else {
            // Shifts past the "全部" row: for example, position 3 shows datas.get(2).
            holder.tvShoptype.setText(datas.get(position - 1).getMobile_name());
        }

        holder.tvShoptype.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the row that is already selected does nothing, so the shop list is not
                // rebuilt again.
                if (checkedPosition != position) {
                    checkedPosition = position;
                    if (position == 0) {
                        // Row 0 passes the whole category list, and the static
                        // ClassifyPresenter.contentBean is added through setDatas.
                        ClassifyShopListAdapter shopListAdapter = new ClassifyShopListAdapter(mContext, datas);
                        shopListAdapter.setDatas(ClassifyPresenter.contentBean);
                        rvShopList.setAdapter(shopListAdapter);
                        // Rebinds every type row so the previous highlight clears and the new one
                        // appears.
                        notifyDataSetChanged();
                    } else {
                        // Converts the row back to a datas index and wraps that single category in
                        // a one-element list for the shop adapter.
                        ClassificationResponse.ContentBean  contentBean=   datas.get(position - 1);
                        ArrayList<ClassificationResponse.ContentBean> contentBeans = new ArrayList<ClassificationResponse.ContentBean>();
                         contentBeans.add(contentBean);
                        ClassifyShopListAdapter shopListAdapter = new ClassifyShopListAdapter(mContext, contentBeans);
                        shopListAdapter.setDatas(ClassifyPresenter.contentBean);
                        rvShopList.setAdapter(shopListAdapter);
                        notifyDataSetChanged();
                    }
                }
            }
        });
        // Highlight state is set on every bind, with an explicit else, because holders are
        // recycled and would otherwise keep the colors of an earlier row.
        if (position == checkedPosition) {
            holder.tvShoptypeBg.setVisibility(View.VISIBLE);
            holder.tvShoptype.setTextColor(mContext.getResources().getColor(R.color.white));
        } else {
            holder.tvShoptypeBg.setVisibility(View.GONE);
            holder.tvShoptype.setTextColor(mContext.getResources().getColor(R.color.text666));
        }
    }

    @Override
    public int getItemCount() {
        // The extra row is the "全部" entry, so an empty datas still yields one row.
        return datas.size() + 1;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_shoptype)
        TextView tvShoptype;
        @Bind(R.id.tv_shoptype_bg)
        TextView tvShoptypeBg;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
