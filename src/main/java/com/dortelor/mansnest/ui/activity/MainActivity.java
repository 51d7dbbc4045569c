/*
 * Hosts the app's five main pages in a non-scrolling pager driven by the bottom bar. Tapping the
 * already selected home or news tab posts a TabRefreshEvent on EventBus with that page's current
 * channel; when a TabRefreshCompletedEvent comes back, the selected tab's icon animation is
 * stopped and its selected icon restored. The activity registers with EventBus in initListener and
 * unregisters in onDestroy.
 */
package com.dortelor.mansnest.ui.activity;

import android.support.v4.app.Fragment;

import com.chaychan.library.BottomBarItem;
import com.chaychan.library.BottomBarLayout;
import com.chaychan.uikit.NoScrollViewPager;
import com.dortelor.mansnest.R;
import com.dortelor.mansnest.model.event.TabRefreshCompletedEvent;
import com.dortelor.mansnest.model.event.TabRefreshEvent;
import com.dortelor.mansnest.ui.adapter.MyFragmentPagerAdapter;
import com.dortelor.mansnest.ui.base.BaseActivity;
import com.dortelor.mansnest.ui.base.BasePresenter;
import com.dortelor.mansnest.ui.fragment.ChannelFragment;
import com.dortelor.mansnest.ui.fragment.HomeFragment;
import com.dortelor.mansnest.ui.fragment.MyFragment;
import com.dortelor.mansnest.ui.fragment.SelectFragment;
import com.dortelor.mansnest.ui.fragment.ShoppingCarFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import butterknife.Bind;

/**
 * 主页：首页、资讯、商城、购物车、我的 五个 tab
 */
public class MainActivity extends BaseActivity {
    /**
     * Static copy of the bottom bar, set in initView, so other classes can reach it without a
     * reference to this activity.
     */
    public static BottomBarLayout mBottomBarLayout;

    /** 各 tab 选中时的图标，刷新动画结束后恢复 */
    private static final int[] TAB_SELECTED_ICONS = {R.mipmap.tab_home_selected, R.mipmap.tab_news_selected,
            R.mipmap.tab_mall_selected, R.mipmap.tab_cart_selected, R.mipmap.tab_me_selected};

    @Bind(R.id.vp_content)
    NoScrollViewPager mVpContent;
    @Bind(R.id.bottom_bar)
    BottomBarLayout mBottomBar;

    /**
     * Insertion order is the page index: index 0 must stay HomeFragment and 1 ChannelFragment for
     * the casts in the tab listener, and every index must match its entry in TAB_SELECTED_ICONS.
     */
    private final List<Fragment> mFragments = new ArrayList<>();

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_main;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initView() {
        mBottomBarLayout = mBottomBar;
        mFragments.add(new HomeFragment());
        mFragments.add(new ChannelFragment());
        mFragments.add(new SelectFragment());
        mFragments.add(new ShoppingCarFragment());
        mFragments.add(new MyFragment());
        // A limit equal to the page count keeps all five pages created instead of destroyed when
        // off screen.
        mVpContent.setOffscreenPageLimit(mFragments.size());
        // No titles are passed, so getPageTitle must never be called on this adapter.
        mVpContent.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), mFragments, null));
        mBottomBar.setViewPager(mVpContent);
    }

    @Override
    public void initListener() {
        EventBus.getDefault().register(this);
        mBottomBar.setOnItemSelectedListener(new BottomBarLayout.OnItemSelectedListener() {
            @Override
            public void onItemSelected(BottomBarItem bottomBarItem, int previousPosition, int currentPosition) {
                // 再次点击首页或资讯 tab 时刷新当前栏目
                if (previousPosition == currentPosition) {
                    if (currentPosition == 0) {
                        HomeFragment homeFragment = (HomeFragment) mFragments.get(0);
                        // The second argument is false here and true for the news page.
                        EventBus.getDefault().post(new TabRefreshEvent(homeFragment.getCurrentChannelCode(), false, bottomBarItem));
                    } else if (currentPosition == 1) {
                        ChannelFragment channelFragment = (ChannelFragment) mFragments.get(1);
                        EventBus.getDefault().post(new TabRefreshEvent(channelFragment.getCurrentChannelCode(), true, bottomBarItem));
                    }
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTabRefreshCompletedEvent(TabRefreshCompletedEvent event) {
        // The current item is taken to still be the tab that started the refresh; its child index
        // in the bar must equal its page index.
        int position = mBottomBar.getCurrentItem();
        BottomBarItem bottomBarItem = (BottomBarItem) mBottomBar.getChildAt(position);
        // Stops any running icon animation and sets the selected icon again before setStatus(true)
        // redraws the tab as selected.
        bottomBarItem.getImageView().clearAnimation();
        bottomBarItem.setIconSelectedResourceId(TAB_SELECTED_ICONS[position]);
        bottomBarItem.setStatus(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in initListener, so EventBus stops delivering to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }
}
