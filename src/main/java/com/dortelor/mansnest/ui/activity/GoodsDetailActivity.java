/*
 * Shows one product's detail page as three tab fragments (goods, detail, reviews) in a pager, with
 * a StateView showing loading, retry and empty states. initData reads the goods id from the
 * launching Intent and the user id from preferences, then asks the presenter for the detail; the
 * presenter answers through the IGoodsDetailView callbacks. On success the detail is pushed into
 * the info and detail fragments and turned by setProductBean into a ProductBean whose SKUs come
 * from matching spec combinations against styledata rows. The add-to-cart and buy-now buttons both
 * check the stored login flag and open one shared SKU dialog. isBuyNow, set just before the dialog
 * opens, decides whether confirming starts order confirmation or calls addToCart.
 */
package com.dortelor.mansnest.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chaychan.uikit.NoScrollViewPager;
import com.github.nukc.stateview.StateView;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.helpdesk.easeui.util.IntentBuilder;
import com.dortelor.mansnest.R;
import com.dortelor.mansnest.app.MyApp;
import com.dortelor.mansnest.model.entity.GoodsCommentResponse;
import com.dortelor.mansnest.model.entity.GoodsDetail;
import com.dortelor.mansnest.model.entity.NormalResponse;
import com.dortelor.mansnest.model.entity.ProductBean;
import com.dortelor.mansnest.ui.adapter.GoodsDetailTitleAdapter;
import com.dortelor.mansnest.ui.base.BaseActivity;
import com.dortelor.mansnest.ui.fragment.GoodsDetail.GoodsCommentFragment;
import com.dortelor.mansnest.ui.fragment.GoodsDetail.GoodsDetailFragment;
import com.dortelor.mansnest.ui.fragment.GoodsDetail.GoodsInfoFragment;
import com.dortelor.mansnest.ui.otherview.ProductSkuDialog;
import com.dortelor.mansnest.ui.otherview.sku.bean.Sku;
import com.dortelor.mansnest.ui.otherview.sku.bean.SkuAttribute;
import com.dortelor.mansnest.ui.presenter.GoodsDetailPresenter;
import com.dortelor.mansnest.utils.EventUtil;
import com.dortelor.mansnest.utils.PrefUtils;
import com.dortelor.mansnest.utils.TokeyUtils;
import com.dortelor.mansnest.utils.UIUtils;
import com.dortelor.mansnest.view.IGoodsDetailView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 功    能： 商品详情页
 */
public class GoodsDetailActivity extends BaseActivity<GoodsDetailPresenter> implements IGoodsDetailView, View.OnClickListener {
    /**
     * Bound by the view binder. initData links it to vp_content, so each tab selects one page and
     * takes its label from the adapter.
     */
    @Bind(R.id.tab_layout_home)
    public TabLayout tab_layout;
    @Bind(R.id.ll_goods_detail)
    LinearLayout ll_goods_detail;
    @Bind(R.id.vp_content)
    public NoScrollViewPager vp_content;
    @Bind(R.id.tv_title)
    public TextView tv_title;
    @Bind(R.id.tv_goods_detail_tel)
    public TextView tv_goods_detail_tel;
    @Bind(R.id.tv_goods_detail_cart)
    public TextView tv_goods_detail_cart;
    @Bind(R.id.tv_buy_now)
    TextView tvBuyNow;
    /**
     * The order of the list is the page order: 0 info, 1 detail, 2 comments. It must match the
     * three titles passed to the adapter.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    private GoodsInfoFragment goodsInfoFragment;
    private GoodsDetailFragment goodsDetailFragment;
    private GoodsCommentFragment goodsCommentFragment;
    /**
     * A null or empty value stops initData before any request is made.
     */
    public String goodsId;//商品列表点击item的id
    public String userId;
    /**
     * Stays null until the first successful detail load, and showSkuDialog does nothing while it
     * is null.
     */
    private ProductBean productBean;
    /**
     * Created on the first dialog open that has a productBean, then reused on later opens.
     */
    private ProductSkuDialog dialog;
    /**
     * Grows by the chosen quantity each time the dialog confirms, whether the choice goes to order
     * confirmation or to the cart.
     */
    private int shoppingCartNum = 0; //购物车数量
    private GoodsDetail.ContentBean.ProdictBean prodictBean;
    /**
     * Holds the latest detail response. setProductBean reads it, so it has to be assigned before
     * setProductBean is called.
     */
    private GoodsDetail goodsDetail;
    //是否是 立即购买
    public boolean isBuyNow;
    /**
     * Becomes true after a collect response with code 1 and false after an uncollect response with
     * code 1. Any other code leaves it unchanged.
     */
    public boolean isGoodsCollection;

