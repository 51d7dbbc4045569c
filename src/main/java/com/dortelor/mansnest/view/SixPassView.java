/*
 * Covers the view with a transparent, digits-only EditText limited to six characters and draws six
 * boxes over it. Each text change fills one box per entered character and, when the length is
 * exactly six, calls the listener with the text; deleting a character and typing again calls it
 * again.
 */
package com.dortelor.mansnest.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortelor.mansnest.R;

/**
 * Six password boxes over one digits-only input. The listener gets the password each time the
 * sixth digit is entered.
 */
public class SixPassView extends FrameLayout {
    private static final int LENGTH = 6;
    private final TextView[] boxes = new TextView[LENGTH];
    private final EditText input;
    private SixPwdListener listener;

    public SixPassView(Context context) {
        this(context, null);
    }

    public SixPassView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SixPassView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        input = new EditText(context);
        // The number password type asks for a digit keyboard.
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        // Transparent text, background and cursor hide the input's own drawing so only the boxes
        // show.
        input.setTextColor(Color.TRANSPARENT);
        input.setBackgroundColor(Color.TRANSPARENT);
        input.setCursorVisible(false);
        // Added first, the input is child 0, where PasswordView looks for it.
        addView(input, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        LinearLayout row = new LinearLayout(context);
        // Each box is 40dp high and shares the width equally with the others.
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < LENGTH; i++) {
            boxes[i] = new TextView(context);
            boxes[i].setGravity(Gravity.CENTER);
            boxes[i].setBackgroundResource(R.drawable.core_pwd_box);
            boxes[i].setTextColor(getResources().getColor(R.color.core_text));
            row.addView(boxes[i], new LinearLayout.LayoutParams(0, size, 1));
        }
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                for (int i = 0; i < LENGTH; i++) {
                    // Boxes before the text length show a dot, e.g. three digits fill boxes 0 to 2
                    // and clear 3 to 5.
                    boxes[i].setText(i < s.length() ? "●" : "");
                }
                // With no listener set, a complete entry is only shown.
                if (s.length() == LENGTH && listener != null) {
                    listener.onInputComplete(s.toString());
                }
            }
        });
    }

    public void setListener(SixPwdListener listener) {
        this.listener = listener;
    }

    public interface SixPwdListener {
        void onInputComplete(String passWord);
    }
}
