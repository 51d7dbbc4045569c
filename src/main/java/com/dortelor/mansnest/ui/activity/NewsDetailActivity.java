/*
 * Adds to the shared news detail screen a back arrow, a login-only detail request carrying the
 * user id, and a comment click that opens that comment's reply list with request code 102. The
 * back key is routed to postVideoEvent(false) from the base class instead of the default handling.
 */
package com.dortelor.mansnest.ui.activity;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dortelor.mansnest.R;
import com.dortelor.mansnest.app.MyApp;
import com.dortelor.mansnest.model.entity.CommentResponse;
import com.dortelor.mansnest.utils.PrefUtils;
import com.dortelor.mansnest.utils.TokeyUtils;

/**
 * 新闻详情页面：文章、评论、收藏与分享都在 NewsDetailBaseActivity 中
 */
public class NewsDetailActivity extends NewsDetailBaseActivity {

    @Override
    protected int getViewContentViewId() {
        return R.layout.activity_news_detail;
    }

    @Override
    public void initView() {
        super.initView();
        // The on-screen arrow takes the same path as the back key.
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        // 登录后查询该文章是否已收藏
        if (PrefUtils.getBoolean(MyApp.AppContext, "ifLogin", false)) {
            // Sends the token, the article id as text and the stored user id; newsContentbead must
            // already be set when this runs after super.initData.
            mPresenter.getNewsDetail(TokeyUtils.getTokey(), newsContentbead.getArticleid() + "",
                    PrefUtils.getString(MyApp.AppContext, "user_id", ""));
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        // 点击评论查看回复，返回时(102)刷新评论
        ((BaseQuickAdapter) mRvComment.getAdapter()).setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CommentResponse.ContentBean comment = (CommentResponse.ContentBean) adapter.getData().get(position);
                Intent intent = new Intent(NewsDetailActivity.this, CommentListActivity.class);
                intent.putExtra(CommentListActivity.USER_NAME, comment.nickname);
                intent.putExtra(CommentListActivity.TIME, comment.comcreatetime);
                intent.putExtra(CommentListActivity.HEAD_PIC, comment.head_pic);
                intent.putExtra(CommentListActivity.COMCLICK, comment.comclick);
                intent.putExtra(CommentListActivity.COMISCLICK, comment.isclick);
                intent.putExtra(CommentListActivity.CONTENT, comment.comcontent);
                // Counts and ids are put as strings, so CommentListActivity reads them with
                // getStringExtra.
                intent.putExtra(CommentListActivity.RESPONSE, String.valueOf(comment.comnum));
                intent.putExtra(CommentListActivity.ARTICLE_ID, String.valueOf(newsContentbead.getArticleid()));
                intent.putExtra(CommentListActivity.COMMENT_ID, String.valueOf(comment.comid));
                startActivityForResult(intent, 102);
            }
        });
    }

    @Override
    public void onGetCommentResponseListSuccess(CommentResponse commentResponse, String tipInfo) {
    }

    @Override
    public void onBackPressed() {
        // No super call here: leaving the page depends on what postVideoEvent does with false.
        postVideoEvent(false);
    }
}
