/*
 * Binds the four annotated views of ShareOrderConfirmActivity by id: wodekabao and headerLinear as
 * LinearLayouts, pay and context as TextViews. Each is found as a required view and cast to its
 * field type, and unbind sets every field back to null.
 */
package com.braratro.app.MainMenu;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.braratro.app.R;

public class ShareOrderConfirmActivity$$ViewBinder<T extends ShareOrderConfirmActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.wodekabao, "field 'wodekabao'");
        target.wodekabao = (LinearLayout) finder.castView(view, R.id.wodekabao, "field 'wodekabao'");
        view = (View) finder.findRequiredView(source, R.id.pay, "field 'pay'");
        target.pay = (TextView) finder.castView(view, R.id.pay, "field 'pay'");
        view = (View) finder.findRequiredView(source, R.id.header_Linear, "field 'headerLinear'");
        target.headerLinear = (LinearLayout) finder.castView(view, R.id.header_Linear, "field 'headerLinear'");
        // The field named context is a TextView bound to R.id.context, not an Android Context.
        view = (View) finder.findRequiredView(source, R.id.context, "field 'context'");
        target.context = (TextView) finder.castView(view, R.id.context, "field 'context'");
    }

    @Override
    public void unbind(T target) {
        target.wodekabao = null;
        target.pay = null;
        target.headerLinear = null;
        target.context = null;
    }
}
