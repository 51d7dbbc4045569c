/*
 * A profile home screen that shows the user's name and head picture from stored preferences and
 * opens PersonalInfoActivity when the edit label is tapped. The stored values are read in onResume
 * rather than once at start-up, so they are reloaded each time the screen comes back to the
 * foreground. The screen uses no presenter.
 */
package com.dortelor.mansnest.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.dortelor.mansnest.R;
import com.dortelor.mansnest.ui.base.BaseActivity;
import com.dortelor.mansnest.ui.base.BasePresenter;
import com.dortelor.mansnest.utils.GlideUtils;
import com.dortelor.mansnest.utils.PrefUtils;

import de.hdodenhof.circleimageview.CircleImageView;

public class HomePageActivity extends BaseActivity {

    @Bind(R.id.tv_edit)
    TextView tvEdit;
    @Bind(R.id.tv_user_name)
    TextView tvUserName;

    @Bind(R.id.iv_user_home)
    CircleImageView ivUserHome;

    /**
     * Returning null means this screen has no presenter.
     */
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_home_page;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both values default to an empty string when the key is absent, so the checks below never
        // see null.
        String user_ickname = PrefUtils.getString(HomePageActivity.this, "user_ickname", "");
        String user_headpic = PrefUtils.getString(HomePageActivity.this, "user_headpic", "");

        // Both checks test for an empty nickname. In that case the stored user_name is shown, else
        // the nickname.
        if (user_ickname.isEmpty() && user_ickname.equals("")) {
            tvUserName.setText(PrefUtils.getString(HomePageActivity.this, "user_name", ""));
        } else {
            tvUserName.setText(user_ickname);
        }
        // An empty head-picture value leaves the image view unchanged, and a non-empty one is
        // loaded through GlideUtils.
        if (!user_headpic.isEmpty() || !user_headpic.equals("")) {
            GlideUtils.load(HomePageActivity.this, user_headpic, ivUserHome);
            if (!PrefUtils.getString(HomePageActivity.this, "user_headpic", "").equals("")){
                GlideUtils.load(HomePageActivity.this, PrefUtils.getString(HomePageActivity.this, "user_headpic", ""), ivUserHome);
            }

        }
    }

    @Override
    public void initView() {
        super.initView();
        tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(HomePageActivity.this, PersonalInfoActivity.class);
                startActivity(intent);
            }
        });
    }
}
