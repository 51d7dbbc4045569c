/*
 * Loads the user's cart from the server, shows it in a list, and keeps a running total of the
 * checked items. initData checks the network and calls getCarList. parseJson stores the answer in
 * carBean and sends a numbered Message. The handler then shows the list, the empty page or the
 * retry page, or logs out. The adapter calls back through doIncrease, doDecrease, childDelete and
 * checkGroup, each of which edits shoppingCartBeanList and then calls statistics. That list and
 * the adapter are first set by message 2, so those callbacks and the header and select-all clicks
 * require a loaded cart.
 */
package com.dortelor.mansnest.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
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
import com.dortelor.mansnest.ui.adapter.ShoppingCartAdapter;
import com.dortelor.mansnest.ui.base.BaseActivity;
import com.dortelor.mansnest.ui.base.BasePresenter;
import com.dortelor.mansnest.utils.NetWorkUtils;
import com.dortelor.mansnest.utils.TokeyUtils;
import com.dortelor.mansnest.utils.UIUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

public class ShoppingCarActivity extends BaseActivity implements ShoppingCartAdapter.ModifyCountInterface, ShoppingCartAdapter.CheckInterface {


    @Bind(R.id.btn_back)
    TextView btnBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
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
    private ShoppingCartAdapter shoppingCartAdapter;
    /**
     * Set from carBean.content when message 2 is handled; the same content is given to the
     * adapter.
     */
    private List<CarBean.ContentBean> shoppingCartBeanList;
    private CarBean carBean;
    private boolean mSelect;     //记录全选
    /**
     * Toggled by the header button; true while the cart is in edit mode.
     */
    private boolean isEditing = false;
    /**
     * Both totals are rebuilt from zero by statistics on every change.
     */
    private double totalPrice = 0.00;   //总价格
    private int totalCount = 0;    //商品总数量

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_shopping_car;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initView() {
        super.initView();
        // StateView switches among the loading, retry, empty and content layouts set here.
        // initData and the handler choose which one is shown.
        mStateView = StateView.inject(this);
        mStateView.setLoadingResource(R.layout.page_loading);
        mStateView.setRetryResource(R.layout.page_net_error);
        mStateView.setEmptyResource(R.layout.page_empty);
    }

    @Override
    public void initData() {
        super.initData();
        // Without a network, the loading page is skipped and the retry page is shown directly.
        boolean networkAvailable = NetWorkUtils.isNetworkAvailable(this);
        if (networkAvailable) {
            mStateView.showLoading();
            getCarList();
        } else {
            UIUtils.showToast("网络不可用");
            mStateView.showRetry();
        }
    }

