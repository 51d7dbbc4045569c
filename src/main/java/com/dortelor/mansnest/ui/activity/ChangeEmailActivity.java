/*
 * First step of changing the email address: shows the current address, taken from the "mail"
 * extra, in masked form, and opens ChangeEmail2Activity when next is tapped.
 */
package com.dortelor.mansnest.ui.activity;

import android.content.Intent;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dortelor.mansnest.R;
import com.dortelor.mansnest.ui.base.BaseActivity;
import com.dortelor.mansnest.ui.base.BasePresenter;

public class ChangeEmailActivity extends BaseActivity {

    @Bind(R.id.tv_next)
    TextView tvNext;
    @Bind(R.id.tv_email_num)
    TextView tvEmailNum;
    private Intent intent;
    private String mail;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_change_email;

    }

    @Override
    public void initData() {
        super.initData();

        intent = getIntent();
        mail = intent.getStringExtra("mail");
        String replace = mail.replaceAll("(\\w?)(\\w+)(\\w)(@\\w+\\.[a-z]+(\\.[a-z]+)?)", "$1****$3$4");
        //用*代替邮箱中间的字符串
        tvEmailNum.setText(replace);
    }

    @OnClick(R.id.tv_next)
    public void onViewClicked() {

        Intent intent = new Intent();
        intent.setClass(this, ChangeEmail2Activity.class);
        startActivity(intent);
        // Finishing here removes this screen from the back stack, so Back from the next step does
        // not return to it.
        finish();
    }
}
