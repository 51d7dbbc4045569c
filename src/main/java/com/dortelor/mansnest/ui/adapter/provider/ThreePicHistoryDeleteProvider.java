/*
 * Binds the three-picture history row with a delete layout. After the base class sets the text, it
 * loads the first three URLs of the item's image list into three image views, in order.
 */
package com.dortelor.mansnest.ui.adapter.provider;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dortelor.mansnest.R;
import com.dortelor.mansnest.model.entity.NewsContentBean;
import com.dortelor.mansnest.ui.adapter.NewsHistoryListAdapter;
import com.dortelor.mansnest.utils.GlideUtils;

public class ThreePicHistoryDeleteProvider extends BaseNewsHistoryItemProvider{

    public ThreePicHistoryDeleteProvider(String channelCode){
        super(channelCode);
    }

    @Override
    public int viewType() {
        return NewsHistoryListAdapter.THREE_PICS_NEWS_WITH_DELETE;
    }

    @Override
    public int layout() {
        return R.layout.item_three_pics_news_with_delete;
    }

    @Override
    protected void setData(BaseViewHolder helper, final NewsContentBean news) {
        try {
            // All three loads share one try. With only two URLs, the first two images load, get(2)
            // throws and is caught, and the third view stays as it was.
            GlideUtils.load(mContext,news.getLimg().get(0),((ImageView) helper.getView(R.id.iv_img1)));
            GlideUtils.load(mContext,news.getLimg().get(1),((ImageView) helper.getView(R.id.iv_img2)));
            GlideUtils.load(mContext,news.getLimg().get(2),((ImageView) helper.getView(R.id.iv_img3)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
