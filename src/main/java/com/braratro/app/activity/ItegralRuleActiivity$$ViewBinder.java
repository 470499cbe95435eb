/*
 * Generated view binder that finds the required tv_rule view, casts it into the tvRule field of
 * ItegralRuleActiivity on bind, and nulls that field on unbind.
 */
package com.braratro.app.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.braratro.app.R;

public class ItegralRuleActiivity$$ViewBinder<T extends ItegralRuleActiivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_rule, "field 'tvRule'");
    target.tvRule = finder.castView(view, R.id.tv_rule, "field 'tvRule'");
  }

  @Override public void unbind(T target) {
    target.tvRule = null;
  }
}
