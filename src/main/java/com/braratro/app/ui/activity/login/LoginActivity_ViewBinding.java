/*
 * Wires a LoginActivity's widget fields to the views of its inflated layout and later clears them.
 * The constructor looks up each required view by resource id, casts it to the field's widget type
 * and stores it on the target. A missing view or a wrong widget type ends in an exception that
 * quotes the field description. The login button also gets a debounced click listener that calls
 * login on the activity, and unbind reverses all of this.
 */
package com.braratro.app.ui.activity.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braratro.app.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Kept only so unbind can detach the click listener from the same view it was attached to.
   */
  private View loginButtonView;

  /**
   * Searches from the window's decor view, so this form must run after the activity has set its
   * content view, or the lookups fail.
   */
  public LoginActivity_ViewBinding(LoginActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'etPhoneNumber'", EditText.class);
    target.etPassWord = Utils.findRequiredViewAsType(source, R.id.et_passWord, "field 'etPassWord'", EditText.class);
    // Looked up once as a plain View because the same instance serves both the btnLogin field and
    // the click binding.
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'login'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", TextView.class);
    loginButtonView = view;
    // The debouncing listener hands the click to doClick, which forwards it to login on the
    // captured target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
    target.yzmts = Utils.findRequiredViewAsType(source, R.id.yzmts, "field 'yzmts'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.lin = Utils.findRequiredViewAsType(source, R.id.lin, "field 'lin'", LinearLayout.class);
    target.tv_forget = Utils.findRequiredViewAsType(source, R.id.tv_forget, "field 'tv_forget'", TextView.class);
    target.tv_agree_name = Utils.findRequiredViewAsType(source, R.id.tv_agree_name, "field 'tv_agree_name'", TextView.class);
    target.hqyzm = Utils.findRequiredViewAsType(source, R.id.hqyzm, "field 'hqyzm'", TextView.class);
    target.help = Utils.findRequiredViewAsType(source, R.id.help, "field 'help'", TextView.class);
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    target.ly_title_bar_left = Utils.findRequiredViewAsType(source, R.id.ly_title_bar_left, "field 'ly_title_bar_left'", RelativeLayout.class);
    target.llBackgroundTop = Utils.findRequiredViewAsType(source, R.id.ll_background_top, "field 'llBackgroundTop'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // Nulling the target first makes unbind single-use: a second call finds null and throws
    // instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhoneNumber = null;
    target.etPassWord = null;
    target.btnLogin = null;
    target.yzmts = null;
    target.image = null;
    target.lin = null;
    target.tv_forget = null;
    target.tv_agree_name = null;
    target.hqyzm = null;
    target.help = null;
    target.checkbox = null;
    target.ly_title_bar_left = null;
    target.llBackgroundTop = null;

    // Removing the listener drops the anonymous listener's reference to the activity it captured.
    loginButtonView.setOnClickListener(null);
    loginButtonView = null;
  }
}
