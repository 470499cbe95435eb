/*
 * Generated view binder for FilloutReceiptActivity: bind looks up each required view in source by
 * its layout ID, casts it to the type of the target field and stores it there, and unbind sets the
 * same nine fields back to null. findRequiredView fails on any missing ID, so every ID listed here
 * must exist in the inflated layout before binding runs.
 */
package com.braratro.app.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.braratro.app.R;

public class FilloutReceiptActivity$$ViewBinder<T extends FilloutReceiptActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the field in the error raised when the view is missing or has the
    // wrong type.
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tv_price'");
    target.tv_price = finder.castView(view, R.id.tv_price, "field 'tv_price'");
    view = finder.findRequiredView(source, R.id.taxCode, "field 'taxCode'");
    target.taxCode = finder.castView(view, R.id.taxCode, "field 'taxCode'");
    view = finder.findRequiredView(source, R.id.lift, "field 'lift'");
    target.lift = finder.castView(view, R.id.lift, "field 'lift'");
    view = finder.findRequiredView(source, R.id.sub, "field 'sub'");
    target.sub = finder.castView(view, R.id.sub, "field 'sub'");
    view = finder.findRequiredView(source, R.id.qiye, "field 'qiye'");
    target.qiye = finder.castView(view, R.id.qiye, "field 'qiye'");
    view = finder.findRequiredView(source, R.id.geren, "field 'geren'");
    target.geren = finder.castView(view, R.id.geren, "field 'geren'");
    // The radio_geren view is stored in the field spelled radio_gren, which is the name the
    // activity's listeners use.
    view = finder.findRequiredView(source, R.id.radio_geren, "field 'radio_gren'");
    target.radio_gren = finder.castView(view, R.id.radio_geren, "field 'radio_gren'");
    view = finder.findRequiredView(source, R.id.radio_qiye, "field 'radio_qiye'");
    target.radio_qiye = finder.castView(view, R.id.radio_qiye, "field 'radio_qiye'");
    view = finder.findRequiredView(source, R.id.context, "field 'context'");
    target.context = finder.castView(view, R.id.context, "field 'context'");
  }

  /**
   * Only the fields are cleared; listeners that the activity attached to these views stay on them.
   */
  @Override public void unbind(T target) {
    target.tv_price = null;
    target.taxCode = null;
    target.lift = null;
    target.sub = null;
    target.qiye = null;
    target.geren = null;
    target.radio_gren = null;
    target.radio_qiye = null;
    target.context = null;
  }
}
