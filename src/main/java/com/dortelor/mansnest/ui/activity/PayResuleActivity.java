/*
 * Shows the amount paid and offers three ways out. The back arrow and the back-home button both
 * finish and open MainActivity. The order-list button opens MyOrderActivity with an empty type
 * extra. initData reads order_money from the launching Intent and shows it after the paid-amount
 * prefix.
 */
package com.dortelor.mansnest.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.dortelor.mansnest.R;
import com.dortelor.mansnest.ui.base.BaseActivity;
import com.dortelor.mansnest.ui.base.BasePresenter;

public class PayResuleActivity extends BaseActivity {

    @Bind(R.id.iv_back)
    ImageView iv_back;
    @Bind(R.id.tv_order_money)
    TextView tv_order_money;
    @Bind(R.id.tv_back_home)
    TextView tv_back_home;
    @Bind(R.id.tv_to_order_list)
    TextView tv_to_order_list;
    /**
     * Replaced in initData by the Intent extra. If that extra is missing the field becomes null,
     * and the label then shows the text null after the prefix.
     */
    private String order_money = "";

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_pay_result;
    }

    @Override
    public void initView() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finish runs first so this screen leaves the back stack; the new activity still
                // starts from the same callback.
                finish();
                startActivity(new Intent(PayResuleActivity.this, MainActivity.class));
            }
        });
        tv_back_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                startActivity(new Intent(PayResuleActivity.this, MainActivity.class));
            }
        });
        tv_to_order_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                Intent intent = new Intent();
                intent.setClass(PayResuleActivity.this, MyOrderActivity.class);
                // The type extra is always the empty string on this path.
                intent.putExtra("type", "");
                startActivity(intent);
            }
        });
    }

    @Override
    public void initData() {
        order_money = getIntent().getStringExtra("order_money");
        tv_order_money.setText("实付：￥" + order_money);
    }

}
