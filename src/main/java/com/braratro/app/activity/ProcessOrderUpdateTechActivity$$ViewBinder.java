/*
 * Binds the technician list and the empty-state label of the activity to their layout views, and
 * clears both references on unbind. A missing or wrongly typed view makes binding fail with the
 * quoted field name.
 */
package com.braratro.app.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.braratro.app.R;

public class ProcessOrderUpdateTechActivity$$ViewBinder<T extends ProcessOrderUpdateTechActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tech_listview, "field 'tech_listview'");
    target.tech_listview = finder.castView(view, R.id.tech_listview, "field 'tech_listview'");
    view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
    target.empty = finder.castView(view, R.id.empty, "field 'empty'");
  }

  @Override public void unbind(T target) {
    target.tech_listview = null;
    target.empty = null;
  }
}
