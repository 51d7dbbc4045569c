/*
 * Shows the user's orders of type "waitsend" in a pull-to-refresh list, loaded page by page with a
 * GET request. Every entry point ends in getOrderList: onResume, loadData, the adapter's upDate
 * callback, and both pull gestures through the delayed GetDataTask. The request's callback parses
 * the reply in parseJson and posts a numbered message to handler, which turns it into a state-view
 * change, a list update, a toast or a logout. The paths share page, LodeMore and list: a full
 * reload sets page to 1, clears LodeMore and empties list, while pull-up keeps list and moves to
 * the next page.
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
import com.dortelor.mansnest.ui.activity.WaitReceiptActivity;
import com.dortelor.mansnest.ui.adapter.OrderAdapterWaitSend;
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

//订单页面代发货界面，get请求

public class WaitSendFragment extends BaseFragment implements OrderAdapterWaitSend.UpDateUiInterface {
    /**
     * Null until the first page arrives; a new adapter is built on every replacing load and the
     * existing one is reused only when appending.
     */
    private OrderAdapterWaitSend adapter1;
    private String type = "waitsend";
    /**
     * One-based page number sent as the page parameter; reset to 1 by every full reload and raised
     * by one on each pull-up.
     */
    private int page = 1;
    /**
     * Last reply that parsed, written in parseJson and read by the handler's case 2.
     */
    private OrderBean1 orderBean;
    /**
     * Rows behind the adapter; every adapter is given this same instance, so clearing it empties
     * what the list shows once the adapter is notified.
     */
    private List<OrderBean1.ContentBean> list = new ArrayList<>();
    /**
     * True while the pending request is a pull-up; it makes the handler append instead of replace,
     * and makes an empty page mean there is no more data.
     */
    private boolean LodeMore = false;
    //The bind view
    @Bind(R.id.pull_refresh_order)
    PullToRefreshListView pullRefreshOrder;


    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_all_order;
    }

    /**
     * Reloads from page 1 on every resume; notifying the adapter right after clearing keeps it
     * from drawing rows that list no longer holds.
     */
    @Override
    public void onResume() {
        super.onResume();
        LodeMore = false;
        page = 1;
        list.clear();
        if (adapter1 != null) {
            adapter1.notifyDataSetChanged();
        }
        getOrderList(type, page);
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);

        // Labels for the top, pull-down indicator; the time label is set once when the view is
        // built and is not updated on later refreshes.
        ILoadingLayout startLabels = pullRefreshOrder.getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("下拉刷新");
        startLabels.setRefreshingLabel("正在刷新");
        startLabels.setReleaseLabel("松开刷新");
        startLabels.setLastUpdatedLabel("最后更新时间" + new SimpleDateFormat("HH:mm").format(new Date(System.currentTimeMillis())));
        // init endLoadingLayout to pullRefreshOrder
        ILoadingLayout endLabels = pullRefreshOrder.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("上拉加载");
        endLabels.setRefreshingLabel("正在加载");
        endLabels.setReleaseLabel("松开加载");
        endLabels.setLastUpdatedLabel("最后更新时间" + new SimpleDateFormat("HH:mm").format(new Date(System.currentTimeMillis())));
        // Both gestures go through GetDataTask, which waits two seconds before sending the
        // request.
        pullRefreshOrder.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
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
                // Pull-up keeps the shown rows and asks for the next page, e.g. page 2 after the
                // first load; the handler appends that answer to list.
                LodeMore = true;
                page = page + 1;
                new GetDataTask().execute();
            }
        });
    }
    //请求网络数据
    @Override
    protected void loadData() {
        // Requests data only when a network is reported; otherwise it shows the retry view and
        // sends nothing.
        boolean networkAvailable = NetWorkUtils.isNetworkAvailable(getContext());
        if (networkAvailable) {
            mStateView.showLoading();
            getOrderList(type, page);
        } else {
            UIUtils.showToast("网络不可用");
            mStateView.showRetry();
        }
    }

    //刷新ui的回调方法
    @Override
    public void upDate() {
        // Same full reload as onResume, run when the adapter reports that an order changed.
        LodeMore = false;
        page = 1;
        list.clear();
        if (adapter1 != null) {
            adapter1.notifyDataSetChanged();
        }
        getOrderList(type, page);
    }

    //网络加载数据刷新ui
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Codes come from getOrderList and parseJson: 1 failed request or unreadable reply, 2
            // page received, 3 nothing to show, 4 login required, 5 no further page.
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
                    mStateView.showContent();
                    mStateView.showContent();
                    // Appends only when an adapter already exists; a load-more answer that arrives
                    // before any adapter takes the replace branch instead.
                    if (LodeMore && adapter1 != null) {
                        // Load-more appends the page to the rows shown and tells their
                        // adapter, so the list keeps its scroll position.
                        list.addAll(orderBean.content);
                        adapter1.notifyDataSetChanged();
                    } else {
                        // Replace path: list is refilled with this page and a new adapter is set
                        // over it, so the list starts again from the top.
                        list.clear();
                        list.addAll(0, orderBean.content);
                        adapter1 = new OrderAdapterWaitSend(getContext(), list, mStateView);
                        adapter1.setUpDateUiInterface(WaitSendFragment.this);
                        if (pullRefreshOrder != null) {
                            if (adapter1 != null) {
                                pullRefreshOrder.setAdapter(adapter1);
                            }
                        }
                    }
                    //设置监听
                    pullRefreshOrder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            Intent intent = new Intent();
                            // i also counts one row that the pull-to-refresh list places before
                            // the data, so position 1 maps to list index 0.
                            OrderBean1.ContentBean contentBean = list.get(i - 1);
                            // Only rows still in waitsend status open the detail screen, with the
                            // order id passed as a string extra; clicks on other rows do nothing.
                            if (contentBean.status.equals("waitsend")) {
                                //当前订单为待发货则跳转订单详情
                                intent.setClass(getContext(), WaitReceiptActivity.class);
                                intent.putExtra("order_id", contentBean.order_id + "");
                                startActivity(intent);
                            }
                        }
                    });
                    break;
                case 3:
                    // Reached only when the reply had no content and no rows were listed yet.
                    mStateView.showEmpty();
                    break;
                case 4:
                    //退出登录
                    MySubscriber.logOut();
                    break;
                case 5:
                    //没有更多数据
                    if (pullRefreshOrder != null) {
                        ToastUtil.showShort(getContext(), "没有更多数据了");
                    }
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        //1.绑定
        ButterKnife.bind(this, rootView);
        //2.返回视图对象，供父类使用
        return rootView;
    }


    //获取订单状态列表
    private void getOrderList(String type, int page) {
        // Sends type and page as query parameters and the stored token in the Tokey header;
        // onError posts code 1 and onResponse hands the body to parseJson.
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

    //解析Json
    private void parseJson(String response) {
        // Maps the reply to a handler code. Code 1 with content posts 2. Code 1 without content
        // posts 3 if list is empty, 5 if rows exist and a pull-up is pending, and nothing
        // otherwise. Code 10 posts 4. Any other code posts nothing, so the state view stays as it
        // was.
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
        // Stored before any message is posted, so case 2 reads this reply's content.
        orderBean = bean;
        if (orderBean.code == 1) {
            if (orderBean.content != null) {
                Message message = new Message();
                message.what = 2;
                handler.sendMessage(message);
            } else {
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
            //10：跳转登陆
            Message message = new Message();
            message.what = 4;
            handler.sendMessage(message);
        }
    }


    /**
     * Waits two seconds off the main thread, then on the main thread requests the current page and
     * ends the refresh indicator.
     */
    private class GetDataTask extends AsyncTask<Void, Void, Void> {
        // 后台处理部分
        @Override
        protected Void doInBackground(Void... params) {
            // Simulates a background job.
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }

        // 根据AsyncTask的原理，onPostExecute里的result的值就是doInBackground()的返回值
        @Override
        protected void onPostExecute(Void result) {
            // A view destroyed during the delay drops the refresh; onResume loads the list again
            // when the view comes back.
            if (pullRefreshOrder == null) {
                return;
            }
            // The indicator is closed as soon as the request is sent, not when its answer arrives.
            getOrderList(type, page);
            // 结束刷新状态
            pullRefreshOrder.onRefreshComplete();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets pullRefreshOrder to null, which the handler and GetDataTask test to
        // detect a destroyed view.
        ButterKnife.unbind(this);
        // Removes messages still queued for the destroyed view; replies that arrive afterwards
        // post again, which is why case 2 checks pullRefreshOrder.
        handler.removeCallbacksAndMessages(null);
    }

}
