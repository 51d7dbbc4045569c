/*
 * Binds LifePicFragment's rvLife field to the R.id.rv_life view, failing with the field name if
 * that view is missing, and sets the field back to null on unbind.
 */
package com.dortelor.mansnest.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.dortelor.mansnest.R;

public class LifePicFragment$$ViewBinder<T extends LifePicFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_life, "field 'rvLife'");
    target.rvLife = finder.castView(view, R.id.rv_life, "field 'rvLife'");
  }

  @Override
  public void unbind(T target) {
    target.rvLife = null;
  }
}
