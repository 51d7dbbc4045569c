/*
 * Shows a PasswordView in a full-width popup sized to its content on a white background; the popup
 * takes focus and a touch outside it dismisses it.
 */
package com.dortelor.mansnest.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * Bottom popup holding the pay password keypad.
 */
public class PopEnterPassword extends PopupWindow {
    public PasswordView pwdView;

    public PopEnterPassword(Activity context) {
        super(context);
        pwdView = new PasswordView(context);
        setContentView(pwdView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
    }
}
