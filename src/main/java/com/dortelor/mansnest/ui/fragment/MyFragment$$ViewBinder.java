/*
 * Binds the views of a user-page fragment to its fields and wires their click listeners, as
 * ButterKnife does when the fragment calls ButterKnife.bind and ButterKnife.unbind. bind looks up
 * each view by id in the inflated layout, casts it to the field's type, stores it on the target,
 * and for the order-status, order, wallet and help-desk views attaches a debouncing listener that
 * forwards to one of the target's two onViewClicked overloads. unbind nulls the same fields again,
 * so the fragment holds no views after its view is destroyed. bind must run before any code reads
 * these fields.
 */
package com.dortelor.mansnest.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dortelor.mansnest.R;

/**
 * Generic over any subclass of MyFragment, so the same binder serves subclasses that keep these
 * field names.
 */
public class MyFragment$$ViewBinder<T extends MyFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Called with the fragment as target and its root view as source. A missing id or a wrong type
   * aborts the whole bind with an exception that quotes the description string, so every id listed
   * here must exist in the layout.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local holds each looked-up view in turn. A listener is attached right after the field
    // assignment, before the local is overwritten by the next lookup.
    View view;
    // findRequiredView fails rather than returning null, so layout variants that drop this id
    // break binding at startup, not at first use.
    view = finder.findRequiredView(source, R.id.tv_login_regist, "field 'tvLoginRegist'");
    // castView converts the found View to the field's declared type (TextView here). A layout
    // whose element has a different class fails here, naming the field.
    target.tvLoginRegist = finder.castView(view, R.id.tv_login_regist, "field 'tvLoginRegist'");
    view = finder.findRequiredView(source, R.id.rl_un_account_set, "field 'rlUnAccountSet'");
    target.rlUnAccountSet = finder.castView(view, R.id.rl_un_account_set, "field 'rlUnAccountSet'");
    view = finder.findRequiredView(source, R.id.rl_un_set, "field 'rlUnSet'");
    target.rlUnSet = finder.castView(view, R.id.rl_un_set, "field 'rlUnSet'");
    view = finder.findRequiredView(source, R.id.iv_user, "field 'ivUser'");
    target.ivUser = finder.castView(view, R.id.iv_user, "field 'ivUser'");
    view = finder.findRequiredView(source, R.id.tv_num, "field 'tvNum'");
    target.tvNum = finder.castView(view, R.id.tv_num, "field 'tvNum'");
    view = finder.findRequiredView(source, R.id.tv_level, "field 'tvLevel'");
    target.tvLevel = finder.castView(view, R.id.tv_level, "field 'tvLevel'");
    view = finder.findRequiredView(source, R.id.rl_account_set, "field 'rlAccountSet'");
    target.rlAccountSet = finder.castView(view, R.id.rl_account_set, "field 'rlAccountSet'");
    view = finder.findRequiredView(source, R.id.rl_set, "field 'rlSet'");
    target.rlSet = finder.castView(view, R.id.rl_set, "field 'rlSet'");
    view = finder.findRequiredView(source, R.id.rl_Login, "field 'rlLogin'");
    target.rlLogin = finder.castView(view, R.id.rl_Login, "field 'rlLogin'");
    view = finder.findRequiredView(source, R.id.rl_un_Login, "field 'rlUnLogin'");
    target.rlUnLogin = finder.castView(view, R.id.rl_un_Login, "field 'rlUnLogin'");
    view = finder.findRequiredView(source, R.id.ll_top, "field 'llTop'");
    target.llTop = finder.castView(view, R.id.ll_top, "field 'llTop'");
    view = finder.findRequiredView(source, R.id.ll_un_login_history, "field 'llUnLoginHistory'");
    target.llUnLoginHistory = finder.castView(view, R.id.ll_un_login_history, "field 'llUnLoginHistory'");
    view = finder.findRequiredView(source, R.id.ll_un_login_save_news, "field 'llUnLoginSaveNews'");
    target.llUnLoginSaveNews = finder.castView(view, R.id.ll_un_login_save_news, "field 'llUnLoginSaveNews'");
    view = finder.findRequiredView(source, R.id.ll_un_login_save_product, "field 'llUnLoginSaveProduct'");
    target.llUnLoginSaveProduct = finder.castView(view, R.id.ll_un_login_save_product, "field 'llUnLoginSaveProduct'");
    view = finder.findRequiredView(source, R.id.ll_login_history, "field 'llLoginHistory'");
    target.llLoginHistory = finder.castView(view, R.id.ll_login_history, "field 'llLoginHistory'");
    view = finder.findRequiredView(source, R.id.ll_login_save_news, "field 'llLoginSaveNews'");
    target.llLoginSaveNews = finder.castView(view, R.id.ll_login_save_news, "field 'llLoginSaveNews'");
    view = finder.findRequiredView(source, R.id.ll_login_save_product, "field 'llLoginSaveProduct'");
    target.llLoginSaveProduct = finder.castView(view, R.id.ll_login_save_product, "field 'llLoginSaveProduct'");
    // The description names both the field and the method so an error message explains which
    // binding needed the view.
    view = finder.findRequiredView(source, R.id.ll_un_login_dfk, "field 'llUnLoginDfk' and method 'onViewClicked'");
    target.llUnLoginDfk = finder.castView(view, R.id.ll_un_login_dfk, "field 'llUnLoginDfk'");
    // DebouncingOnClickListener ignores further clicks on bound views until the current one has
    // been handled. This keeps a fast double tap from starting the target activity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The view is passed through so onViewClicked(View) can choose its action from
        // view.getId().
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_un_login_dsh, "field 'llUnLoginDsh' and method 'onViewClicked'");
    target.llUnLoginDsh = finder.castView(view, R.id.ll_un_login_dsh, "field 'llUnLoginDsh'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_un_login_ywc, "field 'llUnLoginYwc' and method 'onViewClicked'");
    target.llUnLoginYwc = finder.castView(view, R.id.ll_un_login_ywc, "field 'llUnLoginYwc'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_un_login_yqx, "field 'llUnLoginYqx' and method 'onViewClicked'");
    target.llUnLoginYqx = finder.castView(view, R.id.ll_un_login_yqx, "field 'llUnLoginYqx'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Only the field is bound; clicks on this view reach the fragment's own onClick because
    // initView registers the fragment as its listener.
    view = finder.findRequiredView(source, R.id.rl_login_order, "field 'rlLoginOrder'");
    target.rlLoginOrder = finder.castView(view, R.id.rl_login_order, "field 'rlLoginOrder'");
    view = finder.findRequiredView(source, R.id.ll_login_dfk, "field 'llLoginDfk' and method 'onViewClicked'");
    target.llLoginDfk = finder.castView(view, R.id.ll_login_dfk, "field 'llLoginDfk'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_login_dsh, "field 'llLoginDsh' and method 'onViewClicked'");
    target.llLoginDsh = finder.castView(view, R.id.ll_login_dsh, "field 'llLoginDsh'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_login_ywc, "field 'llLoginYwc' and method 'onViewClicked'");
    target.llLoginYwc = finder.castView(view, R.id.ll_login_ywc, "field 'llLoginYwc'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_login_yqx, "field 'llLoginYqx' and method 'onViewClicked'");
    target.llLoginYqx = finder.castView(view, R.id.ll_login_yqx, "field 'llLoginYqx'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Unlike rlLoginOrder, this view gets its listener here, and the fragment's initView leaves it
    // alone.
    view = finder.findRequiredView(source, R.id.rl_un_login_order, "field 'rlUnLoginOrder' and method 'onViewClicked'");
    target.rlUnLoginOrder = finder.castView(view, R.id.rl_un_login_order, "field 'rlUnLoginOrder'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_un_wallet, "field 'rlUnWallet' and method 'onViewClicked'");
    target.rlUnWallet = finder.castView(view, R.id.rl_un_wallet, "field 'rlUnWallet'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_wallet, "field 'rlWallet' and method 'onViewClicked'");
    target.rlWallet = finder.castView(view, R.id.rl_wallet, "field 'rlWallet'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // No listener here; initView registers the fragment's onClick, which opens the help-desk chat
    // or the login page.
    view = finder.findRequiredView(source, R.id.rl_un_kefu, "field 'rlUnKeFu'");
    target.rlUnKeFu = finder.castView(view, R.id.rl_un_kefu, "field 'rlUnKeFu'");
    // These five text views are display-only: counts, the help-desk label and the unread badge
    // filled in by onResume.
    view = finder.findRequiredView(source, R.id.tv_weidu, "field 'tvweidu'");
    target.tvweidu = finder.castView(view, R.id.tv_weidu, "field 'tvweidu'");
    view = finder.findRequiredView(source, R.id.tv_ArticleBrowse, "field 'tvArticleBrowse'");
    target.tvArticleBrowse = finder.castView(view, R.id.tv_ArticleBrowse, "field 'tvArticleBrowse'");
    view = finder.findRequiredView(source, R.id.tv_ArticleCollection, "field 'tvArticleCollection'");
    target.tvArticleCollection = finder.castView(view, R.id.tv_ArticleCollection, "field 'tvArticleCollection'");
    view = finder.findRequiredView(source, R.id.tv_GoodsCollection, "field 'tvGoodsCollection'");
    target.tvGoodsCollection = finder.castView(view, R.id.tv_GoodsCollection, "field 'tvGoodsCollection'");
    view = finder.findRequiredView(source, R.id.tv_Cartnum, "field 'tvCartnum'");
    target.tvCartnum = finder.castView(view, R.id.tv_Cartnum, "field 'tvCartnum'");
    // This id has no field in the fragment, so only the lookup and the listener are generated.
    view = finder.findRequiredView(source, R.id.ll_un_login_dfh, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_login_dfh, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This view maps to the no-argument onViewClicked overload, so the clicked view is not passed
    // on.
    view = finder.findRequiredView(source, R.id.rl_un_kefu1, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  /**
   * Mirrors bind field by field. Leaving any field set would keep a destroyed view reachable from
   * the fragment.
   */
  @Override
  public void unbind(T target) {
    // After this, code that runs late (such as a network callback) sees null fields; the fragment
    // checks tvArticleBrowse for exactly that.
    target.tvLoginRegist = null;
    target.rlUnAccountSet = null;
    target.rlUnSet = null;
    target.ivUser = null;
    target.tvNum = null;
    target.tvLevel = null;
    target.rlAccountSet = null;
    target.rlSet = null;
    target.rlLogin = null;
    target.rlUnLogin = null;
    target.llTop = null;
    target.llUnLoginHistory = null;
    target.llUnLoginSaveNews = null;
    target.llUnLoginSaveProduct = null;
    target.llLoginHistory = null;
    target.llLoginSaveNews = null;
    target.llLoginSaveProduct = null;
    target.llUnLoginDfk = null;
    target.llUnLoginDsh = null;
    target.llUnLoginYwc = null;
    target.llUnLoginYqx = null;
    target.rlLoginOrder = null;
    target.llLoginDfk = null;
    target.llLoginDsh = null;
    target.llLoginYwc = null;
    target.llLoginYqx = null;
    target.rlUnLoginOrder = null;
    target.rlUnWallet = null;
    target.rlWallet = null;
    target.rlUnKeFu = null;
    target.tvweidu = null;
    target.tvArticleBrowse = null;
    target.tvArticleCollection = null;
    target.tvGoodsCollection = null;
    target.tvCartnum = null;
  }
}
