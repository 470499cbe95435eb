/*
 * Binds the rule text view of the points-rule screen by id and clears it again on unbind.
 */
package com.braratro.app.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.braratro.app.R;

public class JiFenRulesActivity$$ViewBinder<T extends com.braratro.app.activity.JiFenRulesActivity>
    implements ViewBinder<T> {
  /**
   * findRequiredView fails with the field description when the layout has no tv_rule view.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_rule, "field 'tvRule'");
    target.tvRule = finder.castView(view, R.id.tv_rule, "field 'tvRule'");
  }

  @Override public void unbind(T target) {
    target.tvRule = null;
  }
}
