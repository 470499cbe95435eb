/*
 * Binds RegisterActivity's inputs, checkbox and buttons to the inflated layout and attaches click
 * forwarding to two of them. The code button forwards clicks to getCode and the register button to
 * doRegister, each through a debounced listener. Both button views are kept so unbind can detach
 * those listeners after nulling the activity's fields.
 */
package com.braratro.app.ui.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braratro.app.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  /**
   * Each button view is held only so unbind can remove the listener set on that exact view.
   */
  private View getCodeButtonView;

  private View registerButtonView;

  /**
   * Uses the decor view as the lookup root, so the content view must already be set.
   */
  public RegisterActivity_ViewBinding(RegisterActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'etPhoneNumber'", EditText.class);
    target.etValidation = Utils.findRequiredViewAsType(source, R.id.et_validation, "field 'etValidation'", EditText.class);
    // Found as a plain View so the same instance can be stored in btnGetCode and receive the click
    // listener.
    view = Utils.findRequiredView(source, R.id.btn_getCode, "field 'btnGetCode' and method 'getCode'");
    target.btnGetCode = Utils.castView(view, R.id.btn_getCode, "field 'btnGetCode'", Button.class);
    getCodeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getCode();
      }
    });
    target.etPassWord = Utils.findRequiredViewAsType(source, R.id.et_passWord, "field 'etPassWord'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_register, "field 'btnRegister' and method 'doRegister'");
    target.btnRegister = Utils.castView(view, R.id.btn_register, "field 'btnRegister'", Button.class);
    registerButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doRegister();
      }
    });
    target.cbRegister = Utils.findRequiredViewAsType(source, R.id.cb_register, "field 'cbRegister'", CheckBox.class);
    target.tvyuedushenming = Utils.findRequiredViewAsType(source, R.id.tv_yuedushenming, "field 'tvyuedushenming'", TextView.class);
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // A repeat unbind throws, because the target reference was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhoneNumber = null;
    target.etValidation = null;
    target.btnGetCode = null;
    target.etPassWord = null;
    target.btnRegister = null;
    target.cbRegister = null;
    target.tvyuedushenming = null;

    getCodeButtonView.setOnClickListener(null);
    getCodeButtonView = null;
    // Clearing both listeners drops their references to the captured activity.
    registerButtonView.setOnClickListener(null);
    registerButtonView = null;
  }
}
