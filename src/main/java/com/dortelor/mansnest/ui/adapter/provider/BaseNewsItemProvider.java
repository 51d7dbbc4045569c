/*
 * Shared binding for rows of the main news list, whose subclasses register under NewsListAdapter
 * view types. convert writes the common title, source, click and time fields, then calls setData.
 */
package com.dortelor.mansnest.ui.adapter.provider;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chaychan.adapter.BaseItemProvider;
import com.dortelor.mansnest.R;
import com.dortelor.mansnest.model.entity.NewsContentBean;
import com.dortelor.mansnest.utils.DateUtils;

public abstract class BaseNewsItemProvider extends BaseItemProvider<NewsContentBean,BaseViewHolder> {
    private String mChannelCode;

    public BaseNewsItemProvider(String channelCode){
        mChannelCode=channelCode;
    }

    @Override
    public void convert(BaseViewHolder helper, final NewsContentBean news, int position) {

            // A null or empty title leaves the row unbound, and setData is not called.
            if(!TextUtils.isEmpty(news.getTitle())){
                helper.setText(R.id.tv_title,news.getTitle())
                        .setText(R.id.tv_author, news.getSource())
                        .setText(R.id.tv_comment_num, news.getClick()+"")
                        .setText(R.id.tv_time, DateUtils.getShortTime(news.getTime()));
                setData(helper,news);
            }
    }
    /**
     * Runs after the common fields are set, so a subclass may overwrite any of them.
     */
    protected abstract void setData(BaseViewHolder helper, NewsContentBean news);
}
