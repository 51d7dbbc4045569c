/*
 * Holds a view and the shared ApiService, and runs requests so their results arrive on the main
 * thread. addSubscription subscribes on the io scheduler, observes on the main thread and keeps
 * each subscription in one CompositeSubscription, which detachView unsubscribes so callbacks stop
 * reaching a view that is gone.
 */
package com.dortelor.mansnest.ui.base;

import com.dortelor.mansnest.api.ApiRetrofit;
import com.dortelor.mansnest.api.ApiService;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Presenter 基类：持有 View 与 ApiService，请求在 io 线程执行、主线程回调
 */
public abstract class BasePresenter<V> {
    protected V mView;
    protected ApiService mApiService = ApiRetrofit.getInstance().getApiService();
    /**
     * Created lazily by the first addSubscription.
     */
    private CompositeSubscription mCompositeSubscription;

    public BasePresenter(V view) {
        mView = view;
    }

    public void detachView() {
        // After unsubscribe, a CompositeSubscription unsubscribes anything later added to it at
        // once, so requests added after detachView never deliver.
        if (mCompositeSubscription != null && mCompositeSubscription.hasSubscriptions()) {
            mCompositeSubscription.unsubscribe();
        }
    }

    public <T> void addSubscription(Observable<T> observable, Subscriber<T> subscriber) {
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        mCompositeSubscription.add(observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber));
    }
}