    /**
     * Bound to iv_back by the view binder.
     */
    @OnClick(R.id.iv_back)
    void overPage() {
        finish();
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_goods_detail;
    }

    /**
     * mStateView is created here and used by initData and the presenter callbacks, so initView has
     * to run before initData.
     */
    @Override
    public void initView() {
        mStateView = StateView.inject(ll_goods_detail);
        mStateView.setLoadingResource(R.layout.page_loading);
        mStateView.setRetryResource(R.layout.page_net_error);
    }

    @Override
    public void initData() {
        tab_layout.setupWithViewPager(vp_content);
        tab_layout.setTabMode(TabLayout.MODE_FIXED);
        fragmentList.add(goodsInfoFragment = new GoodsInfoFragment());
        fragmentList.add(goodsDetailFragment = new GoodsDetailFragment());
        fragmentList.add(goodsCommentFragment = new GoodsCommentFragment());
        // The titles follow the same order as fragmentList.
        vp_content.setAdapter(new GoodsDetailTitleAdapter(getSupportFragmentManager(), fragmentList, new String[]{"商品", "详情", "评价"}));
        // With three pages, a limit of 3 keeps every page's fragment in memory once it has been
        // created.
        vp_content.setOffscreenPageLimit(3);
        mStateView.showLoading();
        // If the base class has not created the presenter yet, it is created here before the
        // request below uses it.
        if (mPresenter == null) {
            mPresenter = createPresenter();
        }
        goodsId = getIntent().getStringExtra("goodsId");
        userId = PrefUtils.getString(this, "user_id", "");
        // An empty or missing id shows a toast and the empty state, and no request is sent.
        if (goodsId!=null&&!goodsId.equals("")){
            mPresenter.getGoodsDetailInfo(goodsId, userId);
        }else {
            UIUtils.showToast("商品不存在");
            mStateView.showEmpty();
        }

    }

    @Override
    public void initListener() {
        tv_goods_detail_cart.setOnClickListener(this);
        tv_goods_detail_tel.setOnClickListener(this);
    }


    /**
     * Only tv_add_cart is bound to this handler, so the switch has a single case.
     */
    @OnClick(R.id.tv_add_cart)
    void click(View view) {
        switch (view.getId()) {
            case R.id.tv_add_cart:
                boolean ifLogin = PrefUtils.getBoolean(MyApp.AppContext, "ifLogin", false);
                if (ifLogin) {
                    // Cleared before the dialog opens, so that confirming adds to the cart instead
                    // of buying now.
                    isBuyNow = false;
                    showSkuDialog();
                } else {
                    UIUtils.showToast("暂未登录，请先登录账户");
                    Intent intent = new Intent(this,LoginActivity.class);
                    startActivity(intent);
                }
                break;
        }
    }

    public void showSkuDialog() {
        // Until the detail has loaded there is no productBean, so no dialog opens. The dialog and
        // its callback are built on the first open after that; later opens reuse them.
        if (productBean == null) {
            return;
        }
        if (dialog == null) {
            dialog = new ProductSkuDialog(this);
            // The callback is registered only once, when the dialog is created.
            dialog.setData(productBean, new ProductSkuDialog.Callback() {
                @Override
                public void onAdded(Sku sku, int quantity) {
                    shoppingCartNum += quantity;
                    ImageView animImg = new ImageView(GoodsDetailActivity.this);
                    // isBuyNow is read when the user confirms, not when the dialog was built, so
                    // the button that opened the dialog most recently decides the path.
                    if (isBuyNow) {
                        Intent intent = new Intent(GoodsDetailActivity.this, ConfirmOrderActivity.class);
                        // goods_id carries the SKU id, which is the matching styledata row's
                        // goods_id. goods_num is sent as a String made from the int quantity.
                        intent.putExtra("goods_id", sku.getId());
                        intent.putExtra("type", "detail");
                        intent.putExtra("spec_key", sku.getKey());
                        intent.putExtra("goods_num", "" + quantity);
                        startActivity(intent);
                    } else {
                        // The token, SKU id, spec key and quantity go to the presenter. A
                        // successful add comes back through onAddToCartSuccess.
                        mPresenter.addToCart(TokeyUtils.getTokey(), sku.getId(), sku.getKey(), quantity);
                    }
                }
            });
        }
        dialog.show();
    }

