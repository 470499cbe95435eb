/*
 * Binds the list view and empty-state text of CollectTechnicianActivity by ID, failing if either
 * is absent from source. unbind clears both fields.
 */
package com.braratro.app.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.braratro.app.R;

public class CollectTechnicianActivity$$ViewBinder<T extends CollectTechnicianActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.CollectListview, "field 'CollectListview'");
    target.CollectListview = finder.castView(view, R.id.CollectListview, "field 'CollectListview'");
    view = finder.findRequiredView(source, R.id.Empty, "field 'Empty'");
    target.Empty = finder.castView(view, R.id.Empty, "field 'Empty'");
  }

  @Override public void unbind(T target) {
    target.CollectListview = null;
    target.Empty = null;
  }

}
