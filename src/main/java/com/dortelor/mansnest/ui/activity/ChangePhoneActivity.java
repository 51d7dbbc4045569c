/*
 * Shows the current phone number, masked, taken from the "phone" extra, and moves on to
 * ChangePhone2Activity when next is tapped.
 */
package com.dortelor.mansnest.ui.activity;

import android.content.Intent;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dortelor.mansnest.R;
import com.dortelor.mansnest.ui.base.BaseActivity;
import com.dortelor.mansnest.ui.base.BasePresenter;

/**
 * 更换手机号码界面
 */
public class ChangePhoneActivity extends BaseActivity {
    @Bind(R.id.tv_email_num)
    TextView tvEmailNum;
    @Bind(R.id.tv_next)
    TextView tvNext;

    private String phone;
    private Intent intent;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_change_phone;
    }

    @Override
    public void initData() {
        super.initData();
        intent = getIntent();
        phone = intent.getStringExtra("phone");
        // Same masking as the code screen: "12345678901" shows as "123****8901", and the extra
        // must be at least 7 characters or substring throws.
        String mask_phone = phone.substring(0, 3) + "****" + phone.substring(7, phone.length());
        tvEmailNum.setText(mask_phone);
    }

    @OnClick(R.id.tv_next)
    public void onViewClicked() {
        Intent intent = new Intent();
        intent.setClass(this,ChangePhone2Activity.class);
        startActivity(intent);
        // Finishing removes this screen from the back stack, so pressing back on the next screen
        // does not return here.
        finish();
    }
}
