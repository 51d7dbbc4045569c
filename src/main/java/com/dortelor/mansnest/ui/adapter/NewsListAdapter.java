/*
 * Chooses a row style for each news item from the channel code given at construction and registers
 * five item providers that draw those styles. getViewType maps two known channels straight to a
 * style number. For any other channel it derives the style from the item's place in the list,
 * which is why the same list is also kept in data.
 */
package com.dortelor.mansnest.ui.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chaychan.adapter.MultipleItemRvAdapter;
import com.dortelor.mansnest.model.entity.NewsContentBean;
import com.dortelor.mansnest.ui.adapter.provider.CenterPicNewsItemProvider;
import com.dortelor.mansnest.ui.adapter.provider.PicNewsItemProvider;
import com.dortelor.mansnest.ui.adapter.provider.RightPicNewsItemProvider;
import com.dortelor.mansnest.ui.adapter.provider.TextNewsItemProvider;
import com.dortelor.mansnest.ui.adapter.provider.ThreePicNewsItemProvider;

import java.util.List;

/**
 * 新闻列表适配器
 * <p>
 * Adapter继承自MultipleItemRvAdapter,第一个泛型是条目实体类,
 * 第二个泛型是ViewHolder类。
 */
public class NewsListAdapter extends MultipleItemRvAdapter<NewsContentBean, BaseViewHolder> {

    private List<NewsContentBean> data;

    private String mChannelCode;
    public static final int TEXT_NEWS = 100;
    public static final int CENTER_SINGLE_PIC_NEWS = 200;
    public static final int RIGHT_PIC_VIDEO_NEWS = 300;
    public static final int THREE_PICS_NEWS = 400;
    public static final int PICS_NEWS = 500;

    public NewsListAdapter(String channelCode, @Nullable List<NewsContentBean> data) {
        super(data);
        // This reference lets getViewType find an item's index; it is the same list handed to
        // super, so indexes match the rows shown.
        this.data = data;
        mChannelCode = channelCode;
        // 必须调用finishInitialize()方法完成适配器的初始化
        finishInitialize();

    }

    @Override
    protected int getViewType(NewsContentBean item) {
        int viewType;
        //根据频道编号与位置来判断条目样式
        switch (mChannelCode) {
            case "gaoxiao":
                viewType = TEXT_NEWS;
                break;
            case "tupian":
                viewType = PICS_NEWS;
                break;
            default:
                //其它频道按位置交替显示单图和三图样式
                int pos = data.indexOf(item);
                if (pos % 4 == 1) {
                    viewType = CENTER_SINGLE_PIC_NEWS;
                } else {
                    viewType = THREE_PICS_NEWS;
                }
                break;
        }
        return viewType;
    }

    // 注册多样式条目的各个Provider
    @Override
    public void registerItemProvider() {
        // Each provider receives the channel code, and the style numbers returned by getViewType
        // select among them.
        mProviderDelegate.registerProvider(new TextNewsItemProvider(mChannelCode));
        mProviderDelegate.registerProvider(new CenterPicNewsItemProvider(mChannelCode));
        mProviderDelegate.registerProvider(new RightPicNewsItemProvider(mChannelCode));
        mProviderDelegate.registerProvider(new ThreePicNewsItemProvider(mChannelCode));
        mProviderDelegate.registerProvider(new PicNewsItemProvider(mChannelCode));
    }

}
