/*
 * Shows the shop list for the type held in ZhuanJiShopListActivity.goodType and switches it
 * between list and grid on MessageEvent. The presenter fills rvShopList and drives the state
 * callbacks below; the event handler maps "0" to changeList(0) for the grid and "1" to
 * changeList(1) for the list.
 */
package com.dortelor.mansnest.ui.fragment;

import android.view.View;

import com.dortelor.mansnest.R;
import com.dortelor.mansnest.ui.activity.ZhuanJiShopListActivity;
import com.dortelor.mansnest.ui.base.BaseFragment;
import com.dortelor.mansnest.ui.presenter.ZhuanJiShopListPresenter;
import com.dortelor.mansnest.view.ManNestRecycleView;
import com.dortelor.mansnest.view.IShopListView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 专辑商品列表：ZhuanJiShopListActivity.goodType 的商品，分页，可在列表和网格间切换
 */
public class ZhuanJiShopListFragment extends BaseFragment<ZhuanJiShopListPresenter> implements IShopListView {
    ManNestRecycleView rvShopList;

    @Override
    public void initView(View rootView) {
        rvShopList = (ManNestRecycleView) rootView.findViewById(R.id.rv_shop_list);
        // Registered in initView, which BaseFragment runs once per instance, and unregistered in
        // onDestroy, so events keep arriving across view re-creation.
        EventBus.getDefault().register(this);
    }

    @Override
    protected ZhuanJiShopListPresenter createPresenter() {
        return new ZhuanJiShopListPresenter(this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_zhuanji_shoplist;
    }

    @Override
    protected void loadData() {
        getShopList();
    }

    @Override
    public void getShopList() {
        // Reads the type from a static field of ZhuanJiShopListActivity, so it must be set before
        // the first load.
        mPresenter.initList(rvShopList, getActivity(), ZhuanJiShopListActivity.goodType, "1");
    }

    @Override
    public void showShopList() {
        mPresenter.changeList(1);
    }

    @Override
    public void showShopGrid() {
        mPresenter.changeList(0);
    }

    @Override
    public void showLoding() {
        mStateView.showLoading();
    }

    @Override
    public void showError() {
        // Errors show the empty view, while showNetError shows the retry view.
        mStateView.showEmpty();
    }

    @Override
    public void showNetError() {
        mStateView.showRetry();
    }

    @Override
    public void showContent() {
        mStateView.showContent();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        // Any other message is ignored.
        if (event.getMessage().equals("0")) {
            showShopGrid();
        } else if (event.getMessage().equals("1")) {
            showShopList();
        }
    }
}
