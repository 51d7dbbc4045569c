/*
 * Shows a paged news list for one channel, whose code is passed in through newInstance. The
 * presenter fetches pages of num items and answers through onGetNewsListSuccess or onError.
 * Pull-to-refresh and TabRefreshEvent both restart at page 1, and the adapter's load-more adds the
 * next page. On a refresh, the first up to three items move from the list into the header banner,
 * except in the "tupian" channel, where the banner is hidden. The callbacks use mNewsAdapter and
 * mCb, which initListener creates, and the isloadMore flag tells them whether a response should be
 * appended or put at the front.
 */
package com.dortelor.mansnest.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Bind;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chaychan.library.BottomBarItem;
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

public class NewsFragment extends BaseFragment<NewsListPresenter> implements INewsListView, BGARefreshLayout.BGARefreshLayoutDelegate, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Created in initListener over mNewsList, so every change to that list must be followed by a
     * notify call or a loadMore call on this adapter.
     */
    protected BaseQuickAdapter mNewsAdapter;

    @Bind(R.id.tip_view)
    TipView mTipView;

    @Bind(R.id.refresh_layout)
    BGARefreshLayout mRefreshLayout;

    @Bind(R.id.fl_content)
    FrameLayout mFlContent;

    @Bind(R.id.rv_news)
    PowerfulRecyclerView mRvNews;

    private String mChannelCode;

    /**
     * Set when a TabRefreshEvent starts a refresh and cleared by postRefreshCompletedEvent, so the
     * completed event is posted only once per tab-triggered refresh.
     */
    private boolean isClickTabRefreshing;//是否点击tab刷新

    /**
     * Copied from the last TabRefreshEvent; on success the completed event is only considered when
     * this is true, while onError considers it every time.
     */
    private boolean isHomeTabRefresh;//是否首页刷新

    private static final String TAG = "NewsArticleView";
    /**
     * Page size sent with every request.
     */
    private int num = 15;
    /**
     * Page number, starting at 1: a refresh sets it back to 1, a load-more adds one and a failed
     * load-more takes that one back, so after pages 1 and 2 load and page 3 fails it returns to 2.
     */
    private int index = 1;
    /**
     * Backing list of mNewsAdapter; refresh results go to its front and load-more results to its
     * end.
     */
    private List<NewsContentBean> mNewsList = new ArrayList<>();
    private Gson mGson = new Gson();
    private boolean isVideoList;
    private RotateAnimation mRotateAnimation;
    private boolean isRecommendChannel;
    /**
     * True from onLoadMoreRequested until the next success or error callback, which uses it to
     * choose append and loadMoreComplete over the refresh path.
     */
    private boolean isloadMore;

    /**
     * The channel code is stored under the TAG key, and initView reads it back with the same key.
     */
    public static NewsFragment newInstance(String categoryId) {
        Bundle bundle = new Bundle();
        bundle.putString(TAG, categoryId);
        NewsFragment fragment = new NewsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
    private NewsRecord mNewsRecord;
    private ConvenientBanner mCb;
    /**
     * Banner items, refilled from the head of the list on each refresh and cleared when a pull
     * refresh begins.
     */
    private List<NewsContentBean> imagesList=new ArrayList<>(3);
    @Override
    protected NewsListPresenter createPresenter() {
        return new NewsListPresenter(this);
    }

    @Override
    public void initView(View rootView) {

        mChannelCode = getArguments().getString(TAG);
        mRefreshLayout.setDelegate(this);

        // The "tupian" channel gets a two-column staggered grid; every other channel uses a
        // one-column grid.
        if (mChannelCode.equals("tupian")) {
            mRvNews.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        } else {
            mRvNews.setLayoutManager(new GridLayoutManager(mActivity, 1));
        }


        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(mActivity, false);
        refreshViewHolder.setRefreshViewBackgroundColorRes(R.color.color_F3F5F4);

        refreshViewHolder.setPullDownRefreshText(UIUtils.getString(R.string.refresh_pull_down_text));
        refreshViewHolder.setReleaseRefreshText(UIUtils.getString(R.string.refresh_release_text));
        refreshViewHolder.setRefreshingText(UIUtils.getString(R.string.refresh_ing_text));
        // The refresh header shows these pull, release and refreshing texts over the given
        // background colour.
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);

        // Paging itself is driven by the adapter's load-more listener, since
        // onBGARefreshLayoutBeginLoadingMore returns false.
        mRefreshLayout.shouldHandleRecyclerViewLoadingMore(mRvNews);




    }

    @Override
    public void initListener() {

        mNewsAdapter = new NewsListAdapter(mChannelCode,mNewsList);
       // The banner layout becomes the adapter's header, and mCb keeps a handle to it so the
       // success callback can fill it.
       View view= getLayoutInflater().inflate(R.layout.header_banner,null,true);
         mCb=(ConvenientBanner) view.findViewById(R.id.cb_header);
         mNewsAdapter.addHeaderView(view);
        mRvNews.setAdapter(mNewsAdapter);
        mNewsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the detail screen with the clicked item and the channel code.
                NewsContentBean news = mNewsList.get(position);
                Intent intent = new Intent(mActivity, NewsDetailActivity.class);
                intent.putExtra("NEWS_CONTENT", news);
                intent.putExtra("channelCode", mChannelCode);
                startActivity(intent);
            }
        });
        mNewsAdapter.setEnableLoadMore(true);
        // Scrolling to the end of mRvNews then calls onLoadMoreRequested.
        mNewsAdapter.setOnLoadMoreListener(this, mRvNews);
        if (isVideoList) {
        }

    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_list;
    }

    @Override
    protected void loadData() {
        // Shows the loading state and requests the current page; the presenter is created here if
        // the base class has not already made one.
        mStateView.showLoading();
        if (mPresenter == null) {
            mPresenter = createPresenter();
        }


        mPresenter.getNewsList(mChannelCode, num, index);
    }

    @Override
    public void onLoadMoreRequested() {
        // The flag must be set before the request so that the callback knows the page is to be
        // appended.
        isloadMore=true;
        index++;
        mPresenter.getNewsList(mChannelCode, num, index);
    }

    @Override
    public void onGetNewsListSuccess(List<NewsContentBean> newList, String tipInfo) {

        // Stops the pull-refresh indicator whichever path the response then takes.
        mRefreshLayout.endRefreshing();


        if (isHomeTabRefresh) {
            postRefreshCompletedEvent();

        }

        // The empty state is used only when nothing is shown and nothing came back; an empty page
        // on a filled list keeps the content and shows a toast.
        if (ListUtils.isEmpty(mNewsList) && ListUtils.isEmpty(newList)) {
            mStateView.showEmpty();
        } else {
            mStateView.showContent();

            if (ListUtils.isEmpty(newList)) {

                // An empty load-more page means there are no more pages, so loadMoreEnd stops
                // further load-more requests.
                if (isloadMore) {
                    isloadMore = false;
                    mNewsAdapter.loadMoreEnd();
                }
                UIUtils.showToast(UIUtils.getString(R.string.no_news_now));
            } else {
                // Only the result of ListUtils.dealRepeat over the new page and the current list
                // is added.
                List<NewsContentBean> dealmNewsList = ListUtils.dealRepeat(newList, mNewsList);
                // Load-more appends the page to the end; a refresh puts it at the front and shows
                // the tip text.
                if (isloadMore){
                    isloadMore=false;
                    mNewsList.addAll(dealmNewsList);
                    mNewsAdapter.loadMoreComplete();
                }else {
                    mTipView.show(tipInfo);
                    mNewsList.addAll(0, dealmNewsList);
                    //将前三位放进去
                    if (!mChannelCode.equals("tupian")){
                        if (!mNewsList.isEmpty() && mNewsList.get(0)!=null){
                            imagesList.add(0,mNewsList.remove(0));
                        }


                        if (!mNewsList.isEmpty() && mNewsList.get(0)!=null){
                            imagesList.add(1,mNewsList.remove(0));
                        }
                        if (!mNewsList.isEmpty() && mNewsList.get(0)!=null){
                            imagesList.add(2,mNewsList.remove(0));
                        }
                        // Banner pages are built by CbHolder over imagesList and turn every 2000
                        // ms, with the two mipmap images as the page dots on the right.
                        mCb.setPages(new CBViewHolderCreator<CbHolder>() {
                            @Override
                            public CbHolder createHolder() {
                                return new CbHolder();
                            }
                        }, imagesList).startTurning(2000)
                                //设置两个点图片作为翻页指示器
                                .setPointViewVisible(true)
                                .setPageIndicator(new int[]{
                                        R.mipmap.pointgray, R.mipmap.pointblue})
                                //设置指示器位置
                                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT);

                    }else {
                        // The "tupian" channel takes no banner items, so the header is hidden.
                        mCb.setVisibility(View.GONE);
                    }
                }
                // A banner tap opens the detail screen for the imagesList item at that banner
                // position.
                mCb.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        Intent intent = new Intent(mActivity, NewsDetailActivity.class);
                        intent.putExtra("channelCode", mChannelCode);
                        intent.putExtra("NEWS_CONTENT",imagesList.get(position));
                        startActivity(intent);
                    }
                });

                // Redraws the list after the append or the insert at the front.
                mNewsAdapter.notifyDataSetChanged();


            }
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

    /**
     * Posts the completed event at most once per tab refresh, then clears the flag.
     */
    private void postRefreshCompletedEvent() {
        if (isClickTabRefreshing) {
            EventBus.getDefault().post(new TabRefreshCompletedEvent());
            isClickTabRefreshing = false;
        }
    }

    @Override
    public void onError() {
        // The retry state is used only when no news is shown yet; otherwise the loaded list stays
        // and only the tip view appears.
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

        // Ends a pull refresh that is still running, so the header does not keep spinning after a
        // failure.
        if (mRefreshLayout.getCurrentRefreshStatus() == BGARefreshLayout.RefreshStatus.REFRESHING) {
            mRefreshLayout.endRefreshing();
        }

        postRefreshCompletedEvent();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(TabRefreshEvent event) {
        // Acts only on events for this channel, and ignores them while a refresh is already
        // running.
        if (event.getChannelCode().equals(mChannelCode) && mRefreshLayout.getCurrentRefreshStatus() != BGARefreshLayout.RefreshStatus.REFRESHING) {
            // Without a network, only the tip view is shown and no refresh starts.
            if (!NetWorkUtils.isNetworkAvailable(mActivity)) {
                mTipView.show();
            } else {
                isClickTabRefreshing = true;

                // On the home tab, the bottom icon becomes the loading image and spins about its
                // centre every 800 ms until stopped elsewhere; the animation is built once and
                // reused.
                if (event.isHomeTab()) {
                    //tab加载动画
                    BottomBarItem bottomBarItem = event.getBottomBarItem();
                    bottomBarItem.setIconSelectedResourceId(R.mipmap.tab_loading);
                    bottomBarItem.setStatus(true);
                    if (mRotateAnimation == null) {
                        mRotateAnimation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                        mRotateAnimation.setDuration(800);
                        mRotateAnimation.setRepeatCount(Animation.INFINITE);
                    }
                    ImageView bottomImageView = bottomBarItem.getImageView();
                    bottomImageView.setAnimation(mRotateAnimation);
                    bottomImageView.startAnimation(mRotateAnimation);

                }

                // Scrolls to the top and starts the layout's refresh, which reaches
                // onBGARefreshLayoutBeginRefreshing through the delegate.
                isHomeTabRefresh = event.isHomeTab();
                mRvNews.scrollToPosition(0);
                mRefreshLayout.beginRefreshing();
            }
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {

        // Without a network, the tip view is shown and the refresh is ended at once, so no request
        // is sent.
        if (!NetWorkUtils.isNetworkAvailable(mActivity)) {
            mTipView.show();
            if (mRefreshLayout.getCurrentRefreshStatus() == BGARefreshLayout.RefreshStatus.REFRESHING) {
                mRefreshLayout.endRefreshing();
            }

            return;
        }
        // A refresh restarts at page 1 and empties both the list (telling the adapter) and the
        // banner before the request goes out.
        index=1;
        mNewsList.clear();
        mNewsAdapter.notifyDataSetChanged();
        imagesList.clear();
        mCb.notifyDataSetChanged();
        mPresenter.getNewsList(mChannelCode,num,index);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false leaves loading more to the adapter.
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Subscribes only between onStart and onStop, so TabRefreshEvent reaches only started
        // fragments.
        registerEventBus(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        unregisterEventBus(this);
    }

}
