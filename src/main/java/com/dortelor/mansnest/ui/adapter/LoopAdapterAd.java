/*
 * Supplies ad pages to a RollPagerView. getRealCount reports the number of ads, and getView
 * inflates an image page and passes that ad's ad_code to Picasso as the image to load. The
 * one-argument constructor leaves an empty list, which gives zero real pages. The two-argument
 * constructor keeps the caller's list itself.
 */
package com.dortelor.mansnest.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;
import com.squareup.picasso.Picasso;
import com.dortelor.mansnest.R;
import com.dortelor.mansnest.model.entity.AdBean;

import java.util.ArrayList;
import java.util.List;

public class LoopAdapterAd extends LoopPagerAdapter {
    private List<AdBean.ContentBean> lbdatas = new ArrayList<>();

    public LoopAdapterAd(RollPagerView viewPager) {
        super(viewPager);
    }

    public LoopAdapterAd(RollPagerView viewPager, List<AdBean.ContentBean> lbdatas) {
        super(viewPager);
        this.lbdatas = lbdatas;
    }

    @Override
    public View getView(ViewGroup container, int position) {
        // Inflates a new page on every call; the null parent means no layout params come from the
        // container.
        View view = View.inflate(container.getContext(), R.layout.layout_img, null);
        ImageView draweeView = (ImageView) view.findViewById(R.id.SimpleDraweeView);
        // A bad index or a failing load is printed and the page is returned without an image
        // instead of breaking the pager.
        try {
            Picasso.get().load(lbdatas.get(position).ad_code).fit().into(draweeView);
        }catch (Exception e){
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public int getRealCount() {
        return lbdatas.size();
    }
}
