/*
 * Settings screen that shows the current cache size, offers to clear the cache through a
 * confirmation dialog, and opens the contact and feedback screens; the help row only shows an
 * under-construction toast. The cache size is read from DataCleanManager on each resume, and after
 * clearing the label is set to a fixed value.
 */
package com.dortelor.mansnest.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.dortelor.mansnest.R;
import com.dortelor.mansnest.ui.base.BaseActivity;
import com.dortelor.mansnest.ui.base.BasePresenter;
import com.dortelor.mansnest.utils.CommomDialog;
import com.dortelor.mansnest.utils.DataCleanManager;
import com.dortelor.mansnest.utils.UIUtils;

public class SetActivity extends BaseActivity {

    @Bind(R.id.tv_cache)
    TextView tvCache;
    @Bind(R.id.rl_cache)
    RelativeLayout rlCache;
    @Bind(R.id.rl_user_help)
    RelativeLayout rl_user_help;
    @Bind(R.id.rl_contact)
    RelativeLayout rlContact;
    @Bind(R.id.rl_feedback)
    RelativeLayout rlFeedback;



    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_set;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the size is measured again after returning from other screens;
        // if measuring throws, the stack trace is printed and the label keeps its previous text.
        try {
            tvCache.setText(DataCleanManager.getTotalCacheSize(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initView() {
        rlCache.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new CommomDialog(SetActivity.this, R.style.dialog, "确定清除缓存？", new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {

                        // The cache is cleared before the dialog is dismissed, and the label is
                        // set to "0M" directly instead of being measured again.
                        DataCleanManager.clearAllCache(SetActivity.this);
                        dialog.dismiss();
                        tvCache.setText("0M");
                    }
                }).setTitle("提示").show();
            }
        });


        rl_user_help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIUtils.showToast("建设中");
            }
        });

        rlContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent();
                // Explicit intents to screens in this package; this screen is not finished, so it
                // stays underneath them.
                intent.setClass(SetActivity.this, ContactActivity.class);
                startActivity(intent);

            }
        });

        rlFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent();
                intent.setClass(SetActivity.this, FeedBackActivity.class);
                startActivity(intent);
            }
        });
    }
}
