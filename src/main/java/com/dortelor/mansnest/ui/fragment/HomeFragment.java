/*
 * Shows one news channel as a pull-to-refresh list with a banner header, filled page by page by
 * NewsListPresenter, which calls back into the INewsListView methods here. loadData and a pull or
 * tab-click refresh ask for page 1, and reaching the end of the list asks for the next page. The
 * isloadMore flag tells onGetNewsListSuccess and onError whether the answer is appended or placed
 * at the top. On a top-of-list answer, up to three of the first items move from mNewsList into
 * imagesList for the banner, except on the "tupian" channel, where the banner is hidden. A
 * TabRefreshEvent from EventBus starts a refresh for the matching channel, and a
 * TabRefreshCompletedEvent is sent back when that refresh ends.
 */
package com.dortelor.mansnest.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.view.animation.RotateAnimation;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chaychan.uikit.TipView;
import com.chaychan.uikit.powerfulrecyclerview.PowerfulRecyclerView;
import com.chaychan.uikit.refreshlayout.BGANormalRefreshViewHolder;
import com.chaychan.uikit.refreshlayout.BGARefreshLayout;
import com.google.gson.Gson;
import com.dortelor.mansnest.R;
import com.dortelor.mansnest.model.entity.NewsContentBean;
import com.dortelor.mansnest.model.entity.NewsRecord;
import com.dortelor.mansnest.model.entity.NormalResponse;
import com.dortelor.mansnest.model.event.TabRefreshCompletedEvent;
import com.dortelor.mansnest.model.event.TabRefreshEvent;
import com.dortelor.mansnest.ui.Holder.CbHolder;
import com.dortelor.mansnest.ui.activity.NewsDetailActivity;
import com.dortelor.mansnest.ui.adapter.NewsListAdapter;
import com.dortelor.mansnest.ui.base.BaseFragment;
import com.dortelor.mansnest.ui.presenter.NewsListPresenter;
import com.dortelor.mansnest.utils.ListUtils;
import com.dortelor.mansnest.utils.NetWorkUtils;
import com.dortelor.mansnest.utils.UIUtils;
import com.dortelor.mansnest.view.INewsListView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends BaseFragment<NewsListPresenter> implements INewsListView, BGARefreshLayout.BGARefreshLayoutDelegate, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Also the arguments-bundle key under which the channel code is stored.
     */
    private static final String TAG = "NewsArticleView";
    private TipView mTipView;
    private RotateAnimation mRotateAnimation;
    private BGARefreshLayout mRefreshLayout;
    private PowerfulRecyclerView mRvNews;
    protected BaseQuickAdapter mNewsAdapter;
    private ConvenientBanner mCb;

    /**
     * Sent with every list request and passed to the detail screen.
     */
    private String mChannelCode = "toutiao";
    /**
     * Set when a refresh was started by a tab click, so that exactly one TabRefreshCompletedEvent
     * answers it.
     */
    private boolean isRecommendChannel;
    private boolean isClickTabRefreshing;
    /**
     * Copied from the last TabRefreshEvent; when true, a successful load reports completion.
     */
    private boolean isHomeTabRefresh;
    private NewsRecord mNewsRecord;
    /**
     * Page size; index is the 1-based page number, reset to 1 on refresh and raised by one for
     * each load-more.
     */
    private int num = 15;
    private int index = 1;
    private List<NewsContentBean>mNewsList = new ArrayList<>();
    private Gson mGson = new Gson();

    /**
     * Banner items, at most three, taken off the front of the list on a non-paged load.
     */
    private List<NewsContentBean>imagesList=new ArrayList<>(3);

    /**
     * True while a load-more request is in flight; both result callbacks read it and clear it.
     */
    private boolean isloadMore;
    /**
     * The category id is stored under the TAG key in the arguments bundle; initView reads it back.
     * A fragment made without arguments (the home tab's) keeps "toutiao".
     */
    public static HomeFragment newInstance(String categoryId) {
        Bundle bundle = new Bundle();
        bundle.putString(TAG, categoryId);
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected NewsListPresenter createPresenter() {
        return new NewsListPresenter(this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_home;
    }

    @Override
    public void initView(View rootView) {
        // Without arguments the default channel is kept.
        if (getArguments() != null) {
            mChannelCode = getArguments().getString(TAG);
        }
        mTipView = (TipView) rootView.findViewById(R.id.tip_view_index);//消息提示
        mRefreshLayout = (BGARefreshLayout) rootView.findViewById(R.id.refresh_layout_index);//刷新框
        mRvNews = (PowerfulRecyclerView) rootView. findViewById(R.id.rv_news_index);//新闻

        // The refresh layout reports pull-to-refresh and load-more through the delegate methods
        // below.
        mRefreshLayout.setDelegate(this);

        // A one-column grid, so the items stack like a plain vertical list.
        mRvNews.setLayoutManager(new GridLayoutManager(mActivity, 1));

        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(mActivity, false);
        refreshViewHolder.setRefreshViewBackgroundColorRes(R.color.color_F3F5F4);
        refreshViewHolder.setPullDownRefreshText(UIUtils.getString(R.string.refresh_pull_down_text));
        refreshViewHolder.setReleaseRefreshText(UIUtils.getString(R.string.refresh_release_text));
        refreshViewHolder.setRefreshingText(UIUtils.getString(R.string.refresh_ing_text));

        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        // Lets the layout watch the RecyclerView; its own load-more is declined in
        // onBGARefreshLayoutBeginLoadingMore.
        mRefreshLayout.shouldHandleRecyclerViewLoadingMore(mRvNews);
    }

    @Override
    public void initListener() {
        // The adapter shares mNewsList, so changes to that list show after notifyDataSetChanged.
        mNewsAdapter = new NewsListAdapter(mChannelCode,mNewsList);
        // The banner sits in the adapter's header view, so it scrolls with the list.
        View headView = getLayoutInflater().inflate(R.layout.header_banner, null, true);
        mCb = (ConvenientBanner) headView.findViewById(R.id.cb_header);
        mNewsAdapter.addHeaderView(headView);
        mRvNews.setAdapter(mNewsAdapter);
        mNewsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped item is passed whole to the detail screen, together with the channel
                // code.
                NewsContentBean news = mNewsList.get(position);
                Intent intent = new Intent(mActivity, NewsDetailActivity.class);
                intent.putExtra("channelCode", mChannelCode);
                intent.putExtra("NEWS_CONTENT",news);
                startActivity(intent);
            }
        });
        // Paging is driven by the adapter: reaching the end calls onLoadMoreRequested.
        mNewsAdapter.setEnableLoadMore(true);
        mNewsAdapter.setOnLoadMoreListener(this,mRvNews);
    }


    @Override
    protected void loadData() {
        // The loading state stays until onGetNewsListSuccess or onError replaces it.
        mStateView.showLoading();
        mPresenter.getNewsList(mChannelCode, num, index);
    }

    public String getCurrentChannelCode() {
        return mChannelCode;
    }
    @Override
    public void onGetNewsListSuccess(List<NewsContentBean> newList, String tipInfo) {
        // Stops the pull-to-refresh spinner whatever kind of request this answer came from.
        mRefreshLayout.endRefreshing();
        if (isHomeTabRefresh) {
            postRefreshCompletedEvent();
        }

        // The state view changes only when nothing was listed; an empty first answer shows the
        // empty state and stops here.
        if (ListUtils.isEmpty(mNewsList)) {
            if (ListUtils.isEmpty(newList)) {
                mStateView.showEmpty();
                return;
            }
            mStateView.showContent();
        }

        // An empty page ends paging for a load-more, so the footer shows no more data, and it
        // tells the user in either case.
        if (ListUtils.isEmpty(newList)) {
            if(isloadMore){
                isloadMore=false;
                mNewsAdapter.loadMoreEnd();
            }
            UIUtils.showToast(UIUtils.getString(R.string.no_news_now));
        } else {
            // Drops items already in mNewsList, so an overlapping page does not add duplicate
            // rows.
            List<NewsContentBean>list = dealRepeat(newList);
            if(isloadMore){
                isloadMore=false;
                // A load-more appends at the end and lets the footer accept the next request.
                mNewsList.addAll(list);
                mNewsAdapter.loadMoreComplete();
            }else {
                // A non-paged load puts the new items at the top and shows the tip; mNewsList was
                // empty beforehand, so these items make up the whole list.
                mTipView.show(tipInfo);
                    mNewsList.addAll(0,list);
                    // the first three news items go to the banner
                    if(!mChannelCode.equals("tupian")){
                        // Each add(i, item) needs imagesList to already hold i items. This holds
                        // because a refresh empties imagesList before requesting.
                        if(!mNewsList.isEmpty() && mNewsList.get(0)!=null){
                            // Example: a page of 15 leaves 12 rows and 3 banner pages; a page of 2
                            // gives a two-page banner and an empty list.
                            imagesList.add(0,mNewsList.remove(0));
                        }
                        if(!mNewsList.isEmpty() && mNewsList.get(0)!=null){
                            imagesList.add(1,mNewsList.remove(0));
                        }
                        if(!mNewsList.isEmpty() && mNewsList.get(0)!=null){
                            imagesList.add(2,mNewsList.remove(0));
                        }
                            // The banner turns every 2000 ms and shows gray and blue indicator
                            // dots aligned right.
                            mCb.setPages(new CBViewHolderCreator<CbHolder>() {
                                @Override
                                public CbHolder createHolder() {
                                    return new CbHolder();
                                }
                            }, imagesList)
                                    .startTurning(2000)
                                    .setPointViewVisible(true).setPageIndicator(new int[]{R.mipmap.pointgray, R.mipmap.pointblue}).setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT);
                    }else {
                        // On the "tupian" channel no items are moved and the banner is hidden.
                        mCb.setVisibility(View.GONE);
                    }
            }
            // A banner tap opens the detail screen for the item at that banner position.
            mCb.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    Intent intent = new Intent(mActivity, NewsDetailActivity.class);
                    intent.putExtra("channelCode", mChannelCode);
                    intent.putExtra("NEWS_CONTENT", imagesList.get(position));
                    startActivity(intent);
                }
            });
            // One full redraw covers both the append and the top insert.
            mNewsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onGetHistoryListSuccess(List<NewsContentBean> newList, String tipInfo) {

    }

    @Override
    public void deleteCollectionSuc(int pos, NormalResponse response) {

    }

    @Override
    public void onGetCollectionListSuccess(List<NewsContentBean> newList, String tipInfo) {

    }

    @Override
    public void onError() {
        // Any failure shows the tip; the retry state appears only when nothing is listed.
        mTipView.show();
        if (ListUtils.isEmpty(mNewsList)) {
            mStateView.showRetry();
        }
        // A failed load-more gives its page back, so a tap on the footer asks for it again.
        if (isloadMore) {
            isloadMore = false;
            index--;
            mNewsAdapter.loadMoreFail();
        }
        // Ends the spinner only if a refresh is running.
        if (mRefreshLayout.getCurrentRefreshStatus() == BGARefreshLayout.RefreshStatus.REFRESHING) {
            mRefreshLayout.endRefreshing();
        }
        // Also answers a tab-click refresh that failed, so the tab is not left waiting.
        postRefreshCompletedEvent();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(TabRefreshEvent event) {
        // Acts only for this fragment's channel, and ignores taps while a refresh is already
        // running.
        if (event.getChannelCode().equals(mChannelCode) && mRefreshLayout.getCurrentRefreshStatus() != BGARefreshLayout.RefreshStatus.REFRESHING) {
            if (!NetWorkUtils.isNetworkAvailable(mActivity)) {
                mTipView.show();
            } else {
                isClickTabRefreshing = true;
                isHomeTabRefresh = event.isHomeTab();
                mRvNews.scrollToPosition(0);
                // Starts the same path as a pull, which leads into
                // onBGARefreshLayoutBeginRefreshing.
                mRefreshLayout.beginRefreshing();
            }
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
       // Without a network no request goes out; the tip shows and the spinner is stopped.
       if (!NetWorkUtils.isNetworkAvailable(mActivity)) {
            mTipView.show();
            if (mRefreshLayout.getCurrentRefreshStatus() == BGARefreshLayout.RefreshStatus.REFRESHING) {
                mRefreshLayout.endRefreshing();
            }
        } else {
           // A refresh always restarts from page 1.
           index = 1;
           mNewsList.clear();
           mNewsAdapter.notifyDataSetChanged();
           // Both lists are emptied (and the adapter told) so the banner indices 0..2 start over
           // and the new page is not filtered against old items.
           imagesList.clear();
           mCb.notifyDataSetChanged();
           mPresenter.getNewsList(mChannelCode, num, index);
       }
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false declines the layout's own load-more; paging goes through
        // onLoadMoreRequested instead.
        return false;
    }

    @Override
    public void onLoadMoreRequested() {
       // Example: after page 1, the first call asks for page 2; if that fails, onError puts index
       // back to 1.
       isloadMore= true;
        index+=1;
        mPresenter.getNewsList(mChannelCode,num,index);
    }


    /**
     * Copies newList and removes every element equal to one in mNewsList, leaving newList itself
     * unchanged.
     */
    private List<NewsContentBean> dealRepeat(List<NewsContentBean> newList) {
        List<NewsContentBean>list = new ArrayList<>();
        list.addAll(newList);
        list.removeAll(mNewsList);
        return list ;
    }


    /**
     * Clears the flag after posting, so each tab-click refresh is answered once.
     */
    private void postRefreshCompletedEvent() {
        if (isClickTabRefreshing) {
            EventBus.getDefault().post(new TabRefreshCompletedEvent());
            isClickTabRefreshing = false;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Refresh events reach this fragment only while it is started.
        registerEventBus(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        unregisterEventBus(this);
        // Stops the banner's automatic turning while the fragment is stopped.
        mCb.stopTurning();
    }


}
