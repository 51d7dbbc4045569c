package com.dortelor.mansnest.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortelor.mansnest.R;

/**
 * Six-digit pay password entry with its own digit keypad. Once six digits are in, the listener
 * gets the password; deleting a digit allows entering it again.
 */
public class PasswordView extends LinearLayout implements View.OnClickListener {
    private static final int LENGTH = 6;
    private static final String[] KEYS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", "del"};

    public TextView tvForgetPass;
    private final TextView[] boxes = new TextView[LENGTH];
    private final StringBuilder password = new StringBuilder();
    private OnPasswordInputFinish listener;

    public PasswordView(Context context) {
        this(context, null);
    }

    public PasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.pop_enter_password, this, true);
        tvForgetPass = (TextView) findViewById(R.id.tv_forget_pass);
        LinearLayout boxRow = (LinearLayout) findViewById(R.id.ll_pwd_boxes);
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < LENGTH; i++) {
            boxes[i] = new TextView(context);
            boxes[i].setGravity(Gravity.CENTER);
            boxes[i].setBackgroundResource(R.drawable.core_pwd_box);
            boxes[i].setTextColor(getResources().getColor(R.color.core_text));
            boxRow.addView(boxes[i], new LayoutParams(size, size));
        }
        LinearLayout keypad = (LinearLayout) findViewById(R.id.ll_pwd_keypad);
        int keyHeight = (int) (50 * getResources().getDisplayMetrics().density);
        for (int row = 0; row < 4; row++) {
            LinearLayout line = new LinearLayout(context);
            for (int col = 0; col < 3; col++) {
                String key = KEYS[row * 3 + col];
                TextView btn = new TextView(context);
                btn.setGravity(Gravity.CENTER);
                btn.setTextSize(20);
                btn.setTextColor(getResources().getColor(R.color.core_text));
                btn.setTag(key);
                if (key.length() > 0) {
                    btn.setText("del".equals(key) ? getResources().getString(R.string.delete) : key);
                    btn.setBackgroundResource(R.drawable.core_key_bg);
                    btn.setOnClickListener(this);
                }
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
        String key = (String) v.getTag();
        if ("del".equals(key)) {
            if (password.length() > 0) {
                password.deleteCharAt(password.length() - 1);
            }
        } else if (password.length() < LENGTH) {
            password.append(key);
            if (password.length() == LENGTH && listener != null) {
                showBoxes();
                listener.inputFinish(password.toString());
                return;
            }
        }
        showBoxes();
    }

    private void showBoxes() {
        for (int i = 0; i < LENGTH; i++) {
            boxes[i].setText(i < password.length() ? "●" : "");
        }
    }
}
