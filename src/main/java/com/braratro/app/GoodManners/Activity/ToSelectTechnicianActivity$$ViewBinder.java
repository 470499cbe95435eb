/*
 * Binds the three views the technician selection screen uses to its fields. bind finds each id in
 * the source, fails if it is missing, and casts the view to the field's type. unbind sets the same
 * three fields back to null.
 */
package com.braratro.app.GoodManners.Activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.braratro.app.R;
import com.braratro.app.widget.pagelist.LoadListView;

public class ToSelectTechnicianActivity$$ViewBinder<T extends ToSelectTechnicianActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_technician, "field 'lvTechnician'");
    target.lvTechnician = (LoadListView) finder.castView(view, R.id.lv_technician, "field 'lvTechnician'");
    view = finder.findRequiredView(source, R.id.jiesuan, "field 'jiesuan'");
    target.jiesuan = (TextView) finder.castView(view, R.id.jiesuan, "field 'jiesuan'");
    view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
    target.empty = (TextView) finder.castView(view, R.id.empty, "field 'empty'");
  }

  /**
   * Clearing the fields means the screen no longer holds references to its views once it is
   * unbound.
   */
  @Override public void unbind(T target) {
    target.lvTechnician = null;
    target.jiesuan = null;
    target.empty = null;
  }
}
