/*
 * Connects MyBalanceActivity's annotated fields to its inflated layout: bind looks up each
 * required view by ID in the given source, casts it to the field's type and stores it on the
 * target, and unbind clears the same four fields. bind has to run after the layout is set, because
 * every lookup here is required.
 */
package com.braratro.app.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.braratro.app.R;

public class MyBalanceActivity$$ViewBinder<T extends com.braratro.app.activity.MyBalanceActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_money, "field 'mTvMoney'");
    target.mTvMoney = finder.castView(view, R.id.tv_money, "field 'mTvMoney'");
    view = finder.findRequiredView(source, R.id.btn_charge, "field 'mBtnCharge' and method 'onClick'");
    target.mBtnCharge = finder.castView(view, R.id.btn_charge, "field 'mBtnCharge'");
    // This is the charge button's only listener. Debouncing drops taps that arrive while an
    // earlier tap is still being handled, so target.onClick is not run several times in a burst.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick();
        }
      });
    view = finder.findRequiredView(source, R.id.sliTab_services, "field 'mSliTabServices'");
    target.mSliTabServices = finder.castView(view, R.id.sliTab_services, "field 'mSliTabServices'");
    view = finder.findRequiredView(source, R.id.vp_content, "field 'mVpContent'");
    target.mVpContent = finder.castView(view, R.id.vp_content, "field 'mVpContent'");
  }

  @Override public void unbind(T target) {
    target.mTvMoney = null;
    target.mBtnCharge = null;
    target.mSliTabServices = null;
    target.mVpContent = null;
  }
}