    private void getCarList() {
        // Fetches the cart with the token from TokeyUtils. Transport errors become message 1, and
        // response bodies go to parseJson.
        OkHttpUtils.get()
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
                        parseJson(response);
                    }

                });
    }

    private void parseJson(String response) {
        Gson gson = new Gson();
        CarBean bean;
        // Gson throws JsonSyntaxException on malformed text and returns null for an empty body.
        // Both cases end with bean == null.
        try {
            bean = gson.fromJson(response, CarBean.class);
        } catch (JsonSyntaxException e) {
            bean = null;
        }
        // An empty or non-JSON answer takes the failed request's path.
        if (bean == null) {
            handler.sendEmptyMessage(1);
            return;
        }
        // Kept in a field because the handler reads carBean.content when it handles message 2.
        carBean = bean;
        // Code 1 with content sends message 2 (show list), and code 1 with null content sends
        // message 4 (empty page). Code 10 sends message 3 (log out). Any other code sends message
        // 1 (error toast and retry page).
        if (carBean.code == 1) {
            if (carBean.content!=null){
                Message message = new Message();
                message.what = 2;
                handler.sendMessage(message);
            }else {
                Message message = new Message();
                message.what = 4;
                handler.sendMessage(message);
            }


        } else if (carBean.code == 10) {
            Message message = new Message();
            message.what = 3;
            handler.sendMessage(message);
        } else {
            handler.sendEmptyMessage(1);
        }
    }

    /**
     * Created with the activity on the UI thread, so all view updates below happen there.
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
                    // The list field, the adapter and the ListView all receive carBean.content,
                    // and the adapter's two callbacks point back to this activity.
                    shoppingCartBeanList = carBean.content;
                    shoppingCartAdapter = new ShoppingCartAdapter(ShoppingCarActivity.this,
                            carBean.content);
                    shoppingCartAdapter.setCheckInterface(ShoppingCarActivity.this);
                    shoppingCartAdapter.setModifyCountInterface(ShoppingCarActivity.this);
                    listShoppingCart.setAdapter(shoppingCartAdapter);
                    shoppingCartAdapter.setShoppingCartBeanList(carBean.content);
                    break;
                case 3:
                    MySubscriber.logOut();
                    break;
                case 4:
                    mStateView.showEmpty();
                    break;

            }
        }
    };


    @OnClick({R.id.btn_back, R.id.bt_header_right, R.id.ck_all, R.id.tv_settlement})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.bt_header_right:
                // Each tap flips edit mode. The adapter receives the opposite flag: false while
                // editing, true otherwise.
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
                // Gives every item the check box's new state. With an empty list nothing changes,
                // and statistics still resets the labels to zero.
                if (shoppingCartBeanList.size() != 0) {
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
        }
    }

    /**
     * Returns true when every item is chosen, and also for an empty list, because then the loop
     * never runs.
     */
    private boolean isAllCheck() {
        for (CarBean.ContentBean group : shoppingCartBeanList) {
            if (!group.isChoosed())
                return false;
        }
        return true;
    }

    /**
     * 统计操作
     * 1.先清空全局计数器<br>
     * 2.遍历所有商品，获取已经选中的商品<br>
     * 3.从选中的商品中统计出总价、数量 <br>
     * <p>
     */
    public void statistics() {
        // totalCount counts chosen lines, not units, while totalPrice sums price times count. For
        // example, two chosen lines priced 10.0 ×3 and 5.0 ×1 give a count of 2 and a total of
        // 35.0.
        totalCount = 0;
        totalPrice = 0.00;
        for (int i = 0; i < shoppingCartBeanList.size(); i++) {
            CarBean.ContentBean good = shoppingCartBeanList.get(i);
            if (good.isChoosed()) {
                totalCount++;
                totalPrice += good.goods_price * good.getCount();
            }
        }
        //显示合计价格
        tvShowPrice.setText("合计:" + totalPrice);
        //显示已选数量
        ckAll.setText("已选(" + totalCount + ")");


    }

    /**
     * 增加操作
     *
     * @param position        组元素的位置
     * @param showCountView   用于展示变化后数量的View
     * @param ischecked       子元素选中与否
     */
    @Override
    public void doIncrease(int position, View showCountView, boolean ischecked) {
        // Writes the new count to both the item and the passed count view, then refreshes the list
        // and the totals.
        CarBean.ContentBean good = shoppingCartBeanList.get(position);
        int currentCount = good.getCount();
        currentCount++;
        good.setCount(currentCount);
        ((TextView) showCountView).setText(currentCount + "");
        shoppingCartAdapter.notifyDataSetChanged();
        statistics();
    }

    /**
     * 删减操作
     *
     * @param position         组元素的位置
     * @param showCountView    用于展示变化后数量的View
     * @param isChecked        子元素选中与否
     */

    @Override
    public void doDecrease(int position, View showCountView, boolean isChecked) {

        CarBean.ContentBean good = shoppingCartBeanList.get(position);
        int currentCount = good.getCount();
        // The count never drops below 1 here; a tap at 1 returns without any refresh.
        if (currentCount == 1) {
            return;
        }
        currentCount--;
        good.setCount(currentCount);
        ((TextView) showCountView).setText(currentCount + "");
        shoppingCartAdapter.notifyDataSetChanged();
        statistics();
    }

    /**
     * 删除子item
     *
     * @param position
     */
    @Override
    public void childDelete(int position) {
        // Removes the item from the local list only; this method sends no request.
        shoppingCartBeanList.remove(position);
        shoppingCartAdapter.notifyDataSetChanged();
        statistics();
    }

    /**
     * 选择CheckBox
     *
     * @param position
     * @param isChecked
     */
    @Override
    public void checkGroup(int position, boolean isChecked) {
        // After the item is marked, ckAll's check state follows whether every item is now chosen,
        // and statistics then rewrites its label with the chosen count.
        shoppingCartBeanList.get(position).setChoosed(isChecked);
        if (isAllCheck()) {
            ckAll.setChecked(true);
            ckAll.setText("已全选");
        } else {
            ckAll.setChecked(false);
        }
        shoppingCartAdapter.notifyDataSetChanged();
        statistics();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any messages still queued for the handler when the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
    }


}
