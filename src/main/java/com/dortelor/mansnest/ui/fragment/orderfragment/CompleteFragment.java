/*
 * Lists orders fetched with type "finish" in pages, with pull-to-refresh, and opens a reviewed or
 * not-reviewed detail screen for a tapped order. getOrderList requests a page, parseJson saves the
 * answer in orderBean and posts a numbered Message, and handler applies it to the state view, list
 * and adapter. page, LodeMore and list are shared state. Resume, pull-down, upDate and the
 * "changeState" event reset them to page 1 with an empty list, while pull-up raises page and sets
 * LodeMore so the next page is appended. onDestroyView releases the binding, queued messages and
 * EventBus registration.
 */
package com.dortelor.mansnest.ui.fragment.orderfragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dortelor.mansnest.R;
import com.dortelor.mansnest.api.Global;
import com.dortelor.mansnest.api.MySubscriber;
import com.dortelor.mansnest.model.entity.OrderBean1;
import com.dortelor.mansnest.ui.activity.CompleteNotReviewedActivity;
import com.dortelor.mansnest.ui.activity.CompleteReviewedActivity;
import com.dortelor.mansnest.ui.adapter.OrderAdapter;
import com.dortelor.mansnest.ui.adapter.OrderAdapterFinish;
import com.dortelor.mansnest.ui.base.BaseFragment;
import com.dortelor.mansnest.ui.base.BasePresenter;
import com.dortelor.mansnest.utils.EventUtil;
import com.dortelor.mansnest.utils.NetWorkUtils;
import com.dortelor.mansnest.utils.ToastUtil;
import com.dortelor.mansnest.utils.TokeyUtils;
import com.dortelor.mansnest.utils.UIUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CompleteFragment extends BaseFragment implements OrderAdapterFinish.UpDateUiInterface {
    @Bind(R.id.pull_refresh_order)
    PullToRefreshListView pullRefreshOrder;
    private OrderAdapter adapter;
    /**
     * Stays null until a page with content arrives; reset paths test it before calling
     * notifyDataSetChanged.
     */
    private OrderAdapterFinish adapter1;
    private String type = "finish";

    /**
     * Requested page: 1 after every reset, plus one per pull-up, so a reset followed by one
     * pull-up asks for page 2.
     */
    private int page = 1;
    /**
     * Rows shared by reference with each adapter, so changes here reach the screen once the
     * adapter is notified.
     */
    private List<OrderBean1.ContentBean> list = new ArrayList<OrderBean1.ContentBean>();

    /**
     * Latest parsed answer, written by parseJson just before message 2 is posted and read by the
     * handler when it runs.
     */
    private OrderBean1 orderBean;
    /**
     * Set only by pull-up; it decides between appending and replacing rows in parseJson and the
     * handler.
     */
    private boolean LodeMore = false;

    @Override
    protected BasePresenter createPresenter() {
        // Requests are made from the fragment itself, so no presenter is created.
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_all_order;
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        // Matched by the unregister call in onDestroyView.
        EventBus.getDefault().register(this);
        //上拉下拉
        ILoadingLayout startLabels = pullRefreshOrder.getLoadingLayoutProxy(true, false);
        // (true, false) selects the pull-down header's labels; the last-updated time is the HH:mm
        // clock at initView, e.g. 18:42, and is not changed later here.
        startLabels.setPullLabel("下拉刷新");//刚下拉时显示的提示
        startLabels.setRefreshingLabel("正在刷新");//释放后正在加载时的提示
        startLabels.setReleaseLabel("松开刷新");//经过下拉时显示的提示
        startLabels.setLastUpdatedLabel("最后更新时间" + new SimpleDateFormat("HH:mm").format(new Date(System.currentTimeMillis())));//最后一次更新的时间

        // (false, true) selects the pull-up footer's labels.
        ILoadingLayout endLabels = pullRefreshOrder.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("上拉加载");//刚上拉时显示的提示
        endLabels.setRefreshingLabel("正在加载");//释放后正在加载时的提示
        endLabels.setReleaseLabel("松开加载");//经过上拉时显示的提示
        endLabels.setLastUpdatedLabel("最后更新时间" + new SimpleDateFormat("HH:mm").format(new Date(System.currentTimeMillis())));//最后一次更新的时间

        //上拉下拉监听
        pullRefreshOrder.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-down empties the rows immediately, so the list is blank through the
                // GetDataTask delay until page 1 is fetched.
                LodeMore = false;
                page = 1;
                list.clear();
                if (adapter1 != null) {
                    adapter1.notifyDataSetChanged();
                }
                new GetDataTask().execute();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // After the delay the next page is requested; with content it is appended, and
                // null content on a non-empty list gives the no-more-data toast.
                LodeMore = true;
                page++;
                new GetDataTask().execute();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads page 1, skipping the network check and loading state done in
        // loadData.
        LodeMore = false;
        page = 1;
        list.clear();
        if (adapter1 != null) {
            adapter1.notifyDataSetChanged();
        }
        getOrderList(type, page);
    }

    @Override
    protected void loadData() {
        /**
         * 判断当前有无网
         */
        boolean netWorkAvailable = NetWorkUtils.isNetworkAvailable(getContext());
        // Without network no request is made and the retry state shows; with network the loading
        // state shows until a handler message replaces it.
        if (netWorkAvailable) {
            mStateView.showLoading();
            /**
             * 获取订单列表信息
             */
            getOrderList(type, page);
        } else {
            UIUtils.showToast("网络不可用");
            mStateView.showRetry();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binding after the root view exists fills pullRefreshOrder through
        // CompleteFragment$$ViewBinder; unbinding in onDestroyView nulls it again, and the handler
        // and GetDataTask test for that.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * 获取订单列表
     *
     * @param type 订单类型
     * @param page 页码
     */
    private void getOrderList(String type, int page) {
        // GET to goods/order/list carrying the token header plus type and page parameters; a
        // network error posts message 1, and any text answer goes to parseJson, so no view is
        // touched here.
        OkHttpUtils
                .get()
                .url(Global.BASE_LOCAL_URL + "goods/order/list")
                .addHeader("x-requested-with", "XMLHttpRequest")
                .addHeader("Tokey", TokeyUtils.getTokey())
                .addParams("type", type)
                .addParams("page", String.valueOf(page))
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        Message message = new Message();
                        message.what = 1;
                        handler.sendMessage(message);
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        parseJson(response);
                    }
                });

    }

    /**
     * Turns the answer into a message: code 1 with content gives 2; code 1 with null content gives
     * 3 on an empty list or 5 while loading more; code 10 gives 4. Other codes, and null content
     * on a non-empty list without LodeMore, post nothing, so the screen stays as it is. For
     * example, pulling up to page 2 and getting code 1 with null content while 10 rows show posts
     * 5.
     */
    private void parseJson(String response) {
        Gson gson = new Gson();
        OrderBean1 bean;
        try {
            bean = gson.fromJson(response, OrderBean1.class);
        } catch (JsonSyntaxException e) {
            bean = null;
        }
        // An empty or non-JSON answer takes the failed request's path.
        if (bean == null) {
            handler.sendEmptyMessage(1);
            return;
        }
        orderBean = bean;
        if (orderBean.code == 1) {
            //判断有没有内容 决定有没有内容
            if (orderBean.content != null) {
                Message message = new Message();
                message.what = 2;
                handler.sendMessage(message);
            } else {
                // 第一页没数据
                if (list.size() == 0) {
                    Message message = new Message();
                    message.what = 3;
                    handler.sendMessage(message);
                } else {
                    if (LodeMore) {
                        //没有更多数据了
                        Message message = new Message();
                        message.what = 5;
                        handler.sendMessage(message);
                    }
                }
            }
        } else if (orderBean.code == 10) {
            Message message = new Message();
            message.what = 4;
            handler.sendMessage(message);
        }
    }


    /**
     * Built with no looper argument, so it runs on the looper of the thread that creates the
     * fragment, where handleMessage makes all view changes for a request.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
//                点击重试
                case 1:
                    // Reached both for network errors and for answers that cannot be parsed.
                    UIUtils.showToast("服务器返回错误");
                    mStateView.showRetry();
                    break;
//                正常逻辑有数据
                case 2:
                    // An answer that comes after onDestroyView is dropped; onResume loads the list
                    // again when the view comes back.
                    if (pullRefreshOrder == null) {
                        break;
                    }
                    mStateView.showContent();
                    mStateView.showContent();
                    // Loading more appends to the list and tells the adapter shown, so the list
                    // keeps its scroll position; otherwise the list is cleared first so only page
                    // 1 is left, and a new adapter is set over the same list.
                    if (LodeMore && adapter1 != null) {
                        list.addAll(orderBean.content);
                        adapter1.notifyDataSetChanged();
                    } else {
                        list.clear();
                        list.addAll(0, orderBean.content);
                        adapter1 = new OrderAdapterFinish(getContext(), list, mStateView);
                        adapter1.setUpDateUiInterface(CompleteFragment.this);
                        if (pullRefreshOrder != null && adapter1 != null) {
                            pullRefreshOrder.setAdapter(adapter1);
                        }
                    }
                    //列表的点击事件
                    pullRefreshOrder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Intent intent = new Intent();
                            OrderBean1.ContentBean contentBean = list.get(position - 1);
                            /**
                             * 已评价的订单去已评价页面，待评价的订单去未评价页面
                             */
                            if (contentBean.status.equals("finish")) {
                                // Status "finish" opens the reviewed screen and "waitccomment" the
                                // not-reviewed one, each with order_id as a string; a tap on any
                                // other status has no effect.
                                intent.setClass(getContext(), CompleteReviewedActivity.class);
                                intent.putExtra("order_id", contentBean.order_id + "");
                                startActivity(intent);
                            } else if (contentBean.status.equals("waitccomment")) {
                                intent.setClass(getContext(), CompleteNotReviewedActivity.class);
                                intent.putExtra("order_id", contentBean.order_id + "");
                                startActivity(intent);
                            }
                        }
                    });
                    break;
