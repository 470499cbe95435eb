/*
 * Connects the three views that OrderCouponsActivity uses from its layout. bind looks up each
 * required view by id through the finder, casts it to the field's type and stores it on the
 * target. unbind sets the same three fields back to null.
 */
package com.braratro.app.GoodManners.Activity;

import android.view.View;

import com.braratro.app.R;

public class OrderCouponsActivity$$ViewBinder<T extends OrderCouponsActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override public void bind(butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted field name is only used to describe the field if the finder cannot find the
        // view or cast it.
        view = finder.findRequiredView(source, R.id.lv_coupons, "field 'lvCoupons'");
        target.lvCoupons = finder.castView(view, R.id.lv_coupons, "field 'lvCoupons'");
        view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
        target.empty = finder.castView(view, R.id.empty, "field 'empty'");
        view = finder.findRequiredView(source, R.id.ok, "field 'ok'");
        target.ok = finder.castView(view, R.id.ok, "field 'ok'");
    }

    /**
     * Clears every field that bind set, so the activity keeps no view references after unbinding.
     */
    @Override public void unbind(T target) {
        target.lvCoupons = null;
        target.empty = null;
        target.ok = null;
    }
}
