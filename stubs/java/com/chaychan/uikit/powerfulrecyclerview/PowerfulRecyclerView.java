// Stand-in for the UIKit library (com.chaychan.uikit): its RecyclerView.
package com.chaychan.uikit.powerfulrecyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class PowerfulRecyclerView extends RecyclerView {

    public PowerfulRecyclerView(Context context) {
        super(context);
    }

    public PowerfulRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
