/*
 * Shows a stored list of strings in a two-column, vertical staggered grid, and opens
 * ImageViewPagerActivity at the tapped item. save is created in initView under the name mode_goods
 * and read in loadData under the key goodspic, so loadData depends on initView having run. The
 * full list goes to the pager as mImageUrls, along with the tapped position.
 */
package com.dortelor.mansnest.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dortelor.mansnest.R;
import com.dortelor.mansnest.ui.activity.ImageViewPagerActivity;
import com.dortelor.mansnest.ui.adapter.ModelPullAdapter;
import com.dortelor.mansnest.ui.base.BaseFragment;
import com.dortelor.mansnest.ui.base.BasePresenter;
import com.dortelor.mansnest.utils.ListDateSave;

import java.util.ArrayList;
import java.util.List;

public class WeathPicFragment extends BaseFragment {

    @Bind(R.id.rv_weath)
    RecyclerView rvWeath;
    private List<String> goodspic;
    private ModelPullAdapter modelPullAdapter;
    private ListDateSave save;


    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_weath_pic;
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        save = new ListDateSave(getContext(), "mode_goods");
    }

    @Override
    protected void loadData() {
        goodspic = save.getDataList("goodspic");
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        rvWeath.setLayoutManager(staggeredGridLayoutManager);
        // The click handler below sends goodspic, the list this adapter is built with, so a grid
        // position serves as an index into mImageUrls.
        modelPullAdapter = new ModelPullAdapter(getContext(), goodspic);
        rvWeath.setAdapter(modelPullAdapter);

        modelPullAdapter.setItemClickListener(new ModelPullAdapter.OnRecyclerViewClickListener() {
            @Override
            public void onItemClickListener(View view) {
                // getChildAdapterPosition maps the tapped item view back to its adapter position,
                // which becomes the pager's starting index.
                int position = rvWeath.getChildAdapterPosition(view);
                Intent intent = new Intent(getContext(), ImageViewPagerActivity.class);
                intent.putExtra("position",position);
                // putStringArrayListExtra takes an ArrayList, so the stored list is cast to one.
                intent.putStringArrayListExtra("mImageUrls", ((ArrayList<String>) goodspic));
                startActivity(intent);
            }

            @Override
            public void onItemLongClickListener(View view) {

            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are bound after the base class has built the root view and unbound in
        // onDestroyView, so rvWeath is usable only between those two calls.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
