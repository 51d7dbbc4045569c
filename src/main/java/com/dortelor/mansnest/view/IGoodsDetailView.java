/*
 * Callbacks for the goods detail screen, delivering detail and comment results, add-to-cart and
 * favourite or unfavourite responses, plus a shared error hook.
 */
package com.dortelor.mansnest.view;

import com.dortelor.mansnest.model.entity.GoodsCommentResponse;
import com.dortelor.mansnest.model.entity.GoodsDetail;
import com.dortelor.mansnest.model.entity.NormalResponse;

/**
 * Desction:连接器
 */

public interface IGoodsDetailView {
    void onGetGoodsDetailSuccess(GoodsDetail mGoodsDetail);
    void onAddToCartSuccess(NormalResponse normalResponse);
    void collectionGoods(NormalResponse normalResponse);
    void unCollectionGoods(NormalResponse normalResponse);
    void onError();
    void onGetGoodsCommentSuc(GoodsCommentResponse response);
}
