/*
 * Base screen for a paged, editable list of news items. Subclasses supply extra view setup through
 * initChildView, the page request through loadData and the delete request through onDeleteClick,
 * while this class handles paging, pull-to-refresh and multi-select. The page number lives in
 * index: it starts at 1, goes up on load-more and goes back to 1 on refresh. Results come back
 * through the INewsListView callbacks, and history and collection successes both go to setData,
 * which prepends to or appends to mNewsList. In edit mode, item taps, select-all and delete share
 * selectedCount, isSelectAll and the bottom bar's count label and delete button.
 */
package com.dortelor.mansnest.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chaychan.uikit.TipView;
import com.chaychan.uikit.powerfulrecyclerview.PowerfulRecyclerView;
import com.chaychan.uikit.refreshlayout.BGANormalRefreshViewHolder;
import com.chaychan.uikit.refreshlayout.BGARefreshLayout;
import com.github.nukc.stateview.StateView;
import com.google.gson.Gson;
import com.dortelor.mansnest.R;
import com.dortelor.mansnest.model.entity.NewsContentBean;
import com.dortelor.mansnest.model.entity.NewsRecord;
import com.dortelor.mansnest.model.entity.NormalResponse;
import com.dortelor.mansnest.model.event.TabRefreshCompletedEvent;
import com.dortelor.mansnest.ui.adapter.NewsHistoryListAdapter;
import com.dortelor.mansnest.ui.base.BaseActivity;
import com.dortelor.mansnest.ui.presenter.NewsListPresenter;
import com.dortelor.mansnest.utils.ListUtils;
import com.dortelor.mansnest.utils.NetWorkUtils;
import com.dortelor.mansnest.utils.UIUtils;
import com.dortelor.mansnest.view.INewsListView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 新闻列表基类
 */

