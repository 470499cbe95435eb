/*
 * Assigns ActivityOrderAllStoresActivity's empty, ss and lvAllStores fields from views found and
 * cast by resource id; each view must be present. unbind sets the three fields back to null.
 */
package com.braratro.app.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.braratro.app.R;

public class ActivityOrderAllStoresActivity$$ViewBinder<T extends ActivityOrderAllStoresActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
    target.empty = finder.castView(view, R.id.empty, "field 'empty'");
    view = finder.findRequiredView(source, R.id.ss, "field 'ss'");
    target.ss = finder.castView(view, R.id.ss, "field 'ss'");
    view = finder.findRequiredView(source, R.id.lv_all_stores, "field 'lvAllStores'");
    target.lvAllStores = finder.castView(view, R.id.lv_all_stores, "field 'lvAllStores'");
  }

  @Override public void unbind(T target) {
    target.empty = null;
    target.ss = null;
    target.lvAllStores = null;
  }
}
