/*
 * Implements ButterKnife's view binder for AllStoresActivity: bind looks up the empty-state text,
 * the store list and the search bar by id and assigns them to the activity's fields, failing if
 * any view is missing.
 */
package com.braratro.app.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.braratro.app.R;
import com.braratro.app.widget.pagelist.LoadMoreListView;

public class AllStoresActivity$$ViewBinder<T extends com.braratro.app.activity.AllStoresActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
    target.empty = finder.castView(view, R.id.empty, "field 'empty'");
    view = finder.findRequiredView(source, R.id.lv_all_stores, "field 'lvAllStores'");
    target.lvAllStores = finder.castView(view, R.id.lv_all_stores, "field 'lvAllStores'");
    view = finder.findRequiredView(source, R.id.ss, "field 'ss'");
    target.ss = finder.castView(view, R.id.ss, "field 'ss'");
  }

  /**
   * Clears the same three fields that bind set, so the activity stops holding those views.
   */
  @Override
  public void unbind(T target) {
    target.empty = null;
    target.lvAllStores = null;
    target.ss = null;
  }
}