    private void startAddToCartAnimation(View v, int[] startLocation) {}

    @Override
    protected GoodsDetailPresenter createPresenter() {
        return new GoodsDetailPresenter(this);
    }

    @Override
    public void onGetGoodsDetailSuccess(GoodsDetail goodsDetail) {
        mStateView.showContent();
        this.goodsDetail = goodsDetail;
        goodsInfoFragment.setLoopView(goodsDetail.content.img);
        goodsInfoFragment.setDetailData(goodsDetail.content);
        goodsDetailFragment.setWebDetailData(goodsDetail.content.content);
        setProductBean();
    }

    /**
     * The flag and the toast change only when the code is 1. The heart icon is then set on the
     * info fragment's collection text.
     */
    @Override
    public void collectionGoods(NormalResponse normalResponse) {
        if (normalResponse.getCode() == 1) {
            isGoodsCollection = true;
            showToast("收藏成功");
        }
        Drawable heart = UIUtils.getResource().getDrawable(R.mipmap.new_love_tabbar_red);
        // setCompoundDrawables draws a drawable inside its own bounds, so the bounds are set to
        // the drawable's minimum size first.
        heart.setBounds(0, 0, heart.getMinimumWidth(), heart.getMinimumHeight());
        goodsInfoFragment.tv_goods_collection.setCompoundDrawables(null, heart, null, null);
    }

    /**
     * Mirrors collectionGoods: it clears the flag when the code is 1 and shows the plain heart.
     */
    @Override
    public void unCollectionGoods(NormalResponse normalResponse) {
        if (normalResponse.getCode() == 1) {
            isGoodsCollection = false;
            showToast("取消收藏");
        }
        Drawable heart = UIUtils.getResource().getDrawable(R.mipmap.new_love_tabbar);
        heart.setBounds(0, 0, heart.getMinimumWidth(), heart.getMinimumHeight());
        goodsInfoFragment.tv_goods_collection.setCompoundDrawables(null, heart, null, null);
    }

    @Override
    public void onGetGoodsCommentSuc(GoodsCommentResponse goodsCommentResponse) {

    }

    @Override
    public void onAddToCartSuccess(NormalResponse normalResponse) {
        UIUtils.showToast("加入购物车成功");
        // Posts an EventUtil tagged "upDateShoppingCar" on the default EventBus, so any subscriber
        // listening for that tag can reload the cart.
        EventBus.getDefault().post(new EventUtil("upDateShoppingCar"));
    }

    /**
     * Any presenter error swaps the page to the retry layout.
     */
    @Override
    public void onError() {
        mStateView.showRetry();
    }

