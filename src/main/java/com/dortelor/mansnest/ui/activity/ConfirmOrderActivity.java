/*
 * Shows an order confirmation screen for one of two flows, chosen by the intent's "type" extra:
 * "car" asks the presenter to generate an order from a goods id list, and any other value asks it
 * to buy a single item now. The presenter answers through generationOrderSuc, buyNowSuccess or
 * onError. The success callbacks fill the list with an adapter plus a header showing the receiver
 * address and a footer showing the order time and amounts. onError shows a retry page that resends
 * the same request. Each flow keeps its own fields, and onViewClicked reads the set matching type,
 * so the matching success callback must have run before settlement.
 */
package com.dortelor.mansnest.ui.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.chaychan.uikit.powerfulrecyclerview.PowerfulRecyclerView;
import com.github.nukc.stateview.StateView;
import com.dortelor.mansnest.R;
import com.dortelor.mansnest.model.entity.AddressBean;
import com.dortelor.mansnest.model.entity.BuyNowBean;
import com.dortelor.mansnest.model.entity.GenerationOrderBean;
import com.dortelor.mansnest.model.entity.PayBean;
import com.dortelor.mansnest.ui.adapter.GoodsConfirmAdapter;
import com.dortelor.mansnest.ui.adapter.GoodsConfirmAdapter1;
import com.dortelor.mansnest.ui.base.BaseActivity;
import com.dortelor.mansnest.ui.presenter.PayPresenter;
import com.dortelor.mansnest.utils.DateUtils;
import com.dortelor.mansnest.utils.TokeyUtils;
import com.dortelor.mansnest.utils.UIUtils;
import com.dortelor.mansnest.view.IPayView;

import java.util.List;

public class ConfirmOrderActivity extends BaseActivity<PayPresenter> implements IPayView {

    @Bind(R.id.rv_confirm_order)
    PowerfulRecyclerView rvComfirmGoods;
    @Bind(R.id.tv_show_price)
    TextView tvShowPrice;
    @Bind(R.id.tv_settlement)
    TextView tvSettlement;
    @Bind(R.id.ll_confirm_order)
    RelativeLayout llConfirmOrder;
    /**
     * Cart-flow state filled by generationOrderSuc; res supplies the order id and total that
     * onViewClicked passes to the pay screen.
     */
    GenerationOrderBean.ContentBean.AddressBean addressBean;
    List<GenerationOrderBean.ContentBean.GoodsBean> mGoodsList;
    private View headerView;

    GoodsConfirmAdapter goodsConfirmAdapter;
    /**
     * Kept so that a retry from onError can resend the same cart request.
     */
    private String idList;
    private TextView tvXieYi;
    GenerationOrderBean.ContentBean.ResBean res;


    /**
     * Buy-now request arguments, kept from the intent so that a retry can resend them unchanged.
     */
    private String goods_id;
    private String spec_key;
    private String goods_num;

