/*
 * Binds the views of the after-sale layout to the fields of AfterSaleServiceActivity by resource
 * id, casting each to its field's type, and connects the send button to onViewClicked. bind must
 * run after the layout is set and before the fields are read; unbind clears the same ten fields,
 * after which any use of them meets a null reference.
 */
package com.dortelor.mansnest.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dortelor.mansnest.R;
import com.dortelor.mansnest.view.HorizontalListView;

public class AfterSaleServiceActivity$$ViewBinder<T extends AfterSaleServiceActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required: when an id is absent from the layout the finder fails, and the
    // quoted text names the field or method involved so the failure points at it.
    view = finder.findRequiredView(source, R.id.tv_pro_num, "field 'tvProNum'");
    target.tvProNum = finder.castView(view, R.id.tv_pro_num, "field 'tvProNum'");
    view = finder.findRequiredView(source, R.id.lv_pro_img, "field 'lvProImg'");
    target.lvProImg = finder.castView(view, R.id.lv_pro_img, "field 'lvProImg'");
    view = finder.findRequiredView(source, R.id.tv_pro_content, "field 'tvProContent'");
    target.tvProContent = finder.castView(view, R.id.tv_pro_content, "field 'tvProContent'");
    view = finder.findRequiredView(source, R.id.tv_pro_money, "field 'tvProMoney'");
    target.tvProMoney = finder.castView(view, R.id.tv_pro_money, "field 'tvProMoney'");
    view = finder.findRequiredView(source, R.id.rv_photo, "field 'rvPhoto'");
    target.rvPhoto = finder.castView(view, R.id.rv_photo, "field 'rvPhoto'");
    view = finder.findRequiredView(source, R.id.tv_send_after_sale, "field 'tvSendAfterSale' and method 'onViewClicked'");
    target.tvSendAfterSale = finder.castView(view, R.id.tv_send_after_sale, "field 'tvSendAfterSale'");
    // The click goes through a debouncing listener, so a tap that arrives before the listener
    // re-enables itself is dropped and the send action is not started twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_tuihuo, "field 'tvTuihuo'");
    target.tvTuihuo = finder.castView(view, R.id.tv_tuihuo, "field 'tvTuihuo'");
    view = finder.findRequiredView(source, R.id.tv_huan_huo, "field 'tvHuanHuo'");
    target.tvHuanHuo = finder.castView(view, R.id.tv_huan_huo, "field 'tvHuanHuo'");
    view = finder.findRequiredView(source, R.id.et_des, "field 'etDes'");
    target.etDes = finder.castView(view, R.id.et_des, "field 'etDes'");
    view = finder.findRequiredView(source, R.id.tv_tui_kuan, "field 'tvTuiKuan'");
    target.tvTuiKuan = finder.castView(view, R.id.tv_tui_kuan, "field 'tvTuiKuan'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the references lets the views go with their layout; it mirrors bind field for
    // field.
    target.tvProNum = null;
    target.lvProImg = null;
    target.tvProContent = null;
    target.tvProMoney = null;
    target.rvPhoto = null;
    target.tvSendAfterSale = null;
    target.tvTuihuo = null;
    target.tvHuanHuo = null;
    target.etDes = null;
    target.tvTuiKuan = null;
  }
}
