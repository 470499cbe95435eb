/*
 * Looks up each view the order-confirmation screen needs in the given source, casts it to the
 * field's declared type and assigns it to the matching field of the target activity. unbind sets
 * the same twelve fields back to null. bind has to run after the activity's layout is set, because
 * the lookups search the inflated views, and the fields cannot be used before bind or after
 * unbind.
 */
package com.braratro.app.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.braratro.app.R;

/**
 * The type parameter is bounded by ActivityOrderConfirmation, so the binder can write straight
 * into that activity's package-private fields, and it also accepts any subclass.
 */
public class ActivityOrderConfirmation$$ViewBinder<T extends ActivityOrderConfirmation> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // Each lookup pairs findRequiredView with castView. The quoted description names the field
        // in the error raised when the id is missing from the layout or the view has another type,
        // so a layout change shows up at bind time and not later as a null.
        View view = (View) finder.findRequiredView(source, R.id.Pay, "field 'Pay'");
        target.Pay = (TextView) finder.castView(view, R.id.Pay, "field 'Pay'");
        View view2 = (View) finder.findRequiredView(source, R.id.todayListview, "field 'todayListview'");
        target.todayListview = (ListView) finder.castView(view2, R.id.todayListview, "field 'todayListview'");
        View view3 = (View) finder.findRequiredView(source, R.id.tomorrowListview, "field 'tomorrowListview'");
        target.tomorrowListview = (ListView) finder.castView(view3, R.id.tomorrowListview, "field 'tomorrowListview'");
        View view4 = (View) finder.findRequiredView(source, R.id.theDayAfterTomorrow, "field 'theDayAfterTomorrow'");
        target.theDayAfterTomorrow = (ListView) finder.castView(view4, R.id.theDayAfterTomorrow, "field 'theDayAfterTomorrow'");
        View view5 = (View) finder.findRequiredView(source, R.id.tiaolishi, "field 'tiaolishi'");
        target.tiaolishi = (TextView) finder.castView(view5, R.id.tiaolishi, "field 'tiaolishi'");
        View view6 = (View) finder.findRequiredView(source, R.id.todayTv, "field 'todayTv'");
        target.todayTv = (TextView) finder.castView(view6, R.id.todayTv, "field 'todayTv'");
        View view7 = (View) finder.findRequiredView(source, R.id.tomorrowTv, "field 'tomorrowTv'");
        target.tomorrowTv = (TextView) finder.castView(view7, R.id.tomorrowTv, "field 'tomorrowTv'");
        View view8 = (View) finder.findRequiredView(source, R.id.theDayAfterTomorrowTv, "field 'theDayAfterTomorrowTv'");
        target.theDayAfterTomorrowTv = (TextView) finder.castView(view8, R.id.theDayAfterTomorrowTv, "field 'theDayAfterTomorrowTv'");
        View view9 = (View) finder.findRequiredView(source, R.id.toShopTime, "field 'toShopTime'");
        target.toShopTime = (TextView) finder.castView(view9, R.id.toShopTime, "field 'toShopTime'");
        View view10 = (View) finder.findRequiredView(source, R.id.jintianxian, "field 'jintianxian'");
        target.jintianxian = (LinearLayout) finder.castView(view10, R.id.jintianxian, "field 'jintianxian'");
        View view11 = (View) finder.findRequiredView(source, R.id.mingtianxian, "field 'mingtianxian'");
        target.mingtianxian = (LinearLayout) finder.castView(view11, R.id.mingtianxian, "field 'mingtianxian'");
        View view12 = (View) finder.findRequiredView(source, R.id.houtianxian, "field 'houtianxian'");
        target.houtianxian = (LinearLayout) finder.castView(view12, R.id.houtianxian, "field 'houtianxian'");
    }

    @Override
    public void unbind(T target) {
        target.Pay = null;
        target.todayListview = null;
        target.tomorrowListview = null;
        target.theDayAfterTomorrow = null;
        target.tiaolishi = null;
        target.todayTv = null;
        target.tomorrowTv = null;
        target.theDayAfterTomorrowTv = null;
        target.toShopTime = null;
        target.jintianxian = null;
        target.mingtianxian = null;
        target.houtianxian = null;
    }
}
