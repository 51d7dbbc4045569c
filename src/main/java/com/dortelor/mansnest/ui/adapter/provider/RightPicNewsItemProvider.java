/*
 * Binds the picture row of the history list. setData runs after the base class and rewrites the
 * author, comment count and time. This means the count gains the comment string as a suffix: with
 * 12 clicks the text becomes 12 followed by that string.
 */
package com.dortelor.mansnest.ui.adapter.provider;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dortelor.mansnest.R;
import com.dortelor.mansnest.model.entity.NewsContentBean;
import com.dortelor.mansnest.ui.adapter.NewsHistoryListAdapter;
import com.dortelor.mansnest.utils.DateUtils;
import com.dortelor.mansnest.utils.GlideUtils;
import com.dortelor.mansnest.utils.UIUtils;

public class RightPicNewsItemProvider extends BaseNewsHistoryItemProvider{

    public RightPicNewsItemProvider(String channelCode){
        super(channelCode);
    }

    @Override
    protected void setData(BaseViewHolder helper, final NewsContentBean news) {
        // The duration block of this layout is hidden on every bind.
        helper.setVisible(R.id.ll_duration, false);

        helper.setText(R.id.tv_author, news.getSource())
                .setText(R.id.tv_comment_num, news.getClick() + UIUtils.getString(R.string.comment))
                .setText(R.id.tv_time, DateUtils.getShortTime(news.getTime()));
        try {
            // Unlike the centred rows, the lipic_640 path only gets https: in front, with no
            // segment replacement. Failures are printed and leave the image as it was.
            GlideUtils.load(mContext,"https:"+news.getLipic_640(), ((ImageView) helper.getView(R.id.iv_img)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int viewType() {
        return NewsHistoryListAdapter.RIGHT_PIC_VIDEO_NEWS;
    }

    @Override
    public int layout() {
        return R.layout.item_pic_video_news;
    }
}
