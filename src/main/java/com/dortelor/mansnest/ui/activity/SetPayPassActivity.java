/*
 * Shows one row that opens ChangPassActivity when tapped; the screen has no presenter and no other
 * logic.
 */
package com.dortelor.mansnest.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.dortelor.mansnest.R;
import com.dortelor.mansnest.ui.base.BaseActivity;
import com.dortelor.mansnest.ui.base.BasePresenter;

public class SetPayPassActivity extends BaseActivity {

    @Bind(R.id.rl_set_pass)
    RelativeLayout rlSetPass;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_set_pay_pass;
    }

    @Override
    public void initView() {
        rlSetPass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap starts ChangPassActivity with a plain explicit intent, and this screen
                // is not finished, so going back returns here.
                Intent intent = new Intent();
                intent.setClass(SetPayPassActivity.this,ChangPassActivity.class);
                startActivity(intent);
            }
        });
    }
}
