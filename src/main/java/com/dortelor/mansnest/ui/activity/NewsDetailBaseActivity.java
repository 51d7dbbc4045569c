/*
 * Shows one article passed in by Intent, with its comment list below it, and leaves the layout id
 * to concrete subclasses. initView wraps the content frame in a StateView, and initData reads the
 * article and channel code. initListener builds the comment adapter with a header view that holds
 * the article, then calls setData. setData shows a loading page until the header reports it has
 * finished, then asks the presenter for the first comment page and records a history entry.
 * Presenter results come back through the INewsCommentListView callbacks, which update
 * mCommentList, the page index and the collected flag shared with the click handlers.
 */
package com.dortelor.mansnest.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chaychan.uikit.powerfulrecyclerview.PowerfulRecyclerView;
import com.github.nukc.stateview.StateView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.dortelor.mansnest.R;
import com.dortelor.mansnest.app.MyApp;
import com.dortelor.mansnest.model.entity.CommentResponse;
import com.dortelor.mansnest.model.entity.NewsContentBean;
import com.dortelor.mansnest.model.entity.NewsDetail;
import com.dortelor.mansnest.model.entity.NormalResponse;
import com.dortelor.mansnest.model.event.DetailCloseEvent;
import com.dortelor.mansnest.ui.adapter.CommentAdapter;
import com.dortelor.mansnest.ui.base.BaseActivity;
import com.dortelor.mansnest.ui.otherview.CommentDialog;
import com.dortelor.mansnest.ui.otherview.NewsDetailHeaderView;
import com.dortelor.mansnest.ui.presenter.NewsCommentPresenter;
import com.dortelor.mansnest.utils.ListUtils;
import com.dortelor.mansnest.utils.PrefUtils;
import com.dortelor.mansnest.utils.TokeyUtils;
import com.dortelor.mansnest.utils.UIUtils;
import com.dortelor.mansnest.view.INewsCommentListView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.litepal.util.LogUtil;

