/*
 * Binds text-only rows of the main news list under NewsListAdapter.TEXT_NEWS with layout
 * item_text_news. Every field shown comes from the base provider's convert, because setData here
 * binds nothing.
 */
package com.dortelor.mansnest.ui.adapter.provider;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dortelor.mansnest.R;
import com.dortelor.mansnest.model.entity.NewsContentBean;
import com.dortelor.mansnest.ui.adapter.NewsListAdapter;

public class TextNewsItemProvider extends BaseNewsItemProvider{

    public TextNewsItemProvider(String channelCode){
        super(channelCode);
    }

    @Override
    protected void setData(BaseViewHolder helper, final NewsContentBean news) {

    }

    @Override
    public int viewType() {
        return NewsListAdapter.TEXT_NEWS;
    }

    @Override
    public int layout() {
        return R.layout.item_text_news;
    }
}
