// Stand-in for the UIKit library (com.chaychan.uikit): its RecyclerView.
package com.chaychan.uikit.powerfulrecyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class PowerfulRecyclerView extends RecyclerView {

    public PowerfulRecyclerView(Context context) {
        this(context, null);
    }

    /** Lays its rows out in a vertical list unless the caller sets another layout manager. */
    public PowerfulRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
    }
}
