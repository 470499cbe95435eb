/*
 * Binds the list view and the jiesuan text view of the technician list activity, failing if either
 * id is missing from the layout or has another widget type, and nulls both fields in unbind.
 */
package com.braratro.app.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.braratro.app.R;

public class CourseOfTreatmentorderTechnicianListActivity$$ViewBinder<T extends com.braratro.app.activity.CourseOfTreatmentorderTechnicianListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The id lv_technician fills the field lvTechnician.
    view = finder.findRequiredView(source, R.id.lv_technician, "field 'lvTechnician'");
    target.lvTechnician = finder.castView(view, R.id.lv_technician, "field 'lvTechnician'");
    view = finder.findRequiredView(source, R.id.jiesuan, "field 'jiesuan'");
    target.jiesuan = finder.castView(view, R.id.jiesuan, "field 'jiesuan'");
  }

  @Override public void unbind(T target) {
    target.lvTechnician = null;
    target.jiesuan = null;
  }
}