//                空数据
                case 3:
                    // Shown when content is null and list has no rows, which holds after every
                    // reset.
                    mStateView.showEmpty();
                    break;
//                退出登录
                case 4:
                    // A code-10 answer is handed to MySubscriber.logOut.
                    MySubscriber.logOut();
                    break;

                case 5:
                    // An answer arriving after onDestroyView emptied the queue can still post
                    // this, so the unbound view is checked before the toast.
                    if (pullRefreshOrder != null) {
                        ToastUtil.showShort(getContext(), "没有更多数据了");
                    }
                    break;

            }
        }
    };

    @Override
    public void upDate() {
        // Reached through OrderAdapterFinish.UpDateUiInterface, since setUpDateUiInterface gives
        // each new adapter this fragment; reloads page 1 as a reset.
        LodeMore = false;
        page = 1;
        list.clear();
        if (adapter1 != null) {
            adapter1.notifyDataSetChanged();
        }
        getOrderList(type, page);
    }

    //EventBus接收
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventUtil event) {
        String msg = event.getMsg();
        // Only the "changeState" message reloads page 1; any other event is ignored.
        if (msg.equals("changeState")) {
            LodeMore = false;
            page = 1;
            list.clear();
            if (adapter1 != null) {
                adapter1.notifyDataSetChanged();
            }
            getOrderList(type, page);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbind nulls pullRefreshOrder, the queue clear drops pending messages, and unregistering
        // ends event reloads. A request already in flight may still post afterwards, hence the
        // view checks in cases 2 and 5.
        ButterKnife.unbind(this);
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Sleeps 2 seconds in the background, then on the main thread starts the request and closes
     * the refresh animation. onRefreshComplete does not wait for the answer; it runs right after
     * the request is started.
     */
    private class GetDataTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // A view destroyed during the delay drops the refresh; onResume loads the list again
            // when the view comes back.
            if (pullRefreshOrder == null) {
                return;
            }
            getOrderList(type, page);
            pullRefreshOrder.onRefreshComplete();
        }
    }
}
