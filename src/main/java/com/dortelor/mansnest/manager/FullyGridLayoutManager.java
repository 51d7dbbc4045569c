package com.dortelor.mansnest.manager;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * GridLayoutManager for a wrap_content grid inside a ScrollView. Its auto-measure (on by default)
 * lays out every child when the height is unspecified, so the grid takes its full size.
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }
}
