/*
 * Shows a product list for the category held in ShopListActivity.goodType. A presenter fills the
 * recycler view. loadData makes the first request and then wires the three sort headers. Each
 * header click changes the sort code and asks the presenter to rebuild the list. EventBus messages
 * switch between list and grid layouts, and the loading, empty, retry and content states go to
 * mStateView.
 */
package com.dortelor.mansnest.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dortelor.mansnest.R;
import com.dortelor.mansnest.ui.activity.ShopListActivity;
import com.dortelor.mansnest.ui.base.BaseFragment;
import com.dortelor.mansnest.ui.presenter.ShopListPresenter;
import com.dortelor.mansnest.view.ManNestRecycleView;
import com.dortelor.mansnest.view.IShopListView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShopListFragment extends BaseFragment<ShopListPresenter> implements IShopListView,View.OnClickListener{

    @Bind(R.id.ll_zonghe)
    LinearLayout llZonghe;
    @Bind(R.id.img_biao2)
    ImageView imgBiao2;
    @Bind(R.id.ll_xiaoliang)
    LinearLayout llXiaoliang;
    @Bind(R.id.img_biao3)
    ImageView imgBiao3;
    @Bind(R.id.ll_jiage)
    LinearLayout llJiage;
    @Bind(R.id.rv_shop_list)
   ManNestRecycleView rvShopList;
    // Sort code passed to the presenter: "1"/"2" overall, "3"/"4" price, "5"/"6" sales
    private String order="1";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater,container,savedInstanceState);
        // Binding must follow inflation, because the ids are searched for under rootView.
        ButterKnife.bind(this, rootView);
        // Registering lets Event receive the list/grid messages. A view made again keeps the one
        // registration, which is undone in onDestroy.
        registerEventBus(this);
        return rootView;
    }

    @Override
    protected ShopListPresenter createPresenter() {
        return new ShopListPresenter(this);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound fields are null until the next onCreateView, so a click or a
        // presenter callback that touches them in between would fail.
        ButterKnife.unbind(this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_shoplist_layout;
    }

    @Override
    protected void loadData() {
        // The first request uses the default code "1". Listeners are attached after it, so a sort
        // click always follows an initial load.
        getShopList();
        llZonghe.setOnClickListener(this);
        llJiage.setOnClickListener(this);
        llXiaoliang.setOnClickListener(this);
    }

    @Override
    public void getShopList() {
        // Each sort click repeats this same call with the updated order code, rebuilding the list
        // from scratch.
        mPresenter.initList(rvShopList,getActivity(), ShopListActivity.goodType,order);
    }

    @Override
    public void showShopList() {
        // The argument 1 selects the list layout and 0 selects the grid layout, mirroring the
        // Event messages "1" and "0".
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
        // A failed or empty result shows the empty state; there is no separate error view.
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
        // The check removes the subscriber only when the registration from onCreateView is still
        // in place.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
    /**
     * MAIN delivery keeps the layout switch on the UI thread. Messages other than "0" and "1" are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event){
        if(event.getMessage().equals("0")){
             showShopGrid();
        }else if(event.getMessage().equals("1")){
             showShopList();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_zonghe:
                // Repeated clicks alternate between "1" and "2". Coming from a price or sales
                // code, the first click resets to "1".
                if ("1".equals(order)) {
                    order = "2";
                } else if ("2".equals(order)) {
                    order = "1";
                } else {
                    order = "1";
                }
                mPresenter.initList(rvShopList,getActivity(), ShopListActivity.goodType,order);
                break;
            case R.id.ll_xiaoliang:
                // For example, "5" becomes "6" and imgBiao2 shows list_down, and the next click
                // goes back to "5" with list_up. Arriving from another sort gives "5" and leaves
                // the icon unchanged.
                if ("5".equals(order)) {
                    imgBiao2.setImageResource(R.drawable.list_down);
                    order = "6";
                } else if ("6".equals(order)) {
                    imgBiao2.setImageResource(R.drawable.list_up);
                    order = "5";
                } else {
                    order = "5";
                }
                mPresenter.initList(rvShopList,getActivity(), ShopListActivity.goodType,order);
                break;
            case R.id.ll_jiage:
                // This is the same toggle as sales, between "3" and "4", driving imgBiao3.
                if ("3".equals(order)) {
                    imgBiao3.setImageResource(R.drawable.list_down);
                    order = "4";
                } else if ("4".equals(order)) {
                    imgBiao3.setImageResource(R.drawable.list_up);
                    order = "3";
                } else {
                    order = "3";
                }
                mPresenter.initList(rvShopList,getActivity(), ShopListActivity.goodType,order);
                break;
            default:
                break;
        }

    }
}
