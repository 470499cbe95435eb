/*
 * Wires BuildReceiptActivity's views into its fields once its layout is set. bind looks up each
 * required view by ID in source and casts it to the field's type. unbind clears the same six
 * fields so the activity stops holding them. bind must run after setContentView, because a missing
 * required view makes findRequiredView fail.
 */
package com.braratro.app.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.braratro.app.R;

public class BuildReceiptActivity$$ViewBinder<T extends BuildReceiptActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text only labels the view in the failure message; the cast on the next line takes
    // the field's declared type.
    view = finder.findRequiredView(source, R.id.receiptListview, "field 'receiptListview'");
    target.receiptListview = finder.castView(view, R.id.receiptListview, "field 'receiptListview'");
    view = finder.findRequiredView(source, R.id.next, "field 'next'");
    target.next = finder.castView(view, R.id.next, "field 'next'");
    view = finder.findRequiredView(source, R.id.btn_allcheck, "field 'btn_allcheck'");
    target.btn_allcheck = finder.castView(view, R.id.btn_allcheck, "field 'btn_allcheck'");
    view = finder.findRequiredView(source, R.id.price, "field 'price'");
    target.price = finder.castView(view, R.id.price, "field 'price'");
    view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
    target.empty = finder.castView(view, R.id.empty, "field 'empty'");
    view = finder.findRequiredView(source, R.id.btn_relative, "field 'btn_relative'");
    target.btn_relative = finder.castView(view, R.id.btn_relative, "field 'btn_relative'");
  }

  @Override public void unbind(T target) {
    target.receiptListview = null;
    target.next = null;
    target.btn_allcheck = null;
    target.price = null;
    target.empty = null;
    target.btn_relative = null;
  }
}
