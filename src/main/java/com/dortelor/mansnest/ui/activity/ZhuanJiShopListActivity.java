/*
 * Hosts ZhuanJiShopListFragment under a back button and a list-mode toggle. initView stores the
 * category id from the Intent's "id" extra in the static goodType, places a new fragment in
 * fl_content and wires both controls. Each toggle press posts a MessageEvent on the default
 * EventBus that carries the mode just switched to.
 */
package com.dortelor.mansnest.ui.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.dortelor.mansnest.R;
import com.dortelor.mansnest.ui.base.BaseActivity;
import com.dortelor.mansnest.ui.base.BasePresenter;
import com.dortelor.mansnest.ui.fragment.MessageEvent;
import com.dortelor.mansnest.ui.fragment.ZhuanJiShopListFragment;

import org.greenrobot.eventbus.EventBus;

public class ZhuanJiShopListActivity extends BaseActivity {

    FrameLayout rlBack;
    RelativeLayout rlChangeList;
    /**
     * Current list mode, starting at "1". After any toggle press it equals the value just posted.
     */
    protected String goodListType = "1";


    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_shoplist_layout;
    }

    /**
     * Public and static, so one value is shared by all instances and can be read from other
     * classes. Each initView overwrites it.
     */
    public static String goodType = "";

    @Override
    public void initView() {
        super.initView();
        rlBack = (FrameLayout) findViewById(R.id.rl_back);
        rlChangeList = (RelativeLayout) findViewById(R.id.rl_change_list);
        // 获取分类的id
        goodType = getIntent().getStringExtra("id");
        Log.e("ZhuanJiShopListActivity", String.valueOf(goodType));
        // finish() does not return from initView, so with an empty id the fragment and listeners
        // are still set up before the screen closes.
        if (TextUtils.isEmpty(goodType)) {
            finish();
        }
        // 设置分类视图
        Class cls = ZhuanJiShopListFragment.class;
        try {
            // The fragment is created by reflection from its own class name. Any failure is only
            // printed, which leaves fl_content empty.
            Fragment fragment = (Fragment) Class.forName(cls.getName()).newInstance();
            // 构建fragmentmanager
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.fl_content, fragment);
            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        rlChangeList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example: the first press posts "0" and stores "0", and the second posts "1" and
                // stores "1".
                if (goodListType.equals("1")) {
                    // 切换视图
                    EventBus.getDefault().post(new MessageEvent("0"));
                    goodListType = "0";
                } else {
                    // 切换视图
                    EventBus.getDefault().post(new MessageEvent("1"));
                    goodListType = "1";
                }
            }
        });
    }


}
