/*
 * Drives a category screen with two network-backed lists: shop types and shops. initShopType sets
 * up the type list, shows loading and fetches the goods category. When that request returns code
 * 1, its handler starts the classification request and stores the category content in the static
 * contentBean. The classification handler then builds the type adapter, which is handed the shop
 * list view, and fills the shop list through getShopListData with the same content plus
 * contentBean. Both requests log the user out on a DataResultException with code 10, and show the
 * network error state on any failure.
 */
package com.dortelor.mansnest.ui.presenter;

import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;

import com.socks.library.KLog;
import com.dortelor.mansnest.R;
import com.dortelor.mansnest.api.DataResultException;
import com.dortelor.mansnest.api.MySubscriber;
import com.dortelor.mansnest.model.entity.ClassificationResponse;
import com.dortelor.mansnest.model.entity.GoodsCategoryBean;
import com.dortelor.mansnest.ui.adapter.ClassifyShopListAdapter;
import com.dortelor.mansnest.ui.adapter.ClassifyShopTypeListAdapter;
import com.dortelor.mansnest.ui.base.BasePresenter;
import com.dortelor.mansnest.utils.TokeyUtils;
import com.dortelor.mansnest.view.ClassifyFView;
import com.dortelor.mansnest.view.HaoRecyclerView;
import com.dortelor.mansnest.view.ManNestRecycleView;
import com.dortelor.mansnest.view.ProgressView;

import java.util.List;

import rx.Subscriber;

public class ClassifyPresenter extends BasePresenter<ClassifyFView> {

    /**
     * List of shop types, set up by initShopType. It gets a new adapter on each successful
     * classification response.
     */
    private ManNestRecycleView rvShopTypeList;
    /**
     * Must be set through initShopList before the classification response arrives, because both
     * the type adapter and getShopListData use it.
     */
    private ManNestRecycleView rvShopList;
    private ClassifyShopTypeListAdapter shopTypeAdapter;
    private ClassifyShopListAdapter shopListAdapter;
    /**
     * Assigned by both init methods, so the later call wins. Adapters built in the response
     * handlers use whichever value is current.
     */
    private Context context;
    private LinearLayoutManager line1,line2;
    /**
     * Category content from the last successful getGoodsCategory call. It is static, so every
     * presenter instance shares it, and getShopListData passes it to the shop adapter.
     */
    public static GoodsCategoryBean.ContentBean contentBean;
    public ClassifyPresenter(ClassifyFView view) {
        super(view);
    }

    /**
     * Hands both list setups to the view; no request starts here.
     */
    public void init(){
        mView.getShopType();
        mView.getShopTypeList();
    }

    public void initShopType(ManNestRecycleView rvShopTypeList,Context context){
        this.rvShopTypeList = rvShopTypeList;
        this.context = context;

        line1 = new LinearLayoutManager(context);
        line1.setOrientation(LinearLayoutManager.VERTICAL);
        rvShopTypeList.setLayoutManager(line1);
        rvShopTypeList.setItemAnimator(new DefaultItemAnimator());
        ProgressView headProgressView = new ProgressView(context);
        headProgressView.setIndicatorId(7);
        headProgressView.setIndicatorColor(context.getResources().getColor(R.color.colorAccent));
        rvShopTypeList.setFootLoadingView(headProgressView, HaoRecyclerView.FOOT_NONE);
        // Load-more is off, so the list shows only what the single classification response
        // returns.
        rvShopTypeList.setCanloadMore(false);
        // Loading stays visible until the classification handler calls showContent, or until a
        // failure shows the network error view.
        mView.showLoding();
        getGoodsCategory();
    }
    public void getShopTypeData(){
        addSubscription(mApiService.getClassification(TokeyUtils.getTokey()), new Subscriber<ClassificationResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                KLog.e(e.getLocalizedMessage());
                // Code 10 also logs the user out, but every failure, including that one, still
                // puts the view into its error state.
                if (e instanceof DataResultException){
                    DataResultException exception = (DataResultException) e;
                    if (exception.getCode()==10){
                        MySubscriber.logOut();
                    }
                }
                mView.onError();
                mView.showNetError();
            }

            @Override
            public void onNext(ClassificationResponse classificationResponse) {
                Log.e("ClassifyPresenter", classificationResponse.toString());
                // Only code 1 counts as success. Any other code shows the network error view and
                // leaves both lists untouched.
                if (1==classificationResponse.getCode()){
                    mView.showLine();
                    List<ClassificationResponse.ContentBean> contentBeanList = classificationResponse.getContent();
                    // The type adapter receives rvShopList, which is null if initShopList has not
                    // run yet.
                    shopTypeAdapter = new ClassifyShopTypeListAdapter(context,contentBeanList,rvShopList);
                    rvShopTypeList.setAdapter(shopTypeAdapter);
                    // Both lists are built from the same content list.
                    getShopListData(contentBeanList);
                    mView.showContent();
                }else {
                    mView.showNetError();
                }
            }
        });
    }
    public void initShopList(ManNestRecycleView rvShopList,Context context){
        this.rvShopList = rvShopList;
        this.context = context;

        line2 = new LinearLayoutManager(context);
        line2.setOrientation(LinearLayoutManager.VERTICAL);
        rvShopList.setLayoutManager(line2);
        rvShopList.setItemAnimator(new DefaultItemAnimator());
        ProgressView headProgressView = new ProgressView(context);
        headProgressView.setIndicatorId(7);
        headProgressView.setIndicatorColor(context.getResources().getColor(R.color.colorAccent));
        rvShopList.setFootLoadingView(headProgressView, HaoRecyclerView.FOOT_NONE);
        rvShopList.setCanloadMore(false);
    }
    public void getShopListData(List<ClassificationResponse.ContentBean> contentBeanList){
        // A new adapter is created on each call. contentBean is whatever the category response
        // last stored, or null before any success.
        shopListAdapter = new ClassifyShopListAdapter(context,contentBeanList);
        shopListAdapter.setDatas(contentBean);
        rvShopList.setAdapter(shopListAdapter);
    }

    public void getGoodsCategory(){
        addSubscription(mApiService.getGoodsCategory(TokeyUtils.getTokey()), new Subscriber<GoodsCategoryBean>() {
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
                mView.showNetError();
            }

            @Override
            public void onNext(GoodsCategoryBean goodsCategoryBean) {
                Log.e("ClassifyPresenter", goodsCategoryBean.toString());
                if (1==goodsCategoryBean.getCode()){
                    // The classification request starts before contentBean is assigned.
                    // getShopListData reads contentBean only inside that request's success
                    // handler.
                    getShopTypeData();
                    contentBean = goodsCategoryBean.getContent();
                }else {
                    mView.showNetError();
                }
            }
        });
    }
}
