/*
 * Connects MyIntegralActivity's five annotated fields to its inflated layout: bind finds each
 * required view by ID in the source, casts it to the field's type and assigns it, and unbind nulls
 * the same fields. Only the rule text view gets a click listener here, which calls integralRule,
 * while btnGiving is bound without one.
 */
package com.braratro.app.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.braratro.app.R;

public class MyIntegralActivity$$ViewBinder<T extends com.braratro.app.activity.MyIntegralActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_current_integral, "field 'tvCurrentIntegral'");
    target.tvCurrentIntegral = finder.castView(view, R.id.tv_current_integral, "field 'tvCurrentIntegral'");
    view = finder.findRequiredView(source, R.id.tv_integral_rule, "field 'tvIntegralRule' and method 'integralRule'");
    target.tvIntegralRule = finder.castView(view, R.id.tv_integral_rule, "field 'tvIntegralRule'");
    // Debounced so that a burst of taps on the rule link runs integralRule once rather than
    // opening several rule screens.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.integralRule();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_giving, "field 'btnGiving'");
    target.btnGiving = finder.castView(view, R.id.btn_giving, "field 'btnGiving'");
    view = finder.findRequiredView(source, R.id.lv_integral, "field 'lvIntegral'");
    target.lvIntegral = finder.castView(view, R.id.lv_integral, "field 'lvIntegral'");
    view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
    target.empty = finder.castView(view, R.id.empty, "field 'empty'");
  }

  /**
   * Clears every bound reference so the target stops holding views after unbinding.
   */
  @Override public void unbind(T target) {
    target.tvCurrentIntegral = null;
    target.tvIntegralRule = null;
    target.btnGiving = null;
    target.lvIntegral = null;
    target.empty = null;
  }
}
