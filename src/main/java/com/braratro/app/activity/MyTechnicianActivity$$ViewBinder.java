/*
 * Connects MyTechnicianActivity's list, empty text and dd_nothing image fields to views in its
 * inflated layout. bind must run after the layout is set, because each lookup is required and
 * fails if the id is missing. unbind nulls the same three fields.
 */
package com.braratro.app.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.braratro.app.R;

public class MyTechnicianActivity$$ViewBinder<T extends MyTechnicianActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_myTechnician, "field 'lvMyTechnician'");
    target.lvMyTechnician = finder.castView(view, R.id.lv_myTechnician, "field 'lvMyTechnician'");
    view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
    target.empty = finder.castView(view, R.id.empty, "field 'empty'");
    view = finder.findRequiredView(source, R.id.dd_nothing, "field 'ddnothing'");
    target.ddnothing = finder.castView(view, R.id.dd_nothing, "field 'ddnothing'");
  }

  /**
   * Clearing the fields releases the activity's references to its views after unbinding.
   */
  @Override
  public void unbind(T target) {
    target.lvMyTechnician = null;
    target.empty = null;
    target.ddnothing = null;
  }
}
