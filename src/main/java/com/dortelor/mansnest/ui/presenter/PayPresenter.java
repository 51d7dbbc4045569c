/*
 * Sends three order and payment requests (pay an order, generate an order, buy now). Each goes
 * through addSubscription with an anonymous Subscriber that passes its single result to the
 * matching IPayView success callback. On failure every subscriber logs the message with KLog, may
 * show a toast or call MySubscriber.logOut depending on the DataResultException code, and then
 * calls mView.onError(). onCompleted is empty in all three, so the view hears only from onNext or
 * onError.
 */
package com.dortelor.mansnest.ui.presenter;

import com.socks.library.KLog;
import com.dortelor.mansnest.api.DataResultException;
import com.dortelor.mansnest.api.MySubscriber;
import com.dortelor.mansnest.model.entity.BuyNowBean;
import com.dortelor.mansnest.model.entity.GenerationOrderBean;
import com.dortelor.mansnest.model.entity.PayBean;
import com.dortelor.mansnest.ui.base.BasePresenter;
import com.dortelor.mansnest.utils.UIUtils;
import com.dortelor.mansnest.view.IPayView;

import rx.Subscriber;

/**
 * Presenter for the pay flow. Each method starts one request through addSubscription and reports
 * its outcome to the IPayView.
 */
public class PayPresenter extends BasePresenter<IPayView> {
    public PayPresenter(IPayView mView) {
        super(mView);
    }

    /**
     * All four arguments go to the API unchanged, and the resulting PayBean arrives in onNext.
     */
    public void payOrder(String tokey,String type,String id,String address_id){
        addSubscription(mApiService.payOrder(tokey, type, id, address_id), new Subscriber<PayBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                KLog.e(e.getLocalizedMessage());
                // Only a DataResultException can trigger a toast here; any other Throwable, such
                // as a network failure, skips straight to mView.onError().
                if(e instanceof DataResultException){
                    DataResultException ex= (DataResultException) e;
                    if(ex.getCode()==-1){
                        UIUtils.showToast("余额不足");
                        // For code -1 the view receives generationOrderSuc(null) before onError(),
                        // so that callback has to accept a null bean as well as a real one.
                        mView.generationOrderSuc(null);
                    }else{
                        UIUtils.showToast("网络访问异常");
                    }
                }
                mView.onError();
            }

            @Override
            public void onNext(PayBean response) {
                mView.onPaySuc(response);
            }
        });
    }
    public void generationOrder(String tokey,String id){
        addSubscription(mApiService.generationOrder(tokey, id), new Subscriber<GenerationOrderBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                KLog.e(e.getLocalizedMessage());
                // Unlike payOrder and buyNow, every failure here shows the same toast, whatever
                // the exception type or code.
                UIUtils.showToast("网络访问异常");
                mView.onError();
            }

            @Override
            public void onNext(GenerationOrderBean generationOrderBean) {
                mView.generationOrderSuc(generationOrderBean);
            }
        });
    }
    public void buyNow(String tokey,String goods_id,String spec_key,String goods_num){
        addSubscription(mApiService.buyNow(tokey,goods_id,spec_key,goods_num), new Subscriber<BuyNowBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                KLog.e(e.getLocalizedMessage());
                if (e instanceof DataResultException) {
                    DataResultException ex = (DataResultException) e;
                    // Code 10 calls MySubscriber.logOut() in place of a toast; the view still
                    // receives onError() afterwards, so it must cope with both happening.
                    if (ex.getCode() == 10) {
                        MySubscriber.logOut();
                    } else {
                        UIUtils.showToast("网络访问异常");
                    }
                }
                mView.onError();
            }

            @Override
            public void onNext(BuyNowBean buyNowBean) {
                mView.buyNowSuccess(buyNowBean);
            }
        });
    }
}
