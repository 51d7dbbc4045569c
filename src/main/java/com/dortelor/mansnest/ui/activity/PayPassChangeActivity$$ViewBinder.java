/*
 * Binds the change-password screen's views into PayPassChangeActivity. bind looks up each required
 * view by id and casts it into the matching field. It then attaches a debouncing click listener to
 * the confirm button that calls onViewClicked. unbind nulls the same four fields so the activity
 * no longer holds the views.
 */
package com.dortelor.mansnest.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dortelor.mansnest.R;

public class PayPassChangeActivity$$ViewBinder<T extends com.dortelor.mansnest.ui.activity.PayPassChangeActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.six_pass_1, "field 'sixPass1'");
		target.sixPass1 = finder.castView(view, R.id.six_pass_1, "field 'sixPass1'");
		view = finder.findRequiredView(source, R.id.six_pass_2, "field 'sixPass2'");
		target.sixPass2 = finder.castView(view, R.id.six_pass_2, "field 'sixPass2'");
		view = finder.findRequiredView(source, R.id.six_pass_3, "field 'sixPass3'");
		target.sixPass3 = finder.castView(view, R.id.six_pass_3, "field 'sixPass3'");
		// The found view stays in view after the cast so the listener below goes onto the same
		// view stored in btnSure. The description string names both the field and the method, for
		// the failure message when the id is absent.
		view = finder.findRequiredView(source, R.id.btn_sure, "field 'btnSure' and method 'onViewClicked'");
		target.btnSure = finder.castView(view, R.id.btn_sure, "field 'btnSure'");
		// The debouncing listener collapses rapid repeated taps, so a quick double tap reaches
		// onViewClicked once.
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
		target.sixPass1 = null;
		target.sixPass2 = null;
		target.sixPass3 = null;
		target.btnSure = null;
	}
}