public abstract class NewsListBaseActivity extends BaseActivity<NewsListPresenter>
        implements BGARefreshLayout.BGARefreshLayoutDelegate, INewsListView, BaseQuickAdapter.RequestLoadMoreListener {

    @Bind(R.id.tip_view)
    TipView mTipView;
    @Bind(R.id.refresh_layout)
    BGARefreshLayout mRefreshLayout;
    @Bind(R.id.fl_content)
    FrameLayout mFlContent;
    @Bind(R.id.rv_news)
    PowerfulRecyclerView mRvNews;
    @Bind(R.id.tv_select_num)
    TextView mTvSelectNum;
    @Bind(R.id.btn_delete)
    Button mBtnDelete;
    @Bind(R.id.select_all)
    TextView mSelectAll;
    @Bind(R.id.ll_mycollection_bottom_dialog)
    LinearLayout mLlMycollectionBottomDialog;
    @Bind(R.id.tv_top_right)
    TextView mBtnEditor;

    /**
     * Holds this activity so the anonymous listeners can pass it as a Context.
     */
    private NewsListBaseActivity mActivity;
    private int num = 15;
    /**
     * Page number passed to loadData. It goes up by one per load-more request and back to 1 on
     * refresh or when a delete empties the list.
     */
    private int index = 1;
    private NewsRecord mNewsRecord;
    /**
     * Items shown on screen, handed to the adapter in initListener. A refresh clears it, a normal
     * load prepends to it and a load-more appends to it.
     */
    protected List<NewsContentBean> mNewsList = new ArrayList<>();
    private Gson mGson = new Gson();
    private boolean isRecommendChannel;
    private String mChannelCode;
    private boolean isHomeTabRefresh;
    private boolean isClickTabRefreshing;
    private boolean isVideoList;
    /**
     * The confirmation dialog is built anew on each delete press that has a selection. It is kept
     * in a field so deleteCollectionSuc can close it.
     */
    private AlertDialog deleteDialog;
    public static final int MODE_CHECK = 0;
    public static final int MODE_EDIT = 1;
    /**
     * In MODE_CHECK a tap opens the item, and in MODE_EDIT a tap toggles its selection.
     * updataEditMode flips between the two and sets editorStatus to match.
     */
    public int mEditMode = MODE_CHECK;
    /**
     * True once every loaded item is selected. It drives the select-all label, and it makes
     * setData select newly appended pages too.
     */
    public boolean isSelectAll = false;
    /**
     * Set while a load-more request is outstanding, so that setData appends and onError returns
     * the page. Both clear it when they act on it.
     */
    private boolean isloadMore;
    protected NewsHistoryListAdapter mNewsAdapter;
    public boolean editorStatus = false;
    /**
     * Count of selected items, kept by hand rather than recounted. It feeds the count label and
     * setBtnBackground.
     */
    public int selectedCount = 0;
    private RotateAnimation mRotateAnimation;

    @Override
    protected NewsListPresenter createPresenter() {
        return new NewsListPresenter(this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_news_list_base;
    }

    @Override
    public void initView() {
        mActivity = this;
        // StateView is injected into the content frame so it can cover it. The three layouts
        // registered next are what showLoading, showRetry and showEmpty display later.
        mStateView = StateView.inject(mFlContent);
        mStateView.setLoadingResource(R.layout.page_loading);
        mStateView.setRetryResource(R.layout.page_net_error);
        mStateView.setEmptyResource(R.layout.page_empty);
        mRefreshLayout.setDelegate(this);
        // A one-column grid, so items lay out as a plain vertical list.
        mRvNews.setLayoutManager(new GridLayoutManager(mActivity, 1));
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(mActivity, false);//上拉下拉刷新
        refreshViewHolder.setRefreshViewBackgroundColorRes(R.color.color_F3F5F4);
        refreshViewHolder.setPullDownRefreshText(UIUtils.getString(R.string.refresh_pull_down_text));
        refreshViewHolder.setReleaseRefreshText(UIUtils.getString(R.string.refresh_release_text));
        refreshViewHolder.setRefreshingText(UIUtils.getString(R.string.refresh_ing_text));
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        // onBGARefreshLayoutBeginLoadingMore only returns false. Paging runs through the adapter's
        // load-more listener set in initListener.
        mRefreshLayout.shouldHandleRecyclerViewLoadingMore(mRvNews);
        // Runs last, after the state view, refresh header and layout manager are in place.
        initChildView();
    }

    @Override
    public void initListener() {
        // The adapter is built here rather than in initView, so it does not exist yet while
        // initChildView runs.
        mNewsAdapter = new NewsHistoryListAdapter(mNewsList);
        mRvNews.setAdapter(mNewsAdapter);
        mNewsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (mEditMode == MODE_CHECK) { //查看模式是跳转到详情
                    NewsContentBean news = mNewsList.get(position);
                    Intent intent = new Intent(mActivity, NewsDetailActivity.class);
                    intent.putExtra("channelCode", news.getType());
                    intent.putExtra("NEWS_CONTENT", news);
                    startActivity(intent);
                } else { //编辑模式
                    // For example, with 3 items and 2 selected, tapping the unselected one makes
                    // selectedCount 3, which equals the size, so isSelectAll turns on and the
                    // label changes. Tapping a selected item always turns isSelectAll off.
                    if (editorStatus) {
                        NewsContentBean news = mNewsList.get(position);
                        boolean select = news.isSelect();
                        if (!select) {
                            selectedCount++;
                            news.setSelect(true);
                            if (selectedCount == mNewsList.size()) {
                                isSelectAll = true;
                                mSelectAll.setText("取消全选");
                            }
                        } else {
                            news.setSelect(false);
                            selectedCount--;
                            isSelectAll = false;
                            mSelectAll.setText("全选");
                        }
                        // The button style, the count text and the rows are all refreshed after
                        // each toggle.
                        setBtnBackground(selectedCount);
                        mTvSelectNum.setText(String.valueOf(selectedCount));
                        mNewsAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
        mNewsAdapter.setEnableLoadMore(true);
        // Load-more requests from the adapter arrive in onLoadMoreRequested.
        mNewsAdapter.setOnLoadMoreListener(this, mRvNews);
    }

    @OnClick({R.id.iv_back, R.id.btn_delete, R.id.select_all, R.id.tv_top_right, R.id.tv_author})
    void onViewClick(View view) {
        // tv_author is routed to this handler but has no case, so its taps do nothing here.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_delete: //删除按钮
                deleteSelected();
                break;
            case R.id.select_all: //全选
                selectAllMain();
                break;
            case R.id.tv_top_right: //编辑按钮
                updataEditMode();
                break;
        }
    }

    /**
     * 全选
     */
    private void selectAllMain() {
        // Marks or unmarks every item in the adapter's data in one pass. It then sets
        // selectedCount directly to the total or to zero instead of counting.
        if (mNewsAdapter != null) {
            if (!isSelectAll) {
                int j = mNewsAdapter.getData().size();
                for (int i = 0; i < j; i++) {
                    mNewsAdapter.getData().get(i).setSelect(true);
                }
                selectedCount = mNewsAdapter.getData().size();
                mBtnDelete.setEnabled(true);
                mSelectAll.setText("取消全选");
                isSelectAll = true;
            } else {
                int j = mNewsAdapter.getData().size();
                for (int i = 0; i < j; i++) {
                    mNewsAdapter.getData().get(i).setSelect(false);
                }
                selectedCount = 0;
                mBtnDelete.setEnabled(false);
                mSelectAll.setText("全选");
                isSelectAll = false;
            }
            mNewsAdapter.notifyDataSetChanged();
            setBtnBackground(selectedCount);
            mTvSelectNum.setText(String.valueOf(selectedCount));
        }
    }

    /**
     * 删除选中条目
     */
    private void deleteSelected() {
        // With nothing selected, the button is only disabled and no dialog opens.
        if (selectedCount == 0) {
            mBtnDelete.setEnabled(false);
        } else {
            deleteDialog = new AlertDialog.Builder(this).create();
            // setContentView runs after show(), because the dialog installs its own layout when
            // first shown and would replace one set earlier. If any of the three views is missing,
            // the dialog stays open with no handlers.
            deleteDialog.show();
            if (deleteDialog.getWindow() != null) {
                deleteDialog.getWindow().setContentView(R.layout.pop_user);
                TextView msg = (TextView) deleteDialog.findViewById(R.id.tv_msg);
                Button cancle = (Button) deleteDialog.findViewById(R.id.btn_cancle);
                Button sure = (Button) deleteDialog.findViewById(R.id.btn_sure);
                if (msg != null && cancle != null && sure != null) {
                    // Uses singular wording for one item; otherwise the message includes the
                    // count.
                    if (selectedCount == 1) {
                        msg.setText("删除后不可恢复，是否删除该条目？");
                    } else {
                        msg.setText("删除后不可恢复，是否删除这" + selectedCount + "个条目？");
                    }
                    cancle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            deleteDialog.dismiss();
                        }
                    });
                    sure.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Collects the ids of selected items from the last position back to
                            // the first, each followed by a comma, then drops the final comma. For
                            // example, selected ids 7 at position 0 and 9 at position 2 give
                            // "9,7," and then "9,7".
                            StringBuffer deleteId = new StringBuffer();
                            for (int i = mNewsAdapter.getData().size(); i > 0; i--) {
                                NewsContentBean news = mNewsAdapter.getData().get(i - 1);
                                if (news.isSelect()) {
                                    deleteId.append(news.getArticleid() + ",");
                                }
                            }
                            deleteId.setLength(deleteId.length() - 1);
                            onDeleteClick(deleteId.toString());
                        }
                    });
                }
            }
        }
    }

    /**
     * Called from the dialog's confirm button with the comma-separated article ids of the selected
     * items.
     */
    protected abstract void onDeleteClick(String deleteIds);

    /**
     * 刷新编辑状态
     */
    private void updataEditMode() {
        // Leaving edit mode also runs clearAll, so no selection carries over into the next edit
        // session.
        mEditMode = mEditMode == MODE_CHECK ? MODE_EDIT : MODE_CHECK;
        if (mEditMode == MODE_EDIT) {
            mBtnEditor.setText("取消");
            mLlMycollectionBottomDialog.setVisibility(View.VISIBLE);
            editorStatus = true;
        } else {
            mBtnEditor.setText("编辑");
            mLlMycollectionBottomDialog.setVisibility(View.GONE);
            editorStatus = false;
            clearAll();
        }
        mNewsAdapter.setEditMode(mEditMode);
    }

    /**
     * 设置删除按钮颜色
     */
    public void setBtnBackground(int size) {
        // A count of zero gives the grey shape, grey text and a disabled button. Any other count
        // enables it with white text.
        if (size == 0) {
            mBtnDelete.setBackgroundResource(R.drawable.button_noclickable_shape);
            mBtnDelete.setEnabled(false);
            mBtnDelete.setTextColor(ContextCompat.getColor(this, R.color.color_cacaca));
        } else {
            mBtnDelete.setBackgroundResource(R.drawable.button_shape);
            mBtnDelete.setEnabled(true);
            mBtnDelete.setTextColor(Color.WHITE);
        }
    }

    /**
     * 全部置为未选中状态
     */
    public void clearAll() {
        // Resets the label, flag and counter, then unmarks every item in mNewsList. It does not
        // notify the adapter itself.
        mTvSelectNum.setText(String.valueOf(0));
        isSelectAll = false;
        mSelectAll.setText("全选");
        selectedCount = 0;
        setBtnBackground(0);
        for (int k = 0; k < mNewsList.size(); k++) {
            mNewsList.get(k).setSelect(false);
        }
    }


    @Override
    public void initData() {
        // Shows the loading page and creates the presenter if none exists yet. It then requests
        // the page held in index, which is 1 on first load.
        mStateView.showLoading();
        if (mPresenter == null) {
            mPresenter = createPresenter();
        }
        loadData(index);
    }

    public abstract void initChildView();

    public abstract void loadData(int index);

    @Override
    public void onLoadMoreRequested() {
        // The flag is set before loadData so the response is treated as an append. For example,
        // after page 1 this asks for page 2.
        isloadMore = true;
        index++;
        loadData(index);
    }

    @Override
    public void onGetNewsListSuccess(List<NewsContentBean> newList, String tipInfo) {
    }

    @Override
    public void onError() {
        // The retry page appears only when nothing is on screen; with items showing, only the tip
        // view appears.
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
        // Ends the refresh only if one is actually running.
        if (mRefreshLayout.getCurrentRefreshStatus() == BGARefreshLayout.RefreshStatus.REFRESHING) {
            mRefreshLayout.endRefreshing();
        }
        postRefreshCompletedEvent();
    }

    private void postRefreshCompletedEvent() {
        // Clearing the flag after posting means TabRefreshCompletedEvent goes out once per flagged
        // refresh.
        if (isClickTabRefreshing) {
            EventBus.getDefault().post(new TabRefreshCompletedEvent());
            isClickTabRefreshing = false;
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // With no network, no request is made. The tip appears and any running refresh is ended so
        // it does not keep spinning.
        if (!NetWorkUtils.isNetworkAvailable(mActivity)) {
            mTipView.show();
            if (mRefreshLayout.getCurrentRefreshStatus() == BGARefreshLayout.RefreshStatus.REFRESHING) {
                mRefreshLayout.endRefreshing();
            }
        } else {
            // Refresh restarts at page 1 and empties the list (telling the adapter) so the response
            // replaces it.
            index = 1;
            mNewsList.clear();
            mNewsAdapter.notifyDataSetChanged();
            loadData(index);
        }
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        return false;
    }

    @Override
    public void onGetHistoryListSuccess(List<NewsContentBean> newList, String tipInfo) {
        // History and collection results share the same setData path.
        setData(newList, tipInfo);
    }

    @Override
    public void onGetCollectionListSuccess(List<NewsContentBean> newList, String tipInfo) {
        setData(newList, tipInfo);
    }

    @Override
    public void deleteCollectionSuc(int pos, NormalResponse response) {
        // Walks backwards so each removal does not shift the positions still to be visited.
        // selectedCount is set to 0 afterwards whatever the loop did to it.
        for (int i = mNewsAdapter.getData().size(); i > 0; i--) {
            NewsContentBean news = mNewsAdapter.getData().get(i - 1);
            if (news.isSelect()) {
                mNewsAdapter.getData().remove(news);
                selectedCount--;
            }
        }
        selectedCount = 0;
        mSelectAll.setText("全选");
        mTvSelectNum.setText(String.valueOf(0));
        setBtnBackground(selectedCount);
        // When the delete leaves the list empty, paging restarts at page 1 and loadData is called
        // again.
        if (mNewsAdapter.getData().size() == 0) {
            index = 1;
            mNewsList.clear();
            loadData(index);
        }
        mNewsAdapter.notifyDataSetChanged();
        // deleteDialog is the dialog from deleteSelected; it is dismissed only after a successful
        // delete.
        deleteDialog.dismiss();
    }


    private void setData(List<NewsContentBean> newList, String tipInfo) {
        // Stops the refresh on every result, whether it came from a refresh or a load-more.
        mRefreshLayout.endRefreshing();
        // Shows the empty page only when there was nothing before and nothing new arrived. The
        // edit bar is hidden in that case so delete and select-all are out of reach.
        if (ListUtils.isEmpty(mNewsList) && ListUtils.isEmpty(newList)) {
            mStateView.showEmpty();
            if (mLlMycollectionBottomDialog.isShown()) {
                mLlMycollectionBottomDialog.setVisibility(View.GONE);
            }
        } else {
            mStateView.showContent();
            if (ListUtils.isEmpty(newList)) { //没有数据或者全部加载完毕
                if (isloadMore) { //加载显示全部加载完毕
                    isloadMore = false;
                    mNewsAdapter.loadMoreEnd();
                }
                // Returns without notifying the adapter, since the list did not change.
                return;
            } else { //有数据则去重再显示下拉刷新的tip
                // Only the list that ListUtils.dealRepeat returns for newList, checked against
                // mNewsList, is added.
                List<NewsContentBean> list = ListUtils.dealRepeat(newList, mNewsList);
                if (isloadMore) { //如果是加载更多
                    isloadMore = false;
                    mNewsList.addAll(list);
                    // With select-all on, the appended page is selected too, and selectedCount
                    // becomes the full size. For example, 10 shown plus 5 new gives 15.
                    if (isSelectAll) {
                        for (int k = 0; k < mNewsList.size(); k++) {
                            mNewsList.get(k).setSelect(true);
                        }
                        selectedCount = mNewsList.size();
                        setBtnBackground(selectedCount);
                        mTvSelectNum.setText(String.valueOf(selectedCount));
                        mBtnDelete.setEnabled(true);
                    }
                    mNewsAdapter.loadMoreComplete();
                } else {
                    // A refresh result goes to the top of the list, and tipInfo is shown in the
                    // tip view.
                    mTipView.show(tipInfo);
                    mNewsList.addAll(0, list);
                }
                mNewsAdapter.notifyDataSetChanged();
            }
        }
    }
}
