/*
 * Connects ChoosePayWayActivity's view fields to the views in its layout, and later releases them.
 * bind finds each view by id in source through the Finder, casts it to the field's declared type
 * and stores it on the target. unbind sets the same eight fields back to null. Every lookup is
 * required, so a missing id stops binding with an error that names the field from its description
 * string.
 */
package com.dortelor.mansnest.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dortelor.mansnest.R;

public class ChoosePayWayActivity$$ViewBinder<T extends ChoosePayWayActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup; the activity keeps only the cast result.
        View view;
        view = finder.findRequiredView(source, R.id.rl_back, "field 'rlBack'");
        target.rlBack = finder.castView(view, R.id.rl_back, "field 'rlBack'");
        view = finder.findRequiredView(source, R.id.ll_choose_pay_way, "field 'll_choose_pay_way'");
        target.ll_choose_pay_way = finder.castView(view, R.id.ll_choose_pay_way, "field 'll_choose_pay_way'");
        view = finder.findRequiredView(source, R.id.tv_order_money, "field 'tv_order_money'");
        target.tv_order_money = finder.castView(view, R.id.tv_order_money, "field 'tv_order_money'");
        view = finder.findRequiredView(source, R.id.tv_pay, "field 'tv_pay'");
        target.tv_pay = finder.castView(view, R.id.tv_pay, "field 'tv_pay'");
        view = finder.findRequiredView(source, R.id.rb_wobi, "field 'rb_wobi'");
        target.rb_wobi = finder.castView(view, R.id.rb_wobi, "field 'rb_wobi'");
        view = finder.findRequiredView(source, R.id.rb_zfb, "field 'rb_zfb'");
        target.rb_zfb = finder.castView(view, R.id.rb_zfb, "field 'rb_zfb'");
        view = finder.findRequiredView(source, R.id.rb_weixin, "field 'rb_weixin'");
        target.rb_weixin = finder.castView(view, R.id.rb_weixin, "field 'rb_weixin'");
        view = finder.findRequiredView(source, R.id.rg_pay, "field 'rg_pay'");
        target.rg_pay = finder.castView(view, R.id.rg_pay, "field 'rg_pay'");
    }

    @Override
    public void unbind(T target) {
        // Nulling drops the activity's references to its views, so any later use of these fields
        // sees null.
        target.rlBack = null;
        target.ll_choose_pay_way = null;
        target.tv_order_money = null;
        target.tv_pay = null;
        target.rb_wobi = null;
        target.rb_zfb = null;
        target.rb_weixin = null;
        target.rg_pay = null;
    }
}
