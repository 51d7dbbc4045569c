/*
 * Shows a shop-type list and a shop list driven by a ClassifyPresenter. loadData gives each list a
 * loading footer, turns load-more off, then starts the presenter with init. The view methods below
 * hand each list and the activity to the presenter to fill, make the divider visible, or switch
 * the state view between loading, empty, retry and content.
 */
package com.dortelor.mansnest.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dortelor.mansnest.R;
import com.dortelor.mansnest.ui.base.BaseFragment;
import com.dortelor.mansnest.ui.presenter.ClassifyPresenter;
import com.dortelor.mansnest.view.ClassifyFView;
import com.dortelor.mansnest.view.HaoRecyclerView;
import com.dortelor.mansnest.view.ManNestRecycleView;
import com.dortelor.mansnest.view.ProgressView;

public class ClassifyFragment extends BaseFragment<ClassifyPresenter> implements ClassifyFView {

    @Bind(R.id.rv_shop_type_list)
    ManNestRecycleView rvShopTypeList;
    @Bind(R.id.rv_shop_list)
    ManNestRecycleView rvShopList;
    @Bind(R.id.v_classify)
    View vClassify;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding runs after the base class has inflated the root view; onDestroyView unbinds so
        // the fields stop referring to the destroyed views.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    protected ClassifyPresenter createPresenter() {
        return new ClassifyPresenter(this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_classify_layout;
    }

    @Override
    protected void loadData() {
        ProgressView progressView2 = new ProgressView(getContext());
        progressView2.setIndicatorId(7);
        progressView2.setIndicatorColor(getResources().getColor(R.color.colorAccent));
        // With the FOOT_NONE footer, loadMoreComplete and setCanloadMore(false) switch off
        // load-more for the type list; the shop list below gets the same setup.
        rvShopTypeList.setFootLoadingView(progressView2, HaoRecyclerView.FOOT_NONE);
        rvShopTypeList.loadMoreComplete();
        rvShopTypeList.setCanloadMore(false);

        ProgressView progressView = new ProgressView(getContext());
        progressView.setIndicatorId(7);
        progressView.setIndicatorColor(getResources().getColor(R.color.colorAccent));
        rvShopList.setFootLoadingView(progressView, HaoRecyclerView.FOOT_NONE);
        rvShopList.loadMoreComplete();
        rvShopList.setCanloadMore(false);
        // The presenter is created here if it is still null, so init is never called on null.
        if(mPresenter == null) {
            mPresenter = createPresenter();
        }
        mPresenter.init();
    }

    @Override
    public void onError() {

    }

    @Override
    public void getShopType() {
        mPresenter.initShopType(rvShopTypeList,mActivity);
    }

    @Override
    public void getShopTypeList() {
        mPresenter.initShopList(rvShopList,mActivity);
    }

    @Override
    public void showLine() {
        vClassify.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoding() {
        mStateView.showLoading();
    }

    @Override
    public void showError() {
// An error is shown with the empty state, not a separate error view.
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
}
