/*
 * Binds the technician list and the settle button of SelectTechnicianActivity by view id, failing
 * at once if either view is missing from the layout, and clears both fields again on unbind.
 */
package com.braratro.app.CreateOrder.ActivityOrder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.braratro.app.R;
import com.braratro.app.widget.pagelist.LoadListView;

public class SelectTechnicianActivity$$ViewBinder<T extends SelectTechnicianActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_technician, "field 'lvTechnician'");
    target.lvTechnician = finder.castView(view, R.id.lv_technician, "field 'lvTechnician'");
    view = finder.findRequiredView(source, R.id.jiesuan, "field 'jiesuan'");
    target.jiesuan = finder.castView(view, R.id.jiesuan, "field 'jiesuan'");
  }

  /**
   * Nulling the fields drops the target's references to the bound views once the binding is
   * released.
   */
  @Override public void unbind(T target) {
    target.lvTechnician = null;
    target.jiesuan = null;
  }
}
