/*
 * Binds one banner page to a NewsContentBean for the ConvenientBanner library. createView inflates
 * the item layout and keeps its image and text views in fields, and UpdateUI then fills those
 * fields for the item at the given position. UpdateUI relies on createView having already run on
 * the same instance, because it reads only the cached views.
 */
package com.dortelor.mansnest.ui.Holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.dortelor.mansnest.R;
import com.dortelor.mansnest.model.entity.NewsContentBean;
import com.dortelor.mansnest.utils.GlideUtils;

public class CbHolder implements Holder<NewsContentBean> {
    private ImageView pImg;
    private TextView tvMsg;

    @Override
    public View createView(Context context) {
        //调用系统服务得到一个填充器
        LayoutInflater from = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        //通过填充器填充广告条目布局
        View inflate = from.inflate(R.layout.item_banner, null, true);
        //查找布局中的ImageView
        pImg = (ImageView) inflate.findViewById(R.id.iv_pic);
        tvMsg = (TextView) inflate.findViewById(R.id.tv_content);
        //返回该填充的广告条目布局
        return inflate;
    }
    /**
     * 函数功能描述：设置控件数据
     */
    @Override
    public void UpdateUI(Context context, int position, NewsContentBean data) {
        pImg.setImageResource(R.mipmap.ic_default);
        GlideUtils.load(context,"https:"+data.getLipic_640(),pImg);
        //设置内容
        tvMsg.setText(data.getTitle());
    }
}
