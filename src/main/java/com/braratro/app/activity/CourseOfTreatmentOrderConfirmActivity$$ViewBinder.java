/*
 * Binds the activity's two views: bind looks up each required view by id in the source and casts
 * it into the matching target field, and unbind sets both fields back to null.
 */
package com.braratro.app.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.braratro.app.R;

public class CourseOfTreatmentOrderConfirmActivity$$ViewBinder<T extends com.braratro.app.activity.CourseOfTreatmentOrderConfirmActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field description names the field in the error ButterKnife raises when the id is
    // missing from the source.
    view = finder.findRequiredView(source, R.id.list_book_stores, "field 'mListBookStores'");
    target.mListBookStores = finder.castView(view, R.id.list_book_stores, "field 'mListBookStores'");
    view = finder.findRequiredView(source, R.id.btn_confirm_pay, "field 'btn_confirm_pay'");
    target.btn_confirm_pay = finder.castView(view, R.id.btn_confirm_pay, "field 'btn_confirm_pay'");
  }

  @Override public void unbind(T target) {
    target.mListBookStores = null;
    target.btn_confirm_pay = null;
  }
}
