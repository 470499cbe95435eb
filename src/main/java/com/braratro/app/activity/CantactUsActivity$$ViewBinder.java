/*
 * Connects the contact-us screen's fields to views in its layout and wires two text views to its
 * click methods, while unbind clears the same fields. bind must run after the layout is set:
 * findRequiredView fails when an id is absent, and its error names the field described in the
 * message string.
 */
package com.braratro.app.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.braratro.app.R;

public class CantactUsActivity$$ViewBinder<T extends com.braratro.app.activity.CantactUsActivity>
    implements ViewBinder<T> {
  /**
   * Each view is looked up by id and then cast to the field's declared type. A view of the wrong
   * class makes castView fail with the given description rather than with a bare
   * ClassCastException.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_title_bar_left, "field 'ivTitleBarLeft'");
    target.ivTitleBarLeft = finder.castView(view, R.id.iv_title_bar_left, "field 'ivTitleBarLeft'");
    view = finder.findRequiredView(source, R.id.ly_title_bar_left, "field 'lyTitleBarLeft'");
    target.lyTitleBarLeft = finder.castView(view, R.id.ly_title_bar_left, "field 'lyTitleBarLeft'");
    view = finder.findRequiredView(source, R.id.tv_title_bar_title, "field 'tvTitleBarTitle'");
    target.tvTitleBarTitle = finder.castView(view, R.id.tv_title_bar_title, "field 'tvTitleBarTitle'");
    view = finder.findRequiredView(source, R.id.ly_title_bar_center, "field 'lyTitleBarCenter'");
    target.lyTitleBarCenter = finder.castView(view, R.id.ly_title_bar_center, "field 'lyTitleBarCenter'");
    view = finder.findRequiredView(source, R.id.btn_right, "field 'btnRight'");
    target.btnRight = finder.castView(view, R.id.btn_right, "field 'btnRight'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
    view = finder.findRequiredView(source, R.id.ly_title_bar_right, "field 'lyTitleBarRight'");
    target.lyTitleBarRight = finder.castView(view, R.id.ly_title_bar_right, "field 'lyTitleBarRight'");
    view = finder.findRequiredView(source, R.id.tv_integral_rule, "field 'tvIntegralRule' and method 'integralUs'");
    target.tvIntegralRule = finder.castView(view, R.id.tv_integral_rule, "field 'tvIntegralRule'");
    // The debouncing listener drops taps that arrive in quick succession, so a fast double tap
    // does not reach integralUs twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.integralUs();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_contact_us, "field 'tvContactUs' and method 'contactUs'");
    target.tvContactUs = finder.castView(view, R.id.tv_contact_us, "field 'tvContactUs'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.contactUs();
      }
    });
  }

  /**
   * Nulls every field bound above so the activity no longer holds the views after unbinding. The
   * click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.ivTitleBarLeft = null;
    target.lyTitleBarLeft = null;
    target.tvTitleBarTitle = null;
    target.lyTitleBarCenter = null;
    target.btnRight = null;
    target.tvRight = null;
    target.lyTitleBarRight = null;
    target.tvIntegralRule = null;
    target.tvContactUs = null;
  }
}