    /**
     * Copies the product fields into a new ProductBean, then builds one Sku for each spec
     * combination that has a matching styledata row.
     */
    private void setProductBean() {
        productBean = new ProductBean();
        productBean.setMainImage(goodsDetail.content.prodict.original_img);// 商品详情显示的图片
        productBean.setName(goodsDetail.content.prodict.goods_name);// 名字
        productBean.setSellingPrice(goodsDetail.content.prodict.shop_price);// 现价
        productBean.setOriginPrice(goodsDetail.content.prodict.market_price);// 原价 不要带货币符号
        productBean.setSaleQuantity(goodsDetail.content.prodict.store_count);// 销量
        // get(0) needs at least one styledata row; the unit is read from that first row's sku
        // field.
        productBean.setMeasurementUnit(goodsDetail.content.styledata.get(0).sku);//商品计量单位
        List<Sku> skulist = new ArrayList<>();
        // groupCount counts the non-null spec groups s1..s5. The branch for count n reads s1..sn,
        // so the groups in use must be the first n. Counts 0 and 5 match no branch and leave the
        // SKU list empty.
        int groupCount = 0;
        if (goodsDetail.content.style.s1 != null)
            groupCount++;
        if (goodsDetail.content.style.s2 != null)
            groupCount++;
        if (goodsDetail.content.style.s3 != null)
            groupCount++;
        if (goodsDetail.content.style.s4 != null)
            groupCount++;
        if (goodsDetail.content.style.s5 != null)
            groupCount++;
        // With one group, the key is just the item_id. For example, an s1 item with item_id 7
        // matches only a styledata row whose key is "7".
        if (groupCount == 1) {
            for (GoodsDetail.ContentBean.StyleBean.S1Bean s1Bean : goodsDetail.content.style.s1) {
                StringBuilder bulider = new StringBuilder();
                bulider.append(s1Bean.item_id);
                String key_zuhe = bulider.toString();
                // The attribute list is made once for each combination and then filled and
                // attached inside the matching row.
                List<SkuAttribute> skuAttributelist = new ArrayList<>();
                for (GoodsDetail.ContentBean.StyledataBean styledataBean : goodsDetail.content.styledata) {
                    if (styledataBean.key.equals(key_zuhe)) {
                        Sku sku = new Sku();
                        sku.setMainImage(goodsDetail.content.prodict.original_img);//商品Sku显示的图片
                        sku.setId(styledataBean.goods_id + "");//skuId
                        sku.setKey(styledataBean.key);//规格key
                        sku.setSellingPrice(styledataBean.price);// 现价
                        // Both prices come from the same styledata price.
                        sku.setOriginPrice(styledataBean.price);// 原价
                        sku.setStockQuantity(styledataBean.store_count);// 库存
                        SkuAttribute skuAttribute = new SkuAttribute();
                        skuAttribute.setKey(goodsDetail.content.style.title.s1);
                        skuAttribute.setValue(s1Bean.item);
                        skuAttributelist.add(skuAttribute);
                        sku.setAttributes(skuAttributelist);//对应的属性和值s
                        skulist.add(sku);
                    }
                }
            }
        }
        // Keys join the item_ids in group order with "_". For example, s1 items 12 and 34 with s2
        // item 56 give the keys "12_56" and "34_56". A combination with no styledata row of that
        // key adds no Sku.
        if (groupCount == 2) {
            for (GoodsDetail.ContentBean.StyleBean.S1Bean s1Bean : goodsDetail.content.style.s1) {
                for (GoodsDetail.ContentBean.StyleBean.S1Bean s2Bean : goodsDetail.content.style.s2) {
                    StringBuilder bulider = new StringBuilder();
                    bulider.append(s1Bean.item_id);
                    bulider.append("_");
                    bulider.append(s2Bean.item_id);
                    String key_zuhe = bulider.toString();
                    List<SkuAttribute> skuAttributelist = new ArrayList<>();
                    for (GoodsDetail.ContentBean.StyledataBean styledataBean : goodsDetail.content.styledata) {
                        if (styledataBean.key.equals(key_zuhe)) {
                            Sku sku = new Sku();
                            sku.setMainImage(goodsDetail.content.prodict.original_img);//商品Sku显示的图片
                            sku.setId(styledataBean.goods_id + "");//skuId
                            sku.setKey(styledataBean.key);//规格key
                            sku.setSellingPrice(styledataBean.price);// 现价
                            sku.setOriginPrice(styledataBean.price);// 原价
                            sku.setStockQuantity(styledataBean.store_count);// 库存
                            SkuAttribute skuAttribute = new SkuAttribute();
                            // Each attribute pairs the group's title (title.s1, title.s2, …) with
                            // the item's display text, in group order.
                            skuAttribute.setKey(goodsDetail.content.style.title.s1);
                            skuAttribute.setValue(s1Bean.item);
                            skuAttributelist.add(skuAttribute);
                            SkuAttribute skuAttribute1 = new SkuAttribute();
                            skuAttribute1.setKey(goodsDetail.content.style.title.s2);
                            skuAttribute1.setValue(s2Bean.item);
                            skuAttributelist.add(skuAttribute1);
                            sku.setAttributes(skuAttributelist);//对应的属性和值s
                            skulist.add(sku);
                        }
                    }
                }
            }
        }
        // Three groups are handled the same way, with keys like "12_56_90".
        if (groupCount == 3) {
            for (GoodsDetail.ContentBean.StyleBean.S1Bean s1Bean : goodsDetail.content.style.s1) {
                for (GoodsDetail.ContentBean.StyleBean.S1Bean s2Bean : goodsDetail.content.style.s2) {
                    for (GoodsDetail.ContentBean.StyleBean.S1Bean s3Bean : goodsDetail.content.style.s3) {
                        StringBuilder bulider = new StringBuilder();
                        bulider.append(s1Bean.item_id);
                        bulider.append("_");
                        bulider.append(s2Bean.item_id);
                        bulider.append("_");
                        bulider.append(s3Bean.item_id);
                        String key_zuhe = bulider.toString();
                        List<SkuAttribute> skuAttributelist = new ArrayList<>();
                        for (GoodsDetail.ContentBean.StyledataBean styledataBean : goodsDetail.content.styledata) {
                            if (styledataBean.key.equals(key_zuhe)) {
                                Sku sku = new Sku();
                                sku.setMainImage(goodsDetail.content.prodict.original_img);//商品Sku显示的图片
                                sku.setId(styledataBean.goods_id + "");//skuId
                                sku.setKey(styledataBean.key);//规格key
                                sku.setSellingPrice(styledataBean.price);// 现价
                                sku.setOriginPrice(styledataBean.price);// 原价
                                sku.setStockQuantity(styledataBean.store_count);// 库存
                                SkuAttribute skuAttribute = new SkuAttribute();
                                skuAttribute.setKey(goodsDetail.content.style.title.s1);
                                skuAttribute.setValue(s1Bean.item);
                                skuAttributelist.add(skuAttribute);
                                SkuAttribute skuAttribute1 = new SkuAttribute();
                                skuAttribute1.setKey(goodsDetail.content.style.title.s2);
                                skuAttribute1.setValue(s2Bean.item);
                                skuAttributelist.add(skuAttribute1);
                                SkuAttribute skuAttribute3 = new SkuAttribute();
                                skuAttribute3.setKey(goodsDetail.content.style.title.s3);
                                skuAttribute3.setValue(s3Bean.item);
                                skuAttributelist.add(skuAttribute3);
                                sku.setAttributes(skuAttributelist);//对应的属性和值s
                                skulist.add(sku);
                            }
                        }
                    }
                }
            }
        }
        // Four groups need four nested loops, and each key has three underscores.
        if (groupCount == 4) {
            for (GoodsDetail.ContentBean.StyleBean.S1Bean s1Bean : goodsDetail.content.style.s1) {
                for (GoodsDetail.ContentBean.StyleBean.S1Bean s2Bean : goodsDetail.content.style.s2) {
                    for (GoodsDetail.ContentBean.StyleBean.S1Bean s3Bean : goodsDetail.content.style.s3) {
                        for (GoodsDetail.ContentBean.StyleBean.S1Bean s4Bean : goodsDetail.content.style.s4) {
                            StringBuilder bulider = new StringBuilder();
                            bulider.append(s1Bean.item_id);
                            bulider.append("_");
                            bulider.append(s2Bean.item_id);
                            bulider.append("_");
                            bulider.append(s3Bean.item_id);
                            bulider.append("_");
                            bulider.append(s4Bean.item_id);
                            String key_zuhe = bulider.toString();
                            List<SkuAttribute> skuAttributelist = new ArrayList<>();
                            for (GoodsDetail.ContentBean.StyledataBean styledataBean : goodsDetail.content.styledata) {
                                if (styledataBean.key.equals(key_zuhe)) {
                                    Sku sku = new Sku();
                                    sku.setMainImage(goodsDetail.content.prodict.original_img);//商品Sku显示的图片
                                    sku.setId(styledataBean.goods_id + "");//skuId
                                    sku.setKey(styledataBean.key);//规格key
                                    sku.setSellingPrice(styledataBean.price);// 现价
                                    sku.setOriginPrice(styledataBean.price);// 原价
                                    sku.setStockQuantity(styledataBean.store_count);// 库存
                                    SkuAttribute skuAttribute = new SkuAttribute();
                                    skuAttribute.setKey(goodsDetail.content.style.title.s1);
                                    skuAttribute.setValue(s1Bean.item);
                                    skuAttributelist.add(skuAttribute);
                                    SkuAttribute skuAttribute1 = new SkuAttribute();
                                    skuAttribute1.setKey(goodsDetail.content.style.title.s2);
                                    skuAttribute1.setValue(s2Bean.item);
                                    skuAttributelist.add(skuAttribute1);
                                    SkuAttribute skuAttribute3 = new SkuAttribute();
                                    skuAttribute3.setKey(goodsDetail.content.style.title.s3);
                                    skuAttribute3.setValue(s3Bean.item);
                                    skuAttributelist.add(skuAttribute3);
                                    SkuAttribute skuAttribute4 = new SkuAttribute();
                                    skuAttribute4.setKey(goodsDetail.content.style.title.s4);
                                    skuAttribute4.setValue(s4Bean.item);
                                    skuAttributelist.add(skuAttribute4);
                                    sku.setAttributes(skuAttributelist);//对应的属性和值
                                    skulist.add(sku);
                                }
                            }
                        }
                    }
                }
            }
        }
        // The list is set even when it is empty, for instance when no spec group is present.
        productBean.setSkus(skulist);
    }

