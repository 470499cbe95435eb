/*
 * Finds the list view of a ServicesSixFragment's layout by id and stores it in the target's
 * lvServicesContent field when bind runs, then clears that field in unbind; no click handling is
 * attached here.
 */
package com.braratro.app.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.braratro.app.R;

public class ServicesSixFragment$$ViewBinder<T extends ServicesSixFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        view = (View) finder.findRequiredView(source, R.id.lv_servicesContent, "field 'lvServicesContent'");
        target.lvServicesContent = (ListView) finder.castView(view, R.id.lv_servicesContent, "field 'lvServicesContent'");
    }

    @Override
    public void unbind(T target) {
        target.lvServicesContent = null;
    }
}
