/*
 * Binds the three views that the technician list screen uses, taking the list, the settle button
 * and the empty-state text from the inflated layout, and releases them again in unbind.
 */
package com.braratro.app.GoodManners.Activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.braratro.app.R;
import com.braratro.app.widget.pagelist.LoadListView;

/**
 * Each view is looked up by id and cast to the field's type, so the layout must contain all three
 * ids; findRequiredView fails as soon as one is missing.
 */
public class NewStoreTechnicianListActivity$$ViewBinder<T extends com.braratro.app.GoodManners.Activity.NewStoreTechnicianListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_technician, "field 'lvTechnician'");
    target.lvTechnician = finder.castView(view, R.id.lv_technician, "field 'lvTechnician'");
    view = finder.findRequiredView(source, R.id.jiesuan, "field 'jiesuan'");
    target.jiesuan = finder.castView(view, R.id.jiesuan, "field 'jiesuan'");
    view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
    target.empty = finder.castView(view, R.id.empty, "field 'empty'");
  }

  /**
   * Clears the same three fields so the activity no longer holds its views after teardown.
   */
  @Override public void unbind(T target) {
    target.lvTechnician = null;
    target.jiesuan = null;
    target.empty = null;
  }
}
