/*
 * Wires ChangePwdActivity's three text fields and the cxhqyzm button into their fields, and routes
 * taps on btn_sure to sure(). bind needs all five views to be present in source. unbind clears
 * only the four stored fields, because btn_sure is never stored.
 */
package com.braratro.app.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.braratro.app.R;

public class ChangePwdActivity$$ViewBinder<T extends ChangePwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_old_pas, "field 'etOldPas'");
    target.etOldPas = finder.castView(view, R.id.et_old_pas, "field 'etOldPas'");
    view = finder.findRequiredView(source, R.id.et_new_pas, "field 'etNewPas'");
    target.etNewPas = finder.castView(view, R.id.et_new_pas, "field 'etNewPas'");
    view = finder.findRequiredView(source, R.id.et_new_pas_again, "field 'etNewPasAgain'");
    target.etNewPasAgain = finder.castView(view, R.id.et_new_pas_again, "field 'etNewPasAgain'");
    view = finder.findRequiredView(source, R.id.cxhqyzm, "field 'cxhqyzm'");
    target.cxhqyzm = finder.castView(view, R.id.cxhqyzm, "field 'cxhqyzm'");
    view = finder.findRequiredView(source, R.id.btn_sure, "method 'sure'");
    // DebouncingOnClickListener is ButterKnife's click wrapper that ignores taps arriving too
    // quickly after one another, so a fast double tap does not call sure twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.sure();
      }
    });
  }

  @Override public void unbind(T target) {
    target.etOldPas = null;
    target.etNewPas = null;
    target.etNewPasAgain = null;
    target.cxhqyzm = null;
  }
}
