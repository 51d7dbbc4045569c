// Stand-in for the UIKit library (com.chaychan.uikit): a bar showing a short tip for a moment.
package com.chaychan.uikit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class TipView extends TextView {
    private static final long SHOW_TIME = 2000;

    private final Runnable hide = new Runnable() {
        @Override
        public void run() {
            setVisibility(GONE);
        }
    };

    public TipView(Context context) {
        this(context, null);
    }

    public TipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setVisibility(GONE);
    }

    /** The network tip. */
    public void show() {
        show("网络不可用，请检查网络设置");
    }

    public void show(String content) {
        setText(content);
        setVisibility(VISIBLE);
        removeCallbacks(hide);
        postDelayed(hide, SHOW_TIME);
    }
}
