/*
 * Connects the two fields of a MyOrderAdapter row holder to views in an inflated row and clears
 * them on unbind. A missing id or a wrong view type makes binding fail, with the quoted field name
 * in the message.
 */
package com.braratro.app.adapter;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.braratro.app.R;
import com.braratro.app.widget.NestedListView;

public class MyOrderAdapter$ViewHolder$$ViewBinder<T extends MyOrderAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_technician, "field 'lvTechnician'");
    target.lvTechnician = finder.castView(view, R.id.lv_technician, "field 'lvTechnician'");
    view = finder.findRequiredView(source, R.id.layout_order, "field 'layoutOrder'");
    target.layoutOrder = finder.castView(view, R.id.layout_order, "field 'layoutOrder'");
  }

  /**
   * Nulling both fields lets the holder stop referencing the row views.
   */
  @Override public void unbind(T target) {
    target.lvTechnician = null;
    target.layoutOrder = null;
  }
}
