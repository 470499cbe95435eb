/*
 * Connects an ActivityOrderConfirmationAdapter.ViewHolder to its row: bind looks up the required
 * R.id.time view, casts it and stores it in time, and unbind clears that reference again.
 */
package com.braratro.app.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.braratro.app.R;

public class ActivityOrderConfirmationAdapter$ViewHolder$$ViewBinder<T extends ActivityOrderConfirmationAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
  }

  @Override public void unbind(T target) {
    target.time = null;
  }
}
