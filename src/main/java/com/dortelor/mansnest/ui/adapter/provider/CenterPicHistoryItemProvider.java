/*
 * Binds the centred single-picture row of the history list, which has no delete control. The base
 * provider first sets the title, source, click count and time. setData then loads an enlarged
 * cover image and sets a type badge chosen from the item's type code. The view type and layout tie
 * this provider to NewsHistoryListAdapter.CENTER_SINGLE_PIC_NEWS.
 */
package com.dortelor.mansnest.ui.adapter.provider;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dortelor.mansnest.R;
import com.dortelor.mansnest.model.entity.NewsContentBean;
import com.dortelor.mansnest.ui.adapter.NewsHistoryListAdapter;
import com.dortelor.mansnest.utils.GlideUtils;

public class CenterPicHistoryItemProvider extends BaseNewsHistoryItemProvider{

    private String channerCode;

    public CenterPicHistoryItemProvider(String channelCode){
        super(channelCode);
        channerCode=channelCode;
    }

    @Override
    public int viewType() {
        return NewsHistoryListAdapter.CENTER_SINGLE_PIC_NEWS;
    }

    @Override
    public int layout() {
        return R.layout.item_center_pic_news_history;
    }

    @Override
    protected void setData(BaseViewHolder helper, final NewsContentBean news) {

        TextView tvBottomRight = helper.getView(R.id.tv_bottom_right);

        try {
            // Prefixes https: to the lipic_640 path and swaps its list/300x196 segment for large.
            // If the path is null or the load throws, the exception is printed, the image stays as
            // it was, and the badge is still bound.
            GlideUtils.load(mContext,"https:"+news.getLipic_640().replace("list/300x196","large"),((ImageView) helper.getView(R.id.iv_img)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The badge follows the item's type, so a history list that mixes channels shows each
        // row's own category. An unrecognised type leaves the icon and label as they were.
        switch (news.getType()){
            case "toutiao":
                helper.setImageResource(R.id.iv_news_type,R.mipmap.type);
                helper.setText(R.id.tv_news_type,"头条");
                break;
            case "lirong":
                helper.setImageResource(R.id.iv_news_type,R.mipmap.type_lirong);
                helper.setText(R.id.tv_news_type,"理容");
                break;
            case "lehuo":
                helper.setImageResource(R.id.iv_news_type,R.mipmap.type_lehuo);
                helper.setText(R.id.tv_news_type,"乐活");
                break;
            case "yule":
                helper.setImageResource(R.id.iv_news_type,R.mipmap.type_yule);
                helper.setText(R.id.tv_news_type,"娱乐");
                break;
            case "fushi":
                helper.setImageResource(R.id.iv_news_type,R.mipmap.type_fushi);
                helper.setText(R.id.tv_news_type,"服饰");
                break;
            case "shuma":
                helper.setImageResource(R.id.iv_news_type,R.mipmap.type_shuma);
                helper.setText(R.id.tv_news_type,"数码");
                break;
            case "wanbiao":
                helper.setImageResource(R.id.iv_news_type,R.mipmap.type_wanbiao);
                helper.setText(R.id.tv_news_type,"腕表");
                break;
            case "qiche":
                helper.setImageResource(R.id.iv_news_type,R.mipmap.type_qiche);
                helper.setText(R.id.tv_news_type,"汽车");
                break;
            case "qinggan":
                helper.setImageResource(R.id.iv_news_type,R.mipmap.type_qinggan);
                helper.setText(R.id.tv_news_type,"情感");
                break;
            case "paoniu":
                helper.setImageResource(R.id.iv_news_type,R.mipmap.type_paoniu);
                helper.setText(R.id.tv_news_type,"泡妞");
                break;
            case "xinwen":
                helper.setImageResource(R.id.iv_news_type,R.mipmap.type_xinwen);
                helper.setText(R.id.tv_news_type,"新闻");
                break;
            case "mingyan":
                helper.setImageResource(R.id.iv_news_type,R.mipmap.type_mingyan);
                helper.setText(R.id.tv_news_type,"名言");
                break;
        }
    }
}