    /**
     * Buy-now counterparts of the cart fields above, filled by buyNowSuccess.
     */
    BuyNowBean.ContentBean.AddressBean addressBean1;
    List<BuyNowBean.ContentBean.GoodsBean> mGoodsList1;
    BuyNowBean.ContentBean.ResBean res1;
    GoodsConfirmAdapter1 goodsConfirmAdapter1;
    /**
     * Address id sent to the pay screen for the cart flow; address_id1 is the buy-now one. Both
     * start empty and are overwritten on success and when a new address is picked.
     */
    private String address_id="";//地址id
    private String address_id1="";//地址id
    /**
     * Set once in initData; every later branch between the two flows compares it with "car".
     */
    private String type;
    private TextView tvXieYi1;
    @Override
    protected PayPresenter createPresenter() {
        return new PayPresenter(this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_confirm_order;
    }

    @Override
    public void initView() {

        // StateView is attached to the bound container so loading, retry and content pages can
        // cover it; initData and onError use mStateView, so this must run before them.
        mStateView = StateView.inject(llConfirmOrder);
        mStateView.setLoadingResource(R.layout.page_loading);
        mStateView.setRetryResource(R.layout.page_net_error);
    }

    @Override
    public void initData() {


        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        // Only the exact string "car" selects the cart flow; any other value goes to buy-now.
        if (type.equals("car")) {
            idList = intent.getStringExtra("goods_id_list");
            mStateView.showLoading();
            mPresenter.generationOrder(TokeyUtils.getTokey(), idList);
        } else {
            goods_id = intent.getStringExtra("goods_id");
            spec_key = intent.getStringExtra("spec_key");
            goods_num = intent.getStringExtra("goods_num");
            Log.e("ConfirmOrderActivity",goods_id+"--"+spec_key+"--"+goods_num);
            mStateView.showLoading();
            mPresenter.buyNow(TokeyUtils.getTokey(), goods_id, spec_key, goods_num);
        }

    }

    @Override
    public void generationOrderSuc(GenerationOrderBean generationOrderBean) {
        mStateView.showContent();
        // A null address leaves nothing to ship to, so the activity finishes and opens
        // AddressActivity instead of showing the order. finish() only schedules closing, so the
        // toast and the new activity still run.
        if (generationOrderBean.getContent().getAddress() == null) {
            finish();
            Toast.makeText(this, "请先添加收货地址", Toast.LENGTH_SHORT).show();
            startActivity(new Intent(this, AddressActivity.class));
        } else {
            mGoodsList = generationOrderBean.getContent().getGoods();
            addressBean = generationOrderBean.getContent().getAddress();
            res = generationOrderBean.getContent().getRes();
            address_id = addressBean.getAddress_id();
            // A new adapter is built for each success, and the header and footer below are added
            // to this adapter.
            goodsConfirmAdapter = new GoodsConfirmAdapter(this, R.layout.item_confirm_goods, mGoodsList);
            rvComfirmGoods.setAdapter(goodsConfirmAdapter);
            rvComfirmGoods.setFocusableInTouchMode(false);

            // Inflated without a parent and kept in a field so that onActivityResult can rewrite
            // its text after a new address is picked.
            headerView = View.inflate(this, R.layout.wait_pay_head_view1, null);
            TextView tvReceiverName = (TextView) headerView.findViewById(R.id.tv_receiver_name);
            TextView tvReceiverPhone = (TextView) headerView.findViewById(R.id.tv_receiver_phone);
            TextView tvReceiverAddress = (TextView) headerView.findViewById(R.id.tv_receiver_address);
            tvReceiverName.setText(addressBean.getConsignee());
            tvReceiverPhone.setText(addressBean.getMobile());
            // Parts are joined with no separator; for example, province " A ", city "B", district
            // "C" and address "12 Road" show as "ABC12 Road".
            tvReceiverAddress.setText(addressBean.getProvince().trim() + addressBean.getCity().trim() + addressBean.getDistrict().trim() + addressBean.getAddress());
            headerView.findViewById(R.id.ll_user_address).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(ConfirmOrderActivity.this, AddressActivity.class);
                    intent.putExtra("isSelectAddress", true);
                    // Request code 101 is the case that onActivityResult handles.
                    startActivityForResult(intent, 101);
                }
            });
            goodsConfirmAdapter.addHeaderView(headerView);
            View footView = View.inflate(this, R.layout.wait_pay_foot_view1, null);

            tvXieYi = (TextView) footView.findViewById(R.id.tv_xie_yi);


