/*
 * Gives fragments a view that is built once and a data load that runs once, on first visibility.
 * onCreateView inflates the layout, binds views, wraps the root in a StateView and runs initView,
 * initData and initListener only on the first call; later calls reuse the same root. loadData is
 * triggered by whichever comes later of activity creation with a visible hint and
 * setUserVisibleHint(true) with a root present, and the isDataLoaded flag keeps it to a single
 * run. The presenter is created in onCreate and detached in onDestroy.
 */
package com.dortelor.mansnest.ui.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.nukc.stateview.StateView;

import org.greenrobot.eventbus.EventBus;

import butterknife.ButterKnife;

/**
 * Fragment 基类：根布局只创建一次；loadData 在第一次对用户可见时调用一次
 */
public abstract class BaseFragment<T extends BasePresenter> extends Fragment {
    protected T mPresenter;
    protected Activity mActivity;
    protected StateView mStateView;
    private View rootView;
    /**
     * Set before loadData runs and never reset, so each fragment instance loads its data once.
     */
    private boolean isDataLoaded;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Assumes the host is an Activity; subclasses use mActivity as their context.
        mActivity = (Activity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = createPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root is kept across view re-creation; when reused it may still sit in its old
        // container, and a view that has a parent can't be added to another, so it is detached
        // first.
        if (rootView == null) {
            rootView = inflater.inflate(provideContentViewId(), container, false);
            ButterKnife.bind(this, rootView);
            // StateView.inject puts the loading, empty and retry views inside the root, so the
            // root layout must be a ViewGroup.
            mStateView = StateView.inject((ViewGroup) rootView);
            initView(rootView);
            initData();
            initListener();
        } else if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Covers a fragment visible from the start: setUserVisibleHint may have fired before the
        // root existed and skipped loading.
        if (getUserVisibleHint()) {
            loadDataOnce();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The rootView check keeps loadData from running before the views it uses exist.
        if (isVisibleToUser && rootView != null) {
            loadDataOnce();
        }
    }

    private void loadDataOnce() {
        if (!isDataLoaded) {
            isDataLoaded = true;
            loadData();
        }
    }

    protected abstract int provideContentViewId();

    protected abstract T createPresenter();

    protected abstract void loadData();

    public void initView(View rootView) {
    }

    public void initData() {
    }

    public void initListener() {
    }

    public void registerEventBus(Object subscriber) {
        // EventBus throws on a second registration of the same subscriber, so the check makes
        // repeated calls harmless.
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public void unregisterEventBus(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }
}
