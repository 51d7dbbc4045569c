/*
 * Lets the user pick phone or email as the verification method and returns the choice to the
 * calling activity. account and checkType are the shared state: onResume loads the stored phone,
 * the check box listeners switch both fields, and the confirm view sends them back with result
 * code 1.
 */
package com.dortelor.mansnest.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.dortelor.mansnest.R;
import com.dortelor.mansnest.ui.base.BaseActivity;
import com.dortelor.mansnest.ui.base.BasePresenter;
import com.dortelor.mansnest.utils.PrefUtils;

/**
 * 选择验证方式的界面
 */
public class ChooseCheckTypeActivity extends BaseActivity {
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.tv_phone)
    TextView tvPhone;
    @Bind(R.id.cb_phone)
    CheckBox cbPhone;
    @Bind(R.id.tv_email)
    TextView tvEmail;
    @Bind(R.id.cb_email)
    CheckBox cbEmail;

    /**
     * Address for the chosen method, passed back under the "type" extra.
     */
    private String account = "";
    /**
     * Holds "phone", "email", or empty when a box has just been unchecked; it starts as "phone"
     * and is passed back as "value".
     */
    private String checkType = "phone";

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_choose_check_type;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every resume, so a number saved while another screen was open appears here;
        // this also resets account to the phone number.
        account = PrefUtils.getString(this, "user_mp", "");
        String mp = PrefUtils.getString(this, "user_mp", "");
        String mail = PrefUtils.getString(this, "user_mail", "");
        // The literal text "null" is treated as missing, the same as an empty string.
        if (mp.equals("") || mp.isEmpty() || mp.equals("null")){
            tvPhone.setText("");
        } else {
            mp = mp.substring(0, 3) + "****" + mp.substring(7, mp.length());
            tvPhone.setText(mp);
        }

        if (mail.equals("") || mail.isEmpty() || mail.equals("null")){
            tvEmail.setText("");
        } else {
            String s1 = mail.replaceAll("(\\w?)(\\w+)(\\w)(@\\w+\\.[a-z]+(\\.[a-z]+)?)", "$1****$3$4");
            tvEmail.setText(s1);
        }
    }

    @Override
    public void initView() {
        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //确定
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty only after the user unchecks a box, because both listeners clear it then.
                if (checkType.equals("") || checkType.isEmpty()) {
                    showToast("请选择验证方式");
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("type", account);
                    intent.putExtra("value", checkType);
                    // The "type" extra holds the address and "value" holds the method name.
                    setResult(1, intent);
                    finish();

                }
            }
        });

        cbPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cbPhone.isChecked()){
                    account = PrefUtils.getString(ChooseCheckTypeActivity.this, "user_mp", "");
                    // setChecked does not fire the other box's click listener, so account and
                    // checkType are set only here.
                    cbEmail.setChecked(false);
                    checkType = "phone";
                } else {
                    // Unchecking leaves no method chosen, so confirm shows the toast until a box
                    // is checked again.
                    account = "";
                    checkType = "";
                }
            }
        });

        cbEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cbEmail.isChecked()){
                    account = PrefUtils.getString(ChooseCheckTypeActivity.this, "user_mail", "");
                    cbPhone.setChecked(false);
                    checkType = "email";
                } else {
                    account = "";
                    checkType = "";
                }
            }
        });
    }
}