/** 新闻详情基类 */
public abstract class NewsDetailBaseActivity extends BaseActivity<NewsCommentPresenter>
        implements INewsCommentListView, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * The caller must put a Serializable NewsContentBean under this key; initData casts it and
     * calls getType on it at once, so a missing extra ends in a NullPointerException.
     */
    public static final String NEWS_CONTENT = "NEWS_CONTENT";// 指定的Extra
    public static final String CHANNEL_CODE = "channelCode";

    @Bind(R.id.rv_comment) PowerfulRecyclerView mRvComment;
    @Bind(R.id.fl_content) FrameLayout mFlContent;
    @Bind(R.id.tv_comment_count) TextView mTvCommentCount;
    @Bind(R.id.tv_author) TextView tv_author;
    @Bind(R.id.iv_collection) ImageView iv_collection;
    private CommentAdapter mCommentAdapter;

    protected NewsDetailHeaderView mHeaderView;
    protected StateView mStateView;
    protected NewsContentBean newsContentbead; // 传递过来的新闻数据Bean
    protected String mChannelCode;//频道编号
    protected int mPosition;//当前item的角标
    /**
     * Last comment page received; it stays null until the first success, which is why
     * postVideoEvent checks it before reading the count.
     */
    protected CommentResponse mCommentResponse;

    /**
     * The adapter is built on this list, so handlers change it in place and then notify the
     * adapter; replacing it with a new list would leave the adapter showing the old one.
     */
    private List<CommentResponse.ContentBean> mCommentList = new ArrayList<>();

    /**
     * Page size sent with every comment request.
     */
    private int num = 15;
    /**
     * Page number starting at 1. Load-more increments it before requesting, so the first scroll to
     * the bottom asks for page 2. Posting a comment and request code 102 reset it to 1. A retry
     * after a failed load-more asks for the same, already incremented page again.
     */
    private int index = 1;

    /**
     * Set before a page-1 reload so onGetNewsCommentListSuccess replaces the list instead of
     * appending; it is cleared only after a non-empty page has been shown.
     */
    private boolean isRefresh;
    /**
     * Set by getNewsDetail and collectionArticle and cleared by unCollectionArticle; the
     * collection button reads it to choose between collecting and uncollecting.
     */
    private boolean isSave; // 是否收藏过该文章

    /**
     * Receives the outcome of the share sheet opened in onRequestPermissionsResult; each outcome
     * only logs or shows a toast.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            LogUtil.d("share", "sharestart");
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(NewsDetailBaseActivity.this, "分享成功", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(NewsDetailBaseActivity.this, "分享失败" + t.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(NewsDetailBaseActivity.this, "取消分享", Toast.LENGTH_LONG).show();
        }
    };

    @Override
    protected NewsCommentPresenter createPresenter() {
        return new NewsCommentPresenter(this);
    }

    /**
     * The layout id comes from the subclass, and that layout must contain every id the generated
     * binder looks up.
     */
    @Override
    protected int provideContentViewId() {
        return getViewContentViewId();
    }

    /**
     * 获取布局id
     *
     * @return 布局id
     */
    protected abstract int getViewContentViewId();

    /**
     * mStateView must be set here before initListener runs, because initListener registers the
     * retry listener on it and setData calls showLoading.
     */
    @Override
    public void initView() {
        // 将顶部新闻内容和评论内容绑定到状态切换布局中
        mStateView = StateView.inject(mFlContent);
        mStateView.setLoadingResource(R.layout.page_loading);
        mStateView.setRetryResource(R.layout.page_net_error);
    }

    /**
     * Fills newsContentbead and mChannelCode, which later steps read; the author label is derived
     * from the article type through getTitleByType.
     */
    @Override
    public void initData() {
        // 获取传递过来的数据
        Intent intent = getIntent();
        newsContentbead = (NewsContentBean) intent.getSerializableExtra(NEWS_CONTENT);
        tv_author.setText(getTitleByType(newsContentbead.getType()));
        mChannelCode = intent.getStringExtra(CHANNEL_CODE);
    }

    /**
     * Maps an article type code to its category label; for example "qiche" gives "汽车". Unknown
     * codes give an empty string. A null type throws NullPointerException, because a switch on a
     * String calls hashCode on it.
     */
    private String getTitleByType(String type) {
        String title = "";
        switch (type) {
            case "yule":
                title = "娱乐";
                break;
            case "xinwen":
                title = "新闻";
                break;
            case "fushi":
                title = "服饰";
                break;
            case "paoniu":
                title = "泡妞";
                break;
            case "mingyan":
                title = "名言";
                break;
            case "shuma":
                title = "数码";
                break;
            case "wanbiao":
                title = "腕表";
                break;
            case "tupian":
                title = "图片";
                break;
            case "lehuo":
                title = "乐活";
                break;
            case "gaoxiao":
                title = "搞笑";
                break;
            case "qinggan":
                title = "情感";
                break;
            case "qiche":
                title = "汽车";
                break;
            case "lirong":
                title = "理容";
                break;
            case "toutiao":
                title = "头条";
                break;
            default:
                break;
        }
        return title;
    }

    /**
     * 加载评论数据
     */
    private void loadCommentData() {
        // 展示评论内容
        mPresenter.getComment(TokeyUtils.getTokey(), newsContentbead.getArticleid(),
                PrefUtils.getString(MyApp.AppContext, "user_id", ""), num, index);
    }

    /**
     * Needs mStateView from initView and newsContentbead from initData. It calls setData last, so
     * the article starts loading only after the adapter, header and listeners all exist.
     */
    @Override
    public void initListener() {
        // 初始化评论适配器
        mCommentAdapter = new CommentAdapter(this, R.layout.item_comment, mCommentList);
        mRvComment.setAdapter(mCommentAdapter);
        mRvComment.setFocusableInTouchMode(false);
        // ***** 给评论列表添加头布局
        mHeaderView = new NewsDetailHeaderView(this);
        // The header takes adapter position 0, ahead of all comments; the comment-icon handler
        // relies on this when it scrolls to 0 or 1.
        mCommentAdapter.addHeaderView(mHeaderView);
        // 开启加载更多
        mCommentAdapter.setEnableLoadMore(true);
        // Reaching the end of the list calls onLoadMoreRequested on this activity.
        mCommentAdapter.setOnLoadMoreListener(this, mRvComment);
        // 添加一个空布局
        mCommentAdapter.setEmptyView(R.layout.pager_no_comment);
        // 添加完头布局和空布局之后设置下列方法，以使空布局显示在头布局的后面
        mCommentAdapter.setHeaderAndEmpty(true);

        // Retry reloads only the comments, with the current index, not the article; in this class
        // the retry page appears only from onError.
        mStateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                // 重新加载评论数据
                loadCommentData();
            }
        });

        // 设置评论点赞点击事件
        mCommentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_comment_like_count:
                        // isClickAllowed returning true means the click is allowed.
                        if (UIUtils.isClickAllowed()) {
                            // isclick 1 means the user already liked this comment, so type 2 asks
                            // to remove the like; otherwise type 1 adds it. addClick changes the
                            // local count only after the server answers with code 1.
                            if (mCommentList.get(position).isclick == 1)
                                mPresenter.addClickArticle(position, TokeyUtils.getTokey(), mCommentList.get(position).comid, 2);
                            else
                                mPresenter.addClickArticle(position, TokeyUtils.getTokey(), mCommentList.get(position).comid, 1);
                        } else {
                            UIUtils.showToast("点太快了哟");
                        }
                        break;
                }
            }
        });
        setData();
    }

    /**
     * Called from initListener and again when the login screen returns with request code 101. The
     * loading page stays until the header calls onLoadFinished, and only then are comments
     * requested and history reported, so a header that never finishes leaves the page loading.
     */
    private void setData() {
        // 展示加载布局
        mStateView.showLoading();
        // 将新闻内容设置到HeaderView中
        mHeaderView.setDetail(newsContentbead.getTitle(), newsContentbead.getTime(), newsContentbead.getBody(),
                newsContentbead.getSource(), newsContentbead.getTags_string(), getTitleByType(newsContentbead.getType()), new NewsDetailHeaderView.LoadWebListener() {
                    @Override
                    public void onLoadFinished() {
                        mStateView.showContent();
                        loadCommentData();
                        // HeaderView加载完成后才加载评论数据
                        mPresenter.historyArticle(TokeyUtils.getTokey(), newsContentbead.getArticleid(),
                                PrefUtils.getString(NewsDetailBaseActivity.this, "user_id", ""));//上报历史纪录
                    }
                });
    }

    /**
     * The article is marked as collected only when save equals "true"; any other value leaves
     * isSave and the icon as they are, and a null save throws NullPointerException.
     */
    @Override
    public void getNewsDetail(NewsDetail normalResponse) {
        // 收藏过的文章显示为红色
        if (normalResponse.getContent().getSave().equals("true")) {
            iv_collection.setImageResource(R.mipmap.new_love_tabbar_red);
            isSave = true;
        }
    }

    @Override
    public void onGetNewsCommentListSuccess(CommentResponse response, String tipInfo) {
        // A page that arrives after the retry page (its retry) takes the retry page away.
        mStateView.showContent();
        this.mCommentResponse = response;
        List<CommentResponse.ContentBean> commnetData = response.content;
        // An empty page ends load-more and leaves the list, the count label and isRefresh
        // untouched.
        if (ListUtils.isEmpty(commnetData)) {
            mCommentAdapter.loadMoreEnd();
        } else {
            // On refresh the list is refilled with this page before dealRepeat runs, so dealRepeat
            // is given a list that already holds this page.
            if (isRefresh) {
                // 刷新状态时就清空评论集合重新插入数据
                mCommentList.clear();
                mCommentList.addAll(commnetData);
            }
            // 如果评论条数大于0就显示出评论数量，否则不显示
            if (response.msg.count > 0) {
                mTvCommentCount.setVisibility(View.VISIBLE);
                mTvCommentCount.setText(String.valueOf(response.msg.count));
            } // 去除与已有评论重复的数据
            commnetData = ListUtils.dealRepeat(commnetData, mCommentList);
            // 将解析的数据添加到集合中
            mCommentList.addAll(commnetData);
            // 刷新评论数据显示
            mCommentAdapter.notifyDataSetChanged();
            if (isRefresh) {
                // Scrolling to index size reaches the last comment because the header sits at 0;
                // for example, 15 comments put the last one at position 15.
                mRvComment.scrollToPosition(mCommentList.size());
                isRefresh = false;
            }
            // A total count of 0 closes load-more; any other count lets the adapter ask for the
            // next page when the user reaches the bottom again.
            if (response.msg.count == 0) {
                mCommentAdapter.loadMoreEnd();
            } else {
                mCommentAdapter.loadMoreComplete();
            }
        }
    }

    /**
     * Covers the header and list with the retry page; its retry button calls loadCommentData.
     */
    @Override
    public void onError() {
        mStateView.showRetry();
    }

    @OnClick({R.id.fl_comment_icon, R.id.tv_input_comment, R.id.iv_share, R.id.iv_collection})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_input_comment:
                // 点击评论功能，首先在用户登录过的情况下才能评论
                if (PrefUtils.getBoolean(NewsDetailBaseActivity.this, "ifLogin", false)) {
                    // The dialog only sends the text; commentArticle reloads the list from page 1
                    // once the server accepts the comment.
                    new CommentDialog("请输入评论", new CommentDialog.SendListener() {
                        @Override
                        public void sendComment(String inputText) {
                            // 先上传评论，然后再获取最新的评论进行刷新
                            mPresenter.commentArticle(TokeyUtils.getTokey(), newsContentbead.getArticleid(), inputText);
                        }
                    }).show(getSupportFragmentManager(), "comment");
                } else {
                    UIUtils.showToast("未登录，请先登录");
                    startActivity(new Intent(NewsDetailBaseActivity.this, LoginActivity.class));
                }
                break;

            // 顶部点击评论图标按钮
            case R.id.fl_comment_icon:
                RecyclerView.LayoutManager layoutManager = mRvComment.getLayoutManager();
                // With any other layout manager this click does nothing. Position 1 is the first
                // comment, or the empty view when there are none, because of setHeaderAndEmpty.
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
                    // 获取评论RecyclerView的第一条数据下标
                    int firstPosition = linearManager.findFirstVisibleItemPosition();
                    // 获取评论RecyclerView的最后一条数据下标
                    int last = linearManager.findLastVisibleItemPosition();

                    // 只显示头布局时滑动到评论，否则回到头布局
                    if (firstPosition == 0 && last == 0) {
                        // 滑动到评论第一条(如果设置了头布局，索引+1)
                        mRvComment.scrollToPosition(1);
                    } else {
                        mRvComment.scrollToPosition(0);
                    }
                }
                break;
            // 分享
            case R.id.iv_share:
                // The share sheet opens from the permission result for request code 123. Below API
                // 23 the permissions are granted at install, so that result is given at once.
                if (Build.VERSION.SDK_INT >= 23) {//自6.0（API23）起需要动态申请权限
                    String[] mPermissionList = new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.CALL_PHONE, Manifest.permission.READ_LOGS,
                            Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.SET_DEBUG_APP, Manifest.permission.SYSTEM_ALERT_WINDOW,
                            Manifest.permission.GET_ACCOUNTS, Manifest.permission.WRITE_APN_SETTINGS};
                    ActivityCompat.requestPermissions(this, mPermissionList, 123);
                } else {
                    onRequestPermissionsResult(123, new String[0], new int[0]);
                }
                break;
            case R.id.iv_collection: // 收藏文章按钮
                // 用户登录过的情况下才能收藏
                if (UIUtils.isClickAllowed()) {
                    if (PrefUtils.getBoolean(NewsDetailBaseActivity.this, "ifLogin", false)) {
                        // The success callbacks of these two calls flip isSave and swap the icon,
                        // so the next tap takes the opposite action.
                        if (isSave) {
                            mPresenter.unCollectionArticle(TokeyUtils.getTokey(), newsContentbead.getArticleid() + "");
                        } else {
                            mPresenter.collectionArticle(TokeyUtils.getTokey(), newsContentbead.getArticleid());
                        }

                    } else {
                        UIUtils.showToast("未登录，请先登录");
                        // Request code 101 makes onActivityResult call setData again when login
                        // returns, which reloads the article and the comments.
                        startActivityForResult(new Intent(NewsDetailBaseActivity.this, LoginActivity.class), 101);
                    }
                } else {
                    UIUtils.showToast("点太快了哟");
                }

                break;
        }
    }

    /**
     * Only request code 123 is handled, and it opens the share sheet whatever grantResults hold.
     * "https:" is put in front of getLipic_320, so a value starting with "//" becomes an https
     * URL. The description removes every "<p>" from the body but keeps any other tags.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 123:
                UMImage umImage = new UMImage(this, "https:" + newsContentbead.getLipic_320());
                UMWeb umWeb = new UMWeb(newsContentbead.getUrl());
                umWeb.setTitle(newsContentbead.getTitle());
                umWeb.setThumb(umImage);
                umWeb.setDescription(newsContentbead.getBody().replace("<p>", ""));
                new ShareAction(NewsDetailBaseActivity.this).withText("hello")
                        .withMedia(umWeb)
                        .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN,
                                SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA)
                        .setCallback(umShareListener)
                        .open();
                break;
        }
    }

    /**
     * 上传浏览记录
     *
     * @param articleId
     */
    private void uploadHistory(String articleId) {
        if (!PrefUtils.getBoolean(NewsDetailBaseActivity.this, "ifLogin", false)) {

        }
    }

    /**
     * Increments index before requesting, so pages 2, 3 and so on follow page 1; the result is
     * appended unless isRefresh is still set.
     */
    @Override
    public void onLoadMoreRequested() {
        index++;
        mPresenter.getComment(TokeyUtils.getTokey(), newsContentbead.getArticleid(),
                PrefUtils.getString(MyApp.AppContext, "user_id", ""), num, index);
    }

    /**
     * 发送详情关闭事件并关闭页面
     */
    protected void postVideoEvent(boolean isVideoDetail) {
        // Posted as sticky so a subscriber that registers after this screen finishes still
        // receives it; the comment count is included only once a comment page has arrived.
        DetailCloseEvent event = new DetailCloseEvent();
        event.setChannelCode(mChannelCode);
        event.setPosition(mPosition);
        if (mCommentResponse != null) {
            event.setCommentCount(mCommentResponse.msg.count);
        }
        EventBus.getDefault().postSticky(event);
        this.finish();
    }


    @Override
    public void uploadAriticleIdToHistory(NormalResponse commentResponse) {
        if (commentResponse.getCode() == 1) {
            LogUtil.d("history", commentResponse.getMsg());
        }
    }

    @Override
    public void collectionArticle(NormalResponse commentResponse) {
        // Code 1 is the only success; any other reply leaves isSave and the icon unchanged, and
        // the same holds in unCollectionArticle.
        if (commentResponse.getCode() == 1) {
            isSave = true;
            UIUtils.showToast("收藏成功");
            iv_collection.setImageResource(R.mipmap.new_love_tabbar_red);
        }
    }

    @Override
    public void unCollectionArticle(NormalResponse normalResponse) {
        if (normalResponse.getCode() == 1) {
            isSave = false;
            UIUtils.showToast("取消收藏");
            iv_collection.setImageResource(R.mipmap.new_love_tabbar);
        }
    }

    @Override
    public void commentArticle(NormalResponse commentResponse) {
        if (commentResponse.getCode() == 1) {
            UIUtils.showToast("评论成功");
            // Page 1 with isRefresh set makes the reply replace the whole list and scroll to its
            // end.
            index = 1;
            isRefresh = true;
            mPresenter.getComment(TokeyUtils.getTokey(), newsContentbead.getArticleid(),
                    PrefUtils.getString(MyApp.AppContext, "user_id", ""), num, index);
        }
    }

    /**
     * position indexes mCommentList, as the click handler passed it. For example, comclick "4"
     * with type 1 becomes "5" with isclick 1; type 2 gives "3" with isclick 0, and a count already
     * at 0 stays 0. comclick must be a decimal integer string, or parseInt throws
     * NumberFormatException.
     */
    @Override
    public void addClick(NormalResponse normalResponse, int position, int type) {
        if (normalResponse.getCode() == 1) {
            if (type == 1) {
                mCommentList.get(position).comclick =  ""+(Integer.parseInt(mCommentList.get(position).comclick)+1);
                mCommentList.get(position).isclick = 1;
            } else {
                if (Integer.parseInt(mCommentList.get(position).comclick) > 0)
                    mCommentList.get(position).comclick = ""+(Integer.parseInt(mCommentList.get(position).comclick)-1);
                mCommentList.get(position).isclick = 0;
            }
            mCommentAdapter.refreshNotifyItemChanged(position);
        }
    }

    @Override
    public void putNewsSuccess(NormalResponse normalResponse) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded so the share SDK receives results from the screens it started.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // 登陆后传来的回调
        if (requestCode == 101) {
            setData();
        }
        // Request code 102 reloads the comments from page 1 and replaces the list, in the same way
        // as after posting a comment.
        if (requestCode == 102) {
            isRefresh = true;
            index = 1;
            loadCommentData();
        }
    }

}
