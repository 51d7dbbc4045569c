/*
 * Connects WithdrawActivity's view fields to the inflated layout and wires three click targets,
 * then undoes the field links on unbind. bind looks up each id in source through the finder, casts
 * it to the field's type and stores it on target. For cb_zfb, cb_wx and btn_sure it also installs
 * a click listener that passes the clicked view to target.onViewClicked, so that one method sorts
 * all three clicks by id. unbind must stay in step with bind, field for field.
 */
package com.dortelor.mansnest.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dortelor.mansnest.R;

public class WithdrawActivity$$ViewBinder<T extends WithdrawActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails if the id is absent from the layout, and castView fails if the
        // view is not of the field's type. The quoted text names the member in that failure
        // message, so a missing cb_zfb stops binding here instead of leaving a null field.
        view = finder.findRequiredView(source, R.id.cb_zfb, "field 'cbZfb' and method 'onViewClicked'");
        target.cbZfb = finder.castView(view, R.id.cb_zfb, "field 'cbZfb'");
        // The debouncing listener lets one click through and drops further clicks that arrive
        // before it is re-enabled. This keeps a quick double tap from running onViewClicked twice
        // for the same press.
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.onViewClicked(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.et_ali, "field 'etAli'");
        target.etAli = finder.castView(view, R.id.et_ali, "field 'etAli'");
        view = finder.findRequiredView(source, R.id.ll_et_ali_account, "field 'llEtAliAccount'");
        target.llEtAliAccount = finder.castView(view, R.id.ll_et_ali_account, "field 'llEtAliAccount'");
        view = finder.findRequiredView(source, R.id.cb_wx, "field 'cbWx' and method 'onViewClicked'");
        target.cbWx = finder.castView(view, R.id.cb_wx, "field 'cbWx'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.onViewClicked(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.et_wechat, "field 'etWechat'");
        target.etWechat = finder.castView(view, R.id.et_wechat, "field 'etWechat'");
        view = finder.findRequiredView(source, R.id.ll_et_wechat_account, "field 'llEtWechatAccount'");
        target.llEtWechatAccount = finder.castView(view, R.id.ll_et_wechat_account, "field 'llEtWechatAccount'");
        view = finder.findRequiredView(source, R.id.et_wobi_count, "field 'etWobiCount'");
        target.etWobiCount = finder.castView(view, R.id.et_wobi_count, "field 'etWobiCount'");
        view = finder.findRequiredView(source, R.id.btn_sure, "field 'btnSure' and method 'onViewClicked'");
        target.btnSure = finder.castView(view, R.id.btn_sure, "field 'btnSure'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.onViewClicked(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_wobi_save, "field 'tvWobiSave'");
        target.tvWobiSave = finder.castView(view, R.id.tv_wobi_save, "field 'tvWobiSave'");
        view = finder.findRequiredView(source, R.id.tv_hint, "field 'tvHint'");
        target.tvHint = finder.castView(view, R.id.tv_hint, "field 'tvHint'");
    }

    @Override
    public void unbind(T target) {
        // Clearing every field that bind set drops the activity's references to its views. Any
        // field added to bind needs a matching line here.
        target.cbZfb = null;
        target.etAli = null;
        target.llEtAliAccount = null;
        target.cbWx = null;
        target.etWechat = null;
        target.llEtWechatAccount = null;
        target.etWobiCount = null;
        target.btnSure = null;
        target.tvWobiSave = null;
        target.tvHint = null;
    }
}
