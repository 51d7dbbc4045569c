/*
 * Runs the network calls of a news article screen: article detail, paged comment and reply lists,
 * favourite and unfavourite, posting comments and replies, click counts, reading history and
 * article upload. Each call wraps an API observable in addSubscription and passes the response to
 * one view callback, with no result code checked. Calls built on a plain Subscriber only log
 * errors, so the view hears nothing when they fail. The rest leave errors to MySubscriber's own
 * handling. The two list calls also give the view a message built from the response's count.
 */
package com.dortelor.mansnest.ui.presenter;

import com.socks.library.KLog;
import com.dortelor.mansnest.api.MySubscriber;
import com.dortelor.mansnest.model.entity.CommentResponse;
import com.dortelor.mansnest.model.entity.NewsContentBean;
import com.dortelor.mansnest.model.entity.NewsDetail;
import com.dortelor.mansnest.model.entity.NormalResponse;
import com.dortelor.mansnest.ui.base.BasePresenter;
import com.dortelor.mansnest.view.INewsCommentListView;

import rx.Subscriber;

public class NewsCommentPresenter extends BasePresenter<INewsCommentListView> {
    public NewsCommentPresenter(INewsCommentListView view) {
        super(view);
    }

    /**
     * The message carries the returned count. For example, a count of 12 gives "为您推荐12条数据".
     */
    public void getComment(String user_tokey, int aid ,String uid, int num, int page){
        addSubscription(mApiService.getNewsComment(user_tokey,aid,uid,num,page), new Subscriber<CommentResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                KLog.e(e.getLocalizedMessage());
            }

            @Override
            public void onNext(CommentResponse commentResponse) {
                mView.onGetNewsCommentListSuccess(commentResponse,"为您推荐"+commentResponse.count+"条数据");
            }
        });
    }

    /**
     * Same message pattern as getComment, built from this response's count and passed to the
     * reply-list callback.
     */
    public void getCommentResponseList(String user_tokey, String aid, int num, int page){
        addSubscription(mApiService.getCommentResponse(user_tokey,aid,num,page), new Subscriber<CommentResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                KLog.e(e.getLocalizedMessage());
            }

            @Override
            public void onNext(CommentResponse commentResponse) {
                mView.onGetCommentResponseListSuccess(commentResponse,"为您推荐"+commentResponse.count+"条数据");
            }
        });
    }
    /**
     * Only onNext is overridden, so errors and completion fall to MySubscriber's handlers.
     */
    public void collectionArticle(String user_tokey,int aid){
        addSubscription(mApiService.getCollectionArticle(user_tokey,aid), new MySubscriber<NormalResponse>() {
            @Override
            public void onNext(NormalResponse normalResponse) {
                mView.collectionArticle(normalResponse);
            }
        });
    }

    /**
     * Takes aid as a String here, while collectionArticle takes an int. Errors go to
     * MySubscriber's handler.
     */
    public void unCollectionArticle(String user_tokey,String aid){
        addSubscription(mApiService.getUnCollectionArticle(user_tokey,aid), new MySubscriber<NormalResponse>() {
            @Override
            public void onCompleted() {

            }


            @Override
            public void onNext(NormalResponse normalResponse) {
                mView.unCollectionArticle(normalResponse);
            }
        });
    }

    /**
     * Records the article in reading history. Failures are only logged, and the view gets no
     * callback.
     */
    public void historyArticle(String user_tokey,int aid,String uid){
        addSubscription(mApiService.getHistoryArticle(user_tokey,aid,uid), new Subscriber<NormalResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                KLog.e(e.getLocalizedMessage());
            }

            @Override
            public void onNext(NormalResponse normalResponse) {
                mView.uploadAriticleIdToHistory(normalResponse);
            }
        });
    }
    /**
     * Errors fall to MySubscriber's handler. A successful post reaches the view through
     * commentArticle.
     */
    public void commentArticle(String user_tokey,int aid,String content){
        addSubscription(mApiService.getCommentArticle(user_tokey,aid,content), new MySubscriber<NormalResponse>() {
            @Override
            public void onNext(NormalResponse normalResponse) {
                mView.commentArticle(normalResponse);
            }
        });
    }

    /**
     * The reply is posted by comment id. Its result reaches the view through the same
     * commentArticle callback that a new comment uses.
     */
    public void responseComment(String user_tokey,String aid,String commentId,String content){
        addSubscription(mApiService.getResponseComment(user_tokey,commentId,content), new MySubscriber<NormalResponse>() {
            @Override
            public void onNext(NormalResponse normalResponse) {
                mView.commentArticle(normalResponse);
            }
        });
    }
    /**
     * position and type are echoed back to addClick together with the response, tying the result
     * to the row the caller named.
     */
    public void addClickArticle(int position,String user_tokey,int id,int type){
        addSubscription(mApiService.getAddClickArticle(user_tokey,id, type), new MySubscriber<NormalResponse>() {
            @Override
            public void onNext(NormalResponse normalResponse) {
                mView.addClick(normalResponse,position,type);
            }
        });
    }
    public void putArticleContent(String user_tokey, NewsContentBean contentBean){
        // Joins the getLimg entries with commas and trims the trailing comma. For example,
        // ["a","b"] builds "a,b," and becomes "a,b". An empty list leaves imgs as "".
        StringBuffer sb = new StringBuffer();
        // Any exception while reading the bean, such as a null image list, is printed, and the
        // upload request is then never sent.
        try {
            for (int i = 0; i <contentBean.getLimg().size() ; i++) {
                sb.append(contentBean.getLimg().get(i)+",");
            }
            String imgs = "";
            if (sb.length()>0){
                imgs = sb.substring(0,sb.length()-1);
            }
            // Each bean field maps one-to-one onto an upload parameter, with the joined image
            // string last.
            addSubscription(mApiService.putArticleContent(user_tokey,contentBean.getTitle(),
                    contentBean.getTime(),
                    contentBean.getDescription(),
                    contentBean.getBody(),
                    contentBean.getSource(),
                    contentBean.getTags_string(),
                    contentBean.getClick(),
                    contentBean.getLtype(),
                    contentBean.getLipic_320(),
                    contentBean.getLipic_640(),
                    contentBean.getType(),
                    contentBean.getArticleid(),
                    contentBean.getUrl(),
                    imgs), new MySubscriber<NormalResponse>() {
                @Override
                public void onNext(NormalResponse normalResponse) {
                    mView.putNewsSuccess(normalResponse);
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Only user_tokey and id reach the API. Errors are only logged.
     */
    public void getNewsDetail(String user_tokey,String id, String uid){
        addSubscription(mApiService.getArticleDetail(user_tokey,id), new Subscriber<NewsDetail>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                KLog.e(e.getLocalizedMessage());
            }

            @Override
            public void onNext(NewsDetail newsDetail) {
                mView.getNewsDetail(newsDetail);
            }
        });
    }
}
