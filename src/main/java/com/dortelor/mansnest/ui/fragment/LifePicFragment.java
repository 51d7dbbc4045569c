/*
 * Shows a two-column staggered grid of image URLs read from local storage, and opens a pager at
 * the tapped image. No presenter is used. ButterKnife binds the grid field in onCreateView and
 * releases it in onDestroyView.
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

public class LifePicFragment extends BaseFragment {

	@Bind(R.id.rv_life)
	RecyclerView rvLife;
	private ListDateSave save;
	private List<String>lifepic;
	private ModelPullAdapter modelPullAdapter;

	@Override
	protected BasePresenter createPresenter() {
		// Returns null because this screen makes no requests through a presenter.
		return null;
	}

	@Override
	protected int provideContentViewId() {
		return R.layout.fragment_life_pic;
	}

	@Override
	public void initView(View rootView) {
		super.initView(rootView);
		// Opens the store named "model"; loadData reads the "lifepics" list from it.
		save = new ListDateSave(getContext(),"model");
	}

	@Override
	protected void loadData() {
		lifepic = save.getDataList("lifepics");

		// Two vertically scrolling columns, so images of different heights can sit at their own
		// sizes.
		StaggeredGridLayoutManager staggeredGridLayoutManager=new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL);
		rvLife.setLayoutManager(staggeredGridLayoutManager);
		modelPullAdapter = new ModelPullAdapter(getContext(),lifepic);
		rvLife.setAdapter(modelPullAdapter);
		modelPullAdapter.setItemClickListener(new ModelPullAdapter.OnRecyclerViewClickListener() {
			@Override
			public void onItemClickListener(View view) {
				// The clicked child's adapter position becomes the pager's starting index.
				int position = rvLife.getChildAdapterPosition(view);
				Intent intent = new Intent(getContext(), ImageViewPagerActivity.class);
				intent.putExtra("position", position);
				// The cast needs lifepic to be an ArrayList at run time.
				intent.putStringArrayListExtra("mImageUrls", (ArrayList<String>) lifepic);
				startActivity(intent);
			}

			@Override
			public void onItemLongClickListener(View view) {

			}
		});
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = super.onCreateView(inflater, container, savedInstanceState);
		// Binds rvLife to the view returned by the base class.
		ButterKnife.bind(this, rootView);
		return rootView;
	}
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Clears rvLife so the fragment does not hold the destroyed view.
		ButterKnife.unbind(this);
	}




}
