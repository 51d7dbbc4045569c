// Stand-in for the MultipleItemRvAdapter library (com.chaychan.adapter): binds the rows of one view type.
package com.chaychan.adapter;

import android.content.Context;

public abstract class BaseItemProvider<T, V> {
    /** Set by the adapter when it makes this provider's first row. */
    public Context mContext;

    public abstract int viewType();

    public abstract int layout();

    public abstract void convert(V helper, T data, int position);
}
