/*
 * Shows the user's orders of type waitpay in a pull-to-refresh list, fetched a page at a time from
 * the goods/order/list endpoint. getOrderList sends the request, parseJson turns the answer into
 * one numbered message, and the handler applies it on the main thread to the state view, the row
 * list and the adapter. The fields page, LodeMore, list and orderBean are shared along that path.
 * Pull-down, onResume and upDate reset to page 1 with an empty list, while pull-up advances the
 * page so the next answer is appended. Pulls go through GetDataTask, which waits two seconds
 * before fetching.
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
import com.dortelor.mansnest.ui.activity.WaitPayActivity;
import com.dortelor.mansnest.ui.adapter.OrderAdapterWaitPay;
import com.dortelor.mansnest.ui.base.BaseFragment;
import com.dortelor.mansnest.ui.base.BasePresenter;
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

public class WaitPayFragment extends BaseFragment implements OrderAdapterWaitPay.UpDateUiInterface {


    /**
     * Filled by the ViewBinder in onCreateView and set back to null by ButterKnife.unbind in
     * onDestroyView; the null checks in the task and the handler test for that.
     */
    @Bind(R.id.pull_refresh_order)
    PullToRefreshListView pullRefreshOrder;
    /**
     * Last parsed answer, written by parseJson and read by handler case 2 to take its content.
     */
    private OrderBean1 orderBean;
    /**
     * Sent as the type query parameter; a clicked row opens the pay screen only when its status
     * equals this same word.
     */
    private String type = "waitpay";
    /**
     * Page number sent with each request, starting at 1; pull-up raises it by one and every reload
     * sets it back to 1.
     */
    private int page = 1;
    /**
     * Rows on screen; the adapter is built over this same list object, so each clear or addAll
     * must be followed by a notify or a new adapter.
     */
    private List<OrderBean1.ContentBean> list = new ArrayList<>();
    /**
     * Null until the first answer with content; handler case 2 creates it.
     */
    private OrderAdapterWaitPay adapter1;
    /**
     * True while the pending request is a pull-up: the handler then appends instead of replacing,
     * and parseJson reports a contentless answer as no more data.
     */
    private boolean LodeMore = false;


    @Override
    protected BasePresenter createPresenter() {
        // No presenter is used; the fragment makes its own requests.
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_all_order;
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        // Proxy over the header only (start true, end false), so these labels show when pulling
        // down.
        ILoadingLayout startLabels = pullRefreshOrder
                .getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("下拉刷新");// 刚下拉时，显示的提示
        startLabels.setRefreshingLabel("正在刷新");// 刷新时
        startLabels.setReleaseLabel("松开刷新");// 下来达到一定距离时，显示的提示
        // The time is formatted once here as HH:mm, e.g. 14:05, and is not updated by later
        // refreshes.
        startLabels.setLastUpdatedLabel("最后更新时间" + new SimpleDateFormat("HH:mm").format(new Date(System.currentTimeMillis())));

        // Proxy over the footer only, for the labels of a pull-up.
        ILoadingLayout endLabels = pullRefreshOrder
                .getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("上拉加载");// 刚上拉时，显示的提示
        endLabels.setRefreshingLabel("正在加载");// 刷新时
        endLabels.setReleaseLabel("松开加载");// 上拉达到一定距离时，显示的提示
        endLabels.setLastUpdatedLabel("最后更新时间" + new SimpleDateFormat("HH:mm").format(new Date(System.currentTimeMillis())));


        // OnRefreshListener2 gives pull-down and pull-up separate callbacks, used here to reload
        // from page 1 and to fetch the next page.
        pullRefreshOrder.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                LodeMore = false;
                page = 1;
                // Emptying the list first lets handler case 2 rebuild it from page 1; the notify
                // keeps the list view in step with its adapter's shorter data.
                list.clear();
                if (adapter1 != null) {
                    adapter1.notifyDataSetChanged();
                }
                new GetDataTask().execute();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                LodeMore = true;
                // E.g. after page 1 this asks for page 2; the counter is not stepped back if that
                // page comes back empty, so a second pull-up asks for page 3.
                page++;
                new GetDataTask().execute();
            }
        });
    }

    @Override
    protected void loadData() {
        //判断网络状况，改变状态控件
        boolean networkAvailable = NetWorkUtils.isNetworkAvailable(getContext());
        if (networkAvailable){
            // Loading stays until the handler gets message 1, 2 or 3, which show retry, content or
            // empty; other answers leave it in place.
            mStateView.showLoading();
            //开始获取订单
            getOrderList(type,page);
        }else {
            UIUtils.showToast("网络不可用");
            // Without a network no request is made and the retry view is shown instead.
            mStateView.showRetry();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the annotated field to the inflated root, so pullRefreshOrder is set from here on.
        ButterKnife.bind(this, rootView);
        return rootView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets pullRefreshOrder to null; queued messages are dropped by the next line,
        // but answers still in flight can post later, which is why the handler checks for null.
        ButterKnife.unbind(this);
        handler.removeCallbacksAndMessages(null);//注销handler
    }
    /**
     * Delays a pull by sleeping two seconds off the main thread; onPostExecute then starts the
     * fetch on the main thread.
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
            // The refresh indicator is closed right after the request is sent, not when its answer
            // arrives.
            getOrderList(type, page);
            pullRefreshOrder.onRefreshComplete();

        }
    }


    /**
     * 获取订单数据
     */
    private void getOrderList(String type, int page) {
        // GET to the base URL plus goods/order/list with the token header, e.g.
        // type=waitpay&page=2 for a second page.
        OkHttpUtils.get().url(Global.BASE_LOCAL_URL+ "goods/order/list").addHeader("x-requested-with", "XMLHttpRequest")
                .addHeader("Tokey", TokeyUtils.getTokey())
                .addParams("type", type)
                .addParams("page", String.valueOf(page))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Any failed request takes message 1: error toast and retry view.
                Message message = new Message();
                message.what = 1;
                handler.sendMessage(message);
            }

            @Override
            public void onResponse(String response, int id) {
                // The whole body goes to parseJson, which decides the message.
                parseJson(response);
            }
        });
    }

    /**
     * 解析Json
     *
     * @param response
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
        // Kept in the field because the handler reads its content only after the message is
        // delivered.
        orderBean = bean;
        // Code 1 is treated as success and code 10 as logged out; any other code sends no message
        // and leaves the screen unchanged.
        if (orderBean.code == 1) {
            if (orderBean.content != null) {
                Message message = new Message();
                message.what = 2;
                handler.sendMessage(message);
            } else {
                // A success without content gives the empty view when no rows are shown, a no-more
                // toast on pull-up, and nothing at all when rows are shown on a reload.
                if (list.size() == 0) {
                    Message message = new Message();
                    message.what = 3;
                    handler.sendMessage(message);
                } else if (LodeMore) {
                    Message message = new Message();
                    message.what = 5;
                    handler.sendMessage(message);
                }

            }

        } else if (orderBean.code == 10) {
            Message message = new Message();
            message.what = 4;
            handler.sendMessage(message);
        }


    }

    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that creates
     * the fragment. Message codes: 1 error, 2 rows to show, 3 empty, 4 log out, 5 no more pages.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    UIUtils.showToast("服务器返回错误");
                    mStateView.showRetry();
                    break;
                case 2:
                    // An answer that comes after onDestroyView is dropped; onResume loads the list
                    // again when the view comes back.
                    if (pullRefreshOrder == null) {
                        break;
                    }
                    // Content replaces the loading, retry or empty view.
                    mStateView.showContent();

                    mStateView.showContent();
                    //设置适配器
                    if (LodeMore && adapter1 != null) {
                        // Load-more appends the page to the rows shown and tells their
                        // adapter, so the list keeps its scroll position.
                        list.addAll(orderBean.content);
                        adapter1.notifyDataSetChanged();
                    } else {
                        // Reload path: the page replaces all rows and a new adapter is set, which
                        // starts the list at its top; inserting at index 0 of the just-cleared
                        // list equals a plain addAll. A pull-up also lands here while no adapter
                        // exists yet.
                        list.clear();
                        list.addAll(0, orderBean.content);
                        adapter1 = new OrderAdapterWaitPay(getContext(),
                                list, mStateView);
                        // Lets the adapter call upDate to reload page 1.
                        adapter1.setUpDateUiInterface(WaitPayFragment.this);
                        if (pullRefreshOrder != null && adapter1 != null) {
                            pullRefreshOrder.setAdapter(adapter1);
                        }
                    }


                    // Set again on every answer with content, replacing the previous listener.
                    pullRefreshOrder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Intent intent = new Intent();
                            // Positions run one ahead of the list: position 1 reads list.get(0).
                            OrderBean1.ContentBean bean = list.get(position-1);

                            // Only rows whose status is waitpay open the pay screen, with order_id
                            // passed as a string; clicks on other rows do nothing.
                            if (bean.status.equals("waitpay")) {
                                intent.setClass(getContext(), WaitPayActivity.class);
                                intent.putExtra("order_id", "" + bean.order_id);
                                startActivity(intent);

                            }

                        }
                    });

                    break;
                case 3:
                    mStateView.showEmpty();
                    break;
                case 4:
                    // Server code 10 ends the session.
                    MySubscriber.logOut();
                    break;

                case 5:
                    // The toast is skipped once the view is gone.
                    if (pullRefreshOrder != null) {
                        ToastUtil.showShort(getContext(), "没有更多数据了");
                    }
                    break;
            }


        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Every resume refetches page 1 into an emptied list, which then holds only that page.
        LodeMore = false;
        page=1;
        list.clear();
        if (adapter1 != null) {
            adapter1.notifyDataSetChanged();
        }
        // Unlike loadData, no loading view is shown; the answer goes through the replace path in
        // handler case 2.
        getOrderList(type, page);
    }

    @Override
    public void upDate() {
        // Called by the adapter through UpDateUiInterface; reloads page 1 at once, without
        // GetDataTask's delay.
        LodeMore = false;
        page = 1;
        list.clear();
        if (adapter1 != null) {
            adapter1.notifyDataSetChanged();
        }
        getOrderList(type, page);

    }
}
