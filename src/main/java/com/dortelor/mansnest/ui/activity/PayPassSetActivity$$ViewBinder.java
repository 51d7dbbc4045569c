/*
 * Binds the set-password screen's views into PayPassSetActivity. bind finds the title text, the
 * two password inputs and the confirm button by id and casts each into its field. It then attaches
 * a debouncing listener that calls onViewClicked. unbind nulls those four fields.
 */
package com.dortelor.mansnest.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dortelor.mansnest.R;

public class PayPassSetActivity$$ViewBinder<T extends com.dortelor.mansnest.ui.activity.PayPassSetActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.tv_search, "field 'tvSearch'");
		target.tvSearch = finder.castView(view, R.id.tv_search, "field 'tvSearch'");
		view = finder.findRequiredView(source, R.id.six_pass_1, "field 'sixPass1'");
		target.sixPass1 = finder.castView(view, R.id.six_pass_1, "field 'sixPass1'");
		view = finder.findRequiredView(source, R.id.six_pass_2, "field 'sixPass2'");
		target.sixPass2 = finder.castView(view, R.id.six_pass_2, "field 'sixPass2'");
		// The found view is kept so the listener below attaches to the same view stored in
		// btnSure. Rapid repeated taps reach onViewClicked once.
		view = finder.findRequiredView(source, R.id.btn_sure, "field 'btnSure' and method 'onViewClicked'");
		target.btnSure = finder.castView(view, R.id.btn_sure, "field 'btnSure'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(
				android.view.View p0
			) {
				target.onViewClicked();
			}
		});
	}

	@Override
	public void unbind(T target) {
		target.tvSearch = null;
		target.sixPass1 = null;
		target.sixPass2 = null;
		target.btnSure = null;
	}
}
