package com.dortelor.mansnest.utils;

import android.content.Context;

import com.dortelor.mansnest.R;

/**
 * CommomDialog for a long, multi-line message: the text scrolls and reads from the left.
 */
public class CommomDialogRe extends CommomDialog {
    public CommomDialogRe(Context context, int themeResId, String content, OnCloseListener listener) {
        super(context, themeResId, content, listener, R.layout.dialog_commom_re);
    }
}
