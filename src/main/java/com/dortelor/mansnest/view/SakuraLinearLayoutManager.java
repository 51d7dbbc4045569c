package com.dortelor.mansnest.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * A vertical LinearLayoutManager under the name the list screens use.
 */
public class SakuraLinearLayoutManager extends LinearLayoutManager {

    public SakuraLinearLayoutManager(Context context) {
        super(context);
    }
}
