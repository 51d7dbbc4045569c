/*
 * Shows the signed-in user's shopping cart and keeps a selection total and a select-all checkbox
 * in step with its items. The cart fetch reports back through numbered messages to handler.
 * handler switches a StateView laid over flContent between loading, retry, empty and content, and
 * fills the ListView through ShoppingCartAdapter. The adapter calls back here when an item is
 * ticked, its quantity changes or it is deleted. Quantity changes and deletions go to the server
 * first and reach shoppingCartBeanList only when the reply's code is 1; statistics then recomputes
 * the totals. Settlement joins the chosen item ids and opens the order confirmation screen.
 */
package com.dortelor.mansnest.ui.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.github.nukc.stateview.StateView;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.dortelor.mansnest.R;
import com.dortelor.mansnest.api.Global;
import com.dortelor.mansnest.api.MySubscriber;
import com.dortelor.mansnest.model.entity.CarBean;
import com.dortelor.mansnest.model.entity.CodeBean;
import com.dortelor.mansnest.ui.activity.ConfirmOrderActivity;
import com.dortelor.mansnest.ui.activity.LoginActivity;
import com.dortelor.mansnest.ui.adapter.ShoppingCartAdapter;
import com.dortelor.mansnest.ui.base.BaseFragment;
import com.dortelor.mansnest.ui.base.BasePresenter;
import com.dortelor.mansnest.utils.CheckUtils;
import com.dortelor.mansnest.utils.EventUtil;
import com.dortelor.mansnest.utils.NetWorkUtils;
import com.dortelor.mansnest.utils.PrefUtils;
import com.dortelor.mansnest.utils.ToastUtil;
import com.dortelor.mansnest.utils.TokeyUtils;
import com.dortelor.mansnest.utils.UIUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;

/**
 * Implements both adapter callback interfaces itself, so the adapter built in handler's case 2
 * reports item checks, count changes and deletions straight to this fragment.
 */
