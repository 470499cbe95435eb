/*
 * Binds MessageActivity's record list and empty-state text to views found by resource id in its
 * layout, casting each into the target's field; unbind clears both fields so the activity stops
 * holding those views.
 */
package com.braratro.app.GoodManners.Activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.braratro.app.R;
import com.braratro.app.widget.pagelist.LoadMoreListView;

public class MessageActivity$$ViewBinder<T extends MessageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_record, "field 'mLvRecord'");
    target.mLvRecord = finder.castView(view, R.id.lv_record, "field 'mLvRecord'");
    view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
    target.empty = finder.castView(view, R.id.empty, "field 'empty'");
  }

  /**
   * Undoes bind by nulling the same two fields.
   */
  @Override public void unbind(T target) {
    target.mLvRecord = null;
    target.empty = null;
  }
}
