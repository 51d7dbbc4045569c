/*
 * Shows a recommendation list whose content is built by RecommendPresenter. onCreateView binds the
 * list view and onDestroyView unbinds it. loadData sets up the list's footer, turns off load-more
 * and then hands the list and context to the presenter's initList. The presenter reports back
 * through the four show methods, which switch the inherited state view.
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
import com.dortelor.mansnest.ui.presenter.RecommendPresenter;
import com.dortelor.mansnest.view.HaoRecyclerView;
import com.dortelor.mansnest.view.ManNestRecycleView;
import com.dortelor.mansnest.view.ProgressView;
import com.dortelor.mansnest.view.RecommendFView;

public class RecommendFragment extends BaseFragment<RecommendPresenter> implements RecommendFView {

    @Bind(R.id.rv_homelist)
    ManNestRecycleView rvHomelist;

    public RecommendFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // The views are bound to the root view from the base class, so rvHomelist is set before
        // loadData uses it.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears rvHomelist so that the destroyed view is not held.
        ButterKnife.unbind(this);
    }

    @Override
    protected RecommendPresenter createPresenter() {
        return new RecommendPresenter(this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.recommend_fragment_layout;
    }

    @Override
    protected void loadData() {
        // The presenter is created here if the base class has not already made one.
        if (mPresenter == null) {
            mPresenter = createPresenter();
        }
        ProgressView progressView=new ProgressView(getContext());
        progressView.setIndicatorId(7);
        progressView.setIndicatorColor(getResources().getColor(R.color.colorAccent));
        // Sets a progress indicator in the accent colour as the list footer, with the FOOT_NONE
        // mode.
        rvHomelist.setFootLoadingView(progressView,HaoRecyclerView.FOOT_NONE);
        rvHomelist.loadMoreComplete();
        // Any earlier load-more state is marked complete and load-more is turned off, so the list
        // never asks for more pages.
        rvHomelist.setCanloadMore(false);

        mPresenter.initList(rvHomelist,getContext());

    }

    @Override
    public void showLoding() {
        mStateView.showLoading();
    }

    @Override
    public void showError() {
        // An error maps to the empty state, while only a network error shows retry.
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