public class ShoppingCarFragment extends BaseFragment implements ShoppingCartAdapter.ModifyCountInterface, ShoppingCartAdapter.CheckInterface {
    @Bind(R.id.bt_header_right)
    TextView btHeaderRight;
    @Bind(R.id.list_shopping_cart)
    ListView listShoppingCart;
    @Bind(R.id.ck_all)
    CheckBox ckAll;
    @Bind(R.id.tv_show_price)
    TextView tvShowPrice;
    @Bind(R.id.tv_settlement)
    TextView tvSettlement;
    @Bind(R.id.rl_bottom)
    LinearLayout rlBottom;
    @Bind(R.id.fl_content)
    FrameLayout flContent;
    /**
     * Toggles the header button between edit and done. While isEditing is true the button reads
     * 完成 and the adapter gets isShow(false).
     */
    private boolean isEditing = false;
    /**
     * Hold the sum of goods_price times count over chosen items and the number of chosen lines,
     * not units; statistics resets and rebuilds both on every call.
     */
    private double totalPrice = 0.00;
    private int totalCount = 0;
    /**
     * Last parsed cart reply. parseJson assigns it before sending message 2, and handler's case 2
     * reads its content.
     */
    private CarBean carBean;
    private ShoppingCartAdapter shoppingCartAdapter;
    /**
     * Holds carBean.content from case 2 on and is null until then, so every method that indexes it
     * needs a successful load first.
     */
    private List<CarBean.ContentBean> shoppingCartBeanList;
    /**
     * getOrderGoodsIdList appends each chosen item here as it builds the id string.
     */
    private List<CarBean.ContentBean> chooseList = new ArrayList<>();


    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_car;
    }

    /**
     * Registers with EventBus here; onDestroy unregisters. The StateView is injected into
     * flContent so the loading, retry and empty layouts can cover that container.
     */
    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        EventBus.getDefault().register(this);
        mStateView = StateView.inject(flContent);
        mStateView.setLoadingResource(R.layout.page_loading);
        mStateView.setRetryResource(R.layout.page_net_error);
        mStateView.setEmptyResource(R.layout.page_empty);
    }

    /**
     * Picks the first state shown. With no network: a toast and the retry view. Online but with
     * the ifLogin preference false (its default): the empty view, header button and bottom bar
     * hidden, and LoginActivity opened. Otherwise: the loading view and a cart fetch whose result
     * arrives through handler.
     */
    @Override
    protected void loadData() {
        boolean netWorkAvailable = NetWorkUtils.isNetworkAvailable(getContext());
        boolean ifLogin = PrefUtils.getBoolean(getContext(), "ifLogin", false);
        if (netWorkAvailable) {
            if (ifLogin) {
                mStateView.showLoading();
                getCarList();
            } else {
                mStateView.showEmpty();
                btHeaderRight.setVisibility(View.GONE);
                rlBottom.setVisibility(View.GONE);
                Intent intent = new Intent();
                intent.setClass(getContext(), LoginActivity.class);
                startActivity(intent);
            }
        } else {
            UIUtils.showToast("网络不可用");
            mStateView.showRetry();
        }
    }

    /**
     * Fetches the cart with TokeyUtils.getTokey() in a Tokey header and turns each outcome into a
     * handler message. A failed request gives 1 and a return code of 10 gives 3; any other reply
     * goes to parseJson, which picks 2, 4 or 1.
     */
    private void getCarList() {
        OkHttpUtils
                .get()
                .url(Global.BASE_LOCAL_URL + "goods/cart/cartlist")
                .addHeader("x-requested-with", "XMLHttpRequest")
                .addHeader("Tokey", TokeyUtils.getTokey())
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
                        try {
                            if (CheckUtils.getReturnCode(response) == 10) {
                                Message message = new Message();
                                message.what = 3;
                                handler.sendMessage(message);
                            } else {
                                parseJson(response);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // An empty or non-JSON answer takes the failed request's path.
                            handler.sendEmptyMessage(1);
                        }
                    }
                });
    }

    /**
     * Maps the reply onto CarBean. Code 1 with content shows the list (message 2); code 1 with
     * null content shows the empty state (message 4).
     */
    private void parseJson(String response) {
        Gson gson = new Gson();
        carBean = gson.fromJson(response, CarBean.class);
        // The list is replaced with the adapter's, on message 2. A code other than 1 takes the
        // failed request's path.
        if (carBean.code == 1) {
            if (carBean.content != null) {
                Message message = new Message();
                message.what = 2;
                handler.sendMessage(message);
            } else {
                Message message = new Message();
                message.what = 4;
                handler.sendMessage(message);
            }
        } else {
            handler.sendEmptyMessage(1);
        }
    }

    /**
     * Built with no Looper argument, so it handles messages on the looper of the thread that
     * constructs the fragment. Messages: 1 is an error toast plus the retry view, 2 shows content,
     * 3 logs out, 4 shows the empty cart.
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
                    mStateView.showContent();
                    btHeaderRight.setVisibility(View.VISIBLE);
                    rlBottom.setVisibility(View.VISIBLE);
                    shoppingCartBeanList = carBean.content;
                    // A new adapter is built on each successful fetch, with this fragment set
                    // again as both its check and count callbacks.
                    shoppingCartAdapter = new ShoppingCartAdapter(getContext(), carBean.content);
                    shoppingCartAdapter.setCheckInterface(ShoppingCarFragment.this);//关键代码
                    shoppingCartAdapter.setModifyCountInterface(ShoppingCarFragment.this);//关键代码
                    listShoppingCart.setAdapter(shoppingCartAdapter);
                    shoppingCartAdapter.setShoppingCartBeanList(carBean.content);
                    // Runs last so the price label and the select-all box match the selection
                    // state the server returned.
                    statistics();
                    break;
                case 3:
                    // Logs out and hides the editing and checkout controls, leaving the list and
                    // the StateView as they were.
                    MySubscriber.logOut();
                    btHeaderRight.setVisibility(View.GONE);
                    rlBottom.setVisibility(View.GONE);
                    break;
                case 4:
                    mStateView.showEmpty();
                    btHeaderRight.setVisibility(View.GONE);
                    rlBottom.setVisibility(View.GONE);
                    break;
            }
        }
    };

    /**
     * Another screen can post an EventUtil with message upDateShoppingCar to force a refetch,
     * delivered on the main thread. Unlike loadData, this path neither checks login nor shows the
     * loading view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventUtil event) {
        if (event.getMsg().equals("upDateShoppingCar")) {
            getCarList();
        }
    }

    /**
     * Refetches on every resume while ifLogin is true, so the cart shows changes made on other
     * screens; this refresh shows no loading view.
     */
    @Override
    public void onResume() {
        super.onResume();
        boolean ifLogin = PrefUtils.getBoolean(getContext(), "ifLogin", false);
        if (ifLogin) {
            getCarList();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops messages already queued, so none of them is handled after the fragment is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.bt_header_right, R.id.ck_all, R.id.tv_settlement})
    public void onViewClicked(View view) {
        // One entry point for the three ids bound in the view binder. It relies on
        // shoppingCartAdapter and shoppingCartBeanList being set by a successful load.
        switch (view.getId()) {
            case R.id.bt_header_right:
                isEditing = !isEditing;
                if (isEditing) {
                    btHeaderRight.setText("完成");
                    shoppingCartAdapter.isShow(false);
                } else {
                    btHeaderRight.setText("编辑");
                    shoppingCartAdapter.isShow(true);
                }
                break;
            case R.id.ck_all:
                if (shoppingCartBeanList.size() != 0) {
                    // A CheckBox has already toggled itself when its click listener runs, so
                    // isChecked gives the new state: checked marks every item chosen, unchecked
                    // clears them all.
                    if (ckAll.isChecked()) {
                        for (int i = 0; i < shoppingCartBeanList.size(); i++) {
                            shoppingCartBeanList.get(i).setChoosed(true);
                        }
                        shoppingCartAdapter.notifyDataSetChanged();
                    } else {
                        for (int i = 0; i < shoppingCartBeanList.size(); i++) {
                            shoppingCartBeanList.get(i).setChoosed(false);
                        }
                        shoppingCartAdapter.notifyDataSetChanged();
                    }
                }
                statistics();
                break;
            case R.id.tv_settlement:
                // Example: chosen items with ids 3 and 7 give "3,7", sent as goods_id_list with
                // type car. With nothing chosen the string is empty and a toast shows instead.
                String goodsIdList = getOrderGoodsIdList();
                if (TextUtils.isEmpty(goodsIdList)) {
                    ToastUtil.showShort(getActivity(), "未选中任何商品");
                } else {
                    Intent intent = new Intent(getActivity(), ConfirmOrderActivity.class);
                    intent.putExtra("goods_id_list", goodsIdList);
                    intent.putExtra("type", "car");
                    startActivity(intent);
                }
                break;
        }
    }

    //判断是否全选
    private boolean isAllCheck() {
        // Any unchosen item makes the result false; an empty list returns true.
        for (CarBean.ContentBean group : shoppingCartBeanList) {
            if (!group.isChoosed())
                return false;
        }
        return true;
    }

    //订单集合
    public String getOrderGoodsIdList() {
        // Appends the id of each chosen item in list order, each followed by a comma; the final
        // comma is trimmed on return.
        StringBuffer goodIdList = new StringBuffer();
        int listSize = shoppingCartBeanList.size();
        for (int i = 0; i < listSize; i++) {
            CarBean.ContentBean goods = shoppingCartBeanList.get(i);
            if (goods.isChoosed()) {
                goodIdList.append(goods.id + ",");
                chooseList.add(goods);  //把选中的商品加到集合
            }
        }
        return goodIdList.length() > 0 ? goodIdList.substring(0, goodIdList.length() - 1) : "";
    }

    //统计操作
    public void statistics() {
        // Recounts from scratch: each chosen line adds one to totalCount and goods_price times
        // getCount to totalPrice. Example: chosen lines at 12.5 x 2 and 3.0 x 1 give totalCount 2
        // and totalPrice 28.0, shown as 合计:28.0.
        totalCount = 0;
        totalPrice = 0.00;
        for (int i = 0; i < shoppingCartBeanList.size(); i++) {
            CarBean.ContentBean goods = shoppingCartBeanList.get(i);
            if (goods.isChoosed()) {
                totalCount++;
                totalPrice += goods.goods_price * goods.getCount();
            }
        }
        tvShowPrice.setText("合计:" + totalPrice);
        // When every line is chosen the box reads 已全选 and is checked. When none is chosen it reads
        // 全选. Otherwise it shows the chosen count, e.g. 2 of 3 lines gives 已选(2).
        if (totalCount == shoppingCartBeanList.size()) {
            ckAll.setText("已全选");
            ckAll.setChecked(true);
        } else {
            ckAll.setChecked(false);
            if (totalCount == 0) {
                ckAll.setText("全选");
            } else {
                ckAll.setText("已选(" + totalCount + ")");
            }
        }
    }

    //修改该商品是否选中的状态
    @Override
    public void checkGroup(int position, boolean isChecked) {
        // The adapter calls this when one item's box changes. It sets that item's flag, updates
        // the select-all box and redraws the list; statistics then recomputes the totals and label
        // over the whole list.
        shoppingCartBeanList.get(position).setChoosed(isChecked);
        if (isAllCheck()) {
            ckAll.setChecked(true);
            ckAll.setText("已全选");
        } else
            ckAll.setChecked(false);
        shoppingCartAdapter.notifyDataSetChanged();
        statistics();
    }

    //修改数量
    @Override
    public void doIncrease(int position, View showCountView, boolean isChecked) {
        // The count shown changes only after the server accepts the increment in addCount.
        addCount(position, showCountView);

    }

    /**
     * Posts type 1 with the item's id to setinc. position and showCountView are captured when the
     * request is sent, and the reply is applied to whatever item sits at that position when it
     * arrives.
     */
    private void addCount(final int position, final View showCountView) {
        OkHttpUtils
                .post()
                .url(Global.BASE_LOCAL_URL + "goods/cart/setinc")
                .addHeader("x-requested-with", "XMLHttpRequest")
                .addHeader("Tokey", TokeyUtils.getTokey())
                .addParams("type", "1")
                .addParams("id", shoppingCartBeanList.get(position).id)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        UIUtils.showToast("服务器返回错误");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            parseJsonAdd(response);
                        } catch (JsonSyntaxException | NullPointerException e) { // an empty or non-JSON answer
                            onError(null, e, id);
                        }
                    }

                    private void parseJsonAdd(String response) {
                        Gson gson = new Gson();
                        CodeBean codeBean = gson.fromJson(response, CodeBean.class);
                        // Only code 1 changes state: the item's count rises by one, the given
                        // count view shows it, and the totals are recomputed. Code 10 goes through
                        // handler message 3; other codes are ignored.
                        if (codeBean.code == 1) {
                            CarBean.ContentBean goods = shoppingCartBeanList.get(position);
                            int count = goods.getCount();
                            ++count;
                            goods.setCount(count);
                            ((TextView) showCountView).setText(count + "");
                            shoppingCartAdapter.notifyDataSetChanged();
                            statistics();
                        } else if (codeBean.code == 10) {
                            Message message = new Message();
                            message.what = 3;
                            handler.sendMessage(message);
                        }

                    }
                });
    }

    @Override
    public void doDecrease(int position, View showCountView, boolean isChecked) {
        // A count of 1 is the floor: no request is sent, so the minus button never takes an item
        // below 1.
        CarBean.ContentBean goods = shoppingCartBeanList.get(position);
        int count = goods.getCount();
        if (count == 1) {
            return;
        }
        removeCount(position, showCountView);
    }

    private void removeCount(final int position, final View showCountView) {
        // Same request as addCount, but with type 0.
        OkHttpUtils
                .post()
                .url(Global.BASE_LOCAL_URL + "goods/cart/setinc")
                .addHeader("x-requested-with", "XMLHttpRequest")
                .addHeader("Tokey", TokeyUtils.getTokey())
                .addParams("type", "0")
                .addParams("id", shoppingCartBeanList.get(position).id)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        UIUtils.showToast("服务器返回错误");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            parseJsonRemove(response);
                        } catch (JsonSyntaxException | NullPointerException e) { // an empty or non-JSON answer
                            onError(null, e, id);
                        }
                    }

                    private void parseJsonRemove(String response) {
                        Gson gson = new Gson();
                        CodeBean codeBean = gson.fromJson(response, CodeBean.class);
                        // On code 1 the local count drops by one; e.g. 3 becomes 2 and the view
                        // shows 2. Code 10 leads to message 3; other codes change nothing.
                        if (codeBean.code == 1) {
                            CarBean.ContentBean goods = shoppingCartBeanList.get(position);
                            int count = goods.getCount();
                            --count;
                            goods.setCount(count);
                            ((TextView) showCountView).setText(count + "");
                            shoppingCartAdapter.notifyDataSetChanged();
                            statistics();
                        } else if (codeBean.code == 10) {
                            Message message = new Message();
                            message.what = 3;
                            handler.sendMessage(message);
                        }
                    }
                });
    }

    // 删除操作
    @Override
    public void childDelete(int position) {
        // The item leaves the list only after deleteCar gets code 1 from the server.
        deleteCar(position);
    }

    private void deleteCar(final int position) {
        // Sends a DELETE with the item's id appended to the path.
        OkHttpUtils
                .delete()
                .url(Global.BASE_LOCAL_URL + "goods/cart/delete/" + shoppingCartBeanList.get(position).id) //删除id
                .addHeader("x-requested-with", "XMLHttpRequest")
                .addHeader("Tokey", TokeyUtils.getTokey())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        UIUtils.showToast("服务器返回错误");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            parseJsonDelete(response);
                        } catch (JsonSyntaxException | NullPointerException e) { // an empty or non-JSON answer
                            onError(null, e, id);
                        }
                    }

                    private void parseJsonDelete(String response) {
                        Gson gson = new Gson();
                        CodeBean codeBean = gson.fromJson(response, CodeBean.class);
                        if (codeBean.code == 1) {
                            // Removes the item at the position captured when the request was sent,
                            // then redraws the list and recomputes the totals.
                            shoppingCartBeanList.remove(position);
                            shoppingCartAdapter.notifyDataSetChanged();
                            statistics();
                        } else if (codeBean.code == 10) {
                            Message message = new Message();
                            message.what = 3;
                            handler.sendMessage(message);
                        }
                    }
                });
    }
}
