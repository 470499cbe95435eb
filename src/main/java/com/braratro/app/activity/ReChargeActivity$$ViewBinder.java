/*
 * Binds the recharge screen's amount buttons, price labels, payment-method radio buttons and
 * group, charge button and reminder label to their layout views. Unbind clears every one of these
 * references so the activity holds no views afterwards. Each lookup goes through the finder with
 * the view ID and a description naming the field. That description appears in the failure raised
 * when a view is missing or has the wrong type.
 */
package com.braratro.app.activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.braratro.app.R;
import com.braratro.app.widget.radioGroup.MyRadioGroup;

public class ReChargeActivity$$ViewBinder<T extends ReChargeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Binding follows the field declarations, and all thirteen views are required, so a layout
    // lacking any one of them stops the whole bind.
    view = finder.findRequiredView(source, R.id.chongzhi0, "field 'chongzhi0'");
    target.chongzhi0 = finder.castView(view, R.id.chongzhi0, "field 'chongzhi0'");
    view = finder.findRequiredView(source, R.id.chongzhi1, "field 'chongzhi1'");
    target.chongzhi1 = finder.castView(view, R.id.chongzhi1, "field 'chongzhi1'");
    view = finder.findRequiredView(source, R.id.chongzhi2, "field 'chongzhi2'");
    target.chongzhi2 = finder.castView(view, R.id.chongzhi2, "field 'chongzhi2'");
    view = finder.findRequiredView(source, R.id.chongzhi3, "field 'chongzhi3'");
    target.chongzhi3 = finder.castView(view, R.id.chongzhi3, "field 'chongzhi3'");
    view = finder.findRequiredView(source, R.id.rbtn_wechat, "field 'mRbtnWechat'");
    target.mRbtnWechat = finder.castView(view, R.id.rbtn_wechat, "field 'mRbtnWechat'");
    view = finder.findRequiredView(source, R.id.rbtn_alipay, "field 'mRbtnAlipay'");
    target.mRbtnAlipay = finder.castView(view, R.id.rbtn_alipay, "field 'mRbtnAlipay'");
    view = finder.findRequiredView(source, R.id.rg_pay_method, "field 'mRgPayMethod'");
    target.mRgPayMethod = finder.castView(view, R.id.rg_pay_method, "field 'mRgPayMethod'");
    view = finder.findRequiredView(source, R.id.btn_charge, "field 'mBtnCharge'");
    target.mBtnCharge = finder.castView(view, R.id.btn_charge, "field 'mBtnCharge'");
    // The reminder label bound here is later overwritten with the server's service comment when
    // one is returned.
    view = finder.findRequiredView(source, R.id.Reminder, "field 'Reminder'");
    target.Reminder = finder.castView(view, R.id.Reminder, "field 'Reminder'");
    view = finder.findRequiredView(source, R.id.price0, "field 'price0'");
    target.price0 = finder.castView(view, R.id.price0, "field 'price0'");
    view = finder.findRequiredView(source, R.id.price1, "field 'price1'");
    target.price1 = finder.castView(view, R.id.price1, "field 'price1'");
    view = finder.findRequiredView(source, R.id.price2, "field 'price2'");
    target.price2 = finder.castView(view, R.id.price2, "field 'price2'");
    view = finder.findRequiredView(source, R.id.price3, "field 'price3'");
    target.price3 = finder.castView(view, R.id.price3, "field 'price3'");
  }

  /**
   * Nulls exactly the thirteen fields set in bind, one for one; a field added to bind needs a
   * matching line here.
   */
  @Override public void unbind(T target) {
    target.chongzhi0 = null;
    target.chongzhi1 = null;
    target.chongzhi2 = null;
    target.chongzhi3 = null;
    target.mRbtnWechat = null;
    target.mRbtnAlipay = null;
    target.mRgPayMethod = null;
    target.mBtnCharge = null;
    target.Reminder = null;
    target.price0 = null;
    target.price1 = null;
    target.price2 = null;
    target.price3 = null;
  }
}
