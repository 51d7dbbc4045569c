/*
 * Payment screen callbacks: buy-now and order-generation results, payment success and failure,
 * both carrying a PayBean, and a general error hook.
 */
package com.dortelor.mansnest.view;

import com.dortelor.mansnest.model.entity.BuyNowBean;
import com.dortelor.mansnest.model.entity.GenerationOrderBean;
import com.dortelor.mansnest.model.entity.PayBean;

/**
 * Desction:支付View层接口
 */

public interface IPayView {
    void onError();
    void buyNowSuccess(BuyNowBean buyNowBean);
    void onPaySuc(PayBean payBean);
    void onPayFailue(PayBean payBean);
    void generationOrderSuc(GenerationOrderBean generationOrderBean);
}
