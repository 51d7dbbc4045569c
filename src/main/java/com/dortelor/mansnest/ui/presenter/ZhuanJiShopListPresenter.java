/*
 * Shows a paged product list for one category id in a ManNestRecycleView. It uses the same paging
 * rules as ShopListPresenter, but requests pages through getGoodsCategoryClassType, which receives
 * only the id and the page. initList resets goodPage to 1, prepares linear and two-column grid
 * layouts, installs a load-more footer that raises goodPage and fetches, and loads the first page.
 * A page-1 success creates the adapter; later pages go to setDatas until goodPage passes the page
 * count in response.getMsg(), and failures lower goodPage again. changeList swaps the layout.
 */
package com.dortelor.mansnest.ui.presenter;

import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.widget.Toast;

import com.socks.library.KLog;
import com.dortelor.mansnest.R;
import com.dortelor.mansnest.model.entity.ProductListBean;
import com.dortelor.mansnest.ui.adapter.GoodListAdapter;
import com.dortelor.mansnest.ui.base.BasePresenter;
import com.dortelor.mansnest.view.LoadMoreListener;
import com.dortelor.mansnest.view.HaoRecyclerView;
import com.dortelor.mansnest.view.ManNestRecycleView;
import com.dortelor.mansnest.view.ProgressView;
import com.dortelor.mansnest.view.SakuraLinearLayoutManager;
import com.dortelor.mansnest.view.IShopListView;

import rx.Subscriber;

public class ZhuanJiShopListPresenter  extends BasePresenter<IShopListView> {

    /**
     * The page last requested. Each load-more raises it before the request, and each failure or
     * out-of-range page lowers it back.
     */
    private int goodPage=1;
    private GoodListAdapter adapter;
    private ManNestRecycleView rvGoodelist;
    private SakuraLinearLayoutManager line;
    private GridLayoutManager line2;
    private Context context;

    public ZhuanJiShopListPresenter(IShopListView mView) {
        super(mView);
    }

    /**
     * The load-more listener captures the id from the latest call. Calling initList again restarts
     * at page 1, so the next success replaces the adapter.
     */
    public void initList(final ManNestRecycleView rvGoodelist, Context context, final String id, final String Order){
        this.rvGoodelist=rvGoodelist;
        this.context=context;
        goodPage=1;
        line = new SakuraLinearLayoutManager(context);
        line.setOrientation(SakuraLinearLayoutManager.VERTICAL);
        line2 = new GridLayoutManager(context,2);
        line2.setOrientation(SakuraLinearLayoutManager.VERTICAL);
        rvGoodelist.setLayoutManager(line);
        rvGoodelist.setItemAnimator(new DefaultItemAnimator());
        //加载更多
        ProgressView progressView = new ProgressView(context);
        progressView.setIndicatorId(0);
        progressView.setIndicatorColor(context.getResources().getColor(R.color.colorAccent));
        rvGoodelist.setFootLoadingView(progressView,HaoRecyclerView.FOOT_VERTICAL);
        rvGoodelist.setCanloadMore(true);
        rvGoodelist.setLoadMoreListener(new LoadMoreListener(){
            @Override
            public void onLoadMore() {
                goodPage++;
                getShopList(id,Order);
            }
        });
        mView.showLoding();
        getShopList(id,Order);
    }
    private void getShopList(String id, String Order){
        addSubscription(mApiService.getGoodsCategoryClassType(id, String.valueOf(goodPage)), new Subscriber<ProductListBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                KLog.e(e.getLocalizedMessage());
                // This also runs when the first page fails, leaving goodPage at 0. The next
                // load-more raises it to 1 and creates the adapter from that response.
                goodPage--;
                rvGoodelist.loadMoreComplete();
                mView.showNetError();
            }

            @Override
            public void onNext(ProductListBean response) {
                if(1==response.getCode()) {
                    // Page 1 always creates a fresh adapter and replaces any old one. Later pages
                    // are passed to setDatas, which does not notify, so the list is notified here.
                    if (goodPage == 1) {
                        adapter = new GoodListAdapter(context,response.getContent());
                        rvGoodelist.setAdapter(adapter);
                    }else{
                        // Example: with 2 pages reported and page 2 shown, load-more requests page
                        // 3. Since 3 > 2, goodPage returns to 2, a toast is shown and load-more
                        // stays off.
                        if(goodPage<=response.getMsg().getPage()){
                            adapter.setDatas(response.getContent());
                            adapter.notifyDataSetChanged();
                        }else{
                            goodPage--;
                            Toast.makeText(context,"没有更多了", Toast.LENGTH_SHORT).show();
                            rvGoodelist.loadMoreComplete();
                            rvGoodelist.setCanloadMore(false);
                            rvGoodelist.loadMoreEnd();
                            // Past the last page load-more stays off.
                            return;
                        }
                    }
                    // Runs for page 1 and for accepted later pages, and re-enables load-more.
                    mView.showContent();
                    rvGoodelist.loadMoreComplete();
                    rvGoodelist.setCanloadMore(true);
                } else{
                    goodPage--;
                    rvGoodelist.loadMoreComplete();
                    mView.showNetError();
                }
            }
        });
    }

    /**
     * 0 selects the grid and 1 the linear list; other values do nothing. The adapter is null until
     * a page-1 response succeeds, so this must not be called before then.
     */
    public void changeList(int goodsType) {
        if(goodsType==0){
            adapter.setType(0);
            rvGoodelist.setLayoutManager(line2);
            adapter.notifyDataSetChanged();
        }else if(goodsType==1){
            adapter.setType(1);
            rvGoodelist.setLayoutManager(line);
            adapter.notifyDataSetChanged();
        }
    }

}
