// Stand-in for the BottomBarLayout library (com.chaychan.library): one tab of the bottom bar, an icon over a title.
package com.chaychan.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortelor.mansnest.R;

/** XML attributes (res/values/stubs_attrs.xml): iconNormal, iconSelected, itemText, textColorNormal, textColorSelected. */
public class BottomBarItem extends LinearLayout {
    private final ImageView imageView;
    private final TextView textView;
    private int iconNormalResourceId;
    private int iconSelectedResourceId;
    private int textColorNormal;
    private int textColorSelected;

    public BottomBarItem(Context context) {
        this(context, null);
    }

    public BottomBarItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BottomBarItem);
        iconNormalResourceId = a.getResourceId(R.styleable.BottomBarItem_iconNormal, 0);
        iconSelectedResourceId = a.getResourceId(R.styleable.BottomBarItem_iconSelected, 0);
        String text = a.getString(R.styleable.BottomBarItem_itemText);
        textColorNormal = a.getColor(R.styleable.BottomBarItem_textColorNormal, 0xFF999999);
        textColorSelected = a.getColor(R.styleable.BottomBarItem_textColorSelected, 0xFFD33D3C);
        a.recycle();
        imageView = new ImageView(context);
        textView = new TextView(context);
        textView.setText(text);
        addView(imageView);
        addView(textView);
        setStatus(false);
    }

    public void setIconSelectedResourceId(int resId) {
        iconSelectedResourceId = resId;
    }

    /** True shows the selected icon and text colour, false the normal ones. */
    public void setStatus(boolean isSelected) {
        int icon = isSelected ? iconSelectedResourceId : iconNormalResourceId;
        if (icon != 0) {
            imageView.setImageResource(icon);
        }
        textView.setTextColor(isSelected ? textColorSelected : textColorNormal);
    }

    public ImageView getImageView() {
        return imageView;
    }
}
