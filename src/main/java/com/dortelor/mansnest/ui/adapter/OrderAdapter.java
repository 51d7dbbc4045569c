/*
 * Renders each order in a list as one row whose visible controls depend on the order's status
 * string, and sends the row's cancel, confirm-receipt and delete actions to the server. getView
 * sorts the status into one of six groups, shows the matching button bar and wires click handlers.
 * Each handler either opens another activity with the order id or shows a confirmation dialog. A
 * dialog callback calls one of three request methods, and each has its own parse method; on code 1
 * it dismisses the dialog, calls the host's UpDateUiInterface and posts EventBus messages. The
 * list, context and StateView come from the caller and are shared by every row.
 */
package com.dortelor.mansnest.ui.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.nukc.stateview.StateView;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.dortelor.mansnest.R;
import com.dortelor.mansnest.api.Global;
import com.dortelor.mansnest.api.MySubscriber;
import com.dortelor.mansnest.model.entity.CodeBean;
import com.dortelor.mansnest.model.entity.OrderBean1;
import com.dortelor.mansnest.ui.activity.CancleOrderActivity;
import com.dortelor.mansnest.ui.activity.ChoosePayWayActivity;
import com.dortelor.mansnest.ui.activity.CompleteNotReviewedActivity;
import com.dortelor.mansnest.ui.activity.CompleteReviewedActivity;
import com.dortelor.mansnest.ui.activity.LogicViewActivity;
import com.dortelor.mansnest.ui.activity.WaitReceiptActivity;
import com.dortelor.mansnest.utils.CommomDialog;
import com.dortelor.mansnest.utils.EventUtil;
import com.dortelor.mansnest.utils.TokeyUtils;
import com.dortelor.mansnest.utils.UIUtils;
import com.dortelor.mansnest.view.HorizontalListView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * Row count and contents come straight from the caller's list. The adapter never adds or removes
 * items itself.
 */
