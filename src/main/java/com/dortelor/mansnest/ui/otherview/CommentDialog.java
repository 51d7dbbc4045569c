/*
 * Collects one comment: the send button trims the text and, if anything is left and a listener
 * exists, passes it on and closes the dialog.
 */
package com.dortelor.mansnest.ui.otherview;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dortelor.mansnest.R;

/**
 * 评论输入框：点击发送把输入的内容交给 SendListener
 */
public class CommentDialog extends DialogFragment {
    private String mHint;
    private SendListener mSendListener;

    /**
     * The system rebuilds fragments through the no-argument constructor; a dialog rebuilt that way
     * has no hint or listener, so sending does nothing.
     */
    public CommentDialog() {
    }

    public CommentDialog(String hint, SendListener sendListener) {
        mHint = hint;
        mSendListener = sendListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_comment, container, false);
        final EditText etContent = (EditText) view.findViewById(R.id.et_content);
        etContent.setHint(mHint);
        view.findViewById(R.id.tv_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = etContent.getText().toString().trim();
                // Blank input keeps the dialog open; "  hi " is sent as "hi".
                if (!TextUtils.isEmpty(text) && mSendListener != null) {
                    mSendListener.sendComment(text);
                    dismiss();
                }
            }
        });
        return view;
    }

    public interface SendListener {
        void sendComment(String inputText);
    }
}
