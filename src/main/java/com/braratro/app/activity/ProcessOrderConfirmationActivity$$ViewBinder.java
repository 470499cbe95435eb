/*
 * Connects each view field of ProcessOrderConfirmationActivity to the view with the matching id
 * under source, and clears those fields again. bind must run after the layout is set, because
 * every lookup is required: a missing id or a view of the wrong type fails with the quoted field
 * description. unbind sets the same fields back to null, so the activity no longer holds the views
 * after it.
 */
package com.braratro.app.activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.braratro.app.R;
import com.braratro.app.widget.AutoNewLineLayout;

public class ProcessOrderConfirmationActivity$$ViewBinder<T extends com.braratro.app.activity.ProcessOrderConfirmationActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair looks the view up by id, then casts it to the field's declared type. The order of
   * the pairs does not matter, since each field is set on its own.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.btn_to_charge, "field 'btn_to_charge'");
    target.btn_to_charge = finder.castView(view, R.id.btn_to_charge, "field 'btn_to_charge'");
    view = finder.findRequiredView(source, R.id.suitableCrowd, "field 'suitableCrowd'");
    target.suitableCrowd = finder.castView(view, R.id.suitableCrowd, "field 'suitableCrowd'");
    view = finder.findRequiredView(source, R.id.medicalMethod, "field 'medicalMethod'");
    target.medicalMethod = finder.castView(view, R.id.medicalMethod, "field 'medicalMethod'");
    view = finder.findRequiredView(source, R.id.medicalPrompt, "field 'medicalPrompt'");
    target.medicalPrompt = finder.castView(view, R.id.medicalPrompt, "field 'medicalPrompt'");
    view = finder.findRequiredView(source, R.id.medicalAmount, "field 'medicalAmount'");
    target.medicalAmount = finder.castView(view, R.id.medicalAmount, "field 'medicalAmount'");
    view = finder.findRequiredView(source, R.id.tv_balance, "field 'tv_balance'");
    target.tv_balance = finder.castView(view, R.id.tv_balance, "field 'tv_balance'");
    view = finder.findRequiredView(source, R.id.pay, "field 'pay'");
    target.pay = finder.castView(view, R.id.pay, "field 'pay'");
    view = finder.findRequiredView(source, R.id.tllc, "field 'tllc'");
    target.tllc = finder.castView(view, R.id.tllc, "field 'tllc'");
    view = finder.findRequiredView(source, R.id.rela_yu, "field 'rela_yu'");
    target.rela_yu = finder.castView(view, R.id.rela_yu, "field 'rela_yu'");
    // The id and the field name differ here: the rbtn_member_balance view fills rbtn_balance, and
    // the error text names the field, not the id.
    view = finder.findRequiredView(source, R.id.rbtn_member_balance, "field 'rbtn_balance'");
    target.rbtn_balance = finder.castView(view, R.id.rbtn_member_balance, "field 'rbtn_balance'");
    view = finder.findRequiredView(source, R.id.rbtn_wechat, "field 'rbtn_wechat'");
    target.rbtn_wechat = finder.castView(view, R.id.rbtn_wechat, "field 'rbtn_wechat'");
    view = finder.findRequiredView(source, R.id.rbtn_alipay, "field 'rbtn_alipay'");
    target.rbtn_alipay = finder.castView(view, R.id.rbtn_alipay, "field 'rbtn_alipay'");
    view = finder.findRequiredView(source, R.id.biaoqianbj, "field 'biaoqianbj'");
    target.biaoqianbj = finder.castView(view, R.id.biaoqianbj, "field 'biaoqianbj'");
  }

  /**
   * Nulls exactly the fields that bind sets, so a field added to bind must also be added here.
   */
  @Override public void unbind(T target) {
    target.name = null;
    target.btn_to_charge = null;
    target.suitableCrowd = null;
    target.medicalMethod = null;
    target.medicalPrompt = null;
    target.medicalAmount = null;
    target.tv_balance = null;
    target.pay = null;
    target.tllc = null;
    target.rela_yu = null;
    target.rbtn_balance = null;
    target.rbtn_wechat = null;
    target.rbtn_alipay = null;
    target.biaoqianbj = null;
  }
}
