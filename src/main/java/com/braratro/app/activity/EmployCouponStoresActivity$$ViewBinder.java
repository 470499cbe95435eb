/*
 * Looks up the empty-state text, the search bar and the store list in the given source and assigns
 * them to the activity's fields; unbind clears those fields again.
 */
package com.braratro.app.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.braratro.app.R;
import com.braratro.app.widget.pagelist.LoadMoreListView;

public class EmployCouponStoresActivity$$ViewBinder<T extends com.braratro.app.activity.EmployCouponStoresActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted field description if an id is missing, so binding must
   * happen after the activity's layout is set.
   */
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
   * Drops the view references so the activity no longer holds them after unbinding.
   */
  @Override public void unbind(T target) {
    target.empty = null;
    target.ss = null;
    target.lvAllStores = null;
  }
}
