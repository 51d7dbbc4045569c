/*
 * Tells the user that a phone number or email is not bound yet and, on the button, opens the
 * matching binding screen and closes itself.
 */
package com.dortelor.mansnest.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dortelor.mansnest.R;
import com.dortelor.mansnest.ui.base.BaseActivity;
import com.dortelor.mansnest.ui.base.BasePresenter;

//尚未绑定手机号(type=phone)或邮箱(type=email)：立即绑定
public class BindNowActivity extends BaseActivity {

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_change_phone;
    }

    @Override
    public void initView() {
        // Any type extra other than "phone", a missing one included, is handled as the email case.
        final boolean phone = "phone".equals(getIntent().getStringExtra("type"));
        ((TextView) findViewById(R.id.tv_email_num)).setText(phone ? "您还未绑定手机号" : "您还未绑定邮箱");
        TextView tvNext = (TextView) findViewById(R.id.tv_next);
        tvNext.setText("立即绑定");
        tvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BindNowActivity.this, phone ? BindPhone2Activity.class : ChangeEmail2Activity.class);
                // ChangeEmail2Activity reads this extra and, seeing "email", continues to
                // BindEmail3Activity rather than ChangeEmail3Activity.
                intent.putExtra("type", "email");
                startActivity(intent);
                // Finishing keeps this prompt out of the back stack once binding has started.
                finish();
            }
        });
    }
}
