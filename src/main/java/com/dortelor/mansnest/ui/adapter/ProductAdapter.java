/*
 * Builds one list row per ordered product on an order-detail screen, and picks which action
 * buttons show from the status of the whole order. getView reads order-level fields from content
 * and per-product fields from list, and only the three-argument constructor sets both. Each button
 * starts another screen with an Intent that carries the product's goods_id and, where needed, the
 * order's id or serial number. getView stores the current item in orderGoodsBean, which the next
 * call overwrites, so click handlers look the item up again by position.
 */
package com.dortelor.mansnest.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortelor.mansnest.R;
import com.dortelor.mansnest.model.entity.OrderDetailBean1;
import com.dortelor.mansnest.ui.activity.AfterSaleServiceActivity;
import com.dortelor.mansnest.ui.activity.AssessActivity;
import com.dortelor.mansnest.ui.activity.GoodsDetailActivity;
import com.dortelor.mansnest.ui.activity.RefundActivity;
import com.dortelor.mansnest.utils.GlideUtils;

import java.util.List;

public class ProductAdapter extends BaseAdapter {

    private Context context;
    /**
     * Products shown as rows; getCount and getItem read it directly, so it must be set before the
     * adapter is used.
     */
    private List<OrderDetailBean1.ContentBean.OrderGoodsBean> list;
    /**
     * Item of the row being built by the latest getView call; it is only read inside that same
     * call.
     */
    private OrderDetailBean1.ContentBean.OrderGoodsBean orderGoodsBean;
    /**
     * Order-level data (status, return_goods_status, order_id, order_sn, order_goods), read on
     * every getView call.
     */
    private OrderDetailBean1.ContentBean content;

