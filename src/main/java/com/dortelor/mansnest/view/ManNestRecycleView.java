/*
 * Subclass of HaoRecyclerView whose three constructors forward straight to the matching superclass
 * constructors, covering creation in code and XML inflation with or without a default style.
 */
package com.dortelor.mansnest.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class ManNestRecycleView extends HaoRecyclerView {
    private RecyclerView.LayoutManager layoutManager;
    public ManNestRecycleView(Context context) {
        super(context);
    }
    public ManNestRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ManNestRecycleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
