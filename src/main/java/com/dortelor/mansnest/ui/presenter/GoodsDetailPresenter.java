/*
 * Sends the goods detail screen's requests (detail, add to cart, favourite, unfavourite and
 * comment pages) and hands each successful response straight to the matching view callback. No
 * result code is checked before a response reaches the view. Detail failures are logged and
 * reported through the view's onError. For cart and favourite calls, a DataResultException with
 * code 10 logs the user out, and other data errors show a toast. The comment call shows a toast on
 * any error.
 */
package com.dortelor.mansnest.ui.presenter;

import com.socks.library.KLog;
import com.dortelor.mansnest.api.DataResultException;
import com.dortelor.mansnest.api.MySubscriber;
import com.dortelor.mansnest.model.entity.GoodsCommentResponse;
import com.dortelor.mansnest.model.entity.GoodsDetail;
import com.dortelor.mansnest.model.entity.NormalResponse;
import com.dortelor.mansnest.ui.base.BasePresenter;
import com.dortelor.mansnest.utils.TokeyUtils;
import com.dortelor.mansnest.utils.UIUtils;
import com.dortelor.mansnest.view.IGoodsDetailView;

import rx.Subscriber;

public class GoodsDetailPresenter extends BasePresenter<IGoodsDetailView> {
    public GoodsDetailPresenter(IGoodsDetailView view) {
        super(view);
    }

    /**
     * The view receives the parsed detail as returned by the API.
     */
    public void getGoodsDetailInfo(String goodsId,String uid){
        addSubscription(mApiService.getGoodsDetailInfo(goodsId,uid), new Subscriber<GoodsDetail>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                KLog.e(e.getLocalizedMessage());
                mView.onError();
            }

            @Override
            public void onNext(GoodsDetail goodsDetail) {
                mView.onGetGoodsDetailSuccess(goodsDetail);
            }
        });
    }

    /**
     * All four arguments, the caller's token included, go to the API unchanged.
     */
    public void addToCart(String tokey,String goods_id,String spec_key,int goods_num){
        addSubscription(mApiService.addToCart(tokey,goods_id,spec_key,goods_num), new MySubscriber<NormalResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                KLog.e(e.getLocalizedMessage());
                // Only DataResultException is handled: code 10 logs out and other codes show a
                // toast. Any other exception type is only logged.
                if (e instanceof DataResultException){
                    DataResultException ee = (DataResultException)e;
                    if (ee.getCode()==10){
                        MySubscriber.logOut();
                    }else {
                        UIUtils.showToast("网络访问异常");
                    }
                }
            }

            @Override
            public void onNext(NormalResponse normalResponse) {
                mView.onAddToCartSuccess(normalResponse);
            }
        });
    }

    /**
     * Favourites the goods by sending flag "0" to the same endpoint that unCollectionGoods calls
     * with "1".
     */
    public void collectionGoods(String goodsId){
        TokeyUtils.getTokey();
        addSubscription(mApiService.collectionGoods(TokeyUtils.getTokey(),goodsId,"0"), new MySubscriber<NormalResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                KLog.e(e.getLocalizedMessage());
                if (e instanceof DataResultException){
                    DataResultException ee = (DataResultException)e;
                    if (ee.getCode()==10){
                        MySubscriber.logOut();
                    }else {
                        UIUtils.showToast("网络访问异常");
                    }
                }
                // Runs for every error, after the branch above has finished.
                UIUtils.showToast("网络访问异常");
            }

            @Override
            public void onNext(NormalResponse normalResponse) {
                mView.collectionGoods(normalResponse);
            }
        });
    }

    /**
     * Uses the same endpoint as collectionGoods with flag "1" and reports through the view's
     * unCollectionGoods. Only data errors other than code 10 show a toast.
     */
    public void unCollectionGoods(String goodsId){
        addSubscription(mApiService.collectionGoods(TokeyUtils.getTokey(),goodsId,"1"), new MySubscriber<NormalResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                KLog.e(e.getLocalizedMessage());
                if (e instanceof DataResultException){
                    DataResultException ee = (DataResultException)e;
                    if (ee.getCode()==10){
                        MySubscriber.logOut();
                    }else {
                        UIUtils.showToast("网络访问异常");
                    }
                }
            }

            @Override
            public void onNext(NormalResponse normalResponse) {
                mView.unCollectionGoods(normalResponse);
            }
        });
    }

    /**
     * page is forwarded as given. Any failure, whatever its type, only logs and shows a toast.
     */
    public void getGoodsCommentList(String token,String goodsId, int page) {
        addSubscription(mApiService.getGoodsCommentList(token,goodsId,page), new MySubscriber<GoodsCommentResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                KLog.e(e.getLocalizedMessage());
                    UIUtils.showToast("网络访问异常");
            }

            @Override
            public void onNext(GoodsCommentResponse goodsCommentResponse) {
                mView.onGetGoodsCommentSuc(goodsCommentResponse);
            }
        });
    }

}
