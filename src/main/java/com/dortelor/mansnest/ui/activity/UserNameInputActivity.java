/*
 * Activity that only supplies its layout resource and returns no presenter; any further behaviour
 * comes from the layout and the base class.
 */
package com.dortelor.mansnest.ui.activity;

import com.dortelor.mansnest.R;
import com.dortelor.mansnest.ui.base.BaseActivity;
import com.dortelor.mansnest.ui.base.BasePresenter;

public class UserNameInputActivity extends BaseActivity {

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_user_name_input;
    }
}
