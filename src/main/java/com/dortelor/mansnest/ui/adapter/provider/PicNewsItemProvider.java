/*
 * Binds picture rows of the main news list under NewsListAdapter.PICS_NEWS. The base class writes
 * the shared text, and setData loads one image built from the item's lipic_320 path.
 */
package com.dortelor.mansnest.ui.adapter.provider;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dortelor.mansnest.R;
import com.dortelor.mansnest.model.entity.NewsContentBean;
import com.dortelor.mansnest.ui.adapter.NewsListAdapter;
import com.dortelor.mansnest.utils.GlideUtils;

public class PicNewsItemProvider extends BaseNewsItemProvider{

    public PicNewsItemProvider(String channelCode){
        super(channelCode);
    }

    @Override
    public int viewType() {
        return NewsListAdapter.PICS_NEWS;
    }

    @Override
    public int layout() {
        return R.layout.item_pic_news;
    }

    @Override
    protected void setData(BaseViewHolder helper, final NewsContentBean news) {
        try {
            // Adds https: in front and replaces list/300x196 with large. A null path or load error
            // is caught, so the text fields stay bound.
            GlideUtils.load(mContext,"https:"+news.getLipic_320().replace("list/300x196","large"),((ImageView) helper.getView(R.id.iv_img)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
