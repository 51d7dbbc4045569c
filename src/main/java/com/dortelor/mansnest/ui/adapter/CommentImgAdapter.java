/*
 * Loads each image URL of one goods review into the row's picture view through GlideUtils.
 */
package com.dortelor.mansnest.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortelor.mansnest.R;
import com.dortelor.mansnest.utils.GlideUtils;

import java.util.List;

/**
 * 一条商品评价的图片
 */
public class CommentImgAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private Context mContext;

    public CommentImgAdapter(Context context, int layoutResId, List<String> data) {
        super(layoutResId, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // The layout given as layoutResId must contain iv_comment_pic; each item binds one URL.
        GlideUtils.load(mContext, item, (ImageView) helper.getView(R.id.iv_comment_pic));
    }
}
