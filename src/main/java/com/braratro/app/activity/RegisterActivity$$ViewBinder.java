/*
 * Connects RegisterActivity's annotated fields to views in its layout and routes two button clicks
 * to its methods. bind looks up each required id in source, casts the view to the field's type and
 * stores it on target. Clicks on btnGetCode call getCode and clicks on btnRegister call
 * doRegister. unbind clears the same seven fields, so it must be changed along with bind whenever
 * a field is added or renamed.
 */
package com.braratro.app.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.braratro.app.R;

/**
 * ButterKnife绑定View
 */
@SuppressWarnings("all")
public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.et_phone_number, "field 'etPhoneNumber'");
        target.etPhoneNumber = finder.castView(view, R.id.et_phone_number, "field 'etPhoneNumber'");
        view = finder.findRequiredView(source, R.id.et_validation, "field 'etValidation'");
        target.etValidation = finder.castView(view, R.id.et_validation, "field 'etValidation'");
        view = finder.findRequiredView(source, R.id.btn_getCode, "field 'btnGetCode' and method 'getCode'");
        target.btnGetCode = finder.castView(view, R.id.btn_getCode, "field 'btnGetCode'");
        // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap sends one
        // code request rather than two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.getCode();
            }
        });
        view = finder.findRequiredView(source, R.id.et_passWord, "field 'etPassWord'");
        target.etPassWord = finder.castView(view, R.id.et_passWord, "field 'etPassWord'");
        view = finder.findRequiredView(source, R.id.btn_register, "field 'btnRegister' and method 'doRegister'");
        target.btnRegister = finder.castView(view, R.id.btn_register, "field 'btnRegister'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.doRegister();
            }
        });
        // The checkbox and the statement text get no listener here; RegisterActivity.onCreate
        // attaches theirs after binding.
        view = finder.findRequiredView(source, R.id.cb_register, "field 'cbRegister'");
        target.cbRegister = finder.castView(view, R.id.cb_register, "field 'cbRegister'");

        view = finder.findRequiredView(source, R.id.tv_yuedushenming, "field 'tvyuedushenming'");
        target.tvyuedushenming = finder.castView(view, R.id.tv_yuedushenming, "field 'tvyuedushenming'");
    }

    @Override
    public void unbind(T target) {
        target.etPhoneNumber = null;
        target.etValidation = null;
        target.btnGetCode = null;
        target.etPassWord = null;
        target.btnRegister = null;
        target.cbRegister = null;
        target.tvyuedushenming = null;
    }
}
