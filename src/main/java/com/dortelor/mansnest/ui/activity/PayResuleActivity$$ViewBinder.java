/*
 * Binds the payment-result screen's four views into PayResuleActivity fields by id. No listener is
 * attached here, because the activity sets its click listeners in initView. unbind nulls the same
 * four fields.
 */
package com.dortelor.mansnest.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dortelor.mansnest.R;

public class PayResuleActivity$$ViewBinder<T extends com.dortelor.mansnest.ui.activity.PayResuleActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// Every lookup is required, so the layout must contain all four ids.
		view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back'");
		target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
		view = finder.findRequiredView(source, R.id.tv_order_money, "field 'tv_order_money'");
		target.tv_order_money = finder.castView(view, R.id.tv_order_money, "field 'tv_order_money'");
		view = finder.findRequiredView(source, R.id.tv_back_home, "field 'tv_back_home'");
		target.tv_back_home = finder.castView(view, R.id.tv_back_home, "field 'tv_back_home'");
		view = finder.findRequiredView(source, R.id.tv_to_order_list, "field 'tv_to_order_list'");
		target.tv_to_order_list = finder.castView(view, R.id.tv_to_order_list, "field 'tv_to_order_list'");
	}

	@Override
	public void unbind(T target) {
		target.iv_back = null;
		target.tv_order_money = null;
		target.tv_back_home = null;
		target.tv_to_order_list = null;
	}
}
