/*
 * Shows the user's orders in a pull-to-refresh list, fetched page by page over HTTP, and opens a
 * screen chosen by status when an order is tapped. getOrderList sends the request, and parseJson
 * turns the reply into an OrderBean1 and picks a message number. handler acts on that number: it
 * shows the rows, the empty or retry state, a no-more-data toast, or logs out. list, page,
 * LodeMore and orderBean are shared by these steps. Each reset path (pull-down, onResume, the
 * changeStateall event and upDate) clears the list and asks for page 1 again.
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
import com.dortelor.mansnest.ui.activity.CancleOrderActivity;
import com.dortelor.mansnest.ui.activity.CompleteNotReviewedActivity;
import com.dortelor.mansnest.ui.activity.CompleteReviewedActivity;
import com.dortelor.mansnest.ui.activity.WaitPayActivity;
import com.dortelor.mansnest.ui.activity.WaitReceiptActivity;
import com.dortelor.mansnest.ui.adapter.OrderAdapter;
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

public class AllOrderFragment extends BaseFragment implements OrderAdapter.UpDateUiInterface {
    @Bind(R.id.pull_refresh_order)
    PullToRefreshListView pullRefreshOrder;

    private String type = "";
    /**
     * Page to request next: pull-up raises it, and every reset sets it to 1.
     */
    private int page = 1;
    private List<OrderBean1.ContentBean> list = new ArrayList<>();
    private OrderAdapter adapter1;
    /**
     * Last parsed reply. parseJson writes it before sending message 2, and the handler reads it
     * when that message arrives.
     */
    private OrderBean1 orderBean;
    /**
     * True while a pull-up load is pending. It decides whether message 2 appends or replaces rows,
     * and whether an empty reply means there is no more data.
     */
    private boolean LodeMore = false;
    /**
     * Message numbers come from parseJson and the request callback: 1 is a request or parse
     * failure, 2 means rows to show, 3 means no orders at all, 4 is server code 10, and 5 means no
     * more rows on pull-up.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // Reports the server error and offers a retry through the state view.
                    UIUtils.showToast("服务器返回错误");
                    mStateView.showRetry();
                    break;
                case 2:
                    // An answer that comes after onDestroyView is dropped; onResume loads the list
                    // again when the view comes back.
                    if (pullRefreshOrder == null) {
                        break;
                    }
                    mStateView.showContent();
                    // Load-more appends the new rows and tells the adapter shown, so the list keeps
                    // its scroll position. Refresh replaces the contents first and builds a new
                    // adapter over the same list.
                    if (LodeMore && adapter1 != null) {
                        list.addAll(orderBean.content);
                        adapter1.notifyDataSetChanged();
                    } else {
                        list.clear();
                        list.addAll(0, orderBean.content);
                        adapter1 = new OrderAdapter(getContext(), list, mStateView);
                        adapter1.setUpDateUiInterface(AllOrderFragment.this);

                        if (pullRefreshOrder != null && adapter1 != null) {
                            pullRefreshOrder.setAdapter(adapter1);
                        }

                    }
                    // The click listener is set again on every message 2. It reads list at click
                    // time, so it sees the current rows.
                    pullRefreshOrder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                            Intent intent = new Intent();
                            // position counts one row ahead of the data, so position 1 maps to
                            // list index 0.
                            OrderBean1.ContentBean contentBean = list.get(position - 1);
                            // status picks the screen, and each screen gets the order id as the
                            // string extra order_id. A status that matches none of these branches
                            // does nothing.
                            if (contentBean.status.equals("waitpay")) {
                                intent.setClass(getContext(), WaitPayActivity.class);
                                intent.putExtra("order_id", "" + contentBean.order_id);
                                startActivity(intent);
                            } else if (contentBean.status.equals("waitreceive") || contentBean.status.equals("waitsend")) {
                                intent.setClass(getContext(), WaitReceiptActivity.class);
                                intent.putExtra("order_id", "" + contentBean.order_id);
                                startActivity(intent);
                            } else if (contentBean.status.equals("finish")) {
                                intent.setClass(getContext(), CompleteReviewedActivity.class);
                                intent.putExtra("order_id", "" + contentBean.order_id);
                                startActivity(intent);
                            } else if (contentBean.status.equals("waitccomment")) {
                                intent.setClass(getContext(), CompleteNotReviewedActivity.class);
                                intent.putExtra("order_id", "" + contentBean.order_id);
                                startActivity(intent);
                            } else if (contentBean.status.equals("cancel") || contentBean.status.equals("cancel_wait_refund") ||
                                    contentBean.status.equals("cancel_refunded") || contentBean.status.equals("cancel_reject_refund") || contentBean.status.equals("cancelled")) {
                                intent.setClass(getContext(), CancleOrderActivity.class);
                                intent.putExtra("order_id", "" + contentBean.order_id);
                                startActivity(intent);
                            }
                        }

                    });
                    break;
                case 3:
                    mStateView.showEmpty();
                    break;
                case 4:
                    // Reached only when the server answers with code 10.
                    MySubscriber.logOut();
                    break;
                case 5:
                    if (pullRefreshOrder != null) {
                        // Shows the toast only while the view is still bound.
                        ToastUtil.showShort(getContext(), "没有更多数据了");
                    }
                    break;
            }
        }
    };

    @Override
    protected BasePresenter createPresenter() {
        // There is no presenter; this fragment sends its own requests through getOrderList.
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_all_order;
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        // Registered here and unregistered in onDestroyView, so events reach the fragment only
        // while its view exists.
        EventBus.getDefault().register(this);
        ILoadingLayout startLabels = pullRefreshOrder
                .getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("下拉刷新");// 刚下拉时，显示的提示
        startLabels.setRefreshingLabel("正在刷新");// 刷新时
        startLabels.setReleaseLabel("松开刷新");// 下拉达到一定距离时，显示的提示
        // The time in this label is taken once, when the view is set up.
        startLabels.setLastUpdatedLabel("最后更新时间"
                + new SimpleDateFormat("HH:mm").format(new Date(System
                .currentTimeMillis())));
        ILoadingLayout endLabels = pullRefreshOrder.getLoadingLayoutProxy(
                false, true);
        endLabels.setPullLabel("上拉加载");// 刚上拉时，显示的提示
        endLabels.setRefreshingLabel("正在加载");// 加载时
        endLabels.setReleaseLabel("松开加载");// 上拉达到一定距离时，显示的提示
        endLabels.setLastUpdatedLabel("最后更新时间"
                + new SimpleDateFormat("HH:mm").format(new Date(System
                .currentTimeMillis())));
        // Both gestures set the paging state before starting GetDataTask, so the delayed fetch
        // uses the page chosen here.
        pullRefreshOrder.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                LodeMore = false;
                page = 1;
                // The list is cleared and the adapter told at once, so it does not draw rows that
                // are about to be replaced.
                list.clear();
                if (adapter1 != null) {
                    adapter1.notifyDataSetChanged();
                }
                new GetDataTask().execute();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                LodeMore = true;
                // The first pull-up after a reset asks for page 2.
                page++;
                new GetDataTask().execute();

            }

        });
    }

    @Override
    protected void loadData() {
        boolean networkAvailable = NetWorkUtils.isNetworkAvailable(getContext());
        if (networkAvailable) {
            mStateView.showLoading();
            getOrderList(type, page);
        } else {
            UIUtils.showToast("网络不可用");
            mStateView.showRetry();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume discards all loaded pages and fetches page 1 again, so rows loaded by
        // pull-up are dropped.
        LodeMore = false;
        page = 1;
        list.clear();
        if (adapter1 != null) {
            adapter1.notifyDataSetChanged();
        }
        getOrderList(type, page);
    }

    private void getOrderList(String type, int page) {
        // The Tokey header carries the token from TokeyUtils; type and page go as query
        // parameters.
        OkHttpUtils.get()
                .url(Global.BASE_LOCAL_URL + "goods/order/list")
                .addHeader("x-requested-with", "XMLHttpRequest")
                .addHeader("Tokey", TokeyUtils.getTokey())
                .addParams("type", type)
                .addParams("page", String.valueOf(page))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Message message = new Message();
                        message.what = 1;
                        handler.sendMessage(message);
                    }


                    @Override
                    public void onResponse(String response, int id) {
                        parseJson(response);
                    }
                });

    }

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
        // code 1 means success, with or without rows, and code 10 logs out. Any other code sends
        // no message, so the state view stays as it was.
        if (orderBean.code == 1) {
            // A non-null content, even an empty one, goes to message 2 and either replaces or
            // extends the list.
            if (orderBean.content != null) {
                Message message = new Message();
                message.what = 2;
                handler.sendMessage(message);
            } else {
                // Null content with nothing shown means an empty order list, and with rows shown
                // on a pull-up it means the last page was passed. With rows shown and LodeMore
                // false, nothing is sent.
                if (list.size() == 0) {
                    Message message = new Message();
                    message.what = 3;
                    handler.sendMessage(message);
                } else {
                    if (LodeMore) {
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

    private class GetDataTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            // Simulates a background job.
            try {
                // The 2000 ms pause runs off the main thread, so the pull indicator stays visible
                // for about two seconds before the fetch starts.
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
            // onRefreshComplete follows the request call at once, so the indicator closes before
            // the reply arrives.
            getOrderList(type, page);
            pullRefreshOrder.onRefreshComplete();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Fields bound here are cleared again in onDestroyView.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // Drops pending messages so that none reaches views that were just unbound.
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventUtil event) {
        // Only changeStateall is handled. It runs the same reset as pull-down, but without
        // GetDataTask's delay.
        switch (event.getMsg()) {
            case "changeStateall":
                LodeMore = false;
                page = 1;
                list.clear();
                if (adapter1 != null) {
                    adapter1.notifyDataSetChanged();
                }
                getOrderList(type, page);
                break;
        }
    }

    @Override
    public void upDate() {
        // Called by OrderAdapter through UpDateUiInterface; it runs the same reset and fetch as
        // the changeStateall event.
        LodeMore = false;
        page = 1;
        list.clear();
        if (adapter1 != null) {
            adapter1.notifyDataSetChanged();
        }
        getOrderList(type, page);
    }
}
