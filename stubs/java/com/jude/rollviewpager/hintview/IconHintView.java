// Stand-in for the RollViewPager library (com.jude.rollviewpager): page marks drawn with two drawables.
package com.jude.rollviewpager.hintview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class IconHintView extends LinearLayout implements HintView {
    private final int focusResId;
    private final int normalResId;
    private final int size;

    /** A resource id of 0 draws a plain dot (white when focused, grey otherwise). */
    public IconHintView(Context context, int focusResId, int normalResId, int size) {
        super(context);
        this.focusResId = focusResId;
        this.normalResId = normalResId;
        this.size = size;
    }

    @Override
    public void initView(int length) {
        removeAllViews();
        for (int i = 0; i < length; i++) {
            ImageView point = new ImageView(getContext());
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(size / 2, 0, size / 2, 0);
            addView(point, params);
        }
        setCurrent(0);
    }

    @Override
    public void setCurrent(int current) {
        for (int i = 0; i < getChildCount(); i++) {
            ImageView point = (ImageView) getChildAt(i);
            int resId = i == current ? focusResId : normalResId;
            if (resId != 0) {
                point.setImageResource(resId);
            } else {
                GradientDrawable dot = new GradientDrawable();
                dot.setShape(GradientDrawable.OVAL);
                dot.setColor(i == current ? 0xFFFFFFFF : 0x88888888);
                point.setImageDrawable(dot);
            }
        }
    }
}
