/*
 * Shows the user's orders in six tabs, one fragment per order state, paged by a ViewPager linked
 * to a TabLayout. initData builds the fragment and title lists, hands them to the pager adapter
 * and reads the requested tab type from the intent. initListener then selects the page for that
 * type. The two lists are matched by index, so each tab's title, its fragment and the type code
 * that opens it all follow the order in initPages.
 */
package com.dortelor.mansnest.ui.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.Bind;

import com.dortelor.mansnest.R;
import com.dortelor.mansnest.ui.adapter.MyFragmentPagerAdapter;
import com.dortelor.mansnest.ui.base.BaseActivity;
import com.dortelor.mansnest.ui.base.BasePresenter;
import com.dortelor.mansnest.ui.fragment.orderfragment.AllOrderFragment;
import com.dortelor.mansnest.ui.fragment.orderfragment.CancleFragment;
import com.dortelor.mansnest.ui.fragment.orderfragment.CompleteFragment;
import com.dortelor.mansnest.ui.fragment.orderfragment.WaitPayFragment;
import com.dortelor.mansnest.ui.fragment.orderfragment.WaitReceiptFragent;
import com.dortelor.mansnest.ui.fragment.orderfragment.WaitSendFragment;

import java.util.ArrayList;
import java.util.List;

public class MyOrderActivity extends BaseActivity {

    @Bind(R.id.tab_layout)
    TabLayout tabLayout;
    @Bind(R.id.viewpager)
    ViewPager viewpager;
    private MyFragmentPagerAdapter adapter;//适配器
    private AllOrderFragment fAll;
    private WaitPayFragment fPay;
    private WaitSendFragment fWaitSend;
    private WaitReceiptFragent fReceipt;
    private CompleteFragment fComplete;
    private CancleFragment fCancle;
    private List<Fragment> list_fragment;                         //定义要装fragment的列表
    private List<String> list_title;
    /**
     * Tab code supplied by the caller: read in initData and used by initListener to pick the
     * starting page.
     */
    private String type;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_my_order;
    }


    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initData() {
        super.initData();
        // initPages must run first, because initTabe hands both of its lists to the adapter.
        initPages();
        initTabe();
        type = getIntent().getStringExtra("type");


    }

    /**
     * Relies on type having already been read in initData.
     */
    @Override
    public void initListener() {
        super.initListener();

        // "" opens tab 0 and "dfk" to "yqx" open tabs 1 to 5. Any other value leaves the pager on
        // its first page. The indexes follow the order in which initPages adds the fragments.
        switch (type){
            case "":
                viewpager.setCurrentItem(0);
                break;
            case "dfk":
                viewpager.setCurrentItem(1);
                break;
            case "dfh":
                viewpager.setCurrentItem(2);
                break;
            case "dsh":
                viewpager.setCurrentItem(3);
                break;
            case "ywc":
                viewpager.setCurrentItem(4);
                break;
            case "yqx":
                viewpager.setCurrentItem(5);
                break;
        }
    }

    private void initTabe() {
        // MODE_FIXED spreads all six tabs across the strip instead of letting it scroll.
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        adapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), list_fragment, list_title);
        viewpager.setAdapter(adapter);
        // Runs after setAdapter so the tabs are built from the adapter's pages and titles, and tab
        // taps and swipes stay in step.
        tabLayout.setupWithViewPager(viewpager);

    }

    private void initPages() {
        fAll = new AllOrderFragment();
        fPay = new WaitPayFragment();
        fWaitSend = new WaitSendFragment();
        fReceipt = new WaitReceiptFragent();
        fComplete = new CompleteFragment();
        fCancle = new CancleFragment();
        // Fragments and titles are added in the same order, so entry i of one list belongs with
        // entry i of the other.
        list_fragment = new ArrayList<>();
        list_fragment.add(fAll);                                     //添加extends Fragment进去
        list_fragment.add(fPay);
        list_fragment.add(fWaitSend);
        list_fragment.add(fReceipt);
        list_fragment.add(fComplete);
        list_fragment.add(fCancle);
        list_title = new ArrayList<>();
        list_title.add("全部");                                       //添加标题到list里
        list_title.add("待付款");                                       //添加标题到list里
        list_title.add("待发货");                                       //添加标题到list里
        list_title.add("待收货");                                       //添加标题到list里
        list_title.add("已完成");                                       //添加标题到list里
        list_title.add("已取消");                                       //添加标题到list里
    }
}