public class OrderAdapter extends BaseAdapter{
/**
 * Used only by parseJsonConfirm, which shows the empty state when the list has no items left after
 * a successful confirm.
 */
private StateView mStateView;
	private Context context;
	/**
	 * Overwritten on every getView call, so it holds only the adapter of the row built last; each
	 * row's HorizontalListView keeps its own instance.
	 */
	private HorizontalListViewAdapter horizontalListViewAdapter;
	private List<OrderBean1.ContentBean> list;
	/**
	 * Host callback. It stays null until setUpDateUiInterface is called, and every code 1 branch
	 * below calls upDate() on it.
	 */
	private UpDateUiInterface upDateUiInterface;
	/**
	 * The list is stored by reference, so changes the caller makes to it are what getCount and
	 * getView see on the next refresh.
	 */
	public OrderAdapter(Context context,List<OrderBean1.ContentBean>list,StateView stateView) {
		this.context = context;
		this.list = list;
		this.mStateView=stateView;
	}
	public void setUpDateUiInterface(UpDateUiInterface upDateUiInterface) {
		this.upDateUiInterface = upDateUiInterface;
	}
	@Override
	public int getCount() {
		// The list must be non-null; an empty list gives zero rows.
		return list.size();
	}
	@Override
	public OrderBean1.ContentBean getItem(int position) {
		return list.get(position);
	}
	@Override
	public long getItemId(int position) {
		// The position is used as the id, so ids shift when items are inserted or removed.
		return position;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is not used, so each row's views and
		// listeners are built from scratch.
		View view=View.inflate(context, R.layout.item_order, null);
		// The holder is local to this call and is never set as the view's tag; it only groups the
		// lookups below.
		OrderHolder orderHolder=new OrderHolder();
		orderHolder.hrLv = (HorizontalListView) view.findViewById(R.id.lv_pro_img);
		orderHolder.tvOrderNum = (TextView) view.findViewById(R.id.tv_pro_num);
		orderHolder.tvOrderCancle = (TextView) view.findViewById(R.id.tv_pro_cancle);
		orderHolder.tv_wait_recive = (TextView) view.findViewById(R.id.tv_wait_recive);
		orderHolder.iv_delete = (ImageView) view.findViewById(R.id.iv_delete);
		orderHolder.tv_have_cancle = (TextView) view.findViewById(R.id.tv_have_cancle);
		orderHolder.tv_pro_content = (TextView) view.findViewById(R.id.tv_pro_content);
		orderHolder.tv_pro_money = (TextView) view.findViewById(R.id.tv_pro_money);
		orderHolder.rl_wait_pay = (RelativeLayout) view.findViewById(R.id.rl_wait_pay);
		orderHolder.tv_pay = (TextView) view.findViewById(R.id.tv_pay);
		orderHolder.rl_wait_receive = (RelativeLayout) view.findViewById(R.id.rl_wait_receive);
		orderHolder.tv_buy_again = (TextView) view.findViewById(R.id.tv_buy_again);
		orderHolder.tv_see_logistics = (TextView) view.findViewById(R.id.tv_see_logistics);
		orderHolder.tv_receive = (TextView) view.findViewById(R.id.tv_receive);
		orderHolder.rl_complete = (RelativeLayout) view.findViewById(R.id.rl_complete);
		orderHolder.tv_complete_assess = (TextView) view.findViewById(R.id.tv_complete_assess);
		orderHolder.tv_complete_buy_again = (TextView) view.findViewById(R.id.tv_complete_buy_again);
		orderHolder.rl_cancle = (RelativeLayout) view.findViewById(R.id.rl_cancle);
		orderHolder.tv_cancle_buy_again = (TextView) view.findViewById(R.id.tv_cancle_buy_again);
		// Final so that the click handlers below read this item's order_id, order_sn and amount
		// when they are clicked.
		final OrderBean1.ContentBean contentBean = list.get(position);
		orderHolder.tvOrderNum.setText("订单编号:"+contentBean.order_sn);
		// Text is built from the size of order_goods, e.g. 3 entries give 共3件商品; order_goods must
		// be non-null.
		orderHolder.tv_pro_content.setText("共"+contentBean.order_goods.size()+"件商品");
		// status must be non-null because equals is called on it. A status that matches none of
		// the six groups leaves the row with the layout's default visibilities and no click
		// handlers.
		if (contentBean.status.equals("waitpay")){
			orderHolder.tv_pro_money.setText("需付￥"+contentBean.order_amount);
			orderHolder.tvOrderCancle.setVisibility(View.VISIBLE);
			orderHolder.tv_wait_recive.setVisibility(View.GONE);
			orderHolder.iv_delete.setVisibility(View.GONE);
			orderHolder.tv_have_cancle.setVisibility(View.GONE);
			orderHolder.rl_wait_pay.setVisibility(View.VISIBLE);
			orderHolder.rl_complete.setVisibility(View.GONE);
			orderHolder.rl_cancle.setVisibility(View.GONE);
			orderHolder.rl_wait_receive.setVisibility(View.GONE);
			// Cancel asks for confirmation first. The dialog is passed along so parseJsonCancle
			// can dismiss it on success.
			orderHolder.tvOrderCancle.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					CommomDialog dialog = new CommomDialog(context, R.style.dialog, "确认取消订单", new CommomDialog.OnCloseListener() {
						@Override
						public void onClick(Dialog dialog, boolean confirm) {
							cancleOrder(dialog, position, contentBean.order_id);
						}
					});
					dialog.setTitle("提示").show();
				}
			});
			orderHolder.tv_pay.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent=new Intent();
					intent.setClass(context, ChoosePayWayActivity.class);
						// The pay screen gets order_sn under the key id, an empty address_id, and
						// the amount as order_money.
						intent.putExtra("id", contentBean.order_sn);
					intent.putExtra("address_id","");
					intent.putExtra("order_money",contentBean.order_amount);
					context.startActivity(intent);
				}
			});
		}else if (contentBean.status.equals("waitreceive")) {
			// Orders waiting for receipt show rl_wait_receive with three actions: open
			// WaitReceiptActivity for the order, view logistics, and confirm receipt through a
			// dialog.
			orderHolder.tv_pro_money.setText("已付￥" + contentBean.order_amount);
			orderHolder.tvOrderCancle.setVisibility(View.GONE);
			orderHolder.tv_wait_recive.setVisibility(View.VISIBLE);
			orderHolder.iv_delete.setVisibility(View.GONE);
			orderHolder.tv_have_cancle.setVisibility(View.GONE);
			orderHolder.rl_wait_pay.setVisibility(View.GONE);
			orderHolder.rl_complete.setVisibility(View.GONE);
			orderHolder.rl_cancle.setVisibility(View.GONE);
			orderHolder.rl_wait_receive.setVisibility(View.VISIBLE);
			orderHolder.tv_buy_again.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.putExtra("order_id", contentBean.order_id);
					intent.setClass(context, WaitReceiptActivity.class);
					context.startActivity(intent);
				}
			});
			orderHolder.tv_see_logistics.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// With no express data only a toast is shown. Otherwise shipping_code and
					// invoice_no are passed as type and num.
					if(contentBean.express==null){
						UIUtils.showToast("暂无物流信息");
					}else {
						Intent intent = new Intent();
						intent.putExtra("type", contentBean.express.shipping_code);
						intent.putExtra("num", contentBean.express.invoice_no);
						intent.setClass(context, LogicViewActivity.class);
						context.startActivity(intent);
					}
				}
			});
			orderHolder.tv_receive.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					CommomDialog dialog = new CommomDialog(context, R.style.dialog, "请确认您已收到商品", new CommomDialog.OnCloseListener() {
						@Override
						public void onClick(Dialog dialog, boolean confirm) {
							confirmOrder(dialog, position, contentBean.order_id);
						}
					});
					dialog.setTitle("提示").show();
				}
			});
		}else if (contentBean.status.equals("waitsend")){
			// Orders waiting to ship hide all four button bars and reuse tv_wait_recive with the
			// text 等待发货.
			orderHolder.tv_pro_money.setText("已支付￥" + contentBean.order_amount);
			orderHolder.tvOrderCancle.setVisibility(View.GONE);
			orderHolder.tv_wait_recive.setVisibility(View.VISIBLE);
			orderHolder.tv_wait_recive.setText("等待发货");
			orderHolder.iv_delete.setVisibility(View.GONE);
			orderHolder.tv_have_cancle.setVisibility(View.GONE);
			orderHolder.rl_wait_pay.setVisibility(View.GONE);
			orderHolder.rl_complete.setVisibility(View.GONE);
			orderHolder.rl_cancle.setVisibility(View.GONE);
			orderHolder.rl_wait_receive.setVisibility(View.GONE);
			orderHolder.tv_cancle_buy_again.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent=new Intent();
					intent.putExtra("order_id",contentBean.order_id);
					intent.setClass(context,WaitReceiptActivity.class);
					context.startActivity(intent);
				}
			});
		}else if (contentBean.status.equals("waitccomment")){
			// waitccomment orders show rl_complete with both of its buttons, each opening
			// CompleteNotReviewedActivity for the order, plus the delete icon.
			orderHolder.tv_pro_money.setText("已付￥"+contentBean.order_amount);
			orderHolder.tvOrderCancle.setVisibility(View.GONE);
			orderHolder.tv_wait_recive.setVisibility(View.GONE);
			orderHolder.iv_delete.setVisibility(View.VISIBLE);
			orderHolder.tv_have_cancle.setVisibility(View.GONE);
			orderHolder.rl_wait_pay.setVisibility(View.GONE);
			orderHolder.rl_complete.setVisibility(View.VISIBLE);
			orderHolder.rl_cancle.setVisibility(View.GONE);
			orderHolder.rl_wait_receive.setVisibility(View.GONE);
			orderHolder.tv_complete_assess.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent=new Intent();
					intent.putExtra("order_id",contentBean.order_id);
					intent.setClass(context,CompleteNotReviewedActivity.class);
					context.startActivity(intent);
				}
			});
			orderHolder.tv_complete_buy_again.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent=new Intent();
					intent.putExtra("order_id",contentBean.order_id);
					intent.setClass(context,CompleteNotReviewedActivity.class);
					context.startActivity(intent);
				}
			});
			// deleteOrder runs only from the dialog callback. The finish and cancelled branches
			// repeat the same handler.
			orderHolder.iv_delete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					CommomDialog dialog = new CommomDialog(context, R.style.dialog, "订单删除后无法找回，是否删除？", new CommomDialog.OnCloseListener() {
						@Override
						public void onClick(Dialog dialog, boolean confirm) {
							deleteOrder(dialog, position, contentBean.order_id);
						}
					});
					dialog.setTitle("提示").show();
				}
			});

		}else if (contentBean.status.equals("finish")){
			// finish differs from the waitccomment branch only in hiding tv_complete_assess and
			// opening CompleteReviewedActivity from the buy-again button.
			orderHolder.tv_pro_money.setText("已付￥"+contentBean.order_amount);
			orderHolder.tvOrderCancle.setVisibility(View.GONE);
			orderHolder.tv_wait_recive.setVisibility(View.GONE);
			orderHolder.iv_delete.setVisibility(View.VISIBLE);
			orderHolder.tv_have_cancle.setVisibility(View.GONE);
			orderHolder.rl_wait_pay.setVisibility(View.GONE);
			orderHolder.rl_complete.setVisibility(View.VISIBLE);
			orderHolder.tv_complete_assess.setVisibility(View.GONE);
			orderHolder.rl_cancle.setVisibility(View.GONE);
			orderHolder.rl_wait_receive.setVisibility(View.GONE);
			orderHolder.tv_complete_buy_again.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent=new Intent();
					intent.putExtra("order_id",contentBean.order_id);
					intent.setClass(context,CompleteReviewedActivity.class);
					context.startActivity(intent);
				}
			});
			orderHolder.iv_delete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					CommomDialog dialog = new CommomDialog(context, R.style.dialog, "订单删除后无法找回，是否删除？", new CommomDialog.OnCloseListener() {
						@Override
						public void onClick(Dialog dialog, boolean confirm) {
							deleteOrder(dialog, position, contentBean.order_id);
						}
					});
					dialog.setTitle("提示").show();
				}
			});
		}else if (contentBean.status.equals("cancel")||contentBean.status.equals("cancel_wait_refund")||contentBean.status.equals("cancel_refunded")||contentBean.status.equals("cancel_reject_refund")||
				contentBean.status.equals("cancelled")){
			// All five cancel-related statuses share one layout: the amount is shown after 已取消,
			// and tv_have_cancle is the delete trigger.
			orderHolder.tv_pro_money.setText("已取消￥"+contentBean.order_amount);
			orderHolder.tvOrderCancle.setVisibility(View.GONE);
			orderHolder.tv_wait_recive.setVisibility(View.GONE);
			orderHolder.iv_delete.setVisibility(View.GONE);
			orderHolder.tv_have_cancle.setVisibility(View.VISIBLE);
			orderHolder.rl_wait_pay.setVisibility(View.GONE);
			orderHolder.rl_complete.setVisibility(View.GONE);
			orderHolder.rl_cancle.setVisibility(View.VISIBLE);
			orderHolder.rl_wait_receive.setVisibility(View.GONE);
			orderHolder.tv_cancle_buy_again.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent=new Intent();
					intent.putExtra("order_id",contentBean.order_id);
					intent.setClass(context,CancleOrderActivity.class);
					context.startActivity(intent);
				}
			});
			orderHolder.tv_have_cancle.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					CommomDialog dialog = new CommomDialog(context, R.style.dialog, "订单删除后无法找回，是否删除？", new CommomDialog.OnCloseListener() {
						@Override
						public void onClick(Dialog dialog, boolean confirm) {
							deleteOrder(dialog, position, contentBean.order_id);
						}
					});
					dialog.setTitle("提示").show();
				}
			});
		}
			// Runs for every status, unmatched ones included, so the goods strip always shows this
			// order's order_goods.
			horizontalListViewAdapter = new HorizontalListViewAdapter(context, contentBean.order_goods);
			orderHolder.hrLv.setAdapter(horizontalListViewAdapter);
		return view;
	}
	/**
	 * Sends a DELETE to BASE_LOCAL_URL plus order/delete/ plus the id. For example, order id 42
	 * gives .../order/delete/42.
	 */
	private	void deleteOrder(final Dialog dialog,final int position,String order_id){
		// All three requests send the same x-requested-with and Tokey headers.
		OkHttpUtils.delete()
				.url(Global.BASE_LOCAL_URL+"order/delete/"+order_id)
				.addHeader("x-requested-with","XMLHttpRequest")
				.addHeader("Tokey", TokeyUtils.getTokey())
				.build()
				.execute(new StringCallback() {
					@Override
					public void onError(Call call, Exception e, int id) {
						// Network or HTTP failures only show a toast. This callback does not
						// dismiss the dialog and does not refresh anything.
						UIUtils.showToast("服务器返回错误");
					}

					@Override
					public void onResponse(String response, int id) {
						try {
							parseJsonDelete(response,dialog,position);
						} catch (JsonSyntaxException | NullPointerException e) { // an empty or non-JSON answer
							// Parse failures go to the same toast as network errors, with a null
							// Call.
							onError(null, e, id);
						}
					}
				});
	}

	private void parseJsonDelete(String response, Dialog dialog, int position) {
		Gson gson=new Gson();
		// A reply that parses to null, such as an empty body, makes the code check throw
		// NullPointerException, which the caller catches.
		CodeBean codeBean = gson.fromJson(response, CodeBean.class);
		// Only code 1 counts as success, and code 10 logs the user out. Any other code leaves the
		// dialog open and shows nothing. setUpDateUiInterface must have been called before a
		// request can succeed, since upDate() is called here unconditionally.
		if (codeBean.code==1){
			dialog.dismiss();
			upDateUiInterface.upDate();
			// The event names are plain strings, so a subscriber has to match on exactly these
			// spellings.
			EventBus.getDefault().post(new EventUtil("changeStateDelete"));
			EventBus.getDefault().post(new EventUtil("changeStateall"));
		}else if (codeBean.code==10){
			MySubscriber.logOut();
		}
	}

	/**
	 * Called after each successful cancel, delete or confirm. The adapter does not drop the item
	 * itself, so the host's upDate() decides how the list changes.
	 */
	public interface UpDateUiInterface {
		void upDate();
	}
	/**
	 * POSTs the order id as the form field order to goods/order/cancelorder. The reply is handled
	 * by parseJsonCancle.
	 */
	private void cancleOrder(final Dialog dialog, final int position, String order_id){
		OkHttpUtils.post()
				.url(Global.BASE_LOCAL_URL+"goods/order/cancelorder")
				.addHeader("x-requested-with","XMLHttpRequest")
				.addHeader("Tokey", TokeyUtils.getTokey())
				.addParams("order",order_id)
				.build()
				.execute(new StringCallback() {
					@Override
					public void onError(Call call, Exception e, int id) {
						UIUtils.showToast("服务器返回错误");
					}

					@Override
					public void onResponse(String response, int id) {
						try {
							parseJsonCancle(response,dialog,position);
						} catch (JsonSyntaxException | NullPointerException e) { // an empty or non-JSON answer
							onError(null, e, id);
						}
					}
				});
	}
	/**
	 * Same code handling as parseJsonDelete: code 1 dismisses the dialog and refreshes, code 10
	 * logs out, and any other code does nothing.
	 */
	private void parseJsonCancle(String response, Dialog dialog, int position) {
		Gson gson=new Gson();
		CodeBean codeBean = gson.fromJson(response, CodeBean.class);
		if (codeBean.code==1){
			dialog.dismiss();
			upDateUiInterface.upDate();
			EventBus.getDefault().post(new EventUtil("changeStateCancle"));
			EventBus.getDefault().post(new EventUtil("changeStateall"));
			// Cancel posts three events, including the receive-tab one, while delete posts two.
			EventBus.getDefault().post(new EventUtil("changeStateReceive"));
		}else if (codeBean.code==10){
			MySubscriber.logOut();
		}

	}
	/**
	 * Uses GET with the order id as the last path segment, e.g.
	 * .../goods/order/confirm_receipt/42.
	 */
	private void confirmOrder(final Dialog dialog,final int position,String order_id){
		OkHttpUtils.get()
				.url(Global.BASE_LOCAL_URL+"goods/order/confirm_receipt/"+order_id)
				.addHeader("x-requested-with","XMLHttpRequest")
				.addHeader("Tokey",TokeyUtils.getTokey())
				.build()
				.execute(new StringCallback() {
					@Override
					public void onError(Call call, Exception e, int id) {
						UIUtils.showToast("服务器返回错误");
					}

					@Override
					public void onResponse(String response, int id) {
						try {
							parseJsonConfirm(response,dialog,position);
						} catch (JsonSyntaxException | NullPointerException e) { // an empty or non-JSON answer
							onError(null, e, id);
						}
					}
				});
	}

	private void parseJsonConfirm(String response, Dialog dialog, int position) {
		Gson gson=new Gson();
		CodeBean codeBean = gson.fromJson(response, CodeBean.class);
		// On code 1, upDate() is called, then the dialog is dismissed, then upDate() is called
		// again, and two events are posted.
		if (codeBean.code==1){
			upDateUiInterface.upDate();
			dialog.dismiss();
			upDateUiInterface.upDate();
			EventBus.getDefault().post(new EventUtil("changeStateall"));
			EventBus.getDefault().post(new EventUtil("changeState"));
			// Checked after upDate() has run, so the empty state appears only if the host has
			// emptied the shared list by then.
			if (list.size()==0){
				mStateView.showEmpty();
			}
		}else if (codeBean.code==10){
			MySubscriber.logOut();
		}
	}
	/**
	 * Plain field holder filled fresh on each getView call. The four RelativeLayouts are the
	 * per-status button bars that getView shows one at a time.
	 */
	public static class OrderHolder{
		HorizontalListView hrLv;
		TextView tvOrderNum,tvOrderCancle,tv_wait_recive,tv_have_cancle,tv_pro_content,tv_pro_money,tv_pay,tv_buy_again,tv_see_logistics,tv_receive,tv_complete_assess,tv_complete_buy_again,tv_cancle_buy_again;
		ImageView iv_delete;
		RelativeLayout rl_wait_pay,rl_wait_receive,rl_complete,rl_cancle;
	}
}
