/*
 * Supplies a history list whose rows are drawn by one of two providers, a right-image row or the
 * same row with delete controls. The current edit mode picks the provider for every item alike.
 * setEditMode changes the mode and redraws, after which getViewType returns the other type for all
 * items. Both providers receive whatever mChannelCode holds at the moment they are registered.
 */
package com.dortelor.mansnest.ui.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chaychan.adapter.MultipleItemRvAdapter;
import com.dortelor.mansnest.model.entity.NewsContentBean;
import com.dortelor.mansnest.ui.adapter.provider.RightPicNewsItemDeleteProvider;
import com.dortelor.mansnest.ui.adapter.provider.RightPicNewsItemProvider;

import java.util.List;

/**
 * 新闻历史列表适配器
 * <p>
 * Adapter继承自MultipleItemRvAdapter,第一个泛型是条目实体类,
 * 第二个泛型是ViewHolder类。
 */
public class NewsHistoryListAdapter extends MultipleItemRvAdapter<NewsContentBean, BaseViewHolder> {

    private boolean isEditShow;

    int mEditMode = MODE_NORMAL;

    /**
     * Only MODE_EDIT changes the row type; any other value, MODE_NORMAL included, gives the plain
     * right-image row.
     */
    public static final int MODE_NORMAL = 0;
    public static final int MODE_EDIT = 1;

    private String mChannelCode;

    public static final int TEXT_NEWS = 100;
    public static final int CENTER_SINGLE_PIC_NEWS = 200;
    public static final int RIGHT_PIC_VIDEO_NEWS = 300;
    public static final int THREE_PICS_NEWS = 400;
    public static final int PICS_NEWS = 500;


    //编辑模式效果
    public static final int CENTER_SINGLE_PIC_NEWS_WITH_DELETE = 250;
    public static final int THREE_PICS_NEWS_WITH_DELETE = 450;
    public static final int RIGHT_PIC_VIDEO_NEWS_DELETE = 350;

    public NewsHistoryListAdapter(@Nullable List<NewsContentBean> data) {
        super(data);
        // 必须调用finishInitialize()方法完成适配器的初始化
        finishInitialize();

    }


    public void setEditMode(int editMode) {
        this.mEditMode = editMode;
        notifyDataSetChanged();
    }

    @Override
    protected int getViewType(NewsContentBean item) {
        // Records the type of the item asked about last; it is overwritten on each call, so it
        // reflects whichever row was typed most recently.
        mChannelCode = item.getType();
        //根据编辑模式返回不同的条目样式
        if (mEditMode == MODE_EDIT) {
            // 350 selects the delete-capable provider and 300 the plain one, so each number must
            // match the type its provider declares.
            return RIGHT_PIC_VIDEO_NEWS_DELETE;
        } else {
            return RIGHT_PIC_VIDEO_NEWS;
        }

    }

    // 注册多样式条目的各个Provider
    @Override
    public void registerItemProvider() {
        mProviderDelegate.registerProvider(new RightPicNewsItemProvider(mChannelCode));
        //编辑模式
        mProviderDelegate.registerProvider(new RightPicNewsItemDeleteProvider(mChannelCode));
    }

}