    /**
     * Sets list but leaves content unset.
     */
    public ProductAdapter(Context context, List<OrderDetailBean1.ContentBean.OrderGoodsBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Sets neither list nor content.
     */
    public ProductAdapter(Context context) {
        this.context = context;
    }

    /**
     * Only constructor that sets content, which getView reads for every row.
     */
    public ProductAdapter(Context context, List<OrderDetailBean1.ContentBean.OrderGoodsBean> list,
                          OrderDetailBean1.ContentBean content) {
        this.context = context;
        this.content = content;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public OrderDetailBean1.ContentBean.OrderGoodsBean getItem(int position) {
        return list.get(position);
    }

    /**
     * The position serves as the id, so ids describe slots in the list rather than particular
     * products.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Read after the status branches to fill the image, name, remark, price and amount.
        orderGoodsBean = getItem(position);

        View view = View.inflate(context, R.layout.item_lv_product, null);

        // Holder lives only for this call; it is never attached to the view with setTag.
        ProductHolder productHolder = new ProductHolder();

        productHolder.iv_product = view.findViewById(R.id.iv_product);
        productHolder.tv_pro_amount = view.findViewById(R.id.tv_pro_amount);
        productHolder.tv_pro_name = view.findViewById(R.id.tv_pro_name);
        productHolder.tv_pro_des = view.findViewById(R.id.tv_pro_des);
        productHolder.tv_pro_money = view.findViewById(R.id.tv_pro_money);
        productHolder.tv_shou_hou = (TextView) view.findViewById(R.id.tv_shou_hou);
        productHolder.tv_ping_jia = (TextView) view.findViewById(R.id.tv_ping_jia);
        productHolder.ll_state = (LinearLayout) view.findViewById(R.id.ll_state);
        productHolder.ll_state_other = (LinearLayout) view.findViewById(R.id.ll_state_other);
        productHolder.tv_buy_again = (TextView) view.findViewById(R.id.tv_buy_again);
        productHolder.tv_buy_again_other = (TextView) view.findViewById(R.id.tv_buy_again_other);

        productHolder.ll_state_wait_send = (LinearLayout) view.findViewById(R.id.ll_state_wait_send);

        productHolder.tv_sq_sh = (TextView) view.findViewById(R.id.tv_sq_sh);
        productHolder.tv_sq_tui_kuan = (TextView) view.findViewById(R.id.tv_sq_tui_kuan);
        productHolder.tv_ws_buy_again = (TextView) view.findViewById(R.id.tv_ws_buy_again);


        // Order awaiting review: the ll_state block with review, buy-again and after-sale buttons.
        if (content.status.equals("waitccomment")) {   //待评价
            //可评价
            productHolder.ll_state.setVisibility(View.VISIBLE);
            productHolder.ll_state_wait_send.setVisibility(View.GONE);
            productHolder.ll_state_other.setVisibility(View.GONE);

            productHolder.tv_ping_jia.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(context, AssessActivity.class);
                    // Both ids become strings by concatenation with an empty string.
                    intent.putExtra("goods_id", getItem(position).goods_id + "");
                    intent.putExtra("order_id", content.order_id + "");
                    intent.putExtra("image", getItem(position).original_img);
                    context.startActivity(intent);
                }
            });
            productHolder.tv_buy_again.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.setClass(context, GoodsDetailActivity.class);
                    // Buy-again reads the product from content.order_goods at the same position,
                    // not from list.
                    intent.putExtra("goodsId", content.order_goods.get(position).goods_id);
                    context.startActivity(intent);
                }
            });
            // "0" in the order's return_goods_status leaves after-sale open. Any other value puts
            // this product's own return_status into the after-sale label and hides buy-again and
            // review.
            if (content.return_goods_status.equals("0")) {
                productHolder.tv_shou_hou.setVisibility(View.VISIBLE);
                //售后
                productHolder.tv_shou_hou.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent();
                        intent.setClass(context, AfterSaleServiceActivity.class);
                        intent.putExtra("goods_id", getItem(position).goods_id + "");
                        intent.putExtra("order", content.order_sn + "");
                        context.startActivity(intent);
                    }
                });
            } else {
                // Only the label changes; tv_shou_hou keeps whatever visibility the layout gives
                // it.
                productHolder.tv_shou_hou.setText(orderGoodsBean.return_status);
                productHolder.tv_buy_again.setVisibility(View.GONE);
                productHolder.tv_ping_jia.setVisibility(View.GONE);
            }
        } else {
            // Finished order: the same ll_state block, but review shows a fixed already-reviewed
            // label and gets no click handler.
            if (content.status.equals("finish")) {   //完成
                productHolder.ll_state.setVisibility(View.VISIBLE);
                productHolder.ll_state_wait_send.setVisibility(View.GONE);
                productHolder.ll_state_other.setVisibility(View.GONE);
                productHolder.tv_ping_jia.setVisibility(View.VISIBLE);
                productHolder.tv_ping_jia.setText("已评价");
                productHolder.tv_buy_again.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent();
                        intent.setClass(context, GoodsDetailActivity.class);
                        intent.putExtra("goodsId", content.order_goods.get(position).goods_id);
                        context.startActivity(intent);
                    }
                });
                // Same return_goods_status rule as in the awaiting-review case.
                if (content.return_goods_status.equals("0")) {
                    productHolder.tv_shou_hou.setVisibility(View.VISIBLE);
                    //售后
                    productHolder.tv_shou_hou.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent();
                            intent.setClass(context, AfterSaleServiceActivity.class);
                            intent.putExtra("goods_id", getItem(position).goods_id + "");
                            intent.putExtra("order", content.order_sn + "");
                            context.startActivity(intent);
                        }
                    });
                } else {
                    productHolder.tv_shou_hou.setText(orderGoodsBean.return_status);
                    productHolder.tv_ping_jia.setVisibility(View.GONE);
                    productHolder.tv_buy_again.setVisibility(View.GONE);
                }
            } else {
                // Any of these five cancel or refund statuses shows only ll_state_other, whose
                // single button is buy-again.
                if (content.status.equals("cancel") || content.status.equals("cancel_wait_refund") ||
                        content.status.equals("cancel_refunded") || content.status.equals("cancel_reject_refund")
                        || content.status.equals("cancelled")) {  //已取消 退款中 退款失败 退款成功
                    //已取消
                    //不可评价
                    productHolder.ll_state.setVisibility(View.GONE);
                    productHolder.ll_state_other.setVisibility(View.VISIBLE);
                    productHolder.ll_state_wait_send.setVisibility(View.GONE);
                    // This button is tv_buy_again_other, not the tv_buy_again inside ll_state.
                    productHolder.tv_buy_again_other.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent();
                            intent.setClass(context, GoodsDetailActivity.class);
                            intent.putExtra("goodsId", content.order_goods.get(position).goods_id);
                            context.startActivity(intent);
                        }
                    });
                } else {
                    // Both statuses use the ll_state_wait_send block, whose after-sale link is
                    // tv_sq_sh. tv_shou_hou belongs to ll_state and stays hidden here.
                    if (content.status.equals("waitsend") || content.status.equals("waitreceive")) {   //待发货   待收货
                        productHolder.ll_state_wait_send.setVisibility(View.VISIBLE);
                        productHolder.tv_shou_hou.setVisibility(View.GONE);
                        productHolder.ll_state_other.setVisibility(View.GONE);
                        productHolder.ll_state.setVisibility(View.GONE);

                        // Awaiting receipt: after-sale, refund and buy-again, all inside
                        // ll_state_wait_send.
                        if (content.status.equals("waitreceive")) {  //待收货  显示    申请售后    申请退款   再次购买
                            //申请售后
                            if (content.return_goods_status.equals("0")) {
                                // With return_goods_status "0", after-sale opens
                                // AfterSaleServiceActivity. Otherwise the button shows this
                                // product's return_status, and refund and buy-again are hidden.
                                productHolder.tv_sq_sh.setVisibility(View.VISIBLE);
                                //售后
                                productHolder.tv_sq_sh.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Intent intent = new Intent();
                                        intent.setClass(context, AfterSaleServiceActivity.class);
                                        intent.putExtra("goods_id", getItem(position).goods_id + "");
                                        intent.putExtra("order", content.order_sn + "");
                                        context.startActivity(intent);
                                    }
                                });
                            } else {
                                productHolder.tv_sq_sh.setText(orderGoodsBean.return_status);
                                productHolder.tv_sq_tui_kuan.setVisibility(View.GONE);
                                productHolder.tv_ws_buy_again.setVisibility(View.GONE);
                            }

                            //申请退款
                            productHolder.tv_sq_tui_kuan.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent();
                                    // The refund screen gets the same goods_id and order-serial
                                    // extras as the after-sale screen.
                                    intent.setClass(context, RefundActivity.class);
                                    intent.putExtra("goods_id", getItem(position).goods_id + "");
                                    intent.putExtra("order", content.order_sn + "");
                                    context.startActivity(intent);
                                }
                            });
                            //再次购买
                            productHolder.tv_ws_buy_again.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent();
                                    intent.setClass(context, GoodsDetailActivity.class);
                                    intent.putExtra("goodsId", content.order_goods.get(position).goods_id);
                                    context.startActivity(intent);
                                }
                            });
                        } else {  //待发货  显示     再次购买
                            // Awaiting shipment: after-sale and refund are hidden, which leaves
                            // buy-again.
                            productHolder.tv_sq_sh.setVisibility(View.GONE);
                            productHolder.tv_sq_tui_kuan.setVisibility(View.GONE);
                            productHolder.tv_ws_buy_again.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent();
                                    intent.setClass(context, GoodsDetailActivity.class);
                                    intent.putExtra("goodsId", content.order_goods.get(position).goods_id);
                                    context.startActivity(intent);
                                }
                            });
                            //申请退款
                            productHolder.tv_sq_tui_kuan.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent();
                                    intent.setClass(context, RefundActivity.class);
                                    intent.putExtra("goods_id", getItem(position).goods_id + "");
                                    intent.putExtra("order", content.order_sn + "");
                                    context.startActivity(intent);
                                }
                            });
                        }
                    } else {
                        // Any status not matched above also uses ll_state_wait_send, with only
                        // buy-again visible.
                        productHolder.ll_state_wait_send.setVisibility(View.VISIBLE);
                        productHolder.tv_ws_buy_again.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent();
                                intent.setClass(context, GoodsDetailActivity.class);
                                intent.putExtra("goodsId", content.order_goods.get(position).goods_id);
                                context.startActivity(intent);
                            }
                        });
                        productHolder.tv_sq_sh.setVisibility(View.GONE);
                        productHolder.tv_sq_tui_kuan.setVisibility(View.GONE);
                        productHolder.ll_state.setVisibility(View.GONE);
                        productHolder.ll_state_other.setVisibility(View.GONE);
                    }

                }
            }


        }
        // Shared product fields for every status. For example, goods_num 3 and goods_price 59.00
        // display as "X3" and "￥59.00".
        GlideUtils.load(context, orderGoodsBean.original_img, productHolder.iv_product);
        productHolder.tv_pro_amount.setText("X" + orderGoodsBean.goods_num);
        productHolder.tv_pro_money.setText("￥" + orderGoodsBean.goods_price);
        productHolder.tv_pro_name.setText(orderGoodsBean.goods_name);
        productHolder.tv_pro_des.setText(orderGoodsBean.goods_remark);

        return view;
    }


    /**
     * Views found in item_lv_product; each getView call creates and fills one of these.
     */
    public static class ProductHolder {

        ImageView iv_product;
        TextView tv_pro_amount;
        TextView tv_pro_name;
        TextView tv_pro_des;
        TextView tv_pro_money;
        LinearLayout ll_state;   //申请售后 ||  去评价
        LinearLayout ll_state_other;  //      再次购买

        LinearLayout ll_state_wait_send; //申请售后 || 申请退款   待发货
        TextView tv_shou_hou;
        TextView tv_ping_jia;
        TextView tv_buy_again; // 再次购买
        TextView tv_sq_sh; //申请售后
        TextView tv_sq_tui_kuan;//申请退款
        TextView tv_buy_again_other;//再次购买
        TextView tv_ws_buy_again;//再次购买

    }
}
