/*
 * Loads the news lists (per-channel feed, reading history and favourites) and deletes single
 * history or favourite entries, reporting each result to the view. The channel feed keeps a
 * per-channel timestamp in preferences, keyed by the channel code. History and favourite loads log
 * the user out on a DataResultException with code 10, and call the view's onError on any failure.
 * Both delete calls report through deleteCollectionSuc with the position they were given.
 */
package com.dortelor.mansnest.ui.presenter;

import com.socks.library.KLog;
import com.dortelor.mansnest.api.DataResultException;
import com.dortelor.mansnest.api.MySubscriber;
import com.dortelor.mansnest.model.entity.LocalNewsListResponse;
import com.dortelor.mansnest.model.entity.NewsContentBean;
import com.dortelor.mansnest.model.entity.NormalResponse;
import com.dortelor.mansnest.ui.base.BasePresenter;
import com.dortelor.mansnest.utils.PreUtils;
import com.dortelor.mansnest.view.INewsListView;

import java.util.List;

import rx.Subscriber;

public class NewsListPresenter extends BasePresenter<INewsListView> {
    /**
     * Seconds since the epoch for the channel being loaded. A stored value of 0 means the channel
     * has no saved time yet.
     */
    private long lastTime;
    public NewsListPresenter(INewsListView view) {
        super(view);
    }

    public void getNewsList(final String channelCode,int num,int page){
        // A missing entry reads as 0 and is replaced by the current time in seconds. For example,
        // a clock reading of 5,500 ms gives 5.
        lastTime = PreUtils.getLong(channelCode,0);
        if (lastTime==0){
            lastTime = System.currentTimeMillis()/1000;
        }
        addSubscription(mApiService.getNewsList(channelCode,num,page), new Subscriber<LocalNewsListResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                KLog.e(e.getLocalizedMessage());
                mView.onError();
            }

            @Override
            public void onNext(LocalNewsListResponse localNewsListResponse) {
                // The time is stored only on success, so a failed load leaves the saved value
                // unchanged.
                lastTime = System.currentTimeMillis()/1000;
                PreUtils.putLong(channelCode,lastTime);
                List<NewsContentBean> data = localNewsListResponse.getContent();
                // The message count comes from the response's msg num field.
                mView.onGetNewsListSuccess(data,"为您推荐"+localNewsListResponse.getMsg().getNum()+"条数据");
            }
        });
    }

    public void getHistoryList(String tokey,int page){
        addSubscription(mApiService.getHistoryNewsList(tokey,page), new Subscriber<LocalNewsListResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                KLog.e(e.getLocalizedMessage());
                if (e instanceof DataResultException){
                    DataResultException exception = (DataResultException) e;
                    if (exception.getCode()==10){
                        MySubscriber.logOut();
                    }
                }
                // Every failure, including a code-10 logout, still reaches the view's onError.
                mView.onError();
            }

            @Override
            public void onNext(LocalNewsListResponse newsBeanList) {
                List<NewsContentBean> data = newsBeanList.getContent();
                // History messages use msg num, while the favourites list below uses msg count.
                mView.onGetHistoryListSuccess(data,"为您加载"+newsBeanList.getMsg().getNum()+"条数据");
            }
        });
    }
    public void getCollectionList(String tokey,int page){
        addSubscription(mApiService.getcollectionList(tokey,page), new Subscriber<LocalNewsListResponse>() {
            @Override
            public void onCompleted() {


            }

            @Override
            public void onError(Throwable e) {
                KLog.e(e.getLocalizedMessage());
                if (e instanceof DataResultException){
                    DataResultException exception = (DataResultException) e;
                    if (exception.getCode()==10){
                        MySubscriber.logOut();
                    }
                }
                mView.onError();
            }

            @Override
            public void onNext(LocalNewsListResponse newsBeanList) {
                List<NewsContentBean> data = newsBeanList.getContent();
                mView.onGetCollectionListSuccess(data,"为您加载"+newsBeanList.getMsg().getCount()+"条数据");
            }
        });
    }

    /**
     * Unfavourites by id through the same API call the article screen uses. pos is echoed back so
     * the view can drop that row.
     */
    public void deleteCollection(int pos,String tokey, String id) {
        addSubscription(mApiService.getUnCollectionArticle(tokey,id), new MySubscriber<NormalResponse>() {
            @Override
            public void onNext(NormalResponse normalResponse) {
                mView.deleteCollectionSuc(pos,normalResponse);
            }
        });
    }

    /**
     * Deleting history also reports through deleteCollectionSuc, so the view handles both kinds of
     * deletion in one callback.
     */
    public void deleteHistory(int pos,String tokey, String id) {
        addSubscription(mApiService.getDeleteHistoryArticle(tokey,id), new MySubscriber<NormalResponse>() {
            @Override
            public void onNext(NormalResponse normalResponse) {
                mView.deleteCollectionSuc(pos,normalResponse);
            }
        });
    }
}
