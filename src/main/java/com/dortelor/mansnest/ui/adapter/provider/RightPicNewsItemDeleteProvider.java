/*
 * Binds a selectable history row with a picture, registered as
 * NewsHistoryListAdapter.RIGHT_PIC_VIDEO_NEWS_DELETE. setData hides the duration area, shows a
 * checked or unchecked icon from the item's select flag, and loads the first URL of its image
 * list.
 */
package com.dortelor.mansnest.ui.adapter.provider;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dortelor.mansnest.R;
import com.dortelor.mansnest.model.entity.NewsContentBean;
import com.dortelor.mansnest.ui.adapter.NewsHistoryListAdapter;
import com.dortelor.mansnest.utils.GlideUtils;

public class RightPicNewsItemDeleteProvider extends BaseNewsHistoryItemProvider{

    public RightPicNewsItemDeleteProvider(String channelCode){
        super(channelCode);
    }

    @Override
    protected void setData(BaseViewHolder helper, final NewsContentBean news) {
        helper.setVisible(R.id.ll_duration, false);

        // The icon is recomputed from isSelect on every bind, so flipping the flag and rebinding
        // the row updates it.
        if(news.isSelect()){
            helper.setImageResource(R.id.check_box,R.mipmap.ic_checked);
        }else{
            helper.setImageResource(R.id.check_box,R.mipmap.ic_uncheck);
        }
        try {
            // An empty or null image list throws inside the try, and only the image is skipped.
            GlideUtils.load(mContext,news.getLimg().get(0),((ImageView) helper.getView(R.id.iv_img)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int viewType() {
        return NewsHistoryListAdapter.RIGHT_PIC_VIDEO_NEWS_DELETE;
    }

    @Override
    public int layout() {
        return R.layout.item_pic_collection_news;
    }
}
