/*
 * Generated ButterKnife binder for LoginActivity. bind looks up each view by its ID in source,
 * casts it to the target field's type and assigns it, then attaches the debounced login click.
 * unbind clears the same fields. Every lookup is required, so bind can only succeed after the
 * activity's layout has been set.
 */
package com.braratro.app.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.braratro.app.R;

/**
 * The binder assigns fields directly, so the bound fields and login() in LoginActivity must stay
 * non-private and in this package.
 */
public class LoginActivity$$ViewBinder<T extends com.braratro.app.activity.LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the layout lacks the ID, so renaming
    // an ID in the layout breaks binding here.
    view = finder.findRequiredView(source, R.id.et_phone_number, "field 'etPhoneNumber'");
    target.etPhoneNumber = finder.castView(view, R.id.et_phone_number, "field 'etPhoneNumber'");
    view = finder.findRequiredView(source, R.id.et_passWord, "field 'etPassWord'");
    target.etPassWord = finder.castView(view, R.id.et_passWord, "field 'etPassWord'");
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'login'");
    // castView casts to the declared field type, so btnLogin stays valid while the field is a
    // TextView or a supertype of the layout's view.
    target.btnLogin = finder.castView(view, R.id.btn_login, "field 'btnLogin'");
    // The debouncing listener drops rapid repeat taps, so a double tap does not call login twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.login();
      }
    });
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = finder.castView(view, R.id.image, "field 'image'");
    view = finder.findRequiredView(source, R.id.lin, "field 'lin'");
    target.lin = finder.castView(view, R.id.lin, "field 'lin'");
    view = finder.findRequiredView(source, R.id.tv_forget, "field 'tv_forget'");
    target.tv_forget = finder.castView(view, R.id.tv_forget, "field 'tv_forget'");
    view = finder.findRequiredView(source, R.id.tv_agree_name, "field 'tv_agree_name'");
    target.tv_agree_name = finder.castView(view, R.id.tv_agree_name, "field 'tv_agree_name'");
    view = finder.findRequiredView(source, R.id.hqyzm, "field 'hqyzm'");
    target.hqyzm = finder.castView(view, R.id.hqyzm, "field 'hqyzm'");
    view = finder.findRequiredView(source, R.id.checkbox, "field 'checkbox'");
    target.checkbox = finder.castView(view, R.id.checkbox, "field 'checkbox'");
    view = finder.findRequiredView(source, R.id.ly_title_bar_left, "field 'ly_title_bar_left'");
    target.ly_title_bar_left = finder.castView(view, R.id.ly_title_bar_left, "field 'ly_title_bar_left'");
  }

  /**
   * Nulls every field set in bind so the activity no longer keeps views after unbinding; a field
   * added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.etPhoneNumber = null;
    target.etPassWord = null;
    target.btnLogin = null;
    target.image = null;
    target.lin = null;
    target.tv_forget = null;
    target.tv_agree_name = null;
    target.hqyzm = null;
    target.checkbox = null;
    target.ly_title_bar_left = null;
  }
}