    /**
     * 统计 findText 在 srcText 中出现的次数
     */
    public static int appearNumber(String srcText, String findText) {
        // Counts non-overlapping matches by cutting off everything up to the end of each match.
        // For example, srcText "aaa" and findText "aa": the match at 0 leaves "a", which has no
        // match, so the count is 1.
        int count = 0;
        int index = 0;
        while ((index = srcText.indexOf(findText)) >= 0) {
            srcText = srcText.substring(index + findText.length());
            count++;
        }
        return count;
    }

    /**
     * 调用收藏接口
     */
    public void collectionGoods(String goodsId) {
        // The result comes back through the collectionGoods(NormalResponse) callback.
        mPresenter.collectionGoods(goodsId);
    }

    /**
     * 调用取消收藏接口
     */
    public void unCollectionGoods(String goodsId) {
        // The result comes back through unCollectionGoods(NormalResponse).
        mPresenter.unCollectionGoods(goodsId);
    }

    /**
     * Handles the two views that initListener registered with this activity.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_goods_detail_tel:
                boolean ifLogin = PrefUtils.getBoolean(MyApp.AppContext, "ifLogin", false);
                if (ifLogin) {
                    // If the chat client already has a session, the chat screen opens at once.
                    // Otherwise the client first logs in with the stored user_id and opens the
                    // chat only in onSuccess.
                    if (ChatClient.getInstance().isLoggedInBefore()) {
                        Intent intent = new IntentBuilder(this)
                                .setServiceIMNumber("YOUR_SERVICE_IM_NUMBER")
                                .build();
                        startActivity(intent);
                    } else {
                        String user_id = PrefUtils.getString(this, "user_id", "");
                        ChatClient.getInstance().login(user_id, "YOUR_CHAT_PASSWORD", new com.hyphenate.helpdesk.callback.Callback() {
                            @Override
                            public void onSuccess() {
                                Intent intent = new IntentBuilder(GoodsDetailActivity.this)
                                        .setServiceIMNumber("YOUR_SERVICE_IM_NUMBER")
                                        .build();
                                startActivity(intent);
                            }

                            @Override
                            public void onError(int i, String s) {

                            }

                            @Override
                            public void onProgress(int i, String s) {

                            }
                        });
                    }

                } else {
                    UIUtils.showToast("暂未登录，请先登录账户");
                    Intent intent = new Intent(this,LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.tv_goods_detail_cart:
                boolean ifLoginForCart = PrefUtils.getBoolean(MyApp.AppContext, "ifLogin", false);
                if (ifLoginForCart) {
                    // The activity finishes first, then the static bottom bar on MainActivity is
                    // switched to index 3. This requires MainActivity to have set
                    // mBottomBarLayout.
                    finish();
                    MainActivity.mBottomBarLayout.setCurrentItem(3);
                } else {
                    UIUtils.showToast("暂未登录，请先登录账户");
                    Intent intent = new Intent(this,LoginActivity.class);
                    startActivity(intent);
                }
                break;
        }
    }

    @OnClick(R.id.tv_buy_now)
    public void onViewClicked() {
        // This reads the same "ifLogin" preference as the other buttons, but through this
        // activity's context instead of MyApp.AppContext.
        boolean ifLogin = PrefUtils.getBoolean(this,"ifLogin",false);
        if (ifLogin){
            // Set before the dialog opens, so confirming goes to ConfirmOrderActivity instead of
            // the cart.
            isBuyNow = true;
            showSkuDialog();
        }else {
            UIUtils.showToast("请先登录");
            Intent intent = new Intent(this,LoginActivity.class);
            startActivity(intent);
        }
    }
}
