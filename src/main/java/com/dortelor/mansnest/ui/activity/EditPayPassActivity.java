/*
 * Offers two entries for the payment password: edit, which opens the change screen when the saved
 * flag says one is set and the set screen otherwise, and forget, which opens the reset screen.
 */
package com.dortelor.mansnest.ui.activity;

import android.content.Intent;
import android.view.View;

import com.dortelor.mansnest.R;
import com.dortelor.mansnest.ui.base.BaseActivity;
import com.dortelor.mansnest.ui.base.BasePresenter;
import com.dortelor.mansnest.utils.PrefUtils;

/**
 * 交易密码: set one when none is set, otherwise change it; or reset a forgotten one.
 */
public class EditPayPassActivity extends BaseActivity {

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_edit_pay_pass;
    }

    @Override
    public void initListener() {
        super.initListener();
        findViewById(R.id.tv_pay_pass_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is read on each click rather than once, so a later change to the stored
                // value is picked up; a missing value counts as "0", not set.
                boolean isSet = PrefUtils.getString(EditPayPassActivity.this, "is_setpaypwd", "0").equals("1");
                startActivity(new Intent(EditPayPassActivity.this, isSet ? PayPassChangeActivity.class : PayPassSetActivity.class));
            }
        });
        findViewById(R.id.tv_pay_pass_forget).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(EditPayPassActivity.this, ForgetPayPassActivity.class));
            }
        });
    }
}
