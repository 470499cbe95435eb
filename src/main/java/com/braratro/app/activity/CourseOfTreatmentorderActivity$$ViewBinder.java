/*
 * Wires the activity's thirteen view fields to the views in its layout and releases them again.
 * bind looks up each resource id in the source through the finder and casts the found view to the
 * field's declared type, so the layout must already be set when bind runs. unbind nulls every
 * field so the activity no longer holds its views.
 */
package com.braratro.app.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.braratro.app.R;

/**
 * The bound on T lets the binder assign the activity's fields directly, which works only because
 * those fields are not private.
 */
public class CourseOfTreatmentorderActivity$$ViewBinder<T extends com.braratro.app.activity.CourseOfTreatmentorderActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when an id is absent from the source, and castView fails when the view
   * is not of the field's type, so every id here must exist in the layout with a matching widget
   * class.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_course_name, "field 'tv_course_name'");
    target.tv_course_name = finder.castView(view, R.id.tv_course_name, "field 'tv_course_name'");
    view = finder.findRequiredView(source, R.id.method, "field 'method'");
    target.method = finder.castView(view, R.id.method, "field 'method'");
    view = finder.findRequiredView(source, R.id.Suitable, "field 'Suitable'");
    target.Suitable = finder.castView(view, R.id.Suitable, "field 'Suitable'");
    view = finder.findRequiredView(source, R.id.kindlyreminder, "field 'kindlyreminder'");
    target.kindlyreminder = finder.castView(view, R.id.kindlyreminder, "field 'kindlyreminder'");
    view = finder.findRequiredView(source, R.id.totalcites, "field 'totalcites'");
    target.totalcites = finder.castView(view, R.id.totalcites, "field 'totalcites'");
    view = finder.findRequiredView(source, R.id.surpluscites, "field 'surpluscites'");
    target.surpluscites = finder.castView(view, R.id.surpluscites, "field 'surpluscites'");
    view = finder.findRequiredView(source, R.id.termofvalidity, "field 'termofvalidity'");
    target.termofvalidity = finder.castView(view, R.id.termofvalidity, "field 'termofvalidity'");
    // The id btn_confirm_pay fills the field named pay; the quoted text names the field, not the
    // id, and is only used to describe a failed lookup.
    view = finder.findRequiredView(source, R.id.btn_confirm_pay, "field 'pay'");
    target.pay = finder.castView(view, R.id.btn_confirm_pay, "field 'pay'");
    view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
    target.empty = finder.castView(view, R.id.empty, "field 'empty'");
    view = finder.findRequiredView(source, R.id.mainui, "field 'mainui'");
    target.mainui = finder.castView(view, R.id.mainui, "field 'mainui'");
    view = finder.findRequiredView(source, R.id.iv_src, "field 'iv_src'");
    target.iv_src = finder.castView(view, R.id.iv_src, "field 'iv_src'");
    view = finder.findRequiredView(source, R.id.ui_rela, "field 'ui_rela'");
    target.ui_rela = finder.castView(view, R.id.ui_rela, "field 'ui_rela'");
    view = finder.findRequiredView(source, R.id.header_src, "field 'header_src'");
    target.header_src = finder.castView(view, R.id.header_src, "field 'header_src'");
  }

  /**
   * Must clear the same fields that bind sets; a field left out here would keep its view reachable
   * after unbinding.
   */
  @Override public void unbind(T target) {
    target.tv_course_name = null;
    target.method = null;
    target.Suitable = null;
    target.kindlyreminder = null;
    target.totalcites = null;
    target.surpluscites = null;
    target.termofvalidity = null;
    target.pay = null;
    target.empty = null;
    target.mainui = null;
    target.iv_src = null;
    target.ui_rela = null;
    target.header_src = null;
  }
}
