/*
 * Loads a recommendation screen with three separately paged sections (new, recommend, theme) into
 * a ManNestRecycleView. initList wires the list and its load-more footer, shows the loading state
 * and makes the first request with an empty type and page. getData runs every request, and its
 * type decides which section and page counter a response or failure belongs to. The first
 * successful response creates the adapter from the whole content, and later ones hand one
 * section's list to it. getNewPage, getRecommendPage and getThemePage raise their counter before
 * requesting, and failures lower it again.
 */
package com.dortelor.mansnest.ui.presenter;

import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;

import com.socks.library.KLog;
import com.dortelor.mansnest.R;
import com.dortelor.mansnest.api.DataResultException;
import com.dortelor.mansnest.api.MySubscriber;
import com.dortelor.mansnest.model.entity.RecommendResponse;
import com.dortelor.mansnest.ui.adapter.RecommendListAdapter;
import com.dortelor.mansnest.ui.base.BasePresenter;
import com.dortelor.mansnest.utils.TokeyUtils;
import com.dortelor.mansnest.view.LoadMoreListener;
import com.dortelor.mansnest.view.HaoRecyclerView;
import com.dortelor.mansnest.view.ManNestRecycleView;
import com.dortelor.mansnest.view.ProgressView;
import com.dortelor.mansnest.view.RecommendFView;
import com.dortelor.mansnest.view.SakuraLinearLayoutManager;

import rx.Subscriber;

public class RecommendPresenter extends BasePresenter<RecommendFView> {
    /**
     * Each counter is the last page requested for its section, and a failed request undoes the
     * raise. For example, themePage goes from 1 to 2 for the request and back to 1 on error, so a
     * retry asks for page 2 again.
     */
    private int newPage=1,recommendPage=1,themePage=1;
    private RecommendListAdapter adapter;
    private ManNestRecycleView rvHomelist;
    private SakuraLinearLayoutManager line;
    private Context context;
    public RecommendPresenter(RecommendFView mView) {
        super(mView);
    }
    /**
     * Must run before any getData call, because the subscriber reads rvHomelist and context, which
     * are stored here.
     */
    public void initList(final ManNestRecycleView rvHomelist, Context context){
        this.rvHomelist=rvHomelist;
        this.context=context;
        line = new SakuraLinearLayoutManager(context);
        line.setOrientation(SakuraLinearLayoutManager.VERTICAL);
        rvHomelist.setLayoutManager(line);
        rvHomelist.setItemAnimator(new DefaultItemAnimator());
        //加载更多
        ProgressView progressView = new ProgressView(context);
        progressView.setIndicatorId(7);
        progressView.setIndicatorColor(context.getResources().getColor(R.color.colorAccent));
        rvHomelist.setFootLoadingView(progressView,HaoRecyclerView.FOOT_VERTICAL);
        rvHomelist.setCanloadMore(true);
        // Load-more from the list only fetches theme pages. loadMoreComplete and
        // setCanloadMore(true) are called as soon as getThemePage returns, without waiting for its
        // response.
        rvHomelist.setLoadMoreListener(new LoadMoreListener(){
            @Override
            public void onLoadMore() {
                getThemePage();
                rvHomelist.loadMoreComplete();
                rvHomelist.setCanloadMore(true);
            }
        });
        mView.showLoding();
        getData("","");
    }
    public void getData(final String type, String page){
        addSubscription(mApiService.getRecommend(TokeyUtils.getTokey(),type,page), new Subscriber<RecommendResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                KLog.e(e.getLocalizedMessage());
                if(e instanceof DataResultException){
                    DataResultException ex= (DataResultException) e;
                    if(ex.getCode()==10){
                        MySubscriber.logOut();
                    }
                }
                // Only a request whose type is none of the three names, such as the initial one,
                // reports showNetError. A paging failure just rolls back its counter, and a theme
                // failure also turns load-more off.
                if("new".equals(type)){
                    newPage--;
                }else if("recommend".equals(type)){
                    recommendPage--;
                }else if("theme".equals(type)) {
                    themePage--;
                    rvHomelist.loadMoreComplete();
                    rvHomelist.setCanloadMore(false);
                }else{
                    mView.showNetError();
                }
            }

            @Override
            public void onNext(RecommendResponse response) {
                if(1==response.getCode()) {
                    // Once the adapter exists, any type other than "new" or "recommend", including
                    // the empty initial type, is treated as theme data.
                    if (adapter != null) {
                        if ("new".equals(type)){
                            adapter.setNewGoodsDatas(response.getContent().getNew_goods());
                        }else if("recommend".equals(type)){
                            adapter.setRecommendGoodsDatas(response.getContent().getRecommend_goods());
                        }else{
                            adapter.setThemeGoodsDatas(response.getContent().getTheme_goods());
                        }
                    } else {
                        // showContent is called only here, ending the loading state shown by
                        // initList; the adapter is also given this presenter.
                        adapter = new RecommendListAdapter(context,response.getContent(),RecommendPresenter.this);
                        rvHomelist.setAdapter(adapter);
                        mView.showContent();
                    }
                }else{
                    if("new".equals(type)){
                        newPage--;
                    }else if("recommend".equals(type)){
                        recommendPage--;
                    }else if("theme".equals(type)) {
                        themePage--;
                        rvHomelist.loadMoreComplete();
                        rvHomelist.setCanloadMore(false);
                    }else{
                        mView.showNetError();
                    }
                }
            }
        });
    }
    public void getNewPage(){
        newPage++;
        getData("new", String.valueOf(newPage));
    }
    public void getRecommendPage(){
        recommendPage++;
        getData("recommend", String.valueOf(recommendPage));
    }
    public void getThemePage(){
        themePage++;
        getData("theme", String.valueOf(themePage));
    }
}
