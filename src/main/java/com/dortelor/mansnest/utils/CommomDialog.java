/*
 * Confirmation dialog whose layout supplies title, content, cancel and submit views by id. The
 * content and any title are bound in onCreate. setTitle can be called before or after the dialog
 * is shown, because it stores the text and also updates the view once the view exists. The
 * package-private constructor lets a subclass use another layout that has the same ids.
 */
package com.dortelor.mansnest.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dortelor.mansnest.R;

/**
 * Message dialog with a title, a cancel and a confirm button. Confirm calls the listener and
 * leaves dismissing to it; cancel only dismisses.
 */
public class CommomDialog extends Dialog implements View.OnClickListener {
    private String content;
    private String title;
    private OnCloseListener listener;
    /**
     * Null until onCreate inflates the layout.
     */
    private TextView titleTxt;
    private final int layoutResId;

    public CommomDialog(Context context, int themeResId, String content, OnCloseListener listener) {
        this(context, themeResId, content, listener, R.layout.dialog_commom);
    }

    CommomDialog(Context context, int themeResId, String content, OnCloseListener listener, int layoutResId) {
        super(context, themeResId);
        this.content = content;
        this.listener = listener;
        this.layoutResId = layoutResId;
    }

    public CommomDialog setTitle(String title) {
        this.title = title;
        if (titleTxt != null) {
            titleTxt.setText(title);
        }
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutResId);
        // Touches outside the dialog do not close it; this call does not change whether the back
        // key cancels it.
        setCanceledOnTouchOutside(false);
        titleTxt = (TextView) findViewById(R.id.dialog_title);
        ((TextView) findViewById(R.id.dialog_content)).setText(content);
        // A null or empty title keeps whatever text the layout defines.
        if (!TextUtils.isEmpty(title)) {
            titleTxt.setText(title);
        }
        findViewById(R.id.dialog_cancel).setOnClickListener(this);
        findViewById(R.id.dialog_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The cancel view dismisses the dialog. With a null listener, pressing confirm does
        // nothing and the dialog stays open.
        if (v.getId() == R.id.dialog_submit) {
            if (listener != null) {
                listener.onClick(this, true);
            }
        } else {
            dismiss();
        }
    }

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }
}
