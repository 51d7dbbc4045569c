/*
 * Fetches one product's comments through GoodsDetailPresenter and keeps them in mCommentList, the
 * same list the adapter was built over. loadData reads the product id from the hosting
 * GoodsDetailActivity and asks for page 1. A load-more asks for the next page, and a pull-down
 * refresh clears the list and asks for page 1 again. Every reply comes back through
 * onGetGoodsCommentSuc, which appends rows, updates the counts and sets the adapter's load-more
 * state. goodsId is set only in loadData, so refresh and load-more reuse whatever loadData stored.
 */
package com.dortelor.mansnest.ui.fragment.GoodsDetail;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chaychan.uikit.TipView;
import com.chaychan.uikit.powerfulrecyclerview.PowerfulRecyclerView;
import com.chaychan.uikit.refreshlayout.BGANormalRefreshViewHolder;
import com.chaychan.uikit.refreshlayout.BGARefreshLayout;
import com.github.nukc.stateview.StateView;
import com.dortelor.mansnest.R;
import com.dortelor.mansnest.model.entity.GoodsCommentResponse;
import com.dortelor.mansnest.model.entity.GoodsDetail;
import com.dortelor.mansnest.model.entity.NormalResponse;
import com.dortelor.mansnest.ui.activity.GoodsDetailActivity;
import com.dortelor.mansnest.ui.adapter.GoodsCommentAdapter;
import com.dortelor.mansnest.ui.base.BaseFragment;
import com.dortelor.mansnest.ui.presenter.GoodsDetailPresenter;
import com.dortelor.mansnest.utils.ListUtils;
import com.dortelor.mansnest.utils.NetWorkUtils;
import com.dortelor.mansnest.utils.TokeyUtils;
import com.dortelor.mansnest.utils.UIUtils;
import com.dortelor.mansnest.view.IGoodsDetailView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one product's comments in a pull-to-refresh list. Paging is driven by the adapter's
 * load-more listener. Of the IGoodsDetailView callbacks, only onGetGoodsCommentSuc does any work
 * here.
 */
