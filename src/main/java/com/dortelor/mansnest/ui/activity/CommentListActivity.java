/*
 * Shows the replies to one comment and lets the user reply and like. initData reads the parent
 * comment's details and ids from the launching intent, then requests the first page through the
 * presenter. initListener builds the adapter over the shared mCommentList, with a header holding
 * the parent comment. The presenter's callbacks append pages to that list, update like counts and
 * reload after a reply is posted. loadCommentData needs mStateView from initView, and setDetail in
 * initListener reads fields set in initData, so the screen relies on that call order.
 */
package com.dortelor.mansnest.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chaychan.uikit.powerfulrecyclerview.PowerfulRecyclerView;
import com.github.nukc.stateview.StateView;
import com.dortelor.mansnest.R;
import com.dortelor.mansnest.model.entity.CommentResponse;
import com.dortelor.mansnest.model.entity.NewsDetail;
import com.dortelor.mansnest.model.entity.NormalResponse;
import com.dortelor.mansnest.ui.adapter.CommentResponseAdapter;
import com.dortelor.mansnest.ui.base.BaseActivity;
import com.dortelor.mansnest.ui.otherview.CommentDialog;
import com.dortelor.mansnest.ui.otherview.CommentHeaderView;
import com.dortelor.mansnest.ui.presenter.NewsCommentPresenter;
import com.dortelor.mansnest.utils.ListUtils;
import com.dortelor.mansnest.utils.PrefUtils;
import com.dortelor.mansnest.utils.ToastUtil;
import com.dortelor.mansnest.utils.TokeyUtils;
import com.dortelor.mansnest.utils.UIUtils;
import com.dortelor.mansnest.view.INewsCommentListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 作用：条目评论列表页面
 */

public class CommentListActivity extends BaseActivity<NewsCommentPresenter> implements INewsCommentListView, BaseQuickAdapter.RequestLoadMoreListener{

    @Bind(R.id.tv_author)
    TextView mTvAuthor;
    @Bind(R.id.rv_comment)
    PowerfulRecyclerView mRvComment;
    @Bind(R.id.fl_content)
    FrameLayout mFlContent;
    private CommentResponseAdapter mCommentAdapter;

    /**
     * Intent extra keys read in initData, describing the parent comment whose replies are listed.
     */
    public static final String USER_NAME = "USER_NAME";
    public static final String TIME = "TIME";
    public static final String HEAD_PIC = "HEAD_PIC";
    public static final String COMCLICK = "COMCLICK";
    public static final String COMISCLICK = "COMISCLICK";
    public static final String CONTENT = "CONTENT";
    public static final String RESPONSE = "RESPONSE";
    public static final String ARTICLE_ID = "ARTICLE_ID";
    public static final String COMMENT_ID = "COMMENT_ID";
    public static final String COMUSER = "COMUSER";
    /**
     * Holds the activity so the anonymous listeners can pass it as a Context to PrefUtils and
     * ToastUtil.
     */
    private CommentListActivity instance;
    protected CommentResponse mCommentResponse;
    /**
     * The adapter is built on this same list, so addAll here and changes to comclick or isclick
     * show up once the adapter is notified.
     */
    private List<CommentResponse.ContentBean> mCommentList = new ArrayList<>();

    private int num = 15;  //每次获取的数据条数
    /**
     * Starts at page 1. onLoadMoreRequested raises it by one per page, and commentArticle sets it
     * back to 1.
     */
    private int index = 1;  //页码

    protected StateView mStateView;
    private String userName;
    private String time;
    protected String headPic;
    private String comclick;
    private int comIsclick;
    private String content;
    private String response;
    private String articleId;
    private String commentId;
    protected CommentHeaderView mHeaderView;
    private String comuser;

    @Override
    public void initView() {
        mStateView = StateView.inject(mFlContent);
        mStateView.setLoadingResource(R.layout.page_loading);
        mStateView.setRetryResource(R.layout.page_net_error);
    }

