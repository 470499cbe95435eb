/*
 * Binds the eight views of an AppraiseInfoListviewAdapter row into its ViewHolder. bind finds each
 * id as a required view and casts it to the field's declared type, and unbind nulls all eight
 * fields. A layout missing any id, or holding one of another type, makes bind fail.
 */
package com.braratro.app.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.braratro.app.R;

public class AppraiseInfoListviewAdapter$ViewHolder$$ViewBinder<T extends AppraiseInfoListviewAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The string names the field so that a failed lookup or cast reports which holder field was
    // being bound.
    view = finder.findRequiredView(source, R.id.question, "field 'question'");
    target.question = finder.castView(view, R.id.question, "field 'question'");
    view = finder.findRequiredView(source, R.id.remark, "field 'remark'");
    target.remark = finder.castView(view, R.id.remark, "field 'remark'");
    view = finder.findRequiredView(source, R.id.yes, "field 'yes'");
    target.yes = finder.castView(view, R.id.yes, "field 'yes'");
    view = finder.findRequiredView(source, R.id.no, "field 'no'");
    target.no = finder.castView(view, R.id.no, "field 'no'");
    // yes_linear and no_linear must be LinearLayouts in the layout, because castView converts to
    // the declared field type.
    view = finder.findRequiredView(source, R.id.yes_linear, "field 'yes_linear'");
    target.yes_linear = finder.castView(view, R.id.yes_linear, "field 'yes_linear'");
    view = finder.findRequiredView(source, R.id.no_linear, "field 'no_linear'");
    target.no_linear = finder.castView(view, R.id.no_linear, "field 'no_linear'");
    view = finder.findRequiredView(source, R.id.linremark, "field 'linremark'");
    target.linremark = finder.castView(view, R.id.linremark, "field 'linremark'");
    view = finder.findRequiredView(source, R.id.checall, "field 'checall'");
    target.checall = finder.castView(view, R.id.checall, "field 'checall'");
  }

  /**
   * Releasing every field means the holder no longer references the row's views once unbound.
   */
  @Override public void unbind(T target) {
    target.question = null;
    target.remark = null;
    target.yes = null;
    target.no = null;
    target.yes_linear = null;
    target.no_linear = null;
    target.linremark = null;
    target.checall = null;
  }
}
