/*
 * Fills one news row that can show up to three images. setData loads the first three entries of
 * the news image list into the three image slots, then sets the source text, the click value
 * followed by the comment string resource, and a short form of the time. The channel code given to
 * the constructor goes to the base provider.
 */
package com.dortelor.mansnest.ui.adapter.provider;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dortelor.mansnest.R;
import com.dortelor.mansnest.model.entity.NewsContentBean;
import com.dortelor.mansnest.ui.adapter.NewsListAdapter;
import com.dortelor.mansnest.utils.DateUtils;
import com.dortelor.mansnest.utils.GlideUtils;
import com.dortelor.mansnest.utils.UIUtils;

public class ThreePicNewsItemProvider extends BaseNewsItemProvider {
    public ThreePicNewsItemProvider(String channelCode) {
        super(channelCode);
    }

    @Override
    public int viewType() {
        return NewsListAdapter.THREE_PICS_NEWS;
    }

    @Override
    public int layout() {
        return R.layout.item_three_pics_news;
    }

    @Override
    protected void setData(BaseViewHolder helper, NewsContentBean news) {
        // Any exception in here, such as a null image list, is only printed, and the fields after
        // the failing step stay unset.
        try {
            // Each slot is filled only when the list has an image at that index. A list of two
            // images fills the first two slots and skips the third; an empty list skips all three.
            if (news.getLimg().size() > 0){
                GlideUtils.load(mContext, news.getLimg().get(0) , (ImageView)helper.getView(R.id.iv_img1));
            }
            if (news.getLimg().size() > 1){
                GlideUtils.load(mContext, news.getLimg().get(1) , (ImageView)helper.getView(R.id.iv_img2));
            }
            if (news.getLimg().size() > 2){
                GlideUtils.load(mContext, news.getLimg().get(2) , (ImageView)helper.getView(R.id.iv_img3));
            }
            helper.setText(R.id.tv_author, news.getSource())
                    .setText(R.id.tv_comment_num, news.getClick() + UIUtils.getString(R.string.comment))
                    .setText(R.id.tv_time, DateUtils.getShortTime(news.getTime()));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