            TextView tvTime = (TextView) footView.findViewById(R.id.tv_order_time);
            // The order time is the device clock at display time, formatted by DateUtils, not a
            // value from the response.
            tvTime.setText(DateUtils.getShortTime(System.currentTimeMillis()));
            TextView tvOrderMoney = (TextView) footView.findViewById(R.id.tv_order_money);
            // Each amount is the response value prefixed with ￥, so a money of 100 shows as
            // "￥100". Totals are shown as given, not computed here.
            tvOrderMoney.setText("￥" + res.getMoney());
            TextView tvProFee = (TextView) footView.findViewById(R.id.tv_pro_fee);
            tvProFee.setText("￥" + res.getFreight());
            TextView tvYouhui = (TextView) footView.findViewById(R.id.tv_youhui);
            tvYouhui.setText("￥" + res.getDiscount());
            TextView tvTotalMoney = (TextView) footView.findViewById(R.id.tv_total_money);
            tvTotalMoney.setText("￥" + res.getTotal_money());
            tvXieYi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(ConfirmOrderActivity.this, XieYiActivity.class);
                    startActivity(intent);
                }
            });

            goodsConfirmAdapter.addFooterView(footView);
            // The bottom bar repeats the total; a total of 99.00 shows as "应付: ￥99.00".
            tvShowPrice.setText("应付: ￥" + res.getTotal_money());
        }
    }

    @Override
    public void onPaySuc(PayBean normalResponse) {

    }

    @Override
    public void onPayFailue(PayBean normalResponse) {

    }

    @Override
    public void onError() {
        // The retry page replaces the content, and the toast reports the failure.
        mStateView.showRetry();
        UIUtils.showToast("网络访问异常");
        // The listener is set again on each error and repeats whichever request type selects,
        // using the arguments stored in initData.
        mStateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                if(type.equals("car")){
                    mStateView.showLoading();
                    mPresenter.generationOrder(TokeyUtils.getTokey(), idList);

                }else {
                    Log.e("ConfirmOrderActivity",goods_id+"--"+spec_key+"--"+goods_num);
                    mStateView.showLoading();
                    mPresenter.buyNow(TokeyUtils.getTokey(),goods_id,spec_key,goods_num);
                }
            }
        });

    }


    @Override
    public void buyNowSuccess(BuyNowBean buyNowBean) {
        // Content is shown before the address check, which may still close the screen.
        mStateView.showContent();
        mGoodsList1=buyNowBean.getContent().getGoods();
        addressBean1=buyNowBean.getContent().getAddress();
        // With no address the method returns at once, so res1, address_id1 and the adapter stay
        // unset.
        if(addressBean1==null){
            UIUtils.showToast("请先创建收货地址");
            startActivity(new Intent(this,AddressActivity.class));
            finish();
            return;
            }
        res1=buyNowBean.getContent().getRes();
        // Concatenation turns the id into a String for the pay screen extra.
        address_id1=""+addressBean1.getAddress_id();
        goodsConfirmAdapter1 = new GoodsConfirmAdapter1(this, R.layout.item_lv_product1, mGoodsList1);
        rvComfirmGoods.setAdapter(goodsConfirmAdapter1);
        rvComfirmGoods.setFocusableInTouchMode(false);

        headerView = View.inflate(this, R.layout.wait_pay_head_view1, null);
        TextView tvReceiverName = (TextView) headerView.findViewById(R.id.tv_receiver_name);
        TextView tvReceiverPhone = (TextView) headerView.findViewById(R.id.tv_receiver_phone);
        TextView tvReceiverAddress = (TextView) headerView.findViewById(R.id.tv_receiver_address);
        tvReceiverName.setText(""+addressBean1.getConsignee());
        tvReceiverPhone.setText(""+addressBean1.getMobile());
        tvReceiverAddress.setText(""+addressBean1.getProvince().trim()+addressBean1.getCity().trim()+addressBean1.getDistrict().trim()+addressBean1.getAddress());
        headerView.findViewById(R.id.ll_user_address).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ConfirmOrderActivity.this, AddressActivity.class);
                intent.putExtra("isSelectAddress",true);
                startActivityForResult(intent,101);
            }
        });
        goodsConfirmAdapter1.addHeaderView(headerView);
        View footView = View.inflate(this, R.layout.wait_pay_foot_view1,null);

        TextView tvTime = (TextView) footView.findViewById(R.id.tv_order_time);
        tvTime.setText(DateUtils.getShortTime(System.currentTimeMillis()));
        TextView tvOrderMoney = (TextView) footView.findViewById(R.id.tv_order_money);
        tvOrderMoney.setText("￥"+res1.getMoney());
        TextView tvProFee = (TextView) footView.findViewById(R.id.tv_pro_fee);
        tvProFee.setText("￥"+res1.getFreight());
        TextView tvYouhui = (TextView) footView.findViewById(R.id.tv_youhui);
        tvYouhui.setText("￥"+res1.getDiscount());
        TextView tvTotalMoney = (TextView) footView.findViewById(R.id.tv_total_money);
        tvTotalMoney.setText("￥"+res1.getTotal_money());

        tvXieYi1 = (TextView) footView.findViewById(R.id.tv_xie_yi);
        tvXieYi1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(ConfirmOrderActivity.this, XieYiActivity.class);
                startActivity(intent);
            }
        });
        goodsConfirmAdapter1.addFooterView(footView);
        tvShowPrice.setText("应付: ￥"+res1.getTotal_money());

    }


    @OnClick(R.id.tv_settlement)
    public void onViewClicked() {
        // Reads res or res1, which only the matching success callback sets.
        if(type.equals("car")){
            Intent intent=new Intent(this,ChoosePayWayActivity.class);
            intent.putExtra("id",res.getId());
            intent.putExtra("address_id",address_id);
            intent.putExtra("order_money",res.getTotal_money());
            startActivity(intent);
            // Finishing here means that going back from the pay screen skips this screen.
            finish();

        }else {
            Intent intent=new Intent(this,ChoosePayWayActivity.class);
            // All three extras are passed as strings; the buy-now values are converted by
            // concatenation.
            intent.putExtra("id",""+res1.getId());
            intent.putExtra("address_id",address_id1);
            intent.putExtra("order_money",""+res1.getTotal_money());
            startActivity(intent);
            finish();
        }

    }






    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 101 is handled; any other code goes straight to super.
        switch (requestCode) {
            // address picked in AddressActivity
            case 101:
                // Any non-null data counts as a pick; resultCode is not checked.
                if (data != null) {
                    try {
                        AddressBean.ContentBean content = (AddressBean.ContentBean) data.getSerializableExtra("address");
                        // Both ids are overwritten so that the pay screen gets the new address
                        // whichever flow is active.
                        address_id = content.address_id;
                        address_id1 = content.address_id;
                        TextView tvReceiverName = (TextView) headerView.findViewById(R.id.tv_receiver_name);
                        TextView tvReceiverPhone = (TextView) headerView.findViewById(R.id.tv_receiver_phone);
                        TextView tvReceiverAddress = (TextView) headerView.findViewById(R.id.tv_receiver_address);
                        tvReceiverName.setText(content.consignee);
                        tvReceiverPhone.setText(content.mobile);
                        tvReceiverAddress.setText(content.province.trim() + content.city.trim() + content.district.trim() + content.address);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
        }
        // super runs for every request code, after any handling above.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
