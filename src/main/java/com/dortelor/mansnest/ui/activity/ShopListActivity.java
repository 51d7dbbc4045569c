/*
 * Hosts a ShopListFragment for the category id passed in the intent extra "id", and closes when
 * that extra is missing or empty. The id is kept in the static goodType field. A header button
 * toggles the list layout: each tap posts a MessageEvent with the new mode on the default EventBus
 * and swaps the icon to match.
 */
package com.dortelor.mansnest.ui.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dortelor.mansnest.R;
import com.dortelor.mansnest.ui.base.BaseActivity;
import com.dortelor.mansnest.ui.base.BasePresenter;
import com.dortelor.mansnest.ui.fragment.MessageEvent;
import com.dortelor.mansnest.ui.fragment.ShopListFragment;

import org.greenrobot.eventbus.EventBus;

public class ShopListActivity extends BaseActivity {

    /**
     * Current layout mode, "1" or "0". It starts at "1", so the first toggle posts "0".
     */
    protected String goodListType="1";
    private ImageView iv_list_type;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_shoplist_layout;
    }

    FrameLayout rlBack;
    RelativeLayout rlChangeList;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    /**
     * Because this field is static, it holds the id from the most recent initView and outlives the
     * activity.
     */
    public static String goodType = "";

    @Override
    public void initView() {
        super.initView();
        rlBack = (FrameLayout) findViewById(R.id.rl_back);
        rlChangeList = (RelativeLayout) findViewById(R.id.rl_change_list);
        iv_list_type = (ImageView) findViewById(R.id.iv_list_type);
        goodType = getIntent().getStringExtra("id");

        // finish only schedules closing, so the fragment below is still created and added.
        if (TextUtils.isEmpty(goodType)) finish();

        Class<ShopListFragment> fragmentClass = ShopListFragment.class;
        Fragment fragment = null;
        try {
            // Builds the fragment by reflection from its class name. Any failure is only printed,
            // which leaves fl_content empty.
            fragment = (Fragment) Class.forName(fragmentClass.getName()).newInstance();
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.fl_content, fragment);
            fragmentTransaction.commit();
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

                // Worked example: the first tap posts "0", stores "0" and shows list_col. The
                // second tap posts "1" and shows list_row.
                if (goodListType.equals("1")) {
                    EventBus.getDefault().post(new MessageEvent("0"));
                    goodListType="0";
                    iv_list_type.setImageResource(R.drawable.list_col);
                }else {
                    EventBus.getDefault().post(new MessageEvent("1"));
                    goodListType="1";
                    iv_list_type.setImageResource(R.drawable.list_row);
                }

            }
        });


    }
}