    @Override
    public void initData() {
        instance = this;
        mTvAuthor.setText("评论详情");
        Intent intent = getIntent();
        userName = intent.getStringExtra(USER_NAME);
        time = intent.getStringExtra(TIME);
        headPic = intent.getStringExtra(HEAD_PIC);
        comclick = intent.getStringExtra(COMCLICK);
        // Defaults to 0 when the caller passes no like state.
        comIsclick = intent.getIntExtra(COMISCLICK,0);

        articleId = intent.getStringExtra(ARTICLE_ID);
        commentId = intent.getStringExtra(COMMENT_ID);
        content = intent.getStringExtra(CONTENT);
        response = intent.getStringExtra(RESPONSE);
        loadCommentData();
    }

    private void loadCommentData() {
        mStateView.showLoading();
        // The result comes back in onGetCommentResponseListSuccess, which switches mStateView from
        // loading to content.
        mPresenter.getCommentResponseList(TokeyUtils.getTokey(),commentId, num, index);
    }

    @Override
    public void initListener() {
        mCommentAdapter = new CommentResponseAdapter(this, R.layout.item_comment, mCommentList);
        mRvComment.setAdapter(mCommentAdapter);
        mRvComment.setFocusableInTouchMode(false);
        //评论头部
        mHeaderView = new CommentHeaderView(this);
        // Together with setHeaderAndEmpty(true) below, the parent comment stays visible above the
        // no-comment placeholder when there are no replies.
        mCommentAdapter.addHeaderView(mHeaderView);
        //设置加载更多
        mCommentAdapter.setEnableLoadMore(true);
        // When the adapter reaches the end of the list, it calls onLoadMoreRequested on this
        // activity.
        mCommentAdapter.setOnLoadMoreListener(this,mRvComment);

        //设置无评论时候的占位图
        mCommentAdapter.setEmptyView(R.layout.pager_no_comment);
        //设置让空的时候显示头部
        mCommentAdapter.setHeaderAndEmpty(true);

        mStateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                // Retries with the current index, so a failed later page is asked for again rather
                // than page 1.
                loadCommentData();
            }
        });

        // Passes the intent values gathered in initData; they are null if the caller omitted them.
        mHeaderView.setDetail(userName,headPic,comclick,content,time,response);

        //点评论
        mCommentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping any reply opens a dialog that posts under the parent commentId. The
                // tapped position is not used.
                new CommentDialog("请输入评论", new CommentDialog.SendListener() {
                    @Override
                    public void sendComment(String inputText) {
                        //请求接口，发布二级评论
                        mPresenter.responseComment(PrefUtils.getString(instance,"user_tokey",""),articleId,commentId,inputText);
                    }
                }).show(getSupportFragmentManager(), "comment");
            }
        });

        mCommentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                switch (view.getId()) {
                    case R.id.tv_comment_like_count:
                        if (UIUtils.isClickAllowed()) {
                            // isclick 1 means the user already likes this reply. The request sends
                            // type 2 to remove the like and 1 to add it, along with position, so
                            // addClick can update the same row.
                            if (mCommentList.get(position).isclick == 1) {
                                //已点赞则取消点赞
                                mPresenter.addClickArticle(position, TokeyUtils.getTokey(), mCommentList.get(position).comid, 2);
                            } else {
                                //未点赞则去点赞
                                mPresenter.addClickArticle(position, TokeyUtils.getTokey(), mCommentList.get(position).comid, 1);
                            }
                        } else {
                            // When UIUtils.isClickAllowed refuses a click that came too soon after
                            // the last one, only a short toast is shown.
                            ToastUtil.showShort(instance, "点太快了哟");
                        }
                        break;
                }
            }
        });
    }

    @Override
    public void addClick(NormalResponse normalResponse,int position,int type) {
        // Only code 1 changes the row, and type is the value sent from the like click. For
        // example, comclick "5" becomes "6" with isclick 1 after a like. An unlike turns "5" into
        // "4", while "0" stays "0", so the count never drops below zero. A non-numeric comclick
        // makes parseInt throw.
        if (normalResponse.getCode() == 1) {
            if (type == 1) {
                mCommentList.get(position).comclick = (Integer.parseInt(mCommentList.get(position).comclick) + 1) + "";
                mCommentList.get(position).isclick = 1;
            } else {
                if (Integer.parseInt(mCommentList.get(position).comclick) > 0) {
                    mCommentList.get(position).comclick = Integer.parseInt(mCommentList.get(position).comclick) - 1 + "";
                }
                mCommentList.get(position).isclick = 0;
            }
            // Redraws only the changed row instead of the whole list.
            mCommentAdapter.refreshNotifyItemChanged(position);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Raises the page before requesting it, so the success callback appends page index.
        index ++;
        mPresenter.getCommentResponseList(TokeyUtils.getTokey(),commentId, num, index);
    }

    /**
     * This screen uses only the reply-list, like and comment callbacks of INewsCommentListView, so
     * this and the other empty overrides do nothing.
     */
    @Override
    public void onGetNewsCommentListSuccess(CommentResponse response, String tipInfo) {

    }

    @Override
    public void onGetCommentResponseListSuccess(CommentResponse response, String tipInfo) {
        // Keeps the latest page's response object; each page replaces the previous one.
        mCommentResponse = response;
        List<CommentResponse.ContentBean> contentBeans = response.content;
        mStateView.showContent();
        // An empty page stops further load-more calls. The content view is still shown, so the
        // header and placeholder appear.
        if (ListUtils.isEmpty(contentBeans)) {  //没有更多数据
            mCommentAdapter.loadMoreEnd();
        }else {
            //处理重复数据
            contentBeans = ListUtils.dealRepeat(contentBeans,mCommentList);
            mCommentList.addAll(contentBeans);
            mCommentAdapter.notifyDataSetChanged();  //加载更多的时候只通知数组改变

            // A count of 0 in msg ends paging. Otherwise loadMoreComplete lets the next scroll to
            // the end call onLoadMoreRequested again.
            if (response.msg.count == 0) { //没有更多数据
                mCommentAdapter.loadMoreEnd();
            }else {
                mCommentAdapter.loadMoreComplete();
            }
        }
    }

    @Override
    public void onError() {

    }

    @Override
    public void uploadAriticleIdToHistory(NormalResponse commentResponse) {

    }

    @Override
    public void collectionArticle(NormalResponse commentResponse) {

    }

    @Override
    public void unCollectionArticle(NormalResponse normalResponse) {

    }

    @Override
    public void commentArticle(NormalResponse commentResponse) {
        // After a reply is posted, the first page is requested again with index reset to 1. Later
        // load-more calls continue from page 2.
        if (commentResponse.getCode() == 1) {
            UIUtils.showToast("评论成功");
            index = 1;
            mPresenter.getCommentResponseList(TokeyUtils.getTokey(),commentId,num,index);
        }
    }

    @Override
    public void getNewsDetail(NewsDetail normalResponse) {

    }

    @Override
    public void putNewsSuccess(NormalResponse normalResponse) {

    }

    @Override
    protected NewsCommentPresenter createPresenter() {
        // The presenter reports back to this activity through the INewsCommentListView callbacks.
        return new NewsCommentPresenter(this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_comment_list;
    }

    @OnClick({R.id.tv_input_comment, R.id.iv_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_input_comment:
                // Opens the same reply dialog as tapping a list item. The reply goes to the parent
                // commentId with the token stored under "user_tokey", or an empty string if none
                // is stored.
                new CommentDialog("请输入评论", new CommentDialog.SendListener() {
                    @Override
                    public void sendComment(String inputText) {
                        //请求接口，发布二级评论
                        mPresenter.responseComment(PrefUtils.getString(instance,"user_tokey",""),articleId,commentId,inputText);
                    }
                }).show(getSupportFragmentManager(), "comment");
                break;
        }
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        // Closes the screen and returns to the previous one.
        finish();
    }
}
