/*
 * Connects the order list view and the empty-state text from the layout to OrderListActivity, and
 * unbind clears both fields. Each view is required, so the lookup reports the named field if it
 * cannot be found.
 */
package com.braratro.app.GoodManners.Activity;

import android.view.View;

import com.braratro.app.R;

public class OrderListActivity$$ViewBinder<T extends OrderListActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override public void bind(butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.lv_order, "field 'lvOrder'");
        target.lvOrder = finder.castView(view, R.id.lv_order, "field 'lvOrder'");
        view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
        target.empty = finder.castView(view, R.id.empty, "field 'empty'");
    }

    @Override public void unbind(T target) {
        target.lvOrder = null;
        target.empty = null;
    }
}