public class GoodsCommentFragment extends BaseFragment<GoodsDetailPresenter> implements IGoodsDetailView, BGARefreshLayout.BGARefreshLayoutDelegate, BaseQuickAdapter.RequestLoadMoreListener {
    public GoodsDetailActivity activity;
    @Bind(R.id.fl_content)
    FrameLayout mFlContent;
    @Bind(R.id.tip_view)
    TipView mTipView;
    @Bind(R.id.refresh_layout)
    BGARefreshLayout mRefreshLayout;
    @Bind(R.id.rv_goods_detail_comment)
    PowerfulRecyclerView mRvComment;
    @Bind(R.id.tv_comment_count)
    TextView tv_comment_count;
    @Bind(R.id.tv_good_comment)
    TextView tv_good_comment;
    private String goodsId;
    private GoodsCommentAdapter mCommentAdapter;
    /**
     * Page last requested: load-more raises it by one, and refresh sets it back to 1.
     */
    private int page = 1;
    private boolean isloadMore;
    /**
     * Rows shown so far. The adapter holds this same list, so changes appear after
     * notifyDataSetChanged.
     */
    private List<GoodsCommentResponse.ContentBean.CommentListBean> mCommentList = new ArrayList<>();

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_goods_comment;
    }

    @Override
    public void initView(View rootView) {
        mRefreshLayout.setDelegate(this);
        mRvComment.setLayoutManager(new LinearLayoutManager(mActivity));
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(mActivity, false);
        refreshViewHolder.setRefreshViewBackgroundColorRes(R.color.color_F3F5F4);
        refreshViewHolder.setPullDownRefreshText(UIUtils.getString(R.string.refresh_pull_down_text));
        refreshViewHolder.setReleaseRefreshText(UIUtils.getString(R.string.refresh_release_text));
        refreshViewHolder.setRefreshingText(UIUtils.getString(R.string.refresh_ing_text));
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        mRefreshLayout.shouldHandleRecyclerViewLoadingMore(mRvComment);
    }

    @Override
    public void initListener() {
        mCommentAdapter = new GoodsCommentAdapter(getActivity(), R.layout.item_goods_comment, mCommentList);
        mRvComment.setAdapter(mCommentAdapter);
        mRvComment.setFocusableInTouchMode(false);
        mCommentAdapter.setEnableLoadMore(true);
        // The listener is this fragment, so reaching the end of the list calls
        // onLoadMoreRequested.
        mCommentAdapter.setOnLoadMoreListener(this, mRvComment);
        mCommentAdapter.setEmptyView(R.layout.pager_no_comment);
        // Keeps the header visible together with the empty view when there are no rows.
        mCommentAdapter.setHeaderAndEmpty(true);
        // Retry starts again from loadData, which shows the loading state and re-reads the product
        // id.
        mStateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                loadData();
            }
        });
    }

    @Override
    protected GoodsDetailPresenter createPresenter() {
        return new GoodsDetailPresenter(this);
    }

    @Override
    protected void loadData() {
        mStateView.showLoading();
        // The cast requires the host activity to be a GoodsDetailActivity.
        goodsId = ((GoodsDetailActivity) getActivity()).goodsId;
        // This request asks for page 1 whatever the page field holds.
        mPresenter.getGoodsCommentList(TokeyUtils.getTokey(), goodsId, 1);
    }

    @Override
    public void onGetGoodsDetailSuccess(GoodsDetail goodsDetail) {

    }

    @Override
    public void collectionGoods(NormalResponse normalResponse) {

    }

    @Override
    public void onAddToCartSuccess(NormalResponse normalResponse) {

    }

    @Override
    public void onGetGoodsCommentSuc(GoodsCommentResponse goodsCommentResponse) {
        // Ends the pull-down indicator first, whichever request this reply answers.
        mRefreshLayout.endRefreshing();
        tv_good_comment.setText("好评" + goodsCommentResponse.content.good_comment+"%");
        // The empty state needs both the rows already shown and the new rows to be empty. A later
        // page that comes back empty keeps the existing rows and goes on to the count check below.
        if (ListUtils.isEmpty(mCommentList) && ListUtils.isEmpty(goodsCommentResponse.content.comment_list)) {
            mStateView.showEmpty();
        } else {
            mStateView.showContent();
            List<GoodsCommentResponse.ContentBean.CommentListBean> commentListBeanList ;
            commentListBeanList = goodsCommentResponse.content.comment_list;
             // The new rows are passed with the current list through ListUtils.dealRepeat before
             // being appended, and the result replaces the response's list.
             commentListBeanList = ListUtils.dealRepeat(commentListBeanList, mCommentList);
            mCommentList.addAll(commentListBeanList);
            mCommentAdapter.notifyDataSetChanged();
            // The total counts all accumulated rows: after a 10-row page and a 5-row page it reads
            // 15.
            tv_comment_count.setText("共"+mCommentList.size()+"条评论");
            // A response count of 0 ends paging in the adapter. Any other value lets the adapter
            // ask again when the end of the list is reached.
            if (goodsCommentResponse.count == 0) {
                mCommentAdapter.loadMoreEnd();
            } else {
                mCommentAdapter.loadMoreComplete();
            }
        }
    }

    @Override
    public void onError() {

    }

    @Override
    public void unCollectionGoods(NormalResponse response) {

    }

    @Override
    public void onLoadMoreRequested() {
        isloadMore = true;
        // page goes up before the request, so the first load-more after loadData asks for page 2
        // and the next for page 3.
        page++;
        mPresenter.getGoodsCommentList(TokeyUtils.getTokey(), goodsId, page);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Without a network no request is sent. The tip view appears, and a running refresh
        // indicator is ended so it does not keep spinning with no reply coming.
        if (!NetWorkUtils.isNetworkAvailable(mActivity)) {
            mTipView.show();
            if (mRefreshLayout.getCurrentRefreshStatus() == BGARefreshLayout.RefreshStatus.REFRESHING) {
                mRefreshLayout.endRefreshing();
            }
        } else {
            page = 1;
            // Clearing before the request makes the page-1 response replace the list rather than
            // append to it. The adapter is told at once, so a scroll meanwhile binds no old row.
            mCommentList.clear();
            mCommentAdapter.notifyDataSetChanged();
            mPresenter.getGoodsCommentList(TokeyUtils.getTokey(), goodsId, page);
        }
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {

        // Returning false keeps the layout's own load-more from starting; paging comes from the
        // adapter's listener instead.
        return false;
    }


}
