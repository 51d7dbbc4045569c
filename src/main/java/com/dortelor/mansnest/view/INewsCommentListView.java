package com.dortelor.mansnest.view;

import com.dortelor.mansnest.model.entity.CommentResponse;
import com.dortelor.mansnest.model.entity.NewsDetail;
import com.dortelor.mansnest.model.entity.NormalResponse;

/**
 * Desction:连接器
 */

public interface INewsCommentListView {
    /**
     * type is passed back with the result so the view can tell requests apart.
     */
    void onGetNewsCommentListSuccess(CommentResponse commentResponse, String type);
    void onGetCommentResponseListSuccess(CommentResponse commentResponse, String art_id);
    void commentArticle(NormalResponse normalResponse);
    void collectionArticle(NormalResponse normalResponse);
    void unCollectionArticle(NormalResponse normalResponse);
    void getNewsDetail(NewsDetail newsDetail);
    void uploadAriticleIdToHistory(NormalResponse normalResponse);
    void onError();

    /**
     * The list position and type come back alongside the response for updating that item.
     */
    void addClick(NormalResponse normalResponse,int pisition,int type);

    /**
     * onError carries no details; callers rely on these callbacks for outcomes.
     */
    void putNewsSuccess(NormalResponse normalResponse);
}
