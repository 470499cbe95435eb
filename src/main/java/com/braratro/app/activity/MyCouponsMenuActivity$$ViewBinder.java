/*
 * Connects MyCouponsMenuActivity's three bound fields to the views in its inflated layout, and
 * later releases them. bind must run after the layout is set, because each lookup is required and
 * fails if the id is absent. unbind clears the same fields.
 */
package com.braratro.app.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.braratro.app.R;
import com.braratro.app.widget.pagelist.LoadMoreListView;

public class MyCouponsMenuActivity$$ViewBinder<T extends MyCouponsMenuActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_coupons, "field 'lvCoupons'");
    target.lvCoupons = finder.castView(view, R.id.lv_coupons, "field 'lvCoupons'");
    view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
    target.empty = finder.castView(view, R.id.empty, "field 'empty'");
    view = finder.findRequiredView(source, R.id.ok, "field 'ok'");
    target.ok = finder.castView(view, R.id.ok, "field 'ok'");
  }

  /**
   * Nulling the fields drops the activity's references to the views once it is unbound.
   */
  @Override
  public void unbind(T target) {
    target.lvCoupons = null;
    target.empty = null;
    target.ok = null;
  }
}
