/*
 * Connects a ZxCollectionListActivity to its layout. bind looks up eight views by id in source and
 * stores each in the target's field of the same name. It sends clicks on four of them (back,
 * header right, delete and select-all) to the target's onViewClicked through a
 * DebouncingOnClickListener. unbind sets the same eight fields back to null.
 */
package com.dortelor.mansnest.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dortelor.mansnest.R;

public class ZxCollectionListActivity$$ViewBinder<T extends ZxCollectionListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is missing from source. The
    // quoted text names the field and method in that error, and castView then converts the view to
    // the field's declared type.
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    // The listener sits on the view just stored, so a tap reaches onViewClicked, which tells the
    // four views apart by id. The debouncing base ignores a repeat click until its re-enable post
    // has run on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_header_right, "field 'btHeaderRight' and method 'onViewClicked'");
    target.btHeaderRight = finder.castView(view, R.id.bt_header_right, "field 'btHeaderRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // rvNews, flContent and tvSelectNum get no listener here; the activity sets the list's
    // item-tap listener itself once the rows load.
    view = finder.findRequiredView(source, R.id.rv_news, "field 'rvNews'");
    target.rvNews = finder.castView(view, R.id.rv_news, "field 'rvNews'");
    view = finder.findRequiredView(source, R.id.fl_content, "field 'flContent'");
    target.flContent = finder.castView(view, R.id.fl_content, "field 'flContent'");
    view = finder.findRequiredView(source, R.id.tv_select_num, "field 'tvSelectNum'");
    target.tvSelectNum = finder.castView(view, R.id.tv_select_num, "field 'tvSelectNum'");
    view = finder.findRequiredView(source, R.id.btn_delete, "field 'btnDelete' and method 'onViewClicked'");
    target.btnDelete = finder.castView(view, R.id.btn_delete, "field 'btnDelete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_mycollection_bottom_dialog, "field 'llMycollectionBottomDialog'");
    target.llMycollectionBottomDialog = finder.castView(view, R.id.ll_mycollection_bottom_dialog, "field 'llMycollectionBottomDialog'");
    view = finder.findRequiredView(source, R.id.ck_all, "field 'ckAll' and method 'onViewClicked'");
    target.ckAll = finder.castView(view, R.id.ck_all, "field 'ckAll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears exactly the eight fields bind set, so the target stops holding those views.
   */
  @Override
  public void unbind(T target) {
    target.btnBack = null;
    target.btHeaderRight = null;
    target.rvNews = null;
    target.flContent = null;
    target.tvSelectNum = null;
    target.btnDelete = null;
    target.llMycollectionBottomDialog = null;
    target.ckAll = null;
  }
}
