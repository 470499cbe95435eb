/*
 * Binds PaperCounponActivity's coupon input and confirm button by resource id. It attaches a
 * listener that forwards button clicks to the activity's no-argument onClick; unbind nulls both
 * fields but leaves that listener on the view.
 */
package com.braratro.app.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.braratro.app.R;

public class PaperCounponActivity$$ViewBinder<T extends PaperCounponActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_coupon, "field 'mEtCoupon'");
    target.mEtCoupon = finder.castView(view, R.id.et_coupon, "field 'mEtCoupon'");
    view = finder.findRequiredView(source, R.id.btn_sure, "field 'mBtnSure' and method 'onClick'");
    target.mBtnSure = finder.castView(view, R.id.btn_sure, "field 'mBtnSure'");
    // Clicks pass through ButterKnife's DebouncingOnClickListener before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mEtCoupon = null;
    target.mBtnSure = null;
  }
}
