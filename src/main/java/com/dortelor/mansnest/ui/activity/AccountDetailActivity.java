/*
 * Two-tab screen that swaps a fragment into fl_content. The recommend row shows
 * WithDrawDetailFragment and the classify row shows AccountDetailFragment, and the chosen row's
 * indicator view is made visible while the other's becomes invisible. initView loads the withdraw
 * tab first. Every switch builds a new fragment instance by reflection and replaces whatever the
 * frame held, so no fragment state survives a tab change.
 */
package com.dortelor.mansnest.ui.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.dortelor.mansnest.R;
import com.dortelor.mansnest.ui.base.BaseActivity;
import com.dortelor.mansnest.ui.base.BasePresenter;
import com.dortelor.mansnest.ui.fragment.AccountDetailFragment;
import com.dortelor.mansnest.ui.fragment.WithDrawDetailFragment;

public class AccountDetailActivity extends BaseActivity{

    /**
     * The two fragment classes the tabs load. clazz holds whichever one was loaded last.
     */
    Class withDrawDetail = WithDrawDetailFragment.class;
    Class accountDetail = AccountDetailFragment.class;
    Class clazz = null;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
    @Override
    protected int provideContentViewId() {
        return R.layout.activity_account_detail;
    }

    @Override
    public void initView() {
        super.initView();
        // Opens on the withdraw tab, the same content a tap on the recommend row loads.
        replaceWithDrawDetail();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick({R.id.ll_recommend, R.id.ll_classify})
    public void onViewClicked(View view) {
        // Each branch shows one indicator and hides the other before replacing the content, so the
        // visible indicator always marks the tab that was loaded last.
        switch (view.getId()) {
            case R.id.ll_recommend:
                vClassify.setVisibility(View.INVISIBLE);
                vRecommend.setVisibility(View.VISIBLE);
                replaceWithDrawDetail();
                break;

            case R.id.ll_classify:
                vClassify.setVisibility(View.VISIBLE);
                vRecommend.setVisibility(View.INVISIBLE);
                replaceAccountDetail();
                break;
        }
    }

    public void replaceWithDrawDetail() {
        try {
            // forName on the name of a class already in hand returns that same class. newInstance
            // needs a public no-argument constructor, and any failure is only printed, leaving the
            // frame unchanged.
            clazz = Class.forName(withDrawDetail.getName());
            Fragment fragment = (Fragment) clazz.newInstance();
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction transction = manager.beginTransaction();
            transction.replace(R.id.fl_content, fragment);
            // commit runs the replace later on the main thread. If it is called after the activity
            // has saved its state, it throws, and the catch only prints the error.
            transction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Mirror of replaceWithDrawDetail for the classify tab. It differs only in the class loaded.
     */
    public void replaceAccountDetail() {
        try {
            clazz = Class.forName(accountDetail.getName());
            Fragment fragment = (Fragment) clazz.newInstance();
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction transction = manager.beginTransaction();
            transction.replace(R.id.fl_content, fragment);
            transction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fields bound by the generated ViewBinder. They must keep these names and package-private
     * access for the binder to assign them.
     */
    @Bind(R.id.v_recommend)
    View vRecommend;
    @Bind(R.id.ll_recommend)
    LinearLayout llRecommend;
    @Bind(R.id.v_classify)
    View vClassify;
    @Bind(R.id.ll_classify)
    LinearLayout llClassify;
    @Bind(R.id.fl_content)
    FrameLayout flContent;
}
