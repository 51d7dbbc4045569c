/*
 * Fills each review row from a comment item: the reviewer name, time, spec and text, plus a
 * horizontal strip of the review's pictures. BaseQuickAdapter inflates the layout passed to the
 * constructor and calls convert for each position. convert builds a fresh CommentImgAdapter and
 * layout manager for the nested picture RecyclerView every time a row is bound.
 */
package com.dortelor.mansnest.ui.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortelor.mansnest.R;
import com.dortelor.mansnest.model.entity.GoodsCommentResponse;

import java.util.List;

/**
 * Function: 商品评价
 */

public class GoodsCommentAdapter extends BaseQuickAdapter<GoodsCommentResponse.ContentBean.CommentListBean, BaseViewHolder> {

    private Context mContext;

    public GoodsCommentAdapter(Context context, @LayoutRes int layoutResId, @Nullable List<GoodsCommentResponse.ContentBean.CommentListBean> data) {
        super(layoutResId, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsCommentResponse.ContentBean.CommentListBean item) {
        // A new picture adapter is built from this item's img list on every bind, so a recycled
        // row cannot keep the previous item's pictures.
        CommentImgAdapter commentImgAdapter = new CommentImgAdapter(mContext,R.layout.item_comment_pic,item.img);
        helper.setText(R.id.tv_comment_name,item.username);
        helper.setText(R.id.tv_comment_time,item.add_time);
        helper.setText(R.id.tv_goods_type,item.spec);
        helper.setText(R.id.tv_comment_content,item.content);
        RecyclerView rvPic = helper.getView(R.id.rv_goods_comment_pic);
        // The nested list scrolls sideways; its layout manager is also replaced on each bind.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvPic.setLayoutManager(linearLayoutManager);
        rvPic.setAdapter(commentImgAdapter);
    }
}
