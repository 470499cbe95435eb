/*
 * Wires ForgetPwdActivity's annotated fields to its layout and routes clicks on btn_getCode and
 * btn_reset_pwd to getCode() and doRestPwd(). Those two buttons are both field and click target.
 * Each is found once, cast into its field and also kept here for unbind. unbind clears all five
 * fields and both listeners, and it may run only once.
 */
package com.braratro.app.ui.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braratro.app.R;

public class ForgetPwdActivity_ViewBinding implements Unbinder {
  private ForgetPwdActivity target;

  /**
   * Kept, like btnResetPwdView, so unbind can detach the listener from the same view that was
   * found in the constructor.
   */
  private View btnGetCodeView;

  private View btnResetPwdView;

  public ForgetPwdActivity_ViewBinding(ForgetPwdActivity target) {
    // Defaults to the decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public ForgetPwdActivity_ViewBinding(final ForgetPwdActivity target, View source) {
    this.target = target;

    View view;
    target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'etPhoneNumber'", EditText.class);
    target.etValidation = Utils.findRequiredViewAsType(source, R.id.et_validation, "field 'etValidation'", EditText.class);
    // The description names both the field and the method, and it appears in the exception thrown
    // if the id is missing.
    view = Utils.findRequiredView(source, R.id.btn_getCode, "field 'btnGetCode' and method 'getCode'");
    // castView throws if the found view is not a Button, so the field never holds another type.
    target.btnGetCode = Utils.castView(view, R.id.btn_getCode, "field 'btnGetCode'", Button.class);
    btnGetCodeView = view;
    // Debouncing suppresses rapid repeat taps, so a quick double tap calls getCode() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getCode();
      }
    });
    target.etPassWord = Utils.findRequiredViewAsType(source, R.id.et_passWord, "field 'etPassWord'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_reset_pwd, "field 'btnResetPwd' and method 'doRestPwd'");
    target.btnResetPwd = Utils.castView(view, R.id.btn_reset_pwd, "field 'btnResetPwd'", Button.class);
    btnResetPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doRestPwd();
      }
    });
  }

  @Override
  public void unbind() {
    ForgetPwdActivity target = this.target;
    // A second call throws because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhoneNumber = null;
    target.etValidation = null;
    target.btnGetCode = null;
    target.etPassWord = null;
    target.btnResetPwd = null;

    btnGetCodeView.setOnClickListener(null);
    btnGetCodeView = null;
    btnResetPwdView.setOnClickListener(null);
    btnResetPwdView = null;
  }
}
