/*
 * Inflates a password layout whose SixPassView shows the digits, then builds a four-by-three
 * keypad below it. Each key click appends its digit to, or deletes the last character from, the
 * SixPassView's input, and when that input reaches six digits the SixPassView callback is
 * forwarded to the listener set by setOnFinishInput.
 */
package com.dortelor.mansnest.view;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortelor.mansnest.R;

/**
 * Six-digit pay password entry: a SixPassView typed into by its own digit keypad. Once six digits
 * are in, the listener gets the password; deleting a digit allows entering it again.
 */
public class PasswordView extends LinearLayout implements View.OnClickListener {
    /**
     * Read row by row, three per row: the empty key leaves the bottom-left cell blank and "del"
     * deletes.
     */
    private static final String[] KEYS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", "del"};

    public TextView tvForgetPass;
    private final EditText input;
    private OnPasswordInputFinish listener;

    public PasswordView(Context context) {
        this(context, null);
    }

    public PasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.pop_enter_password, this, true);
        tvForgetPass = (TextView) findViewById(R.id.tv_forget_pass);
        SixPassView sixPass = (SixPassView) findViewById(R.id.six_pass);
        // The hidden input is SixPassView's first child.
        input = (EditText) sixPass.getChildAt(0);
        input.setFocusable(false); // the keypad below types, not the soft keyboard
        sixPass.setListener(new SixPassView.SixPwdListener() {
            @Override
            public void onInputComplete(String passWord) {
                if (listener != null) {
                    listener.inputFinish(passWord);
                }
            }
        });
        LinearLayout keypad = (LinearLayout) findViewById(R.id.ll_pwd_keypad);
        // Each key row is 50dp high, e.g. 150px at density 3.
        int keyHeight = (int) (50 * getResources().getDisplayMetrics().density);
        for (int row = 0; row < 4; row++) {
            LinearLayout line = new LinearLayout(context);
            for (int col = 0; col < 3; col++) {
                // E.g. row 3, column 0 gives index 9, the blank key.
                String key = KEYS[row * 3 + col];
                TextView btn = new TextView(context);
                btn.setGravity(Gravity.CENTER);
                btn.setTextSize(20);
                btn.setTextColor(getResources().getColor(R.color.core_text));
                btn.setTag(key);
                // The blank key gets no text, background or click listener, so it only fills its
                // cell.
                if (key.length() > 0) {
                    btn.setText("del".equals(key) ? getResources().getString(R.string.delete) : key);
                    btn.setBackgroundResource(R.drawable.core_key_bg);
                    btn.setOnClickListener(this);
                }
                // Zero width with weight 1 splits each row into three equal keys.
                LayoutParams lp = new LayoutParams(0, keyHeight, 1);
                lp.setMargins(1, 1, 1, 1);
                line.addView(btn, lp);
            }
            keypad.addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public void setOnFinishInput(OnPasswordInputFinish listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // The tag holds the key string, so a click maps straight to a digit or "del".
        String key = (String) v.getTag();
        Editable text = input.getText();
        if (!"del".equals(key)) {
            text.append(key); // SixPassView's input keeps six digits at most
        } else if (text.length() > 0) {
            text.delete(text.length() - 1, text.length());
        }
    }
}
