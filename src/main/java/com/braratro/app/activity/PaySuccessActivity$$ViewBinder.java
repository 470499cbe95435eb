/*
 * Binds PaySuccessActivity's four text views and two buttons from the inflated layout and wires
 * both buttons to the activity's single onClick. Each lookup uses findRequiredView, so a missing
 * id fails at bind time with the quoted field and method names in the error. unbind clears all six
 * fields but leaves the click listeners attached to the views.
 */
package com.braratro.app.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.braratro.app.R;

public class PaySuccessActivity$$ViewBinder<T extends com.braratro.app.activity.PaySuccessActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_order_no, "field 'mTvOrderNo'");
    target.mTvOrderNo = finder.castView(view, R.id.tv_order_no, "field 'mTvOrderNo'");
    view = finder.findRequiredView(source, R.id.tv_order_price, "field 'mTvOrderPrice'");
    target.mTvOrderPrice = finder.castView(view, R.id.tv_order_price, "field 'mTvOrderPrice'");
    view = finder.findRequiredView(source, R.id.tv_pay_method, "field 'mTvPayMethod'");
    target.mTvPayMethod = finder.castView(view, R.id.tv_pay_method, "field 'mTvPayMethod'");
    view = finder.findRequiredView(source, R.id.tv_tip, "field 'mTvTip'");
    target.mTvTip = finder.castView(view, R.id.tv_tip, "field 'mTvTip'");
    view = finder.findRequiredView(source, R.id.btn_show_order, "field 'mBtnShowOrder' and method 'onClick'");
    target.mBtnShowOrder = finder.castView(view, R.id.btn_show_order, "field 'mBtnShowOrder'");
    // The debouncing listener passes the click to target.onClick. That handler serves both buttons
    // and chooses what to do by the view id.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // Same pattern as the first button: the same onClick is attached, and the activity's switch
    // tells the two apart by R.id.
    view = finder.findRequiredView(source, R.id.btn_back_home, "field 'mBtnBackHome' and method 'onClick'");
    target.mBtnBackHome = finder.castView(view, R.id.btn_back_home, "field 'mBtnBackHome'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    target.mTvOrderNo = null;
    target.mTvOrderPrice = null;
    target.mTvPayMethod = null;
    target.mTvTip = null;
    target.mBtnShowOrder = null;
    target.mBtnBackHome = null;
  }
}
