/*
 * Connects the receipt list row holder to its layout: bind looks up eight views by id in the
 * source view and casts each one to the type of the matching holder field, and unbind sets those
 * same eight fields back to null. The holder's constructor calls ButterKnife.bind, which is how
 * these bindings get applied, so every field is set before getView reads it.
 */
package com.braratro.app.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.braratro.app.R;

public class BuildReceiptListViewAdapter$ViewHolder$$ViewBinder<T extends BuildReceiptListViewAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local view is reused for every lookup, and the string passed with each id names the
        // target field in the finder's error messages.
        View view;
        view = (View) finder.findRequiredView(source, R.id.check_state, "field 'check_state'");
        target.check_state = (CheckBox) finder.castView(view, R.id.check_state, "field 'check_state'");
        view = (View) finder.findRequiredView(source, R.id.order_time, "field 'order_time'");
        target.order_time = (TextView) finder.castView(view, R.id.order_time, "field 'order_time'");
        view = (View) finder.findRequiredView(source, R.id.order_store, "field 'order_store'");
        target.order_store = (TextView) finder.castView(view, R.id.order_store, "field 'order_store'");
        view = (View) finder.findRequiredView(source, R.id.order_price, "field 'order_price'");
        target.order_price = (TextView) finder.castView(view, R.id.order_price, "field 'order_price'");
        view = (View) finder.findRequiredView(source, R.id.Linearlayout, "field 'Linearlayout'");
        target.Linearlayout = (LinearLayout) finder.castView(view, R.id.Linearlayout, "field 'Linearlayout'");
        view = (View) finder.findRequiredView(source, R.id.orderNo, "field 'orderNo'");
        target.orderNo = (TextView) finder.castView(view, R.id.orderNo, "field 'orderNo'");
        view = (View) finder.findRequiredView(source, R.id.checkbox_linla, "field 'checkbox_linla'");
        target.checkbox_linla = (LinearLayout) finder.castView(view, R.id.checkbox_linla, "field 'checkbox_linla'");
        view = (View) finder.findRequiredView(source, R.id.status, "field 'status'");
        target.status = (TextView) finder.castView(view, R.id.status, "field 'status'");
    }

    @Override
    public void unbind(T target) {
        // Clearing every field lets go of the row views, so a holder kept after unbinding no
        // longer holds them.
        target.check_state = null;
        target.order_time = null;
        target.order_store = null;
        target.order_price = null;
        target.Linearlayout = null;
        target.orderNo = null;
        target.checkbox_linla = null;
        target.status = null;
    }
}
