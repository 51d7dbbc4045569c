/*
 * Binds the three-picture row of the history list. After the base class writes the shared text,
 * setData fills three image views from the first three entries of the item's image list.
 */
package com.dortelor.mansnest.ui.adapter.provider;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dortelor.mansnest.R;
import com.dortelor.mansnest.model.entity.NewsContentBean;
import com.dortelor.mansnest.ui.adapter.NewsHistoryListAdapter;
import com.dortelor.mansnest.utils.GlideUtils;

public class ThreePicHistoryItemProvider extends BaseNewsHistoryItemProvider{

    public ThreePicHistoryItemProvider(String channelCode){
        super(channelCode);
    }

    @Override
    public int viewType() {
        return NewsHistoryListAdapter.THREE_PICS_NEWS;
    }

    @Override
    public int layout() {
        return R.layout.item_three_pics_news;
    }

    @Override
    protected void setData(BaseViewHolder helper, final NewsContentBean news) {
        try {
            // A null or empty list stops before any image loads. A short list stops at the first
            // missing index, and entries beyond the third are ignored.
            GlideUtils.load(mContext,news.getLimg().get(0),((ImageView) helper.getView(R.id.iv_img1)));
            GlideUtils.load(mContext,news.getLimg().get(1),((ImageView) helper.getView(R.id.iv_img2)));
            GlideUtils.load(mContext,news.getLimg().get(2),((ImageView) helper.getView(R.id.iv_img3)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
