/*
 * Shared binding for news rows in the history list. convert writes the title, source, click count
 * and short time, then passes the same holder to the subclass's setData for the views specific to
 * its layout.
 */
package com.dortelor.mansnest.ui.adapter.provider;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chaychan.adapter.BaseItemProvider;
import com.dortelor.mansnest.R;
import com.dortelor.mansnest.model.entity.NewsContentBean;
import com.dortelor.mansnest.utils.DateUtils;

public abstract class BaseNewsHistoryItemProvider extends BaseItemProvider<NewsContentBean,BaseViewHolder> {
    private String mChannelCode;

    public BaseNewsHistoryItemProvider(String channelCode){
        mChannelCode=channelCode;
    }

    @Override
    public void convert(BaseViewHolder helper, final NewsContentBean news, int position) {

            // A null or empty title skips every field, setData included. Otherwise a click count
            // of 12 is shown as the text 12.
            if(!TextUtils.isEmpty(news.getTitle())){
                helper.setText(R.id.tv_title,news.getTitle())
                        .setText(R.id.tv_author, news.getSource())
                        .setText(R.id.tv_comment_num, news.getClick()+"")
                        .setText(R.id.tv_time, DateUtils.getShortTime(news.getTime()));
                setData(helper,news);
            }
    }
    protected abstract void setData(BaseViewHolder helper, NewsContentBean news);
}
