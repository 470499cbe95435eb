/*
 * Looks up the empty-state text, the search area and the store list in the source by resource id,
 * casts each to its field's type, and stores it on the target activity; a view that is absent
 * makes the finder report that named field.
 */
package com.braratro.app.GoodManners.Activity;

import android.view.View;

import butterknife.ButterKnife;

import com.braratro.app.R;

public class ToStoresActivity$$ViewBinder<T extends com.braratro.app.GoodManners.Activity.ToStoresActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
    target.empty = finder.castView(view, R.id.empty, "field 'empty'");
    view = finder.findRequiredView(source, R.id.ss, "field 'ss'");
    target.ss = finder.castView(view, R.id.ss, "field 'ss'");
    view = finder.findRequiredView(source, R.id.lv_all_stores, "field 'lvAllStores'");
    target.lvAllStores = finder.castView(view, R.id.lv_all_stores, "field 'lvAllStores'");
  }

  /**
   * Nulls the same three fields so the activity keeps no view references after unbinding.
   */
  @Override public void unbind(T target) {
    target.empty = null;
    target.ss = null;
    target.lvAllStores = null;
  }
}
