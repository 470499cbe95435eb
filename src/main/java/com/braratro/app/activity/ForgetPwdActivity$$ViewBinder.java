/*
 * Generated view binder for ForgetPwdActivity: bind finds the five required views, casts them into
 * the activity's fields, and hooks the code and reset buttons to getCode and doRestPwd through
 * debouncing click listeners, while unbind nulls the fields. A missing view ID makes bind fail at
 * once.
 */
package com.braratro.app.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.braratro.app.R;

public class ForgetPwdActivity$$ViewBinder<T extends ForgetPwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_phone_number, "field 'etPhoneNumber'");
    target.etPhoneNumber = finder.castView(view, R.id.et_phone_number, "field 'etPhoneNumber'");
    view = finder.findRequiredView(source, R.id.et_validation, "field 'etValidation'");
    target.etValidation = finder.castView(view, R.id.et_validation, "field 'etValidation'");
    view = finder.findRequiredView(source, R.id.btn_getCode, "field 'btnGetCode' and method 'getCode'");
    target.btnGetCode = finder.castView(view, R.id.btn_getCode, "field 'btnGetCode'");
    // DebouncingOnClickListener drops a tap that arrives before the previous one has been handled,
    // so a double tap triggers getCode only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.getCode();
      }
    });
    view = finder.findRequiredView(source, R.id.et_passWord, "field 'etPassWord'");
    target.etPassWord = finder.castView(view, R.id.et_passWord, "field 'etPassWord'");
    view = finder.findRequiredView(source, R.id.btn_reset_pwd, "field 'btnResetPwd' and method 'doRestPwd'");
    target.btnResetPwd = finder.castView(view, R.id.btn_reset_pwd, "field 'btnResetPwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.doRestPwd();
      }
    });
  }

  /**
   * Only the field references are released; the click listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.etPhoneNumber = null;
    target.etValidation = null;
    target.btnGetCode = null;
    target.etPassWord = null;
    target.btnResetPwd = null;
  }
}
