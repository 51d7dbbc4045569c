/*
 * Connects the views of ModelDetailActivity's layout to its fields and sends their clicks to its
 * handlers. bind looks up each view by id in source through the finder, casts it to the field's
 * type and stores it on target. It attaches a click listener to seven of those views. unbind
 * clears the same nineteen fields so the activity stops referring to the views. Every lookup is
 * required, so bind can only work once the layout holding all these ids is in place.
 */
package com.dortelor.mansnest.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dortelor.mansnest.R;

public class ModelDetailActivity$$ViewBinder<T extends com.dortelor.mansnest.ui.activity.ModelDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // view is reused for each lookup and is needed only where a cast or a click listener follows
    // the search.
    View view;
    // findRequiredView fails with an error naming the quoted field and method if the id is not in
    // source, so a layout that drops one of these ids breaks bind instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    // DebouncingOnClickListener ignores a click that arrives before the main thread has finished
    // with the previous one, so a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_model, "field 'ivModel' and method 'onViewClicked'");
    target.ivModel = finder.castView(view, R.id.iv_model, "field 'ivModel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        // Only the avatar goes to the no-argument onViewClicked, which toggles the detail panel
        // without changing tabs; the other six listeners pass the clicked view so the shared
        // handler can switch on its id.
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_model_name, "field 'tvModelName'");
    target.tvModelName = finder.castView(view, R.id.tv_model_name, "field 'tvModelName'");
    view = finder.findRequiredView(source, R.id.tv_model_yiming, "field 'tvModelYiming'");
    target.tvModelYiming = finder.castView(view, R.id.tv_model_yiming, "field 'tvModelYiming'");
    view = finder.findRequiredView(source, R.id.tv_model_xinxi, "field 'tvModelXinxi'");
    target.tvModelXinxi = finder.castView(view, R.id.tv_model_xinxi, "field 'tvModelXinxi'");
    view = finder.findRequiredView(source, R.id.tv_model_city, "field 'tvModelCity'");
    target.tvModelCity = finder.castView(view, R.id.tv_model_city, "field 'tvModelCity'");
    view = finder.findRequiredView(source, R.id.tv_model, "field 'tvModel'");
    target.tvModel = finder.castView(view, R.id.tv_model, "field 'tvModel'");
    view = finder.findRequiredView(source, R.id.ll_model_detail, "field 'llModelDetail'");
    target.llModelDetail = finder.castView(view, R.id.ll_model_detail, "field 'llModelDetail'");
    // vRecommend and vClassify are plain View fields, so the found view is assigned without a
    // cast.
    target.vRecommend = finder.findRequiredView(source, R.id.v_recommend, "field 'vRecommend'");
    view = finder.findRequiredView(source, R.id.ll_recommend, "field 'llRecommend' and method 'onViewClicked'");
    target.llRecommend = finder.castView(view, R.id.ll_recommend, "field 'llRecommend'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    target.vClassify = finder.findRequiredView(source, R.id.v_classify, "field 'vClassify'");
    view = finder.findRequiredView(source, R.id.ll_classify, "field 'llClassify' and method 'onViewClicked'");
    target.llClassify = finder.castView(view, R.id.ll_classify, "field 'llClassify'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fl_content, "field 'flContent'");
    target.flContent = finder.castView(view, R.id.fl_content, "field 'flContent'");
    view = finder.findRequiredView(source, R.id.iv_look_detail, "field 'ivLookDetail' and method 'onViewClicked'");
    target.ivLookDetail = finder.castView(view, R.id.iv_look_detail, "field 'ivLookDetail'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_qq, "field 'tvQq' and method 'onViewClicked'");
    target.tvQq = finder.castView(view, R.id.tv_qq, "field 'tvQq'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_wechat, "field 'tvWechat' and method 'onViewClicked'");
    target.tvWechat = finder.castView(view, R.id.tv_wechat, "field 'tvWechat'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_height, "field 'tvHeight'");
    target.tvHeight = finder.castView(view, R.id.tv_height, "field 'tvHeight'");
    view = finder.findRequiredView(source, R.id.tv_weight, "field 'tvWeight'");
    target.tvWeight = finder.castView(view, R.id.tv_weight, "field 'tvWeight'");
    view = finder.findRequiredView(source, R.id.tv_birthday, "field 'tvBirthday'");
    target.tvBirthday = finder.castView(view, R.id.tv_birthday, "field 'tvBirthday'");
  }

  @Override
  public void unbind(T target) {
    // The listeners set in bind stay on the views; only the activity's references to them are
    // dropped.
    target.btnBack = null;
    target.ivModel = null;
    target.tvModelName = null;
    target.tvModelYiming = null;
    target.tvModelXinxi = null;
    target.tvModelCity = null;
    target.tvModel = null;
    target.llModelDetail = null;
    target.vRecommend = null;
    target.llRecommend = null;
    target.vClassify = null;
    target.llClassify = null;
    target.flContent = null;
    target.ivLookDetail = null;
    target.tvQq = null;
    target.tvWechat = null;
    target.tvHeight = null;
    target.tvWeight = null;
    target.tvBirthday = null;
  }
}
