/*
 * Switches between two tabs, recommend and classify, whose content shows in flContent. The
 * presenter wires clicks on the two tab layouts and loads the recommend tab first. It then calls
 * onRecommendClick or onClassifyClick, which keep exactly one of the two indicator views visible.
 * The views are bound in onCreateView and unbound in onDestroyView.
 */
package com.dortelor.mansnest.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dortelor.mansnest.R;
import com.dortelor.mansnest.ui.base.BaseFragment;
import com.dortelor.mansnest.ui.presenter.SelectPresenter;
import com.dortelor.mansnest.view.SelectFView;

public class SelectFragment extends BaseFragment<SelectPresenter> implements SelectFView {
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

    public SelectFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = super.onCreateView(inflater, container, savedInstanceState);

        // Binds the tab views to the base class's root view before loadData hands them to the
        // presenter.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    protected SelectPresenter createPresenter() {
        return new SelectPresenter(this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.select_fragment_layout;
    }

    @Override
    protected void loadData() {
        if (mPresenter == null) {
            mPresenter = createPresenter();
        }

        // The classify layout is passed first and the recommend layout second.
        mPresenter.setOnClick(llClassify, llRecommend);

        // The recommend tab is shown first when the fragment loads.
        mPresenter.replaceRecommend();
    }

    @Override
    public void onError() {

    }

    @Override
    public void onRecommendClick() {
        // INVISIBLE keeps the hidden indicator's space, so the tab row does not shift when the
        // selection changes.
        vClassify.setVisibility(View.INVISIBLE);
        vRecommend.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClassifyClick() {
        vClassify.setVisibility(View.VISIBLE);
        vRecommend.setVisibility(View.INVISIBLE);
    }
}
