/*
 * Callbacks for a news article screen: comment list results with a tip string, responses to
 * commenting, favouriting, unfavouriting, history upload and posting, the article detail, click
 * results and errors.
 */
package com.dortelor.mansnest.view;

import com.dortelor.mansnest.model.entity.CommentResponse;
import com.dortelor.mansnest.model.entity.NewsDetail;
import com.dortelor.mansnest.model.entity.NormalResponse;

/**
 * Desction:连接器
 */

public interface INewsCommentListView {
    /**
     * tipInfo, passed with the result, is the "为您推荐…条数据" tip made from the response's count.
     */
    void onGetNewsCommentListSuccess(CommentResponse commentResponse, String tipInfo);
    void onGetCommentResponseListSuccess(CommentResponse commentResponse, String tipInfo);
    void commentArticle(NormalResponse normalResponse);
    void collectionArticle(NormalResponse normalResponse);
    void unCollectionArticle(NormalResponse normalResponse);
    void getNewsDetail(NewsDetail newsDetail);
    void uploadAriticleIdToHistory(NormalResponse normalResponse);
    void onError();

    /**
     * The position and type values travel with the response so the result can be tied to a
     * specific list item.
     */
    void addClick(NormalResponse normalResponse,int position,int type);

    void putNewsSuccess(NormalResponse normalResponse);
}
