/*
 * Connects StoresActivity's empty-state text and store list fields to their views by id for
 * ButterKnife, and clears both fields again on unbind.
 */
package com.braratro.app.CreateOrder.ActivityOrder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.braratro.app.R;
import com.braratro.app.widget.pagelist.LoadMoreListView;

public class StoresActivity$$ViewBinder<T extends StoresActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when the id is missing from source, and castView checks the view's
   * type; the quoted field names label those errors.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.empty, "field 'empty'");
    target.empty = (TextView) finder.castView(view, R.id.empty, "field 'empty'");
    view = (View) finder.findRequiredView(source, R.id.lv_all_stores, "field 'lvAllStores'");
    target.lvAllStores = (LoadMoreListView) finder.castView(view, R.id.lv_all_stores, "field 'lvAllStores'");
  }

  @Override public void unbind(T target) {
    target.empty = null;
    target.lvAllStores = null;
  }
}
